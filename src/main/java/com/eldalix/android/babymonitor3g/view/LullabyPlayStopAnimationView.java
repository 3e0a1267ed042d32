/*
 * Inflates a play/pause button surrounded by four circle images and pulses those circles one after
 * another while started. init wires up the views, loads a separate animation for each circle and
 * builds four runnables that form a ring on one Handler. start posts the first runnable, and stop
 * removes all four and clears the running animations. updatePlayPauseIcon only changes the button
 * image and does not affect the circle loop.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;

public class LullabyPlayStopAnimationView extends LinearLayout {

    public Context context;

    public ImageView circleFirst;
    public ImageView circleSecond;
    public ImageView circleThird;
    public ImageView circleFourth;

    public  FloatingActionButton playPauseButton;

    public Animation animationFirst;
    public Animation animationSecond;
    public Animation animationThird;
    public Animation animationFourth;

    /**
     * Created in init without a looper argument, so it posts to the looper of the thread that
     * builds the view.
     */
    public Handler handler;

    public Runnable fourthCircleRunnable;
    public Runnable thirdCircleRunnable;
    public Runnable secondCircleRunnable;
    public Runnable firstCircleRunnable;

    /**
     * Guards start so that a second call does not begin a second, overlapping chain of runnables.
     */
    public boolean running = false;

    public LullabyPlayStopAnimationView(Context context) {
        super(context);
        init(context);
    }

    public LullabyPlayStopAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void start(){
        if (!running){

            // Only the first runnable is posted, because each one schedules the next. The circles
            // start at 0 s, 1 s, 2 s and 3 s, and the first circle starts again at 4 s.
            handler.post(firstCircleRunnable);
            running = true;
        }
    }

    public final void init(Context context){
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_lullaby_animation_play_pause_button, this);

        playPauseButton = (FloatingActionButton) view.findViewById(R.id.fab_playPauseButton);
        // The button begins with the pause icon, so callers must call updatePlayPauseIcon if sound
        // is initially off.
        playPauseButton.setImageResource(R.drawable.ps_lullabies_player_pause);


        circleFirst = (ImageView) view.findViewById(R.id.im_circle_first);
        circleSecond = (ImageView) view.findViewById(R.id.im_circle_second);
        circleThird = (ImageView) view.findViewById(R.id.im_circle_third);
        circleFourth = (ImageView) view.findViewById(R.id.im_circle_fourth);

        // Each circle gets its own Animation instance from the same resource, so restarting one
        // circle does not reset the circles still animating.
        animationFirst = AnimationUtils.loadAnimation(this.context, R.anim.lullabies_play_stop_animationset);
        animationSecond = AnimationUtils.loadAnimation(this.context, R.anim.lullabies_play_stop_animationset);
        animationThird = AnimationUtils.loadAnimation(this.context, R.anim.lullabies_play_stop_animationset);
        animationFourth = AnimationUtils.loadAnimation(this.context, R.anim.lullabies_play_stop_animationset);


        handler = new Handler();

        // The four circles animate one after another, one second apart, in an endless loop
        firstCircleRunnable = new Runnable() {
            @Override
            public void run() {
                circleFirst.startAnimation(animationFirst);
                handler.postDelayed(secondCircleRunnable, 1000);
            }
        };

        secondCircleRunnable = new Runnable() {
            @Override
            public void run() {
                circleSecond.startAnimation(animationSecond);
                handler.postDelayed(thirdCircleRunnable, 1000);
            }
        };


        thirdCircleRunnable = new Runnable() {
            @Override
            public void run() {
                circleThird.startAnimation(animationThird);
                handler.postDelayed(fourthCircleRunnable, 1000);
            }
        };


        fourthCircleRunnable = new Runnable() {
            @Override
            public void run() {
                circleFourth.startAnimation(animationFourth);
                handler.postDelayed(firstCircleRunnable, 1000);
            }
        };

    }

    public void updatePlayPauseIcon(boolean sound_on){
        // true shows the pause image and false shows the play image.
        if (sound_on==true){
            playPauseButton.setImageResource(R.drawable.ps_lullabies_player_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ps_lullabies_player_play);
        }
    }

    public void stop(){

        running = false;

        // Whichever runnable is pending at the moment, removing all four breaks the ring.
        handler.removeCallbacks(firstCircleRunnable);
        handler.removeCallbacks(secondCircleRunnable);
        handler.removeCallbacks(thirdCircleRunnable);
        handler.removeCallbacks(fourthCircleRunnable);

        // Clearing the animations stops circles that are in mid-pulse, not just the ones scheduled
        // later.
        circleFirst.clearAnimation();
        circleSecond.clearAnimation();
        circleThird.clearAnimation();
        circleFourth.clearAnimation();
    }

}
