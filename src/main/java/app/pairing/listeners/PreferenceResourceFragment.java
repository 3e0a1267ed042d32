/*
 * Fills a preference screen from the XML resource id passed in the arguments under
 * "preferenceResource".
 */
package app.pairing.listeners;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class PreferenceResourceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int preferenceRes = getArguments().getInt("preferenceResource");
        // Bundle.getInt returns 0 for a missing key, so a missing id fails here at creation.
        if(preferenceRes == 0)
            throw new IllegalArgumentException("preferenceResource is not set.");

        addPreferencesFromResource(preferenceRes);
    }
}
