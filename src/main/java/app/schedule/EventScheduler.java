/*
 * Creates a fixed set of monitoring sessions dated relative to today and saves each one as soon as
 * it is constructed. Two sessions also receive a timed sequence of events through addAction.
 * addAction keeps a per-session cursor, originalStart, so each event begins where the previous one
 * ended. Calls on one session must therefore follow its construction, in order, and the closing
 * type 3 action overwrites the session end set by the constructor.
 */
package app.schedule;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.model.Event;
import app.model.MonitoringSession;

import java.util.Calendar;
import java.util.Date;

public class EventScheduler {

    public void scheduleDefaults() {

        String labelGirl = MyApp.appContext.getString(R.string.screenshots_ps_baby_girl_name);
        String labelBoy = MyApp.appContext.getString(R.string.screenshots_ps_baby_boy_name);
        String labelDevice = MyApp.appContext.getString(R.string.screenshots_bs_monitoring_device);
        ScheduledEvent scheduledEvent;

        // Example: 35 days before today, 12:42 plus 118 minutes gives a session ending at 14:40.
        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                35,
                "12:42",
                118
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                20,
                "12:54",
                56
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelBoy,
                false,
                10,
                "7:11",
                68
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                4,
                "12:24",
                104
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelBoy,
                false,
                4,
                "0:18",
                457
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelBoy,
                false,
                3,
                "16:45",
                38
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                1,
                "19:44",
                54
        );
        // scheduledEvent now refers to the 19:44 session. Its offsets add up to 31,546,000 ms, so
        // the type 3 action moves its end to 8 h 45 min 46 s after the start, replacing the
        // 54-minute end.
        ScheduledEvent.addAction(scheduledEvent, 2, 0);
        // This adds a type 0 event lasting 24 min 34 s, then a type 1 event lasting 16 s.
        ScheduledEvent.addAction(scheduledEvent, 0, 1474000);
        ScheduledEvent.addAction(scheduledEvent, 1, 16000);
        ScheduledEvent.addAction(scheduledEvent, 0, 2285000);
        ScheduledEvent.addAction(scheduledEvent, 1, 28000);
        ScheduledEvent.addAction(scheduledEvent, 0, 8000);
        ScheduledEvent.addAction(scheduledEvent, 1, 12000);

        ScheduledEvent.addAction(scheduledEvent, 0, 7847000);
        ScheduledEvent.addAction(scheduledEvent, 1, 8000);
        ScheduledEvent.addAction(scheduledEvent, 0, 5051000);
        ScheduledEvent.addAction(scheduledEvent, 1, 10000);
        ScheduledEvent.addAction(scheduledEvent, 0, 11141000);
        ScheduledEvent.addAction(scheduledEvent, 1, 15000);

        ScheduledEvent.addAction(scheduledEvent, 0, 9000);
        ScheduledEvent.addAction(scheduledEvent, 1, 8000);
        ScheduledEvent.addAction(scheduledEvent, 0, 3634000);

        ScheduledEvent.addAction(scheduledEvent, 3, 0);


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                2,
                "6:34",
                130
        );


        scheduledEvent = new ScheduledEvent(
                labelDevice,
                labelGirl,
                true,
                0,
                "12:44",
                54
        );
        // The offsets here total 3,343,000 ms, so this session ends 55 min 43 s after its start
        // rather than 54 minutes.
        ScheduledEvent.addAction(scheduledEvent, 2, 0);
        ScheduledEvent.addAction(scheduledEvent, 0, 14000);
        ScheduledEvent.addAction(scheduledEvent, 1, 15000);
        ScheduledEvent.addAction(scheduledEvent, 0, 1114000);
        ScheduledEvent.addAction(scheduledEvent, 1, 28000);
        ScheduledEvent.addAction(scheduledEvent, 0, 2172000);
        ScheduledEvent.addAction(scheduledEvent, 3, 0);
    }

    public static class ScheduledEvent {

        public String device;
        public String name;
        public String suffix;
        public Date start;
        public Date end;
        public MonitoringSession recording;
        public Date originalStart = null;

        /**
         * The start keeps the current second and millisecond, because set(year, month, day) and
         * the hour and minute setters leave those fields untouched.
         */
        public ScheduledEvent(String device, String name, boolean girl, int daysAgo, String timeTxt, int durationMinutes) {

            this.device = device;
            this.name = name;
            this.suffix = girl ? "_girl" : "";

            Calendar start = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            today.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            today.add(Calendar.DAY_OF_MONTH, -daysAgo);

            // parse and add time
            String[] parts = timeTxt.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);

            today.set(Calendar.HOUR_OF_DAY, hours);
            today.set(Calendar.MINUTE, minutes);

            // Cloning keeps the start fixed while the duration is added. Durations that cross
            // midnight roll into the next day.
            Calendar end = (Calendar) today.clone();
            end.add(Calendar.MINUTE,durationMinutes);

            this.start = today.getTime();
            // originalStart is the cursor that addAction advances.
            this.originalStart = this.start;

            this.end = end.getTime();

            // The session is saved here with the computed end, before any action is added.
            MonitoringSession recording = new MonitoringSession(this.device, this.name, this.suffix, this.start);
            recording.end = this.end;
            recording.save();
            this.recording = recording;
        }

        // type 2 starts and type 3 ends the session; type 1 carries an audio clip, type 0 does not
        public static Event addAction(ScheduledEvent event, int type, long plusMilliseconds) {

            Event item = new Event(event.recording);
            item.type = type;

            Calendar itemStartCal = Calendar.getInstance();
            // Each action begins at the session's cursor, not at a time of its own.
            itemStartCal.setTime(event.originalStart);

            Calendar end = (Calendar) itemStartCal.clone();

            // A zero or negative offset leaves end equal to the start.
            if (plusMilliseconds > 0) {
                end.add(Calendar.MILLISECOND, (int) plusMilliseconds);
            }

            String eventList = "Event " + type;
            eventList += ", start = " + itemStartCal.getTime().toString();
            eventList += ", end = " + end.getTime().toString();

            // Types 2 and 3 are instants with no dateTo: type 2 sits at the cursor, and type 3 at
            // the cursor plus the offset.
            if (type == 2) {

                item.dateFrom = itemStartCal.getTime();
                item.dateTo = null;
            }

            if (type == 3) {

                item.dateFrom = end.getTime();
                item.dateTo = null;
                // Closing the session also rewrites its end and saves it again.
                event.recording.end = end.getTime();
                event.recording.save();
            }

            if (type == 1) {
                item.dateFrom = itemStartCal.getTime();
                item.dateTo = end.getTime();
                // Clips get a fixed file name and a length of 10000, whatever the offset.
                item.setAudioFile("file.mp3");
                item.setAudioLength(10000);
            }

            if (type == 0) {
                item.dateFrom = itemStartCal.getTime();
                item.dateTo = end.getTime();
            }

            // Advancing the cursor chains actions back to back. Actions with a zero offset leave
            // it where it was.
            event.originalStart = end.getTime();

            item.save();
            return item;
        }
    }
}
