/*
 * License restore page, pointed at the license address for the current language, with its own
 * two-button toolbar added to the bottom bar. Contact-us starts a feedback email whose subject
 * includes the app name. Settings opens the system app-details screen for a fixed package.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.AppConstants;
import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;

public class LicenseCheckFragment extends HelpWebViewFragment implements View.OnClickListener {

    public LicenseCheckFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating, so any use of these fields inside the base onCreateView sees
        // them.
        url = AppConstants.LICENSE_URL_PREFIX + langCode;
        title = this.getString(R.string.button_restore_license);
        showBottomBar = true;

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // bottomBar is used only after the base onCreateView has returned; the toolbar is inflated
        // without a parent and then added to it.
        View bottomBarContentView = inflater.inflate(R.layout.fragment_webview_license_check_toolbar, null);
        bottomBar.addView(bottomBarContentView);
        // The buttons are looked up in the returned view after the toolbar is attached, so they
        // are found only if bottomBar lies inside that view.
        Button btnSettings = (Button)view.findViewById(R.id.buttonSettings);
        Button btnContactUs = (Button)view.findViewById(R.id.buttonContactUs);
        btnSettings.setOnClickListener(this);
        btnContactUs.setOnClickListener(this);

        // Outside the baby station theme both buttons get the smaller background.
        if (!babyStationTheme) {
            btnSettings.setBackgroundResource(R.drawable.button_ps_small_background);
            btnContactUs.setBackgroundResource(R.drawable.button_ps_small_background);
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonContactUs:
                String subject = getString(R.string.license_verification_email_subject, getString(R.string.app_name));
                AppUtils.sendFeedbackEmail(getActivity(), subject, -111);
                break;
            case R.id.buttonSettings:
                Context context = getActivity();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URI names a fixed package, so the details screen shows that package.
                Uri uri = Uri.parse("package:" + "com.android.vending");
                intent.setData(uri);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
