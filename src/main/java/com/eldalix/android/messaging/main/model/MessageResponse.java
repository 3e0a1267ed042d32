/*
 * Reply body holding a type string and a message stored in the params field, which the getMessage
 * and setMessage accessors read and write.
 */
package com.eldalix.android.messaging.main.model;

import app.messaging.client.MessageUtils;

public class MessageResponse extends MessageUtils {
    public NewMessage params;
    public String type;

    public NewMessage getMessage() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setMessage(NewMessage message) {
        this.params = message;
    }
}
