/*
 * Drives device pairing in two roles kept in state: 0 is idle, 1 is the side that entered a code,
 * and 2 is the side waiting for an incoming request. In state 1, the code is looked up over HTTP
 * through LinkRequestCallback. On success, the peer is sent this device's name, added to the
 * roster and remembered in remoteJid, and its later subscribed presence completes pairing. In
 * state 2, each incoming subscribe is put to the ConfirmListener, which either approves it and
 * adds a roster entry or refuses it and removes the entry. Presence events arrive through
 * onEventMainThread while the instance is registered on the event bus, and reset unregisters it
 * and returns to idle.
 */
package app.pairing2;

import android.content.Context;
import android.os.Handler;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.otto.busevent.BEParingPresence;
import com.eldalix.android.babymonitor3g.otto.busevent.ButtonEvent;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.remote.commands.RemoteCommand;
import app.remote.commands.SetNameCommand;
import app.settings.xmpp.DeviceItem;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Request;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

public class PairingManager {

    public int state = 0;
    public ConfirmListener listener;
    public PairingView view;
    public Jid remoteJid;
    /**
     * Static, so it is shared by every instance. startWaitingForPairing sets it to "?", and while
     * it is null the state 2 branch ignores every presence event.
     */
    public static String pendingName;

    /**
     * Only the bus registration, listener and state are cleared, while view and remoteJid keep
     * their values. State 0 makes onEventMainThread ignore every event.
     */
    public void reset() {
        if (EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.unregister(this);
        }
        listener = null;
        state = 0;
    }

    public void startPairing(final Context context, final Handler handler, final String code, final PairingView view) {
        state = 1;
        this.view = view;

        // Registered before the request is sent, so presence events reach onEventMainThread while
        // state is 1.
        if (!EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.register(this);
        }

        // OkHttp calls these methods off the UI thread, so every view call is posted to handler.
        // With a null view or handler, the outcome is dropped without notice.
        ServerApi.JidCallback cb = new ServerApi.JidCallback() {
            @Override
            public void onError(final int error) {
                // -3 comes from an "error" result, meaning the code was not accepted. -1
                // (transport) and -2 (unreadable reply) both show a connection error.
                if (error == -3) {
                    if (PairingManager.this.view != null && handler != null) {
                        handler.post(() -> {
                            PairingManager.this.view.showWrongCode();
                        });
                    }
                } else {
                    if (PairingManager.this.view != null && handler != null) {
                        handler.post(() -> {
                            PairingManager.this.view.showConnectionError();
                        });
                    }
                }
            }

            @Override
            public void onResult(ServerApi.RegistrationResult result) {
                boolean alreadyPaired = false;
                final Jid jid = result.jid;
                final String name = result.name;
                // A jid already in the contact list (as bare JIDs) stops here with showAlreadyPaired
                // and sends nothing. A null list counts as not paired.
                ArrayList contacts = MonitorService.getContacts();
                if (contacts != null) {
                    Iterator iterator = contacts.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        // The cast expects each element to be a DeviceItem. Comparing bare JIDs
                        // ignores the resource, so a stored a@b/x matches a reply of a@b/y.
                        if (((DeviceItem) iterator.next()).jid.asBareJid().equals(jid.asBareJid())) {
                            alreadyPaired = true;
                            break;
                        }
                    }
                }
                if (alreadyPaired) {
                    if (PairingManager.this.view != null && handler != null) {
                        handler.post(() -> {
                            // view is checked again inside the posted task because startPairing
                            // can replace it between posting and running.
                            if (PairingManager.this.view != null) PairingManager.this.view.showAlreadyPaired(name);
                        });
                    }
                } else {
                    // Kept so that in state 1 only a subscribed presence from this jid, compared
                    // as bare JIDs, completes pairing.
                    remoteJid = jid;

                    // The name is sent over XMPP before the roster entry is added. With no
                    // connection the command is skipped, and the null connection then makes
                    // addRosterEntry return false, so the user sees a connection error.
                    String deviceName = MyApp.appManager.deviceName;
                    XmppConnection xmconn = MonitorService.xmppConnection;
                    if (xmconn != null) {
                        RemoteCommand command = new SetNameCommand();
                        command.payload = new JSONObject();
                        try {
                            // If put throws, payload stays empty and the command is still sent.
                            command.payload.put("data", deviceName);
                        } catch (JSONException e) {
                        }
                        xmconn.sendCommand(command, jid.toString(), null);
                    }

                    // A failure here leaves remoteJid set, so a subscribed presence from this jid
                    // can still finish the state 1 branch.
                    if (!addRosterEntry(jid.asBareJid(), name)) {
                        if (PairingManager.this.view != null && handler != null) {
                            handler.post(() -> PairingManager.this.view.showConnectionError());
                        }
                        return;
                    }

                    if (PairingManager.this.view != null && handler != null) {
                        // This signals only that the roster entry was created. The exchange ends
                        // when the peer's subscribed presence reaches onEventMainThread.
                        handler.post(() -> PairingManager.this.view.pairingSuccessful(jid, name));
                    }
                }
            }
        };

        // code is appended unchanged as the last path segment; for example, code 1234 gives
        // .../jid_from_code/1234.
        String serverUrl = ServerApi.jidFromCodeUrl + "/" + code;

