package app.monitor.shared.core.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread with its own Looper. Tasks passed to execute run on it one after
 * another, in order. handler is set by start(); stopped is set by quit().
 */
public class WorkerThread extends HandlerThread {
    public Handler handler;
    public boolean stopped;

    public WorkerThread(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper());
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    @Override
    public boolean quit() {
        stopped = true;
        return super.quit();
    }
}
