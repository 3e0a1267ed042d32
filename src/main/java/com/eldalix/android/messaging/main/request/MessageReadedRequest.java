/*
 * Request body for messageReaded that carries the app, vendor and message ids exactly as passed to
 * the constructor.
 */
package com.eldalix.android.messaging.main.request;

import app.messaging.client.MessageUtils;

public class MessageReadedRequest extends MessageUtils {
    public String appId;
    public String vendorId;
    public String messageId;

    public MessageReadedRequest(String appId, String vendorId, String messageId) {
        this.appId = appId;
        this.vendorId = vendorId;
        this.messageId = messageId;
    }
}
