/*
 * Runs the camera streaming session and the set of parent stations watching it. Stations join
 * through addDevice and leave through removeDevice. Each change reruns updateQuality, which picks
 * the lowest limit any station allows and restarts a running session when the level changes.
 * startStreaming builds the session and a SenderThread that shares activeDevices; encoded frames
 * reach sendFrame through the frame listener and are queued on that thread. Once the session
 * starts, onSessionStarted detects the flash, sends each station the flash status and the codec
 * config bytes, and starts orientation tracking.
 */
package app.video.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.communication.rpc.command.StartLiveVideoCommand;
import app.remote.commands.LightStatusCommand;
import app.remote.commands.RemoteCommand;
import app.remote.commands.VideoReplyCommand;
import app.settings.xmpp.AppSettings;
import app.station.ParentStation;
import app.station.StationConnection;
import app.text.util.NetworkUtils;
import app.ui.listeners.OrientationSensorListener;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.majorkernelpanic.streaming.Session;
import net.majorkernelpanic.streaming.SessionBuilder;
import net.majorkernelpanic.streaming.gl.SurfaceView;
import net.majorkernelpanic.streaming.video.H264Stream;
import net.majorkernelpanic.streaming.video.VideoQuality;
import net.majorkernelpanic.streaming.video.VideoStream;

public class VideoStreamer implements Session.Callback {
    /**
     * Shared with SenderThread, which iterates it under this list's monitor. Code here changes it
     * inside synchronized(activeDevices), and loops that send commands use copies from getDevices.
     */
    public final List<StationConnection> activeDevices = Collections.synchronizedList(new ArrayList<>());
    public SenderThread sender;
    public boolean streamStopped;
    /**
     * Passed as the flags byte of every queued frame and alongside each snapshot.
     */
    public static byte frameOrientation = 0;

    // This is AVERAGE video bitrate. You need check measured bitrate counter for true info.
    public static VideoQuality qualityLow = new VideoQuality(320, 240, 15, 350_000);
    public static VideoQuality qualityMedium = new VideoQuality(720, 480, 15, 800_000);
    public static VideoQuality qualityHigh = new VideoQuality(1280, 720, 15, 1_600_000);
    /**
     * Used only on API 23 and later, where startStreaming makes it the high preset: 720x480 at 30
     * fps in place of 1280x720 at 15.
     */
    public static VideoQuality qualityHighFps = new VideoQuality(720, 480, 30, 1_500_000);


    public Session session;

    public FlashState flashState;
    public boolean flipped;
    /** Front camera: whether the white fake-flash screen lights the baby, and at which level. */
    public boolean fakeFlashOn;
    public int fakeFlashLevel;

    public int lightLevel;

    public VideoStreamer() {
        // The presets are static, so raising the low preset to 30 fps on this build product
        // applies to every streamer instance.
        if (Build.PRODUCT.equals("volantis")) {
            qualityLow.framerate = 30;
        }
    }

