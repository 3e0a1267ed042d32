/*
 * Shows up to three recent noise events of the current monitoring session as a list in which each
 * row can play back its recorded audio. The constructor loads the rows from the database for the
 * recorder's session, and onEventMainThread prepends new events once startRefresh has registered
 * the view on the bus; periodicRefresh rebinds all rows every ten seconds so their relative times
 * stay current. NoiseListAdapter lays out each row according to the shared expanded and
 * animateChanges flags set through setPlaybackFlags. In collapsed mode a tap on a row's play icon
 * goes to PlaybackController, which tracks one active row and drives the single shared
 * AudioPlayer, while progressUpdater copies the player position onto that row every 20 ms. release
 * stops the timers and playback and leaves the bus, and detaching from the window frees the
 * MediaPlayer.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.model.Event;
import app.model.EventAdapter;
import app.model.MonitoringRecorder;
import app.model.MonitoringSession;
import app.ui.controls.SeekBarListener;

import app.icons.AppUtils;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * PSNightModeActivityView is a View containing the Activity Log for the NightMode.
 */
public class PSNightModeActivityLogView extends LinearLayout {

    /**
     * Recorder of the station controller; its session id selects which events the constructor
     * loads.
     */
    public MonitoringRecorder monitorStatus;

    @BindView (R.id.activitylogScrollView)
    public RecyclerView mRecyclerView;
	public NoiseListAdapter adapter;

    @BindView (R.id.activityLogTitle)
    public TextView activityLogTitle;
    public PSNightModeActivityLogView(Context context) {
        super(context);
    }

