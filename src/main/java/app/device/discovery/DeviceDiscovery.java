package app.device.discovery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.otto.busevent.ButtonEvent;

import app.AppFlags;
import app.EventBusHolder;
import app.core.base.monitor.DeviceTypes;
import app.icons.AppUtils;
import app.pairing2.PairingManager;

@TargetApi(16)
public abstract class DeviceDiscovery {
    public final String serviceType;
    public DeviceCallback callback;
    public final PairingManager subscriptions = new PairingManager();
    /**
     * Asks on the registered activity whether the device called name may pair; the answer goes to
     * cb through the dialog listeners.
     */
    public PairingManager.ConfirmListener defaultCallbacks = new PairingManager.ConfirmListener() {
        @Override
        public void confirm(String name, BooleanCallback cb) {
            new AlertDialog.Builder(activity)
                    .setMessage(name)
                    .setPositiveButton(android.R.string.ok, new PositiveDialogListener(cb))
                    .setNegativeButton(android.R.string.cancel, new NegativeDialogListener(cb))
                    .setOnCancelListener(new CancelDialogListener(cb))
                    .show();
        }

        /** The parent station's answer made the pairing mutual: the wizard's next step. */
        @Override
        public void success() {
            EventBusHolder.EventBus.postSticky(new ButtonEvent(10));
        }

        @Override
        public void reject() {
        }
    };
    public Activity activity;

    public abstract void registerForPairing(Activity activity);

    public abstract void start(DeviceCallback deviceCallback);

    public abstract void stop();

    /**
     * JmDNS passes true to get the ".local." suffix and NSD passes false. Debug and release builds
     * advertise different types, so neither discovers the other.
     */
    public DeviceDiscovery(boolean mdnsService) {
        if (AppFlags.debug) {
            if (mdnsService) {
                this.serviceType = "_dm._tcp.local.";
            } else {
                this.serviceType = "_dm._tcp.";
            }
        } else if (mdnsService) {
            this.serviceType = "_bm3g._tcp.local.";
        } else {
            this.serviceType = "_bm3g._tcp.";
        }
    }

    /**
     * Joins the device's 12-character key (the short hash of its id), the code mapped to letters
     * and the type suffix: 22 characters, within the 63 bytes a DNS service name holds. Peers read
     * found names with base.util.Utils.parseJid and AppUtils.parseDeviceCode.
     */
    public String buildServiceName() {
        DeviceTypes manager = MyApp.appManager;
        String code = manager.pairingCode;
        String type = manager.suffix;
        StringBuilder baseName = new StringBuilder().append(AppUtils.shortHash(manager.getId()));
        return baseName.append(codeToChars(code)).append(type).toString();
    }

    /**
     * Clears the pairing wait and drops the activity reference. Subclasses call this only while
     * registered.
     */
    public void release() {
        if (this.subscriptions != null) {
            this.subscriptions.reset();
        }
        this.activity = null;
    }

    // Maps each character's numeric value onto a letter counted from 'a'.
    private String codeToChars(String s) {
        // A null code adds an empty segment instead of failing.
        if (s == null) {
            return "";
        }
        final char[] chars = s.toCharArray();
        final StringBuilder builder = new StringBuilder();

        for (char aChar : chars) {
            // The digit '3' has value 3 and gives 'd', and 'b' has value 11 and gives 'l'. A
            // character with no numeric value gives -1, which is '`'.
            builder.append((char) ('a' + Character.getNumericValue(aChar)));
        }

        return builder.toString();
    }
}
