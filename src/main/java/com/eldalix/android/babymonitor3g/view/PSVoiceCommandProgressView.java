/*
 * Shows one voice command as a round icon button with its name, a countdown progress bar and
 * waiting dots, and moves between idle, waiting and counting looks. setUpCommandItem fills it from
 * a VoiceCommandItem. endCommand fades the icon out, then StopIconRunnable and
 * AfterStopAnimationRunnable either show the dots or call startProgress. startProgress ticks on
 * the shared handler every 20 ms until the command's duration is used up, then finishProgress
 * restores the name and icon. canStartCommandPlaying, isFinished and lastClickTime carry state
 * between these calls and the animation callbacks.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;

import app.ui.controls.ProgressBarLayoutListener;
import app.voicecommand.ui.VoiceCommandItem;

import java.util.HashMap;
import java.util.Map;

import pl.tajchert.waitingdots.DotsTextView;

public class PSVoiceCommandProgressView extends LinearLayout {

    /**
     * Must be set through setUpCommandItem before any progress or finish call, since those read
     * its duration, name and key.
     */
    public VoiceCommandItem commandItem;

    @BindView(R.id.fab_command)
    public ImageButton imgCommand;

    @BindView(R.id.fab_command_background)
    public ImageView imgCommandBackground;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.commandName)
    public TextView commandName;

    @BindView(R.id.rlVoiceCommands)
    public RelativeLayout rlVoiceCommands;

    @BindView(R.id.dotsWaiting)
    public DotsTextView mDotsWaiting;

    public Context context;

    public int unitPx;

    public View rootView;

    //color of the text in the voice commands section
    public int textColor;

    /**
     * Created on the constructing thread; every progress tick is posted to it and removed from it.
     */
    public Handler handler;
    /**
     * Stamped by endCommand; setCanStartCommandPlaying only starts the countdown itself when more
     * than 200 ms have passed since then.
     */
    public long lastClickTime;
    /**
     * Read by AfterStopAnimationRunnable: while false and dots are requested, the waiting dots
     * show instead of the countdown.
     */
    public boolean canStartCommandPlaying = false;
    /**
     * Set by finishProgress and cleared by endCommand; the tick runnable stops rescheduling itself
     * once it is true.
     */
    public boolean isFinished = false;
    /**
     * Holds the current tick so it can repost or remove itself by reference.
     */
    public Runnable progressRunnable;

    /**
     * Maps command keys to icon resources; getCommandIcon falls back to the custom icon for any
     * key not listed here.
     */
    public final Map<String, Integer> commandIcons = new HashMap<String, Integer>() {
        {
            put("sit", R.drawable.ic_ps_voice_command_sit);
            put("lieDown", R.drawable.ic_ps_voice_command_down);
            put("stand", R.drawable.ic_ps_voice_command_stand);
            put("stay", R.drawable.ic_ps_voice_command_stay);
            put("dropIt", R.drawable.ic_ps_voice_command_drop);
            put("fetch", R.drawable.ic_ps_voice_command_fetch);
            put("quiet", R.drawable.ic_ps_voice_command_quiet);
            put("okay", R.drawable.ic_ps_voice_command_okay);
            put("no", R.drawable.ic_ps_voice_command_no);
            put("good", R.drawable.ic_ps_voice_command_good);
            put("custom", R.drawable.ic_ps_voice_commands_custom);
            put("crate", R.drawable.ic_ps_voice_command_crate);
            put("jump", R.drawable.ic_ps_voice_command_jump);
            put("leaveIt", R.drawable.ic_ps_voice_command_leave_it);
            put("speak", R.drawable.ic_ps_voice_command_speak);
            put("off", R.drawable.ic_ps_voice_command_off);
            put("guard", R.drawable.ic_ps_voice_command_guard);
            put("add_new_command", R.drawable.ic_ps_voice_commands_add_new);
        }
    };

    public PSVoiceCommandProgressView(Context context) {
        super(context);
        this.context = context;
        rootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ps_view_voice_command, this);
        // Binding must follow the inflate, since it looks up the child views by id in the layout
        // just added to this view.
        ButterKnife.bind(this, rootView);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        textColor = ResourcesCompat.getColor(context.getResources(), R.color.ps_voice_command_description_text_video, null);
        handler = new Handler();
        // The dots start stopped and hidden; only the after-stop runnable shows them.
        mDotsWaiting.stop();
        mDotsWaiting.setVisibility(GONE);
        unitPx = AppUtils.dpToPx(1);
        imgCommand.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressBarLayoutListener(this));
        setClipChildren(false);
        // Sets left padding only; setUpCommandItem adds the same padding on the right for the
        // add-new item.
        setPadding(AppUtils.dpToPx(getResources().getDimension(R.dimen.ps_voice_command_margin_between_commands)), 0, 0, 0);
    }

    /**
     * A null key also gets the custom icon, because no null key is ever put into the map.
     */
    public final int getCommandIcon(String commandKey) {
        if (commandIcons.containsKey(commandKey))
            return commandIcons.get(commandKey);
        return R.drawable.ic_ps_voice_commands_custom;
    }

    /**
     * Grows the background and bar back to full size, undoing finishProgress's 0.95 shrink, then
     * fades the icon out over 100 ms. StopIconRunnable then swaps in the stop icon. After that,
     * the dots show when startPlayingMusic is true and playing can't start yet; otherwise the
     * countdown starts.
     */
    public void endCommand(boolean startPlayingMusic) {
        isFinished = false;
        canStartCommandPlaying = false;
        // Marks the moment used by the 200 ms check in setCanStartCommandPlaying.
        lastClickTime = System.currentTimeMillis();
        imgCommandBackground.animate().scaleX(1).scaleY(1).setInterpolator(new FastOutSlowInInterpolator()).setDuration(100);
        progressBar.animate().scaleX(1).scaleY(1).setInterpolator(new FastOutSlowInInterpolator()).setDuration(100);

        resetViews();
        imgCommand.animate().alpha(0).setDuration(100).scaleX(0).scaleY(0).withEndAction(new StopIconRunnable(this, startPlayingMusic));
    }

    public boolean isCommandDone() {
        return isFinished;
    }

    public void applyTextColor() {
        commandName.setTextColor(textColor);
        mDotsWaiting.setTextColor(textColor);
    }

    /**
     * Records the start time once, so each tick computes the remaining time from the clock instead
     * of counting ticks.
     */
    public void startProgress() {
        resetViews();
        final long startTime = System.currentTimeMillis();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (PSVoiceCommandProgressView.this.isCommandDone()) {
                    handler.removeCallbacks(progressRunnable);
                } else {
                    // Remaining time is start + duration×1000 − now. For example, duration 5 with
                    // 1200 ms elapsed leaves 3800 ms, so the bar shows 1200 of 5000.
                    long timeRemaining = startTime - System.currentTimeMillis() + ((int) commandItem.duration) * 1000;
                    // When time runs out, finishProgress runs and the tick is not reposted.
                    if (timeRemaining <= 0) {
                        finishProgress();
                        handler.removeCallbacks(progressRunnable);
                    } else {
                        progressBar.setMax(((int) commandItem.duration) * 1000);
                        progressBar.setProgress(((int) commandItem.duration) * 1000 - (int) timeRemaining);
                        progressBar.setVisibility(VISIBLE);
                        String visibleTime = AppUtils.formatDuration(timeRemaining);
                        commandName.setText(visibleTime);
                        // Gives about 50 updates per second while counting.
                        handler.postDelayed(progressRunnable, 20);
                    }
                }
            }
        };

        handler.post(progressRunnable);
    }

    /**
     * Hides the bar, restores the name, shrinks the background and bar to 0.95, and fades the icon
     * out and back in as the command's own icon.
     */
    public void finishProgress() {
        resetViews();
        // This tick runs after the method returns and finds isFinished already true, so it only
        // removes callbacks.
        handler.post(progressRunnable);
        progressBar.setVisibility(INVISIBLE);
        commandName.setText(commandItem.name);

        imgCommandBackground.animate().scaleX(0.95f).scaleY(0.95f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(100);
        progressBar.animate().scaleX(0.95f).scaleY(0.95f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(100);
        imgCommand.clearAnimation();
        imgCommand.animate().setDuration(100).alpha(0).scaleX(0).scaleY(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                imgCommand.setImageResource(getCommandIcon(commandItem.key));
                imgCommand.animate().alpha(1).setDuration(100).scaleX(1).scaleY(1);
            }
        });
        // Set last, so the tick posted above sees the command as done.
        isFinished = true;
    }

    /**
     * Returns to showing the name text with the dots stopped and hidden; called at the start of
     * each state change.
     */
    public final void resetViews() {
        commandName.setVisibility(VISIBLE);
        mDotsWaiting.stop();
        mDotsWaiting.setVisibility(GONE);
    }

    /**
     * Always stores the flag. If endCommand ran within the last 200 ms, the countdown is left to
     * AfterStopAnimationRunnable, which reads this flag when the stop animation ends.
     */
    public void setCanStartCommandPlaying(boolean enable) {
        canStartCommandPlaying = enable;
        if (System.currentTimeMillis() - lastClickTime > 200) {
            startProgress();
        }
    }

    public void setUpCommandItem(VoiceCommandItem commandItem) {
        this.commandItem = commandItem;
        commandName.setText(commandItem.name);

        // commandItem.color is a hex string without '#'; Color.parseColor throws
        // IllegalArgumentException if the result is not a valid color.
        int btnColor = Color.parseColor(String.format("#%s", commandItem.color));
        // On Lollipop and later, a ripple background is tinted. Otherwise the background must be a
        // StateListDrawable, or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Ripple drawable
            if (imgCommandBackground.getBackground() instanceof RippleDrawable) {
                imgCommandBackground.setBackgroundTintList(ColorStateList.valueOf(btnColor));
            } else {
                //compat
                ((StateListDrawable) imgCommandBackground.getBackground())
                        .setColorFilter(btnColor, PorterDuff.Mode.SRC_IN);
            }
        } else {
            //compat
            ((StateListDrawable) imgCommandBackground.getBackground())
                    .setColorFilter(btnColor, PorterDuff.Mode.SRC_IN);
        }

        // The add-new item also gets right padding, equal to the left padding set in the
        // constructor.
        if (this.commandItem.key.equals("add_new_command")) {
            setPadding(AppUtils.dpToPx(getResources().getDimension(R.dimen.ps_voice_command_margin_between_commands)), 0,
                    AppUtils.dpToPx(getResources().getDimension(R.dimen.ps_voice_command_margin_between_commands)), 0);
        }

        imgCommand.setImageResource(getCommandIcon(this.commandItem.key));
    }
}
