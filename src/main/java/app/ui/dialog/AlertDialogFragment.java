/*
 * Shows a blocking alert built from a custom layout, with a title, a text, an illustration and one
 * dismiss button. newInstance packs every value into the fragment arguments, so onCreateDialog can
 * build the same dialog again after the fragment is recreated. Pressing the button closes the
 * dialog and posts an AlertDialogButtonPress event on the shared bus with the error type, which is
 * how callers learn which alert was answered.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.EventBusHolder;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.Bus;

public class AlertDialogFragment extends DialogFragment {


	public AlertDialogFragment() {

	}

	/**
	 * illustration is a drawable resource id. errorType must not be null, because onCreateDialog
	 * compares it with equals.
	 */
	public static AlertDialogFragment newInstance(String errorType, String title, String text, String dismissButtonText, int illustration) {
		AlertDialogFragment dialog = new AlertDialogFragment();

		// Argumenty fragmentu
		Bundle args = new Bundle();
		args.putString("error_type", errorType);
		args.putString("title", title);
		args.putString("text", text);
		args.putInt("imageResource", illustration);
		args.putString("dismissButtonText", dismissButtonText);

		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int imageResource = getArguments().getInt("imageResource");
		// Declared final so the click listener below can capture it and report it on the bus.
		final String error_type = getArguments().getString("error_type");
		String title = getArguments().getString("title");
		String text = getArguments().getString("text");
		String dismissButtonText = getArguments().getString("dismissButtonText");

		// Cancelling is turned off on the fragment as well as on the built dialog, which leaves
		// the button as the only way out.
		setCancelable(false);

		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ps_alertdialog, null);

		TextView tvTitle= (TextView) contentView.findViewById(R.id.dialogTitle);
		TextView tvText = (TextView) contentView.findViewById(R.id.dialogText);
		ImageView img = (ImageView) contentView.findViewById(R.id.dialogImage);
		ProgressBar circleProgressBar = (ProgressBar) contentView.findViewById(R.id.circleProgress);
		Button dismissButton = (Button) contentView.findViewById(R.id.dialogDismissButton);

		dismissButton.setText(dismissButtonText);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				EventBusHolder.bus.post(new Bus.AlertDialogButtonPress(error_type, 0));
			}
		});

		tvTitle.setText(title);
		tvText.setText(text);
		img.setImageResource(imageResource);
		// Only the "connection_lost" type makes the progress bar visible; any other type leaves it
		// as the layout defines it.
		if (error_type.equals("connection_lost")) {
			circleProgressBar.setVisibility(View.VISIBLE);
		}

		return new AlertDialog.Builder(getActivity())
				.setView(contentView)
				.setCancelable(false)
				.create();
	}
}
