/*
 * Shows the stored monitoring sessions from AppUtils.queryAll in a RecyclerView, with date-label
 * header rows inserted above each run of sessions that share a label. The inner adapter keeps a
 * map of header positions; setLogs builds it, and toLogIndex uses it to turn an adapter position
 * back into a session index. A click reports the session id to the host activity, which onAttach
 * requires to implement Callbacks. In two-pane mode the clicked row stays highlighted through
 * activatedPosition. That position is saved across recreation and restored with pendingActivation,
 * which makes the next bind of that row click it again. The adapter only exists after
 * onCreateView, so reload, reloadSelectingFirst and selectFirstItem must not run before it.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppUtils;

import app.model.MonitoringSession;

import com.eldalix.android.babymonitor3g.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A list fragment representing the activity log. Outside the single pane
 * version, list items are given an 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ActivityLogListFragment extends Fragment
{

	/**
	 * The saved instance state Bundle key representing the activated item position.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activatedPosition";
	public RecyclerView recyclerView;
	/**
	 * Position of the activated row, or INVALID_POSITION if there is none.
	 */
	public int activatedPosition = ListView.INVALID_POSITION;
	/**
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified of item
	 * selections.
	 */
	public interface Callbacks
	{
		/**
		 * Receives the id of the MonitoringSession behind the clicked row, not its adapter
		 * position.
		 */
		void onItemSelected(long id);
	}

	/**
	 * Created in onCreateView; stays null until then.
	 */
	public ActivityLogAdapter adapter;
	public Callbacks callbacks;
	/**
	 * Set only when a saved position is restored; onBindViewHolder clears it after posting one
	 * click on that row.
	 */
	public boolean pendingActivation = false;
	/**
	 * Read from the fragment arguments in onCreateView and false when there are none; when true,
	 * rows get no highlight and clicks leave activatedPosition alone.
	 */
	public boolean isSinglePane = false;


	/**
	 * Re-queries all sessions and rebuilds the header map through setLogs, then redraws every row;
	 * activatedPosition is left as it was.
	 */
	public void reload()
	{
		adapter.setLogs(AppUtils.queryAll());
		// notify all observers of a data set change
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same as reload, but it first moves the highlight to adapter position 1; the host is not
	 * notified of any selection.
	 */
	public void reloadSelectingFirst()
	{

		activatedPosition = 1; //because 0 == category
		adapter.setLogs(AppUtils.queryAll());
		// notify all observers of a data set change
		adapter.notifyDataSetChanged();
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ActivityLogListFragment() {}

	/**
	 * Redraws the old highlighted row so it loses its selected color, then moves the highlight to
	 * position 1 and redraws that row; no click or callback is fired.
	 */
	public void selectFirstItem()
	{
		if (activatedPosition != ListView.INVALID_POSITION) {
			adapter.notifyItemChanged(activatedPosition);
		}
		activatedPosition = 1;
		adapter.notifyItemChanged(activatedPosition);
	}

	/**
	 * Fails fast with IllegalStateException when the host does not implement Callbacks; onDetach
	 * clears the stored reference, and onClick returns early while it is null.
	 */
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		callbacks = (Callbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_activity_log, container, false);


		// Without arguments isSinglePane keeps its default of false, so the fragment behaves as
		// the two-pane left panel.
		if (getArguments() != null) {
			isSinglePane = getArguments().getBoolean("isSinglePaneVersion ");
		}

		if (!isSinglePane) {
			view.setBackgroundColor(getResources().getColor(R.color.activity_log_color_left_panel_background));
		}

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		// The adapter constructor calls setLogs, which uses getActivity(), so the fragment must be
		// attached here.
		adapter = new ActivityLogAdapter(getActivity(), AppUtils.queryAll());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		return view;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		// Clear the callbacks reference.
		callbacks = null;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Nothing is written when no row is active, so onViewCreated then finds no key and leaves
		// the state alone.
		if (activatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (savedInstanceState != null) {
			// Restoring the position alone would only redraw the highlight; pendingActivation also
			// makes the restored row fire its click again, so the host is told about the selection
			// again.
			if (savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
				activatedPosition = savedInstanceState.getInt(STATE_ACTIVATED_POSITION);
				pendingActivation = true;
			}

		}
	}

	/**
	 * Buckets by days ago: 0 is today, 1 is yesterday, 2 to 7 is last 7 days, 8 to 30 is last
	 * month, and anything older is older. A future date counts as today.
	 */
	public static String getDateLabel(Context ctx, Date date)
	{
		long daysAgo = AppUtils.daysAgo(date);

		if (daysAgo == 0) {
			return ctx.getString(R.string.date_today);
		} else if (daysAgo == 1) {
			return ctx.getString(R.string.date_yesterday);
		} else if (daysAgo <= 7) {
			return ctx.getString(R.string.date_last_7_days);
		} else if (daysAgo <= 30) {
			return ctx.getString(R.string.date_last_month);
		} else {
			return ctx.getString(R.string.date_older);
		}
	}


	/**
	 * Adapter positions mix headers and sessions. Example: labels Today, Today, Yesterday give
	 * headers at 0 and 3, sessions at 1, 2 and 4, and an item count of 5.
	 */
	public class ActivityLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		public final LayoutInflater inflater;
		public List<MonitoringSession> logs = Collections.emptyList();
		/**
		 * Keys are adapter positions of header rows, not session indexes; a position is a header
		 * exactly when it is a key here.
		 */
		public HashMap<Integer, HeaderItem> headers = new HashMap<>();
		/**
		 * Resource id of the theme's selectable background, restored on rows that are not
		 * highlighted because recycled views may still carry the selected color.
		 */
		public final int selectableItemBackground;

		public ActivityLogAdapter(Context context, List<MonitoringSession> logs)
		{
			inflater = LayoutInflater.from(context);
			setLogs(logs);

			// resolve the theme's selectable item background, applied to rows when binding
			{
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
				selectableItemBackground = outValue.resourceId;
			}
		}


		public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			public TextView titleView;
			public TextView durationView;
			public TextView summaryView;
			public ImageView iconView;
			public ViewGroup rowView;

			public ItemViewHolder(View itemView)
			{
				super(itemView);
				rowView = (ViewGroup) itemView;
				titleView = (TextView) itemView.findViewById(R.id.listHeader);
				summaryView = (TextView) itemView.findViewById(R.id.listText);
				durationView = (TextView) itemView.findViewById(R.id.listDuration);
				iconView = (ImageView) itemView.findViewById(R.id.listIcon);

				// Listeners are attached only when the view has no tag.
				if (itemView.getTag() == null) {
					itemView.setOnClickListener(this);
					// From Lollipop on, moves the background hotspot of row_content to the touch
					// point so the touch feedback starts under the finger. It returns false so the
					// click listener still receives the event.
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						itemView.setOnTouchListener(new View.OnTouchListener()
						{
							@TargetApi(Build.VERSION_CODES.LOLLIPOP)
							@Override
							public boolean onTouch(View view, MotionEvent motionEvent)
							{
								View contentView = view.findViewById(R.id.row_content);
								if (contentView == null) {
									return false;
								}
								Drawable background = contentView.getBackground();
								background.setHotspot(motionEvent.getX(), motionEvent.getY());
								return false;
							}
						});
					}
				}
			}

			@Override
			public void onClick(View v)
			{
				// Clicks that arrive after the fragment detached, or while the row has no adapter
				// position during a layout change, are dropped.
				if (callbacks == null) {
					return;
				}

				int adapterPosition = this.getAdapterPosition();
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				// Headers take up adapter positions, so the position is converted before indexing
				// logs; for example, position 4 with headers at 0 and 3 reads logs.get(2).
				int itemPosition = toLogIndex(adapterPosition);

				callbacks.onItemSelected(logs.get(itemPosition).id);
				if (!isSinglePane) {
					// Redraws the old row first so that only one row shows the selected color.
					if (activatedPosition != ListView.INVALID_POSITION) {
						notifyItemChanged(activatedPosition);
					}

					// The layout position is stored, and onBindViewHolder compares it against the
					// position it binds.
					activatedPosition = this.getLayoutPosition();

					notifyItemChanged(activatedPosition);
				}

			}
		}

		public class HeaderViewHolder extends RecyclerView.ViewHolder
		{
			public final TextView titleView;

			public HeaderViewHolder(View itemView)
			{
				super(itemView);
				titleView = (TextView) itemView.findViewById(R.id.listHeader);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{

			RecyclerView.ViewHolder holder;

			// getItemViewType returns 2 for session rows and 1 for headers, so any type other than 2 gets a
			// header view.
			if (viewType == 2) {
				View v = inflater.inflate(R.layout.fragment_activity_log_row, parent, false);
				holder = new ItemViewHolder(v);
			} else {
				View v = inflater.inflate(R.layout.fragment_activity_log_row_header, parent, false);
				holder = new HeaderViewHolder(v);
			}

			return holder;
		}

		/**
		 * The caller must notify the adapter afterwards; reload does this and the constructor
		 * needs no notify. Each header key is offset + i, the adapter position just before session
		 * i, where offset counts the headers added so far. Example: labels Today, Today, Yesterday
		 * put a header at 0 (offset becomes 1), none for i = 1, and one at 1 + 2 = 3. A label that
		 * comes back after a different one gets a second header.
		 */
		public final void setLogs(List<MonitoringSession> logs)
		{
			this.logs = logs;
			headers.clear();
			String lastDateLabel = "";

			int offset = 0;
			for (int i = 0; i < logs.size(); i++) {
				MonitoringSession item = logs.get(i);
				// Labels use the session end time and need the fragment attached, because
				// getActivity() must not be null.
				String dl = getDateLabel(getActivity().getApplicationContext(), item.end);
				if (!lastDateLabel.equals(dl)) {
					headers.put(offset + i, new HeaderItem(dl));
					offset++;
					lastDateLabel = dl;
				}
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			Resources resources;

			if (holder instanceof ActivityLogAdapter.ItemViewHolder) {
				ItemViewHolder row = (ItemViewHolder) holder;

				int itemIndex = toLogIndex(position);
				MonitoringSession item = logs.get(itemIndex);

				Calendar cal = Calendar.getInstance();
				cal.setTime(item.end);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				// Hours 8 to 11 give morning, 12 to 17 afternoon, 18 to 21 evening, and 22 to 7
				// night; for example, an end hour of 23 or 5 shows the night icon. The starting
				// value is overwritten because every hour falls into one branch.
				int icon = R.drawable.activity_log_morning;
				if (hour >= 8 && hour < 12) {
					icon = R.drawable.activity_log_morning;
				} else if (hour >= 12 && hour < 18) {
					icon = R.drawable.activity_log_afternoon;
				} else if (hour >= 18 && hour < 22) {
					icon = R.drawable.activity_log_evening;
				} else if (hour >= 22 || hour < 8) {
					icon = R.drawable.activity_log_night;
				}

				String title = item.describeDate(getActivity());
				String text = DateFormat.getTimeInstance(DateFormat.SHORT).format(item.start);
				text += " - ";
				text += DateFormat.getTimeInstance(DateFormat.SHORT).format(item.end);

				// Elapsed time in milliseconds between the start and end of the session, formatted
				// by AppUtils.
				long duration = item.end.getTime() - item.start.getTime();

				String durationText = AppUtils.formatDuration(duration, true);

				row.titleView.setText(title);
				row.summaryView.setText(text);
				row.durationView.setText(durationText);
				row.iconView.setImageResource(icon);

				if (!isSinglePane) {

					// Both sides of the if set a background, so a recycled view never keeps a
					// highlight from a row it showed before.
					if (position == activatedPosition) {
						resources = ActivityLogListFragment.this.getResources();
						row.rowView.setBackgroundColor(resources.getColor(R.color.activity_log_color_selected_row));

						if (pendingActivation) {
							final ItemViewHolder finalRow = row;
							// The click is posted so it runs after binding, not in the middle of
							// RecyclerView layout. Clearing the flag right away keeps later binds
							// of the same row from clicking it again.
							new Handler().post(new Runnable()
							{
								@Override
								public void run()
								{
									finalRow.rowView.performClick();
								}
							});
							pendingActivation = false;
						}

					} else {
						row.rowView.setBackgroundResource(selectableItemBackground);
					}
				}
			} else if (holder instanceof ActivityLogAdapter.HeaderViewHolder) {
				HeaderViewHolder header = (HeaderViewHolder) holder;
				// getItemViewType picks the header type only for keys in headers, so a header position always
				// finds an entry here.
				HeaderItem item = headers.get(position);
				header.titleView.setText(item.text);
			}

		}

		/**
		 * Counts the header keys at or before the position and subtracts them. Example: headers
		 * {0, 3} turn position 4 into 2 and position 1 into 0. It loops over every header on each
		 * call.
		 */
		public final int toLogIndex(int position)
		{
			int headerCount = 0;
			for (int key : headers.keySet()) {
				if (key <= position) {
					headerCount++;
				}
			}
			return position - headerCount;
		}

		public class HeaderItem
		{
			public String text;

			public HeaderItem(String text)
			{
				this.text = text;
			}
		}

		@Override
		public int getItemCount()
		{
			// Each session row plus each header row.
			return logs.size() + headers.size();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Returns 1 for header positions and 2 for session rows, the two values
			// onCreateViewHolder switches on.
			if (headers.get(position) != null) {
				return 1;
			} else {
				return 2;
			}
		}
	}

}
