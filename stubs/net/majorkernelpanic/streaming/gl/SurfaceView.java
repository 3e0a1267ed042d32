// Stand-in for libstreaming's net.majorkernelpanic.streaming.gl.SurfaceView (the app's fork): a
// plain android.view.SurfaceView, usable in XML, that the camera preview is shown on. It can keep
// the preview's aspect ratio, and it declares the fork's snapshot listener.
package net.majorkernelpanic.streaming.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class SurfaceView extends android.view.SurfaceView {

    /** Receives one decoded camera frame and the stream's orientation flags. */
    public interface SnapshotListener {
        void onSnapshot(Bitmap bitmap, byte orientation);
    }

    public static final int ASPECT_RATIO_STRETCH = 0;
    public static final int ASPECT_RATIO_PREVIEW = 1;

    private int mAspectRatioMode = ASPECT_RATIO_STRETCH;
    private volatile double mAspectRatio;

    public SurfaceView(Context context) {
        super(context);
    }

    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ASPECT_RATIO_STRETCH fills the view; ASPECT_RATIO_PREVIEW keeps the preview's ratio. */
    public void setAspectRatioMode(int mode) {
        mAspectRatioMode = mode;
        requestLayout();
    }

    /** Called by the stream with the preview's width / height; may come from any thread. */
    public void requestAspectRatio(double aspectRatio) {
        mAspectRatio = aspectRatio;
        post(this::requestLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatioMode != ASPECT_RATIO_PREVIEW || mAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if ((double) width / height > mAspectRatio) {
            width = (int) Math.round(height * mAspectRatio);
        } else {
            height = (int) Math.round(width / mAspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
