package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.activity.PhotoActivity;
import com.eldalix.android.babymonitor3g.activity.ViewPagerActivity;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.wear.tools.FullState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.settings.xmpp.RpcQueryIq;
import app.wear.sync.WearSync;
import rpc.packet.RpcRequest;

/**
 * The watch, over the Wear data layer (its stand-in): the parent station's monitoring state reaches the watch's
 * ListenerService and its screen (ViewPagerActivity); the watch's photo request comes back as a picture in
 * PhotoActivity; a phone that sends nothing more is reported lost.
 */
@RunWith(RobolectricTestRunner.class)
public class WearTest {
    private final ParentStationStartTest parent = new ParentStationStartTest();
    private ActivityController<ViewPagerActivity> watch;
    private ActivityController<PhotoActivity> photo;

    @Before
    public void freshWatch() {
        HostDataLayer.watchLinked = true;
        // The phone's and the watch's state outlive the test's application.
        WearSync.instance = null;
        ListenerService.mFullState = new FullState();
    }

    @After
    public void stop() throws Exception {
        if (photo != null) {
            photo.pause().stop().destroy();
        }
        if (watch != null) {
            watch.pause().stop().destroy();
        }
        parent.stop();
        HostDataLayer.watchLinked = false;
    }

    @Test
    public void theParentsMonitoringStateReachesTheWatch() throws Exception {
        // A baby station with a camera.
        JSONObject status = ParentStationStartTest.status("remoteSettings", "opusCodec");
        status.put("data", new JSONObject(status.getString("data")).put("camera", true).toString());
        RpcQueryIq connected = new RpcQueryIq();
        connected.command = "babyreplyconnected";
        connected.params = status;
        parent.answers.put("startMonitoring", connected);
        parent.startMonitoringTheBabyStation();
        assertTrue("the watch's ListenerService got it", Launch.await(() -> ListenerService.mFullState.isMonitoring(), 10000));
        assertEquals("Anna", ListenerService.mFullState.getBabyName());
        assertTrue("live frames", ListenerService.mFullState.isVideoAvailable());

        watch = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        assertTrue(Launch.await(() -> "Sleeping".equals(status()), 10000));
        TextView lastNoise = watch.get().findViewById(R.id.tv_lastnoise_value);
        assertTrue("no noise yet: the session's start", Launch.await(() -> "Noise a moment ago".equals(lastNoise.getText().toString()), 5000));

        // The baby station stops monitoring: the watch waits for the next start.
        RpcRequest stop = new RpcRequest("stopMonitoringBaby", new JSONObject());
        stop.setTo(MonitorService.xmppConnection.connection.getUser());
        parent.baby.connection.sendStanza(stop);
        assertTrue(Launch.await(() -> "Waiting".equals(status()), 10000));
        assertFalse(ListenerService.mFullState.isMonitoring());
    }

    @Test
    public void theWatchsPhotoRequestComesBackAsAPicture() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        RpcQueryIq reply = new RpcQueryIq();
        reply.command = "reply_photoWithData";
        reply.params = new JSONObject().put("data", Base64.getEncoder().encodeToString(jpeg.toByteArray()))
                .put("supportsFlash", true);
        parent.answers.put("eventCapturePhoto", reply);
        parent.startMonitoringTheBabyStation();
        watch = Robolectric.buildActivity(ViewPagerActivity.class).setup();

        Launch.await(() -> false, 1000);                   // the watch's screen, still for a while
        // The photo button: the baby station has no camera, so a photo rather than live frames.
        StationClient.click(watch.get().getWindow().getDecorView(), R.id.btn_display_photo);
        Intent started = shadowOf(watch.get()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra(PhotoActivity.IS_VIDEO_REQUEST, true));
        photo = Robolectric.buildActivity(PhotoActivity.class, started).setup();
        assertTrue("the picture", Launch.await(() -> picture() != null, 20000));
        Bitmap shown = picture();
        assertEquals(640, shown.getWidth());
        assertEquals(480, shown.getHeight());
        assertTrue(parent.calls.stream().anyMatch(call -> call.methodName.equals("eventCapturePhoto")));
    }

    @Test
    public void aPhoneThatSendsNothingMoreIsReportedLost() throws Exception {
        // The phone starts monitoring (as StartMonitoringThread tells its WearSync), then sends nothing more.
        WearSync.getInstance(RuntimeEnvironment.getApplication()).setMonitoringStarted("Anna", true);
        assertTrue(Launch.await(() -> ListenerService.mFullState.isMonitoring(), 10000));
        watch = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        assertTrue(Launch.await(() -> "Awake".equals(status()), 5000));

        // 41 s pass: the device's clock reaches the watchdog's alarm, and the last update is 41 s old (its time
        // comes from the wall clock, which cannot jump here, so it moves back instead).
        MyApp.lastUpdate -= 41000;
        ShadowLooper.idleMainLooper(FullState.WEAR_PING_DURATION, TimeUnit.MILLISECONDS);
        assertTrue(Launch.await(() -> "Phone disconnected".equals(status()), 5000));
    }

    /** The picture PhotoActivity shows, if any. */
    private Bitmap picture() {
        ImageView image = photo.get().findViewById(R.id.baby_image);
        return image != null && image.isShown() && image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** The watch's main page's status line. */
    private String status() {
        TextView status = watch.get().findViewById(R.id.tv_sleeping_or_awake);
        return status == null ? null : status.getText().toString();
    }
}
