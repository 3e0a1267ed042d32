package app;

import app.video.stream.VideoStreamer;

/**
 * App-wide singleton: the one VideoStreamer that shares the baby station's camera among its parent
 * stations.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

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
