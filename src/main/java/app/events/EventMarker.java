package app.events;

/**
 * Marker interface with no members.
 */

public interface EventMarker {
}
