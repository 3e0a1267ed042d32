/*
 * Turns semicolon-separated activity strings into ActivityLogItem objects and returns them in the
 * reverse of their input order; a null input gives an empty list.
 */
package com.eldalix.android.babymonitor3g.helper;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityLogHelper {

    public static ArrayList<ActivityLogItem> parseItems(ArrayList<String> activityItems) {
        ArrayList<ActivityLogItem> activityLogItems = new ArrayList<>();

        if (activityItems != null) {
            for (String value : activityItems) {
                // Each string needs at least three numeric fields; fewer fields throw
                // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
                String[] splitted = value.split(";");

                int itemType = Integer.valueOf(splitted[0]);
                // For "2;1000;4000" this gives type 2, duration 3000 and event time 1000.
                long duration = Long.parseLong(splitted[2]) - Long.parseLong(splitted[1]);
                long eventTime = Long.parseLong(splitted[1]);

                activityLogItems.add(new ActivityLogItem(itemType, duration, eventTime));
            }
        }

        Collections.reverse(activityLogItems);

        return activityLogItems;
    }
}
