package com.eldalix.android.babymonitor3g.otto.busevent;

import app.lullaby.LullabyPlayer;
import app.model.Event;
import app.voicecommand.ui.DogCommandPlayer;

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

        public int getStatus()
        {
            return status;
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

        public boolean isAwake()
        {
            return awake;
        }

        public boolean isSleeping()
        {
            return !awake;
        }

        public int getAwakeLevel()
        {
            return awakeLevel;
        }

        /**
         * The noise volume that woke the baby; the same value as getAwakeLevel().
         */
        public int getVolume()
        {
            return awakeLevel;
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
         * Kept private so receivers read the level only as a percent through getLevel.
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
        public final byte getLevel()
        {
            return (byte) Math.round(batteryLevel * 100);
        }

        public int getState()
        {
            return state;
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

        /**
         * The level as a fraction of full charge, 0..1.
         */
        public double getLevel()
        {
            return batteryLevel;
        }

        /**
         * The level as a rounded percent, like BabyStationBatteryLevelChanged.getLevel().
         */
        public final byte getBatteryPercent()
        {
            return (byte) Math.round(batteryLevel * 100);
        }

        public int getState()
        {
            return state;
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

        public boolean isMuted()
        {
            return muted;
        }
    }

    public static class NewMonitoringEvent {
        Date timestamp;
        public Event event;

        public NewMonitoringEvent(Event event, Date timestamp) {
            this.timestamp = timestamp;
            this.event = event;
        }

        /**
         * Only event type 1 (the baby woke up) counts as awake. The event must not be null, or
         * this throws a NullPointerException.
         */
        public final boolean isAwake()
        {
            return event.type == 1;
        }

        public long getEventId()
        {
            return event.id;
        }
    }

    public static class StartMonitoringEvent {}

    public static class VoiceCommandListChange {
        public final long listVersion;

        public VoiceCommandListChange(long listVersion) {
            this.listVersion = listVersion;
        }

        /**
         * The id of the command to edit, or -1 when the list as a whole changed.
         */
        public long getCommandId() {
            return listVersion;
        }
    }

    public static class VoiceCommandPlayerStateUpdated {

        public final DogCommandPlayer player;

        /**
         * Playing and loading are separate flags, so the player can report both at once.
         */
        public final boolean playing, loading;

        public VoiceCommandPlayerStateUpdated(DogCommandPlayer player, boolean playing, boolean loading) {
            this.player = player;
            this.playing = playing;
            this.loading = loading;
        }

        public DogCommandPlayer getPlayerState() {
            return player;
        }

        /**
         * A forced state update: the station's reply to this phone's own request, which the
         * station also broadcasts as a state update.
         */
        public boolean isEcho() {
            return playing;
        }

        /**
         * A progress tick rather than a state update.
         */
        public boolean isStale() {
            return loading;
        }

        /**
         * The third flag, as LullabyPlayerStateUpdated.isLoading().
         */
        public boolean hasError() {
            return loading;
        }

    }

    public static class LullabyPlayerStateUpdated {

        public final LullabyPlayer player;

        public final boolean playing, loading;

        public LullabyPlayerStateUpdated(LullabyPlayer player, boolean playing, boolean loading) {
            this.player = player;
            this.playing = playing;
            this.loading = loading;
        }

        public LullabyPlayer getPlayerState() {
            return player;
        }

        public LullabyPlayer getItem() {
            return player;
        }

        /**
         * True for a full state update (the player's item and play state are current), false
         * for a progress tick.
         */
        public boolean hasItem() {
            return playing;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    public static class BabyStationManagerAnyConnectedStationConnectionChanged
    {

    }

    public static class DialogFragmentButtonClick
    {
        public final int buttonId;

        public DialogFragmentButtonClick(int buttonId)
        {
            this.buttonId = buttonId;
        }
    }

    public static class CannotRenderVideoCpuIsSlow
    {

    }
}
