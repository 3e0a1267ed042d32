/*
 * Bus event pairing a remote WebRTC ICE candidate with the JID that sent it; getFrom returns the
 * full JID, resource included.
 */
package com.eldalix.android.babymonitor3g.otto.busevent;

import org.jxmpp.jid.Jid;

import org.webrtc.IceCandidate;

public class BEWebRtcRemoteIceCandidate {
  public Jid from;
  public IceCandidate candidate;

  public BEWebRtcRemoteIceCandidate(Jid from, IceCandidate candidate) {
    this.candidate = candidate;
    this.from = from;
  }

  public IceCandidate getCandidate() {
    return candidate;
  }

  public Jid getFrom() {
    return from;
  }
}
