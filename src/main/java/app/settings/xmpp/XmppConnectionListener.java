/*
 * Abstract callback whose subclasses receive an AbstractXMPPConnection through onConnectionReady.
 */
package app.settings.xmpp;

import org.jivesoftware.smack.AbstractXMPPConnection;

public abstract class XmppConnectionListener {
    public abstract void onConnectionReady(AbstractXMPPConnection connection);
}
