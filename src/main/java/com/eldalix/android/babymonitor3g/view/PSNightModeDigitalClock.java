/*
 * Shows the current time as hour, blinking colon and minute in three text views, updated only
 * while the view is attached to a window. onAttachedToWindow starts a handler loop that reformats
 * the shared Calendar every 800 ms and registers a content observer on system settings.
 * onDetachedFromWindow stops the loop, clears the blink animation and unregisters the observer, so
 * each attach must be followed by a detach before the next. Settings changes reach refreshHourMode
 * through SettingsObserver, and refreshHourMode reads the 24-hour preference.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;

import java.util.Calendar;

public class PSNightModeDigitalClock extends LinearLayout {

    public TextView hourView;
    public TextView colonView;
    public TextView minuteView;

    public Calendar calendar;
    public Handler handler;
    public Runnable tickTask;
    public SettingsObserver settingsObserver;

    public PSNightModeDigitalClock(final Context context) {
        super(context);
        initViews(context);
    }

    public PSNightModeDigitalClock(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(final Context context) {
        // Inflates the clock layout directly into this LinearLayout.
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_ps_nightmode_digitalclock, this, true);
        hourView = root.findViewById(R.id.tvLeft);
        colonView = root.findViewById(R.id.tvMiddle);
        minuteView = root.findViewById(R.id.tvRight);
        colonView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.nighmode_clock_dots_blink));

        // The calendar is created once and reused by every tick.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarted here because detaching clears the colon animation.
        colonView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.nighmode_clock_dots_blink));

        // A new handler and tick task are created on every attach; detach removes only the current
        // task.
        handler = new Handler();
        tickTask = new Runnable() {
            @Override public void run() {
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The format "k:mm" writes the hour from 1 to 24 without a leading zero and
                // two-digit minutes, so 9:05 splits into "9" and "05", and midnight gives "24" and
                // "00".
                String time = DateFormat.format("k:mm", calendar).toString();
                String[] parts = time.split(":");
                hourView.setText(parts[0]);
                colonView.setText(":");
                minuteView.setText(parts[1]);

                // Ticks every 800 ms, so a new minute appears at most 0.8 seconds late.
                handler.postDelayed(tickTask, 800);
            }
        };
        // Runs once right away so the time shows without waiting for the first delay.
        tickTask.run();

        settingsObserver = new SettingsObserver();
        // The true flag also reports changes to any URI below the system settings URI.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);

        refreshHourMode(this);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the tick loop; without this the task would keep reposting itself after the view is
        // gone.
        handler.removeCallbacks(tickTask);
        colonView.clearAnimation();
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public static void refreshHourMode(PSNightModeDigitalClock psNightModeDigitalClock) {
        psNightModeDigitalClock.get24HourMode();
    }

    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    public class SettingsObserver extends ContentObserver {
        public SettingsObserver() { super(new Handler()); }
        @Override public void onChange(boolean selfChange) { refreshHourMode(PSNightModeDigitalClock.this); }
    }
}
