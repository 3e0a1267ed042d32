/*
 * Shows the battery levels of the baby station and the parent station on a Wear screen. Each level
 * appears as a percentage, as a coloured bar scaled against the inactive bar's width, and with a
 * charging icon. Views exist only after the WatchViewStub's inflation callback runs; that callback
 * sets readyViews and draws the state held by ListenerService. setFragmentViews stores the given
 * state and toggles the charging icons. It then waits for a layout pass before sizing the bars
 * through the two level setters. onDestroyView clears readyViews, so later calls and pending
 * listeners stop touching the views.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.wear.tools.FullState;

/**
 * All view and colour fields are null or zero until the stub's layout-inflated callback has run.
 */
public class BatteryLevelsFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "DetailsFragment";

    private TextView tv_parent_lvl;
	private TextView tv_baby_lvl;
	private TextView tv_title;
	private TextView tv_baby_label;
	private TextView tv_parent_label;
	private View parent_battery_bar;
	private View baby_battery_bar;
	private View batterybar_inactive;

	/**
	 * Holds the last measured width of the inactive bar in pixels, and each level setter refreshes
	 * it.
	 */
	private float batterybarWidth;

	private FullState mFullState;

    private ImageView battery_charging_parent;
    private ImageView battery_charging_baby;

    private int color_battery_full;
	private int color_battery_25;
	private int color_battery_50;
	private int color_battery_75;

	/**
	 * A level takes a threshold's colour only when it is strictly below that threshold, so 75
	 * stays green and 74 gets color_battery_75.
	 */
	private static final int BATTERY_LVL75 = 75;
	private static final int BATTERY_LVL50 = 50;
	private static final int BATTERY_LVL25 = 25;

	// flag to be sure all view is has been created
	private boolean readyViews;

	/**
	 * Kept as a field because the inflation callback looks up its views through it.
	 */
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_battery_level, container, false);
		
		WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub_fragment_battery_level);
	    // The stub inflates its layout later, so view lookups and the first draw must wait for
	    // this callback.
	    stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
	    	
	        @Override
	        public void onLayoutInflated(WatchViewStub stub) {
	        	readyViews = true;

				mFullState = ListenerService.mFullState; 

	        	tv_parent_lvl = (TextView) rootView.findViewById(R.id.tv_parent_station_lvl);
	        	tv_baby_lvl = (TextView) rootView.findViewById(R.id.tv_baby_station_lvl);
	        	tv_title = (TextView) rootView.findViewById(R.id.tv_title);
	        	tv_parent_label = (TextView) rootView.findViewById(R.id.tv_parent_label);
	        	tv_baby_label = (TextView) rootView.findViewById(R.id.tv_baby_label);
	        	parent_battery_bar = (View) rootView.findViewById(R.id.parent_battery_lvl);
	        	baby_battery_bar = (View) rootView.findViewById(R.id.baby_battery_lvl);
	        	batterybar_inactive = rootView.findViewById(R.id.battery_bar_inactive);
                battery_charging_baby = (ImageView) rootView.findViewById(R.id.im_charging_baby);
                battery_charging_parent = (ImageView) rootView.findViewById(R.id.im_charging_parent);

	        	Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
	        	tv_title.setTypeface(tf);
	        	tv_parent_lvl.setTypeface(tf);
	        	tv_baby_lvl.setTypeface(tf);
	        	tv_baby_label.setTypeface(tf);
	        	tv_parent_label.setTypeface(tf);

	        	color_battery_full = getResources().getColor(R.color.battery_bar_green);
	        	color_battery_25 = getResources().getColor(R.color.battery_bar_25);
	        	color_battery_50 = getResources().getColor(R.color.battery_bar_50);
	        	color_battery_75 = getResources().getColor(R.color.battery_bar_75);

	        	
	        	readyViews = true;
	        	// Draws the state that ListenerService holds at inflation time.
	        	setFragmentViews(ListenerService.mFullState);
	        }
	    });
		
	    return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Stops setFragmentViews and any still-registered layout listener from touching views
		// after the view is destroyed.
		readyViews = false;
	}

	/**
	 * Callers may call this before the views exist: the state is stored but nothing is drawn. Once
	 * the views are ready, fullState must not be null.
	 */
	public void setFragmentViews(FullState fullState){
		mFullState = fullState;


		if (!readyViews) {
			return;
		}

		// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
		// charging starts or stops.
		if(mFullState.getBabyStationBatteryState() == BatteryManager.BATTERY_STATUS_CHARGING ){
			battery_charging_baby.setVisibility(View.VISIBLE);
		}else{
			battery_charging_baby.setVisibility(View.INVISIBLE);
		}

		if(mFullState.getParentStationBatteryState() == BatteryManager.BATTERY_STATUS_CHARGING ){
			battery_charging_parent.setVisibility(View.VISIBLE);
		}else{
			battery_charging_parent.setVisibility(View.INVISIBLE);
		}

		// Requests a layout pass so the global layout listener below fires even when nothing else
		// has changed.
		batterybar_inactive.requestLayout();
		// bar widths can only be set once the inactive bar has been measured
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The pass can arrive after onDestroyView, when the view fields belong to a
				// torn-down layout.
				if (!readyViews) {
					return;
				}
				
				int moreBar= batterybar_inactive.getMeasuredWidth();
				
				setBabyStationBateryLevel(mFullState.getBatteryLevelBabyStation());
				setParentStationBateryLevel(mFullState.getBatteryLevelParentStation());
				
				// Only the deprecated removal method exists below API 16. Removing the listener
				// makes each registration run once.
				if(Build.VERSION.SDK_INT < 16){
					batterybar_inactive.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					batterybar_inactive.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		};

		// Each call registers its own listener, and each one removes itself after its first layout
		// pass.
		batterybar_inactive.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}
	
	
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Needs readyViews and a measured inactive bar; otherwise the width comes out as 0.
	 */
	public void setBabyStationBateryLevel(int battery_level_baby){
		// Baby station battery level
		int width;
		
		// Starts green, and each lower threshold overrides the colour in turn. For example, a
		// level of 20 passes all three checks and ends with color_battery_25.
		baby_battery_bar.setBackgroundColor(getResources().getColor(R.color.battery_bar_green));
		if(battery_level_baby < BATTERY_LVL75) baby_battery_bar.setBackgroundColor(color_battery_75);
		if(battery_level_baby < BATTERY_LVL50) baby_battery_bar.setBackgroundColor(color_battery_50);
		if(battery_level_baby < BATTERY_LVL25) baby_battery_bar.setBackgroundColor(color_battery_25);
		
		String baby_battery_lvl_text_wear = String.valueOf(battery_level_baby)+" %";
		tv_baby_lvl.setText(baby_battery_lvl_text_wear);
		
		// установка заданной ширины Battery Bar 
		batterybarWidth = batterybar_inactive.getMeasuredWidth();	// точное измерение ширины неактивного бара
		// Float division keeps the scale fractional and the int cast truncates. For example, with
		// a 200 px inactive bar and a level of 37: 200/100 = 2.0, times 37 gives 74 px.
		width = (int) ((batterybarWidth / 100)*battery_level_baby);
		baby_battery_bar.getLayoutParams().width = width; //in pixels
		baby_battery_bar.requestLayout();
	}
	
	/**
	 * Mirrors setBabyStationBateryLevel for the parent station's text, colour and bar.
	 */
	public void setParentStationBateryLevel(int battery_level_parent){
		// Parent station battery level
		int width;
		
		parent_battery_bar.setBackgroundColor(getResources().getColor(R.color.battery_bar_green));
    	if(battery_level_parent < BATTERY_LVL75) parent_battery_bar.setBackgroundColor(color_battery_75);
    	if(battery_level_parent < BATTERY_LVL50) parent_battery_bar.setBackgroundColor(color_battery_50);
    	if(battery_level_parent < BATTERY_LVL25) parent_battery_bar.setBackgroundColor(color_battery_25);

    	String parent_battery_lvl_text_wear = String.valueOf(battery_level_parent)+" %";
    	tv_parent_lvl.setText(parent_battery_lvl_text_wear);
    	
    	// установка заданной ширины Battery Bar 
    	batterybarWidth = batterybar_inactive.getMeasuredWidth();	// точное измерение ширины неактивного бара
    	// The width is the same percentage of the inactive bar. For example, a level of 100 fills
    	// the bar's full measured width.
    	width = (int) ((batterybarWidth / 100)*battery_level_parent);
    	parent_battery_bar.getLayoutParams().width = width; //in pixels
    	parent_battery_bar.requestLayout();
	}
	

}