    public PSNightModeActivityLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_ps_nightmode_activitylog, this);

        ButterKnife.bind(this, this);
        // Without a station controller the view stays empty: no layout manager, adapter or touch
        // listener is set, and the icon dimensions stay 0.
        if (MonitorService.stationController == null) return;

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
		mRecyclerView.setOnTouchListener(PSNightModeActivityLogView::handleDisplayTouch);

        // query the latest events of the current session
        monitorStatus = MonitorService.stationController.getRecorder();
        if (monitorStatus == null) return;
        long sessionId = monitorStatus.getSessionId();
        // Keeps only events of this session whose dateTo minus dateFrom reaches the key built from
        // 5 * 1000 and whose type is 1; type 1 is also the only type whose play icon starts
        // playback in onClick.
        Where<Event> query = SQLite.select().from(Event.class).where(EventAdapter.monitoringIdProperty.eq(sessionId));
        Operator<Date> duration = EventAdapter.dateToProperty.minus(EventAdapter.dateFromProperty).greaterThanOrEq(AppUtils.createIntKey(5 * 1000));
        query.and(duration);
        query.and(EventAdapter.typeProperty.eq(1));
        // Newest start time first; the id ordering added below becomes a further sort key for
        // events with equal start times.
        query.orderBy(EventAdapter.dateFromProperty, false);
        // The 3 here equals the row cap in NoiseListAdapter.getItemCount(). The 5 * 1000 value is 5000.
        query.limit(3);
        query.orderBy(EventAdapter.idProperty, false);
        List<Event> events = query.queryList();
        // With no stored events the whole view is hidden until onEventMainThread makes it visible
        // again.
        if(events.size() < 1) setVisibility(View.GONE);
        else this.setVisibility(View.VISIBLE);
        adapter = new NoiseListAdapter(context, events);
		mRecyclerView.setAdapter(adapter);

        // Both dimensions are read after the adapter exists and are used only when rows are bound
        // or played.
        playIconWidth = getResources().getDimension(R.dimen.nightmode_activitylog_icon_play_width);
        playingIconPadding = (int) getResources().getDimension(R.dimen.nightmode_activitylog_playing_icon_padding);

    }

    /**
     * Distance in pixels the title is shifted left when rows are shown in expanded mode.
     */
    public float playIconWidth;
    /**
     * Padding subtracted from the play icon's offset when a row starts playing.
     */
    public int playingIconPadding;

    /**
     * Returns false so the touch is not consumed and the RecyclerView still scrolls and dispatches
     * clicks; only ACTION_DOWN posts the display event, so a single tap posts it once.
     */
    public static boolean handleDisplayTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN) EventBusHolder.EventBus.post(new BusEvents.PSNightModeDisplayOnClick());
        return false;
    }

    public void startRefresh() {
        // The first refresh runs 10 seconds after this call and then reschedules itself; release
        // removes it.
        handler.postDelayed(periodicRefresh, 10 * 1000);
        // The registration is undone in release.
        EventBusHolder.EventBus.register(PSNightModeActivityLogView.this);
    }

    /**
     * Inner class so rows can read the view's expanded, animateChanges, audioPlayer and
     * playbackController.
     */
    public class NoiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Can hold more than three events after onEventMainThread prepends new ones; only the
         * first three are shown.
         */
        public List<Event> items;

        public NoiseListAdapter(Context context, List<Event> event) {
            inflater = LayoutInflater.from(context);
            this.items = event;
        }

        public final LayoutInflater inflater;
		@Override public int getItemCount() { return Math.min(3, items.size()); }

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.fragment_activity_log_detail_row_nightmode, parent, false);
			return new NoiseViewHolder(view);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder Viewholder, int position) {
			if(Viewholder instanceof NoiseViewHolder){
				NoiseViewHolder holder = (NoiseViewHolder) Viewholder;
				Event current = items.get(position);
				String timeStamp;
				long eventTime = current.dateFrom.getTime();
				long now = System.currentTimeMillis();

				// Age of the event in whole seconds; events in the future give a negative value
				// and take the first branch.
				long diff = (now - eventTime) / 1000L;

				// Events younger than a minute are formatted as if exactly one minute old, so the
				// text never reads zero minutes; for example an event 30 s old gives diff 30 and
				// the span from now - 60000 to now.
				if (diff < 60L) {
					timeStamp = DateUtils.getRelativeTimeSpanString(now - (60L * 1000L), now,
							DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
				} else {
					timeStamp = DateUtils.getRelativeTimeSpanString(eventTime, now,
							DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
				}
				// Removes any '<' and '>' characters from the formatted span.
				holder.title.setText(timeStamp.replaceAll("[><]", ""));

				// apply dimming on rows only in expanded mode
				if (expanded) {
					// Rows past position 0 are faded by position, so the top row stays fully
					// visible.
					applyRowDimming(PSNightModeActivityLogView.this, holder, position);

					// the icon & and title translationX of the top/last item should be animated only when the list is dynamically refreshed
					if (animateChanges) {
						holder.playIcon.animate().alpha(0.0f);
						// Moves the title left by playIconWidth pixels while the play icon is
						// faded out.
						holder.titleContainer.animate().translationX(-playIconWidth);
					} else {
						holder.playIcon.setAlpha(0.0f);
						holder.titleContainer.setTranslationX(-playIconWidth);
					}
					// on list expanding/shrinking, stop playback if running
					audioPlayer.stopPlayback();
					// Because expanded is set, showStoppedRow reapplies the positional dimming
					// after restoring the row.
					playbackController.showStoppedRow(holder);

				} else {
					resetRowAlpha(holder);

					// the icon & and title translationX of the top/last item should be animated only when the list is dynamically refreshed
					if (animateChanges) {
						holder.playIcon.animate().alpha(1.0f);
						holder.titleContainer.animate().translationX(0.0f);
					} else {
						holder.playIcon.setAlpha(1.0f);
						holder.titleContainer.setTranslationX(0.0f);
					}

					// playback controlls are available in collapsed mode only
				}
			}
		}

		/**
		 * Listens for clicks on the play icon, the title container and the title; only the icon
		 * can start or stop playback.
		 */
		public class NoiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			public TextView title, remainingTime, totalTime;
			public SeekBar seekBar;
			public ImageView playIcon;
			public LinearLayout playingPanel;
			public FrameLayout titleContainer;

			public NoiseViewHolder(View v) {
				super(v);
				this.title = v.findViewById(R.id.listNoiseTitle);
				this.playIcon = v.findViewById(R.id.listIconPlaying);
				this.playingPanel = v.findViewById(R.id.llPlaying);
				this.titleContainer = v.findViewById(R.id.flListNoiseTitle);
				this.seekBar = v.findViewById(R.id.seekbar);
				this.remainingTime = v.findViewById(R.id.listRemaining);
				this.totalTime = v.findViewById(R.id.listTotalTime);
				playIcon.setOnClickListener(this);
				titleContainer.setOnClickListener(this);
				title.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Looks up the event at the row's current adapter position, which can differ from
				// the one it was bound at after inserts.
				Event item = items.get(this.getAdapterPosition());
				if (v.getId() == R.id.listIconPlaying) {
					// Playback starts only for type 1 events and only while the list is collapsed;
					// in all other cases a click on the icon does nothing.
					if (item.type == 1 && !expanded) {
						EventBusHolder.EventBus.post(new BusEvents.PSNightModeAnyButtonOnClick());
						// a row is already active -> must be cleared first
						if (playbackController.activeHolder != null) {
							// click on the active row
							if (this == playbackController.activeHolder) {
								// Tapping the active row toggles: playing stops and shows the
								// stopped row, otherwise its audio starts again.
								if (audioPlayer.isPlaying()) {
									audioPlayer.stopPlayback();
									playbackController.showStoppedRow(this);
								} else {
									playbackController.startPlaybackRow(item.getAudioFilePath(getContext()), this);
								}
							}
							// click on an inactive row sets it as active and displays anim
							else {
								// The previously active row is reset to its stopped look before
								// this row starts playing.
								playbackController.showStoppedRow(playbackController.activeHolder);
								playbackController.startPlaybackRow(item.getAudioFilePath(getContext()), this);
							}
							// Whichever branch ran, the clicked row becomes the active one that
							// progressUpdater and the completion callback update.
							playbackController.activeHolder = this;
						}
						// if no row currently active, activate this one and toggle playback
						else {
							// With no active row, a player that is somehow still playing is
							// stopped rather than restarted.
							if(!audioPlayer.isPlaying()) playbackController.startPlaybackRow(item.getAudioFilePath(getContext()), this);
							else{audioPlayer.stopPlayback(); playbackController.showStoppedRow(this);}
							playbackController.activeHolder = this;
						}
					}
				}

				else {
					// Clicks on the title or its container count as a tap on the display, like the
					// touch listener on the list.
					EventBusHolder.EventBus.post(new BusEvents.PSNightModeDisplayOnClick());
				}
			}
		}

    }

    /**
     * Undoes the positional dimming, used for rows in collapsed mode.
     */
    public final void resetRowAlpha(NoiseListAdapter.NoiseViewHolder holder) {
		holder.itemView.setAlpha(1f);
    }

    /**
     * Created on the thread that builds the view; both refresh runnables and the posted event
     * insertions run on it.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once playback stops, since it reposts only while playing;
            // startPlayback starts it again.
            if (!audioPlayer.isPlaying()) return;
            NoiseListAdapter.NoiseViewHolder holder = playbackController.activeHolder;
            if (holder != null) {
                // Position and duration are in milliseconds, matching the seek bar maximum set in
                // startPlaybackRow.
                holder.seekBar.setProgress(audioPlayer.getPosition());
                // Example: 30000 ms total at 12000 ms played leaves 18000 ms as the remaining
                // time.
                int remaining = audioPlayer.getDuration() - audioPlayer.getPosition();
                holder.remainingTime.setText(AppUtils.formatDuration(remaining));
                holder.totalTime.setText(AppUtils.formatDuration(audioPlayer.getDuration()));
            }
            // Reposts every 20 ms so the seek bar moves smoothly during playback.
            handler.postDelayed(this, 20);
        }
    };

    /**
     * True while the list is shown expanded; rows are then dimmed and playback is disabled.
     */
    public boolean expanded;
    /**
     * When true, row changes in onBindViewHolder are animated instead of applied at once.
     */
    public boolean animateChanges;

    public PlaybackController playbackController = new PlaybackController();
    public AudioPlayer audioPlayer = new AudioPlayer();

    public class PlaybackController {
        public final PSNightModeActivityLogView parentView = PSNightModeActivityLogView.this;
        /**
         * Row that was last clicked to play; it is never cleared, so it stays set after playback
         * stops.
         */
        public NoiseListAdapter.NoiseViewHolder activeHolder;

        /* shows the icon and title left aligned, hides the playing panel on the right ready to play audio log */
        public final void showStoppedRow(NoiseListAdapter.NoiseViewHolder holder) {
            holder.title.animate().alpha(1.0f);
            holder.title.setClickable(true);
            holder.playingPanel.animate().alpha(0);
            holder.playIcon.animate().translationX(0);
            // Pushes the playing panel right by the icon width while it fades out.
            holder.playingPanel.animate().translationX(holder.playIcon.getWidth());
            holder.playIcon.setImageResource(R.drawable.ic_nightmode_activitylog_play);
            // in expanded mode, dim rows by position
            if (expanded) {
                applyRowDimming(PSNightModeActivityLogView.this, holder, holder.getAdapterPosition());
            }
            // in collapsed mode, all rows are equal
            else {
                resetRowAlpha(holder);
            }
        }

        public final void startPlaybackRow(String path, NoiseListAdapter.NoiseViewHolder holder) {
            // The completion callback resets whichever row is active when playback ends, not
            // necessarily the holder passed here.
            if (audioPlayer.startPlayback(path, mp -> {
                // when playback terminates without user interruption, the row should be put back to non-playing state
                if (activeHolder != null) showStoppedRow(activeHolder);
            })) {
                // start playback successful
                holder.title.animate().alpha(0f);
                holder.title.setClickable(false);
                holder.playingPanel.animate().alpha(1f);
                // Slides the icon left over the playing panel; for example icon left 300, panel
                // left 100, icon width 40 and padding 8 give a shift of -(200 + 20 - 8) = -212
                // pixels.
                holder.playIcon.animate().translationX(-(holder.playIcon.getLeft() - holder.playingPanel.getLeft() + holder.playIcon.getWidth() / 2 - playingIconPadding));
                // Integer division: an icon width of 41 shifts the panel by 20 pixels.
                holder.playingPanel.animate().translationX(holder.playIcon.getWidth() / 2);
                holder.playIcon.setImageResource(R.drawable.ic_nightmode_activitylog_stop);
				holder.itemView.setAlpha(1f);
                // Uses the duration of the file just prepared, so the seek bar range matches this
                // track.
                holder.seekBar.setMax(audioPlayer.getDuration());
                holder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
                holder.seekBar.setProgress(audioPlayer.getPosition());
            } else {
                // A file that fails to load leaves the row in its stopped look and shows a short
                // toast.
                showStoppedRow(holder);
                // inform user
                Toast.makeText(getContext(), getContext().getString(R.string.audio_corrupted_or_missing_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class AudioPlayer {
        /**
         * One MediaPlayer serves every row for the lifetime of the view and is released on detach.
         */
        public MediaPlayer player = new MediaPlayer();

        /* stops previous playback instance and starts playback of new track */
        private boolean startPlayback(String path, MediaPlayer.OnCompletionListener completionListener) {
            try {
                // Reset returns the player to the idle state that setDataSource needs, stopping
                // whatever track was loaded before.
                player.reset();
                player.setDataSource(path);
                // Prepares synchronously on the calling thread before playback starts.
                player.prepare();
            } catch (IOException e) {
                // Only IOException is caught; on it no listener is set and nothing plays.
                return false;
            }
            // The listener is attached only after a successful prepare, so a failed load never
            // triggers it.
            player.setOnCompletionListener(completionListener);
            player.start();

            // Starts the progress loop at once; it keeps running while the player reports playing.
            handler.post(progressUpdater);
            return true;
        }

        /* stops audio playback and removes listeners */
        public void stopPlayback() {
            // Stop is called only while playing, so calling stopPlayback on an idle player just
            // resets it.
            if (player.isPlaying()) player.stop();
            player.setOnCompletionListener(null);
            // Leaves the player idle, ready for the next startPlayback.
            player.reset();

            // Ends any pending progress update; without this a stale update could run after the
            // stop.
            handler.removeCallbacks(progressUpdater);
        }

        public int getPosition() {
            return player.getCurrentPosition();
        }

        public int getDuration() {
            return player.getDuration();
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }
    }

    /**
     * Rebinding recomputes each row's relative time; in expanded mode each rebind also stops
     * playback.
     */
    public Runnable periodicRefresh = new Runnable() {
        @Override public void run() {
            // refresh the view
			adapter.notifyDataSetChanged();

            handler.postDelayed(this, 10 * 1000); // Trigger the timer again in 10 seconds
        }
    };

    public void setPlaybackFlags(boolean expanded, boolean animateChanges) {
        // expanded flag is changed here and set to all rows
        this.expanded = expanded;
		// Rows rebind on the next layout pass, so animateChanges set on the following line is
		// already in effect when they do.
		adapter.notifyDataSetChanged();
        this.animateChanges = animateChanges;
    }

    /**
     * Reverses startRefresh: leaves the bus, cancels the periodic refresh and stops playback.
     */
    public void release() {
        EventBusHolder.EventBus.unregister(this);
        if (handler != null) {
            handler.removeCallbacks(periodicRefresh);
            audioPlayer.stopPlayback();
        }
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the native player; after this the same MediaPlayer cannot be prepared or played
        // again.
        audioPlayer.player.release();
    }

    /**
     * Unlike the constructor query, new events are filtered only by MonitoringSession.isLoggable
     * and a positive audioLength.
     */
    public void onEventMainThread(BusEvents.NewMonitoringEvent event) {
        Event e = SQLite.select().from(Event.class).where(EventAdapter.idProperty.eq(event.getEventId())).querySingle();
        if (!MonitoringSession.isLoggable(e)) return;
        if (e.audioLength <= 0) return;

        // The list change is posted to the handler so adapter updates happen on its thread.
        handler.post(() -> {
            this.setVisibility(View.VISIBLE);
			// Example: with three rows showing, the list grows to four; one insert at 0 and one
			// removal at 3 leave getItemCount at three, and the list itself is not trimmed.
			adapter.items.add(0, e);
			adapter.notifyItemRangeInserted(0, 1);
			if (adapter.items.size() > 3) adapter.notifyItemRemoved(3);
        });
    }

    /**
     * dims rows by position: the second row to 0.7 and the third to 0.4
     *
     * @param position adapter position of the row
     */
    public static void applyRowDimming(PSNightModeActivityLogView view, NoiseListAdapter.NoiseViewHolder holder, int position) {
        // Position 0 is shown at full alpha. Positions above 2 never occur, because the adapter
        // shows at most three rows.
        if (position == 0) holder.itemView.setAlpha(1f);
        if (position == 1) holder.itemView.setAlpha(0.7f);
        if (position == 2) holder.itemView.setAlpha(0.4f);
    }

	/**
	 * Vertical layout manager for the event list.
	 */
	public class WrapContentLinearLayoutManager extends LinearLayoutManager {
				public WrapContentLinearLayoutManager(Context context) {
            // The list is vertical and not reversed.
            super(context, VERTICAL, false);
        }

		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // IndexOutOfBoundsException thrown during layout is ignored
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }
}
