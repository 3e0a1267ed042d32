/*
 * Animates a ring of radial lines whose inward shift follows recent noise levels read from
 * MonitorService.stationController. startAnimation schedules an invalidate every 25 ms. Each
 * onDraw runs updateFrame, which advances the clock, pushes at most one smoothed sample per 83 ms
 * into a 120-entry history and draws the lines. stopAnimation cancels the timer and sets paused,
 * so later draws show nothing. The history survives view recreation through SavedState.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.PSEveryNoiseFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import java.util.ArrayList;
import java.util.Date;

public class EveryNoiseCircleView extends View {

    public Paint paint;
    /**
     * 0 means no frame time yet; updateFrame then only records the time, so a draw before
     * startAnimation shows nothing.
     */
    public long lastFrameTime = 0;
    public DisplayMetrics displayMetrics;
    public ArrayList<Float> noiseHistory;
    public float circleRadius;
    public float halfHeight;
    /**
     * Samples are added only while this is non-null, so startAnimation(null) animates an
     * unchanging ring.
     */
    public NoiseCallback callback;
    public Handler handler = new Handler();
    public Runnable redrawTask;
    public float smoothedLevel = 0f;
    public float phaseTimer;
    public long sampleAccumulator;
    public float rotation;
    public boolean paused;

    public EveryNoiseCircleView(Context context) {
        super(context);
        init(context);
    }

    public EveryNoiseCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void resetHistory() {
        noiseHistory.clear();
        // 120 entries; drawing starts at index 2, so 118 lines are drawn 3 degrees apart.
        for (int i = 0; i < 120; i++) {
            noiseHistory.add(0f);
        }
    }

    public final void init(Context context) {
        noiseHistory = new ArrayList<>();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.baby_station_primary));
        paint.setAntiAlias(true);

        displayMetrics = getResources().getDisplayMetrics();
    }

    public void drawNoiseLines(Canvas canvas) {
        canvas.save();

        float originX = (float) getWidth() / 2f;
        float originY = (float) getHeight() / 2f;
        halfHeight = getHeight() / 2;
        // The ring radius is halfHeight / 2.3: a height of 460 gives halfHeight 230 and radius
        // 100.
        circleRadius = halfHeight / 2.3f;

        for (int i = 2; i < noiseHistory.size(); i++) {
            float noiseLevel = noiseHistory.get(i);

            float heightCorrection = (float) 2.8;
            // Levels are scaled by 2.8 when drawn, so a stored 3 moves the line start 8.4 px
            // inward.
            noiseLevel = noiseLevel * heightCorrection;

            // Clamped at 0 so a loud sample cannot push the start point past the centre.
            float adjustedCircleRadius = circleRadius - noiseLevel;
            if (adjustedCircleRadius < 0) {
                adjustedCircleRadius = 0;
            }

            // Each history slot sits 3 degrees further round, and rotation shifts every line by
            // less than 3 degrees.
            double angle = 3 * i - rotation;

            // Each line runs from its ring point through the centre, because its end radius is
            // negative: with radius 100 and halfHeight 230, the end lies 130 px from the centre on
            // the opposite side.
            canvas.drawLine(
                    (float) (originX + adjustedCircleRadius * Math.sin((float) (Math.PI * angle / 180f))),
                    (float) (originY + adjustedCircleRadius * Math.cos((float) (Math.PI * angle / 180f))),
                    (float) (originX + (adjustedCircleRadius - halfHeight) * Math.sin((float) (Math.PI * angle / 180f))),
                    (float) (originY + (adjustedCircleRadius - halfHeight) * Math.cos((float) (Math.PI * angle / 180f))),
                    paint);
        }
        canvas.restore();
    }

    public void startAnimation(NoiseCallback callback) {
        float pixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        paint.setStrokeWidth(pixels);

        this.callback = callback;
        paused = false;
        lastFrameTime = new Date().getTime();
        redrawTask = new Runnable() {

            @Override
            public void run() {
                invalidate();
                // Reposts itself, so the view redraws about 40 times a second until stopAnimation
                // removes it.
                handler.postDelayed(this, 25);
            }
        };
        handler.post(redrawTask);
    }

    public void stopAnimation() {
        paused = true;
        handler.removeCallbacks(redrawTask);
    }

    public void updateFrame(Canvas canvas) {
        long currentTimeMillis = new Date().getTime();
        if (lastFrameTime != 0) {
            long timeDiff = currentTimeMillis - lastFrameTime;

            phaseTimer += timeDiff;
            sampleAccumulator += timeDiff;

            if (phaseTimer > 10000) phaseTimer = phaseTimer - (float) 10000;
            // The % 3 keeps the offset below one 3-degree slot, so the lines drift smoothly
            // instead of jumping round the ring.
            rotation = (sampleAccumulator / (float) 10000 * 360) % 3;
            // Only one sample is taken per frame even when more than 83 ms have passed; the
            // remainder stays in the accumulator.
            if (sampleAccumulator > 83) {
                if (callback != null) {
                    // A noise level of 5000 gives x = 1; y is the gap between a quarter of the
                    // height and the ring, so with halfHeight 230 and radius 100, y = 15 and the
                    // raw sample is 15.
                    float x = MonitorService.stationController.noiseLevel / 5000f;

                    float y = (halfHeight / 2f) - circleRadius;
                    float newNoiseLevel = x * y;
                    // Raw samples are capped at 100 before smoothing.
                    if (newNoiseLevel > 100) {
                        newNoiseLevel = 100;
                    }
                    // Exponential smoothing: starting from a smoothed 0, a raw 15 is stored as 3.
                    newNoiseLevel = 0.8f * smoothedLevel + 0.2f * newNoiseLevel;

                    // Dropping the oldest entry and adding the newest keeps the history at a
                    // constant size.
                    noiseHistory.remove(0);
                    noiseHistory.add(newNoiseLevel);
                    this.smoothedLevel = newNoiseLevel;
                }

                sampleAccumulator -= 83;
            }
            drawNoiseLines(canvas);
        }
        lastFrameTime = currentTimeMillis;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!paused) {
            // The history is filled with zeros only when it is empty, so levels restored from
            // SavedState are kept.
            if (noiseHistory.isEmpty()) resetHistory();
            updateFrame(canvas);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restored levels are appended to whatever history the view already holds.
        if (savedState.levels != null) {
            for (int i = 0; i < savedState.levels.length; ++i) {
                noiseHistory.add(savedState.levels[i]);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        int i = 0;
        float[] levels = new float[noiseHistory.size()];
        for (Float f : noiseHistory) {
            // Null entries are saved as 0.
            levels[i++] = f != null ? f : 0;
        }
        savedState.levels = levels;
        return savedState;
    }

    /**
     * Has no methods; only whether a callback was passed matters.
     */
    public interface NoiseCallback{}

    public static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public float[] levels;

        public SavedState(Parcel source) {
            super(source);
            // Read back in the order writeToParcel writes them: parent state first, then the
            // levels.
            levels = source.createFloatArray();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloatArray(levels);
        }

    }

}
