/*
 * Drives a watch screen from the shared FullState held by ListenerService. Once the WatchViewStub
 * has inflated its layout, the callback binds the views, builds the looping three-"z" fade and the
 * oval noise meter, and draws the first screen through setFragmentViews. setFragmentViews picks
 * one screen by priority: phone disconnected, handheld link lost, not monitoring, link lost on
 * baby or parent, then sleeping or awake. Each screen method sets the same views' text, colors,
 * visibility and background, with an ambient variant chosen by mAmbient. Handler h runs the
 * five-second refresh of the last-noise text and the five-second vibration cool-down, and onPause
 * and onResume stop and restart that refresh and the zzz loop.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.helper.ConvertUtils;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.wear.tools.FullState;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {

    private final static String TAG = "MainFragment";

    /**
     * Base unit for the durations below, in milliseconds, so MINUTE is 60000 and THIRTEEN_MINUTES
     * is 780000.
     */
    private final static long SECOND = 1000l;
    private final static long MINUTE = 60 * SECOND;
    private final static long TWO_MINUTES = 2 * MINUTE;
    private final static long FIVE_MINUTES = 5 * MINUTE;
    private final static long THIRTEEN_MINUTES = 13 * MINUTE;
    /**
     * Interval, in ms, between passes of checkViews.
     */
    private final static long CHECK_VIEWS_PERIOD = 5000;
    private final static long FIVE_SECONDS = 5 * SECOND;
    private final static long ZZZ_DURATION = 1 * SECOND;
    private final static long ZZZ_DURATION_FADE_IN = 2 * SECOND;
    /**
     * Noise level that lights every oval; setNoiseMeterRed divides by it to get the oval count.
     */
    private final static float NOISE_LEVEL_MAX = 100;
    private final static long NOISE_ANIM_DURATION = SECOND / 2;

    // views
    private TextView tvStatus;
    private TextView mTvLastNoiseValue;
    private FrameLayout ll_noise_meter;
    private LinearLayout sleeping_zzz;
    private FrameLayout mainFrameLayout;
    private ImageButton mBtnGetImage;
    private ImageView notMonitoringIm;

    // flag for vibration timer
    private boolean vibrate = true;
    private ImageView z_first;
    private ImageView z_second;
    private ImageView z_third;

    // fade in and out set for zzz
    private ValueAnimator fadin_zfirst;
    private ValueAnimator fadin_zsecond;
    private ValueAnimator fadin_zthird;

    private ValueAnimator fadout_zfirst;
    private ValueAnimator fadout_zsecond;
    private ValueAnimator fadout_zthird;

    // colors of X minutes ago
    private int color_two_minutes;
    private int color_five_minutes;
    private int color_thirteen_minutes;

    //for pink
    private int color_two_minutes_girl;
    private int color_five_minutes_girl;
    private int color_thirteen_minutes_girl;

    // handler for periodically refreshing the time and color of the last noise
    Handler h = new Handler();
    /**
     * Reschedules itself only while monitoring goes on, the handheld link holds and the fragment
     * is attached, so any of these turning false ends the loop until sleeping() or onResume posts
     * it again. The text is set before colorLastNoise runs, because that call may hide the view
     * once the noise is 13 minutes old.
     */
    Runnable checkViews = new Runnable() {
        @Override
        public void run() {
            if (mFullState.isMonitoring() && !mFullState.isConnectionLostWithHandheld()) {
                if (isAdded()) {
                    mTvLastNoiseValue.setText(getString(R.string.wear_noise) + " "
                            + ConvertUtils.convertTimeToHumanReadableAgo(getActivity(), mFullState.getLastNoiseTime()));
                    colorLastNoise(mFullState.getLastNoiseTime(), mTvLastNoiseValue);
                    h.postDelayed(this, CHECK_VIEWS_PERIOD);
                }
            }

        }
    };

    private ArrayList<ImageView> noiseImageViews;

    // animator sets
    private AnimatorSet animatorSet;
    private AnimatorSet fadeInSet;

    // fullState from listener service
    private FullState mFullState;
    private boolean vibrateOnce = true;
    private boolean mAmbient;
    List<GradientDrawable> gradientDrawables;


    View rootView;
    private FrameLayout fl_noise_level_ambient;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub_fragment_main);

        // Every view field below is assigned only in this callback, so each screen method depends
        // on the stub having inflated its layout first.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                mainFrameLayout = (FrameLayout) stub.findViewById(R.id.mainFrameLayout);

                tvStatus = (TextView) stub.findViewById(R.id.tv_sleeping_or_awake);
                mTvLastNoiseValue = (TextView) stub.findViewById(R.id.tv_lastnoise_value);
                ll_noise_meter = (FrameLayout) stub.findViewById(R.id.ll_noise_meter);
                fl_noise_level_ambient = (FrameLayout) stub.findViewById(R.id.fl_noise_level_ambient);
                sleeping_zzz = (LinearLayout) stub.findViewById(R.id.sleeping_zzz);
                zzz_ambient = (ImageView) stub.findViewById(R.id.zzz_ambient);

                // zzz images
                z_first = (ImageView) stub.findViewById(R.id.z_first);
                z_second = (ImageView) stub.findViewById(R.id.z_second);
                z_third = (ImageView) stub.findViewById(R.id.z_third);

                mBtnGetImage = (ImageButton) stub.findViewById(R.id.btn_display_photo);
                notMonitoringIm = (ImageView) stub.findViewById(R.id.im_not_monitoring);

                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
                tvStatus.setTypeface(typeface);
                mTvLastNoiseValue.setTypeface(typeface);


                // fade in-out for z
                fadin_zfirst = ObjectAnimator.ofFloat(z_first, "alpha", 0f, 1f);
                fadin_zfirst.setDuration(ZZZ_DURATION_FADE_IN);
                fadin_zfirst.setStartDelay(ZZZ_DURATION);

                fadout_zfirst = ObjectAnimator.ofFloat(z_first, "alpha", 1f, 0f);
                fadout_zfirst.setDuration(ZZZ_DURATION);
                fadout_zfirst.setStartDelay(ZZZ_DURATION);

                fadin_zsecond = ObjectAnimator.ofFloat(z_second, "alpha", 0f, 1f);
                fadin_zsecond.setDuration(ZZZ_DURATION_FADE_IN);
                fadin_zsecond.setStartDelay(ZZZ_DURATION_FADE_IN);

                fadout_zsecond = ObjectAnimator.ofFloat(z_second, "alpha", 1f, 0f);
                fadout_zsecond.setDuration(ZZZ_DURATION);
                fadout_zsecond.setStartDelay(ZZZ_DURATION);

                fadin_zthird = ObjectAnimator.ofFloat(z_third, "alpha", 0f, 1f);
                fadin_zthird.setDuration(ZZZ_DURATION_FADE_IN);
                fadin_zthird.setStartDelay(3 * ZZZ_DURATION);

                fadout_zthird = ObjectAnimator.ofFloat(z_third, "alpha", 1f, 0f);
                fadout_zthird.setDuration(ZZZ_DURATION);
                fadout_zthird.setStartDelay(ZZZ_DURATION);

                animatorSet = new AnimatorSet();
                animatorSet.play(fadout_zfirst).after(fadin_zfirst);
                animatorSet.play(fadout_zsecond).after(fadin_zsecond);
                animatorSet.play(fadout_zthird).after(fadin_zthird);
                // cancel() fires onAnimationCancel before onAnimationEnd, so the flag stops the
                // restart after onPause or ambient sleeping cancels the set. A natural end
                // restarts the pass only while the state still says the baby sleeps.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    private boolean mCanceled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        mCanceled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mCanceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // loop the animation, but only if the animation wasn't canceled
                        if (!mCanceled && mFullState.isBabySleeping()) {
                            animation.start();
                        }
                    }
                });

                // Groups the same three fade-in animator objects that animatorSet uses, and each
                // keeps its own start delay.
                fadeInSet = new AnimatorSet();
                fadeInSet.play(fadin_zfirst);
                fadeInSet.play(fadin_zsecond);
                fadeInSet.play(fadin_zthird);


                ImageView i1 = (ImageView) stub.findViewById(R.id.oval0);
                ImageView i2 = (ImageView) stub.findViewById(R.id.oval1);
                ImageView i3 = (ImageView) stub.findViewById(R.id.oval2);
                ImageView i4 = (ImageView) stub.findViewById(R.id.oval3);


                // The casts require the oval drawables in the layout to be shape drawables. The
                // list's size sets how many ovals setNoiseMeterRed counts.
                GradientDrawable gd1 = ((GradientDrawable) i1.getDrawable());
                GradientDrawable gd2 = ((GradientDrawable) i2.getDrawable());
                GradientDrawable gd3 = ((GradientDrawable) i3.getDrawable());
                GradientDrawable gd4 = ((GradientDrawable) i4.getDrawable());


                gradientDrawables = new ArrayList<>();
                gradientDrawables.add(gd1);
                gradientDrawables.add(gd2);
                gradientDrawables.add(gd3);
                gradientDrawables.add(gd4);

                // Index order matters: index 0 is the oval setNoiseMeterRed never pulses, and
                // higher indexes pulse at higher noise levels.
                noiseImageViews = new ArrayList<>();
                noiseImageViews.add(i1);
                noiseImageViews.add(i2);
                noiseImageViews.add(i3);
                noiseImageViews.add(i4);

                // Uses the static state kept by ListenerService, so the first screen matches
                // whatever the service last received.
                mFullState = ListenerService.mFullState;
                setFragmentViews(mFullState);
            }
        });

        return rootView;
    }


    /**
     * Checks run in a fixed priority, so a phone disconnect hides every other state. The isAdded
     * guard is needed because getString and getActivity need an attached activity, and the view
     * fields must already be bound by the stub callback.
     */
    public void setFragmentViews(FullState fullstate) {
        mFullState = fullstate;
        if (isAdded()) {

            // check if type of disconnection
            if (!ListenerService.connected) {
                setDisconnected();

            } else if (mFullState.isConnectionLostWithHandheld()) {
                setConnectionLostWithHandheld();

            } else if (!mFullState.isMonitoring()) {
                setStopMonitoring();

            } else if (mFullState.isConnectionLostOnBaby() || mFullState.isConnectionLostOnParent()) {

                // check if connection is lost on baby or parent
                if (mFullState.isConnectionLostOnBaby()) {
                    connectionLostOnBaby();
                } else {
                    connectionLostOnParent();
                }
            } else {
                // Rearmed only on a normal sleeping or awake state, so connectionLostOnBaby
                // vibrates once for each loss episode.
                vibrateOnce = true;

                // check current state of BS
                if (mFullState.isBabySleeping()) {
                    sleeping();
                } else {

                    // baby is awake
                    awake();
                }

                // set camera image
                if (mFullState.isVideoAvailable()) {
                    // The camera button's icon shows whether video is available.
                    mBtnGetImage.setImageDrawable(getActivity().getDrawable(R.drawable.ic_videocam));
                } else {
                    mBtnGetImage.setImageDrawable(getActivity().getDrawable(R.drawable.ic_camera));
                }
            }
        }


    }

    @Override
    public void onPause() {
        // Stops the refresh loop, and the cancel marks the zzz listener as canceled so it does not
        // restart.
        h.removeCallbacks(checkViews);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shared state because it may have changed while paused. The refresh restarts
        // only for a sleeping baby, and the zzz loop restarts only outside ambient mode and after
        // the stub has built animatorSet.
        mFullState = ListenerService.mFullState;
        if (mFullState.isBabySleeping()) {
            h.post(checkViews);
            if (!mAmbient && animatorSet != null) {
                startSleepingAnim();
            }
        }

    }


    /**
     * Rearming vibrate lets the next awake screen vibrate at once instead of waiting out the
     * cool-down.
     */
    public void setStopMonitoring() {
        vibrate = true;
        tvStatus.setText(getString(R.string.wear_waiting_title));
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);
        mTvLastNoiseValue.setVisibility(View.VISIBLE);

        mTvLastNoiseValue.setText(getString(R.string.wear_for_waiting_text));
        mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));
        mBtnGetImage.setVisibility(View.GONE);

        sleeping_zzz.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);
        notMonitoringIm.setVisibility(View.VISIBLE);

        notMonitoringIm.setImageResource(R.drawable.not_monitoring);
        mainFrameLayout.setBackgroundResource(R.drawable.bs_error_bg_black);

        // In ambient mode this image replaces the one set just above it.
        if (mAmbient) {
            notMonitoringIm.setImageResource(R.drawable.waiting_for_monitoring_start_ambient);
        }

    }

    /**
     * Stops the refresh so checkViews does not write over the reconnect message.
     */
    private void setConnectionLostWithHandheld() {
        h.removeCallbacks(checkViews);
        tvStatus.setText(getString(R.string.wear_phone_disconnected));
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);

        mTvLastNoiseValue.setVisibility(View.VISIBLE);
        mTvLastNoiseValue.setText(getString(R.string.wear_please_reconnect_your_phone));
        mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));

        sleeping_zzz.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);
        mBtnGetImage.setVisibility(View.GONE);
        notMonitoringIm.setVisibility(View.VISIBLE);
        if (!mAmbient) {
            notMonitoringIm.setImageResource(R.drawable.ic_phone_disconnected);
        } else {
            notMonitoringIm.setImageResource(R.drawable.ic_disconnected_ambient);
        }
        mainFrameLayout.setBackgroundResource(R.color.black);
    }

    /**
     * Shows the same text and images as the lost-handheld screen, but with the error drawable as
     * background.
     */
    public void setDisconnected() {

        h.removeCallbacks(checkViews);
        tvStatus.setText(getString(R.string.wear_phone_disconnected));
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);

        mTvLastNoiseValue.setVisibility(View.VISIBLE);
        mTvLastNoiseValue.setText(getString(R.string.wear_please_reconnect_your_phone));
        mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));

        sleeping_zzz.setVisibility(View.GONE);
        mBtnGetImage.setVisibility(View.GONE);
        notMonitoringIm.setVisibility(View.VISIBLE);
        mainFrameLayout.setBackgroundResource(R.drawable.bs_error_bg_black);
        if (!mAmbient) {
            notMonitoringIm.setImageResource(R.drawable.ic_phone_disconnected);
        } else {
            notMonitoringIm.setImageResource(R.drawable.ic_disconnected_ambient);
        }


    }

    /**
     * The error background set first stays only in ambient mode; interactive mode replaces it with
     * the bg_awake color and pulses the ovals for the current noise level. Clearing the camera
     * button background undoes the green one that sleeping() sets, and vibrate() is throttled by
     * its cool-down.
     */
    public void awake() {
        mTvLastNoiseValue.setVisibility(View.GONE);

        tvStatus.setText(getString(R.string.wear_awake));

        notMonitoringIm.setVisibility(View.GONE);
        sleeping_zzz.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);
        mainFrameLayout.setBackground(getResources().getDrawable(R.drawable.bs_error_bg_black));
        tvStatus.setTextColor(getResources().getColor(R.color.white));
        mBtnGetImage.setBackgroundResource(0);
        if (!mAmbient) {
            fl_noise_level_ambient.setVisibility(View.GONE);
            ll_noise_meter.setVisibility(View.VISIBLE);
            mBtnGetImage.setVisibility(View.VISIBLE);

            mainFrameLayout.setBackgroundColor(getResources().getColor(R.color.bg_awake));
            mBtnGetImage.setVisibility(View.VISIBLE);
            setNoiseMeterRed(mFullState.getNoiseLevel());
        } else {
            mBtnGetImage.setVisibility(View.GONE);
            ll_noise_meter.setVisibility(View.GONE);
            fl_noise_level_ambient.setVisibility(View.VISIBLE);
        }
        vibrate();
    }

    /**
     * Interactive mode starts the zzz loop and the periodic refresh. Ambient mode writes the
     * last-noise text once and cancels the loop. The gender check reads ListenerService.mFullState
     * rather than mFullState.
     */
    public void sleeping() {

        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);
        if (ListenerService.mFullState.isGenderGirl()) {
            mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.sleeping_status_girl));
            tvStatus.setTextColor(getResources().getColor(R.color.sleeping_status_girl));
        } else {
            mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.sleeping_status));
            tvStatus.setTextColor(getResources().getColor(R.color.sleeping_status));
        }

        tvStatus.setText(getString(R.string.wear_sleeping));

        notMonitoringIm.setVisibility(View.GONE);
        mBtnGetImage.setBackgroundResource(R.drawable.bg_camera_green);
        if (!mAmbient) {
            mainFrameLayout.setBackground(getResources().getDrawable(R.drawable.bg_main));

            zzz_ambient.setVisibility(View.GONE);
            // set visibility of views
            mTvLastNoiseValue.setVisibility(View.VISIBLE);
            mBtnGetImage.setVisibility(View.VISIBLE);
            sleeping_zzz.setVisibility(View.VISIBLE);

            startSleepingAnim();

            // Removing before posting keeps only one checkViews chain pending when sleeping() is
            // called again.
            h.removeCallbacks(checkViews);
            h.post(checkViews);
        } else {
            mainFrameLayout.setBackground(getResources().getDrawable(R.drawable.bs_error_bg_black));
            zzz_ambient.setVisibility(View.VISIBLE);
            mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));
            mTvLastNoiseValue.setText(getString(R.string.wear_noise)
                    + " " + ConvertUtils.convertTimeToHumanReadableAgo(getActivity(),
                    mFullState.getLastNoiseTime()));
            // One-shot check in place of the periodic colouring: a noise 12 minutes ago keeps the
            // text visible, one 14 minutes ago hides it.
            long diff = System.currentTimeMillis()
                    - mFullState.getLastNoiseTime();
            Log.d(TAG, "diff " + diff);
            if (diff < THIRTEEN_MINUTES) {
                mTvLastNoiseValue.setVisibility(View.VISIBLE);
            } else
                mTvLastNoiseValue.setVisibility(View.GONE);
            h.removeCallbacks(checkViews);
            tvStatus.setTextColor(getResources().getColor(
                    R.color.white_87));
            animatorSet.cancel();
            mBtnGetImage.setVisibility(View.GONE);
            sleeping_zzz.setVisibility(View.GONE);
        }

    }

    /**
     * Setting vibrate first makes this screen vibrate on every call, ignoring the five-second
     * cool-down, which vibrate() then starts again.
     */
    public void connectionLostOnParent() {
        tvStatus.setText(getString(R.string.wear_connection_lost));
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        mTvLastNoiseValue.setVisibility(View.VISIBLE);
        mTvLastNoiseValue.setText(getString(R.string.wear_connection_lost_ps));
        mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));
        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);
        sleeping_zzz.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);


        mBtnGetImage.setVisibility(View.GONE);
        notMonitoringIm.setVisibility(View.VISIBLE);

        if (!mAmbient) {
            mainFrameLayout.setBackgroundResource(R.color.bb_monitor_red);
            notMonitoringIm.setImageResource(R.drawable.ic_con_lost_parent);
        } else {
            mainFrameLayout.setBackgroundResource(R.drawable.bs_error_bg_black);
            notMonitoringIm.setImageResource(R.drawable.connection_lost_parent_ambient);
        }

        vibrate = true;
        vibrate();
        h.removeCallbacks(checkViews);

    }

    /**
     * Uses vibrateOnce, so repeated updates during one baby-side loss vibrate only the first time.
     */
    public void connectionLostOnBaby() {
        tvStatus.setText(getString(R.string.wear_connection_lost));
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        ll_noise_meter.setVisibility(View.GONE);
        fl_noise_level_ambient.setVisibility(View.GONE);

        sleeping_zzz.setVisibility(View.GONE);
        zzz_ambient.setVisibility(View.GONE);
        mTvLastNoiseValue.setVisibility(View.VISIBLE);
        mTvLastNoiseValue.setText(getString(R.string.wear_connection_lost_bs));
        mTvLastNoiseValue.setTextColor(getResources().getColor(R.color.white));

        mBtnGetImage.setVisibility(View.GONE);
        notMonitoringIm.setVisibility(View.VISIBLE);
        if (!mAmbient) {
            notMonitoringIm.setImageResource(R.drawable.ic_con_lost_bb);
            mainFrameLayout.setBackgroundResource(R.color.bb_monitor_red);
        } else {
            mainFrameLayout.setBackgroundResource(R.drawable.bs_error_bg_black);
            notMonitoringIm.setImageResource(R.drawable.connection_lost_baby_ambient);
        }
        vibrateOnce();
        h.removeCallbacks(checkViews);
    }

    /**
     * Pattern {0, 1000, 0} means no wait, then 1000 ms of vibration, and repeat index -1 plays it
     * once. The flag then blocks vibration until vibrateR clears it five seconds later. Removing
     * first restarts the window, so awake at 0 s vibrates, at 3 s does not, and at 6 s vibrates
     * again.
     */
    private void vibrate() {
        if (vibrate) {
            Vibrator v = (Vibrator) getActivity().getSystemService(
                    Context.VIBRATOR_SERVICE);
            long[] pattern = {0, 1000, 0};
            v.vibrate(pattern, -1);
            vibrate = false;
            h.removeCallbacks(vibrateR);
            h.postDelayed(vibrateR, FIVE_SECONDS);
        }
    }

    /**
     * Unlike vibrate(), no timer rearms this flag; only setFragmentViews does, on a normal
     * sleeping or awake state.
     */
    private void vibrateOnce() {
        if (vibrateOnce) {
            Vibrator v = (Vibrator) getActivity().getSystemService(
                    Context.VIBRATOR_SERVICE);
            long[] pattern = {0, 1000, 0};
            v.vibrate(pattern, -1);
            vibrateOnce = false;
        }
    }

    // color of last heard noise
    private void colorLastNoise(long lastNoiseTime, TextView tv) {
        Log.d("Coloring last noise", "Coloring");
        long diff = System.currentTimeMillis() - lastNoiseTime;
        if (ListenerService.mFullState.isGenderGirl()) {
            if (diff < TWO_MINUTES) {
                tv.setTextColor(color_two_minutes_girl);
            } else if (diff < FIVE_MINUTES) {
                tv.setTextColor(color_five_minutes_girl);
            } else if (diff < THIRTEEN_MINUTES) {
                tv.setTextColor(color_thirteen_minutes_girl);
            } else {
                tv.setVisibility(View.GONE);
            }
        } else {
            if (diff < TWO_MINUTES) {
                tv.setTextColor(color_two_minutes);
            } else if (diff < FIVE_MINUTES) {
                tv.setTextColor(color_five_minutes);
            } else if (diff < THIRTEEN_MINUTES) {
                tv.setTextColor(color_thirteen_minutes);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rounds the fraction of NOISE_LEVEL_MAX times the oval count. Level 30 gives round(1.2) = 1,
     * so nothing pulses, and level 40 gives round(1.6) = 2. A negative level is raised to 1, and
     * levels over 100 still pulse at most ovals 1 to 3 because the loop stops at the list size.
     */
    private void setNoiseMeterRed(int noiseLevel) {
        int litOvals = Math.round(((float) noiseLevel / NOISE_LEVEL_MAX) * gradientDrawables.size());

        if (litOvals < 1) {
            litOvals = 1;
        }

        // Oval 0 is never animated; oval i pulses only when i < litOvals. So level 60 pulses only
        // oval 1, and level 100 pulses ovals 1 to 3.
        for (int i = 1; i < noiseImageViews.size(); i++) {
            if (i < litOvals) {
                noiseImageViews.get(i);
                // Each pulse runs once: alpha goes from 0.2 to 1 over 500 ms, then back to 0.2
                // over another 500 ms.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(noiseImageViews.get(i), "alpha", 0.2f, 1f);
                fadeAnim.setDuration(NOISE_ANIM_DURATION);

                ValueAnimator fadeOut = ObjectAnimator.ofFloat(noiseImageViews.get(i), "alpha", 1f, 0.2f);
                fadeOut.setDuration(NOISE_ANIM_DURATION);

                // This local set shadows the animatorSet field, so onPause's cancel does not reach
                // these pulses.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(fadeOut).after(fadeAnim);
                animatorSet.start();
            }
        }
    }

    // runnable for vibration timer
    Runnable vibrateR = new Runnable() {
        @Override
        public void run() {
            vibrate = true;
        }
    };

    /**
     * Ambient-mode sleep image, bound in the stub callback.
     */
    private ImageView zzz_ambient;


    /**
     * Colors are resolved once here because the fragment's resources are already reachable;
     * colorLastNoise reads these fields on every refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init colors
        color_two_minutes = getResources().getColor(R.color.color_two_minutes);
        color_five_minutes = getResources().getColor(R.color.color_five_minutes);
        color_thirteen_minutes = getResources().getColor(R.color.color_thirteen_minutes);


        //for pink
        color_two_minutes_girl = getResources().getColor(R.color.color_two_minutes_girl);
        color_five_minutes_girl = getResources().getColor(R.color.color_five_minutes_girl);
        color_thirteen_minutes_girl = getResources().getColor(R.color.color_thirteen_minutes_girl);

    }

    /**
     * A paused set is resumed at once; a stopped one is started 100 ms later if nothing started it
     * meanwhile. This local Handler is not h, so onPause's removeCallbacks does not reach the
     * delayed start. The runnable reads animatorSet without a null check, so callers run it only
     * after the stub has built the set.
     */
    private void startSleepingAnim() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.resume();
        }
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!animatorSet.isRunning()) {
                    animatorSet.start();
                }
            }
        };
        h.postDelayed(r, 100);


    }


    /**
     * Redraws from the last known state, since every screen method branches on mAmbient.
     */
    public void setAmbient(boolean isAmbient) {
        this.mAmbient = isAmbient;
        setFragmentViews(mFullState);

    }
}
