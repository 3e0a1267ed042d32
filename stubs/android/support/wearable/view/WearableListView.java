/* Stand-in for the Wear support library's WearableListView (com.google.android.support:wearable, not served
 * by the registry): a vertical androidx RecyclerView with the library's Adapter/ViewHolder types, greedy
 * touch mode, and its own OnScrollListener (scroll, absolute offset, state, central item). */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends RecyclerView {
    private final List<OnScrollListener> wearableScrollListeners = new ArrayList<OnScrollListener>();
    private boolean greedyTouchMode;
    private int centralPosition = RecyclerView.NO_POSITION;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub's list scrolls freely. It never snaps an item to the centre and never scales items
     * near the centre, whereas the library's list settles on a central item when scrolling stops.
     */
    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        super.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnScrollListener l : new ArrayList<OnScrollListener>(wearableScrollListeners)) {
                    l.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = computeVerticalScrollOffset();
                int central = findCentralPosition();
                for (OnScrollListener l : new ArrayList<OnScrollListener>(wearableScrollListeners)) {
                    l.onScroll(dy);
                    l.onAbsoluteScrollChange(offset);
                }
                if (central != centralPosition) {
                    centralPosition = central;
                    for (OnScrollListener l : new ArrayList<OnScrollListener>(wearableScrollListeners)) {
                        l.onCentralPositionChanged(central);
                    }
                }
            }
        });
    }

    private int findCentralPosition() {
        View child = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
        return child == null ? RecyclerView.NO_POSITION : getChildAdapterPosition(child);
    }

    public void setGreedyTouchMode(boolean greedy) {
        greedyTouchMode = greedy;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Greedy: the list keeps the whole gesture; the parent (e.g. a GridViewPager) may not take it.
        if (greedyTouchMode && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        wearableScrollListeners.add(listener);
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }
}
