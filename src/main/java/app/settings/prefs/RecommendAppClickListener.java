package app.settings.prefs;

import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.LoveFunctionFragment;

/** "Recommend the app" button: opens the share sheet of the love-function dialog. */
public class RecommendAppClickListener implements View.OnClickListener {

    public final LoveFunctionFragment fragment;

    public RecommendAppClickListener(LoveFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoveFunctionFragment.showShareDialog(fragment);
    }
}
