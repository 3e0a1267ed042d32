/*
 * Stateless shared change listener that copies a preference's new value, which must be a String,
 * into its summary via SettingsFragment.setSummaryFromValue, always accepting the change.
 */
package app.settings.prefs;

import android.preference.Preference;

public final class SummaryListener implements Preference.OnPreferenceChangeListener{
    public static final SummaryListener instance = new SummaryListener();

    private SummaryListener(){}

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object value) {

        SettingsFragment.setSummaryFromValue(preference,
                value);

        return true;
    }
}
