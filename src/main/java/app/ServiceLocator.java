package app;

import app.video.stream.VideoStreamer;

import de.greenrobot.event.EventBus;

/**
 * App-wide singleton: the event bus and the one VideoStreamer that shares the baby station's
 * camera among its parent stations.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

    public final EventBus bus = EventBusHolder.bus;
    public final VideoStreamer videoStreamer = new VideoStreamer();

    /**
     * Created on first use; the VideoStreamer reads MyApp.appContext when it is built.
     */
    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }
}
