/*
 * Keeps the layout square, sized to the smaller of the two offered sizes.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/*
* sets width and height to the same value
* */
public class SquareLayout extends LinearLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the width spec on both axes, so they lay out as a square as
        // wide as the offered width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For example, an offer of 300 by 200 gives 200 by 200; only the spec sizes are compared,
        // not their modes.
        final int minimumSize = widthSize > heightSize ? heightSize : widthSize;
        setMeasuredDimension(minimumSize, minimumSize);
    }
}
