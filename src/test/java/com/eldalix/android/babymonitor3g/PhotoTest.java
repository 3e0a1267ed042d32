package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import app.settings.prefs.ShowPhotoFragment;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;

/**
 * Photo capture, on both phones: as baby station the app takes the picture, as parent station it
 * asks for it, shows it and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private final BabyStationMonitoringTest setup = new BabyStationMonitoringTest();
    private final ParentStationStartTest parentSetup = new ParentStationStartTest();
    private WebRtcPeer peer;

    @After
    public void stop() throws Exception {
        if (peer != null) {
            peer.close();
        }
        setup.stop();
        parentSetup.stop();
    }

    /**
     * The parent station (the Smack client) of a monitored baby station with a rear camera sends
     * eventCapturePhoto as ShowPhotoFragment does; the baby station's camera preview
     * (BSCameraPreviewFragment, PhotoFragment) takes a picture and replies reply_photoWithData with
     * the photo cropped to 700×700 as a Base64 JPEG, and supportsFlash.
     */
    @Test
    public void theBabyStationRepliesWithAPhoto() throws Exception {
        AppSettings.instance = null;
        setup.parent = new ParentStationClient("Parent phone");
        Jid babyStation = setup.startMonitoredBabyStation();

        AtomicReference<RpcQueryIq> reply = setup.parent.capturePhoto(babyStation, false);
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertEquals("reply_photoWithData", reply.get().command);
        // The camera has a flash mode (Robolectric's: auto).
        assertTrue(reply.get().params.getBoolean("supportsFlash"));
        byte[] jpeg = Base64.getMimeDecoder().decode(reply.get().params.getString("data"));
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(700, photo.getWidth());
        assertEquals(700, photo.getHeight());
    }

    /**
     * The app as parent station, linked over WebRTC to a baby station with a camera (the Smack
     * client and WebRtcPeer): a long click on the photo button opens ShowPhotoFragment, which asks
     * for a photo (eventCapturePhoto); the baby station's reply_photoWithData shows, is saved and
     * is shared through the FileProvider. The app, which offered the link, sends keep-alives.
     */
    @Test
    public void theParentShowsAndSharesThePhoto() throws Exception {
        AppSettings.instance = null;
        parentSetup.baby = new BabyStationClient("Baby room");
        peer = new WebRtcPeer(parentSetup.baby, null);
        BufferedImage picture = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillOval(100, 100, 500, 500);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        peer.rpc = request -> {
            if (!request.getString("method").equals("eventCapturePhoto")) {
                return null;
            }
            Thread.sleep(300); // the baby station's camera takes the picture
            return new JSONObject().put("method", "reply_photoWithData").put("parameters", new JSONObject()
                    .put("data", Base64.getEncoder().encodeToString(jpeg.toByteArray())).put("supportsFlash", true));
        };
        Intent next = parentSetup.startMonitoringTheBabyStation("remoteSettings", "webRTC", "camera");
        parentSetup.parentScreen = Robolectric.buildActivity(ParentStationActivity.class, next).setup();
        ParentStationActivity activity = parentSetup.parentScreen.get();
        assertTrue("WebRTC", Launch.await(() -> peer.isOpen() && MonitorService.stationController.getStation().isWebRtcConnected(), 15000));
        // The app offered: it keeps the link alive.
        assertTrue("keep-alive", Launch.await(() -> peer.data.stream().anyMatch(json -> json.optInt("#") == 1885957735), 5000));

        View screen = activity.getWindow().getDecorView();
        assertTrue(Launch.await(() -> screen.findViewById(R.id.buttonPhoto).isShown(), 5000));
        screen.findViewById(R.id.buttonPhoto).performLongClick();
        ParentStationFragment parent = (ParentStationFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("photo", Launch.await(() -> photo(parent) != null && photo(parent).shareView != null
                && photo(parent).shareView.isShown(), 15000));
        ShowPhotoFragment shown = photo(parent);
        assertEquals(700, shown.photoBitmap.getWidth());
        assertEquals(View.VISIBLE, shown.lightButton.getVisibility());
        shown.shareView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.eldalix.android.babymonitor3g.photoprovider/photos/photo.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(new File(activity.getCacheDir(), "photos/photo.jpg").toPath()));
    }

    private static ShowPhotoFragment photo(ParentStationFragment parent) {
        return (ShowPhotoFragment) parent.getChildFragmentManager().findFragmentByTag("photoDialog");
    }
}
