/*
 * Edits a remote station's baby name, sex, skin colour and microphone sensitivity. onResume leaves
 * for the parent activity if the monitor service or station data is missing. Otherwise it narrows
 * the sensitivity list to station-supported values, fills the skin colour palette, loads current
 * values and then starts listening for preference changes. Changes to the four remote keys set
 * settingsChanged, and onPause then sends one RemoteSettingsSetCommand over the station
 * connection. The reply updates the station's cached status and posts BEStationInfoUpdate. A
 * disconnect event finishes the host activity.
 */
package app.settings.prefs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.VideoQualityWarningPreferenceCategory;
import com.eldalix.android.babymonitor3g.view.colorpreference.ColorPreference;
import com.eldalix.android.babymonitor3g.view.colorpreference.ColorWithStroke;

import app.AppFlags;
import app.EventBusHolder;
import app.communication.rpc.command.RemoteSettingsSetCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.monitor.station.BabyProfile;
import app.monitor.station.BabyProfileJson;
import app.station.StationConnection;
import app.battery.BabyStationBattery;
import rpc.callback.RpcCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingsFragment extends SettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	public ListPreference microphoneSensitivityPreference;
	public ColorPreference skinColorPreference;
	public ListPreference sexPreference;
	public EditTextPreference nameEditPreference;

	public SharedPreferences sharedPreferences;

	public boolean settingsChanged = false;
	public boolean videoQualityChanged = false;

	/**
	 * preferenceToRemoveKey is stored as given, including null.
	 */
	public static RemoteSettingsFragment newInstance(String preferenceToRemoveKey) {

		RemoteSettingsFragment remoteSettingsFragment = new RemoteSettingsFragment();

		Bundle args = new Bundle();

		args.putInt("preferenceResource", R.xml.preferences_ps_remote_settings);
		args.putString("preferenceToRemoveKey", preferenceToRemoveKey);
		remoteSettingsFragment.setArguments(args);

		return remoteSettingsFragment;
	}

	/**
	 * Both onResume and onPause call this to decide whether the skin colour preference exists and
	 * is sent.
	 */
	public final boolean hasBabySkinColor() {
		return MonitorService.stationController.getStation().getConfig().functions.functions.contains("babySkinColor");
	}

	/**
	 * Event-bus callback on the main thread; it is ignored while finishing, and a lost connection
	 * closes the screen.
	 */
	public void onEventMainThread(BabyConnectedStation.BEConnectedStationState beConnectedStationState) {
		if (getActivity().isFinishing()) {
			return;
		}

		if (!beConnectedStationState.isConnected()) {
			getActivity().finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		final Activity hostActivity = getActivity();

		if (hostActivity == null) {
			return;
		}

		if (sharedPreferences != null) {
			// Tracking stops while paused; onResume registers again.
			sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		}

		// True only if a remote key changed since the last onResume, which resets the flag.
		if (settingsChanged) {

			// sex, name and skin color
			final BabyProfile babyProfile = new BabyProfile();
			babyProfile.babyName = (nameEditPreference.getText() != null ? nameEditPreference.getText() : "");
			// A null sexPreference sends an empty string for sex.
			babyProfile.babySex = (sexPreference != null ? sexPreference.getValue() : "");
			// When unsupported, skinColorPreference was removed in onResume, so it is only read
			// when supported.
			if (hasBabySkinColor()) {
				babyProfile.setSkinColor(skinColorPreference.getSelectedColor());
			}

			StationConnection stationConnection = MonitorService.stationController.getStation();

			String newSensitivity = microphoneSensitivityPreference.getValue();



			final RpcCommandBase setCommand = new RemoteSettingsSetCommand();

			try {
				// The legacy app sends only the name and the sensitivity.
				if (!AppFlags.legacyApp) {
					setCommand.params.put("babySex", babyProfile.babySex);
					setCommand.params.put("babySkinColor", babyProfile.skinColor);
				}

				setCommand.params.put("babyName", babyProfile.babyName);
				// A JSONException is swallowed and the partly filled command is still sent.
				setCommand.params.put("MicSensitivity", newSensitivity);
			}
			catch (JSONException e) {
			}

			// Replies may arrive off the UI thread, so toasts are posted to it, and isAdded guards
			// getString after detachment.
			stationConnection.sendRequest(setCommand, new RpcCallback() {
				@Override
				public void onResult(String method, final JSONObject result) {
					String newSensitivity = "";

					hostActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isAdded()) {
								Toast.makeText(hostActivity, getString(R.string.remote_settings_updated), Toast.LENGTH_SHORT).show();
							}
						}
					});

					BabyProfile newBabyProfile = new BabyProfile();

					// the profile is only read when the response carries a sensitivity
					try {
						// getString throws if MicSensitivity is absent, which skips the profile
						// and leaves newSensitivity empty so nothing is cached.
						String sensitivityValue = result.getString("MicSensitivity");

						try {
							// Absent fields default to empty strings; an error here keeps the
							// partial profile and still applies the sensitivity.
							newBabyProfile.babyName = result.has("babyName") ? result.getString("babyName") : "";
							newBabyProfile.babySex = result.has("babySex") ? result.getString("babySex") : "";
							if (result.has("babySkinColor")) {
								newBabyProfile.setSkinColor(result.getInt("babySkinColor"));
							}
						} catch (Exception e) {

						}

						newSensitivity = sensitivityValue;
					}
					catch (Exception e) {
					}



					BabyStationBattery babyStationBattery = MonitorService.stationController.getStation().getMediaSettings();


					// Example: the reply {"MicSensitivity":"3"} stores micSensitivity 3 and a
					// profile with an empty name and sex.
					if (!newSensitivity.isEmpty()) {
						babyStationBattery.status.micSensitivity = Integer.valueOf(newSensitivity);
						babyStationBattery.status.profile = newBabyProfile;
					}

					// Tells subscribers that the cached station info changed.
					EventBusHolder.bus.post(new BEStationInfoUpdate());
					EventBusHolder.bus.post(new BEStationInfoUpdate());
				}

				@Override
				public void onError(JSONObject error, Exception e) {
					hostActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isAdded()) {
								Toast.makeText(hostActivity, getString(R.string.remote_settings_cannot_update), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			});


		}



		// The exit animation is applied whether or not anything was sent.
		hostActivity.overridePendingTransition(R.anim.slide_no_move, R.anim.slide_out_bottom);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any missing piece navigates up with CLEAR_TOP. Below JELLY_BEAN it only returns, leaving
		// the preferences unfilled.
		if (!MonitorService.running || MonitorService.stationController == null ||
				MonitorService.stationController.getStation() == null ||
				MonitorService.stationController.getStation().getMediaSettings() == null) {

			Intent intent = androidx.core.app.NavUtils.getParentActivityIntent(getActivity());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getActivity().navigateUpTo(intent);
			}

			return;
		}

		// After 100 ms, the warning category takes the left padding of the video_quality_cellular
		// row so the two align.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				VideoQualityWarningPreferenceCategory videoQualityWarningPreferenceCategory = (VideoQualityWarningPreferenceCategory) findPreferenceByKey("pref_video_quality_warning");
				videoQualityWarningPreferenceCategory.setStartPadding(((ListPreference)findPreferenceByKey("video_quality_cellular")).getView(null, null).getPaddingLeft());
			}
		}, 100);

		microphoneSensitivityPreference = (ListPreference) findPreferenceByKey("remote_microphone_sensitivity");
		skinColorPreference = (ColorPreference) findPreferenceByKey("remote_baby_skin_color");
		sexPreference = (ListPreference) findPreferenceByKey("remote_baby_sex");
		nameEditPreference = (EditTextPreference) findPreferenceByKey("remote_baby_name");

		final BabyProfileJson babyProfileJson = MonitorService.stationController.getStation().getMediaSettings().status;

		final String name = babyProfileJson.profile.babyName;
		final String sex = babyProfileJson.profile.babySex;
		// The int becomes a string to match the ListPreference entry values.
		final String microphoneSensitivity = String.valueOf(babyProfileJson.micSensitivity);



		settingsChanged = false;

		final ArrayList<Integer> sensitivityValues = babyProfileJson.micSensitivityValues;

		// microphone sensitivity
		ArrayList<CharSequence> entryValues = new ArrayList<CharSequence>();
		ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
		CharSequence allEntries[] = microphoneSensitivityPreference.getEntries();
		CharSequence allEntryValues[] = microphoneSensitivityPreference.getEntryValues();

		// see only sensitivity values that are supported by PS
		for (int i = 0; i < allEntryValues.length; i++) {
			if (sensitivityValues.indexOf(Integer.valueOf(Integer.valueOf(allEntryValues[i].toString()))) != -1) {

				entryValues.add(allEntryValues[i]);
				entries.add(allEntries[i]);

			}
		}

		// skin color
		if (hasBabySkinColor()) {
			final ArrayList<Integer> availableSkinColorsIds = babyProfileJson.skinColorValues;
			ArrayList<BabyProfile.SkinColor> skinColors = new ArrayList<BabyProfile.SkinColor>();

			// Ids with no matching SkinColor are skipped.
			for (int skinColorId: availableSkinColorsIds) {
				if (BabyProfile.findSkinColor(skinColorId) != null) {
					skinColors.add(BabyProfile.findSkinColor(skinColorId));
				}
			}

			ArrayList<ColorWithStroke> skinColorList = new ArrayList<ColorWithStroke>(skinColors.size());

			for (BabyProfile.SkinColor sc : skinColors) {
				skinColorList.add(new ColorWithStroke(sc.skinId, sc.getColorHex(), sc.getShadeHex(), sc.getLabel()));
			}
			skinColorPreference.setColors(skinColorList);
			skinColorPreference.setSelectedColor(babyProfileJson.profile.skinColor);
		} else {
			removePreferenceFromTree(skinColorPreference);
		}


		// Entries and values are replaced together so their indices stay paired before setValue
		// selects the current one.
		microphoneSensitivityPreference.setEntries(entries.toArray(new CharSequence[0]));
		microphoneSensitivityPreference.setEntryValues(entryValues.toArray(new CharSequence[0]));
		microphoneSensitivityPreference.setValue(microphoneSensitivity);

		// sex preference
		if (sexPreference != null) {
			sexPreference.setValue(sex);
		}

		// name preference
		nameEditPreference.setText(name);

		bindPreferences();

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Registered only after the setValue and setText calls above, so filling the form does not
		// count as a change.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The four remote keys trigger a send in onPause; the two video keys only set
		// videoQualityChanged.
		if (key.equals("remote_microphone_sensitivity") ||
				key.equals("remote_baby_sex") ||
				key.equals("remote_baby_name") ||
				key.equals("remote_baby_skin_color")) {
			settingsChanged = true;
		}

		if (key.equals("video_quality_cellular") ||
				key.equals("video_quality_wifi")) {
			videoQualityChanged = true;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
