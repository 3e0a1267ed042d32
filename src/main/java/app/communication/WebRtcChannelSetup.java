/*
 * Opens three data channels on a connection's peerConnection (general, video and audio) and
 * registers on each the matching observer the connection already holds. All three are ordered and
 * differ only in their retransmit limits. Run this only after peerConnection is set, since run
 * dereferences it directly.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;

import org.webrtc.DataChannel;

public class WebRtcChannelSetup implements Runnable {
    public final WebRtcConnection connection;

    public WebRtcChannelSetup(WebRtcConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        DataChannel.Init init = new DataChannel.Init();
        // A message is retransmitted up to five times before it is given up.
        init.maxRetransmits = 5;
        init.ordered = true;

        connection.dataChannel = connection.peerConnection.createDataChannel("DataChannel", init);
        connection.dataChannel.registerObserver(connection.dataChannelObserver);


        DataChannel.Init videoDataChannelInit = new DataChannel.Init();
        // With zero retransmits, a lost video message is never resent.
        videoDataChannelInit.maxRetransmits = 0;
        videoDataChannelInit.ordered = true;

        connection.videoDataChannel = connection.peerConnection.createDataChannel("VideoDataChannel", videoDataChannelInit);
        connection.videoDataChannel.registerObserver(connection.videoChannelObserver);


        DataChannel.Init audioChannelInitComplete = new DataChannel.Init();
        // Two retransmits, fewer than the general channel and more than the video channel.
        audioChannelInitComplete.maxRetransmits = 2;
        audioChannelInitComplete.ordered = true;

        connection.audioDataChannel = connection.peerConnection.createDataChannel("AudioDataChannel", audioChannelInitComplete);
        connection.audioDataChannel.registerObserver(connection.audioChannelObserver);
    }
}
