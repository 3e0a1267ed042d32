/*
 * Bundles a notification type, an AbstractParams payload, the sender's JID and a recipient list
 * into one request value.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

import java.util.List;

public class PushNotificationRequest {
    String type;
    AbstractParams params;
    String senderJID;
    List<Recipient> to;

    public PushNotificationRequest(String type, AbstractParams params, String senderJID, List<Recipient> to) {
        this.type = type;
        this.params = params;
        this.senderJID = senderJID;
        this.to = to;
    }

    /**
     * Static, so recipients can be built without an enclosing request; each pairs a device token
     * with its platform.
     */
    public static class Recipient {
        String token;
        String platform;

        public Recipient(String token, String platform) {
            this.token = token;
            this.platform = platform;
        }
    }

    /**
     * Inner class, so creating one needs an existing request instance.
     */
    public class Params {
        String babyName;

        public Params(String babyName) {
            this.babyName = babyName;
        }
    }
}
