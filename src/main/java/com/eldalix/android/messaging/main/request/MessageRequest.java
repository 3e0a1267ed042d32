/*
 * Request body for getMessage, built once with the app id, vendor id, version code, OS version,
 * platform and language strings. The constructor copies each argument unchanged into the public
 * field of the same name.
 */
package com.eldalix.android.messaging.main.request;

import app.messaging.client.MessageUtils;

public class MessageRequest extends MessageUtils {

    public String appId;
    public String vendorId;
    public String versionCode;
    public String osVersion;
    public String platform;
    public String lang;

    public MessageRequest(String appId, String vendorId, String versionCode, String osVersion, String platform, String lang) {
        this.appId = appId;
        this.vendorId = vendorId;
        this.versionCode = versionCode;
        this.osVersion = osVersion;
        this.platform = platform;
        this.lang = lang;
    }
}
