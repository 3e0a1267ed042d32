/*
 * Shows the activity log on the watch as a scrolling list of events, each with a relative time, a
 * state icon and a description. Views are wired only once the WatchViewStub has inflated its
 * layout. That callback then starts a handler loop that re-reads ListenerService.activityLogItems
 * every 50 seconds, and the owning activity can force the same refresh at any time. onDestroyView
 * stops the loop, and scrolling the list slides the header up with it.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.helper.ActivityLogHelper;
import com.eldalix.android.babymonitor3g.helper.ActivityLogItem;
import com.eldalix.android.babymonitor3g.helper.ConvertUtils;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.wear.tools.FullState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the activity log as a list.
 */
public class ActivityLogFragment extends Fragment {
    private static final String TAG = "DetailsFragment";
    /**
     * Refresh interval in milliseconds for the checkViews loop: 50000 ms is 50 seconds.
     */
    private static final long CHECKVIEWS_PERIOD = 50000;

    /**
     * Set when the stub layout is inflated and cleared in onDestroyView.
     */
    private boolean readyViews;
    private FullState mFullState;

    private AutoLogsAdapter autoLogAdapter;

    private TextView header;
    private WearableListView listView;

    private ArrayList<ActivityLogItem> activityItemList;

    View rootView;

    private Drawable bg_red;
    private Drawable bg_purple;

    private Drawable drawableSleep;
    private Drawable drawableAwake;

    private Typeface lightFont;
    private Drawable drawableMonitoringStarted;
    private Drawable bg_grey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity_log, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub_activity_log);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                readyViews = true;
                mFullState = ListenerService.mFullState;

                // Load views
                listView = (WearableListView) rootView.findViewById(R.id.list);
                listView.addOnScrollListener(mOnScrollListener);

                // The adapter starts empty; refreshActivityLogItems fills it and does nothing
                // while it is null, so it must exist before the first refresh.
                activityItemList = new ArrayList<ActivityLogItem>();
                autoLogAdapter = new AutoLogsAdapter(getActivity(), activityItemList);

                header = (TextView) rootView.findViewById(R.id.header);

                setFragmentViews(ListenerService.mFullState);

                // Load resources
                bg_red = getResources().getDrawable(R.drawable.red_oval);
                drawableSleep = getResources().getDrawable(R.drawable.ic_sleep);
                drawableAwake = getResources().getDrawable(R.drawable.ic_awake);
                drawableMonitoringStarted = getResources().getDrawable(R.drawable.ic_monitoringstart);
                bg_purple = getResources().getDrawable(R.drawable.purple_oval);
                bg_grey = getResources().getDrawable(R.drawable.bg_grey_oval);

                // Starts the repeating refresh; posting queues the first run on the main thread's
                // message loop instead of running it inside this callback.
                handler.post(checkViews);
            }
        });
        return rootView;
    }

    Handler handler = new Handler();

    /**
     * Refreshes, then schedules itself again, so once posted it repeats every CHECKVIEWS_PERIOD
     * until removed.
     */
    Runnable checkViews = new Runnable() {

        @Override
        public void run() {

            refreshActivityLogItems();
            handler.postDelayed(this, CHECKVIEWS_PERIOD);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending refresh so the loop stops with the view.
        handler.removeCallbacks(checkViews);
        readyViews = false;
    }

    public void setFragmentViews(FullState mFullState) {
        this.mFullState = mFullState;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Does nothing until onLayoutInflated has created the adapter, so calls made before then are
     * ignored. Each run parses the service's raw log into a new list, swaps it into the adapter
     * and sets the adapter on the list again, which redraws every row.
     */
    public void refreshActivityLogItems() {
        if (autoLogAdapter != null && autoLogAdapter.items != null) {
            activityItemList = ActivityLogHelper.parseItems(ListenerService.activityLogItems);
            autoLogAdapter.items = activityItemList;
            listView.setGreedyTouchMode(true);
            listView.setAdapter(autoLogAdapter);

            // Undoes any upward offset that the scroll listener gave the header.
            header.setY(0);
        }
    }

    /**
     * Binds log items to rows; refreshActivityLogItems replaces the whole items list instead of
     * editing it.
     */
    public class AutoLogsAdapter extends WearableListView.Adapter {
        private List<ActivityLogItem> items;

        private final LayoutInflater mInflater;

        public AutoLogsAdapter(Context context, List<ActivityLogItem> items) {
            super();
            this.items = items;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new WearableListView.ViewHolder(
                    mInflater.inflate(R.layout.activity_log_list_item, null));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int pos) {
            ActivityLogItem item = items.get(pos);

            TextView timeOfEvent = ((TextView) holder.itemView.findViewById(R.id.tv_time_of_event));
            TextView descriptionOfEvent = ((TextView) holder.itemView.findViewById(R.id.tv_duration));
            ImageButton iconOfEvent = (ImageButton) holder.itemView.findViewById(R.id.circle_state);
            timeOfEvent.setTypeface(lightFont);
            descriptionOfEvent.setTypeface(lightFont);

            Date date = new Date();
            date.setTime(item.getTimeOfEvent());
            // Shows the time relative to now, for example "5 minutes ago"; rows update as the
            // 50-second loop re-binds them.
            timeOfEvent.setText(DateUtils.getRelativeTimeSpanString(item.getTimeOfEvent()));

            // State codes: 0 (sleeping) and 1 (awake) show their duration in short minutes, while
            // 2 (monitoring started) and 3 (monitoring ended) show fixed text, and 3 reuses the
            // awake icon on red. Any other code leaves the row's views as they were.
            switch (item.getState()) {
                case 0: // sleeping
                    iconOfEvent.setBackground(bg_purple);
                    iconOfEvent.setImageDrawable(drawableSleep);
                    descriptionOfEvent.setText(getString(R.string.wear_sleeping) + " " + ConvertUtils.formatDurationToStringMinutesShort(getActivity(), item.getDuration()));
                    break;
                case 1: // awake
                    iconOfEvent.setBackground(bg_red);
                    iconOfEvent.setImageDrawable(drawableAwake);
                    descriptionOfEvent.setText(getString(R.string.wear_awake) + " " + ConvertUtils.formatDurationToStringMinutesShort(getActivity(), item.getDuration()));
                    break;
                case 2: // monitoring started
                    iconOfEvent.setBackground(bg_grey);
                    iconOfEvent.setImageDrawable(drawableMonitoringStarted);
                    descriptionOfEvent.setText(getString(R.string.wear_monitoring_started));
                    break;
                case 3: // monitoring ended
                    iconOfEvent.setBackground(bg_red);
                    iconOfEvent.setImageDrawable(drawableAwake);
                    descriptionOfEvent.setText(getString(R.string.wear_monitoring_ended));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private WearableListView.OnScrollListener mOnScrollListener = new WearableListView.OnScrollListener() {
        // Moves the header up by the absolute scroll offset; for example, an offset of 30 puts it
        // at y = -30. An offset of zero or less leaves it where it is.
        public void onAbsoluteScrollChange(int i) {
            if (i > 0)
                header.setY(-i);
        }

        public void onCentralPositionChanged(int i) {
        }

        public void onScroll(int i) {
        }

        public void onScrollStateChanged(int i) {
        }
    };

}
