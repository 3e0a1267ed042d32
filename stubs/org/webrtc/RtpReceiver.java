// Stand-in for org.webrtc.RtpReceiver (WebRTC Android SDK). Only named in
// PeerConnection.Observer.onAddTrack; the data-channel-only stand-in never creates one.
package org.webrtc;

public class RtpReceiver {
    private final String id;

    private RtpReceiver(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
