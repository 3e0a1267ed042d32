/*
 * Shows a help page with a bottom bar holding a feedback button and a rate button. The base class
 * builds the WebView dialog. This subclass inflates the standard toolbar layout into the base's
 * bottom bar and routes both buttons to onClick. onClick starts a feedback email or opens the
 * store link.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eldalix.android.babymonitor3g.R;

import app.icons.AppUtils;

public class HelpFeedbackFragment extends HelpWebViewFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the two button ids registered in onCreateView reach this switch; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.buttonFeedback:
                // -111 is passed through to sendFeedbackEmail as given. The feedback_email_title string supplies
                // the title.
                AppUtils.sendFeedbackEmail(this.getActivity(), this.getString(R.string.feedback_email_title), -111);
                break;
            case R.id.buttonRateUs:
                AppUtils.openStoreLink(this.getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be set before super.onCreateView, because the base reads it there to make the
        // bottom bar visible or gone.
        showBottomBar = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View toolbar = inflater.inflate(R.layout.fragment_webview_standard_toolbar, null);
        bottomBar.addView(toolbar);

        // The buttons are looked up on the root view after the toolbar layout was added to
        // bottomBar, so these lookups find the buttons from that toolbar.
        Button buttonFeebdback = (Button) view.findViewById(R.id.buttonFeedback);
        Button buttonRateUs = (Button) view.findViewById(R.id.buttonRateUs);

        buttonFeebdback.setOnClickListener(this);
        buttonRateUs.setOnClickListener(this);

        // babyStationTheme is true unless a subclass clears it before onCreate, so only such
        // subclasses get the small button background.
        if (!babyStationTheme) {
            buttonFeebdback.setBackgroundResource(R.drawable.button_ps_small_background);
            buttonRateUs.setBackgroundResource(R.drawable.button_ps_small_background);
        }

        return view;
    }

}
