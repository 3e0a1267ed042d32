/*
 * Checks live video in both directions of the app's WebRTC link under Robolectric. In one test the
 * app is the baby station, and what it streams is decoded with the parent's decoder. In the other
 * the app is the parent station, and a camera session's frames are pushed to it through
 * WebRtcPeer. Both tests reuse the station setups of BabyStationMonitoringTest and
 * ParentStationStartTest and create a WebRtcPeer for the far phone. They poll with Launch.await
 * until the app reaches each expected state. Whatever a test opens is kept in fields so the shared
 * @After method can release it even when an assertion fails midway.
 */
package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;
import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;
import com.eldalix.android.babymonitor3g.fragment.parentstation.ShareVideoSnapshotFragment;
import com.eldalix.android.babymonitor3g.multimedia.video.DeviceType;
import com.eldalix.android.babymonitor3g.multimedia.video.StartVideoCallback;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.ServiceLocator;
import app.camera.CaptureCallbacks;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;

import javax.imageio.ImageIO;

import net.majorkernelpanic.streaming.Session;
import net.majorkernelpanic.streaming.SessionBuilder;
import net.majorkernelpanic.streaming.video.H264Stream;
import net.majorkernelpanic.streaming.video.VideoQuality;

/**
 * Live video between the phones over the WebRTC link (the other phone: a Smack client and the stub
 * org.webrtc peer, WebRtcPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Both setups exist in every run; stop() calls stop on each, whichever one the test actually
     * used.
     */
    private final BabyStationMonitoringTest setup = new BabyStationMonitoringTest();
    private final ParentStationStartTest parentSetup = new ParentStationStartTest();
    /**
     * These stay null until a test assigns them, and stop() skips each null one.
     */
    private WebRtcPeer peer;
    private VideoFfmpegDecoder decoder;
    private Session babyCamera;

    /**
     * Releases the decoder and the camera session first, then closes the peer, and only then stops
     * the station setups.
     */
    @After
    public void stop() throws Exception {
        if (decoder != null) {
            decoder.release();
        }
        if (babyCamera != null) {
            babyCamera.stopAsync();
        }
        if (peer != null) {
            peer.close();
        }
        setup.stop();
        parentSetup.stop();
    }

    /**
     * The app as baby station with a rear camera, monitored by a parent that links over WebRTC and
     * asks for the video (eventStartLiveVideo): the camera's preview goes out as H.264 (the format
     * on the data channel, the frames on the video channel), which the parent's own decoder
     * (VideoFfmpegDecoder, as the parent station decodes) turns into pictures of the camera's
     * size. The parent's light control then switches the camera's torch on and off, and the baby
     * station tells it so (lightStatusUpdate).
     */
    @Test
    public void theBabyStationSendsLiveVideoAndSwitchesItsLight() throws Exception {
        // Clears the static settings field so this test does not start from settings an earlier
        // test left in it.
        AppSettings.instance = null;
        setup.parent = new ParentStationClient("Parent phone");
        Jid babyStation = setup.startMonitoredBabyStation();
        peer = new WebRtcPeer(setup.parent, babyStation);
        // Waits up to 10 s for both sides: the peer's three channels are open, and the app's
        // monitoring controller sees the parent's station as WebRTC-connected.
        assertTrue("WebRTC", Launch.await(() -> peer.isOpen()
                && MonitorService.monitoringController.findStation(setup.parent.connection.getUser()).isWebRtcConnected(), 10000));

        decoder = new VideoFfmpegDecoder();
        // Atomic holders are used because the listener writes them from the decoder's callbacks
        // while Launch.await reads them on the test thread.
        AtomicReference<int[]> size = new AtomicReference<>();
        AtomicReference<Bitmap> picture = new AtomicReference<>();
        AtomicInteger pictures = new AtomicInteger();
        CaptureCallbacks.CaptureListener screen = new CaptureCallbacks.CaptureListener() {
            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public void onProgress(int width, int height) {
                // The size reported here is read right after startDecoding without waiting, so it
                // must arrive before that call returns.
                size.set(new int[] {width, height});
            }

            @Override
            public void onImageCaptured(Bitmap bmp, int rotation) {
                // Keeps an immutable ARGB_8888 copy, so the stored picture does not depend on the
                // decoder's bitmap after the callback returns.
                picture.set(bmp.copy(Bitmap.Config.ARGB_8888, false));
                pictures.incrementAndGet();
            }

            @Override
            public void onJsonResult(JSONObject jsonResult) {
            }
        };
        // Registered under TYPE_MOBILE, the same device type that StartVideoCallback is given
        // below.
        decoder.monitoredDevices.put(DeviceType.TYPE_MOBILE, screen);
        // The peer passes a little-endian duplicate, so these relative reads leave alone the
        // buffer it later reads the counter from. The skipped first int is the 998 marker, and the
        // type byte becomes a rotation.
        peer.onVideo = packet -> {
            packet.getInt();
            int counter = packet.getInt();
            byte type = packet.get();
            byte[] frame = new byte[packet.remaining()];
            packet.get(frame);
            decoder.queueFrame(counter, frame, VideoFfmpegDecoder.rotationFromCode(type));
        };
        // The holder is filled when the baby station's RPC reply arrives over XMPP.
        AtomicReference<RpcQueryIq> reply = setup.parent.startLiveVideo(babyStation);
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertEquals("babyreplyvideostart", reply.get().command);
        // Hands the reply to StartVideoCallback with the same decoder and listener, as the parent
        // station does.
        new StartVideoCallback(decoder, 0, DeviceType.TYPE_MOBILE, screen).onResult(reply.get().command, reply.get().params);

        // The format (the encoder's configuration) comes first; the parent keeps it in a file.
        assertTrue("video format", Launch.await(() -> peer.data.stream().anyMatch(json -> json.optInt("#") == 1986291309), 10000));
        // The MIME decoder ignores line breaks in the Base64 text of "b".
        JSONObject format = peer.data.stream().filter(json -> json.optInt("#") == 1986291309).findFirst().get();
        // startDecoding takes a file path, so the format bytes are written to the cache directory
        // first.
        File file = new File(MyApp.appContext.getCacheDir(), "videoformat.mp4");
        Files.write(file.toPath(), Base64.getMimeDecoder().decode(format.getString("b")));
        decoder.startDecoding(file.getPath());
        assertEquals(320, size.get()[0]);
        assertEquals(240, size.get()[1]);
        // More frames than the baby station sends unacknowledged.
        assertTrue("pictures", Launch.await(() -> pictures.get() > 20, 15000));
        assertEquals(320, picture.get().getWidth());
        assertEquals(240, picture.get().getHeight());
        // Two pixels that differ show the picture is not one uniform fill.
        assertNotEquals(picture.get().getPixel(10, 10), picture.get().getPixel(200, 100));

        // The light: on (the parent's light control, 1), then off (0).
        Camera camera = ServiceLocator.getInstance().videoStreamer.session.getCameraDevice();
        // packet(1818847080, 1) gives {"#":1818847080,"p":1}.
        peer.sendJson(WebRtcPeer.packet(1818847080, 1));
        // Both conditions are needed: the torch mode on the camera, and the lightStatusUpdate the
        // baby station sent back.
        assertTrue("torch on", Launch.await(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())
                && lightUpdate(true), 5000));
        peer.sendJson(WebRtcPeer.packet(1818847080, 0));
        assertTrue("torch off", Launch.await(() -> Camera.Parameters.FLASH_MODE_OFF.equals(camera.getParameters().getFlashMode())
                && lightUpdate(false), 5000));
    }

    /**
     * Scans every JSON packet the peer has kept, since data is not cleared in this test. A stale
     * "on" update cannot satisfy lightUpdate(false), because on must equal the argument.
     * optBoolean returns false when "on" is absent.
     */
    private boolean lightUpdate(boolean on) {
        return peer.data.stream().anyMatch(json -> json.has("content")
                && json.optJSONObject("content").optString("command").equals("lightStatusUpdate")
                && json.optJSONObject("content").optJSONObject("params").optBoolean("on") == on);
    }

    /**
     * The app as parent station, monitoring a baby station with a camera (the Smack client and
     * WebRtcPeer, its device the libstreaming stand-in): the photo button opens the video, which
     * asks for it (eventStartLiveVideo), and the baby station's format and frames show on the
     * screen. The light button, shown since the baby station has a light, switches it on, then off
     * (its light control); the baby station's lightStatusUpdate shows the light-on icon. A snapshot
     * from the menu opens the share screen, whose Share sends the picture through the FileProvider.
     */
    @Test
    public void theParentShowsTheVideoSwitchesTheLightAndSharesASnapshot() throws Exception {
        // Here the app is the parent, and the peer, created with null, answers the app's offer.
        AppSettings.instance = null;
        parentSetup.baby = new BabyStationClient("Baby room");
        peer = new WebRtcPeer(parentSetup.baby, null);
        // sending holds frames back until the format has gone out; counter numbers the frames from
        // 0.
        AtomicBoolean sending = new AtomicBoolean();
        AtomicInteger counter = new AtomicInteger();
        // A libstreaming session on the rear camera at 320x240, 15 fps and 350000 bit/s; each
        // encoded frame reaches the frame listener.
        babyCamera = SessionBuilder.getInstance().setContext(MyApp.appContext).setSurfaceView(null).setCallback(null)
                .setCamera(Camera.CameraInfo.CAMERA_FACING_BACK).setVideoQuality(new VideoQuality(320, 240, 15, 350_000))
                .setFrameListener(frame -> {
                    if (sending.get()) {
                        // Each frame goes out with type byte 3 and the next counter value.
                        peer.sendVideo(counter.getAndIncrement(), (byte) 3, frame);
                    }
                }).build();
        // Only eventStartLiveVideo gets an answer; for any other request the handler returns null,
        // and the peer then sends no rpc-response. The answer starts the camera and replies
        // babyreplyvideostart with resultCode 0.
        peer.rpc = request -> {
            if (!request.getString("method").equals("eventStartLiveVideo")) {
                return null;
            }
            babyCamera.startAsync();
            return new JSONObject().put("method", "babyreplyvideostart").put("parameters", new JSONObject()
                    .put("videoSettings", new JSONObject().put("videoCodec", "H264OLD").put("videoQuality", 20)).put("resultCode", 0));
        };
        // The listed names are the capabilities the baby station reports; the returned intent
        // opens the parent screen.
        Intent next = parentSetup.startMonitoringTheBabyStation("remoteSettings", "webRTC", "camera", "videoCapture", "lightcontrol");
        parentSetup.parentScreen = Robolectric.buildActivity(ParentStationActivity.class, next).setup();
        ParentStationActivity activity = parentSetup.parentScreen.get();
        assertTrue("WebRTC", Launch.await(() -> peer.isOpen() && MonitorService.stationController.getStation().isWebRtcConnected(), 15000));

        View screen = activity.getWindow().getDecorView();
        // The button is clicked only once its tag reads "video".
        assertTrue(Launch.await(() -> "video".equals(screen.findViewById(R.id.buttonPhoto).getTag()), 5000));
        StationClient.click(screen, R.id.buttonPhoto);
        // The click makes the app send eventStartLiveVideo, whose handler starts the camera, so
        // isStreaming shows the request arrived.
        assertTrue("video asked for", Launch.await(babyCamera::isStreaming, 10000));
        // Sends the stream's H.264 configuration file as packet 1986291309 with Base64 field "b",
        // the same packet the first test decodes.
        byte[] format = Files.readAllBytes(new File(((H264Stream) babyCamera.getVideoTrack()).getConfigFilePath(MyApp.appContext)).toPath());
        peer.sendJson(new JSONObject().put("#", 1986291309).put("b", Base64.getEncoder().encodeToString(format)));
        peer.sendJson(WebRtcPeer.packet(1818847080, 3));
        // Frames start only now, after the format packet, so the parent never gets a frame before
        // the format.
        sending.set(true);
        ParentStationFragment parent = (ParentStationFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        PSPreviewVideoFragment video = parent.videoPreviewFragment;
        // Needs both the fragment's videoReady flag and a bitmap on the zoom preview, for up to 10
        // s.
        assertTrue("picture", Launch.await(() -> video.videoReady && video.mZoomCameraPreview.currentBitmap != null, 10000));
        assertEquals(320, video.mZoomCameraPreview.currentBitmap.getWidth());
        assertEquals(240, video.mZoomCameraPreview.currentBitmap.getHeight());

        // The light: on (light control 1, then the intensity), then off (0).
        peer.data.clear();
        StationClient.click(screen, R.id.buttonLight);
        // received() ignores order, so this checks that both packets arrived, not which came
        // first.
        assertTrue("light on", Launch.await(() -> received(1818847080, 1) && received(999, 1), 5000));
        // The peer plays the baby station's side here, since nothing else answers the light
        // request.
        peer.sendJson(new JSONObject("{\"type\":\"message\",\"content\":{\"command\":\"lightStatusUpdate\",\"params\":{\"on\":true}}}"));
        assertTrue("light-on icon over the video", Launch.await(video.mFlashingIcon::isShown, 5000));
        // Cleared again so the off check sees only packets from the second click.
        peer.data.clear();
        StationClient.click(screen, R.id.buttonLight);
        assertTrue("light off", Launch.await(() -> received(1818847080, 0), 5000));

        // The snapshot, shared.
        StationClient.click(screen, R.id.action_overflow);
        parent.overflowMenu.getMenuView().findViewById(R.id.layout_snapshot_menu).performClick();
        // Waits until the share fragment exists in the video fragment's child manager and is
        // resumed.
        assertTrue("share screen", Launch.await(() -> video.getChildFragmentManager().findFragmentByTag("shareVideoSnapshot") != null
                && video.getChildFragmentManager().findFragmentByTag("shareVideoSnapshot").isResumed(), 5000));
        ShareVideoSnapshotFragment share = (ShareVideoSnapshotFragment) video.getChildFragmentManager().findFragmentByTag("shareVideoSnapshot");
        share.mBtnShare.performClick();
        // Robolectric records the chooser the share button started instead of showing it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.eldalix.android.babymonitor3g.photoprovider/photos/photo.jpg", uri.toString());
        // The FileProvider path maps to photos/photo.jpg under the cache directory; the JPEG read
        // back there must match the snapshot's size.
        BufferedImage shared = ImageIO.read(new File(activity.getCacheDir(), "photos/photo.jpg"));
        assertEquals(ShareVideoSnapshotFragment.snapshot.getWidth(), shared.getWidth());
        assertEquals(ShareVideoSnapshotFragment.snapshot.getHeight(), shared.getHeight());
    }

    /**
     * Matches by packet type and "p". optInt("p", -1) lets a packet without "p" match only param
     * -1, and optInt("#") gives 0 when "#" is absent.
     */
    private boolean received(int type, int param) {
        return peer.data.stream().anyMatch(json -> json.optInt("#") == type && json.optInt("p", -1) == param);
    }
}
