package app.settings.prefs;

import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.LoveFunctionFragment;

import app.icons.AppUtils;

/** "Rate the app" button: opens the app's page in the store. */
public class RateAppClickListener implements View.OnClickListener {

    public final LoveFunctionFragment fragment;

    public RateAppClickListener(LoveFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openStoreLink(fragment.getActivity());
    }
}
