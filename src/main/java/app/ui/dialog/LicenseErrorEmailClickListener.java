/*
 * Click handler that starts a feedback email about a license failure. It keeps the license dialog
 * handler, whose fragment supplies the activity and strings, and the error code that goes into the
 * email subject.
 */
package app.ui.dialog;

import android.view.View;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.DialogNotLicensedFragment.LicenseDialogHandler;

import app.icons.AppUtils;

public class LicenseErrorEmailClickListener implements View.OnClickListener {
    public final LicenseDialogHandler licenseFragment;
    /**
     * Put into the subject as text by String.valueOf, so a code such as 291 appears as the
     * characters "291".
     */
    public final int licenseErrorCode;

    public LicenseErrorEmailClickListener(LicenseDialogHandler licenseFragment, int licenseErrorCode) {
        this.licenseFragment = licenseFragment;
        this.licenseErrorCode = licenseErrorCode;
    }

    @Override
    public void onClick(View v) {
        // Subject is license_error_email_subject filled with the app name and the code as text.
        // -111 is passed to sendFeedbackEmail as given.
        AppUtils.sendFeedbackEmail(licenseFragment.fragment.getActivity(), licenseFragment.fragment.getString(R.string.license_error_email_subject, licenseFragment.fragment.getString(R.string.app_name), String.valueOf(licenseErrorCode)), -111);
    }
}
