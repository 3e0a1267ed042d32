/*
 * Builds a segmented level meter from a subclass-supplied number of item views, separated by
 * square spacer views, and lights the first N of them for a 0–100 level. Subclasses provide the
 * count, the spacing in dp, each item view and the show/hide reactions. itemVisible records each
 * item's state, so those callbacks fire only when an item actually changes.
 */
package app.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.icons.AppUtils;

import java.util.ArrayList;

public abstract class LevelIndicatorLayout extends LinearLayout {
    public Context context;
    public ArrayList<View> itemViews = new ArrayList<>();
    public boolean[] itemVisible;
    public int itemCount;

    public LevelIndicatorLayout(Context context) {
        super(context);
        init(context);
    }

    public LevelIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LevelIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so the abstract getters run before the subclass's own field
     * initializers and must not rely on them.
     */
    public final void init(Context context) {
        this.context = context;
        itemCount = getItems();
        itemVisible = new boolean[itemCount];
        int padding = AppUtils.dpToPx((float) getPadding());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, padding);
        for (int i = 0; i < itemCount; i++) {
            View push = getSingleView();
            // In vertical orientation each view is inserted at index 0, so item 0 ends up at the
            // bottom and the meter grows upward.
            if (getOrientation() == 1) {
                addView(push, 0);
            } else {
                addView(push);
            }
            if (!(i == itemCount - 1 || padding <= 0)) {
                View fillerView = new View(context);
                fillerView.setLayoutParams(layoutParams);
                if (getOrientation() == 1) {
                    addView(fillerView, 0);
                } else {
                    addView(fillerView);
                }
            }
            itemViews.add(push);
            itemVisible[i] = false;
        }
        if (isInEditMode()) {
            setNoiseLevel(30);
        } else {
            setShowLevelInternal(0);
        }
    }

    public abstract int getItems();
    public abstract int getPadding();
    public abstract View getSingleView();
    public abstract void onItemShown(int i, View view);
    public abstract void onItemHidden(int i, View view);

    public void setNoiseLevel(int value) {
        setShowLevelInternal(value);
    }

    public void setShowLevelInternal(int showLevel) {
        // Each item covers 100 / itemCount points, rounded up: with 10 items a level of 30 lights
        // 3 items and 31 lights 4, while values over 100 light all of them.
        int level = (int) Math.ceil(((float) showLevel) / (100.0f / ((float) itemCount)));
        for (int i = 0; i < itemCount; i++) {
            if (i < level) {
                if (!itemVisible[i]) {
                    onItemShown(i, itemViews.get(i));
                    itemVisible[i] = true;
                }
            } else if (itemVisible[i]) {
                onItemHidden(i, itemViews.get(i));
                itemVisible[i] = false;
            }
        }
    }
}
