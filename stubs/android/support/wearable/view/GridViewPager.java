/* Stand-in for the Wear support library's GridViewPager (com.google.android.support:wearable, not served by
 * the registry): shows one page of a FragmentGridPagerAdapter at a time. Each page gets its own container;
 * the fragments of the current row within offscreenPageCount columns of the current page stay added, the
 * others are removed. A horizontal fling moves one column, a vertical fling one row. */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridViewPager extends FrameLayout {
    private FragmentGridPagerAdapter adapter;
    private int currentRow;
    private int currentColumn;
    private int offscreenPageCount = 1;
    private final List<Page> pages = new ArrayList<Page>();
    private final Map<Long, Integer> slotIds = new HashMap<Long, Integer>();
    private DotsPageIndicator indicator;
    private final GestureDetector gestureDetector;

    private static final class Page {
        final int row;
        final int column;
        final FrameLayout container;
        Fragment fragment;

        Page(int row, int column, FrameLayout container) {
            this.row = row;
            this.column = column;
            this.container = container;
        }
    }

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // In this stub a page changes only on a fling, one column or row at a time, and it
            // jumps with no drag or scroll animation. The library's pager lets the page follow the
            // finger and then scrolls it into place.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrentItem(currentRow, currentColumn + (velocityX < 0 ? 1 : -1));
                } else {
                    setCurrentItem(currentRow + (velocityY < 0 ? 1 : -1), currentColumn);
                }
                return true;
            }
        });
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        if (this.adapter != null) {
            FragmentTransaction transaction = this.adapter.fragmentManager().beginTransaction();
            for (Page page : pages) {
                if (page.fragment != null) {
                    transaction.remove(page.fragment);
                }
                removeView(page.container);
            }
            pages.clear();
            transaction.commitAllowingStateLoss();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.pager = this;
        }
        currentRow = 0;
        currentColumn = 0;
        populate();
    }

    public void setOffscreenPageCount(int limit) {
        offscreenPageCount = Math.max(limit, 1);
        populate();
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null) {
            return;
        }
        int rows = adapter.getRowCount();
        if (rows <= 0) {
            return;
        }
        row = Math.max(0, Math.min(row, rows - 1));
        int columns = adapter.getColumnCount(row);
        column = Math.max(0, Math.min(column, Math.max(columns - 1, 0)));
        currentRow = row;
        currentColumn = column;
        populate();
    }

    int currentColumn() {
        return currentColumn;
    }

    int columnCount() {
        if (adapter == null || currentRow >= adapter.getRowCount()) {
            return 0;
        }
        return adapter.getColumnCount(currentRow);
    }

    void setIndicator(DotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    /** Pages are filled once attached, so that the fragments' views (a WatchViewStub inflates when attached) exist. */
    void populate() {
        if (adapter != null && isAttachedToWindow()) {
            int columns = columnCount();
            if (currentColumn >= columns) {
                currentColumn = Math.max(columns - 1, 0);
            }
            FragmentTransaction transaction = adapter.fragmentManager().beginTransaction();
            // Drop the pages that are out of range or whose slot now holds another fragment.
            for (Iterator<Page> it = pages.iterator(); it.hasNext(); ) {
                Page page = it.next();
                boolean inRange = page.row == currentRow && page.column < columns
                        && Math.abs(page.column - currentColumn) <= offscreenPageCount;
                if (!inRange || adapter.getFragment(page.row, page.column) != page.fragment) {
                    if (page.fragment != null) {
                        transaction.remove(page.fragment);
                    }
                    removeView(page.container);
                    it.remove();
                }
            }
            for (int c = currentColumn - offscreenPageCount; c <= currentColumn + offscreenPageCount; c++) {
                if (c < 0 || c >= columns || findPage(currentRow, c) != null) {
                    continue;
                }
                FrameLayout container = new FrameLayout(getContext());
                container.setId(slotId(currentRow, c));
                addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                Page page = new Page(currentRow, c, container);
                page.fragment = adapter.getFragment(currentRow, c);
                if (page.fragment != null) {
                    transaction.add(container.getId(), page.fragment);
                }
                pages.add(page);
            }
            for (Page page : pages) {
                page.container.setVisibility(page.column == currentColumn ? VISIBLE : GONE);
            }
            transaction.commitAllowingStateLoss();
        }
        if (indicator != null) {
            indicator.requestLayout();
            indicator.invalidate();
        }
    }

    /** The same (row, column) always gets the same container id, so a fragment can come back to it. */
    private int slotId(int row, int column) {
        long key = ((long) row << 32) | (column & 0xffffffffL);
        Integer id = slotIds.get(key);
        if (id == null) {
            id = View.generateViewId();
            slotIds.put(key, id);
        }
        return id;
    }

    private Page findPage(int row, int column) {
        for (Page page : pages) {
            if (page.row == row && page.column == column) {
                return page;
            }
        }
        return null;
    }

    /**
     * This stub never takes over the gesture, so a child keeps getting every event while the
     * detector watches them; a fling over a child can still turn the page unless that child
     * disallows interception. The library's pager intercepts once a drag starts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
