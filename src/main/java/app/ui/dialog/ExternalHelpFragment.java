/*
 * Shows a help page in the parent-station style. The page's url, title and message id come from
 * the fragment arguments. When the user leaves, it marks that message read through the message
 * service.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldalix.android.babymonitor3g.MyApp;

public class ExternalHelpFragment extends HelpWebViewFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate because the base class reads this flag there to pick
		// the parent-station dialog style.
		this.babyStationTheme = false;
		super.onCreate(savedInstanceState);	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments must be present, and they must be read before super.onCreateView, which
		// loads url and shows title in the toolbar.
		this.url = this.getArguments().getString("url");
		this.title = this.getArguments().getString("title");

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Read on every pause, so a pause before any resource loaded leaves the message unread and
		// a later pause can still mark it.
		final String id = this.getArguments().getString("id");
		// The message is marked read only if at least one resource of the page loaded.
		if (pageLoaded) {
			MyApp.getMessageService().markRead(id);
		}
	}
}
