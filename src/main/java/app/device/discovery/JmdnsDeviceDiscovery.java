/*
 * Advertises this device and browses for peers over JmDNS, for devices below API 21. The
 * constructor creates one static JmDNS instance on the Wi-Fi address in a background task.
 * Registration, browsing, stopping and release all run as tasks on the same static executor, and
 * each task returns early when that instance is null. A Wi-Fi multicast lock is taken for
 * registration and is released on failure, stop or release; found and lost peers reach the
 * DeviceCallback through JmdnsServiceListener.
 */
package app.device.discovery;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.eldalix.android.babymonitor3g.MyApp;

import app.text.util.NamedExecutor;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class JmdnsDeviceDiscovery extends DeviceDiscovery {

    public static NamedExecutor executor = new NamedExecutor("NearbyDeviceJm");
    /**
     * Static, and set asynchronously by the constructor's task; it stays null if creation threw,
     * which turns every later task into a no-op.
     */
    public static JmDNS jmdns;

    public boolean registered = false;
    public Context context;
    public ServiceListener jmdnsListener;
    public ServiceInfo serviceInfo;
    public WifiManager.MulticastLock multicastLock;

    public JmdnsDeviceDiscovery(Context context) {
        super(true);

        this.context = context;
        executor.prepare();
        executor.execute(() -> {
            try {
                WifiManager getCIResult = (WifiManager) context.getApplicationContext()
                                                               .getSystemService("wifi");
                int ipAddress = getCIResult.getConnectionInfo()
                                           .getIpAddress();
                InetAddress currentWifiIp = InetAddress.getByAddress(new byte[]{
                        (byte) (ipAddress & 255),
                        (byte) ((ipAddress >> 8) & 255),
                        (byte) ((ipAddress >> 16) & 255),
                        (byte) ((ipAddress >> 24) & 255)
                });
                // The JmDNS instance name is InetAddress.toString, which joins the host name and
                // the address with a slash.
                String name = InetAddress.getByName(currentWifiIp.getHostName())
                                         .toString();
                jmdns = JmDNS.create(currentWifiIp, name);
            } catch (IOException e) {
                String str = "Error in JmDNS creation: " + e;
            }
        });
    }

    @Override
    public void registerForPairing(Activity activity) {
        // Quick check on the calling thread; the task repeats it because registered and
        // serviceInfo are set on the executor.
        if (this.registered && serviceInfo != null) {
            return;
        }

        // Pairing waits start even when the task below registers nothing, such as when the pairing
        // code is empty.
        subscriptions.startWaitingForPairing(defaultCallbacks);

        this.activity = activity;
        executor.execute(() -> {
            if (jmdns == null) {
                return;
            }
            // With an empty pairing code nothing is advertised and registered stays false, so a
            // later call can retry.
            if (MyApp.appManager.pairingCode.isEmpty()) {
                return;
            }
            if (registered && serviceInfo != null) {
                return;
            }
            String serviceName = buildServiceName();
            try {
                // The lock is taken before registering, and each failure path below releases it
                // again.
                acquireMulticastLock(serviceName);
                serviceInfo = ServiceInfo.create(serviceType,
                                                 serviceName,
                                                 50467,
                                                 "");
                jmdns.registerService(serviceInfo);
            } catch (IOException e) {
                String str = "Error in JmDNS initialization: " + e;
                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
                return;
            } catch (IllegalStateException e2) {
                String str2 = "Cannot register service." + e2;
                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
                return;
            }
            // Only reached on success, so a failed attempt leaves registration open to a retry.
            registered = true;
        });
    }

    @Override
    public void start(DeviceCallback callback) {
        executor.execute(() -> {
            if (jmdns == null) {
                return;
            }

            // The callback is only set when JmDNS exists, so with no instance nothing is wired up.
            this.callback = callback;

            jmdnsListener = new JmdnsServiceListener(this);
            jmdns.addServiceListener(serviceType,
                                     jmdnsListener);
        });
    }

    public final void acquireMulticastLock(String serviceName) {
        multicastLock = ((WifiManager) context.getApplicationContext()
                                              .getSystemService("wifi"))
                                .createMulticastLock(serviceName);
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
    }

    @Override
    public void stop() {
        executor.execute(() -> {
            if (jmdns != null && jmdnsListener != null) {
                jmdns.removeServiceListener(serviceType, jmdnsListener);
                // Clearing serviceInfo while registered stays true lets the next
                // registerForPairing pass its guard and register again.
                jmdnsListener = null;
                jmdns.unregisterAllServices();
                serviceInfo = null;
            }
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
        });
    }

    @Override
    public void release() {
        if (this.registered) {
            super.release();

            // registered is cleared inside the task, after the services are unregistered and the
            // lock is released.
            executor.execute(() -> {
                if (jmdns == null) {
                    return;
                }

                jmdns.unregisterAllServices();

                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
                this.registered = false;
            });
        }
    }
}
