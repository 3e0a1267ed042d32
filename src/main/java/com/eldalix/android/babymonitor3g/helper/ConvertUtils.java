/*
 * Formats durations and past timestamps as localized text for the watch screens. The duration
 * helpers build a time4j Duration from milliseconds, normalize it into clock units, round it and
 * print it with PrettyTime. PrettyTime uses the language named by an app string resource. The
 * "ago" helper picks a fixed string, Android's relative-time text or an hours:minutes form,
 * depending on how many seconds have passed.
 */
package com.eldalix.android.babymonitor3g.helper;

import android.content.Context;
import android.text.format.DateUtils;

import com.eldalix.android.babymonitor3g.R;

import java.util.Locale;

import net.time4j.ClockUnit;
import net.time4j.Duration;
import net.time4j.PrettyTime;
import net.time4j.format.TextWidth;

public class ConvertUtils {

    private static final long ONE_MINUTE = 60000L;

    /**
     * Rounds to whole minutes and prints wide unit names; the empty unit is minutes, so a duration
     * that rounds to nothing still prints as zero minutes.
     */
    public static String formatDurationToStringMinutes(Context context, long duration) {
        Duration val = Duration
                .of(duration, ClockUnit.MILLIS)
                .with(Duration.STD_CLOCK_PERIOD)
                .with(ClockUnit.MINUTES.rounded());

        PrettyTime pt = PrettyTime.of(getCurrentLocaleForApp(context)).withEmptyUnit(ClockUnit.MINUTES);
        return pt.print(val, TextWidth.WIDE);
    }

    public static String formatDurationToStringMinutesShort(Context context, long duration) {
        // Above one minute the value is rounded to minutes; one minute or less keeps seconds
        // precision so short spans do not print as zero minutes, and both branches use narrow unit
        // names.
        if (duration > ONE_MINUTE) {
            Duration val = Duration
                    .of(duration, ClockUnit.MILLIS)
                    .with(Duration.STD_CLOCK_PERIOD)
                    .with(ClockUnit.MINUTES.rounded());
            PrettyTime pt = PrettyTime.of(getCurrentLocaleForApp(context)).withEmptyUnit(ClockUnit.MINUTES);
            return pt.print(val, TextWidth.NARROW);
        } else {

            Duration val = Duration
                    .of(duration, ClockUnit.MILLIS)
                    .with(Duration.STD_CLOCK_PERIOD)
                    .with(ClockUnit.SECONDS.rounded());
            PrettyTime pt = PrettyTime.of(getCurrentLocaleForApp(context)).withEmptyUnit(ClockUnit.SECONDS);
            return pt.print(val, TextWidth.NARROW);
        }
    }

    private static Locale getCurrentLocaleForApp(Context context) {
        // The locale is built from the language code in the app's string resources, so it follows
        // the active resource set rather than Locale.getDefault().
        String languageCode = context.getString(R.string.wear_lang_code);
        return new Locale(languageCode);
    }

    public static String convertTimeToHumanReadableAgo(Context context, long baseTimeMillis) {
        String agoInText;
        long now = System.currentTimeMillis();
        long agoInSeconds = (now - baseTimeMillis) / 1000;
        // Under 30 seconds, including a base time in the future, gives the "moment" string; 30 to
        // 59 seconds gives the half-minute string.
        if (agoInSeconds < 30) {
            return context.getString(R.string.wear_standard_ago_moment);
        } else if (agoInSeconds < 60) {
            return context.getString(R.string.wear_standard_ago_half_minute);
        } else if (agoInSeconds >= 60 && agoInSeconds < 3600) {
            // display as "63 minutes ago"
            agoInText = DateUtils.getRelativeTimeSpanString(baseTimeMillis, now, ONE_MINUTE).toString();
            // Removes every '<' and '>' character from the relative-time text before it is
            // returned.
            agoInText = agoInText.replaceAll("[><]", "");
            return agoInText;
        } else {
            // display standard "8:41" format - long time
            agoInText = "";
            long totalMinutes = agoInSeconds / 60;
            long minutes = totalMinutes % 60;
            long hours = totalMinutes / 60;
            // Example: 7500 seconds ago gives 125 total minutes, so hours 2 and minutes 5, printed
            // as "2:05"; agoInText is empty here, so minutes of 10 or more get no padding.
            return String.valueOf(hours) + ":" + (minutes < 10 ? "0" : agoInText) + String.valueOf(minutes);
        }
    }
}
