/*
 * Advertises this device and browses for peers through Android's NsdManager, the backend used from
 * API 21. registerForPairing starts the pairing waits and registers one service under the name
 * from buildServiceName. start browses the service type and turns found or lost names that parse
 * as a Jid into DeviceCallback calls, until stop clears the callback. release undoes the
 * registration and pairing state, so registerForPairing can run again.
 */
package app.device.discovery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.eldalix.android.babymonitor3g.MyApp;

import base.util.Utils;

import org.jxmpp.jid.Jid;

@TargetApi(16)
public class NsdDeviceDiscovery extends DeviceDiscovery {
    public final NsdManager nsdManager;
    public NsdManager.DiscoveryListener discoveryListener;
    public String serviceName;
    public boolean registered = false;
    public NsdManager.RegistrationListener registrationListener;

    public NsdDeviceDiscovery(Context context) {
        // false selects the service type without the .local. domain, the form NsdManager takes.
        super(false);
        this.nsdManager = (NsdManager) context.getApplicationContext()
                                           .getSystemService("servicediscovery");
    }

    @Override
    public void registerForPairing(Activity activity) {
        // registered turns true even when no service is registered below, so with an empty pairing
        // code later calls do nothing until release.
        if (!this.registered) {

            this.subscriptions.startWaitingForPairing(this.defaultCallbacks);

            this.activity = activity;
            this.registered = true;

            // The listener is built whether or not a service gets registered, which is why release
            // guards its unregister call.
            this.registrationListener = new NsdManager.RegistrationListener() {

                @Override
                public void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
                    // NSD may rename the service to resolve a name clash, so the name used can
                    // differ from serviceName.
                    String message = "Registered service. Actual name used: "
                            + nsdServiceInfo.getServiceName();
                }

                @Override
                public void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
                }

                @Override
                public void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {
                }

                @Override
                public void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
                }
            };

            if (!MyApp.appManager.pairingCode.isEmpty()) {
                String name = buildServiceName();
                this.serviceName = name;
                NsdServiceInfo serviceInfo = new NsdServiceInfo();
                serviceInfo.setServiceName(this.serviceName);
                serviceInfo.setServiceType(this.serviceType);
                serviceInfo.setPort(50467);
                // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
                this.nsdManager.registerService(serviceInfo,
                                                1,
                                                this.registrationListener);
            }
        }
    }

    @Override
    public void start(DeviceCallback hostActivity) {
        this.callback = hostActivity;
        // A new listener is made on each start because NsdManager rejects a listener that is still
        // in use.
        this.discoveryListener = new NsdManager.DiscoveryListener() {

            @Override
            public void onDiscoveryStopped(String str) {
                String message = "Discovery stopped: " + str;
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int i) {
                String message = "Discovery failed: Error code:" + i;
                // Clears the field only if a later start has not already replaced this listener.
                if (NsdDeviceDiscovery.this.discoveryListener == this) {
                    NsdDeviceDiscovery.this.discoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int i) {
                String message = "Discovery failed: Error code:" + i;
                // Retries stopping with the same listener after a failed stop.
                NsdDeviceDiscovery.this.nsdManager.stopServiceDiscovery(this);
            }


            @Override
            public void onServiceFound(NsdServiceInfo nsdServiceInfo) {
                // Locks the listener object, so found events handled through it run one at a time.
                synchronized (this) {
                    // Only services of exactly the browsed type are reported.
                    if (nsdServiceInfo.getServiceType().equals(NsdDeviceDiscovery.this.serviceType)) {
                        Jid jid = Utils.parseJid(nsdServiceInfo.getServiceName());
                        if (NsdDeviceDiscovery.this.callback != null && jid != null) {
                            NsdDeviceDiscovery.this.callback.onDeviceFound(jid);
                        }
                    }
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo nsdServiceInfo) {
                if (nsdServiceInfo.getServiceType().equals(NsdDeviceDiscovery.this.serviceType)) {
                    Jid jid = Utils.parseJid(nsdServiceInfo.getServiceName());
                    if (NsdDeviceDiscovery.this.callback != null && jid != null) {
                        NsdDeviceDiscovery.this.callback.onDeviceLost(jid);
                    }
                }
            }

            @Override
            public void onDiscoveryStarted(String str) {
            }
        };
        this.nsdManager.discoverServices(this.serviceType,
                                         1,
                                         this.discoveryListener);
    }

    @Override
    public void stop() {
        if (this.discoveryListener != null) {
            // Nulling the field afterwards keeps a second stop from handing the same listener to
            // NsdManager again.
            this.nsdManager.stopServiceDiscovery(this.discoveryListener);
            this.discoveryListener = null;
        }
        // Found or lost events that arrive after stop are dropped by the callback null checks.
        this.callback = null;
    }

    @Override
    public void release() {
        if (this.registered) {
            super.release();
            if (this.registrationListener != null) {
                try {
                    // unregisterService throws for a listener that was never registered, as after
                    // an empty pairing code, so the exception is swallowed.
                    this.nsdManager.unregisterService(this.registrationListener);
                } catch (Exception e) {
                }
                this.registrationListener = null;
            }
            this.registered = false;
        }
    }
}
