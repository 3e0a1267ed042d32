/*
 * Polls WebRTC connection statistics on a repeating schedule. statsRunnable asks peerConnection
 * for a stats report and scans it for the active connection's entries. From the completion
 * callback it reposts itself on handler five seconds later. peerConnection and handler are public
 * fields and must be assigned before the runnable first runs. The loop stops once stopFlag[0] is
 * true, because each run checks it first.
 */
package app.communication;

import android.os.Handler;

import org.webrtc.PeerConnection;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

public class StatsPoller {

    /**
     * One-element array so the anonymous runnable can read a flag that the owner sets; setting
     * element 0 to true ends polling on the next run instead of cancelling the pending post.
     */
    public final Boolean[] stopFlag = {false};
    public PeerConnection peerConnection;
    public Handler handler;

    public final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (stopFlag[0]) {
                // Checked before getStats, so once the flag is set no request is made and no new
                // delay is posted, which ends the chain.
                if (stopFlag[0])
                    return;

                // The result arrives later in onComplete; this call only reports whether the
                // request was issued.
                boolean success = peerConnection.getStats(new StatsObserver() {
                    @Override
                    public void onComplete(StatsReport[] statsReports) {
                        for (StatsReport report : statsReports) {
                            // Reset for each report, so only values that come after a
                            // googActiveConnection=true entry in the same report are examined.
                            boolean firstEntry = false;
                            for (StatsReport.Value value : report.values) {
                                if (value.name.equals("googActiveConnection") && value.value.equals("true")) {
                                    firstEntry = true;

                                    String string = "[WebRtcStats] Report for '" + report.id + "'";
                                }

                                if (firstEntry) {
                                    if (value.name.equals("googRtt")) {
                                        String string = "[WebRtcStats] " + value.name + " = " + value.value;
                                    }

                                    if (value.name.equals("bytesReceived")) {
                                        String string = "[WebRtcStats] " + value.name + " = " + value.value;
                                    }

                                    if (value.name.equals("bytesSent")) {
                                        String string = "[WebRtcStats] " + value.name + " = " + value.value;
                                    }

                                    if (value.name.equals("googleLocalCandidateType")) {
                                        String string = "[WebRtcStats] " + value.name + " = " + value.value;
                                    }

                                    if (value.name.equals("googleLocalCandidateType")) {
                                        String string = "[WebRtcStats] " + value.name + " = " + value.value;
                                    }
                                }
                            }
                        }

                        // Rescheduling happens inside the callback, so the next poll starts 5000
                        // ms after a report arrives; if onComplete never fires, polling stops.
                        handler.postDelayed(statsRunnable, 5000);
                    }
                }, null);

                // When getStats returns false no callback will repost, and the exception
                // propagates out of run on the handler's thread.
                if (!success) {
                    throw new RuntimeException("getStats() return false!");
                }
            }
        }
    };
}
