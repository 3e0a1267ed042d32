/* Stand-in for the Wear support library's DotsPageIndicator (com.google.android.support:wearable, not served
 * by the registry): draws one dot per column of the pager's current row, the current column's dot full
 * white and the others dimmed. */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private GridViewPager pager;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The dot radius and spacing come only from screen density, the colours are fixed, and the XML
     * attributes in attrs are not read. The library's indicator lets XML attributes and setters
     * change its dot size, spacing and colours.
     */
    public DotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 2.1f * density;
        dotSpacing = 7.8f * density;
    }

    public void setPager(GridViewPager pager) {
        if (this.pager != null) {
            this.pager.setIndicator(null);
        }
        this.pager = pager;
        if (pager != null) {
            pager.setIndicator(this);
        }
        requestLayout();
        invalidate();
    }

    private int dotCount() {
        return pager == null ? 0 : pager.columnCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dotCount();
        int width = (int) Math.ceil(count * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(Math.max(2 * dotRadius, dotSpacing)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dotCount();
        if (count <= 1) {
            return;
        }
        int selected = pager.currentColumn();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (contentWidth - count * dotSpacing) / 2f + dotSpacing / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(startX + i * dotSpacing, centerY, dotRadius, paint);
        }
    }
}
