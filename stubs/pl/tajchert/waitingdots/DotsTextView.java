// Stand-in for WaitingDots' pl.tajchert.waitingdots.DotsTextView: a TextView, usable in XML, that
// shows three waiting dots. While playing, the dots appear one by one and start over; stop()
// freezes them with all three shown. No jump animation.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {

    private static final long PERIOD_MS = 1500;
    private static final String[] FRAMES = {"", ".", "..", "..."};

    private boolean playing;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame = (frame + 1) % FRAMES.length;
            setText(FRAMES[frame]);
            postDelayed(this, PERIOD_MS / FRAMES.length);
        }
    };

    public DotsTextView(Context context) {
        super(context);
        setText(FRAMES[FRAMES.length - 1]);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(FRAMES[FRAMES.length - 1]);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(FRAMES[FRAMES.length - 1]);
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        frame = 0;
        setText(FRAMES[0]);
        postDelayed(tick, PERIOD_MS / FRAMES.length);
    }

    public void stop() {
        playing = false;
        removeCallbacks(tick);
        setText(FRAMES[FRAMES.length - 1]);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(tick);
            postDelayed(tick, PERIOD_MS / FRAMES.length);
        }
    }
}
