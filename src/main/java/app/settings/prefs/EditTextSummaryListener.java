/*
 * Stateless shared change listener that shows an edit-text preference's new string as its summary,
 * delegating to SettingsFragment.setEditTextSummary and always accepting the change.
 */
package app.settings.prefs;

import android.preference.Preference;

public final class EditTextSummaryListener implements Preference.OnPreferenceChangeListener{
    public static final EditTextSummaryListener instance = new EditTextSummaryListener();

    private EditTextSummaryListener(){}

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object value) {

        SettingsFragment.setEditTextSummary(preference,
                value);

        return true;
    }
}
