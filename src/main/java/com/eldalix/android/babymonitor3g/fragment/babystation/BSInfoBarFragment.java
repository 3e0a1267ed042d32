/*
 * Drives the baby station's bottom bar, which uses a ViewSwitcher to move between a waiting panel
 * (child 0) and a monitoring panel (child 1), each with its own noise meter. A Handler runs three
 * self-rescheduling tasks: the monitoring-duration text every 1 s, a phone icon spin every 4 s
 * while waiting, and the noise meter every 100 ms while resumed. The state field records which
 * panel is active, so onResume restarts the right tasks and onPause stops them. Station-change
 * events from the event bus refresh the station names while monitoring.
 */
package com.eldalix.android.babymonitor3g.fragment.babystation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.EventBusHolder;
import app.icons.AppUtils;
import app.station.StationConnection;
import app.text.util.ViewStyler;
import app.ui.controls.LevelIndicatorLayout;

import java.util.List;

public class BSInfoBarFragment extends Fragment {

    public ViewSwitcher switcher;
    public TextView stationNameText;
    public TextView durationText;
    public ImageView phoneIcon;

    public LevelIndicatorLayout waitingMeter;
    public LevelIndicatorLayout monitoringMeter;
    public LevelIndicatorLayout activeNoiseMeter;


    // State
    public int state = 0; // 1 = waiting, 2 = active
    public Handler handler = new Handler();

    /**
     * Runs every 1,000 ms. The text changes only when startTime is positive, so it stays empty
     * until then.
     */
    public Runnable durationUpdater = new Runnable() {
        @Override
        public void run() {

            // The start time (0 while not monitoring): the text tells how long ago it was.
            long startTime = MonitorService.monitoringController.getStartTime();
            AppFlags.debugFlag.booleanValue();
            String text = AppUtils.formatTimeAgo(getActivity(), startTime);

            if (startTime>0) {
                durationText.setText(text);
            }

            handler.postDelayed(durationUpdater, 1000);
        }
    };

    /**
     * Resets rotationY to 0 and animates it to 360 over 800 ms, then schedules itself 4,000 ms
     * later; removing first keeps only one pending run.
     */
    public Runnable iconAnimator = new Runnable() {
        @Override
        public void run() {
            phoneIcon.setRotationY(0);
            phoneIcon.animate().rotationY(360).setDuration(800);

            handler.removeCallbacks(iconAnimator);
            handler.postDelayed(iconAnimator, 4000);
        }
    };

    /**
     * Writes into whichever meter showWaiting or showMonitoring last made active.
     */
    public Runnable noiseUpdater = new Runnable() {
        @Override
        public void run() {
            int level = MonitorService.monitoringController.getNoiseLevel();
            activeNoiseMeter.setNoiseLevel(level);
            handler.postDelayed(noiseUpdater, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bs_bottom_bar, container, false);


        ViewStyler.apply(getActivity(),view);

        switcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        stationNameText = (TextView) view.findViewById(R.id.stationName);
        durationText = (TextView) view.findViewById(R.id.monitoringDuration);
        durationText.setText("");

        phoneIcon = (ImageView) view.findViewById(R.id.phoneIcon);

        waitingMeter = (LevelIndicatorLayout) view.findViewById(R.id.noiseMeterWaiting);
        monitoringMeter = (LevelIndicatorLayout) view.findViewById(R.id.noiseMeterMonitoring);

        showWaiting();


        return view;
    }

    /**
     * Moves to child 1 only when child 0 is showing, so repeated calls do not step past it.
     * Removing before posting keeps a single duration chain, which starts at once.
     */
    public void showMonitoring() {
        state = 2;
        if (switcher.getDisplayedChild() == 0) {
            switcher.showNext();
        }
        activeNoiseMeter = monitoringMeter;
        if (AppFlags.screenshotMode) {
            String device = getString(R.string.screenshots_bs_monitoring_device);
            String duration = getString(R.string.screenshots_bs_monitoring_time);

            stationNameText.setText(getString(R.string.bs_connected_to_station, device));
            durationText.setText(duration);
            handler.removeCallbacks(iconAnimator);

            return;
        }

        if (AppFlags.debugFlag) {
            showConnectedStations();
            handler.removeCallbacks(iconAnimator);
            handler.removeCallbacks(durationUpdater);
            handler.post(durationUpdater);
        } else {
            showConnectedStations();
            handler.removeCallbacks(iconAnimator);
            handler.removeCallbacks(durationUpdater);
            handler.post(durationUpdater);
        }
    }

    /**
     * Holds the list's lock while reading it. Two or more stations are joined with ", ", so
     * stations "A" and "B" give "A, B"; a single station uses the "connected to" string; an empty
     * list leaves the text unchanged. The text is set through runOnUiThread because this runs from
     * the event handler too, and isAdded guards a fragment that has already gone.
     */
    public final void showConnectedStations() {
        List<StationConnection> stations = MonitorService.monitoringController.getConnectedStations();

        synchronized (stations) {
            if (stations.size() > 1) {
                String names = "";

                for (int i = 0; i < stations.size(); i++) {
                    if (i > 0) {
                        names += ", ";
                    }
                    names += stations.get(i).getName();
                }

                final String finalNames = names;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }

                        stationNameText.setText(finalNames);
                    }
                });
            } else if (stations.size() == 1) {
                final String finalNames = stations.get(0).getName();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!isAdded()) {
                            return;
                        }

                        stationNameText.setText(getString(R.string.bs_connected_to_station, finalNames));
                    }
                });

            }
        }
    }

    /**
     * Stops the duration updates and starts the icon spin 2,000 ms later.
     */
    public void showWaiting() {
        state = 1;
        if (switcher.getDisplayedChild() == 1) {
            switcher.showPrevious();
        }

        activeNoiseMeter = waitingMeter;

        handler.removeCallbacks(durationUpdater);
        handler.removeCallbacks(iconAnimator);
        handler.postDelayed(iconAnimator, 2000);
    }

    /**
     * In screenshot mode the monitoring panel is shown with a fixed meter level of 40 and no
     * polling starts; otherwise noise polling begins 100 ms later whatever the state is.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBusHolder.EventBus.register(this);

        if (AppFlags.screenshotMode) {
            showMonitoring();
            activeNoiseMeter.setShowLevelInternal(40);
            return;
        }

        if (state == 2) {
            showMonitoring();
            handler.post(durationUpdater);
        }
        if (state == 1) {
            handler.removeCallbacks(iconAnimator);
            handler.postDelayed(iconAnimator, 2000);
        }

        handler.postDelayed(noiseUpdater, 100);

    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHolder.EventBus.unregister(this);

        if (AppFlags.screenshotMode) {
            return;
        }

        if (state == 2) {
            handler.removeCallbacks(durationUpdater);
        }
        handler.removeCallbacks(iconAnimator);
        handler.removeCallbacks(noiseUpdater);
    }

    /**
     * Refreshes the names only in monitoring state, since the waiting panel does not show them.
     */
    public void onEventBackgroundThread(BusEvents.ConnectedStationConnectionChange e) {

        if (state == 2) {
            showConnectedStations();
        }
    }
}
