package app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NavUtils;

/**
 * Same dialog as its parent. The parent skips the window animation for this class.
 */
public class NotLicensedDialogFragment extends TrialLimitationDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.getDialog().setCanceledOnTouchOutside(false);
        // Cancelling navigates up to the parent activity's intent with CLEAR_TOP, instead of only closing
        // the dialog.
        this.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent launchIntent = NavUtils.getParentActivityIntent(getActivity());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Always cancel the current task activity back to the topmost level of this task
				getActivity().navigateUpTo(launchIntent);
            }
        });
    }
}
