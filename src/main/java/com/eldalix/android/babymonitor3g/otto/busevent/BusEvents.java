package com.eldalix.android.babymonitor3g.otto.busevent;

import com.eldalix.android.babymonitor3g.lullabies.Lullaby;
import com.eldalix.android.babymonitor3g.monitoring.MonitoringEventRecord;
import com.eldalix.android.babymonitor3g.voicecommand.VoiceCommand;

import java.util.Date;

/**
 * This class contains all event objects which are shared
 * via Otto library (event bus)
 */

public final class BusEvents
{
    public static class InitializationManagerStatus
    {
        public int status;

        public InitializationManagerStatus(int status)
        {
            this.status = status;
        }
    }

    public static class BabyAwakeState
    {
        public boolean awake;
        public int awakeLevel;

        public BabyAwakeState(boolean awake, int awakeLevel)
        {
            this.awake = awake;
            this.awakeLevel = awakeLevel;
        }
    }

    /**
     * Otto dispatches by event class, so these empty classes carry meaning through their type
     * alone; subscribers need no fields to tell them apart.
     */
    public static class PSNightModeDisplayOnClick
    {
    }

    public static class BSAwakeDisplayOnClick
    {
    }

    public static class PSNightModeAnyButtonOnClick
    {
    }


    public static class BabyStationBatteryLevelChanged
    {
        /**
         * Kept private so receivers read the level only as a percent through getBatteryPercent.
         */
        private final double batteryLevel;
        public final int state;

        public BabyStationBatteryLevelChanged(double batteryLevel, int state)
        {
            this.batteryLevel = batteryLevel;
            this.state = state;
        }

        /**
         * Converts the fractional level to a rounded percent, e.g. 0.456 becomes 45.6 and rounds
         * to 46. Math.round returns a long that is narrowed to byte, so results above 127 wrap to
         * negative values; levels must stay at or below 1.27.
         */
        public final byte getBatteryPercent()
        {
            return (byte) Math.round(batteryLevel * 100);
        }
    }

    public static class BatteryLevelChangedOnMyDevice
    {
        public final double batteryLevel;
        public final int state;

        public BatteryLevelChangedOnMyDevice(double batteryLevel, int state)
        {
            this.batteryLevel = batteryLevel;
            this.state = state;
        }
    }

    public static class ConnectedStationConnectionChange
    {
    }

    public static class MuteModeChanged
    {
        public boolean muted;

        public MuteModeChanged(boolean muted)
        {
            this.muted = muted;
        }
    }

    public static class NewMonitoringEvent {
        Date timestamp;
        public MonitoringEventRecord event;

        public NewMonitoringEvent(MonitoringEventRecord event, Date timestamp) {
            this.timestamp = timestamp;
            this.event = event;
        }

        /**
         * Only event type 1 counts as an alert. The event must not be null, or this throws a
         * NullPointerException.
         */
        public final boolean isAlertEvent()
        {
            return event.type == 1;
        }
    }

    public static class StartMonitoringEvent {}

    public static class VoiceCommandListChange {
        public final long listVersion;

        public VoiceCommandListChange(long listVersion) {
            this.listVersion = listVersion;
        }
    }

    public static class VoiceCommandPlayerStateUpdated {

        public final VoiceCommand player;

        /**
         * Playing and loading are separate flags, so the player can report both at once.
         */
        public final boolean playing, loading;

        public VoiceCommandPlayerStateUpdated(VoiceCommand player, boolean playing, boolean loading) {
            this.player = player;
            this.playing = playing;
            this.loading = loading;
        }


    }

    public static class LullabyPlayerStateUpdated {

        public final Lullaby player;

        public final boolean playing, loading;

        public LullabyPlayerStateUpdated(Lullaby player, boolean playing, boolean loading) {
            this.player = player;
            this.playing = playing;
            this.loading = loading;
        }
    }

    public static class BabyStationManagerAnyConnectedStationConnectionChanged
    {

    }

    public static class DialogFragmentButtonClick
    {
        public final int button;

        public DialogFragmentButtonClick(int button)
        {
            this.button = button;
        }
    }

    public static class CannotRenderVideoCpuIsSlow
    {

    }
}
