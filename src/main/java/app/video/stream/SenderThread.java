/*
 * Drains a queue of encoded frames on its own thread. Each frame goes to every streaming parent
 * station whose WebRTC connection is up, and that station's FrameGate decides whether it is
 * dropped. Producers call enqueueFrame from other threads. The queue and the recipient list each
 * use their own monitor, so sending happens outside the queue lock. A backlog over 20 frames moves
 * frameRateIndex one step to looser gate thresholds, and a backlog over 60 discards the 30 oldest
 * frames. The loop ends once running turns false through stopThread.
 */
package app.video.stream;

import android.os.Process;

import app.station.ParentStation;
import app.station.StationConnection;

import java.util.ArrayList;
import java.util.List;

public class SenderThread extends Thread {
    /**
     * Only the step count matters here: it bounds how far frameRateIndex may advance, so with two
     * steps the index is either 0 or 1.
     */
    public int[] frameRates = new int[]{60,30};


    public int frameRateIndex = 0;
    public ArrayList<QueuedFrame> queue = new ArrayList<>(55);
    public volatile boolean running = false;
    public boolean dropFrames;
    public final List<StationConnection> recipients;

    public SenderThread(List<StationConnection> activeDevices) {
        this.recipients = activeDevices;
    }

    public void stopThread(){
        running = false;
    }

    public void enqueueFrame(byte[] frame, byte flags){
        synchronized (queue) {
            queue.add(new QueuedFrame(frame, flags));
        }
    }

    @Override
    public void run() {
        super.run();

        // video delay sender
        Thread.currentThread().setName("VideoDelaySender");
        Process.setThreadPriority(-16);
        running = true;
        int sleepTime = 0;

        long lastDropTime = System.currentTimeMillis();
        // Frames queued before the loop starts are thrown away, so streaming begins with no
        // backlog.
        synchronized (queue) {
            queue.clear();
        }

        FpsCounter fpsCounter = new FpsCounter();

        int framesToLogger = 0;
        // Starts true so the first backlog over 20 can step the rate index; it is set true again
        // only after a 60-frame overflow.
        dropFrames = true;
        frameRateIndex = 0;

        while (running) {

            int framesToSend = 0;
            QueuedFrame frame = null;

            // framesToSend is the queue size before this frame was taken, and it drives the
            // backlog checks below.
            synchronized (queue) {
                framesToSend = queue.size();
                if  (framesToSend > 0) {
                    frame = queue.remove(0);
                }
            }

            if (frame != null) {

                synchronized (recipients) {
                    for (StationConnection station : recipients) {
                        if (station instanceof ParentStation && station.isStreaming() && station.getWebRtcConnection() != null &&  station.getWebRtcConnection().isConnected()) {
                            FrameGate gate = ((ParentStation) station).getFrameGate();
                            // thresholds depend on the current frame rate step
                            if (this.frameRateIndex == 0) {
                                FrameGate.delayLowThreshold = 12;
                                FrameGate.delayHighThreshold = 16;
                            } else {
                                FrameGate.delayLowThreshold = 24;
                                FrameGate.delayHighThreshold = 16;
                            }

                            if (gate.shouldSend(frame.data)) {
                                station.getWebRtcConnection().sendRaw(frame.data, frame.type);
                                fpsCounter.recordFrame();
                            }
                        }
                    }
                }

                // Example: 65 queued at the check means 64 remain after the removal above, and
                // taking 30 leaves 34. Producers only add, so at least 60 are there and the 30
                // removals cannot run out.
                if (framesToSend > 60) {
                    synchronized (queue) {
                        for (int i = 0; i < 30; i++) {
                            queue.remove(0);
                        }
                    }
                    dropFrames = true;
                } else if (framesToSend > 20 && dropFrames) {
                    if (this.frameRateIndex < this.frameRates.length - 1) {
                        this.frameRateIndex++;
                    }
                    dropFrames = false;
                }

                // After a frame is sent the thread sleeps 33 ms, which drains the queue at about
                // 30 frames per second. An empty queue is polled every 20 ms.
                sleepTime = 33;
                lastDropTime = System.currentTimeMillis();
            } else {
                sleepTime = 20;
            }

            // Counts milliseconds of sleep, not frames, so the FPS message is rebuilt about once
            // per second.
            framesToLogger += sleepTime;
            if (framesToLogger > 1000) {
                framesToLogger = 0;
                String msg = "Output FPS = " + fpsCounter.getFps() + ", frames to send = " + framesToSend;
            }

            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public class QueuedFrame {
        public byte[] data;
        public byte type;

        public QueuedFrame(byte[] data, byte type) {
            this.data = data;
            this.type = type;
        }
    }
}
