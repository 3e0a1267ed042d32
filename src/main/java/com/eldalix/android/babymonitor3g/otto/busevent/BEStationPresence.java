package com.eldalix.android.babymonitor3g.otto.busevent;

import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.Jid;

/**
 * Bus event holding a sender JID, presence type and status text; getBareJid strips the resource
 * but returns it typed as a plain Jid.
 */
public class BEStationPresence {

  public Jid from;
  public String status;
  public Presence.Type presenceType;

  /**
   * The presence type comes before the status here, unlike the field order.
   */
  public BEStationPresence(Jid from, Presence.Type presenceType, String status) {
    this.from = from;
    this.status = status;
    this.presenceType = presenceType;
  }

  public String getStatus() {
    return status;
  }

  public Jid getBareJid() {
    return from.asBareJid();
  }

  public Presence.Type getPresenceType() {
    return presenceType;
  }
}
