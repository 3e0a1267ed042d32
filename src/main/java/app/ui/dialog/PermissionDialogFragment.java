/*
 * Leads the user through microphone, camera and notification-policy access before opening the
 * baby-station activity. On the first showing it lists each missing item with an OK button that
 * starts the chain. Once isPermissionListDisplayed reports true, later instances use a transparent
 * layout and start the chain from onCreate. Each step of requestNextPermission either asks the
 * system, shows a rationale dialog that shares dismissListener, or opens the station.
 * onRequestPermissionsResult and that listener re-enter the chain.
 */
package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.BabyStationActivity;

import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;

public class PermissionDialogFragment extends ResizableDialogFragment {

	/**
	 * Set only when the full list layout is inflated. addPermissionItem depends on it.
	 */
	public LinearLayout permissionList;

	public DialogInterface.OnDismissListener dismissListener;

	/**
	 * Each flag stops its step from repeating within this instance. Camera and notification steps
	 * run at most once, and a second microphone step shows a rationale instead of another system
	 * prompt.
	 */
	public boolean cameraRequested = false;
	public boolean notificationRequested = false;
	public boolean audioRequested = false;

	/**
	 * Returns true while the microphone or camera permission is missing, or while notification
	 * policy access is missing and "don't ask again" is
	 * unchecked. Keep these checks in step with requestNextPermission and the items built in
	 * onCreateView.
	 */
	public static boolean shouldShowPermissionDialog(Context context) {
		if (!AppUtils.hasMicrophonePermission(context)) {
			return true;
		}

		if (!AppUtils.hasCameraPermission(context)) {
			return true;
		}

		if (AppUtils.lacksNotificationPolicyAccess(context)) {
			return !AppSettings.getInstance(context).getBoolean("dialog_permission_dnd_dont_ask_again_checked");
		}

		return false;
	}

	/**
	 * Appends one row with icon, title and description. Call it only after onCreateView has set
	 * permissionList.
	 */
	public final void addPermissionItem(int iconId, String title, String description) {
		LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_ps_alertdialog_permission_list_item, null);
		ImageView imgPermission = (ImageView) content.findViewById(R.id.imgPermission);
		imgPermission.setImageResource(iconId);
		TextView titlePermission = (TextView) content.findViewById(R.id.titlePermission);
		titlePermission.setText(title);
		TextView subtitlePermission = (TextView) content.findViewById(R.id.subtitlePermission);
		subtitlePermission.setText(description);

		permissionList.addView(content);
	}

	/**
	 * Steps run in a fixed order: microphone, then camera, then notification policy access, and it
	 * opens the station when none applies. For example, with the microphone granted, the camera
	 * requested once but still denied and notification access present, it opens the station. Both
	 * system requests use code 111, which onRequestPermissionsResult does not read.
	 */
	public final void requestNextPermission() {
		if (!AppUtils.hasMicrophonePermission(getActivity())) {
			if (audioRequested) {
				PermissionRationaleDialogFragment dialogFragment = PermissionRationaleDialogFragment.newInstance(Manifest.permission.RECORD_AUDIO, false);
				dialogFragment.dismissListener = dismissListener;
				dialogFragment.show(getActivity().getSupportFragmentManager(), "permissionRationaleDialog");
			} else {
				audioRequested = true;
				requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 111);
			}
		} else if (!AppUtils.hasCameraPermission(getActivity()) && !cameraRequested) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
			cameraRequested = true;
		} else if (AppUtils.lacksNotificationPolicyAccess(getContext()) && !AppSettings.getInstance(getContext()).getBoolean("dialog_permission_dnd_dont_ask_again_checked") && !notificationRequested) {
			PermissionRationaleDialogFragment dialogFragment = PermissionRationaleDialogFragment.newInstance(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, false);
			dialogFragment.dismissListener = dismissListener;
			dialogFragment.show(getActivity().getSupportFragmentManager(), "permissionRationaleDialog");

			notificationRequested = true;
		} else {

			dismiss();
			dismissAndOpenStation();
		}
	}

	/**
	 * Starts the station only while still attached. After detach it just dismisses.
	 */
	public void dismissAndOpenStation() {
		dismiss();

		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), BabyStationActivity.class);
			startActivity(intent);
			AppUtils.slideDownTransition(getActivity());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only a showing before the flag below is saved uses the animated window style.
		if (AppSettings.getInstance(getActivity()).isPermissionListDisplayed()) {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationNone;
		} else {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}

		// Saved after the animation choice, so later dialogs skip both the animation and the list.
		AppSettings.getInstance(getContext()).edit().putBoolean("dialog_init_permission_list_displayed", true).apply();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tablets get a floating dialog, and phones a frameless window with the app theme.
		if (AppUtils.isTablet(getActivity())) {
			setShowsDialog(true);
		} else {
			setStyle(STYLE_NO_FRAME, R.style.Theme_Mainactivitytheme);
		}

		// Handed to rationale dialogs. When one closes, this opens the station if nothing is left,
		// closes this dialog if the microphone permission is still missing (it does not loop back
		// to audio), and otherwise goes to the next step.
		dismissListener = dialogInterface -> {
			if (getActivity() == null) return;
			if (!shouldShowPermissionDialog(MyApp.appContext)) {
				dismissAndOpenStation();
			} else if (!AppUtils.hasMicrophonePermission(MyApp.appContext)) {
				dismiss();
			} else {
				requestNextPermission();
			}
		};

		// On later showings the list is skipped and the chain starts at once.
		if (AppSettings.getInstance(getContext()).isPermissionListDisplayed()) {
			requestNextPermission();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// No title bar, and taps outside the window don't close it.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View mainLayout;
		// The transparent layout has no list or OK button, so permissionList stays null.
		if (AppSettings.getInstance(getContext()).isPermissionListDisplayed()) {
			mainLayout = inflater.inflate(R.layout.view_ps_alertdialog_permission_list_transparent, container, false);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else {
			mainLayout = inflater.inflate(R.layout.view_ps_alertdialog_permission_list, container, false);

			permissionList = (LinearLayout) mainLayout.findViewById(R.id.layoutListContainer);

			// Rows appear in the same order in which requestNextPermission handles them.
			if (!AppUtils.hasMicrophonePermission(getContext())) {
				addPermissionItem(R.drawable.dialog_permission_list_item_microphone
						, getString(R.string.dialog_permission_list_microphone_rationale_title)
						, getString(R.string.permision_list_rationale_audio_record_for_monitoring));
			}
			if (!AppUtils.hasCameraPermission(getContext())) {
				addPermissionItem(R.drawable.dialog_permission_list_item_camera
						, getString(R.string.dialog_permission_list_camera_rationale_title)
						, getString(R.string.permision_list_rationale_camera_for_monitoring));
			}
			if (AppUtils.lacksNotificationPolicyAccess(getContext())) {
				addPermissionItem(R.drawable.dialog_permission_list_item_dnd
						, getString(R.string.dialog_permission_list_do_not_disturb_rationale_title)
						, getString(R.string.permision_list_rationale_dnd));
			}

			mainLayout.findViewById(R.id.btnOk).setOnClickListener(v -> requestNextPermission());
		}

		return mainLayout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		dismissListener = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The grant results are not checked; the next step depends only on the current permission state.

		if (!shouldShowPermissionDialog(getActivity())) {
			dismissAndOpenStation();
		} else {
			requestNextPermission();
		}
	}
}
