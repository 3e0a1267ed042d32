package com.eldalix.android.babymonitor3g;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The start: boots the app under Robolectric (its host here), launches MainActivity and plays the
 * host's part. It creates and runs the services the app starts, runs the main looper and prints the
 * texts of the screen each time they change. It stops after -Dlaunch.seconds (default 60) or at the
 * end of standard input. With -Dlaunch.watch=true a watch is linked to the phone (HostDataLayer);
 * without it, the phone has none. The tests use the same host, and the same device (Device, below; the
 * speaker is HostSpeaker and the package's signature HostPackageManager, both named in
 * robolectric.properties).
 *
 *     bash stubs/server/start.sh && mvn -q test-compile exec:java@launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private static final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Launch.class, "run"));
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 60);
        HostDataLayer.watchLinked = Boolean.getBoolean("launch.watch");
        AtomicBoolean inputEnded = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            try {
                while (input.readLine() != null) {
                }
            } catch (IOException e) {
                // read as the end
            }
            inputEnded.set(true);
        });
        reader.setDaemon(true);
        reader.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        String shown = "";
        while (System.currentTimeMillis() < end) {
            step();
            String texts = screenTexts();
            if (!texts.equals(shown)) {
                shown = texts;
                System.out.println("SCREEN: " + texts);
            }
            if (inputEnded.get()) {
                break;
            }
            Thread.sleep(100);
        }
    }

    /**
     * The device's media parts, given anew before each test and the start (Robolectric resets them
     * between tests; META-INF/services names this class): every media source the app plays has a
     * duration (the host decodes no media: each plays for SOUND_MILLIS), a rear and a front camera
     * and a microphone, declared as the device's features, and frames at the display's rate in step with the clock (unpaused, Robolectric's
     * Choreographer moves the clock itself on each frame, so an animation that restarts itself
     * never lets the looper rest).
     */
    public static class Device implements TestEnvironmentLifecyclePlugin {
        public static final int SOUND_MILLIS = 4000;

        @Override
        public void onSetupApplicationState() {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
            int[] facings = {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT};
            for (int id = 0; id < facings.length; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = facings[id];
                ShadowCamera.addCameraInfo(id, info);
            }
            // The device's features are one list, shared by every package manager.
            ShadowPackageManager features = new ShadowPackageManager();
            features.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            features.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
            features.setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1000 / 60));
        }
    }

    private static long lastStep;

    /**
     * One turn of the host: start what the app asked for, then let the device's clock follow the
     * real time that passed and run what the main looper holds by then (alarms too, once due).
     */
    public static void step() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true);
        runStartedServices();
        HostCamera.deliverFrames();
        long now = System.currentTimeMillis();
        long passed = lastStep == 0 ? 0 : Math.max(0, Math.min(now - lastStep, 1000));
        lastStep = now;
        ShadowLooper.idleMainLooper(passed, TimeUnit.MILLISECONDS);
    }

    /** Turns the host until the condition holds or the time (ms) is up; returns the condition. */
    public static boolean await(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Creates each service the app started (once) and hands it every start intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                continue;
            }
            ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Stops the services the host runs (between tests). */
    public static void stopServices() throws InterruptedException {
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        // What the stopped app still posts to the main thread runs now: the looper's queue goes at
        // the end of the test, and with it EventBus's pending main-thread delivery (after which
        // EventBus would never deliver to the main thread again).
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * The host's media player: a file that doesn't exist is no data source (FileNotFoundException),
     * as on a device.
     */
    @Implements(MediaPlayer.class)
    public static class HostMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            if (!path.contains("://") && !new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
            super.setDataSource(path);
        }
    }

    /**
     * The host's cameras (as registered with ShadowCamera.addCameraInfo): while a preview runs, each
     * sends what it sees -- a moving pattern, NV21 frames of the preview size at the preview's frame
     * rate -- to its preview callback, on the looper of the thread that started the preview.
     */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        private static final Set<HostCamera> previewing = ConcurrentHashMap.newKeySet();
        private Handler handler;
        private long nextFrameMs;
        private int frames;

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            nextFrameMs = System.currentTimeMillis();
            previewing.add(this);
        }

        @Implementation
        @Override
        protected void stopPreview() {
            previewing.remove(this);
            super.stopPreview();
        }

        @Implementation
        @Override
        protected void release() {
            previewing.remove(this);
            super.release();
        }

        @Resetter
        public static void forgetPreviews() {
            previewing.clear();
        }

        static void deliverFrames() {
            long now = System.currentTimeMillis();
            for (HostCamera camera : previewing) {
                Camera.Parameters params = camera.getParameters();
                int[] fps = new int[2];
                params.getPreviewFpsRange(fps);
                for (int i = 0; i < 3 && camera.nextFrameMs <= now; i++) {
                    byte[] frame = camera.see(params.getPreviewSize().width, params.getPreviewSize().height);
                    camera.handler.post(() -> camera.invokePreviewCallback(frame));
                    camera.nextFrameMs += 1000000 / Math.max(fps[1], 1000);
                }
                camera.nextFrameMs = Math.max(camera.nextFrameMs, now - 1000);
            }
        }

        private byte[] see(int width, int height) {
            byte[] frame = new byte[width * height * 3 / 2];
            int shift = 4 * frames++;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[y * width + x] = (byte) (x + y + shift);
                }
            }
            Arrays.fill(frame, width * height, frame.length, (byte) 128);
            return frame;
        }
    }

    /** The host's window system: a SurfaceView's surface is created once the view is in a window. */
    @Implements(SurfaceView.class)
    public static class HostSurfaceView extends ShadowSurfaceView {
        @Implementation
        @Override
        protected void onAttachedToWindow() {
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            new Handler(Looper.getMainLooper()).post(() -> {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            });
        }
    }

    /** The visible texts of every window (the activity and its dialogs), joined. */
    public static String screenTexts() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field viewsField = global.getDeclaredField("mViews");
        viewsField.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (Object root : new ArrayList<>((List<?>) viewsField.get(instance))) {
            collect((View) root, texts);
        }
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
