/*
 * Shows a dialog that asks the connected station for a photo over RPC, then displays it, caches it
 * as a JPEG for sharing and keeps a "last update" clock running. onCreateView either replays the
 * retained photo or error state, or calls loadPhoto. loadPhoto switches to the photo pane, spins
 * the reload button and sends a CapturePhotoCommand. The reply is handled on the UI thread and
 * hands the data to PhotoDownloadTask, whose onPostExecute shows the bitmap, builds the share
 * intent and calls showLoadedState to start the clock. The fields state, photoBitmap,
 * lastUpdateTime and reloadAnimator.spinning tie these steps together. onPause cancels a running
 * download and onResume requests it again.
 */
package app.settings.prefs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.ImageToggleButton;

import app.core.android.monitor.prefs.ToggleClickListener;
import com.eldalix.android.babymonitor3g.view.shareeverywhere.ShareView;

import app.text.util.ViewStyler;

import app.AppFlags;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.CapturePhotoCommand;
import app.station.StationConnection;
import rpc.callback.RpcCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPhotoFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Created without an explicit looper, so it is bound to the thread that constructs the
	 * fragment; both the clock runnable and the posted error UI run there.
	 */
	public Handler handler = new Handler();
	public PhotoDownloadTask downloadTask;
    /**
     * state records which display path ran last, so a recreated view can replay it. SHOWING_PHOTO
     * starts a new load when no bitmap is held; the two negative values re-show the error through
     * the direct or the posted variant.
     */
    private static final int STATE_SHOWING_PHOTO = 0;
    private static final int STATE_PHOTO_NOT_AVAILABLE_UI = -1;
    private static final int STATE_PHOTO_NOT_AVAILABLE_NO_UI = -2;
	public int state = STATE_SHOWING_PHOTO;

	public Bitmap photoBitmap;
	public long lastUpdateTime;

	public ViewGroup guiBox;
	public ViewSwitcher switcher;

	public ImageView photoView;
	public TextView statusText;
	public TextView lastUpdateText;
	public ImageButton reloadButton;
	public ImageToggleButton lightButton;
	public ShareView shareView;

	public Intent shareIntent;
	public boolean flashSupported;
	private boolean reloadOnResume;

	/**
	 * Application context set in onAttach, so the background task can reach the cache directory,
	 * string resources and package manager without holding the activity.
	 */
	public static Context appContext;

	public ReloadAnimator reloadAnimator = new ReloadAnimator();

	/**
	 * Rotates the reload button one full turn per second and starts another turn at the end of
	 * each one while spinning is true. Clearing spinning lets the current turn finish and then
	 * re-enables the button.
	 */
	public class ReloadAnimator {
		public boolean spinning = false;

		public void spinReloadButton() {
			reloadButton.setEnabled(false);
			reloadButton.setRotation(0);
			// Rotation is reset to 0 before each turn, so every turn animates from 0 to -360
			// rather than continuing from the last angle.
			reloadButton.animate()
				.rotation(-360)
				.setDuration(1000)
				.setInterpolator(new LinearInterpolator())
				.setListener(rotationListener);
			spinning = true;
		}

		public Animator.AnimatorListener rotationListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(android.animation.Animator animation) {}

			@Override
			public void onAnimationRepeat(android.animation.Animator animation) {}

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				// For example, a load that takes 2.5 s with spinning cleared at that point gives
				// three turns, and the button is enabled again at the end of the third.
				if (spinning)
					spinReloadButton();
				else
					reloadButton.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(android.animation.Animator animation) {}
		};
	}

    /**
     * doInBackground decodes the base64 reply and writes the raw bytes to a cache file off the UI
     * thread. onPostExecute then shows the bitmap and wires the file into the share intent on the
     * UI thread.
     */
    public class PhotoDownloadTask extends AsyncTask<JSONObject, Void, Bitmap> {
        public File photoFile = null;

        @Override
        public Bitmap doInBackground(JSONObject... json) {
            Bitmap photo = null;

            // A null reply skips everything and returns null, which onPostExecute turns into the
            // retrieve error.
            if (json[0] != null) {
                // Retrieve the data in the json reply: the image in base64 format
                byte[] imageByteArr = new byte[0];
                try {
                    String imageBase64 = json[0].getString("data");
                    imageByteArr = Base64.decode(imageBase64, Base64.DEFAULT);
                } catch (JSONException e) {
                    // No data
                    e.printStackTrace();
                    // This runs off the UI thread, so the error is posted through the handler
                    // rather than touching views here.
                    showRetrieveErrorOnUi();
                }

                // If "data" is missing the array is empty, decoding yields null, and onPostExecute
                // shows the retrieve error.
                photo = BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length);
                // Set right after decoding, even when decoding produced null, so the clock counts
                // from this moment.
                lastUpdateTime = System.currentTimeMillis();

                // Cache file for share intent
                File photoFolder = new File(appContext.getCacheDir(), "photos");
                // The same file name is reused, so each capture overwrites the previous one and
                // the share intent always points at the latest photo.
                photoFile = new File(photoFolder, "photo.jpg");
                try {
                    if (!photoFolder.exists()) {
                        photoFolder.mkdirs();
                    }
                    photoFile.createNewFile();
                    // A write failure is only logged. photoFile stays set, so onPostExecute still
                    // tries to share it.
                    try (BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(photoFile))) {
                        o.write(imageByteArr);
                        o.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return photo;
        }

        @Override
        public void onPostExecute(Bitmap photo) {
            // The task may finish after the fragment is detached or after onPause cancelled it;
            // either case leaves the views untouched.
            if (isAdded() && !isCancelled() && photo == null) {
                showRetrieveError();
                return;
            }
            if (isAdded() && !isCancelled() && photo != null) {
                // photoFile is assigned whenever the reply was non-null, which is the only way
                // photo can be non-null.
                if (photoFile != null) {
                    // Cache file for share intent
                    Uri photoUri = null;
                    try {
                        final String AUTHORITY = appContext.getPackageName() + ".photoprovider";
                        // getUriForFile throws when the authority or the file path is not
                        // configured for the provider. The catch lets the photo still show, with
                        // sharing hidden.
                        photoUri = FileProvider.getUriForFile(appContext, AUTHORITY, photoFile);
                    } catch (Exception e) {
                        Log.w("ShowPhotoFragment", new StringBuilder("Cannot find file ").append(photoFile.toString()).append(". Cannot share photo.").toString(), e);
                    }
                    if (photoUri != null && isAdded()) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appContext.getString(R.string.share_email_subject));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, appContext.getString(R.string.share_email_body));
                        shareIntent.setType("image/jpeg");

                        // A FileProvider content URI is not readable by other apps by default, so
                        // read permission is granted to every activity that can take the send
                        // intent.
                        List<ResolveInfo> resInfoList = appContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            appContext.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        shareView.setShareIntent(shareIntent);
                    }
                    photoView.setImageBitmap(photo);
                    photoBitmap = photo;
                    // The share control is shown only when a content URI was produced.
                    setShareViewVisible(photoUri != null);
                    showLoadedState();
                }
            }
        }
    }

	/**
	 * Refreshes the "last update" text once a second until the fragment is removed. It is stopped
	 * in onPause until onResume, and before each reload.
	 */
	public Runnable updateTimeTask = new Runnable() {
		@Override
		public void run() {
			// Not reposting here ends the once-a-second chain after the fragment is removed.
			if (!isAdded() || isDetached()) return;

			// Format the elapsed time and put into the textview
			long currentTime = System.currentTimeMillis();
			// Within 5 s of the capture, the fixed "captured" text is shown. After that, a
			// relative span with 5-second minimum resolution is shown; for example, 30 s elapsed
			// gives a seconds-based span.
			if ((currentTime - lastUpdateTime) < 5000) {
				lastUpdateText.setText(getString(R.string.ps_show_photo_captured));
			}
			else {
				CharSequence timeElapsed = DateUtils.getRelativeTimeSpanString(
						lastUpdateTime,
						System.currentTimeMillis(),
						5000);
				lastUpdateText.setText(getString(R.string.ps_show_photo_last_update) + " " + timeElapsed.toString());
			}

			handler.postDelayed(updateTimeTask, 1000);
		}
	};

	public final void setShareViewVisible(boolean isVisible) {
		if (isVisible)
			shareView.setVisibility(View.VISIBLE);
		else
			shareView.setVisibility(View.INVISIBLE);
	}

	public ShowPhotoFragment() {
	}

    /**
     * Takes a fraction of the screen size in pixels, then clamps it to dp bounds converted by
     * AppUtils.dpToPx. The max clamp runs before the min clamp, so the minimum wins if the bounds
     * cross. Example: a 1080-pixel-wide screen with relW 0.85 wants 918 px, which is cut to maxW
     * if maxW is smaller.
     */
    public final void resizeDialog(Dialog dialog, float relW, int minW, int maxW, float relH, int minH, int maxH) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int desiredWidth = (int) (dm.widthPixels * relW);
		int desiredHeight = (int) (dm.heightPixels * relH);

		minW = (int) app.icons.AppUtils.dpToPx(minW);
		maxW = (int) app.icons.AppUtils.dpToPx(maxW);
		minH = (int) app.icons.AppUtils.dpToPx(minH);
		maxH = (int) app.icons.AppUtils.dpToPx(maxH);
		if (desiredWidth > maxW) desiredWidth = maxW;
		if (desiredWidth < minW) desiredWidth = minW;
		if (desiredHeight > maxH) desiredHeight = maxH;
		if (desiredHeight < minH) desiredHeight = minH;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = desiredWidth;
		params.height = desiredHeight;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Called from onResume only on tablets. Portrait gets a narrower, taller window than
	 * landscape.
	 */
	public void adjustDialogSize() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			resizeDialog(getDialog(),0.85f, 350, 430, 0.75f, 600, 700);
		}
		else {
			resizeDialog(getDialog(), 0.80f, 600, 800, 0.85f, 450, 550);
		}
	}

	/**
	 * Synchronous error display for callers already on the UI thread. It frees the old bitmap and
	 * switches back to child 0, the status pane.
	 */
	public void showRetrieveError() {
		state = STATE_PHOTO_NOT_AVAILABLE_NO_UI;
		if (photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
			photoView.setImageBitmap(null);
		}
		if (switcher.getDisplayedChild() == 1) {
			switcher.showPrevious();
		}
		guiBox.setVisibility(View.VISIBLE);
		lastUpdateText.setVisibility(View.INVISIBLE);
		statusText.setText(R.string.ps_error_unable_to_retrieve_photo);
		reloadAnimator.spinning = false;
		reloadButton.setEnabled(true);
	}

	/**
	 * Same steps as showRetrieveError, but posted through the handler so it can be called from the
	 * background task. The state is recorded at once, before the post runs.
	 */
	public void showRetrieveErrorOnUi() {
		state = STATE_PHOTO_NOT_AVAILABLE_UI;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (photoBitmap != null) {
					photoBitmap.recycle();
					photoBitmap = null;
					photoView.setImageBitmap(null);
				}
				if (switcher.getDisplayedChild() == 1) {
					switcher.showPrevious();
				}
				guiBox.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.INVISIBLE);
				statusText.setText(getString(R.string.error_unable_to_retrieve_photo));
				reloadAnimator.spinning = false;
				reloadButton.setEnabled(true);
			}
		});
	}

	/**
	 * Request to capture photo
	 */
	public final void loadPhoto() {
		// The share control stays hidden until a new photo produces a URI.
		setShareViewVisible(false);

        // Is babyStation connected? If not, display an error and leave
        boolean isLightOn = false;
        // Outside demo mode, a missing or inactive station controller ends the load with the error
        // pane.
        if ((MonitorService.stationController == null || !MonitorService.stationController.isActive()) && !AppFlags.demoMode) {
            showRetrieveError();
            return;
        }

		// Change GUI (Switcher)
		if (switcher.getDisplayedChild() == 0) switcher.showNext();
		guiBox.setVisibility(View.VISIBLE);
		lastUpdateText.setVisibility(View.VISIBLE);
		lastUpdateText.setText(R.string.ps_retrieving_photo);
		// The clock is stopped so it does not overwrite the "retrieving" text while the load runs.
		handler.removeCallbacks(updateTimeTask);
		reloadButton.setEnabled(true);
		reloadAnimator.spinReloadButton();
        // Test mode stops here, leaving the loading UI up without sending any command.
        if (AppFlags.testMode) {
            return;
        }

        // Connect to connectedStation + babyStation and load Photo
        if (AppFlags.demoMode) {
            // Demo mode crops a bundled drawable to a 400x400 thumbnail. photoBitmap is not set,
            // so the share control stays hidden.
            Bitmap demoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.babyimage);
            Bitmap photo = ThumbnailUtils.extractThumbnail(demoBitmap, 400, 400);
            demoBitmap.recycle();
            photoView.setImageBitmap(photo);
            new Handler().postDelayed(new Runnable() {
                public void run() { lightButton.requestFocus(); }
            }, 300);

            // Backdating by 5000 ms makes the clock start in its relative-time branch straight
            // away.
            lastUpdateTime = System.currentTimeMillis() - 5000;
            showLoadedState();
        }
        else {
            // The flash flag is read only when the toggle is visible, which requires an earlier
            // reply that reported flash support.
            if (lightButton.getVisibility() == View.VISIBLE) {
                isLightOn = lightButton.isChecked();
            }
            StationConnection connectedStation = MonitorService.stationController.getConnection();
            RpcCommandBase cmdCapturePhoto = new CapturePhotoCommand();
            try {
                // If putting the parameter fails, the exception is ignored and the command is sent
                // without the flag.
                cmdCapturePhoto.params.put("flashParameter", isLightOn);
            } catch (JSONException e) { }

            connectedStation.sendCommand(cmdCapturePhoto, new RpcCallback() {
                @Override
                public void onResult(String messageType, JSONObject data) {
                    // Replies that arrive after the dialog is hidden, or that carry no data, are
                    // dropped; the rest are moved onto the UI thread.
                    if (!isVisible() || data == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the flash is supported, show the flash button
                            try {
                                // A reply without supportsFlash leaves the previous flashSupported
                                // value in place.
                                flashSupported = data.getBoolean("supportsFlash");
                            } catch (JSONException e) { }
                            if (flashSupported) {
                                lightButton.setVisibility(View.VISIBLE);
                            }
                            else {
                                lightButton.setVisibility(View.GONE);
                            }
                            if (getActivity() == null) return;

                            // Photo data starts the download task and "not available" shows the
                            // error; any other message type changes nothing further.
                            if (messageType.equals("reply_photoWithData")) {
                                downloadTask = new PhotoDownloadTask();
                                downloadTask.execute(data);
                            }
                            else if (messageType.equals("reply_photoNoAvail")) {
                                showRetrieveErrorOnUi();
                            }
                        }
                    });
                }

                @Override
                public void onError(JSONObject response, Exception e) {
                    if (isVisible()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setShareViewVisible(false);
                                showRetrieveError();
                            }
                        });
                    }
                }
            });
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		appContext = activity.getApplicationContext();
	}

	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.buttonReload:
					loadPhoto();
					app.icons.AppUtils.logUiAction(getActivity(), "button_press", "showPhoto_reload");
					break;
				default:
					break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retaining the instance keeps photoBitmap, state and flashSupported across a
		// configuration change, so onCreateView can replay them instead of reloading.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		// Is babyStation connected? If not, leave
		if ((MonitorService.stationController == null || !MonitorService.stationController.isActive()) && !AppFlags.demoMode) {
			this.dismiss();
			return;
		}
		flashSupported = false;

        // Phones get a frameless full-screen theme; tablets keep the default dialog and are
        // resized in onResume.
        if (!app.icons.AppUtils.isTablet(getActivity())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Parentstationtheme_NoActionbar);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dlg = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window content is set, which is why it is done here
        // rather than in onCreateView.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dlg;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ps_show_photo, container, false);
        ViewStyler.applyStyle(getActivity(), rootView);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		shareView = (ShareView) rootView.findViewById(R.id.share_view);
		reloadButton = (ImageButton) rootView.findViewById(R.id.buttonReload);
		reloadButton.setOnClickListener(this);

		Toolbar photoToolbar = (Toolbar) rootView.findViewById(R.id.photo_toolbar);
		photoToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		photoToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dismissAllowingStateLoss();
				}
		});

		lightButton = (ImageToggleButton) rootView.findViewById(R.id.buttonLight);
		lightButton.setOnCheckedChangeListener(new ToggleClickListener(this));

		// Restores the toggle saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			lightButton.setChecked(savedInstanceState.getBoolean("isLightOn"));
		}

		// Restore GUI
		ViewGroup infoBox = (ViewGroup)rootView.findViewById(R.id.boxInfo);
		switcher = (ViewSwitcher)rootView.findViewById(R.id.viewSwitcher);
		guiBox = (ViewGroup)rootView.findViewById(R.id.boxGui);
		statusText = (TextView)rootView.findViewById(R.id.text);
		lastUpdateText = (TextView)rootView.findViewById(R.id.lastUpdate);
		photoView = (ImageView)rootView.findViewById(R.id.imagePhoto);
		// The flash toggle stays hidden until a reply reports flash support.
		if (!flashSupported) {
			lightButton.setVisibility(View.GONE);
		}
		// A retained bitmap is shown as-is; otherwise the recorded state decides between a fresh
		// load and replaying an error.
		if (photoBitmap != null) {
			photoView.setImageBitmap(photoBitmap);
			setShareViewVisible(true);
			showLoadedState();
		}
		else if (state == STATE_SHOWING_PHOTO) {
			shareView.setVisibility(View.INVISIBLE);
			loadPhoto();
		}
		else if (state == STATE_PHOTO_NOT_AVAILABLE_NO_UI) {
			showRetrieveError();
		}
		else if (state == STATE_PHOTO_NOT_AVAILABLE_UI) {
			showRetrieveErrorOnUi();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		Dialog dialog = getDialog();
		// Drop the dismiss message before the view goes away
		if (dialog != null)
			dialog.setDismissMessage(null);
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog){
		super.onDismiss(dialog);
	}

	/**
	 * Closes the dialog when the station reports a disconnect. onResume also calls it directly
	 * with the current state.
	 */
	public void onEventMainThread(BabyConnectedStation.BEConnectedStationState evt) {
        if (getActivity().isFinishing()) {
            return;
        }

		// Make sure we are still connected to a BabyStation
		if(!evt.isConnected()) this.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				dismiss();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Disable the clock callback
		handler.removeCallbacks(updateTimeTask);

		// Cancel asynchronous task if running
		if (downloadTask != null) {
			// A download that has not finished is remembered so onResume requests a new photo.
			// After cancel, AsyncTask does not call onPostExecute.
			reloadOnResume = downloadTask.getStatus() != AsyncTask.Status.FINISHED;
			downloadTask.cancel(true);
			downloadTask = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

        if (app.icons.AppUtils.isTablet(getActivity())) {
            adjustDialogSize();
        }
        if (getDialog() != null)
		    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A load cancelled in onPause is requested again
		if (reloadOnResume) {
			reloadOnResume = false;
			loadPhoto();
		}
		// Restart the clock callback stopped in onPause while a photo is shown
		handler.removeCallbacks(updateTimeTask);
		// The clock restarts only when the photo pane is shown and no load is running. Removing
		// callbacks first keeps a second chain from being started.
		if (switcher.getDisplayedChild() == 1 && !reloadAnimator.spinning) handler.post(updateTimeTask);
		// Demo mode always offers the flash toggle and skips the connection check.
		if (AppFlags.demoMode) {
			lightButton.setVisibility(View.VISIBLE);
			flashSupported = true;
			return;
		}

		if (MonitorService.stationController == null) {
			dismiss();
			return;
		}
		BabyConnectedStation connectedStation = MonitorService.stationController.getConnection();
		// Checks the connection as soon as the dialog resumes, without waiting for the next state
		// event.
		onEventMainThread(connectedStation.getConnectedState());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("isLightOn", lightButton.isChecked());
	}

	/**
	 * Switches to the photo pane, lets the spinner stop after its current turn, and starts the
	 * clock only while the fragment is attached.
	 */
	public final void showLoadedState() {
		if (switcher.getDisplayedChild() == 0) switcher.showNext();
		guiBox.setVisibility(View.VISIBLE);
		lastUpdateText.setVisibility(View.VISIBLE);
		reloadAnimator.spinning = false;
		reloadButton.setEnabled(true);
		if (isAdded()) handler.post(updateTimeTask);
	}

}
