/*
 * A DBFlow model for a monitoring session row, with static helpers that decide which events to
 * log, prune old sessions and find the latest one, plus a method that turns the end time into a
 * readable label. Deleting a session first deletes its Event rows, so pruning through
 * deleteOlderThan leaves no events behind. Dates are persisted through MonitoringAdapter's
 * converter. The end date drives the pruning cut-off, the latest-session lookup and the label.
 */
package app.model;

import android.content.Context;
import android.text.format.DateUtils;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonitoringSession extends BaseModel {

    public long id;

    public String babyStation;

    public Date start;

    public Date end;

    public String babyName;

    public String babySex;

    public MonitoringSession() {
    }

    public MonitoringSession(String bsId, String name, String babySex, Date startTime) {
        babyName = name;
        this.babySex = babySex;
        babyStation = bsId;
        start = startTime;
        // A new session starts with end equal to start, so it already has an end to sort and prune
        // by before it is closed.
        end = start;
    }

    public void setBabyStation(String babyStation) {
        this.babyStation = babyStation;
    }

    @Override
    public boolean delete() {
        // Remove the session's events before the session itself
        Select select = new Select(new IProperty[0]);
        From<Event> from = new From<>(select, Event.class);
        SQLOperator[] conditions = {EventAdapter.monitoringIdProperty.eq(Long.valueOf(this.id))};
        // Finds the events whose monitoring id column equals this session's id and deletes them
        // one by one before the session row.
        List<Event> events = new Where<>(from, conditions).queryList();
        for (Event event : events) {
            event.delete();
        }

        return super.delete();
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public String getBabyStation() {
        return babyStation;
    }

    public static boolean isLoggable(Event event) {
        // Type 0 items count only when they span at least 10000 ms; every other type always
        // counts. For example, a type 0 item spanning 9000 ms is skipped. For type 0 both dates
        // are dereferenced, so both must be non-null.
        return (event.type == 0 && event.dateTo.getTime() - event.dateFrom.getTime() >= 10000) || event.type != 0;
    }

    public static int deleteOlderThan(int days) {
        int deletedCount = 0;
        List<MonitoringSession> monitoringSessions;
        // A value of 0 selects every session, so all of them are deleted.
        if (days == 0) {
            monitoringSessions = new From<>(new Select(), MonitoringSession.class).queryList();
        } else {
            Calendar cal = Calendar.getInstance();
            // Calendar is lenient by default, so a day before the 1st rolls back into the previous
            // month. On the 5th with days 7, the day is set to -2, which resolves to seven days
            // earlier. The cut-off keeps the current time of day.
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DATE) - days));

            From<MonitoringSession> from = new From<>(new Select(), MonitoringSession.class);
            Property<Date> endProperty = MonitoringAdapter.endProperty;
            // Sessions that ended before the cut-off date
            SQLOperator endedBefore = endProperty.lessThan(cal.getTime());
            monitoringSessions = new Where<>(from, new SQLOperator[]{endedBefore}).queryList();
        }

        for (MonitoringSession session : monitoringSessions) {
            session.delete();
            // Counts each session passed to delete, whatever delete returns.
            deletedCount++;
        }

        return deletedCount;
    }

    public static MonitoringSession findLatest() {
        Select select = new Select(new IProperty[0]);
        From<MonitoringSession> from = new From<>(select, MonitoringSession.class);
        Property endProperty = MonitoringAdapter.endProperty;
        Where<MonitoringSession> where = new Where<>(from, new SQLOperator[0]);
        // Newest end first, single row
        where.orderBy(new OrderBy(endProperty.getNameAlias(), false));
        where.limit(1);
        // Orders by end, newest first, and takes one row; an empty table yields null.
        return where.querySingle();
    }

    public String describeDate(Context context) {
        Calendar calCall = Calendar.getInstance();
        // end must be non-null, because the calendar, the day count and both formatters all read
        // it.
        calCall.setTime(end);
        int hourOfDay = calCall.get(Calendar.HOUR_OF_DAY);
        long daysAgo = AppUtils.daysAgo(end);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale);
        String dayOfWeek = simpleDateFormat.format(end);
        // A daysAgo of 0 gives today and 1 gives yesterday. Up to 7 gives the weekday name, and
        // beyond that the abbreviated date without the year, followed by the weekday.
        String formattedDate = DateUtils.formatDateTime(context, end.getTime(), DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);

        //Today, yesterday
        dayOfWeek = daysAgo == 0 ? context.getString(R.string.date_today) : daysAgo == 1 ? context.getString(R.string.date_yesterday) : daysAgo <= 7 ? dayOfWeek : formattedDate + ", " + dayOfWeek;

        //Name of day period
        String dayPeriod = "";
        // Hours 8–11 give morning, 12–17 afternoon and 18–21 evening, and the last branch catches
        // 22–7 as night, so every hour gets a label. For example, 14:00 three days ago gives the
        // weekday name plus the afternoon string.
        if (hourOfDay >= 8 && hourOfDay < 12) {
            dayPeriod = dayOfWeek + " " + context.getString(R.string.date_morning);
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            dayPeriod = dayOfWeek + " " + context.getString(R.string.date_afternoon);
        } else if (hourOfDay >= 18 && hourOfDay < 22) {
            dayPeriod = dayOfWeek + " " + context.getString(R.string.date_evening);
        } else if (!(hourOfDay < 22 && hourOfDay >= 8)) {
            dayPeriod = dayOfWeek + " " + context.getString(R.string.date_night);
        }

        // Every hour yields a non-empty label, so the first character can be upper-cased without
        // an empty check; this capitalizes, for example, a lower-case weekday name.
        dayPeriod = dayPeriod.substring(0, 1).toUpperCase() + dayPeriod.substring(1);

        return dayPeriod;
    }
}
