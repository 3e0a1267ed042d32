package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;

/**
 * Photo capture: the parent station (the Smack client) of a monitored baby station with a rear
 * camera sends eventCapturePhoto as ShowPhotoFragment does; the baby station's camera preview
 * (BSCameraPreviewFragment, PhotoFragment) takes a picture and replies reply_photoWithData with
 * the photo cropped to 700×700 as a Base64 JPEG, and supportsFlash.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private final BabyStationMonitoringTest setup = new BabyStationMonitoringTest();

    @After
    public void stop() {
        setup.stop();
    }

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
}
