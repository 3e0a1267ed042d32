/*
 * Shows a baby's photo or live video frames on a watch, driven by messages exchanged with the
 * paired handheld over the Wearable APIs. onCreate waits for the layout to inflate, binds the
 * views, wires the refresh and flash buttons and then sets readyViews, which every later UI update
 * checks first. onResume rebuilds and connects the GoogleApiClient; once it connects, the activity
 * registers itself as message listener and asks for a photo or a video stream. setFullState copies
 * flash, connection and noise state from ListenerService.mFullState into the views. Frames arrive
 * either as Assets through setBabyImageAsset or as raw bytes through onMessageReceived, and
 * onPause tells the handheld to stop streaming.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.ListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoActivity extends WearableActivity implements MessageApi.MessageListener {

    /**
     * Intent extra key; when true the screen streams video frames, otherwise it shows single
     * photos.
     */
    public static final String IS_VIDEO_REQUEST = "is_video_request";
    /**
     * Noise level that fills all four meter balls; setNoiseMeter divides by it as a float so the
     * fraction is not truncated.
     */
    private static final float NOISE_LEVEL_MAX = 100;
    private static final String TAG = "PhotoActivity";
    /**
     * Timeout for blockingConnect in loadBitmapFromAsset, in milliseconds.
     */
    private static final long TIMEOUT_MS = 100;
    private MyApp mMyApp;
    private GoogleApiClient mGoogleApiClient;

    ImageButton btn_refresh_photo;
    private ImageView mBabyImage;
    private ImageView mFlashlight;
    private LinearLayout ll_noise_meter_balls;
    private ProgressBar progressView;
    FrameLayout fl_video;
    private TextView tv_sleeping_or_awake;
    LinearLayout ll_video_error;



    /**
     * Set from the intent once the layout is inflated; it selects how the flash button behaves and
     * whether the refresh button shows.
     */
    private boolean mVideoRequest;
    private int color_noise_red;
    private int color_noise_grey;
    /**
     * Mirrors the handheld's flash state; setFullState overwrites it from mFullState, and the
     * video-mode flash button flips it.
     */
    private boolean isFLashOn = false;
    private String handheldNodeId = ListenerService.handheldNodeId;
    /**
     * Last rotation received in a "video_rotation" message, applied to each later raw video frame.
     */
    private int mVideoRotaion;
    /**
     * False until the stub layout is inflated; every callback that touches views checks it,
     * because connection and message callbacks can fire before the views exist.
     */
    boolean readyViews;
    /**
     * Meter ball drawables ordered from lowest to highest level; setNoiseMeter colors a prefix of
     * this list.
     */
    private ArrayList<GradientDrawable> noiseGradientDrawables;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();
        setContentView(R.layout.activity_photo);
        mMyApp = (MyApp) getApplicationContext();


        // WatchViewStub inflates its layout asynchronously, so all view lookups happen in the
        // listener rather than straight after setContentView.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                handheldNodeId = ListenerService.handheldNodeId;

                mBabyImage = (ImageView) findViewById(R.id.baby_image);
                mFlashlight = (ImageView) findViewById(R.id.btn_flash_light);
                progressView = (ProgressBar) findViewById(R.id.progress_bar);
                fl_video = (FrameLayout) findViewById(R.id.fl_video);
                ll_video_error = (LinearLayout) findViewById(R.id.ll_video_error);

                fl_video.setVisibility(View.VISIBLE);
                ll_video_error.setVisibility(View.GONE);

                color_noise_red = getResources().getColor(R.color.noise_balls_red);
                color_noise_grey = getResources().getColor(R.color.bg_camera_transparent);

                tv_sleeping_or_awake = (TextView) findViewById(R.id.tv_sleeping_or_awake);
                btn_refresh_photo = (ImageButton) findViewById(R.id.btn_refresh_photo);
                ll_noise_meter_balls = (LinearLayout) findViewById(R.id.ll_noise_meter_balls);

                loadNoiseMeterViews(stub);


                btn_refresh_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessageToHandHeld("get_baby_photo");

                    }
                });


                // A missing extra defaults to false, so an intent without it opens in photo mode.
                if (getIntent() != null && getIntent().getBooleanExtra(IS_VIDEO_REQUEST, false)) {
                    mVideoRequest = true;
                }


                // isFLashOn may already have been set by setFullState from onResume, which can run
                // before inflation finishes; this applies that state to the newly bound button.
                if (isFLashOn) {
                    mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_on));
                } else {
                    mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_off));
                }

                /**
                 * If it is a Photo Request don't send "get_baby_image" message
                 * , don't hide refresh button,
                 * set flash click listener
                 */
                if (!mVideoRequest) {
                    btn_refresh_photo.setVisibility(View.VISIBLE);

                    mFlashlight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendMessageToHandHeld("get_baby_photo_with_flash");

                        }
                    });
                }
                /**
                 * If it is a Video Request
                 * send "get_baby_image" message
                 * , hide refresh button,
                 * set flash click listener
                 */
                else {
                    // Video mode: the flash button toggles the light on the handheld and updates
                    // the local icon and flag at once, without waiting for a reply.
                    btn_refresh_photo.setVisibility(View.GONE);
                    sendMessageToHandHeld("get_baby_image");

                    mFlashlight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isFLashOn) {
                                sendMessageToHandHeld("flash_on");
                                mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_on));
                                isFLashOn = true;
                            } else {
                                sendMessageToHandHeld("flash_off");
                                mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_off));
                                isFLashOn = false;
                            }
                        }
                    });
                }

                // Set last so callbacks never see a partly bound set of views.
                readyViews = true;

            }
        });


    }



    /**
     * Reads the four meter ImageViews from the inflated stub and keeps their GradientDrawables so
     * their colors can be changed in place; the cast requires each ball's drawable to be a
     * GradientDrawable.
     */
    private void loadNoiseMeterViews(WatchViewStub stub) {
        //NoiseMeterView Ids
        ImageView noise_lvl_one = (ImageView) stub.findViewById(R.id.noise_lvl_1);
        ImageView noise_lvl_two = (ImageView) stub.findViewById(R.id.noise_lvl_2);
        ImageView noise_lvl_three = (ImageView) stub.findViewById(R.id.noise_lvl_3);
        ImageView noise_lvl_four = (ImageView) stub.findViewById(R.id.noise_lvl_4);

        //NoiseMeterView Gradient Ids
        GradientDrawable noise_lvl_one_gradient = (GradientDrawable) noise_lvl_one.getDrawable();
        GradientDrawable noise_lvl_two_gradient = (GradientDrawable) noise_lvl_two.getDrawable();
        GradientDrawable noise_lvl_three_gradient = (GradientDrawable) noise_lvl_three.getDrawable();
        GradientDrawable noise_lvl_four_gradient = (GradientDrawable) noise_lvl_four.getDrawable();

        //Array for changing balls colors according to noise level
        noiseGradientDrawables = new ArrayList<>();
        noiseGradientDrawables.add(noise_lvl_one_gradient);
        noiseGradientDrawables.add(noise_lvl_two_gradient);
        noiseGradientDrawables.add(noise_lvl_three_gradient);
        noiseGradientDrawables.add(noise_lvl_four_gradient);
    }

    /**
     * Sends an empty-payload message whose path is messageId to every connected node, with the
     * nodes looked up asynchronously; with no nodes nothing is sent and no error is raised.
     */
    public void sendMessageToHandHeld(final String messageId) {
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {

                List<Node> nodes = getConnectedNodesResult.getNodes();
                if (nodes != null) {
                    for (Node node : nodes) {
                        Log.d(TAG, "Sending message " + messageId);
                        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), messageId, null);
                    }
                }
            }
        });


    }




    /**
     * Blocks while the asset's file descriptor is fetched and decoded, so it must not run on the
     * main thread. It returns null when the client cannot connect within TIMEOUT_MS or the asset
     * is unknown. The result is released on both the unknown-asset path and the decode path, and
     * the stream is closed even if decoding fails.
     */
    public Bitmap loadBitmapFromAsset(Asset asset) {
        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }


        // Connects synchronously only when needed; a failed or timed-out connect returns null
        // instead of throwing.
        if (!mGoogleApiClient.isConnected()) {
            if (!mGoogleApiClient.blockingConnect(TIMEOUT_MS, TimeUnit.MILLISECONDS).isSuccess()) {
                return null;
            }
        }


        DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(mGoogleApiClient, asset).await();
        InputStream inputStream = result.getInputStream();


        if (inputStream == null) {
            Log.w(TAG, "Requested an unknown Asset.");
            result.release();
            return null;
        }


        try {
            // decodeStream returns null for data it cannot decode, and that null is passed on to
            // the caller.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "Could not close asset stream", e);
            }
            result.release();
        }
    }


    /**
     * Registers this activity with the application object and replaces any previous client with a
     * fresh one on every resume, then connects it and applies the current full state.
     */
    @Override
    protected void onResume() {
        super.onResume();


        mMyApp.setPhotoActivity(this);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "onConnected: " + mGoogleApiClient.isConnected());
                        if (readyViews) {
                            progressView.setVisibility(View.VISIBLE);
                            mFlashlight.setVisibility(View.GONE);

                            mBabyImage.setVisibility(View.GONE);
                        }

                        // Added on each connect because the client is rebuilt on every resume.
                        Wearable.MessageApi.addListener(mGoogleApiClient, PhotoActivity.this);


                        if (getIntent() != null && getIntent().getBooleanExtra(IS_VIDEO_REQUEST, false)) {
                            sendMessageToHandHeld("get_baby_image");
                        } else {
                            sendMessageToHandHeld("get_baby_photo");
                        }

                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();
        setFullState();


    }

    /**
     * Runs on the UI thread: finishes the activity when the handheld connection is lost and
     * otherwise syncs the flash flag. Once the views exist, it also updates the flash icon, its
     * visibility and the noise meter.
     */
    public void setFullState() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ListenerService.mFullState.isConnectionLostWithHandheld()) {
                    finish();
                }

                // Updated even before the views are ready so onLayoutInflated can pick the right
                // flash icon.
                if (ListenerService.mFullState.isFlashlightOn()) {
                    isFLashOn = true;
                } else {
                    isFLashOn = false;
                }

                if (readyViews) {

                    if (ListenerService.mFullState.isFlashlightOn()) {
                        mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_on));

                        isFLashOn = true;
                    } else {
                        mFlashlight.setBackground(getDrawable(R.drawable.bg_flash_off));
                        isFLashOn = false;
                    }

                    if (!ListenerService.mFullState.isFlashlightAvailable()) {
                        mFlashlight.setVisibility(View.GONE);
                    }

                    if (ListenerService.mFullState.isFlashlightAvailable()) {
                        mFlashlight.setVisibility(View.VISIBLE);

                    }

                    setNoiseMeter(ListenerService.mFullState.isBabySleeping(), ListenerService.mFullState.getNoiseLevel());
                }


            }
        });

    }

    /**
     * Hides the meter while the baby sleeps; when awake it vibrates and lights a number of balls
     * proportional to noiseLevel over NOISE_LEVEL_MAX. Example: noiseLevel 60 gives 0.6 × 4 = 2.4,
     * which rounds to 2, so balls one and two turn red and three and four turn grey; a noiseLevel
     * of 100 or more lights all four.
     */
    private void setNoiseMeter(boolean isSleeping, int noiseLevel) {
        if (isSleeping) {
            ll_noise_meter_balls.setVisibility(View.GONE);
        } else {
            vibrate();
            ll_noise_meter_balls.setVisibility(View.VISIBLE);
            float fraction = noiseLevel / NOISE_LEVEL_MAX;
            int level = Math.round(fraction * noiseGradientDrawables.size());

            // At least one ball is red while awake: noiseLevel 0 gives level 0, which is raised
            // here to 1.
            if (level < 1)
                level = 1;
            Log.d(TAG, "LEVEL " + level);
            for (int i = 0; i < noiseGradientDrawables.size(); i++) {
                if (i < level) {
                    if (noiseGradientDrawables.get(i) != null)
                        noiseGradientDrawables.get(i).setColor(color_noise_red);
                } else {
                    if (noiseGradientDrawables.get(i) != null)
                        noiseGradientDrawables.get(i).setColor(color_noise_grey);
                }
            }


        }
    }


    /**
     * Unregisters from the application object first, then asks the handheld to stop sending
     * frames.
     */
    @Override
    protected void onPause() {
        clearReferences();

        sendMessageToHandHeld("get_baby_image_stop");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disconnects only when connected; onResume also disconnects a previous client before
        // replacing it.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private void clearReferences() {

        mMyApp.setPhotoActivity(null);
    }

    /**
     * Loads the asset on the calling thread, then on the UI thread swaps the error panel and
     * progress bar for the image and applies the orientation passed with the asset.
     */
    public void setBabyImageAsset(Asset babyImage, int orientation) {
        final Bitmap bitmap = loadBitmapFromAsset(babyImage);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (readyViews) {
                    if (fl_video.getVisibility() != View.VISIBLE) {
                        fl_video.setVisibility(View.VISIBLE);
                        ll_video_error.setVisibility(View.GONE);
                    }


                    // A hidden image means this is the first frame since connecting, so the
                    // progress bar is removed and the flash button is shown only if mFullState
                    // reports a flashlight.
                    if (mBabyImage.getVisibility() == View.GONE) {
                        progressView.setVisibility(View.GONE);
                        mFlashlight.setVisibility(ListenerService.mFullState.isFlashlightAvailable() ? View.VISIBLE : View.GONE);
                        mBabyImage.setVisibility(View.VISIBLE);
                    }


                    mBabyImage.setImageBitmap(bitmap);
                    mBabyImage.setRotation(orientation);
                }
            }
        });

    }


    /**
     * Dispatches on the message path: a stop message closes the screen, error messages show the
     * matching error text, a rotation message stores the angle for later frames, and a frame
     * message decodes and displays the bitmap bytes.
     */
    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        Log.d(TAG, "VIDEO MESSAGE " + messageEvent.getPath());
        if (messageEvent.getPath().equals("get_baby_image_stop"))
            finish();

        // Both error paths hide the progress bar and the video frame; which message arrived
        // decides the status text.
        if (messageEvent.getPath().equals("baby_video_error") || messageEvent.getPath().equals("get_baby_photo_error")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (readyViews) {
                        progressView.setVisibility(View.GONE);
                        fl_video.setVisibility(View.GONE);
                        ll_video_error.setVisibility(View.VISIBLE);
                        if (messageEvent.getPath().equals("baby_video_error"))
                            tv_sleeping_or_awake.setText(R.string.wear_video_error);
                        else
                            tv_sleeping_or_awake.setText(R.string.wear_photo_error);
                    }
                }
            });
        }

        if (messageEvent.getPath().equals("video_rotation")) {
            // The payload is the rotation as decimal text, parsed into degrees for setRotation.
            String videoRotation = new String(messageEvent.getData());
            int rotation = Integer.valueOf(videoRotation);
            Log.d(TAG, "Video Rot " + rotation);
            mBabyImage.setRotation(rotation);
            mVideoRotaion = rotation;


        }

        if (messageEvent.getPath().equals("video_frame_to_wear")) {
            final byte[] videoFrameBytes = messageEvent.getData();
            // Decoded before switching threads so that only the view updates run on the UI thread.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(videoFrameBytes, 0, videoFrameBytes.length);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (readyViews) {
                        if (fl_video.getVisibility() != View.VISIBLE) {
                            fl_video.setVisibility(View.VISIBLE);
                            ll_video_error.setVisibility(View.GONE);
                        }


                        if (mBabyImage.getVisibility() == View.GONE) {
                            progressView.setVisibility(View.GONE);
                            mFlashlight.setVisibility(ListenerService.mFullState.isFlashlightAvailable() ? View.VISIBLE : View.GONE);
                            mBabyImage.setVisibility(View.VISIBLE);
                        }


                        mBabyImage.setImageBitmap(bitmap);
                        // Uses the stored rotation because frame messages carry only image bytes.
                        mBabyImage.setRotation(mVideoRotaion);
                    }
                }
            });

        }
    }

    /**
     * A single vibration: zero delay, then 100 ms on; -1 means the pattern does not repeat.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 100};
        v.vibrate(pattern, -1);

    }


}
