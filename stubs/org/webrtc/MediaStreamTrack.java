// Stand-in for org.webrtc.MediaStreamTrack (WebRTC Android SDK). Only the parameter type of
// PeerConnection.getStats; the data-channel-only stand-in never creates one.
package org.webrtc;

public class MediaStreamTrack {
    private MediaStreamTrack() {
    }
}
