/*
 * List preference for choosing an alert sound that plays each sound as its row is tapped and saves
 * the choice only on OK. The dialog tracks the tapped row in selectedIndex. The OK button handler
 * copies that row's entry value into the preference. summaryListener keeps the summary text in
 * step with the value.
 */
package com.eldalix.android.babymonitor3g.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import com.eldalix.android.babymonitor3g.R;

import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;

public class AlertSoundChooserListPreference extends ListPreference implements
        DialogInterface.OnClickListener {

    /**
     * Row index checked in the dialog; it is -1 when the current value matches no entry, and then
     * OK saves nothing.
     */
    public int selectedIndex;

    public Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Maps a stored value to its visible entry; returning false for an unknown value makes
            // Android reject the change when this runs as the change listener.
            String stringValue = (String) newValue;
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            if (prefIndex == -1) return false;
            listPreference.setSummary(listPreference.getEntries()[prefIndex]);
            return true;
        }
    };

    public final Context context;
    public final AppSettings soundPrefs;

    public AlertSoundChooserListPreference(Context context) {
        this(context, null);
    }

    public AlertSoundChooserListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        soundPrefs = AppSettings.getInstance(this.context);
    }

    public void bindSummary(ListPreference preference) {
        preference.setOnPreferenceChangeListener(summaryListener);
        // Invoked directly once so the summary shows the current value before any change is made.
        summaryListener.onPreferenceChange(preference, getValue());
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        // "" + getValue() turns a null value into the text "null", which matches no entry unless
        // one has that value, leaving no row checked.
        selectedIndex = findIndexOfValue("" + getValue());
        bindSummary(this);

        //one row per item
        builder.setSingleChoiceItems(getEntries(), selectedIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;

                        // Tapping a row only previews the sound, looked up by the row index as
                        // text; nothing is saved until OK.
                        int alertSoundId = soundPrefs.getAlertSoundResource(
                                String.valueOf(selectedIndex));
                        AppUtils.playSound(context, alertSoundId);
                    }
                });

        builder.setPositiveButton(context.getString(R.string.button_ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK with a checked row saves; cancelling or dismissing the dialog keeps the old
        // value.
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0) {
            setValue("" + getEntryValues()[selectedIndex]);
            // The summary refresh passes the row index as text, and summaryListener looks that
            // text up among the entry values.
            summaryListener.onPreferenceChange(this, String.valueOf(selectedIndex));
        }
    }

}
