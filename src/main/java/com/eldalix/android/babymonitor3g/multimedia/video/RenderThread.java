package com.eldalix.android.babymonitor3g.multimedia.video;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread that decodes and draws the queued video frames. handler stays null until the
 * thread's looper runs.
 */
public class RenderThread extends HandlerThread {

    public volatile Handler handler;

    public RenderThread() {
        super("RenderThread");
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper());
    }
}
