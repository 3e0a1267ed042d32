/* Stand-in for the Wear support library's WatchViewStub (com.google.android.support:wearable, not served by
 * the registry): a FrameLayout that inflates the layout named by its app:rectLayout attribute (this is no
 * round screen) when it is first attached or measured, then calls OnLayoutInflatedListener.onLayoutInflated.
 * The attribute is read by name, since the stand-in cannot use the app's R.styleable.WatchViewStub. */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final int rectLayout;
    private final int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rectLayout = layoutAttribute(attrs, "rectLayout");
        roundLayout = layoutAttribute(attrs, "roundLayout");
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        int id = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        for (int i = 0; id == 0 && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                id = attrs.getAttributeResourceValue(i, 0);
            }
        }
        return id;
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
        if (inflated && listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inflateIfNeeded();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        inflateIfNeeded();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void inflateIfNeeded() {
        if (inflated) {
            return;
        }
        int layout = rectLayout != 0 ? rectLayout : roundLayout;
        if (layout == 0) {
            throw new IllegalStateException("You must supply a rectLayout or roundLayout for WatchViewStub");
        }
        inflated = true;
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        if (listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}
