/*
 * Bus event holding a sender JID and a presence type; getBareJid returns the sender without its
 * resource part and throws if from is null.
 */
package com.eldalix.android.babymonitor3g.otto.busevent;

import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

public class BEParingPresence {

  public Jid from;
  public Presence.Type presenceType;

  public BEParingPresence(Jid from, Presence.Type presenceType) {
    this.from = from;
    this.presenceType = presenceType;
  }

  public BareJid getBareJid() {
    return from.asBareJid();
  }

  public Presence.Type getPresenceType() {
    return presenceType;
  }
}
