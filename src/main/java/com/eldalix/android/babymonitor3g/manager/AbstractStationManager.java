/*
 * Base for a station manager: it holds the context, a handler, a sound level calculator and the
 * app settings, and it reports the monitoring flags and a stop code. The microphone sensitivity
 * from the settings is copied, plus one, into the calculator's rangeIndex in three places: at
 * construction, before each capture start and when the settings screen pauses. Audio capture goes
 * through the shared AudioRecorder singleton. Status strings go to the XMPP connection that
 * MonitorService holds statically.
 */
package com.eldalix.android.babymonitor3g.manager;

import android.content.Context;
import android.os.Handler;

import app.audio.AudioRecorder;
import app.audio.SoundLevelCalculator;
import app.settings.xmpp.AppSettings;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.receiver.BatteryReceiver;
import com.eldalix.android.babymonitor3g.service.MonitorService;

public abstract class AbstractStationManager {

  public SoundLevelCalculator soundLevelCalculator;

  public Context context;
  public Handler handler;
  public final AppSettings deviceStatus;

  public Context getContext() {
    return this.context;
  }

  public void sendXmppMessage(String xmppMessage) {
    // The static connection is read once. If the service has none yet, the message is dropped
    // without any error.
    XmppConnection xmppConnection = MonitorService.xmppConnection;
    if (xmppConnection == null) {
      return;
    }
    xmppConnection.setStatus(xmppMessage);
    MonitorService.xmppConnection.hasLiveConnection();
  }

  public Handler getHandler() {
    return this.handler;
  }

  /**
   * While the shared recorder captures, this returns its last level. Otherwise it returns -1,
   * which marks that no capture is running.
   */
  public double getRecordingLevel() {
    if (AudioRecorder.getInstance().isRecording()) {
      return AudioRecorder.getInstance().level;
    }
    return -1;
  }

  public BatteryReceiver batteryReceiver = new BatteryReceiver();

  public AbstractStationManager(Context context, AppSettings deviceStatus) {
    this.context = context;
    // The no-argument Handler binds to the looper of the thread running this constructor, so the
    // manager must be built on a thread that has a looper.
    this.handler = new Handler();
    this.soundLevelCalculator = new SoundLevelCalculator(this.context);
    // Sensitivity is stored one below rangeIndex. startCaptureIfNeeded repeats the same +1
    // mapping, so change both together.
    this.soundLevelCalculator.rangeIndex = deviceStatus.getMicrophoneSensitivity() + 1;
    this.deviceStatus = deviceStatus;
  }

  public SoundLevelCalculator getSoundLevelCalculator() {
    return this.soundLevelCalculator;
  }


  public class CurrentStationStopEvent {
    public int code;

    public CurrentStationStopEvent(int code) {
      this.code = code;
    }

    public int getCode() {
      return this.code;
    }
  }

  public class CurrentStationStartEvent {
  }

  /**
   * Starts with code 0, and getStopCode reads it through this object.
   */
  public CurrentStationStopEvent stopEvent = new CurrentStationStopEvent(0);


  public int getStopCode() {
      return this.stopEvent.getCode();
  }

  public boolean stationStarted = false;
  public boolean isStationStarted() {
    return stationStarted;
  }

  public boolean running;

  /**
   * Whether this manager is monitoring now (running).
   */
  public boolean isActive() {
    return running;
  }

  public void sendNotChosenYet() {
      this.sendXmppMessage("notchosenyet");
  }

  /**
   * Starts audio capture unless it is already running.
   *
   * @return whether the capture is running
   */
  public boolean startCaptureIfNeeded() {
    this.soundLevelCalculator.rangeIndex = deviceStatus.getMicrophoneSensitivity() + 1;

    // Returning early avoids a second startCapture on the shared recorder. The range index above
    // is refreshed in both cases.
    if (AudioRecorder.getInstance().isRecording()) {
      return true;
    }
    return AudioRecorder.getInstance().startCapture();
  }

  /**
   * The settings screen was left: the microphone sensitivity may have changed, so it is mapped
   * again as in the constructor.
   */
  public void onSettingsScreenPaused() {
    this.soundLevelCalculator.rangeIndex = deviceStatus.getMicrophoneSensitivity() + 1;
  }

  public void stopMonitoring() {
    // The shared recorder is stopped and its callback dropped, so no further level updates reach a
    // listener that was set earlier.
    AudioRecorder.getInstance().stopCapture();
    AudioRecorder.getInstance().callback = null;
  }

}
