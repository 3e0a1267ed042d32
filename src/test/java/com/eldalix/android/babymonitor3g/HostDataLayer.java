package com.eldalix.android.babymonitor3g;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.WearableClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the Wear data layer, which Google Play services runs on a device and this machine
 * lacks: where the app builds its GoogleApiClient, the host hands it the client of the data layer's stand-in
 * (stubs: Wearable, WearableClient), which always connects. A watch is linked only when watchLinked is set
 * (the start's -Dlaunch.watch=true, WearTest); without one, nothing the app sends reaches the watch's part.
 */
@Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
public class HostDataLayer {
    static boolean watchLinked;

    @RealObject
    private GoogleApiClient.Builder builder;
    private Context context;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
        callbacks.add(callback);
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new WearableClient(context, callbacks, watchLinked);
    }
}