    /**
     * Compresses an NV21 frame of exactly w by h pixels to JPEG at quality 80, then decodes the
     * JPEG bytes back into a Bitmap.
     */
    public static Bitmap encodeJpeg(VideoStreamer vs, byte[] srcData, int w, int h) {
        YuvImage yuvimage = new YuvImage(
                srcData,
                ImageFormat.NV21,
                w,
                h,
                null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvimage.compressToJpeg(new Rect(0, 0, w, h), 80, baos);
        byte[] jdata = baos.toByteArray();
        return BitmapFactory.decodeByteArray(jdata, 0, jdata.length);
    }

    /**
     * Tracks the device orientation for the stream
     */
    public OrientationSensorListener orientationListener = new OrientationSensorListener(new OrientationHandler(this));

    /**
     * Lets the orientation listener reach this streamer (front-camera mirroring and the frame
     * orientation).
     */
    public static class OrientationHandler implements OrientationSensorListener.OrientationListener {
        public final VideoStreamer streamer;

        public OrientationHandler(VideoStreamer streamer) {
            this.streamer = streamer;
        }
    }
    public SensorManager sensorManager = (SensorManager) MyApp.appContext.getSystemService(Context.SENSOR_SERVICE);

    /**
     * Keyed by config file name, so sendVideoFormat reads each file from disk once and reuses the
     * cached bytes after that.
     */
    public HashMap<String, byte[]> frameCache = new HashMap<>(5);
    public boolean lightOn;

    /**
     * Later checks override earlier ones. Blocked gives 2; otherwise being off wifi gives 3;
     * otherwise a station limit above the current level gives 1. Suspended yields 4 only when none
     * of those hold, so suspended on mobile data returns 3.
     */
    public StreamResult computeQuality(ParentStation station, QualitySettings quality) {
        int videoQuality = quality.level;
        StreamConfig config = station.getStreamConfig();

        // find out network status
        boolean wifi = NetworkUtils.isWifiConnected(MyApp.appContext);
        // Unlike updateQuality, this picks the wifi limit whenever wifi is up, without checking
        // wifiPreset.
        int maxBitrate = wifi ? config.maxBitrateWifi : config.maxBitrateMobile;

        int resultCode = 0;
        if (quality.suspended) {
            resultCode = 4;
        }

        if (quality.blocked) {
            resultCode = 2;
        } else if (!wifi) {
            resultCode = 3;
        } else if (maxBitrate > videoQuality) {
            // client requested settings is lower than it allowed
            resultCode = 1;
        }

        StreamResult result = new StreamResult(resultCode);
        result.quality = quality.level;

        return result;
    }

    /**
     * Registers a station and brings it up to date with the stream. Without a camera preview
     * fragment it returns code -1 and registers nothing.
     */
    public StreamResult addDevice(ParentStation station, StreamConfig config) {
        BSCameraPreviewFragment fragment = MonitorService.cameraPreviewFragment;
        if (fragment == null) {
            return new StreamResult(-1);
        }

        synchronized (activeDevices) {
            if (!activeDevices.contains(station)) {
                activeDevices.add(station);
            }
        }

        station.setStreamConfig(config);

        // True only when a running session was restarted. The restart leads to onSessionStarted,
        // which sends the format to every station, so it is sent directly below only when no
        // restart happened.
        boolean qualityChanged = updateQuality();

        if (isRunning()) {
            if (!qualityChanged) {
                sendVideoFormat(station);
            }

            if (flashState != FlashState.FLASH_LIGHT_NOT_AVAILABLE) {
                // new Handler() binds to the calling thread's Looper, so addDevice must run on a
                // Looper thread. Flash and light state go out 100 ms later.
                new Handler().postDelayed(() -> {
                    if (station.getWebRtcConnection() != null) {
                        sendFlashStatus(station);
                    }
                    MonitorService.monitoringController.sendStationCommand(station, lightOn, lightLevel);
                }, 100);

            }

            // The other stations get fresh replies because the shared level may have just changed;
            // the new station gets its result as the return value.
            sendReplyUpdates(station);
        }

        if (!isRunning()) {
            // stream is not running yet, show the preview
            fragment.scheduleShowPreview();
        }

        // Reads the level after updateQuality, so the reply reflects this station's limit.
        return computeQuality(station, this.quality);
    }

    /**
     * Detects flash availability and whether the front camera is used
     */
    public final void detectFlash() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Camera index 0 is used when there is no video track. In that case the parameter lookup
        // below throws and the catch leaves flashState unchanged, while flipped is already set.
        Camera.getCameraInfo(session.getVideoTrack() != null ? session.getVideoTrack().getCamera() : 0, cameraInfo);
        this.flipped = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            Camera.Parameters params = session.getVideoTrack().getCameraDevice().getParameters();
            // A front camera always reports the software light state, whatever its flash mode. A
            // back camera with no flash mode reports no light.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.flashState = FlashState.FLASH_PRECISE_LIGHT_AVAILABLE_SW;
            } else if (params.getFlashMode() == null) {
                this.flashState = FlashState.FLASH_LIGHT_NOT_AVAILABLE;
            } else {
                this.flashState = FlashState.FLASH_LIGHT_AVAILABLE;
            }
        } catch (Exception e) {
            // camera not available, flash state stays unchanged
        }
    }

    /**
     * Sends the given value to every device that has a connection.
     *
     * @param quality value to send
     */
    public final void sendQualityToAll(int quality) {
        // Loops over a copy, so stations can join or leave meanwhile; stations without a
        // connection are skipped.
        List<StationConnection> devices = getDevices();

        for (StationConnection device : devices) {
            if (device.getWebRtcConnection() != null) {
                device.getWebRtcConnection().sendLightControl(quality);
            }
        }
    }

    /**
     * Removes a station and updates the others. If the station is not registered, nothing happens
     * at all.
     */
    public void removeDevice(StationConnection station) {
        synchronized (activeDevices) {
            if (!activeDevices.contains(station)) {
                String msg = "Device is not in video server, id = " + station.getStationJid() + ", do nothing.";
                return;
            }

            activeDevices.remove(station);
            String msg = "Device is removing from video stream. " + station.getStationJid();
        }

        List<StationConnection> devices = getDevices();
        String msg = "";
        for (StationConnection device : devices) {
            msg += "[" + device.getStationJid() + "], ";
        }
        String summary = "Devices in video server: " + (msg.isEmpty() ? "[empty]" : msg);

        // updating quality if some device exist
        BSCameraPreviewFragment fragment;
        // Last station gone: the preview sleeps and light state resets. With no fragment,
        // updateQuality runs on an empty list and picks level 60.
        if (devices.size() == 0 && (fragment = MonitorService.cameraPreviewFragment) != null) {
            fragment.scheduleSleep();

            lightOn = false;
            lightLevel = -1;
        } else {
            updateQuality();
        }

        // Skips the removed station by its id, so only the remaining stations get updated replies.
        sendReplyUpdates((ParentStation) station);
    }

    /**
     * level is 20 until updateQuality sets it to 20, 40 or 60; getPreset maps it to a
     * VideoQuality.
     */
    public QualitySettings quality = new QualitySettings();

    synchronized public void startStreaming(SurfaceView surfaceView) {
        boolean useFrontCamera = AppSettings.getInstance(MyApp.appContext).isLastCameraFfc();

        // Replaces the static high preset for the whole process, not just this session.
        if (Build.VERSION.SDK_INT >= 23) {
            qualityHigh = qualityHighFps;
        }

        streamStopped = false;

        SessionBuilder sBuilder = SessionBuilder.getInstance();
        sBuilder.setCallback(this);
        sBuilder.setCamera(useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        sBuilder.setSurfaceView(surfaceView);
        sBuilder.setContext(MyApp.appContext);
        sBuilder.setFrameListener(new VideoStream.FrameListener() {
            @Override
            public void onFrame(byte[] frame) {
                sendFrame(frame);
            }
        });
        sBuilder.setAudioEncoder(0);
        sBuilder.setVideoEncoder(1);
        // A clone is passed, so later changes to the static presets don't reach the built session.
        sBuilder.setVideoQuality(quality.getPreset().clone());

        session = sBuilder.build();
        session.startAsync();

        // An existing sender is reused, so calling this again does not start a second thread.
        if (sender == null) {
            sender = new SenderThread(activeDevices);
            sender.start();
        }
    }

    /**
     * The camera runs: the stations learn its light and get the stream's format, which the
     * encoder has just written.
     */
    @Override
    public void onSessionStarted() {
        startPreview();
        for (StationConnection device : getDevices()) {
            sendVideoFormat(device);
        }
    }

    /**
     * session must already exist. Code 3 goes to connected stations only when the light turns on.
     */
    public void setLightOn(boolean enable) {
        this.lightOn = enable;

        session.setFlashState(enable);
        if (enable) {
            sendQualityToAll(3);
        }

        // Light level -1 (none) accompanies every toggle.
        sendLightUpdate(enable, -1);
    }

    public void sendLightUpdate(boolean lightOn, int lightLevel) {
        List<StationConnection> devices = getDevices();
        for (StationConnection device : devices) {
            if (device instanceof ParentStation) {
                RemoteCommand command = LightStatusCommand.createLightUpdate(lightOn, lightLevel);
                MonitorService.connectionHolder.sendCommand(command, device);
            }
        }
    }

    public void sendFrame(byte[] photoData) {
        // Frames that arrive while the session is not streaming, or before a sender exists, are
        // dropped.
        if (!session.isStreaming()) {
            return;
        }

        if (sender != null) {
            sender.enqueueFrame(photoData, frameOrientation);
        }
    }

    synchronized public void stopAll() {
        // Stations are cleared after the session stops, and no replies are sent to them.
        stopSession();
        activeDevices.clear();
    }

    /**
     * Sends one station the bytes of the H.264 config file the encoder wrote. A missing session or
     * track is logged to Crashlytics and nothing is sent.
     */
    public final void sendVideoFormat(StationConnection station) {
        if (session == null) {
            Crashlytics.logException(new NullPointerException("mSession is null"));
            return;
        }
        VideoStream videoTrack = session.getVideoTrack();
        if (videoTrack == null) {
            Crashlytics.logException(new NullPointerException("mSession.getVideoTrack()  is null"));
            return;
        }
        File file = new File(((H264Stream) videoTrack).getConfigFilePath(MyApp.appContext));

        byte[] data;

        if (frameCache.containsKey(file.getName())) {
            data = frameCache.get(file.getName());
        } else {
            // The array is sized to the file length and filled by one read call. On IOException
            // nothing is cached or sent.
            data = new byte[(int) file.length()];
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
                inputStream.read(data);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            frameCache.put(file.getName(), data);
        }

        if (station.getWebRtcConnection() != null) {
            station.getWebRtcConnection().sendVideoData(data);
            String msg = "Sending video format " + file + ", size = " + data.length;
        }


    }

    public final void sendFlashStatus(ParentStation station) {
        // Each light-available state, including the front camera's software light, sends 3; no
        // light sends 2. Callers check the connection first.
        switch (flashState) {
            case FLASH_PRECISE_LIGHT_AVAILABLE:
            case FLASH_PRECISE_LIGHT_AVAILABLE_SW:
            case FLASH_LIGHT_AVAILABLE:
                station.getWebRtcConnection().sendLightControl(3);
                break;
            case FLASH_LIGHT_NOT_AVAILABLE:
                station.getWebRtcConnection().sendLightControl(2);
                break;
        }
    }

    /**
     * level up to 20 maps to the low preset, 21 to 40 to medium, and anything higher to high.
     * Example: level 40 gives 720x480 at 15 fps and 800000 bps.
     */
    public static class QualitySettings {


        public int level = 20;
        public boolean suspended;
        public boolean blocked;

        public VideoQuality getPreset() {

            if (level <= 20) {
                return qualityLow;
            }

            if (level <= 40) {
                return qualityMedium;
            }

            return qualityHigh;
        }
    }

    public final List<StationConnection> getDevices() {
        // addAll copies through the synchronized list's toArray, so the snapshot is taken under
        // its lock and callers can loop without holding it.
        List<StationConnection> list = new ArrayList<StationConnection>();
        list.addAll(activeDevices);
        return (List<StationConnection>) list;
    }

    /**
     * Sends every station except the omitted one, matched by id, a VideoReplyCommand holding its
     * computeQuality result. Each device is cast to ParentStation.
     */
    public final void sendReplyUpdates(ParentStation omittedDevice) {
        List<StationConnection> devices = getDevices();
        for (StationConnection device : devices) {
            if (!omittedDevice.getStationJid().equals(device.getStationJid())) {
                // send video reply update to stations
                StreamResult result = computeQuality((ParentStation) device, quality);

                RemoteCommand command = new VideoReplyCommand();
                command.payload = StartLiveVideoCommand.buildVideoSettingsReply(result);
                device.sendMessage(command);
                String msg = "VideoReplyUpdateCommand sended to station " + device.getStationJid() + ", resultCode = " + result.resultCode;
            }
        }
    }

    /**
     * Resets the listener's last values and stores the camera's mount rotation as
     * pendingOrientation, then listens to the accelerometer again. The listener is unregistered
     * first, so no sensor event sees a half-reset state.
     */
    public final void registerOrientation() {
        sensorManager.unregisterListener(orientationListener);
        orientationListener.lastOrientation = -1;
        orientationListener.lastAngle = 999; // set incorrect value to force accept next one

        int orientation = 0;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(session.getVideoTrack() != null ? session.getVideoTrack().getCamera() : 0, camInfo);

        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (camInfo.orientation + 0) % 360;
            // Example: a front camera mounted at 270 gives (360 - 270) % 360 = 90, while a back
            // camera mounted at 90 keeps 90.
            orientation = (360 - orientation) % 360;  // compensate the mirror
        } else {  // back-facing
            orientation = (camInfo.orientation + 0 + 360) % 360;
        }

        String msg = "getCorrectOrientationForCamera: camera orientation = " + camInfo.orientation
                + "(" + (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "FFC" : "BACK") + ")"
                + ", final rotation = " + orientation;

        orientationListener.pendingOrientation = orientation;

        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void unregisterOrientation() {
        sensorManager.unregisterListener(orientationListener);
    }

    public boolean isRunning() {
        // streamStopped covers the gap after stopAsync, before the session itself reports that it
        // has stopped.
        return session != null && !streamStopped && session.isStreaming();
    }

    /**
     * Returns early unless the session is streaming. detectFlash must run before sendFlashStatus,
     * because that method reads flashState.
     */
    public void startPreview() {
        if (!session.isStreaming()) {
            return;
        }

        detectFlash();

        // inform station about new camera
        List<StationConnection> devices = getDevices();
        for (StationConnection device : devices) {
            if (device instanceof ParentStation) {
                if (device.getWebRtcConnection() != null) {
                    sendFlashStatus((ParentStation) device);
                }
            }
        }

        registerOrientation();

        try {
            // An empty callback is enough to start one autofocus pass; any failure is ignored.
            Camera.AutoFocusCallback callback = (success, camera) -> {
            };
            session.getCameraDevice().autoFocus(callback);
        } catch (Exception e) {
            // autofocus is optional
        }
    }

    /**
     * Takes the smallest limit any station allows, starting from 60, and rounds it up to 20, 40 or
     * 60. Example: limits 35 and 50 give a minimum of 35, so the level is 40. With no stations the
     * level is 60.
     */
    public final boolean updateQuality() {
        List<StationConnection> devices = getDevices();
        // find out network status
        boolean wifi = NetworkUtils.isWifiConnected(MyApp.appContext);

        int bestRateForActiveDevices = 60;

        for (StationConnection station : devices) {
            ParentStation parentStation = (ParentStation) station;

            StreamConfig config = parentStation.getStreamConfig();

            int maxBitrate;

            // The wifi limit applies only when wifi is connected and the station has wifiPreset
            // set.
            if (!wifi || !config.wifiPreset) {
                maxBitrate = config.maxBitrateMobile;
            } else {
                maxBitrate = config.maxBitrateWifi;
            }

            bestRateForActiveDevices = Math.min(bestRateForActiveDevices, maxBitrate);

            // Any other codec value is overwritten in the station's own config.
            if (!config.codec.equals("H264OLD")) {
                // only the old codec is supported
                String msg = "We didn't support " + config.codec + " codec yet. Using old one.";
                config.codec = "H264OLD";
            }

        }

        int quality = bestRateForActiveDevices <= 20 ? 20
                : bestRateForActiveDevices <= 40 ? 40
                : 60;

        boolean qualityChanged = this.quality.level != quality;

        if (qualityChanged) {
            this.quality.level = quality; // updating requested quality

            if (session != null) {
                String msg = "Using video quality = " + this.quality.level;
                VideoQuality preset = this.quality.getPreset();
                VideoStream videoTrack = session.getVideoTrack();
                if (videoTrack != null) {
                    videoTrack.setVideoQuality(preset);
                }

                // A streaming session restarts so the new preset takes effect; returning true
                // tells addDevice the restart will resend the format.
                if (session.isStreaming()) {
                    // restart the running session with the new quality
                    session.stopAsync();
                    session.startAsync();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clearing the sender's flag ends its loop after the current sleep, and dropping the reference
     * lets startStreaming create a new sender. streamStopped makes repeated calls do nothing until
     * startStreaming resets it.
     */
    synchronized public void stopSession() {

        if (session != null && !streamStopped) {

            if (sender != null) {
                sender.running = false;
                sender = null;
            }



            if (session != null && !streamStopped) {
                streamStopped = true;
                session.stopAsync();
            }
        }
    }
}
