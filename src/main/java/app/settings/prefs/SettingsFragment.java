/*
 * Builds a preference screen from a resource id passed in the fragment arguments, optionally
 * removes one preference, and then gives every list, edit-text and switch preference in the tree a
 * change listener. Each of these is then run once through its listener with its current value, so
 * summaries and dependent enabled states start correct. Nested preference screens open as their
 * own dialogs, rebuilt to wrap the screen's list under a toolbar with a back arrow. The key of the
 * last one opened is saved across recreation and reopened shortly after onCreate. On tablets the
 * list is resized to the height of all its rows once the first layout completes.
 */
package app.settings.prefs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.eldalix.android.babymonitor3g.R;

import app.settings.xmpp.AppSettings;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Key of the most recently shown nested screen; it is written to saved state so onCreate can
     * reopen that screen after recreation.
     */
    public String nestedScreenKey;
    /**
     * Key read from the arguments in onCreate; null means nothing is removed.
     */
    public String preferenceToRemoveKey;

    @Override
    public void onResume() {
        super.onResume();
    }

    public Preference.OnPreferenceChangeListener listPreferenceListener = (preference, newValue) -> {

        String value = (String) newValue;
        ListPreference listPreference = (ListPreference) preference;
        int index = listPreference.findIndexOfValue(value);

        // A value that matches no entry, such as an unset value during binding, is rejected and
        // leaves the summary unchanged.
        if (index == -1) {
            return false;
        }

        if (getActivity() != null) {
            AppSettings appSettings = AppSettings.getInstance(getActivity());

            // The preview plays only when the choice differs from what AppSettings returns, so
            // binding with the value AppSettings already reports stays silent.
            if (preference.getKey().equals("disconnect_alert_sound") && !value.equals(appSettings.getDisconnectAlertSound())) {

                // preview the selected sound
                app.icons.AppUtils.playSound(getActivity(), appSettings.getAlertSoundResource(value));
            }
        }

        // Shows the human-readable entry, not the stored value; for example, index 2 shows the
        // third entry label.
        preference.setSummary(listPreference.getEntries()[index]);

        return true;
    };

    public Preference.OnPreferenceChangeListener editTextPreferenceListener = EditTextSummaryListener.instance;

    public Preference.OnPreferenceChangeListener switchPreferenceListener = (preference, newValue) -> {

        boolean enabled = (boolean) newValue;

        // The three dependent keys must exist in the same resource whenever this switch does,
        // because the findPreference results are used without a null check.
        if ( preference.getKey().equals("disconnect_alert_sound_enabled")) {

            if (enabled) {

                findPreference("disconnect_alert_sound_repeat").setEnabled(true);
                findPreference("disconnect_alert_sound_delay").setEnabled(true);
                findPreference("disconnect_alert_sound").setEnabled(true);

            } else {

                findPreference("disconnect_alert_sound_repeat").setEnabled(false);
                findPreference("disconnect_alert_sound_delay").setEnabled(false);
                findPreference("disconnect_alert_sound").setEnabled(false);
            }
        }

        return true;
    };

    /**
     * Expects a String or null, and a null text clears the summary; a preference that is not an
     * EditTextPreference throws ClassCastException at the cast.
     */
    public static boolean setEditTextSummary(Preference preference, Object value) {

        String stringValue = (String) value;
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        editTextPreference.setSummary(stringValue);

        return true;
    }

    public static boolean setSummaryFromValue(Preference preference, Object value) {

        preference.setSummary((String) value);

        return true;
    }

    public void bindEditTextPreference(EditTextPreference preference) {

        preference.setOnPreferenceChangeListener(editTextPreferenceListener);
        // Running the listener once with the current text fills in the summary before any user
        // edit.
        editTextPreferenceListener.onPreferenceChange(preference, preference.getText());
    }

    public void bindListPreference(ListPreference preference) {

        preference.setOnPreferenceChangeListener(listPreferenceListener);
        // The initial run sets the summary to the current entry label; an unset value matches no
        // entry, so the summary declared in the resource stays.
        listPreferenceListener.onPreferenceChange(preference,
                preference.getValue());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getMeasuredWidth is zero until layout, so measuring is deferred to a global layout
        // listener instead of being done here.
        if(app.icons.AppUtils.isTablet(getActivity()) && getView() != null){
            ListView listView = (ListView) getView().findViewById(android.R.id.list);

            ListHeightListener listHeightListener = new ListHeightListener(this, listView);

            listView.getViewTreeObserver().addOnGlobalLayoutListener(listHeightListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt yields 0 when the key is absent, so 0 means no resource id was supplied.
        int prefResource = getArguments().getInt("preferenceResource");

        if(prefResource == 0){
            throw new IllegalArgumentException("preferenceResource is not set.");
        }

        addPreferencesFromResource(prefResource);

        preferenceToRemoveKey = getArguments().getString("preferenceToRemoveKey");

        if(preferenceToRemoveKey != null) {
            // Removal runs before binding, so the removed preference never gets a listener; a key
            // absent from the resource fails fast.
            Preference preferenceToRemove = findPreferenceByKey(preferenceToRemoveKey);

            if (preferenceToRemove == null) {
                throw new IllegalStateException("Preference " + preferenceToRemoveKey + " was not found.");
            }

            removePreferenceFromTree(preferenceToRemove);
        }

        if(savedInstanceState != null){

            String prefKey = savedInstanceState.getString("nested_pref_key");

            if(prefKey != null) {
                Handler handler = new Handler();
                Runnable runnable = () -> {
                    showNestedScreenDialog((PreferenceScreen)findPreferenceByKey(prefKey));
                };

                // The short delay runs the reopen after onCreate returns, giving the restored
                // screen a chance to have its dialog; if getDialog() is still null, the call does
                // nothing.
                handler.postDelayed(runnable, 10L);
            }
        }

        bindPreferences();
    }

    public Preference findPreferenceByKey(String key){
        return findPreference(key);
    }

    public void bindPreferences(){

        bindPreferenceGroup((PreferenceGroup)getPreferenceScreen());
    }

    public final void bindPreferenceGroup(PreferenceGroup preferenceGroup) {
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);

            // Screens and categories are groups, so recursion reaches leaves at any depth; list
            // and edit-text preferences are DialogPreference subclasses, so they must be tested
            // before the DialogPreference branch.
            if(preference instanceof PreferenceScreen || preference instanceof PreferenceCategory){

                bindPreferenceGroup((PreferenceGroup)preference);

            }
            else if (preference instanceof ListPreference) {

                bindListPreference((ListPreference) preference);

            } else if (preference instanceof EditTextPreference) {

                bindEditTextPreference((EditTextPreference) preference);

            } else if (preference instanceof SwitchPreference) {

                bindSwitchPreference((SwitchPreference) preference);

            } else if (preference instanceof DialogPreference) {

                // nothing to bind for dialog preferences
            }
        }
    }

    public void bindSwitchPreference(SwitchPreference preference) {

        // Applying the current checked state enables or disables the dependent alert preferences
        // before the screen is shown.
        preference.setOnPreferenceChangeListener(switchPreferenceListener);
        // apply the current state
        switchPreferenceListener.onPreferenceChange(preference, preference.isChecked());
    }

    /**
     * Removes preference from the main screen or from one of its categories
     */
    public void removePreferenceFromTree(Preference preferenceToRemove){

        if(preferenceToRemove == null){

            return;
        }

        if(getPreferenceScreen() == null){
            return;
        }

        // remove from main screen if it is there
        if(getPreferenceScreen().removePreference(preferenceToRemove)){
            return;
        }

        // Only the main screen and its direct categories are searched, so preferences inside
        // nested screens are not reached; the first successful removal ends the search.
        for(int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++){

            Preference preference = getPreferenceScreen().getPreference(i);

            if(preference instanceof PreferenceCategory){
                for(int j = 0; j < ((PreferenceCategory) preference).getPreferenceCount(); j++){

                    if(((PreferenceCategory) preference).removePreference(preferenceToRemove)){
                        return;
                    }
                }

            }
        }
    }

    /**
     * Displays a preference screen as a dialog with custom toolbar.
     */
    public void showNestedScreenDialog(PreferenceScreen preferenceScreen){

        // The key is recorded before the checks below, so it is saved even when the dialog cannot
        // be decorated.
        nestedScreenKey = preferenceScreen.getKey();

        final Dialog dialog = preferenceScreen.getDialog();

        if(dialog == null) {
            return;
        }

        final Activity activity = getActivity();

        // Without an attached activity there is no context to inflate the toolbar layout with.
        if(activity == null || !isAdded()){
            return;
        }

        ViewGroup contentView = (ViewGroup)dialog.findViewById(android.R.id.content);
        // The first child of the dialog content is the list the screen built; it is captured
        // before removeAllViews so it is detached and can be re-added below, since adding a view
        // that still has a parent throws.
        ViewGroup rootView = (ViewGroup)contentView.getChildAt(0);

        contentView.removeAllViews();

        RelativeLayout settingsLayout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.ps_settings_activity, contentView, false);
        Toolbar toolbar = (Toolbar) settingsLayout.findViewById(R.id.toolbar);
        toolbar.setTitle(preferenceScreen.getTitle());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes only this nested dialog, returning to the parent screen.
                dialog.dismiss();
            }
        });

        FrameLayout frameLayout = (FrameLayout)settingsLayout.findViewById(R.id.content_frame);
        frameLayout.addView(rootView);
        contentView.addView(settingsLayout);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {

        super.onPreferenceTreeClick(preferenceScreen, preference);

        // If the user has clicked on a preference screen, set up the screen
        if (preference instanceof PreferenceScreen) {

            String key = preference.getKey();

            new StringBuilder("pref key ").append(key).toString();

            PreferenceScreen currentScreen = (PreferenceScreen)preference;

            // showNestedScreenDialog does nothing when this screen has no dialog yet.
            showNestedScreenDialog(currentScreen);

        }

        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The key is stored only when a nested screen was shown, so otherwise onCreate reopens
        // nothing.
        if(nestedScreenKey != null){
            state.putString("nested_pref_key", nestedScreenKey);
        }

        state.putString("preferenceToRemoveKey", preferenceToRemoveKey);
    }

    public static int measureListHeight(SettingsFragment f, ListView list){

        ListAdapter listAdapter = list.getAdapter();

        int padding = list.getPaddingBottom() + list.getPaddingTop();
        int dividerHeight = list.getDividerHeight();
        int totalHeight = padding;
        // Rows are measured at the list's content width so that wrapped text gets its real height,
        // while the UNSPECIFIED height lets each row report its natural height.
        int width = list.getMeasuredWidth() - (list.getPaddingLeft() + list.getPaddingRight());

        for (int i = 0; i < listAdapter.getCount(); i++) {

            // Passing null as the convert view builds a fresh row view for each position.
            View listItem = listAdapter.getView(i, null, list);

            listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();
        }
        // Worked example: padding 8+8, three rows of 48 and a divider of 2 give 16 + 144 + 2*(3-1)
        // = 164.
        totalHeight += dividerHeight * (listAdapter.getCount() - 1);

        return totalHeight;
    }
}
