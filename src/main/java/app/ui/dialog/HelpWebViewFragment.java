/*
 * Base dialog that shows a help page in a WebView. While a remote page loads, a ViewSwitcher shows
 * a message. It switches to the web view once a resource loads, and back to an error message if
 * loading fails. onCreate picks the dialog style from babyStationTheme, and onCreateView reads
 * url, title and showBottomBar. Subclasses therefore set these fields before calling super. http
 * and https links open outside the dialog through ACTION_VIEW intents.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.icons.AppUtils;
import app.text.util.ViewStyler;

import com.eldalix.android.babymonitor3g.R;

public abstract class HelpWebViewFragment extends DialogFragment {
	public String langCode;
	public String title = "";
	public String url = "";
	public WebView webView;
	public TextView messageView;
	public Toolbar toolbar;
	/**
	 * Set by the WebViewClient once any resource of the page loads; subclasses read it, for
	 * example to decide whether the page was seen.
	 */
	public boolean pageLoaded = false;

	/**
	 * Child 0 holds the message text and child 1 the web view; every switch below checks the
	 * current child first, so repeated calls never step past either end.
	 */
	public ViewSwitcher viewSwitcher;
	public boolean showBottomBar = true;
	public ViewGroup bottomBar;

	/**
	 * Read in onCreate for the dialog style and in onCreateView for the toolbar colour, so a
	 * subclass must change it before super.onCreate.
	 */
	public boolean babyStationTheme = true;

	/**
	 * Moves from the message child to the web view only when the message is showing; called for
	 * each loaded resource, so after the first it does nothing.
	 */
	public final void showWebViewIfReady() {
		if (viewSwitcher.getDisplayedChild() == 0) {
			this.viewSwitcher.showNext();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Changing the attributes object from getAttributes sets the dialog's enter and exit
		// animations; the dialog exists by this point, after onCreateDialog has run.
		final Window window = this.getDialog().getWindow();
		final WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.windowAnimations = R.style.DialogAnimation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.langCode = this.getString(R.string.lang_code);

		// The instance, with its url, title and flags, is kept across configuration changes
		// instead of being rebuilt.
		this.setRetainInstance(true);
		// On a tablet no style is set here.
		if (AppUtils.isTablet(getActivity())) {
			// do nothing
		} else {
			if (babyStationTheme) {
				// Style 2 is DialogFragment.STYLE_NO_FRAME, paired with a theme that has no action
				// bar; the toolbar in the layout supplies the title bar.
				this.setStyle(2, R.style.Theme_Babystationtheme_NoActionBar);
			} else {
				this.setStyle(2, R.style.Theme_Parentstationtheme_NoActionbar);
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		final Window window = dialog.getWindow();
		// Feature requests must come before the dialog's content is set, which is why this happens
		// here rather than in onCreateView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		ViewStyler.style(this.getActivity(), view);

		this.webView = (WebView) view.findViewById(R.id.webView);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		this.viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
		this.messageView = (TextView) view.findViewById(R.id.text);
		this.bottomBar = (ViewGroup) view.findViewById(R.id.bottomBar);

		// showBottomBar defaults to true, so subclasses that want no bar must clear it before this
		// runs.
		if (this.showBottomBar) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}

		// toolbar
		this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		this.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		this.toolbar.setTitle(this.title);
		this.toolbar.setClickable(true);
		this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Any toolbar menu item closes the dialog, like the back arrow does.
		this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				dismiss();
				return false;
			}
		});

		if (!babyStationTheme) {
			// The parent-station theme gets its primary colour on the toolbar; the baby-station
			// theme keeps the layout's colour.
			this.toolbar.setBackgroundColor(getResources().getColor(R.color.parent_station_primary));
		}

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				// Callbacks can arrive after the fragment is detached; returning early avoids
				// touching views and resources of a fragment no longer in an activity.
				if (!isAdded()) {
					return;
				}

				pageLoaded = true;

				showWebViewIfReady();

				// Invalidating the window's decor view makes the dialog redraw after the switch to
				// the web view.
				if (getDialog() != null) {
					View decorView = getDialog().getWindow().getDecorView();
					decorView.invalidate();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (!isAdded()) {
					return;
				}
				// On a load error the message child is brought back to the front and given the
				// cannot-load text, so the user sees the error instead of a partial page.
				if (viewSwitcher.getDisplayedChild() == 1) {
					viewSwitcher.showPrevious();
				}

				messageView.setText(getString(R.string.help_cannot_load_help));
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				else if (url != null && url.startsWith("https://www.youtube.com/watch?v=")) {
					playYouTubeVideo(HelpWebViewFragment.this, url.replace("https://www.youtube.com/watch?v=", ""));
					return true;
				} else{
					return false;
				}
			}
		});

		// For a remote url the loading message is shown until onLoadResource switches over. A null
		// url also takes the else branch, which shows the web view at once.
		if (this.url != null && !this.url.startsWith("file")) {
			if (this.viewSwitcher.getDisplayedChild() == 1) {
				this.viewSwitcher.showPrevious();
			}

			this.messageView.setText(getString(R.string.help_loading));
		} else {
			// Local file pages show the web view at once, since no loading message is needed.
			if (viewSwitcher.getDisplayedChild() == 0) {
				this.viewSwitcher.showNext();
			}
		}

		webView.loadUrl(this.url);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		this.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

		AppUtils.isTablet(getActivity());
	}


	/**
	 * The first attempt adds the force_fullscreen extra to a YouTube view intent; if no activity
	 * accepts it, a plain ACTION_VIEW intent for the same address is started.
	 */
	private static void playYouTubeVideo(Fragment fragment, String id) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
			intent.putExtra("force_fullscreen", true);
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			fragment.startActivity(
					new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.youtube.com/watch?v=" + id))
			);
		}
	}

}
