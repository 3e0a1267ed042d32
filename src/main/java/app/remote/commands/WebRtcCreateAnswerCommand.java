/*
 * Turns a WebRTC_CreateAnswer message, accepted over XMPP only, into an answer session description
 * and posts it on the event bus with the sender's address.
 */
package app.remote.commands;

import com.eldalix.android.babymonitor3g.otto.busevent.BEWebRtcRemoteSessionDescription;

import app.EventBusHolder;

import org.json.JSONException;
import org.webrtc.SessionDescription;

import org.jxmpp.jid.Jid;

// Event used to communicate between station
public class WebRtcCreateAnswerCommand extends RemoteCommand {

    public WebRtcCreateAnswerCommand() {
        super("WebRTC_CreateAnswer");
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }

    @Override
    public void onMessage(Jid src) {

        SessionDescription sessionDescription;

        try {
            // Both sdp and type must be present or nothing is posted. The sdp read here stays in
            // the public field after handling, even when type is missing.
            sdp = payload.getString("sdp");
            // Required field; its value is not used
            payload.getString("type");

        } catch (JSONException e) {
            return;
        }

        sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
        EventBusHolder.bus.post(new BEWebRtcRemoteSessionDescription(src, sessionDescription));
    }

    public String sdp;
}
