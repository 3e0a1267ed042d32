package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.android.babymonitor3g.activity.ActivityLogDetailActivity;
import com.eldalix.android.babymonitor3g.activity.ActivityLogListActivity;
import com.eldalix.android.babymonitor3g.fragment.ActivityLogListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.audio.Mp3FileWriter;
import app.model.Event;
import app.model.MonitoringRecorder;
import app.model.MonitoringSession;
import app.settings.prefs.ActivityLogFragment2;

/** The activity log: a session recorded by MonitoringRecorder, its row in the list, its events in the detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogTest {

    @After
    public void stop() throws Exception {
        Launch.stopServices();
    }

    @Test
    public void aRecordedSessionShowsInTheListAndItsEventsInTheDetail() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertTrue("the app's start thread has run", Launch.await(ActivityLogTest::startThreadDone, 20000));
        MonitoringSession.deleteOlderThan(0);              // "remove all": sessions of earlier tests in this JVM
        // The recorder as StartMonitoringThread and ParentStationManager drive it, without a listener
        MonitoringRecorder recorder = new MonitoringRecorder("bs@localhost", "Emma", "_girl");
        recorder.stop();                                   // 2: monitoring started
        recorder.startRecording();                         // 0: asleep until now (under 10 s: not shown)
        File mp3 = new File(Event.getRecordingsDirectory(app) + "temp0.mp3");  // as AudioPlayer records
        Mp3FileWriter writer = new Mp3FileWriter(mp3.getPath());
        writer.writeSamples(new short[320], 320);
        writer.finish();
        recorder.saveRecording(mp3);                       // 1: awake, with its recording
        recorder.restartSession(false, null, "bs@localhost", "Emma", "_girl");  // 0, then 3: ended
        MonitoringSession session = recorder.session;

        List<Event> shown = new ActivityLogFragment2().loadEvents(session.id);
        Event awake = shown.get(1);                        // newest first; the short sleeps are left out
        assertEquals(List.of(3, 1, 2), List.of(shown.get(0).type, awake.type, shown.get(2).type));
        assertEquals(3, shown.size());
        assertEquals(session.end, shown.get(0).dateFrom);
        assertTrue(awake.audioFile, awake.audioFile.matches("Baby Monitor 3G - \\d{4}(_\\d\\d){5}\\.mp3"));
        assertTrue("recording renamed", new File(awake.getAudioFilePath(app)).isFile() && !mp3.exists());
        assertEquals(Launch.Device.SOUND_MILLIS, awake.audioLength);

        // The list (second tab): a "Today" header and the session row with its time span and duration
        ActivityLogListActivity list = Robolectric.buildActivity(ActivityLogListActivity.class).setup().get();
        assertEquals(session.id, ActivityLogListActivity.latestSession.id);
        list.viewPager.setCurrentItem(1);
        Launch.step();
        ActivityLogListFragment listFragment = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof ActivityLogListFragment) listFragment = (ActivityLogListFragment) f;
        DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
        String span = time.format(session.start) + " - " + time.format(session.end);
        assertEquals(List.of("Today", session.describeDate(list), span, "0m"), texts(listFragment.recyclerView));

        // The detail: newest first, the end row, the awake event, the start
        Intent intent = new Intent(app, ActivityLogDetailActivity.class).putExtra("monitoringId", session.id);
        ActivityLogDetailActivity detail = Robolectric.buildActivity(ActivityLogDetailActivity.class, intent).setup().get();
        Launch.step();
        assertEquals(List.of(time.format(session.end), "Monitoring ended", "Monitoring ended after 0m", "Awake 1 times",
                time.format(awake.dateFrom), "Emma was awake", "0 seconds", time.format(session.start), "Monitoring started"),
                texts(detail.findViewById(R.id.recyclerView)));
        // Its recording deleted, the awake event tells so when tapped to play
        assertTrue(new File(awake.getAudioFilePath(app)).delete());
        RecyclerView events = detail.findViewById(R.id.recyclerView);
        for (int i = 0; i < events.getChildCount(); i++)
            if (texts(events.getChildAt(i)).contains("Emma was awake")) events.getChildAt(i).findViewById(R.id.listIcon).performClick();
        assertEquals("The recording is corrupted or missing.", ShadowToast.getTextOfLatestToast());

        // MyApp.onCreate closes a session left open (end == start) at the end of its last event, or,
        // when that has none (the start event), 1 s after the start
        MonitoringRecorder open = new MonitoringRecorder("bs@localhost", "Emma", "_girl");
        open.stop();
        assertEquals(open.session.start, open.session.end);
        long closeTime = open.session.start.getTime() + 1000;
        app.onCreate();                                    // the app starts again
        assertTrue(Launch.await(ActivityLogTest::startThreadDone, 20000));
        MonitoringSession closed = MonitoringSession.findLatest();
        assertEquals(open.session.id, closed.id);
        assertEquals(closeTime, closed.end.getTime());
        Event end = new ActivityLogFragment2().loadEvents(open.session.id).get(0);
        assertEquals(3, end.type);
        assertEquals(closeTime, end.dateFrom.getTime());
    }

    /** MyApp.onCreate's thread (native libraries, then the open sessions) has run. */
    private static boolean startThreadDone() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(MyApp.class.getName() + "$") && frame.getMethodName().equals("run")) return false;
        return true;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
