/*
 * Shows one monitoring session as a timeline of events in a RecyclerView and plays the audio
 * recorded for awake events. onCreateView reads the session id from the arguments built by
 * newInstance. It loads the session and its filtered events from the database, counts awake
 * events, and hands the list to EventAdapter, which turns each position into a header, event or
 * end row. Event rows send clicks to PlaybackController, which drives the one shared Player and
 * remembers which row and event are selected. progressUpdater runs on the fragment's handler and
 * refreshes that row's seek bar and remaining time every 100 ms while audio plays; onPause stops
 * playback and onDestroy releases the MediaPlayer.
 */
package app.settings.prefs;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Event;
import app.icons.AppUtils;
import app.model.MonitoringSession;
import app.model.MonitoringAdapter;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Fragment that displays details of a single monitoring.
 */
public class ActivityLogFragment2 extends Fragment {
    /**
     * Loaded in onCreateView by the id argument. Binding reads its name, sex, start and end, so it
     * must be set before any row binds.
     */
    public MonitoringSession monitoring;

    /**
     * Number of loaded events with type 1, counted in onCreateView. The end row shows it as the
     * times-awake figure.
     */
    public int awakeCount;

    public RecyclerView recyclerView;
    public EventAdapter adapter;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. progressUpdater is posted and removed through this same instance, which is
     * what lets the removals cancel the posts.
     */
    public Handler handler = new Handler();

    /**
     * Cached widest date text in pixels. 0 means not measured yet. Once positive, it is returned
     * by every later call whatever withFullDate is.
     */
    public float maxDateWidth = 0;

    /**
     * Renders sample dates with the row layout's date paint and keeps the widest, so every row's
     * date column gets the same width. With withFullDate it measures relative strings and adds no
     * padding; otherwise it measures short clock times and adds 10 px. With no activity it returns
     * 0 without caching, so a later call measures again.
     */
    public float measureDateWidth(boolean withFullDate) {
        // no activity attached
        if (this.getActivity() == null) {
            return 0;
        }
        // already measured
        if (maxDateWidth > 0) {
            return maxDateWidth;
        }

        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Inflates a throwaway row with no parent just to borrow the date TextView's paint, so
        // measurements use the same text size and typeface as real rows.
        View row = inflater.inflate(R.layout.fragment_activity_log_detail_row, null, false);
        TextView dateView = (TextView) row.findViewById(R.id.listEventDate);

        if (withFullDate) {
            // Offsets relative to now, so formatRelativeTime goes through both of its branches:
            // the fixed moment string and DateUtils spans in minutes and hours.
            long nowMs = new Date().getTime();
            long[] times = new long[]{
                    nowMs - 13L * 1000,    // 13 s ago
                    nowMs - 63L * 1000,    // 1 m ago
                    nowMs - 613L * 1000,   // 10 m ago
                    nowMs - 36913L * 1000  // 10 hr ago
            };

            // find which string is the longest
            for (long time : times) {
                String text = formatRelativeTime(time);
                float width = dateView.getPaint().measureText(text);

                if (width > maxDateWidth) {
                    maxDateWidth = width;
                }
            }
        } else {
            // Fixed clock times in the morning, at midday and in the evening, so the widest short
            // time the locale produces is covered. Only the time part matters, because formatTime
            // prints no date.
            String[] times = new String[]{
                    formatTime(new GregorianCalendar(2015, 10, 25, 12, 39, 10).getTime()),
                    formatTime(new GregorianCalendar(2015, 10, 25, 8, 20, 30).getTime()),
                    formatTime(new GregorianCalendar(2015, 10, 25, 20, 20, 10).getTime()),
            };

            // find which string is the longest
            for (String text : times) {
                float width = dateView.getPaint().measureText(text);

                if (width > maxDateWidth) {
                    maxDateWidth = width;
                }
            }
            // add some padding
            maxDateWidth += 10;
        }

        return maxDateWidth;
    }


