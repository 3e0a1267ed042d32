/*
 * Base fragment for the parent-side monitoring screen. Subclasses draw everything through the
 * abstract show and apply methods and register two visual styles in initStyles. This class holds
 * the connected station and picks the current style from the station's status message and skin
 * color. It also turns event-bus events into those show calls. A runnable reposts itself on the
 * handler to refresh the monitoring-time and last-noise texts about once a second, redrawing only
 * when the text changes. onResume registers on the bus and starts the timer, and onPause stops
 * both. A global screenshot flag replaces all station data with fixed preview values.
 */
package app.pairing.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.EventBusHolder;
import app.lullaby.LullabyItem;
import app.monitor.station.BabyProfile;
import app.schedule.ScheduleTuning;
import app.settings.xmpp.AppSettings;
import app.station.ActiveFlags;

import java.util.HashMap;

public abstract class BabyMonitorFragment extends Fragment {

    /**
     * Non-static inner class, so its text getters can call the enclosing fragment's getString and
     * pass that fragment to getBabyName.
     */
    public class BabyVisualStyle {

        public BabyGender gender;
        public int primaryColor;
        /**
         * colorForDuration reads indices 0 to 2, so this needs at least three entries.
         */
        public int colors[];

        /**
         * The constructor leaves this unset. refreshStation, onResume or the screenshot branch of
         * the station-info handler fills it in.
         */
        public BabyProfile.SkinColor skinColor;

        public BabyVisualStyle(BabyGender gender, int primaryColor, int colors[]) {
            super();
            this.gender = gender;
            this.colors = colors;
            this.primaryColor = primaryColor;
        }

        public String getAwakeText() {
            return getString(R.string.ps_baby_awake, getBabyName(BabyMonitorFragment.this));
        }

        public String getSleepingText() {
            return getString(R.string.ps_baby_sleeping, getBabyName(BabyMonitorFragment.this));
        }

        /**
         * Maps time since the last noise to a band color. Under 120000 ms gives colors[0], under
         * 300000 ms gives colors[1], under 780000 ms gives colors[2], and 780000 ms or more gives
         * 0. For example, 300000 ms is not under 300000, so the screenshot previews land on
         * colors[2].
         */
        public static int colorForDuration(BabyVisualStyle babyVisualStyle, long elapsedMs) {
            int color = 0;
            if (elapsedMs < 120000) {
                color = babyVisualStyle.colors[0];
            } else if (elapsedMs < 300000) {
                color = babyVisualStyle.colors[1];
            } else if (elapsedMs < 780000) {
                color = babyVisualStyle.colors[2];
            }
            return color;
        }
    }

    /**
     * Keyed by gender, so registering a second style for the same gender replaces the first.
     * onCreate requires two entries after initStyles.
     */
    public HashMap<BabyGender, BabyVisualStyle> stylesByGender = new HashMap<>();

    /**
     * Null after onCreate until refreshStation or onResume picks a style. getBabyName and the
     * timer both read it.
     */
    public BabyVisualStyle styleCurrent;
    /**
     * Stays null in screenshot mode, because onCreate returns before fetching a station.
     */
    public BabyConnectedStation connectedStation;

    public Handler handler = new Handler();

    /**
     * True while an error from showAudioError is on screen, and awake/asleep events are ignored
     * meanwhile. It is cleared when showDisconnected runs.
     */
    public boolean connectionErrorShown = false;
    public BabyGender babyGender = BabyGender.BABY_BOY;
    /**
     * The last texts the timer drew. Each tick compares against them so views redraw only on
     * change, and onResume resets both to "".
     */
    public String lastNoiseText = "";
    public String lastMonitoringTimeText = "";
    /**
     * Makes the next tick redraw the last-noise line even if its text is unchanged, since a style
     * change alters its color.
     */
    public boolean forceNoiseRefresh = true;

    public enum BabyGender {
        BABY_GIRL, BABY_BOY, BABY_NOT_SELECTED
    }

	public abstract void showBabyAsleep();

	public abstract void showConnectionState(boolean isConnected);

    public abstract void showVoiceCommandState(boolean playing, String title, boolean loading);

    public abstract void showBatteryLevel(byte level, int state);

    public abstract void applyStyle(BabyVisualStyle babyVisualStyle);

    public abstract void initStyles();

    public abstract void showDisconnected();

    public abstract void showBabyAwake(int awakeLevel);

    public abstract void showAudioError(int xmppStatus, String errorTitle, String errorText);

    public abstract void showLastNoise(Spanned s, int color);

    public abstract void showMonitoringTime(String monitoringTime);

