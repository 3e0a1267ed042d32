/*
 * Click handler that opens a new LicenseCheckFragment dialog under the tag "licenseHelp". It shows
 * the dialog through the fragment manager of the fragment held by the given license dialog
 * handler.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eldalix.android.babymonitor3g.fragment.dialog.DialogNotLicensedFragment.LicenseDialogHandler;

public class LicenseHelpClickListener implements View.OnClickListener {
    public final LicenseDialogHandler licenseFragment;

    public LicenseHelpClickListener(LicenseDialogHandler licenseFragment) {
        this.licenseFragment = licenseFragment;
    }

    @Override
    public void onClick(View v) {
        final FragmentManager fragmentManager = licenseFragment.fragment.getFragmentManager();
        final LicenseCheckFragment dialog = new LicenseCheckFragment();
        // Each click creates and shows a new instance under the same tag.
        dialog.show(fragmentManager, "licenseHelp");
    }
}
