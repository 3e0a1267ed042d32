// Stand-in for org.webrtc.MediaStream (WebRTC Android SDK). Only named in PeerConnection.Observer;
// the data-channel-only stand-in never creates one.
package org.webrtc;

public class MediaStream {
    private MediaStream() {
    }
}