    public abstract void showLullabyState(boolean playing, String title, boolean loop, boolean loading);

    /**
     * Reposts itself at the end, so it ticks about once a second. In screenshot mode it draws
     * fixed preview text and returns before reposting, so it runs only once per post.
     */
    public Runnable updateTimeTask = new Runnable() {

		@Override
		public void run() {

            if (AppFlags.isScreenshotMode) {
                String timeAgo = AppUtils.formatTimeAgo(getActivity(), 300000L);
                showLastNoise(Html.fromHtml(getString(R.string.ps_preview_last_noise) + " <u>" + timeAgo + "</u>"), BabyVisualStyle.colorForDuration(styleCurrent, 300000));
                return;
            }

			if (connectedStation != null) {
				final long lastConnectTime = connectedStation.getLastConnectTime();
                // Monitoring time counts from the station's last connect time. From 3600000 ms on,
                // the formatter gets true as its second argument: 90 minutes takes the true path,
                // 59 minutes the false one.
                long sinceConnectMs = System.currentTimeMillis() - lastConnectTime;
                String timeAgo = null;
                if (sinceConnectMs < 3600000) {
                    timeAgo = AppUtils.formatLocalizedDuration(sinceConnectMs, false);
                } else {
                    timeAgo = AppUtils.formatLocalizedDuration(sinceConnectMs, true);
                }

                if (lastMonitoringTimeText.equals(timeAgo) == false) {
                    showMonitoringTime(timeAgo);
                }
                lastMonitoringTimeText = timeAgo;

                final long lastNoiseTime = connectedStation.getLastActivityTime();
                // The elapsed time picks the band color through colorForDuration. The shown text
                // comes from formatTimeAgo on the raw timestamp.
                long lastNoiseTimeDifference = System.currentTimeMillis() - lastNoiseTime;
                String lastNoiseDate = AppUtils.formatTimeAgo(getActivity(), lastNoiseTime);

                if (lastNoiseText.equals(lastNoiseDate) == false || forceNoiseRefresh) {
                    showLastNoise(Html.fromHtml(getString(R.string.ps_preview_last_noise) + " <u>" + lastNoiseDate + "</u>"), BabyVisualStyle.colorForDuration(styleCurrent, lastNoiseTimeDifference));
                    lastNoiseText = lastNoiseDate;
                    forceNoiseRefresh = false;
                }
			}

			// Keeps the loop going while resumed. onPause and refreshStation remove pending runs.
			handler.postDelayed(updateTimeTask, 1000);
		}
	};

    public void registerStyle(BabyVisualStyle babyVisualStyle) {
        stylesByGender.put(babyVisualStyle.gender, babyVisualStyle);
    }

    /**
     * In screenshot mode it returns a fixed sample name, the boy name for a BABY_BOY style and the
     * girl name otherwise, so styleCurrent must be set. Otherwise it reads the name from the
     * station's media settings, so connectedStation must be set.
     */
    public static String getBabyName(BabyMonitorFragment babyMonitorFragment) {
        return AppFlags.isScreenshotMode ? (babyMonitorFragment.styleCurrent.gender.equals(BabyGender.BABY_BOY) ? babyMonitorFragment.getString(R.string.screenshots_ps_baby_boy_name) : babyMonitorFragment.getString(R.string.screenshots_ps_baby_girl_name)) : babyMonitorFragment.connectedStation.getMediaSettings().getBabyName();
    }

    /**
     * Feeds a battery event straight into the bus handler below, so the view updates without
     * waiting for the bus. Screenshot mode passes ScheduleTuning.factor as level and 1 as state.
     */
    public void notifyBatteryLevel(String stationName) {
        if (AppFlags.isScreenshotMode) {
            onEventMainThread(new BusEvents.BabyStationBatteryLevelChanged(ScheduleTuning.factor, 1));
        } else {
            onEventMainThread(new BusEvents.BabyStationBatteryLevelChanged(connectedStation.getMediaSettings().level, connectedStation.getMediaSettings().state));
        }
    }

