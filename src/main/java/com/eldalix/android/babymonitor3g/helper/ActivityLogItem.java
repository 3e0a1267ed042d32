package com.eldalix.android.babymonitor3g.helper;

/**
 * One entry of the watch's activity log: its state (0 sleeping, 1 awake, 2 monitoring started,
 * 3 monitoring ended), how long it lasted and when it began (ms).
 */
public class ActivityLogItem {
    private final int state;
    private final long duration;
    private final long timeOfEvent;

    public ActivityLogItem(int state, long duration, long timeOfEvent) {
        this.state = state;
        this.duration = duration;
        this.timeOfEvent = timeOfEvent;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimeOfEvent() {
        return timeOfEvent;
    }
}
