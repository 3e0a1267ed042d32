/*
 * Explains why a permission is needed and leads the user to grant it, for microphone, camera,
 * phone state or do-not-disturb access. The permission key comes from the arguments and is either
 * a manifest permission name or the notification policy settings action; each step switches on it.
 * onCreate reads the arguments, onCreateView binds the views and wires the buttons, and onResume
 * runs again whenever the user returns from a prompt or from settings. There it closes the dialog
 * once access is granted, and otherwise fills in the texts. onDismiss saves the do-not-disturb
 * opt-out and then calls dismissListener.
 */
package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;

import com.airbnb.lottie.LottieAnimationView;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

public class PermissionRationaleDialogFragment extends ResizableDialogFragment {

	/**
	 * Request code for opening the do-not-disturb access screen through the activity, so that
	 * result can be told apart from others.
	 */
	private static final int DO_NOT_DISTURB_ACCESS_SETTINGS_REQUEST_CODE = 222;

	public ImageView iconView;
	public TextView titleView;
	public TextView messageView;
	public Button settingsButton;
	public Button cancelButton;
	public CheckBox dontAskAgainBox;
	public LottieAnimationView animationView;
	public TextView dontAskAgainLabel;

	public String permission;
	public boolean fromParentStation;
	/**
	 * Not read from the arguments; callers set it directly, and it only changes the microphone
	 * message.
	 */
	public boolean pushToTalk;
	/**
	 * Set directly by callers and optional: when null, onDismiss skips it.
	 */
	public DialogInterface.OnDismissListener dismissListener;

	public PermissionRationaleDialogFragment() {
	}

	public static PermissionRationaleDialogFragment newInstance(String permission, boolean fromParentStation) {
		PermissionRationaleDialogFragment dialog = new PermissionRationaleDialogFragment();

		// Argumenty fragmentu
		Bundle args = new Bundle();
		args.putString("permission", permission);
		args.putBoolean("isFromParentStation", fromParentStation);

		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On large screens the fragment is shown as a dialog; otherwise it uses the frameless
		// style with the main activity theme.
		if (AppUtils.isLargeScreen(getActivity()))
		{
			setShowsDialog(true);
		}
		else
		{
			setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Mainactivitytheme);
		}
		// Read here, before onCreateView, because applyEnabledState there already needs
		// fromParentStation and the click handlers need permission.
		permission = getArguments().getString("permission");
		fromParentStation = getArguments().getBoolean("isFromParentStation");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// A window feature must be requested before the window gets its content, which is why this
		// happens here, right after the dialog is created.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_alertdialog_permission_rationale, container, false);
		iconView = (ImageView) view.findViewById(R.id.dialogImage);
		titleView = (TextView) view.findViewById(R.id.dialogTitle);
		messageView = (TextView) view.findViewById(R.id.dialogText);
		settingsButton = (Button) view.findViewById(R.id.btnSettings);
		dontAskAgainBox = (CheckBox) view.findViewById(R.id.dontAskAgain);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		animationView = (LottieAnimationView) view.findViewById(R.id.animationViewDnd);
		dontAskAgainLabel = (TextView) view.findViewById(R.id.tvDontAskAgain);
		// Called only after every view is bound, since it styles settingsButton and cancelButton.
		applyEnabledState(true);

		cancelButton.setOnClickListener((vi) -> dismiss());
		// Tapping the label toggles the box, which in turn fires the checked-change listener
		// below.
		dontAskAgainLabel.setOnClickListener(v -> {
			if (dontAskAgainBox.isChecked()) {
				dontAskAgainBox.setChecked(false);
			} else dontAskAgainBox.setChecked(true);
		});

