/*
 * Web page for a message: the address and title come from the arguments. Leaving the page marks
 * the message named by the "id" argument as read, but only if pageLoaded shows the page finished
 * loading.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldalix.android.babymonitor3g.MyApp;

public class WebViewFragment extends HelpFeedbackFragment {

    public WebViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        String messageId = getArguments().getString("id");

        // Checked on every pause, so markRead runs again each time a loaded page is paused.
        if (pageLoaded) {
            MyApp.getMessageService().markRead(messageId);
        }

    }
}
