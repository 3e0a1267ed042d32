package app.settings.xmpp;

import android.content.Context;

import java.io.File;

/**
 * XMPP status file in the app's files directory.
 */
public class XmppStatusFile {

    public final File statusFile;
    public static XmppStatusFile instance;

    /**
     * Construction deletes any existing xmppStatus file. Only a regular file is removed, and the
     * path stays set.
     */
    public XmppStatusFile(Context context) {
        File dataDirectory = context.getFilesDir();
        statusFile = new File(dataDirectory, "xmppStatus");

        // remove status file
        if (statusFile.isFile()) {
            statusFile.delete();
        }
    }

}
