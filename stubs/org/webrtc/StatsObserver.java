// Stand-in for org.webrtc.StatsObserver (WebRTC Android SDK): receiver of legacy getStats reports.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
