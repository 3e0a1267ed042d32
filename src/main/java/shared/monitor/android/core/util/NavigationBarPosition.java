package shared.monitor.android.core.util;

/**
 * Where the system navigation bar sits, as worked out by AppUtils.getNavigationBarPosition:
 * NONE when the screen shows no bar.
 */
public enum NavigationBarPosition {
    LEFT, RIGHT, BOTTOM, NONE;

    public boolean isBottom() {
        return this == BOTTOM;
    }
}