    /**
     * Only a status message of exactly "_girl" selects the girl style, and anything else gets the
     * boy style. It then attaches a skin color, applies the style and restarts the timer so texts
     * redraw at once. Screenshot mode only applies the boy style.
     */
    public void refreshStation() {
        if (AppFlags.isScreenshotMode) {
            styleCurrent = stylesByGender.get(BabyGender.BABY_BOY);
            applyStyle(styleCurrent);
        } else {
            if (connectedStation.getMediaSettings().getStatusMessage().equals("_girl")) {
                styleCurrent = stylesByGender.get(BabyGender.BABY_GIRL);
            } else {
                styleCurrent = stylesByGender.get(BabyGender.BABY_BOY);
            }

            BabyProfile.SkinColor skinColor;
            // The catch handles any null along the status.profile chain. That case and an unknown
            // key both fall back to SKIN_COLORS.get(1).
            try {
                skinColor = BabyProfile.findSkinColor(connectedStation.getMediaSettings().status.profile.skinColor);
            } catch (NullPointerException e) {
                skinColor = null;
            }
            if (skinColor == null) {
                skinColor = BabyProfile.SKIN_COLORS.get(1);
            }

            styleCurrent.skinColor = skinColor;
            applyStyle(styleCurrent);

            // Set because the new style changes the last-noise color even when its text stays the
            // same.
            forceNoiseRefresh = true;

            // Update text views now.
            handler.removeCallbacks(updateTimeTask);
            handler.post(updateTimeTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initStyles must leave two entries in stylesByGender. refreshStation and onResume look up
        // the BABY_BOY and BABY_GIRL entries.
        initStyles();
        if (stylesByGender.size() != 2) {
            throw new RuntimeException("We didn't setup baby visual styles correctly.");
        }

        // Screenshot mode never reads a real station.
        if (AppFlags.isScreenshotMode) return;

        if (MonitorService.stationController != null) {
            this.connectedStation = MonitorService.stationController.getStation();
        } else {
            this.connectedStation = null;
        }

        // Without a controller or a station there is nothing to show, so the hosting activity is
        // closed.
        if (connectedStation == null && getActivity() != null) {
            getActivity().finish();
        }

        // Cleared so no style is assumed before refreshStation chooses one from the station.
        styleCurrent = null;
    }

    public void onEventBackgroundThread(BusEvents.BabyAwakeState state) {
        // Awake and asleep updates are held back while a connection error is shown, so they don't
        // replace it.
        if (connectionErrorShown) return;

        if (state.isAwake() == true) {
            showBabyAwake(state.getAwakeLevel());

        } else {
            showBabyAsleep();
        }
    }

    public void onEventMainThread(BabyConnectedStation.BEConnectedStationState state) {

        // getActivity() must be non-null here. The method returns early while the activity is
        // closing.
        if (getActivity().isFinishing()) return;

        ActiveFlags af = state.getAudioState();
        if (af.isAnyActive() == false) {

            // When no flag is active, the disconnected view is shown and the error flag cleared.
            showDisconnected();
            connectionErrorShown = false;

        } else {

            String errorTitle;
            String errorText = "";
            if (af.isAudioActive()) {
                errorTitle = getString(R.string.ps_error_audio_lost_title);
                // Only -101 and -100 set a specific text. Any other code leaves the text empty.
                switch (af.audioActive) {
                    case -101:
                        errorText = getString(R.string.ps_error_audio_lost_temporary_text);
                        break;
                    case -100:
                        errorText = getString(R.string.ps_error_audio_lost_background_mode_text);
                        break;
                }
            } else {
                errorTitle = "";
            }

            // Runs after the audio check, so when both are active the video title wins. The audio
            // text survives only if the video code matches no case.
            if (af.isVideoActive()) {
                errorTitle = getString(R.string.error_connection_lost_title);
                // -12, -11 and -10 share one text, and -1 selects another.
                switch (af.videoActive) {
                    case -12:
                        errorText = getString(R.string.ps_error_baby_station_disconnected);
                        break;
                    case -11:
                        errorText = getString(R.string.ps_error_baby_station_disconnected);
                        break;
                    case -10:
                        errorText = getString(R.string.ps_error_baby_station_disconnected);
                        break;
                    case -1:
                        errorText = getString(R.string.ps_error_connection_lost_text);
                        break;
                }
            }

            showAudioError(state.getLastXmppStatus(), errorTitle, errorText);
            connectionErrorShown = true;
        }

        {
            // Zobrazenie stavu video streamu.
            if (state.isWebRtcConnected()) {
                AppSettings settings = AppSettings.getInstance(getActivity());
                boolean cellularVideoAllowed = settings.getBoolean("p2p_video_cellular");
                boolean stationOnWifi = connectedStation.isOnWifi();
                boolean ownOnWifi = MonitorService.stationController.isWifiConnected();

                String trace = "We are connected to WebRTC, isPossibleUseVideoOnCellular = " + cellularVideoAllowed
                        + ", isConnectedStationOnWifi = " + stationOnWifi
                        + ", isOnWifi = " + ownOnWifi;

                // Video counts as connected when cellular video is allowed, or when both devices
                // are on WiFi. Example: cellular video off, station on WiFi and this device on
                // cellular gives false.
                if (cellularVideoAllowed || (stationOnWifi && ownOnWifi)) {
                    showConnectionState(true);
                } else {
                    showConnectionState(false);
                }
            } else {
                showConnectionState(false);
            }
        }
    }

    /**
     * In screenshot mode it builds a fresh style for babyGender (BABY_BOY unless changed) and
     * shows a fixed 300000 ms last-noise preview. Otherwise it updates the connection state and
     * re-runs refreshStation.
     */
    public void onEventMainThread(BEStationInfoUpdate update) {
        if (AppFlags.isScreenshotMode) {
            BabyVisualStyle styleA;
            if (babyGender.equals(BabyGender.BABY_GIRL)) {
                styleA = new BabyVisualStyle(BabyGender.BABY_GIRL, getResources().getColor(R.color.girl_station_primary_text_color), new int[] {getResources().getColor(R.color.girl_station_secondary_1_text_color), getResources().getColor(R.color.girl_station_secondary_2_text_color), getResources().getColor(R.color.girl_station_secondary_3_text_color)});
                styleA.skinColor = BabyProfile.SKIN_COLORS.get(1);
            } else {
                styleA = new BabyVisualStyle(BabyGender.BABY_BOY, getResources().getColor(R.color.boy_station_primary_text_color), new int[] {getResources().getColor(R.color.boy_station_secondary_1_text_color), getResources().getColor(R.color.boy_station_secondary_2_text_color), getResources().getColor(R.color.boy_station_secondary_3_text_color)});
                styleA.skinColor = BabyProfile.SKIN_COLORS.get(1);
            }

            styleCurrent = styleA;
            applyStyle(styleCurrent);
            String lastNoiseTimeAsString = AppUtils.formatTimeAgo(getActivity(), 300000L);
            showLastNoise(Html.fromHtml(getString(R.string.ps_preview_last_noise) + " <u>" + lastNoiseTimeAsString + "</u>"), BabyVisualStyle.colorForDuration(styleCurrent, 300000));
            return;
        }

        // Until media settings exist, refreshStation could not read the status message, so the
        // update is dropped.
        if(connectedStation.getMediaSettings() == null) {
            return;
        }

        if (AppFlags.isDebugMode) {
        }

        showConnectionState(connectedStation.isAvailable());
        refreshStation();
    }

    public void onEventMainThread(BusEvents.BabyStationBatteryLevelChanged stateChanged) {
        showBatteryLevel(stateChanged.getLevel(), stateChanged.getState());
    }

    public void onEventMainThread(BusEvents.LullabyPlayerStateUpdated stateUpdated) {
        // Assumes the player's current item is a LullabyItem and passes on its loop flag.
        showLullabyState(stateUpdated.getPlayerState().isActive, stateUpdated.getPlayerState().getTitle(), ((LullabyItem) stateUpdated.getPlayerState().current).loop, stateUpdated.isLoading());
    }

    public void onEventMainThread(BusEvents.VoiceCommandPlayerStateUpdated state) {
        showVoiceCommandState(state.getPlayerState().isActive, state.getPlayerState().getTitle(), state.hasError());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer and leaving the bus together keeps a paused fragment from redrawing
        // or receiving events.
        handler.removeCallbacks(updateTimeTask);
        EventBusHolder.EventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHolder.EventBus.register(this);

        // Cleared so the first tick redraws both texts.
        lastNoiseText = "";
        lastMonitoringTimeText = "";

        if (AppFlags.isScreenshotMode) {
            styleCurrent = stylesByGender.get(BabyGender.BABY_BOY);

            BabyProfile.SkinColor sk = BabyProfile.SKIN_COLORS.get(1);
            styleCurrent.skinColor = sk;
            applyStyle(styleCurrent);

            refreshStation();
            notifyBatteryLevel(getString(R.string.screenshots_bs_monitoring_device));

            // Update now.
            handler.post(updateTimeTask);
            showBabyAsleep();
            showMonitoringTime(getString(R.string.screenshots_ps_monitoring_time));
        } else {
            refreshStation();
            // Replays the current connection state through the bus handler so the error and video
            // indicators match the station at once. Requires MonitorService.stationController to
            // be non-null.
            onEventMainThread(MonitorService.stationController.getStation().getConnectedState());
            showConnectionState(connectedStation.isAvailable());
            // Update now.
            handler.post(updateTimeTask);
        }
    }
}
