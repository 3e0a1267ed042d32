/*
 * Bus event pairing a remote WebRTC session description with its sender JID; isOffer and isAnswer
 * test the description's type.
 */
package com.eldalix.android.babymonitor3g.otto.busevent;

import org.jxmpp.jid.Jid;

import org.webrtc.SessionDescription;

public class BEWebRtcRemoteSessionDescription {

  public Jid from;
  public SessionDescription description;

  public BEWebRtcRemoteSessionDescription(Jid from, SessionDescription description) {
    this.description = description;
    this.from = from;
  }

  public SessionDescription getDescription() {
    return description;
  }

  public Jid getFrom() {
    return from;
  }

  /**
   * Both checks return false for a null description, and any other description type also makes
   * both false.
   */
  public boolean isAnswer() {
    return description != null && description.type == SessionDescription.Type.ANSWER;
  }

  public boolean isOffer() {
    return description != null && description.type == SessionDescription.Type.OFFER;
  }
}
