/*
 * Answers text commands from wearable peers: it streams live frames to watches while any peer
 * wants them, takes single photos on request, and switches the camera light. Live-frame requests
 * are tracked in a shared static queue of peer ids. The first id added starts wear monitoring on
 * the station's video decoder with a WearFrameSender. Removing the last id, through a stop message
 * or a peer disconnect, stops that monitoring. Photos are requested by RPC, and the callback
 * re-encodes the returned image and pushes it through the shared WearSync messenger. onCreate must
 * run before commands or events arrive, because it sets wearableMessenger and registers the
 * event-bus handlers.
 */
package com.eldalix.android.babymonitor3g.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.multimedia.video.DeviceType;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.otto.Bus;

import app.EventBusHolder;
import app.communication.RpcClient;
import app.communication.rpc.command.CapturePhotoCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.monitor.service.WearFrameSender;
import app.settings.xmpp.AppSettings;
import rpc.callback.RpcCallback;
import app.wear.sync.WearSync;

import app.wear.CameraCommandService;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWearableListenerService extends CameraCommandService {
    /**
     * Static, so every instance of this service shares one set of requesters; an id is queued at
     * most once because dispatchCommand checks contains before add.
     */
    public static ConcurrentLinkedQueue<String> pendingBabyImageIds = new ConcurrentLinkedQueue<>();
    /**
     * Shared WearSync singleton, assigned in onCreate; every reply to the watches goes through it.
     */
    public WearSync wearableMessenger;
    /** When WearFrameSender last sent a frame to the watches (at most one every 400 ms). */
    public long lastSeenTime;

    @Override
    public void handlePeerDisconnected(String peerId) {
        super.handlePeerDisconnected(peerId);
        // Dropping this peer's id stops wear monitoring if it was the last requester.
        removeRequester(peerId);
    }

    @Override
    public void dispatchCommand(String message, String requesterId) {
        String receivedMessage = "onMessageReceived new message = " + message;

        if (message.equals("get_baby_image")) {
            // Image and photo requests are handled only while stationController.isStationStarted() is
            // true. Otherwise they are ignored without a reply.
            if(MonitorService.stationController != null && MonitorService.stationController.isStationStarted()){
                // A repeated request from the same peer is not queued twice, but it still gets the
                // current flashlight state below.
                if (!pendingBabyImageIds.contains(requesterId)) {
                    pendingBabyImageIds.add(requesterId);
                    // Size 1 means this is the first requester, so monitoring starts only once and
                    // later requesters share the same frame stream.
                    if (pendingBabyImageIds.size() == 1) {
                        MonitorService.stationController.getVideoSession().getVideoDecoder().startMonitoring(
                                DeviceType.TYPE_WEAR, new WearFrameSender(this));
                    }
                }

                VideoFfmpegDecoder videoDecoder
                        = MonitorService.stationController.getVideoSession().getVideoDecoder();
                // Sends the decoder's current light state so the watch shows the right flash
                // toggle.
                wearableMessenger.setFlashlightState(videoDecoder.lightOn);
            }

        } else if (message.equals("get_baby_image_stop")) {
            removeRequester(requesterId);

        } else if (message.equals("get_baby_photo")
                || message.equals("get_baby_photo_with_flash")) {

            if(MonitorService.stationController != null && MonitorService.stationController.isStationStarted()) {
                boolean withFlash = message.equals("get_baby_photo_with_flash");

                RpcClient connectionHolder = MonitorService.connectionHolder;
                RpcCommandBase command = new CapturePhotoCommand();
                try {
                    // If this put fails, the command is still sent, just without the flash flag.
                    command.params.put("flashParameter", withFlash);
                } catch (JSONException ex) {
                    //nothing
                }

                connectionHolder.sendRpc(command, new RpcCallback() {
                    @Override
                    public void onResult(String resultType, JSONObject dataJO) {
                        try {
                            // supportsFlash is read before the result type is checked, so a reply
                            // without it lands in the outer catch and neither an image nor an
                            // error reaches the watch.
                            Boolean supportsFlash = dataJO.getBoolean("supportsFlash");

                            if (resultType.equals("reply_photoWithData")) {
                                byte[] photoData = new byte[0];
                                try {
                                    // A reply without a data field is reported to the watches as a
                                    // photo error.
                                    photoData = Base64.decode(
                                            dataJO.getString("data"), Base64.DEFAULT);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    wearableMessenger.broadcastMessage("get_baby_photo_error");
                                    return;
                                }

                                // decodeByteArray returns null for bytes that are not a readable
                                // image, and that case is also reported as an error.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
                                if (bitmap == null) {
                                    wearableMessenger.broadcastMessage("get_baby_photo_error");
                                    return;
                                }

                                final int quality = 90;

                                ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();
                                // The decoded photo is re-encoded as JPEG at quality 90 before
                                // sending, whatever format the station returned.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpegOutputStream);

                                // Recycled only after compress has written its bytes into the
                                // stream.
                                bitmap.recycle();
                                wearableMessenger.sendImage(jpegOutputStream, 0);
                                // Flash availability taken from the photo reply is pushed with the
                                // full state after the image.
                                wearableMessenger.state.flashlightAvailable = supportsFlash;
                                wearableMessenger.sendFullState();
                            } else if (resultType.equals("reply_photoNoAvail")) {

                                // reply_photoNoAvail becomes a photo error; any other result type
                                // sends nothing at all.
                                wearableMessenger.broadcastMessage("get_baby_photo_error");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(JSONObject errorJO, Exception e) {
                        // RPC or transport failures reach the watches as the same photo error as
                        // an unreadable image.
                        wearableMessenger.broadcastMessage("get_baby_photo_error");
                    }
                }, MonitorService.stationController.getVideoSession());
            }

        }else if (message.equals("flash_on")) {
            // Unlike image and photo requests, the light commands do not check isStationStarted;
            // they act only when a decoder exists and is streaming, and are otherwise dropped
            // without a reply.
            VideoFfmpegDecoder videoDecoder = MonitorService.stationController == null ? null
                    : MonitorService.stationController.getVideoSession().getVideoDecoder();
            if (videoDecoder != null && videoDecoder.streaming) {
                videoDecoder.setLightOn(true);
                // Brightness is read from the video_light_intensity setting each time the light is
                // turned on.
                videoDecoder.setFlashLevel(AppSettings.getInstance(MyApp.appContext)
                        .getInt("video_light_intensity"));
                wearableMessenger.setFlashlightState(true);
                // The bus event lets the rest of the app reflect a light change made from the
                // watch.
                EventBusHolder.bus.post(new Bus.LightUpdateFromMyWearable(true));
            }

        } else if (message.equals("flash_off")) {
            VideoFfmpegDecoder videoDecoder = MonitorService.stationController == null ? null
                    : MonitorService.stationController.getVideoSession().getVideoDecoder();
            if (videoDecoder != null && videoDecoder.streaming) {
                videoDecoder.setLightOn(false);
                EventBusHolder.bus.post(new Bus.LightUpdateFromMyWearable(false));
                wearableMessenger.setFlashlightState(false);
            }

        } else {
            String unsupportedMessage = "onMessageReceived message = " + message + " is not supported yet.";
        }
    }

    public final void removeRequester(String requesterId) {
        pendingBabyImageIds.remove(requesterId);
        // Monitoring stops only when no requester is left and the station is running; removing an
        // id that is not queued still runs this check.
        if (pendingBabyImageIds.size() == 0) {
            if (MonitorService.stationController != null) {
                if(MonitorService.stationController.isStationStarted()) {
                    MonitorService.stationController.getVideoSession().getVideoDecoder()
                            .stopMonitoring(DeviceType.TYPE_WEAR);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context wContext = getApplicationContext();
        if(WearSync.instance == null) {
            // The WearSync instance is created once per process and reused by later instances of
            // this service.
            WearSync.instance = new WearSync(wContext);
        }

        wearableMessenger = WearSync.instance;
        // Registering enables the onEventMainThread handlers below; onDestroy undoes it.
        EventBusHolder.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.bus.unregister(this);
    }

    public void onEventMainThread(Bus.LightUpdateFromBabyStation event) {
        // Light changes made on the baby station or the parent station are mirrored to the
        // watches.
        wearableMessenger.setFlashlightState(event.isLightOn());
    }

    public void onEventMainThread(Bus.LightUpdateFromMyParentStationToWearable event) {
        wearableMessenger.setFlashlightState(event.isLightOn());
    }

    public void onEventMainThread(Bus.VideoFlashStateFromBabyStation event) {
        WearSync messenger = wearableMessenger;
        // isFlashOn from the event is stored as flashlightAvailable, then the whole state is
        // resent.
        messenger.state.flashlightAvailable = event.isFlashOn();
        messenger.sendFullState();
    }
}