    /**
     * A time less than 60 whole seconds before now gives the fixed moment string. A future time
     * does too, because the difference is then negative. Otherwise DateUtils builds an abbreviated
     * relative span at minute resolution, and any '<' or '>' characters are removed. For example,
     * 613 s ago goes to DateUtils, and 13 s ago does not. It uses the application context, so it
     * works without an attached activity.
     */
    public String formatRelativeTime(long time) {
        Context context = MyApp.appContext;
        long nowMs = System.currentTimeMillis();
        if ((nowMs - time)/1000 < 60) {
            return context.getString(R.string.standard_ago_moment);
        }

        return DateUtils.getRelativeTimeSpanString(time,
                        nowMs, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
                        .toString().replaceAll("[><]", "");
    }

    /**
     * Uses the locale's short time style with no date part, so rows show clock times within the
     * session.
     */
    public final String formatTime(Date date) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    /**
     * Builds a query for every event of the given monitoring id, selecting all columns through the
     * empty property array. It keeps events where dateTo minus dateFrom is at least 10000, or
     * where the type is not 0. Results are ordered by dateFrom descending, with id descending as a
     * tie-breaker. For example, a type 0 event spanning 8000 is dropped, while a type 1 event of
     * any span is kept.
     */
    public List<Event> loadEvents(long id) {
        IProperty[] properties = new IProperty[0];
        Select select = new Select(properties);
        From<Event> from = new From<>(select, Event.class);
        SQLOperator[] conditions = {app.model.EventAdapter.monitoringIdProperty.eq(Long.valueOf(id))};
        Where<Event> where = new Where<>(from, conditions);

        // events lasting at least 10 s, or events that are not sleep
        OperatorGroup group = new OperatorGroup();
        Property<Date> duration = app.model.EventAdapter.dateToProperty.minus(app.model.EventAdapter.dateFromProperty);
        Property<Integer> minDuration = AppUtils.createIntKey(10000);
        Operator<Date> durationCondition = duration.greaterThanOrEq(minDuration);
        group.and(durationCondition);
        Property<Integer> typeProperty = app.model.EventAdapter.typeProperty;
        Integer sleepType = 0;
        Operator<Integer> typeCondition = typeProperty.notEq(sleepType);
        // The group is built as an and of the duration test, then an or of the type test, so
        // either condition alone admits an event.
        group.or(typeCondition);
        where.and(group);

        where.orderBy(app.model.EventAdapter.dateFromProperty, false);
        where.orderBy(app.model.EventAdapter.idProperty, false);
        // Runs synchronously on the calling thread, which here is inside onCreateView.
        return where.queryList();
    }



    /**
     * Puts the id and the two display flags into the arguments bundle, under the keys that
     * onCreateView reads back. Because the values travel in the arguments, the framework can
     * recreate the fragment with the same values.
     */
    public static ActivityLogFragment2 newInstance(long id,
                                                   boolean showToolbarTitle,
                                                   boolean showInlineTitle) {
        ActivityLogFragment2 fragment = new ActivityLogFragment2();
        Bundle args = new Bundle();
        args.putLong("monitoringId", id);
        args.putBoolean("monitoringTitle", showToolbarTitle);
        args.putBoolean("monitoringShowHeader", showInlineTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to re-instantiate the fragment.
     */
    public ActivityLogFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Does all loading synchronously before returning the view: the session, the filtered events
     * and the awake count. It then picks the adapter form from the monitoringShowHeader flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activity_log_detail, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        long id = getArguments().getLong("monitoringId");

        IProperty[] properties = new IProperty[0];
        Select select = new Select(properties);
        From<MonitoringSession> from = new From<>(select, MonitoringSession.class);
        SQLOperator[] conditions = {MonitoringAdapter.idProperty.eq(Long.valueOf(id))};
        // Fetches the one session row whose id matches. The header, end and event rows all read
        // this object while binding.
        this.monitoring = (MonitoringSession) new Where<>(from, conditions).querySingle();

        // With monitoringTitle set, the action bar title becomes the session's date description.
        // The cast requires the host activity to be an AppCompatActivity that has a support action
        // bar.
        if (getArguments() != null && getArguments().getBoolean("monitoringTitle")) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
            appCompatActivity.getSupportActionBar().setTitle(monitoring.describeDate(getActivity().getApplicationContext()));
        }

        List<Event> allEvents = loadEvents(id);

        // Reset first, so a recreated view does not add to a count from an earlier view.
        this.awakeCount = 0;
        for (Event e : allEvents) {
            // awake
            if (e.type == 1) {
                awakeCount++;
            }
        }

        boolean hasHeader = getArguments().getBoolean("monitoringShowHeader");
        // With a header, the two-argument constructor reserves position 0 for the session
        // description. Without one, 20 dp of top padding fills that space. Passing false keeps
        // clock times and end rows, exactly as in the header form.
        if (hasHeader)
        {
            adapter = new EventAdapter(getActivity(), allEvents);
        } else {
            int paddingPx = AppUtils.dpToPx(20.0F);
            recyclerView.setPadding(0, paddingPx, 0, 0);

            adapter = new EventAdapter(getActivity(), allEvents, false);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fills the cache with the clock-time width. Holders are created only when the list lays
        // out, after this method returns, so they find this width already cached.
        measureDateWidth(false);

        return view;
    }

    /**
     * One player and one controller serve all rows, so one recording at most plays at a time.
     */
    public Player player = new Player();
    public PlaybackController playback = new PlaybackController();

    /**
     * Wraps a single MediaPlayer reused for every recording. It is reset before each new source
     * and released in onDestroy.
     */
    public class Player {

        public MediaPlayer mediaPlayer = new MediaPlayer();

        // returns false when the file cannot be prepared
        public boolean play(String path, MediaPlayer.OnCompletionListener listener) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                return false;
            }
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.start();

            handler.post(progressUpdater);
            return true;
        }

        /**
         * Clearing the listener and resetting returns the player to idle, ready for the next play.
         * Removing progressUpdater stops further seek bar writes.
         */
        public void stop() {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();

            handler.removeCallbacks(progressUpdater);
        }

        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        /**
         * Current playback position in milliseconds, the same unit as getDuration and seekTo.
         */
        public int getPosition() {
            return mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * event and viewHolder identify the selected recording and the row showing it. Binding clears
     * viewHolder when that holder is rebound and restores it when the row for event binds again.
     * So viewHolder can be null while event is still set.
     */
    public class PlaybackController {
        public Event event;
        public EventAdapter.EventViewHolder viewHolder;

        public final void showShareButton(EventAdapter.EventViewHolder holder) {

            holder.shareView.setVisibility(View.VISIBLE);
        }

        /**
         * Switches the row to the pause icon, hides share and shows the switcher's second child.
         * The seek bar maximum becomes the track duration in milliseconds, so progress values can
         * be passed straight to seekTo.
         */
        public final void showPlaying(EventAdapter.EventViewHolder holder) {

            holder.iconView.setImageResource(R.drawable.activity_log_pause);
            holder.iconView.setContentDescription(getString(R.string.button_pause));

            holder.shareView.setVisibility(View.GONE);
            holder.playingSwitcher.setDisplayedChild(1);

            holder.seekBar.setMax(player.mediaPlayer.getDuration());

            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // True only between the start and end of a touch drag. Progress changes made by
                // progressUpdater's setProgress therefore never trigger a seek.
                public boolean tracking;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (tracking && player.isPlaying()) {
                        player.mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    tracking = true;
                    // Stops automatic updates during a drag, so they do not pull the thumb away
                    // from the finger.
                    handler.removeCallbacks(progressUpdater);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    tracking = false;
                    // Restarts updates after the drag. If playback has ended, run returns at once
                    // and does not reschedule.
                    handler.post(progressUpdater);
                }
            });

            // Sets the position right away, so a row rebound in the middle of playback shows the
            // real progress before the next update.
            holder.seekBar.setProgress(player.getPosition());
        }

        /**
         * Returns the row to the play icon and the switcher's first child, with share hidden.
         * Callers that want share visible call showShareButton afterwards.
         */
        public final void showStopped(EventAdapter.EventViewHolder holder) {

            holder.iconView.setImageResource(R.drawable.activity_log_play);
            holder.iconView.setContentDescription(getString(R.string.button_play));

            holder.shareView.setVisibility(View.GONE);

            holder.playingSwitcher.setDisplayedChild(0);
        }

        /**
         * The completion listener acts on whichever holder is in viewHolder when playback ends,
         * not on the holder passed here. So if the row was recycled and viewHolder is null, no
         * view is touched. Callers set viewHolder and event after this call, whether or not
         * preparing succeeded.
         */
        public final void startPlayback(String path, EventAdapter.EventViewHolder holder) {
            boolean prepared = player.play(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (viewHolder != null) {
                        showStopped(viewHolder);
                        showShareButton(viewHolder);
                    }
                }
            });

