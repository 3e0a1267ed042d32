/*
 * Mirrors the baby monitor's state to paired wearables through the Wearable API of Google Play
 * services. A single process-wide instance from getInstance holds a BabyState that the set methods
 * change before pushing the whole state as a data item at /fullstate, and the same push runs
 * whenever the API client connects. Images go out as a data asset and short notices as messages to
 * every connected node. Sends are skipped while the client is disconnected, but the state stays in
 * the object and reaches the watch on the next onConnected.
 */
package app.wear.sync;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import app.monitor.state.BabyState;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WearSync {
    /**
     * Set once by getInstance and reused afterwards.
     */
    public static WearSync instance;

    /**
     * Source of every value in the /fullstate data item; the set methods change it and then
     * resend.
     */
    public BabyState state;

    public final Context context;

    public ArrayList<String> nodeIds;
    /** Activity log items ("type;fromMillis;toMillis;") sent to the watch; MonitoringRecorder adds them. */
    public ArrayList<String> activityLogItems = new ArrayList<String>();
    /**
     * Shared with WearFrameSender and the message callbacks, which send through it.
     */
    public GoogleApiClient client;
    /**
     * Last rotation sent to the watch, read and updated by WearFrameSender; it starts at 0, so
     * frames rotated 0 trigger no rotation message until another value has been sent.
     */
    public int videoRotation;
    /**
     * Epoch milliseconds of the latest full-state push, also written as update_time.
     */
    public long lastUpdateTime;

    public WearSyncListener wearListener;

    /**
     * Builds the client and starts connecting straight away; connection is asynchronous, so sends
     * made before onConnected fires are skipped by the isConnected checks.
     */
    public WearSync(final Context c) {
        this.context = c;

        state = new BabyState();
        nodeIds = new ArrayList<String>();

        this.client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // Pushes the current state as soon as the link is up, covering changes
                        // made while disconnected.
                        sendFullState();
                        WearSyncListener listener = wearListener;
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        String message = "onConnectionSuspended: " + cause;
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        WearSyncListener listener = wearListener;
                    }
                })
                .addApi(Wearable.API)
                .build();

        client.connect();
    }

    public final void sendFullState() {
        // When disconnected, nothing is sent and lastUpdateTime is left unchanged.
        if (client.isConnected()) {
            lastUpdateTime = new Date().getTime();
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/fullstate");
            DataMap dataMap = dataMapRequest.getDataMap();
            dataMap.putString("baby_name", state.babyName);
            dataMap.putInt("battery_level_baby", state.babyBatteryLevel);
            dataMap.putInt("battery_state_baby", state.babyBatteryState);
            dataMap.putInt("battery_state_parent", state.parentBatteryState);
            dataMap.putInt("battery_level_parent", state.parentBatteryLevel);
            dataMap.putLong("start_monitoring_time", state.monitoringStartTime);
            dataMap.putBoolean("monitoring", state.monitoring);
            dataMap.putBoolean("baby_sleeping", state.babySleeping);
            dataMap.putLong("last_noise_time", state.lastNoiseTime);
            dataMap.putInt("noise_level", state.noiseLevel);
            dataMap.putBoolean("connection_lost_on_baby", state.connectionLostOnBaby);
            dataMap.putBoolean("connection_lost_on_parent", state.connectionLostOnParent);
            dataMap.putBoolean("is_flashlight_on", state.flashlightOn);
            dataMap.putBoolean("is_video_available", state.videoAvailable);
            dataMap.putBoolean("is_flashlight_available", state.flashlightAvailable);
            // update_time differs on each push, so the data item changes even when no state field
            // has.
            dataMap.putLong("update_time", lastUpdateTime);
            dataMap.putBoolean("is_gender_girl", state.genderGirl);

            // The values read here are not used any further.
            if (state.monitoring) {
                if (state.babySleeping) {
                    long time = System.currentTimeMillis() - state.lastNoiseTime;
                    time /= 1000;
                } else {
                    int babyBatteryState = state.babyBatteryState;
                    int parentBatteryState = state.parentBatteryState;
                }

                boolean connectionLostOnBaby = state.connectionLostOnBaby;
                boolean connectionLostOnParent = state.connectionLostOnParent;
                boolean alertPending = state.alertPending;
            }

            // The pending result of the put is not checked.
            Wearable.DataApi.putDataItem(client, dataMapRequest.asPutDataRequest());
        }
    }

    public void sendImage(final ByteArrayOutputStream byteStream, final int videoRotation) {
        if (client.isConnected()) {
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/textAndImageToWear");
            DataMap dataMap = dataMapRequest.getDataMap();
            // toByteArray copies the stream's bytes into the asset, so the caller may reuse
            // byteStream afterwards.
            final Asset asset = Asset.createFromBytes(byteStream.toByteArray());

            dataMap.putLong("time", new Date().getTime());
            dataMap.putInt("video_rotation", videoRotation);
            dataMap.putAsset("baby_image_to_wear", asset);

            String message = "Sending image to wear " + asset;

            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(client, dataMapRequest.asPutDataRequest());
            pendingResult.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    DataApi.DataItemResult dataItemResult = (DataApi.DataItemResult) result;
                    String status = "STATUS " + dataItemResult.getStatus().isSuccess();
                }
            }) ;
        }
    }

    /**
     * The message text is used as the message path, with a null payload, for each connected node;
     * broadcastMessage("baby_video_error") sends that path to every node.
     */
    public void broadcastMessage(final String message) {

        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                List<Node> nodes = ((NodeApi.GetConnectedNodesResult) result).getNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.size(); i++) {
                        Node node = nodes.get(i);
                        Wearable.MessageApi.sendMessage(client, node.getId(), message, null);
                    }
                }
            }
        });
    }

    /** One instance per process, created on first use. */
    public static synchronized WearSync getInstance(Context context) {
        // Synchronized, so concurrent first calls still create one instance; the application
        // context is kept rather than the caller's context.
        if (instance == null) {
            instance = new WearSync(context.getApplicationContext());
        }
        return instance;
    }

    /** The parent station started monitoring this baby: the watch gets the whole new state. */
    public void setMonitoringStarted(String babyName, boolean girl) {
        state.babyName = babyName;
        state.genderGirl = girl;
        state.monitoring = true;
        // Start time and last noise time share one timestamp, so the quiet period counts from the
        // start of monitoring.
        state.monitoringStartTime = state.lastNoiseTime = System.currentTimeMillis();
        sendFullState();
    }

    /** The parent station reports a quiet period: the watch shows the baby sleeping. */
    public void setAwake() {
        state.babySleeping = true;
        sendFullState();
    }

    /** The parent station reports noise: the watch shows the baby awake with this level. */
    public void setNoise(int level) {
        state.babySleeping = false;
        state.noiseLevel = level;
        // lastNoiseTime moves to now, so the last_noise_time value sent restarts from this call.
        state.lastNoiseTime = System.currentTimeMillis();
        sendFullState();
    }

    public void setFlashlightState(final boolean newState) {
        this.state.flashlightOn = newState;
        // Each setter pushes the full state, not just the changed field.
        sendFullState();
    }
}