		// Checking "don't ask again" disables and greys the settings button, so the user can only
		// close the dialog; unchecking restores both.
		dontAskAgainBox.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				settingsButton.setEnabled(false);
				applyEnabledState(false);
			} else {
				applyEnabledState(true);
				settingsButton.setEnabled(true);
			}
		});

		settingsButton.setOnClickListener((vi) -> {
			// While the system would still show its own prompt, the permission is requested in
			// place with code 111; otherwise the app-details settings screen opens instead. In
			// both cases retryDelayMs is set to 50000 first.
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				MyApp.BackgroundMonitor.retryDelayMs = 50000;
				requestPermissions(new String[]{permission}, 111);
			} else {
				MyApp.BackgroundMonitor.retryDelayMs = 50000;
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		return view;
	}


	/**
	 * When enabled, the text is white and the tint uses the parent or baby station color; cancel
	 * text gets the parent color only for the parent station. When disabled, both text and
	 * background turn grey.
	 */
	public final void applyEnabledState(boolean enabled) {
		if (enabled) {
			settingsButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
			if (fromParentStation) {
				cancelButton.setTextColor(getResources().getColor(R.color.parent_station_primary));
				ViewCompat.setBackgroundTintList(settingsButton, ColorStateList.valueOf(getResources().getColor(R.color.parent_station_primary)));
			} else
				ViewCompat.setBackgroundTintList(settingsButton, ColorStateList.valueOf(getResources().getColor(R.color.baby_station_primary)));

		} else {
			settingsButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.button_text_disabled, null));
			ViewCompat.setBackgroundTintList(settingsButton, ColorStateList.valueOf(getResources().getColor(R.color.button_background_disabled)));

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// The opt-out is saved only for the do-not-disturb dialog and only if the box is checked
		// at dismissal; an unchecked box leaves any earlier value in place.
		if (permission.equals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)) {
			if (dontAskAgainBox.isChecked()) {
				AppSettings.getInstance(getContext()).edit().putBoolean("dialog_permission_dnd_dont_ask_again_checked", true).apply();
			}
		}
		if (dismissListener != null) dismissListener.onDismiss(dialog);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first switch closes the dialog if access was granted in the meantime, for example
		// after returning from settings; for the camera nothing more happens.
		switch (permission) {
			case Manifest.permission.RECORD_AUDIO:
				if (AppUtils.hasMicrophonePermission(getContext())) {
					dismiss();
				}
				break;
			case Manifest.permission.CAMERA:
				if (AppUtils.hasCameraPermission(getContext()))
					dismiss();
				break;
			case Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS:
				if (!AppUtils.lacksNotificationPolicyAccess(getContext())) {
					dismiss();
				}
				break;
			case Manifest.permission.READ_PHONE_STATE:
				if (AppUtils.hasPhoneStatePermission(getContext())) {
					dismiss();
				}
				break;
		}

		// The texts are still filled even if dismiss was called above; the camera has no case here
		// and keeps the layout's texts.
		switch (permission) {

			case Manifest.permission.RECORD_AUDIO: {
				iconView.setImageResource(R.drawable.dialog_im_microphone_permission_rationale);
				titleView.setText(R.string.dialog_permission_microphone_rationale_title);
				String mediaActionText;
				if (pushToTalk)
					mediaActionText = getString(R.string.permision_rationale_audio_record_for_push_to_talk);
				else
					mediaActionText = getString(R.string.permision_rationale_audio_record_for_monitoring);
				// Example: after one denial the system still offers its prompt, so the button
				// reads Allow. Once it no longer would, the button reads Settings and the message
				// gains the go-to-settings hint.
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
					settingsButton.setText(R.string.dialog_permission_allow);

					messageView.setText(mediaActionText);
				} else {
					settingsButton.setText(R.string.action_settings);
					messageView.setText(mediaActionText + " " + getString(R.string.permision_rationale_go_to_settings));
				}
				break;
			}

			case Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS:
				iconView.setVisibility(View.GONE);

				titleView.setText(R.string.dialog_permission_do_not_disturb_rationale_title);
				messageView.setText(R.string.permision_rationale_dnd);
				// "don't ask again" is offered only once the dialog has been shown before
				if (AppSettings.getInstance(getContext()).getBoolean("dialog_permission_dnd_dialog_displayed")) {
					dontAskAgainBox.setVisibility(View.VISIBLE);
					dontAskAgainLabel.setVisibility(View.VISIBLE);
				}
				// The flag is written on every resume, after it has been read, so the very first
				// showing never offers the opt-out.
				AppSettings.getInstance(getContext()).edit().putBoolean("dialog_permission_dnd_dialog_displayed", true).apply();
				animationView.setVisibility(View.VISIBLE);

				settingsButton.setText(R.string.dialog_permission_allow);
				cancelButton.setText(R.string.dialog_permission_deny);
				// This replaces the listener set in onCreateView, so for do-not-disturb the button
				// always opens the access screen. The screen is started from the activity, so its
				// result goes there with code 222.
				settingsButton.setOnClickListener(v -> {
					MyApp.BackgroundMonitor.retryDelayMs = 50000;
					getActivity().startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), DO_NOT_DISTURB_ACCESS_SETTINGS_REQUEST_CODE);
				});

				break;
			// Only the icon, message and title are set here; both buttons keep their texts.
			case Manifest.permission.READ_PHONE_STATE: {
				iconView.setImageResource(R.drawable.dialog_im_read_phone_state_permission_rationale);
				String message = getString(R.string.permision_rationale_read_phone_state);
				message = message + " " + getString(R.string.permision_rationale_go_to_settings);
				messageView.setText(message);
				titleView.setText(R.string.dialog_permission_read_phone_state_title);
				break;
			}


		}
	}
}
