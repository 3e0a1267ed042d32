/*
 * Hands a videoReplyUpdate payload to the video decoder of the station controller's current
 * station, and does nothing when no station is set.
 */
package app.remote.commands;

import app.station.StationConnection;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.Jid;

public class VideoReplyCommand extends RemoteCommand {

    public VideoReplyCommand() {
        super("videoReplyUpdate");
    }

    @Override
    public void onMessage(Jid src) {

        // Only for parent station
        StationConnection station = MonitorService.stationController.getStation();
        if (station != null) {
            station.getVideoDecoder().parseResult(payload);
        }
    }

}
