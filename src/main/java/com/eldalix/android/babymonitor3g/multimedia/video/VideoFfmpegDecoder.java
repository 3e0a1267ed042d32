/*
 * Takes encoded video frames, decodes them natively on a render thread and hands the resulting
 * bitmap to one listener per device type. startMonitoring registers the first listener, resets
 * state, subscribes to the event bus and sends a start request through the station. startDecoding
 * then opens the stream with naInit, sizes the bitmap and sets streaming. Only after that does
 * queueFrame post frames to the render thread, where renderFrame throttles drawing as a backlog
 * grows. stopMonitoring removes listeners and tears down timers and the render thread when the
 * last one leaves. The bitmap and frame id are static, so every instance shares them.
 */
package com.eldalix.android.babymonitor3g.multimedia.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.getkeepsafe.relinker.ReLinker;
import app.EventBusHolder;
import app.camera.CaptureCallbacks.CaptureListener;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.camera.VideoSink;
import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;
import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFfmpegDecoder implements VideoSink {

    /**
     * Written by renderFrame on the render thread and read through getCurrentFrameId.
     */
    private static int currentFrameId;
    /**
     * Created in startDecoding at the stream's resolution and given to naPrepareDisplay. Every
     * listener receives this same object for each drawn frame, so its contents change as later
     * frames render.
     */
    private static Bitmap mBitmap;
    private boolean cpuSlowReported;
    private Bus.VideoFlashStateFromBabyStation flashState;
    private int flashLevel;
    public boolean lightOn;
    public int resultCode;
    private int videoWidth;
    private int videoHeight;
    private int frameRate;
    RenderThread renderThread;
    /**
     * Bumped on each fresh start in startMonitoring and handed to StartVideoCallback.
     */
    int startSequence = 0;
    FrameStats frameStats = new FrameStats();
    /**
     * Holds one listener per DeviceType, and putting an existing key replaces its listener.
     * renderFrame iterates this map on the render thread while startMonitoring and stopMonitoring
     * change it.
     */
    public ConcurrentHashMap<DeviceType, CaptureListener> monitoredDevices = new ConcurrentHashMap<>();
    private int lastRenderResult = 0;

    /**
     * Last status sent to listeners: 0 means streaming, -5 means no-frame timeout and -6 means
     * native init failed. setError skips a repeat of the current value.
     */
    public int errorCode = 0;

    FrameClock clock = new FrameClock();

    public boolean streaming = false;

    /**
     * When run, reports -5 unless streaming has begun. startMonitoring, stopMonitoring and
     * startDecoding each cancel it.
     */
    Runnable noFrameTask = () -> onNoFrameTimeout();
    Runnable watchdogTask = new VideoWatchdog(this);
    Handler mHandler;
    long startTimeMs = 0;
    long frameTimeMs = 0;

    public VideoFfmpegDecoder() {
        // Bound to the main looper, so noFrameTask and watchdogTask run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    static {
        // The FFmpeg libraries load from the base avutil upward before framegrabber.
        // MyApp.appContext must already be set when this class is first initialised.
        ReLinker.loadLibrary(MyApp.appContext, "avutil");
        ReLinker.loadLibrary(MyApp.appContext, "avcodec");
        ReLinker.loadLibrary(MyApp.appContext, "avformat");
        ReLinker.loadLibrary(MyApp.appContext, "swscale");
        ReLinker.loadLibrary(MyApp.appContext, "framegrabber");
    }

    private static native int naInit(String videoFile);

    private static native int naGetFrameRate();

    private static native int naGetDuration();

    private static native int[] naGetVideoRes();

    private static native int naPrepareDisplay(Bitmap out, int videoW, int videoH);

    private static native int naRenderNewFrame(byte[] frameData, boolean doDecode);

    private static native void naQuit();

    private static native int naFinish(Bitmap out);

    /**
     * Without a WebRTC connection this returns before touching the lightOn field. Otherwise it
     * sends 1 for on and 0 for off.
     */
    public final void setLightOn(boolean lightOn) {
        WebRtcConnection connection = MonitorService.stationController.getStation().getWebRtcConnection();
        if (connection == null) {
            return;
        }
        this.lightOn = lightOn;
        if (this.lightOn) {
            connection.sendLightControl(1);
        } else {
            connection.sendLightControl(0);
        }
    }

    /**
     * Runs on the render thread, one call per frame queued by queueFrame. Every frame goes to
     * naRenderNewFrame, but with a backlog the flag is false for frames arriving within
     * minRenderIntervalMs of the last drawn one.
     */
    private void renderFrame(byte[] frameData, int frameId, int packetId) {
        this.clock.tick();
        System.currentTimeMillis();
        boolean doRender = true;

        // While a backlog of frames builds up, draw only after the minimal render interval has passed
        FrameStats frameStats = this.frameStats;
        // With 15 or fewer frames waiting, every frame is drawn. Example: 40 waiting and an
        // interval of 500 ms means a frame 300 ms after the last draw is not drawn.
        if (frameStats.pendingFrames.get() <= 15 || System.currentTimeMillis() - frameStats.lastRenderMs > frameStats.minRenderIntervalMs) {
            doRender = true;
        } else {
            doRender = false;
        }
        int renderResult = naRenderNewFrame(frameData, doRender);
        lastRenderResult = renderResult;
        currentFrameId = frameId;
        // Pairs with the increment in queueFrame, so pendingFrames counts frames posted but not
        // yet processed.
        frameStats.pendingFrames.decrementAndGet();
        // Adjust the render interval to the backlog at most every 2 seconds
        if (System.currentTimeMillis() - frameStats.lastAdjustMs > 2000L) {
            // lastAdjustMs is only updated in the overloaded branch. While the backlog stays at 15
            // or less, this check therefore runs on every frame and keeps clearing the overload
            // state.
            if (frameStats.pendingFrames.get() <= 15) {
                frameStats.overloadStartMs = 0L;
                frameStats.cpuTooSlow = false;
            } else {
                if (frameStats.overloadStartMs == 0L) {
                    frameStats.overloadStartMs = System.currentTimeMillis();
                }
                // Bands: 16–29 waiting gives 100 ms, 30–49 gives 500 ms and 50–74 gives 1000 ms.
                // At 75 or more the interval stays as it was.
                if (frameStats.pendingFrames.get() < 30) {
                    frameStats.minRenderIntervalMs = 100;
                } else if (frameStats.pendingFrames.get() < 50) {
                    frameStats.minRenderIntervalMs = 500;
                } else if (frameStats.pendingFrames.get() < 75) {
                    frameStats.minRenderIntervalMs = 1000;
                } else if (frameStats.pendingFrames.get() >= 75 && System.currentTimeMillis() - frameStats.overloadStartMs > 10000L) {
                    frameStats.cpuTooSlow = true;
                }
                frameStats.lastAdjustMs = System.currentTimeMillis();
            }
        }
        // Listeners hear only of frames the native call reports positively and that were drawn.
        // Only then does lastRenderMs move, which restarts the throttling window.
        if (lastRenderResult > 0 && hasMonitoredDevices()) {
            if (doRender) {
                for (CaptureListener listener : monitoredDevices.values()) {
                    listener.onImageCaptured(mBitmap, frameId);
                }
                this.frameStats.lastRenderMs = System.currentTimeMillis();
            } else {
                int frameQueue = this.frameStats.pendingFrames.get();
                new StringBuilder("Ignore rendering packet ").append(packetId).append(", frames to process = ").append(frameQueue);
                // Posted at most once per start, because startMonitoring clears cpuSlowReported.
                if (this.frameStats.cpuTooSlow && !cpuSlowReported) {
                    cpuSlowReported = true;
                    EventBusHolder.bus.post(new BusEvents.CannotRenderVideoCpuIsSlow());
                }
            }
        }
    }

    /**
     * Listeners are told before errorCode changes, and only when the value differs from the
     * current one.
     */
    final void setError(int error) {
        if (error == this.errorCode) {
            return;
        }
        if (hasMonitoredDevices()) {
            for (CaptureListener listener : monitoredDevices.values()) {
                listener.onStatusChanged(error);
            }
        }
        this.errorCode = error;
    }

    // Maps the orientation code to a rotation in degrees
    public static int rotationFromCode(byte code) {
        // Codes 1 and 5 give 90, 2 gives 270 and 4 gives 180. Code 3 and any unknown code give 0.
        int rotation = 90;
        if (code != 1) {
            if (code == 2) {
                rotation = 270;
            } else if (code == 3) {
                rotation = 0;
            } else if (code == 4) {
                rotation = 180;
            } else if (code != 5) {
                rotation = 0;
            }
        }
        return rotation;
    }

    private void onNoFrameTimeout() {
        if (streaming) {
            return;
        }
        setError(-5);
    }

    public static Bitmap getBitmap() {
        return mBitmap;
    }

    public static int getCurrentFrameId() {
        return currentFrameId;
    }

    private boolean hasMonitoredDevices() {
        return this.monitoredDevices.size() > 0;
    }

    /**
     * An unknown device is ignored. Otherwise the bus subscription ends even if other devices keep
     * watching, and the full teardown (watchdog, render thread, station request, streaming flag)
     * happens only after the last device is removed.
     */
    public final void stopMonitoring(DeviceType location) {
        if (!this.monitoredDevices.containsKey(location)) {
            new StringBuilder("StopVideo - device ").append(location).append(" not monitoring.");
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.noFrameTask);
        }
        if (EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.unregister(this);
        }
        this.monitoredDevices.remove(location);
        if (hasMonitoredDevices()) {
            return;
        }
        this.flashState = null;
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.watchdogTask);
        }
        if (this.renderThread != null) {
            this.renderThread.quit();
            this.renderThread = null;
        }
        if (MonitorService.instance != null) {
            if (MonitorService.stationController.getStation() != null) {
                // Sends the stop-live-video request.
                if (MonitorService.stationController.getStation().hasLiveVideoConnection()) {
                    MonitorService.stationController.getStation().sendPing();
                }
            }
        }
        if (!this.streaming) {
            return;
        }
        this.streaming = false;
    }

    /**
     * If devices are already watching, the new one joins the running stream. It gets the frame
     * size if streaming and, for TYPE_MOBILE, the current light state. No new request is sent.
     * Re-adding the only device also takes this path and just replaces its listener.
     */
    public final void startMonitoring(DeviceType sourceDevice, CaptureListener listener) {
        int renderSequence;
        if (this.monitoredDevices.containsKey(sourceDevice)) {
        }
        this.cpuSlowReported = false;
        this.frameStats.reset();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.noFrameTask);
        }
        if (hasMonitoredDevices()) {
            if (this.streaming && listener != null) {
                listener.onProgress(this.videoWidth, this.videoHeight);
            }
            if (sourceDevice.equals(DeviceType.TYPE_MOBILE)) {
                EventBusHolder.bus.post(new Bus.LightUpdateFromMyWearable(this.lightOn));
            }
            this.monitoredDevices.put(sourceDevice, listener);
            return;
        }
        // The first device resets the per-session state before subscribing, so a bus event
        // arriving afterwards is not overwritten.
        this.monitoredDevices.put(sourceDevice, listener);
        this.flashState = null;
        this.lightOn = false;
        this.flashLevel = -1;
        this.errorCode = 0;
        this.streaming = false;
        EventBusHolder.bus.register(this);
        // Each fresh start gets a new sequence number for its StartVideoCallback.
        this.startSequence++;
        renderSequence = this.startSequence;
        // Sends the start-live-video request.
        MonitorService.stationController.getStation().sendMessage(new StartVideoCallback(this, renderSequence, sourceDevice, listener));
    }

    /**
     * Returns false when not streaming or when the frame cannot be posted to the render thread.
     */
    public final boolean queueFrame(int packetId, byte[] frameData, int frameId) {
        if (!this.streaming) {
            return false;
        }
        if (this.renderThread == null) {
            return false;
        }
        // The frame is counted before posting, so renderFrame sees the backlog. The count is
        // undone when the render thread cannot take it.
        this.frameStats.pendingFrames.incrementAndGet();
        this.frameStats.receivedFrames++;
        RenderThread renderThread = this.renderThread;
        if (renderThread.handler != null && renderThread.isAlive()) {
            renderThread.handler.post(() -> renderFrame(frameData, frameId, packetId));
        } else {
            this.frameStats.pendingFrames.decrementAndGet();
            return false;
        }
        return true;
    }

    /**
     * A negative naInit result reports -6 and leaves streaming false, so queueFrame keeps refusing
     * frames. On success the bitmap must exist before naPrepareDisplay and before listeners learn
     * the size.
     */
    public final void startDecoding(String fileStreamPath) {
        boolean success;
        this.streaming = false;
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.noFrameTask);
        }
        if (naInit(fileStreamPath) < 0) {
            success = false;
        } else {
            this.frameRate = naGetFrameRate();
            int[] videoResolution = naGetVideoRes();
            this.videoWidth = videoResolution[0];
            this.videoHeight = videoResolution[1];
            mBitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.ARGB_8888);
            naPrepareDisplay(mBitmap, this.videoWidth, this.videoHeight);
            success = true;
        }
        if (!success) {
            setError(-6);
            return;
        }
        if (hasMonitoredDevices()) {
            for (CaptureListener listener : this.monitoredDevices.values()) {
                listener.onProgress(this.videoWidth, this.videoHeight);
            }
        }
        setError(0);
        this.streaming = true;
        // Removing before posting keeps at most one watchdog pending, which fires 5 s after
        // decoding starts.
        this.mHandler.removeCallbacks(this.watchdogTask);
        this.mHandler.postDelayed(this.watchdogTask, 5000L);
    }

    public final void setFlashLevel(int level) {
        this.flashLevel = level;
        WebRtcConnection connection = MonitorService.stationController.getStation().getWebRtcConnection();
        if (connection != null) {
            connection.sendFlashState(level);
        }
    }

    /**
     * A null object gives 4. Because getJSONObject throws when videoSettings is absent, a missing
     * videoSettings or resultCode both give 0.
     */
    public final void parseResult(JSONObject jsonObject) {
        int resultCode;
        if (jsonObject == null) {
            this.resultCode = 4;
            return;
        }
        try {
            JSONObject videoSettings = jsonObject.getJSONObject("videoSettings");
            resultCode = jsonObject.getInt("resultCode");
        } catch (JSONException e) {
            resultCode = 0;
        }
        this.resultCode = resultCode;
    }

    /**
     * The baby station's last result code (0 ok, 1 sent below the requested quality, 2 blocked,
     * 3 baby station on a mobile network, 4 suspended or no result).
     */
    public int getCodecType() {
        return this.resultCode;
    }

    /**
     * Warning for the quality setting named qualityName after the last result code; null for 0.
     */
    public String getQualityWarning(Context context, String qualityName) {
        switch (this.resultCode) {
            case 1: return context.getString(R.string.video_quality_warning_lowered, qualityName);
            case 2: return context.getString(R.string.video_quality_warning_blocked);
            case 3: return context.getString(R.string.video_quality_warning_mobile, qualityName);
            case 4: return context.getString(R.string.video_quality_warning_suspended);
            default: return null;
        }
    }

    /**
     * Stops the video for every monitored device and closes the native decoder.
     */
    public final void release() {
        // Iterating keySet of a ConcurrentHashMap tolerates stopMonitoring removing entries.
        // naQuit then runs after all teardown.
        for (DeviceType device : this.monitoredDevices.keySet()) {
            stopMonitoring(device);
        }
        naQuit();
    }

    public final boolean isWearMonitored() {
        return this.monitoredDevices.containsKey(DeviceType.TYPE_WEAR);
    }

    /**
     * Event bus handler, active while subscribed between startMonitoring and stopMonitoring. It
     * keeps the latest flash state from the baby station.
     */
    public void onEventBackgroundThread(Bus.VideoFlashStateFromBabyStation event) {
        this.flashState = event;
    }
}
