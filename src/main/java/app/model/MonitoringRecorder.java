/*
 * Records one monitoring session as a stored MonitoringSession plus a series of Event rows, each
 * covering a span of time between state changes. startTime marks the start of the current span.
 * stop, startRecording and saveRecording each log an event, reset startTime to now and post a
 * NewMonitoringEvent with that item and the new start time on the shared bus. restartSession
 * closes the current span, logs a closing event and writes the end time and new station details
 * into the same session row. Each logged item that passes MonitoringSession.isLoggable is also
 * added to the wear sync list and pushed to the data layer when the client is connected.
 */
package app.model;

import android.media.MediaPlayer;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.battery.MonitorConnectionListener;
import app.wear.sync.WearSync;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MonitoringRecorder {

    /**
     * Declares no methods; notifyListenerToLog casts whatever listener is set to
     * MonitorConnectionListener.
     */
    public interface Listener
    {

    }

    public MonitoringSession session;

    /**
     * Null until stop first runs, since the constructor never sets it; startRecording and
     * saveRecording use it as the start of the span they log.
     */
    public Date startTime;

    public Listener listener;

    public boolean recording = false;

    // ------------ Initialization

    public MonitoringRecorder(String bsId, String babyName, String babySex) {
        Date nowDate = new Date();

        session = new MonitoringSession(bsId, babyName, babySex, nowDate);
        // Saved right away so the session has its row id before any Event is created against it.
        session.save();
    }

    public String getBabyNameOrDefault() {
        String name = getBabyName();

        // A null name and an empty name both fall back to the localized default string.
        if (name == null || name.equals("")) {
            name = MyApp.appContext.getString(R.string.ps_baby);
        }

        return name;
    }

    public String getBabyName() {
        return session.babyName;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Date getStartTime() {
        return startTime;
    }



    public long getSessionId() {
        return session.id;
    }

    public final Event recordLogItem(int type, Date from, Date to, String fileUrl, int audioLength)
    {
        Event logItem = new Event(session);
        logItem.type = type;
        logItem.dateFrom = from;
        logItem.dateTo = to;
        logItem.audioFile = fileUrl;
        logItem.audioLength = audioLength;
        logItem.save();

        // Notification happens after save(), so the listener sees the item with the type it was
        // stored with.
        notifyListenerToLog(logItem);

        return logItem;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        Event logItem = recordLogItem(2, new Date(), null, null, 0);

        startTime = new Date();

        EventBusHolder.bus.post(new BusEvents.NewMonitoringEvent(logItem, startTime));
        // Registers this recorder on the bus after the event is posted (StartMonitoringThread calls
        // this first; restartSession unregisters it).
        EventBusHolder.bus.register(this);
    }

    public synchronized void startRecording() {
        // Logs the span since startTime as type 0. Once that item is saved and sent to wear, its
        // type is changed to 1 in memory only, so the posted event carries the new recording state
        // while the stored row keeps type 0.
        Event logItem = recordLogItem(0, startTime, new Date(), null, 0);

        recording = true;

        startTime = new Date();

        logItem.type = 1;

        EventBusHolder.bus.post(new BusEvents.NewMonitoringEvent(logItem, startTime));

    }

    public void onEvent(BEStationInfoUpdate playStationInfoUpdate) {
        // Writes the station's status message into babySex and its baby name into babyName, then
        // saves the whole session row.
        session.babySex = MonitorService.stationController.getStation().getMediaSettings().getStatusMessage();
        session.babyName = MonitorService.stationController.getStation().getMediaSettings().getBabyName();
        session.save();
    }

    public synchronized void reset() {
    }


    public synchronized void saveRecording(File recordFile) {
        recording = false;

        int audioLength = 0;
        String relativeAudioUrl = "";

        if (recordFile != null) {
            // MediaPlayer reports the duration in milliseconds. Any failure while opening or
            // preparing the file is swallowed and leaves audioLength at 0, and release runs in
            // every case.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(recordFile.getAbsolutePath());
                mp.prepare();
                audioLength = mp.getDuration();
                mp.reset();
            }
            catch (Exception e) {
            }
            finally {
                mp.release();
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The new name is the app name, " - ", startTime formatted as
            // year_month_day_hour_minute_second, and an .mp3 suffix. The event stores only this
            // name, not the full path.
            String newFileName = MyApp.appContext.getString(R.string.app_name) + " - " + df.format(startTime) + ".mp3";

            File newFile = new File(Event.getRecordingsDirectory(MyApp.appContext) + newFileName);
            recordFile.renameTo(newFile);

            relativeAudioUrl = newFileName;
        }

        // Without a file the event keeps an empty audio name and a length of 0. As in
        // startRecording, the type is switched to 0 in memory after saving, so the posted event
        // shows the next state.
        Event logItem = recordLogItem(1, startTime, new Date(), relativeAudioUrl, audioLength);

        startTime = new Date();

        logItem.type = 0;

        EventBusHolder.bus.post(new BusEvents.NewMonitoringEvent(logItem, startTime));

    }

    public void restartSession(boolean saveRecording, File recordFile, String bsId, String babyName, String babySex) {
        // Unregistered first, so station updates that arrive during the restart no longer rewrite
        // the session.
        EventBusHolder.bus.unregister(this);

        if (saveRecording) {
            saveRecording(recordFile);
        }
        else {
            // When the recording is not saved, startRecording is reused to log the elapsed span as
            // type 0 and reset startTime, and the recording flag it set is cleared straight away.
            startRecording();
            recording = false;
        }

        Date nowDate = new Date();
        Event log = recordLogItem(3, nowDate, null, null, 0);

        // The same session row is closed and kept: its end becomes now, and the station, name and
        // sex are replaced by the new values.
        session.end = nowDate;
        session.babyStation = bsId;
        session.babyName = babyName;
        session.babySex = babySex;
        session.save();

        EventBusHolder.bus.post(new BusEvents.NewMonitoringEvent(log, startTime));
    }

    private void notifyListenerToLog(final Event logItem)
    {
        if (listener != null && MonitoringSession.isLoggable(logItem)) {
            WearSync wearSync = ((MonitorConnectionListener) listener).monitor.statsReporter;
            if (wearSync != null) {
                // Item format: type;fromMillis;toMillis;
                String item = logItem.type + ";" + (logItem.dateFrom != null ? logItem.dateFrom.getTime() : 0L) + ";" + (logItem.dateTo != null ? logItem.dateTo.getTime() : 0L) + ";";
                wearSync.activityLogItems.add(item);
                ArrayList<String> items = wearSync.activityLogItems;
                // The list only grows, so each put sends every item collected so far under the
                // same data path.
                if (wearSync.client.isConnected()) {
                    PutDataMapRequest request = PutDataMapRequest.create("/activity_log_items_url");
                    request.getDataMap().putStringArrayList("activity_log_items", items);
                    Wearable.DataApi.putDataItem(wearSync.client, request.asPutDataRequest());
                }
            }
        }
    }
}
