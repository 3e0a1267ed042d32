/*
 * Draws a scrolling row of rounded vertical bars centered on the view's middle line, one per entry
 * in values, each entry being a bar's half-height in pixels. The constructor sizes the list to as
 * many bars as fit across the screen. startSampling polls an AmplitudeSource on the creating
 * thread's looper, shifting a new level in on the right and dropping the oldest on the left.
 * onDraw paints only while running, so stopSampling halts the ticks and blanks the view.
 */
package app.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.eldalix.android.babymonitor3g.R;

import app.icons.AppUtils;

import java.util.ArrayList;

public class AmplitudeBarsView extends View {
    public ArrayList<Float> values;
    public Paint paint;
    public Runnable tickRunnable;
    public Handler handler;
    public boolean running;
    public int barCount;

    public float barX;
    public float barRight;
    public float barTop;
    public float barBottom;
    public final Context context;
    public float barWidthDp = 2.0f;
    public int barGapDp = 4;

    public AmplitudeBarsView(Context context) {
        super(context);
        this.values = new ArrayList(200);
        this.context = context;
        this.values = new ArrayList<>();

        if (AppUtils.isTablet(this.context)) {
            // On tablets bars are 3dp wide instead of 2dp; the compound assignment narrows the
            // double product back to float.
            barWidthDp *= 1.5d;
        }

        // The context must be an AppCompatActivity, or the cast below throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = this.context.getResources().getDisplayMetrics().density;
        // Bars per screen width in dp: a 1080px-wide screen at density 3 is 360dp, and 360 / (2 +
        // 4) gives 60 bars.
        barCount = (int)(metrics.widthPixels / density / (barWidthDp + (float) barGapDp));
        for (int i = 0; i < barCount; i++) {
            this.values.add(0.0f);
        }

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ResourcesCompat.getColor(this.context.getResources(), R.color.bs_voice_command_new_amplitudebars, null));
        this.paint.setAntiAlias(true);
    }

    public void resetValues() {
        values.clear();
        for (int i = 0; i < barCount; i++) {
            values.add(0.0f);
        }
    }

    public void startSampling(final AmplitudeSource amplitudeSource) {
        running = true;
        // The no-argument Handler binds to the calling thread's Looper, so startSampling must be
        // called from a thread that has one, normally the UI thread.
        handler = new Handler();
        tickRunnable = new Runnable() {
            private float lastLevel;

            @Override
            public void run() {
                if (running) {
                    float amplitude = amplitudeSource.getLevel() * 2;
                    // Keep the previous level when the amplitude is zero
                    if (amplitude == 0) amplitude = lastLevel;

                    // getHeight() / 2 is integer division, then scaled by the doubled amplitude:
                    // on a 201px view with level 0.25 that is 100 * 0.5 = 50px above and below the
                    // center.
                    float level = AmplitudeBarsView.this.getHeight() / 2 * amplitude;
                    // Removing the head before appending keeps the list at its constructed size.
                    values.remove(0);
                    values.add(level);
                    invalidate();
                    lastLevel = amplitude;
                    // Reposts itself every 30 ms until running is cleared; stopSampling also
                    // removes the pending tick.
                    handler.postDelayed(this, 30);
                }
            }
        };
        handler.postDelayed(tickRunnable, 0);
    }

    public void drawBars(ArrayList<Float> vals, Canvas canvas) {
        int centerVertical = getHeight() / 2;
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < vals.size(); i++) {
            // Bars sit at a fixed dp pitch from the left edge: with density 2, bar 3 spans x 36 to
            // 40 px.
            barX = (((float) this.barGapDp) + this.barWidthDp) * density * i;
            barRight = barX + (this.barWidthDp * density);
            barTop = ((float) centerVertical) - vals.get(i);
            barBottom = vals.get(i) + ((float) centerVertical);
            RectF barRect = new RectF();
            barRect.set((int)barX, (int)barTop, (int)barRight, (int)barBottom);
            canvas.drawRoundRect(barRect, 10.0f, 10.0f, this.paint);
        }
    }

    public void stopSampling() {
        running = false;
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        invalidate();
    }

    public ArrayList<Float> getCurrentValues() {
        return this.values;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            drawBars(this.values, canvas);
        }
    }

    /**
     * Shifts each given value in from the right as a tick does; the head is removed only when the
     * list is non-empty, so an empty list grows to the array's length instead.
     */
    public void setCurrentValues(float[] loudness) {
        for (int i = 0; i < loudness.length; i++) {
            if (this.values.size() > 0) {
                this.values.remove(0);
            }
            this.values.add(loudness[i]);
        }
    }

    public interface AmplitudeSource {
        float getLevel();
    }
}
