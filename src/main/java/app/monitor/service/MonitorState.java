/*
 * Reports monitoring status from static MonitorService fields and owns a sound level calculator
 * set from the saved microphone sensitivity. isParentConnected treats the parent as connected when
 * the XMPP roster holds at least one entry with a mutual subscription.
 */
package app.monitor.service;

import android.content.Context;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.audio.SoundLevelCalculator;
import app.settings.xmpp.AppSettings;

import java.util.Iterator;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;

public class MonitorState {
    public final Context appContext;

    public final SoundLevelCalculator counter;


    public MonitorState(Context context) {
        this.appContext = context.getApplicationContext();
        this.counter = new SoundLevelCalculator(appContext);
        // The range index is one above the stored sensitivity, so a sensitivity of 0 gives index
        // 1.
        this.counter.rangeIndex = AppSettings.getInstance(appContext).getMicrophoneSensitivity() + 1;
    }

    public static boolean isMonitoring() {
        // True only while the service runs and either its monitoring controller or its station
        // controller is active.
        return MonitorService.running &&
                (MonitorService.monitoringController.isActive() || MonitorService.stationController.isActive());
    }

    public boolean isParentConnected() {
        XmppConnection connection = MonitorService.xmppConnection;
        // No connection or no roster both count as not connected.
        if (connection == null) {
            return false;
        }

        Roster roster = connection.getRoster();
        if (roster == null) {
            return false;
        }

        // Count roster entries with a mutual subscription.
        int count = 0;
        Iterator<RosterEntry> iterator = roster.getEntries().iterator();
        while (iterator.hasNext()) {
            RosterEntry rosterEntry = iterator.next();

            if (rosterEntry.getType() == RosterPacket.ItemType.both) {
                count++;
            }
        }

        return count > 0;
    }
}