        Request request = new Request.Builder().url(serverUrl).get().build();
        ServerApi.httpClient.newCall(request).enqueue(new LinkRequestCallback(cb));
    }

    /**
     * Unlike startPairing, this sets no view and sends nothing, so this side only reacts to
     * presence events. Setting pendingName to "?" enables the state 2 branch.
     */
    public void startWaitingForPairing(ConfirmListener listener) {
        PairingManager.pendingName = "?";
        state = 2;
        this.listener = listener;

        if (!EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.register(this);
        }
    }


    /**
     * Acts only in states 1 and 2. Any other state, and presence types other than subscribe,
     * subscribed and unsubscribed, pass through with no effect.
     */
    public void onEventMainThread(BEParingPresence event) {
        boolean subscribe = event.getPresenceType() == Presence.Type.subscribe;
        boolean subscribed = event.getPresenceType() == Presence.Type.subscribed;
        boolean unsubscribed = event.getPresenceType() == Presence.Type.unsubscribed;

        // In state 1, a subscribed presence from the expected peer is answered with subscribed,
        // which approves the peer's subscription in turn. The bus is then dropped, and the sticky
        // post lets later subscribers still receive the ButtonEvent; that post happens only when a
        // view is set.
        if (state == 1) {
            if (subscribed) {
                final BareJid from = event.getBareJid();
                if (remoteJid == null || !from.equals(remoteJid.asBareJid())) {
                    return;
                }
                sendSubscribed(from);

                if (EventBusHolder.bus.isRegistered(this)) {
                    EventBusHolder.bus.unregister(this);
                }
                if (view != null) {
                    view.resetCodeEntry();
                    EventBusHolder.bus.postSticky(new ButtonEvent(11));
                }
            } else if (unsubscribed) {
                if (remoteJid == null || !event.getBareJid().equals(remoteJid.asBareJid())) {
                    return;
                }

                if (view != null) {
                    view.resetCodeEntry();
                    view.showRejected();
                }
            }


        } else if (state == 2) {
            // pendingName is read once, so the confirm prompt and the roster entry use the same
            // value even if the field changes afterwards.
            final String name = pendingName;
            if (name == null) {
                return;
            }

            final BareJid device = event.getBareJid();

            // In state 2, a subscribed presence from any sender counts as success, because the
            // sender is not compared here.
            if (subscribed) {
                if (EventBusHolder.bus.isRegistered(this)) {
                    EventBusHolder.bus.unregister(this);
                }

                if (listener != null) {
                    listener.success();
                }

            } else if (subscribe) {
                // Nothing is sent until the listener answers through cb. With no listener, the
                // request is left unanswered.
                if (listener != null) {
                    ConfirmListener.BooleanCallback cb = new ConfirmListener.BooleanCallback() {
                        @Override
                        public void onResult(boolean yes) {
                            if (yes) {
                                // Approves the request and adds the sender to the roster under the
                                // name read above.
                                sendSubscribed(device);
                                addRosterEntry(device, name);
                            } else {
                                // Reload the roster, then refuse the subscription shortly after and drop the entry
                                try {
                                    MonitorService.xmppConnection.getRoster().reload();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // new Handler() uses the looper of the thread that calls onResult,
                                // so that thread must have one or the constructor throws.
                                new Handler().postDelayed(() -> {

                                    // This local shadows the subscribe flag above, and its type is
                                    // unsubscribed, which refuses the request.
                                    Presence subscribe = new Presence(Presence.Type.unsubscribed);
                                    subscribe.setTo(device);
                                    try {
                                        if (MonitorService.xmppConnection != null) {
                                            MonitorService.xmppConnection.sendPresence(subscribe);
                                        }
                                    } catch (SmackException.NotConnectedException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    MonitorService.removeRosterEntry(device);
                                }, 100);
                                // reject is reported at once, about 100 ms before the delayed
                                // refusal is sent and the entry removed.
                                if (listener != null) {
                                    listener.reject();
                                }
                            }
                        }
                    };
                    listener.confirm(name, cb);
                }
            }
        }
    }


    /**
     * With no connection nothing is sent and the caller is not told. Send failures are only
     * printed.
     */
    public static void sendSubscribed(BareJid from) {
        if (MonitorService.xmppConnection != null) {
            Presence presence = new Presence(Presence.Type.subscribed);
            presence.setTo(from);
            try {
                MonitorService.xmppConnection.sendPresence(presence);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds from to the roster under name and reports whether the entry was created; failures are
     * swallowed.
     */
    public static boolean addRosterEntry(BareJid from, String name) {
        if (MonitorService.xmppConnection != null) {
            if (MonitorService.xmppConnection.getRoster() != null) {
                try {
                    MonitorService.xmppConnection.getRoster().createEntry(from, name, null);
                    return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Implemented by the waiting side. confirm is called for each incoming subscribe, and each
     * call of cb.onResult acts again. success follows any subscribed presence in state 2, and
     * reject follows a refusal made through cb.
     */
    public interface ConfirmListener {
        interface BooleanCallback {
            void onResult(boolean result);
        }

        void confirm(String name, BooleanCallback cb);

        void success();

        void reject();
    }

    /**
     * Lookup outcomes are posted through startPairing's handler. resetCodeEntry and showRejected
     * are called directly from onEventMainThread, on the thread delivering the event.
     */
    public static interface PairingView {
        void pairingSuccessful(Jid jid, String name);

        void showAlreadyPaired(String name);

        void showWrongCode();

        void resetCodeEntry();

        void showRejected();

        void showConnectionError();
    }
}