            if (prepared) {
                showPlaying(holder);
            } else {
                showStopped(holder);
                Toast.makeText(getActivity(), getString(R.string.audio_corrupted_or_missing_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reschedules itself every 100 ms while the player is playing and stops rescheduling once it
     * is not. Remaining time is duration minus position. For example, 30000 and 12000 give
     * formatDuration(18000) after a leading "- ".
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!player.isPlaying()) {
                return;
            }

            EventAdapter.EventViewHolder holder = playback.viewHolder;
            if (holder != null) {

                holder.seekBar.setProgress(player.getPosition());
                holder.remainingView.setText("- " + AppUtils.formatDuration((long) (player.mediaPlayer.getDuration() - player.getPosition())));
            }

            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment itself is destroyed, not when its view is
        // destroyed. The player cannot be used after this.
        player.mediaPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Playback stops whenever the fragment leaves the foreground, and the selected row returns to
     * stopped with its share button. playback.event is kept, so when that row is bound again it
     * shows share instead of pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        player.stop();
        if (playback.viewHolder != null) {
            playback.showStopped(playback.viewHolder);
            playback.showShareButton(playback.viewHolder);
        }
    }

    /**
     * Adapter for the events of the monitoring.
     */
    public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final LayoutInflater inflater;
        /**
         * When true, dates are relative and type 3 events render as ordinary event rows instead of
         * end rows.
         */
        public boolean showFullDate = false;

        /**
         * Either 1 or 0. Every position-to-index conversion subtracts it.
         */
        public int headerCount = 0;
        public List<Event> events = Collections.emptyList();

        /**
         * Header form: position 0 shows the session description, and dates are clock times.
         */
        public EventAdapter(Context context, List<Event> events) {
            this.inflater = LayoutInflater.from(context);
            this.events = events;
            showFullDate = false;

            headerCount = 1;
        }

        // events without a header
        public EventAdapter(Context context, List<Event> events, boolean fullDate) {
            if (fullDate) {
                showFullDate = true;
            }
            this.inflater = LayoutInflater.from(context);
            this.events = events;
        }

        @Override
        public int getItemCount() {
            // Events plus the optional header. For example, 5 events with a header give 6
            // positions.
            return events.size() + headerCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            RecyclerView.ViewHolder vh = null;
            if (type == TYPE_EVENT) {
                vh = new EventAdapter.EventViewHolder(inflater.inflate(R.layout.fragment_activity_log_detail_row, parent, false));
            } else if (type == TYPE_HEADER) {
                vh = new EventAdapter.HeaderViewHolder(inflater.inflate(R.layout.fragment_activity_log_row_header, parent, false));
            } else if (type == TYPE_END) {
                vh = new EventAdapter.EndViewHolder(inflater.inflate(R.layout.fragment_activity_log_detail_end, parent, false));
            }

            return vh;
        }

        public static final int TYPE_HEADER = 0;
        public static final int TYPE_EVENT = 1;
        public static final int TYPE_END = 2;

        @Override
        public int getItemViewType(int position) {
            boolean isHeaderPosition = (position == 0 && headerCount != 0);
            if (isHeaderPosition) {
                return TYPE_HEADER;
            }

            if (!showFullDate) {
                int adjPosition = headerCount != 0 ? position - headerCount : position;

                // monitoring end
                if (events.get(adjPosition).type == 3) {
                    return TYPE_END;
                }
            }

            return TYPE_EVENT;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Dispatches on the holder class, which onCreateViewHolder chose from getItemViewType.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder hvh = (HeaderViewHolder) holder;
                String monitoringDescription = monitoring.describeDate(getActivity());
                hvh.headerView.setText(monitoringDescription);
            } else if (holder instanceof EndViewHolder) {
                EndViewHolder evh = (EndViewHolder) holder;
                int adjPosition = headerCount != 0 ? position - headerCount : position;

                Event event = events.get(adjPosition);

                // The subtitle shows the whole session length, from start to end, rather than this
                // event's own span. The time shown is the event's dateFrom.
                String delta = AppUtils.formatDuration(monitoring.end.getTime() - monitoring.start.getTime(), true);
                evh.titleView.setText(getString(R.string.activity_log_event_monitoring_ended));
                evh.subtitleView.setText(getString(R.string.activity_log_event_monitoring_ended_after, delta));
                evh.awakesView.setText(getString(R.string.action_activity_times_awake, awakeCount));

                String dateText = DateFormat.getTimeInstance(DateFormat.SHORT).format(event.dateFrom);
                evh.eventDateView.setText(dateText);


            } else if (holder instanceof EventViewHolder) {
                EventViewHolder evh = (EventViewHolder) holder;


                int adjPosition = headerCount !=0 ? position - headerCount : position;
                Event event = events.get(adjPosition);

                String text = "";

                // If this recycled holder was the selected row, it is detached, so completion and
                // progress updates stop writing into a row that may now show another event. The
                // awake branch reattaches it if the event matches.
                if (playback.event != null && evh == playback.viewHolder) {
                    playback.viewHolder = null;
                }

                // Holders are reused across event types, so share and the switcher are reset
                // before each type's own setup.
                evh.shareView.setVisibility(View.GONE);
                evh.playingSwitcher.setDisplayedChild(0);
                // awake
                if (event.type == 1) {
                    evh.textView.setGravity(Gravity.BOTTOM);

                    evh.playingSwitcher.setVisibility(View.VISIBLE);
                    evh.rowView.setClickable(true);
                    evh.iconView.setClickable(true);
                    evh.iconLine.setVisibility(View.VISIBLE);
                    evh.iconLine2.setVisibility(View.VISIBLE);

                    if (monitoring.babyName != null && !monitoring.babyName.isEmpty()) {
                        // The girl string is used when babySex equals "_girl"; any other value
                        // gives the boy string.
                        if (monitoring.babySex.equals("_girl")) {
                            text = getString(R.string.ps_baby_was_awake_girl, monitoring.babyName);
                        } else {
                            text = getString(R.string.ps_baby_was_awake_boy, monitoring.babyName);
                        }
                    } else {
                        text = getString(R.string.ps_baby_was_awake);
                    }
                    evh.iconView.setImageResource(R.drawable.activity_log_play);
                    evh.iconView.setContentDescription(getString(R.string.button_play));

                    long duration = event.dateTo.getTime() - event.dateFrom.getTime();
                    evh.durationView.setText(AppUtils.formatLocalizedDuration(duration, false));

                    // Matching by id rather than by object, because the event objects may differ
                    // from the one stored in playback. While playing, the row resumes the pause
                    // display; otherwise it shows share.
                    if (playback.event != null && event.id == playback.event.id) {
                        playback.viewHolder = evh;

                        if (player.isPlaying()) {
                            playback.showPlaying(evh);
                        } else {
                            playback.showShareButton(evh);
                        }
                    }
                // sleep
                } else if (event.type == 0) {
                    evh.textView.setGravity(Gravity.BOTTOM);

                    evh.playingSwitcher.setVisibility(View.VISIBLE);
                    evh.rowView.setClickable(false);
                    evh.iconView.setClickable(false);
                    evh.iconLine.setVisibility(View.VISIBLE);
                    evh.iconLine2.setVisibility(View.VISIBLE);

                    if (monitoring.babyName != null && !monitoring.babyName.isEmpty()) {
                        if (monitoring.babySex.equals("_girl")) {
                            text = getString(R.string.ps_baby_slept_girl, monitoring.babyName);
                        } else {
                            text = getString(R.string.ps_baby_slept_boy, monitoring.babyName);
                        }
                    } else {
                        text = getString(R.string.ps_baby_slept);
                    }

                    evh.iconView.setImageResource(R.drawable.activity_log_sleeping);

                    long duration = event.dateTo.getTime() - event.dateFrom.getTime();
                    evh.durationView.setText(AppUtils.formatLocalizedDuration(duration, false));

                }
                // monitoring begin or end
                else if (event.type == 2 || event.type == 3) {
                    evh.textView.setGravity(Gravity.CENTER_VERTICAL);

                    evh.playingSwitcher.setVisibility(View.GONE);
                    evh.iconView.setImageResource(R.drawable.activity_log_endpoint);
                    evh.rowView.setClickable(false);
                    evh.iconView.setClickable(false);
                    if (event.type == 2) {
                        text = getString(R.string.activity_log_event_monitoring_started);

                        evh.iconLine.setVisibility(View.VISIBLE);
                        evh.iconLine2.setVisibility(View.GONE);
                    } else if (event.type == 3) {
                        text = getString(R.string.activity_log_event_monitoring_ended);

                        evh.iconLine.setVisibility(View.GONE);
                        evh.iconLine2.setVisibility(View.VISIBLE);
                    }
                }

                evh.textView.setText(text);
                String dateText;
                // showFullDate picks relative text; otherwise the row shows a clock time, matching
                // the width measured for the date column.
                if (showFullDate) {
                    dateText = formatRelativeTime(event.dateFrom.getTime());
                } else {
                    dateText = formatTime(event.dateFrom);
                }

                evh.eventDateView.setText(dateText);
            }

        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView headerView;

            public HeaderViewHolder(View view) {
                super(view);
                headerView = (TextView) view.findViewById(R.id.listHeader);
            }
        }


