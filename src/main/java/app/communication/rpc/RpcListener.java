/*
 * Callback notified with the sender's Jid when a message arrives.
 */
package app.communication.rpc;

import org.jxmpp.jid.Jid;

public interface RpcListener {
    void onMessage(Jid from);
}
