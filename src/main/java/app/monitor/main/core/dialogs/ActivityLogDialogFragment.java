package app.monitor.main.core.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.model.MonitoringRecorder;
import app.settings.prefs.ActivityLogFragment2;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;

/**
 * The parent station's activity log as a dialog: the log of the monitoring session now running
 * (ActivityLogFragment2), in the same container the activity-log detail screen uses.
 */
public class ActivityLogDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_activitylog_detail, container, false);
        MonitoringRecorder recorder = MonitorService.stationController != null ? MonitorService.stationController.getRecorder() : null;
        // On a restore the child fragment manager brings the log back itself.
        if (savedInstanceState == null && recorder != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.activitylog_detail_container, ActivityLogFragment2.newInstance(recorder.getSessionId(), true, false))
                    .commit();
        }
        return view;
    }
}