        /**
         * One listener handles the icon, share and the whole row, so onClick tells them apart by
         * view id.
         */
        public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textView;

            public TextView remainingView;
            public TextView eventDateView;
            public TextView durationView;
            public ImageView iconView;
            public ImageView shareView;
            public View iconLine;
            public View iconLine2;

            public ViewSwitcher playingSwitcher;
            public SeekBar seekBar;

            public View rowView;

            public EventViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.listText);
                eventDateView = (TextView) view.findViewById(R.id.listEventDate);
                durationView = (TextView) view.findViewById(R.id.listDuration);
                remainingView = (TextView) view.findViewById(R.id.listRemaining);
                iconView = (ImageView) view.findViewById(R.id.listIcon);
                shareView = (ImageView) view.findViewById(R.id.listShare);
                iconLine = view.findViewById(R.id.listIconLine);
                iconLine2 = view.findViewById(R.id.listIconLine2);

                playingSwitcher = (ViewSwitcher) view.findViewById(R.id.playingSwicher);
                seekBar = (SeekBar) view.findViewById(R.id.seekbar);

                iconView.setOnClickListener(this);
                shareView.setOnClickListener(this);

                // Fixed width from the cached measurement plus this view's horizontal padding, so
                // dates line up across all rows.
                eventDateView.setWidth((int) Math.round(measureDateWidth(showFullDate)) + eventDateView.getPaddingLeft() + eventDateView.getPaddingRight());

                // handle item click
                view.setOnClickListener(this);

                rowView = view;
                // On API 21 and above, moves the background ripple hotspot to the touch point. It
                // returns false so the click is still delivered.
                if (Build.VERSION.SDK_INT >= 21) {
                    view.setOnTouchListener(
                            new View.OnTouchListener() {

                                @Override
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                public boolean onTouch(View v, MotionEvent event) {

                                    v.findViewById(R.id.row_content).getBackground().setHotspot(event.getX(), event.getY());

                                    return false;
                                }
                            }
                    );
                }
            }

            /**
             * The event index is the adapter position minus headerCount. When no row is selected
             * but the player still plays, the row was recycled away: playback stops and nothing is
             * selected. Clicking the selected row toggles stop and start. Clicking another row
             * sets the old row to stopped and starts the new recording; play resets the player
             * first.
             */
            @Override
            public void onClick(View view) {
                int adjPosition = headerCount != 0 ? getAdapterPosition() - headerCount : getAdapterPosition();
                Event event = events.get(adjPosition);

                // play
                if (view.getId() == R.id.listIcon || view.getId() == R.id.row_content) {

                    // only awake events have a recording
                    if (event.type != 1) {
                        return;
                    }

                    if (playback.viewHolder == null) {
                        if (player.isPlaying()) {
                            player.stop();
                            playback.showStopped(this);
                            return;
                        } else {
                            playback.startPlayback(event.getAudioFilePath(getActivity()), this);
                        }

                        playback.viewHolder = this;
                        playback.event = event;
                    } else {
                        if (this == playback.viewHolder) {
                            if (player.isPlaying()) {
                                player.stop();
                                playback.showStopped(this);
                                playback.showShareButton(playback.viewHolder);
                            } else {
                                playback.startPlayback(event.getAudioFilePath(getActivity()), this);
                            }

                        } else {
                            // stop currently playing

                            playback.showStopped(playback.viewHolder);

                            playback.startPlayback(event.getAudioFilePath(getActivity()), this);
                        }

                        playback.viewHolder = this;
                        playback.event = event;
                    }

                }

                // The authority string must match a FileProvider declared in the manifest. The
                // read-grant flag lets the receiving app open the content URI.
                if (view.getId() == R.id.listShare) {

                    File mediaStorageDir = new File(event.getAudioFilePath(getActivity()));

                    Uri uri = FileProvider.getUriForFile(
                            getActivity(),
                            "com.eldalix.android.babymonitor3g.photoprovider",
                            mediaStorageDir);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    share.setType("audio/mp3");
                    share.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.share_audio_subject));
                    share.putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.share_audio_body));
                    share.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        // If no app can receive the chooser's intent, the
                        // ActivityNotFoundException is swallowed and nothing is shown.
                        startActivity(Intent.createChooser(share, getActivity().getString(R.string.share_audio_chooser)));
                    } catch (ActivityNotFoundException e) {
                        // no app to share with
                    }

                }
            }
        }

        public class EndViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
            public TextView awakesView;
            public TextView eventDateView;

            /**
             * Uses the same cached date width as event rows, so the end row's time lines up with
             * theirs.
             */
            public EndViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.listTitle);
                subtitleView = (TextView) view.findViewById(R.id.listSubtitle);
                awakesView = (TextView) view.findViewById(R.id.listAwakes);
                eventDateView = (TextView) view.findViewById(R.id.listEventDate);

                eventDateView.setWidth((int) Math.round(measureDateWidth(showFullDate)) + eventDateView.getPaddingLeft() + eventDateView.getPaddingRight());
            }


        }
    }
}
