package app.wear.sync;

/**
 * Listener of WearSync's connection to the wearable (WearSync.wearListener); WearSync reads it
 * when the connection comes up or fails.
 */
public interface WearSyncListener {
}
