/*
 * Converts a WebRTC_SendCandidate message, accepted over XMPP only, into an ICE candidate and
 * posts it on the event bus with the sender's address.
 */
package app.remote.commands;

import com.eldalix.android.babymonitor3g.otto.busevent.BEWebRtcRemoteIceCandidate;

import app.EventBusHolder;

import org.json.JSONException;
import org.webrtc.IceCandidate;

import org.jxmpp.jid.Jid;

// Event used to communicate between station
public class WebRtcSendCandidateCommand extends RemoteCommand {

    public WebRtcSendCandidateCommand() {
        super("WebRTC_SendCandidate");
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }

    @Override
    public void onMessage(Jid src) {

        // Fields read before a failure keep their values
        int label = 0;
        String id = "", candidate = "";

        try {
            label = payload.getInt("label");
            id = payload.getString("id");
            candidate = payload.getString("candidate");

        } catch (JSONException e) {
        }

        // The candidate is posted even when parsing failed. For example, a payload holding only
        // label 1 yields label 1 with an empty id and an empty candidate.
        IceCandidate iceCandidate = new IceCandidate(id, label, candidate);
        EventBusHolder.bus.post(new BEWebRtcRemoteIceCandidate(src, iceCandidate));
    }

}
