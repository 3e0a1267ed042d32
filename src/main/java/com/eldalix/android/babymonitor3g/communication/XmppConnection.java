/*
 * Keeps one XMPP session open for the monitor service and turns the stanzas it receives into
 * command and result callbacks. A connect request goes through startForState, which checks the
 * network and starts an HTTP lookup. doXmppConnect builds a TLS connection with createConnection,
 * then connects, logs in and starts pinging. It hands the session to onConnected, which registers
 * the stanza, roster and connection listeners and loads the roster before announcing CONNECTED.
 * Most failures go through scheduleReconnect, which tears the session down with disconnect and
 * reposts a connect intent with a growing delay. setState announces state changes, and the
 * runnables posted to handler all run on the service looper.
 */
package com.eldalix.android.babymonitor3g.communication;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppConstants;
import app.ErrorLogger;
import app.EventBusHolder;
import app.communication.RpcClient;
import app.communication.Connection;
import app.communication.XmppConnectionCallback;
import app.communication.XmppPingListener;
import app.communication.rpc.RpcCommand;
import app.remote.commands.RemoteCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;
import app.settings.xmpp.XmppConnectionListener;
import app.settings.xmpp.XmppStatusFile;
import rpc.packet.PresenceListener;
import rpc.packet.RpcRequest;
import rpc.packet.RpcResponseParser;
import app.network.NetworkChangeReceiver;
import app.pairing2.ServerApi;
import app.pairing2.ServerHostCallback;
import app.icons.AppUtils;
import app.text.util.NetworkUtils;
import app.text.util.TextUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.UnparseableStanza;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.util.XmppStringUtils;

/**
 * Implements the Connection interface. The public fields are shared by the nested listeners, the
 * static doXmppConnect and the collaborators that receive this instance, such as
 * XmppConnectionCallback and XmppPingListener.
 */
public class XmppConnection implements Connection {
   /**
    * Static, so IDs keep rising across instances. sendCommand uses the current value as the IQ ID
    * and then increments it, giving "2000", "2001" and so on, which iqResultListener later hands
    * back to resultCallback.
    */
   public static int packetCounter = 2000;

   public final Context context;
   public final AppSettings config;

   /**
    * Holds one of the constants below and is changed through setState; doXmppConnect also writes
    * it directly to force the next broadcast.
    */
   public int state = DISCONNECTED;
   /**
    * Records the state of the last broadcast change, so setState can tell when a CONNECTED session
    * was lost.
    */
   public int lastState;
   /**
    * Shared XmppStatusFile singleton; setState writes the current state into its statusFile as
    * decimal text.
    */
   public final XmppStatusFile stateStore;

   /**----------------------------------------------**
    ** Announced state data                           **
    **----------------------------------------------**/
   public class BEXmppConnection {
      /**
       * Event posted on EventBusHolder.bus for each announced state. The status argument of the
       * constructor is not stored.
       */
      public int state;
      /**
       * 1 means the state was just announced; stateBroadcastRunnable posts 2 about 25 s after a
       * CONNECTED session is lost.
       */
      public int stateAge; //state age

      public final int retryCount;

      public BEXmppConnection(int state, int stateAge, String status, int retryCount) {
         this.state = state;
         this.stateAge = stateAge;
         this.retryCount = retryCount;
      }

      public int getStateAge() {
         return stateAge;
      }

      public int getRetryCount() { return retryCount; }

      public boolean isConnectedState() {
         return state == CONNECTED;
      }

      /**
       * Lets a subscriber treat a recent drop as still connected. For example, a CONNECTED to
       * DISCONNECTED change posts age 1, which returns true; the delayed post with age 2 returns
       * false, unless a reconnect cancelled it first.
       */
      public boolean isConnectedOrInGracePeriod() {
         // If we are connected
         // OR the disconnection is still recent (age 1)
         if (state == CONNECTED || (state != CONNECTED && stateAge == 1) ) {
            return true;
         } else {
            String msg = "[XMPP] We are disconnected delayed: State = " + state + ", age = " + stateAge;
            return false;
         }

      }
   }

   /**----------------------------------------------**
    ** State flags                                    **
    **----------------------------------------------**/
   public class ConnectionFlags {
      /**
       * Cleared by startForState when an attempt starts and by setState on DISCONNECTED; nothing
       * shown here sets it true.
       */
      public boolean hostLookupSucceeded = false;
      public boolean attemptFinished = false;

      /**
       * Called at every exit of a connect attempt, successful or not. It also resets
       * NetworkChangeReceiver.
       */
      public void markAttemptFinished() {
         NetworkChangeReceiver.reset();
         attemptFinished=true;
      }
   }


   /**----------------------------------------------**
    ** Connection States                              **
    **----------------------------------------------**/
   static public final int DISCONNECTED = 1;
   /**
    * The state codes run from DISCONNECTED = 1 to WAITING_FOR_NETWORK = 6; stateName maps any
    * other value to "??".
    */
   static public final int CONNECTING = 2;
   static public final int CONNECTED = 3;
   static public final int DISCONNECTING = 4;
   static public final int DELAYED_RETRY = 5;
   static public final int WAITING_FOR_NETWORK = 6;
   /**
    * Age carried in each BEXmppConnection; see the comment on that class's stateAge field.
    */
   public int stateAge;

   public static String stateName(int state) {
      switch (state) {
         case CONNECTED: return "Connected";
         case CONNECTING: return "Connecting";
         case DELAYED_RETRY: return "Waiting to connect";
         case WAITING_FOR_NETWORK: return "Waiting for network";
         case DISCONNECTED: return "Disconnected";
         case DISCONNECTING: return "Disconnecting";
         default: return "??";
      }
   }

   /**
    * Last presence status asked for through setStatus; onConnected sends it again after each login
    * so peers see it.
    */
   public String status; //XMPP Presence Status Message

   /**----------------------------------------------**
    ** Other Vars                                     **
    **----------------------------------------------**/
   public final Handler handler;
   /**
    * Each hook's onConnectionReady is called from onConnected once the roster has loaded.
    */
   public final List<XmppConnectionListener> connectionHooks = new ArrayList<XmppConnectionListener>();

   /**
    * Toggled by doXmppConnect after each ConnectionException, so attempts alternate between port
    * 80 and the configured port.
    */
   public boolean useFallbackPort = false; //Port 80 Trick on connection error
   public Connection.ResultHandler resultCallback;
   public Connection.CommandListener commandCallback;
   public PresenceListener presenceListener;

   /**
    * Set only by onConnected after a successful login. requestStateChange(DISCONNECTED),
    * forceDisconnect and some disconnect paths set it back to null.
    */
   public AbstractXMPPConnection connection  = null;


   public PingManager pingManager;
   public ConnectionListener connectionListener = null;

   /**
    * Raised by scheduleReconnect after each scheduling and reset to 0 by onConnected; it chooses
    * the next retry delay.
    */
   public int retryCount = 0;            // counter of how many times we tried to establish xmpp connection
   /**
    * HTTP lookup started by performPendingCall; startForState will not start another while this
    * one is live and not cancelled.
    */
   public Call pendingCall;

   /**
    * Posted by scheduleReconnect, and removed by startForState and disconnect so at most the
    * latest retry fires.
    */
   public final Runnable connectRunnable = new Runnable() {
      @Override
      public void run() {
         sendConnectIntent();
      }
   };

   /**
    * Posted by setState with a 25 s delay when a CONNECTED session drops, and cancelled once the
    * state becomes CONNECTED again. It then posts a second DISCONNECTED event with age 2, ending
    * the grace period seen by isConnectedOrInGracePeriod.
    */
   public Runnable stateBroadcastRunnable = new Runnable() {
      @Override
      public void run() {
         stateAge = 2; // the disconnected state is now older
         EventBusHolder.bus.post(
               new BEXmppConnection(DISCONNECTED, stateAge, status, retryCount));
      }
   };

   public ConnectionFlags connectionFlags = new ConnectionFlags();

   /**----------------------------------------------**
    ** One-time initialization code                   **
    **----------------------------------------------**/

   public XmppConnection(Context context) {
      this.useFallbackPort = false;

      // instance variables
      this.handler = new Handler(MonitorService.serviceLooper);

      this.config = AppSettings.getInstance(context);
      this.context = context;

      // initialize statics
      if (XmppStatusFile.instance == null){
         XmppStatusFile.instance = new XmppStatusFile(context);
      }
      stateStore = XmppStatusFile.instance;
      presenceListener = new PresenceListener();

      // static library init
      SmackConfiguration.setDefaultParsingExceptionCallback(new ParsingExceptionCallback() {
         @Override
         public void handleUnparsableStanza(UnparseableStanza stanzaData) throws Exception {
            stanzaData.getParsingException();
         }
      });
      SmackConfiguration.setDefaultPacketReplyTimeout(10000);
      Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);

   }

   /**----------------------------------------------**
    ** XMPP Event Callback Hooks                      **
    **----------------------------------------------**/

   // listeners keyed by peer address, triggered when a stanza from that peer is received
   public HashMap<String, StanzaListener> stanzaListeners = new HashMap<>();

   /**
    * Presence updates arrive here once onConnected has added this listener to the roster; the
    * other roster events are ignored.
    */
   public RosterListener rosterListener = new RosterListener() {
      @Override
      public void entriesAdded(Collection<Jid> addresses) {

      }

      @Override
      public void entriesUpdated(Collection<Jid> addresses) {
         // nothing todo when entries updated
      }

      @Override
      public void entriesDeleted(Collection<Jid> addresses) {

      }

      @Override
      public void presenceChanged(final Presence presence) {
         String msg = "[XMPP] Presence CHANGED name=" + presence.getType().name() + ", status=" + presence.getStatus() + ", from = " + presence.getFrom();
         // Marks the received presence with priority 88 before handing it on, so downstream
         // handlers see that value and not the sender's.
         presence.setPriority(88);
         try {
            presenceListener.processStanza(presence);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         // Only "available" presences are forwarded to the per-peer listener, which is looked up
         // by the sender's bare JID, so any resource of that peer matches.
         if (presence.getType() == Presence.Type.available) {
            // Remote Peer became available
            String address = presence.getFrom().asBareJid().toString();
            if (stanzaListeners.get(address) != null) {
               try {
                  stanzaListeners.get(address).processStanza(presence);
               } catch (SmackException.NotConnectedException e) {

               } catch (InterruptedException e) {

               } catch (SmackException.NotLoggedInException e) {

               }
            }
         }
      }
   };

   /**
    * Handles chat messages whose body is a JSON object with a string "command" and an object
    * "params", as built by the RemoteCommand sendCommand. Any other body fails parsing and is
    * dropped before any listener sees it.
    */
   public final StanzaListener chatListener =  new StanzaListener() {
      @Override
      public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
         if (packet instanceof Message) {
            Message message = (Message) packet;
            Jid from = packet.getFrom();
            String command;
            JSONObject params;
            try {
               JSONObject json = new JSONObject(message.getBody());
               command = json.getString("command");
               params = json.getJSONObject("params");
            } catch (JSONException e) {
               return;
            }

            // The per-peer listener is notified first, then the general command callback, both
            // with the same message.
            if (stanzaListeners.get(from.asBareJid().toString()) != null) {
               stanzaListeners.get(from.asBareJid().toString()).processStanza(packet);
            }

            if (commandCallback != null) {
               commandCallback.onRpc(command, params, from);
            }
         }
      }
   };

   /**
    * Delivers RPC results to resultCallback. The ID is the packet ID of the request, which lets
    * the caller match it with the value sendCommand passed to onPacketId.
    */
   public final StanzaListener iqResultListener = new StanzaListener() {
      @Override
      public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
         if (packet instanceof RpcQueryIq) {
            RpcQueryIq iq = (RpcQueryIq) packet;

            if (iq.getType() == IQ.Type.result) {
               final String id = iq.getPacketID();
               final JSONObject params = iq.params;
               final String command = iq.command;
               if (resultCallback != null) resultCallback.onMessage(id, command, params);
            }
         }
      }
   };

   /**
    * Serves incoming RPC "set" requests and replies through a ResponseCallback that carries the
    * request's context.
    */
   public final StanzaListener setListener = new StanzaListener() {
      @Override
      public void processStanza(final Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
         if (packet instanceof RpcRequest) {
            RpcRequest request = (RpcRequest) packet;
            if (request.getType() == IQ.Type.set) {
               Jid from = request.getFrom();
               String command = request.methodName;
               JSONObject params = request.params;

               if (stanzaListeners.get(from.asBareJid().toString()) != null) {
                  stanzaListeners.get(from.asBareJid().toString()).processStanza(packet);
               }

               if (commandCallback != null) {
                  Connection.ResponseCallback responseCallback = new Connection.ResponseCallback() {
                     @Override
                     public void onFailure(int errorCode) {

                     }

                     @Override
                     public void onSuccess(RpcCommand.RpcResponse response) {
                        // The reply reuses the request's packet ID and swaps to and from, so the
                        // sender can match the result with its request. It is sent only if the
                        // session is still live when the command finishes.
                        RpcQueryIq _response = new RpcQueryIq();
                        _response.setPacketID(packet.getPacketID());
                        _response.setTo(packet.getFrom());
                        _response.setFrom(packet.getTo());
                        _response.setType(IQ.Type.result);
                        _response.command = response.command;
                        _response.params = response.params;
                        if (connection != null && connection.isConnected()) {
                           try {
                              connection.sendStanza(_response);
                           } catch (SmackException.NotConnectedException e) {
                              e.printStackTrace();
                           } catch (InterruptedException e) {
                              e.printStackTrace();
                           }
                        }
                     }
                  };

                  commandCallback.onRpcWithCallback(command, params, from, responseCallback);
               }
            }
         }
      }
   };


   /**----------------------------------------------**
    ** User Request Handlers                          **
    **----------------------------------------------**/

   // onConnected() sets the connection state to CONNECTED when it succeeds.
   public void requestStateChange(int state) {
      // user requests a state change such as Connect or Disconnect
      String msg = "xmppRequestStateChange " + stateName(this.state) + " => " + stateName(state);

      // requestStateChange handles the states a caller asks for; onConnected, not this method,
      // sets CONNECTED once the session is up.
      switch (state) {
         case DISCONNECTED:
            // Set before disconnect so the connectionClosed callback does not schedule a
            // reconnect; connection is then cleared so isConnected returns false.
            userDisconnected = true;
            setState(DISCONNECTING, false);
            disconnect();
            setState(DISCONNECTED, false);
            connection = null;
            break;

         case CONNECTED:
            // A live session is left untouched; otherwise leftovers are torn down before a fresh
            // attempt.
            if (connection == null || !connection.isConnected()) {
               // XMPP connection has not been established
               disconnect();
               startForState(state);
            }
            break;

         // For WAITING_FOR_NETWORK and DELAYED_RETRY, any session is dropped and startForState
         // only records the state.
         case WAITING_FOR_NETWORK:
            disconnect();
            startForState(state);
            break;

         case DELAYED_RETRY:
            disconnect();
            startForState(state);
            break;

         default:
            String invalidMsg = "xmppRequestStateChange() invalid state to switch to: " + stateName(state);
            break;
      }
   }

   /**
    * startForState throws IllegalStateException for DISCONNECTED, DISCONNECTING or any unknown
    * code; callers pass only CONNECTED, WAITING_FOR_NETWORK or DELAYED_RETRY.
    */
   public final void startForState(int state) {

      switch (state){
         case CONNECTED:  // reconnect xmpp

            // reset connection flags
            connectionFlags.attemptFinished = false;
            connectionFlags.hostLookupSucceeded = false;
            // Drops any queued retry so it cannot start a second attempt on top of this one.
            handler.removeCallbacks(connectRunnable);

            // Without a network the attempt ends at once and scheduleReconnect tries again after
            // its delay.
            if (!NetworkUtils.isNetworkAvailable(context)) {

               // No network connection, retry later
               connectionFlags.markAttemptFinished();
               scheduleReconnect();
               return;
            }
            // A lookup that is still running is left alone, so repeated connect requests do not
            // stack HTTP calls.
            if (pendingCall != null && !pendingCall.isCanceled()) return;
            // Both steps post to the same handler, so the old call is cancelled before the new one
            // is stored in pendingCall.
            cancelPendingCall();
            performPendingCall();
            break;
         case WAITING_FOR_NETWORK:
            this.setState(state, false);
            break;
         case DELAYED_RETRY:
            this.setState(state, false);
            break;
         default:
            // should NEVER happen.
            throw new IllegalStateException("xmppMgr start() Invalid State: " + state);
      }
   }

   /**
    * Announces state changes. An unchanged state is posted again only when forceBroadcast is true,
    * as scheduleReconnect asks for with DELAYED_RETRY.
    */
   public final void setState(int st, boolean forceBroadcast) {
      // if state has changed we broadcast the new state
      if (st != state) {
         // state changed we post an event on the bus to announce new state
         String msg = "[XMPP] broadcast state transition from " + stateName(state) + " to " + stateName(st) +" via Bus";
         state = st;
         String stateText = Integer.toString(st);
         // The status file always holds the latest state as a number, for example "3" for
         // CONNECTED. A write failure is ignored and the change still proceeds.
         try (Writer writer = new FileWriter(stateStore.statusFile)) {
            writer.write(stateText);
         } catch (IOException e) {
         }

         // If we are now disconnected after being connected,
         // we post a delayed broadcast to the UI
         if (lastState == CONNECTED && state != CONNECTED){
            handler.postDelayed(stateBroadcastRunnable, 25000L);
            stateAge=1;
            String stateMsg = "Connection mState: " + st;
         } else if(state == CONNECTED){
            // If we are connected, cancel any delayed disconnect broadcast
            stateAge=1;
            handler.removeCallbacks(stateBroadcastRunnable);
          }

         // Also clears the host lookup flag, so the next attempt starts without a stale lookup
         // result.
         if(state == DISCONNECTED){
            connectionFlags.hostLookupSucceeded=false;
         }

         EventBusHolder.bus.post(new BEXmppConnection(state, stateAge, status, retryCount));
         lastState = state;
      } else {
         // state not changed, re-broadcast it if we have to
         if(forceBroadcast){
            EventBusHolder.bus.post(new BEXmppConnection(state, stateAge, status, retryCount));
         }
      }
   }

   @Override
   public void setResultHandler(Connection.ResultHandler resultCallback) {
      this.resultCallback = resultCallback;
   }

   @Override
   public void setCommandListener(Connection.CommandListener callback) {
      this.commandCallback = callback;
   }

   // implementing the API (Interface)
   @Override
   public void sendCommand(final RpcCommandBase command, String to, final RpcClient.RpcListener listener) {
      // Sends an RPC as an IQ "set" with a fresh numeric ID. The ID reaches the listener through
      // onPacketId only when the stanza was handed to the session.
      RpcRequest query = new RpcRequest(command.command, command.params);
      query.setTo(to);
      query.setType(IQ.Type.set);
      // The ID is assigned before sending. If sendStanza reports a lost connection, the listener
      // gets an error instead of the ID.
      query.setPacketID(String.valueOf(packetCounter++));
      if (hasLiveConnection()) {
         try {

            connection.sendStanza(query);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            if (listener != null) listener.onError();
            return;
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         if (listener != null) listener.onPacketId(query.getPacketID());
      } else {
         String msg = "Cannot send RPC command: " + command.command;
         if (listener != null) listener.onError();
      }
   }

   // implementing the API (Interface)
   @Override
   public void sendCommand(RemoteCommand command, String to, RpcClient.RpcListener listener) {
      // Sends a command as a chat message with the JSON body {"command": ..., "params": ...},
      // which chatListener on the receiving side parses.
      Message msg = new Message();
      msg.setType(Message.Type.chat);
      msg.setTo(to);
      // A null payload is replaced with an empty object, so "params" is always present. The
      // receiving chatListener requires it.
      if (command.payload == null) {
         command.payload = new JSONObject();
      }
      JSONObject json = new JSONObject();
      try {
         json.put("command", command.command);
         json.put("params", command.payload);
      } catch (JSONException e) {
      }
      // The JSON text is HTML-escaped through TextUtils before it becomes the message body.
      byte[] utf8EncodedData = TextUtils.escapeHtml(json.toString()).toString().getBytes();
      String jsonString;
      try {
         jsonString = new String(utf8EncodedData, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         jsonString = "";
      }
      msg.setBody(jsonString);

      if (hasLiveConnection()) {
         try {
            connection.sendStanza(msg);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         // A chat message has no reply to match, so the listener gets null in place of an ID.
         if (listener != null) listener.onPacketId(null);
      } else {
         String errorMsg = "Cannot send command: " + command.command;
         if (listener != null) listener.onError();
      }
   }

   /**
    * The status is stored even without a session, so onConnected can send it once logged in. When
    * live, it goes out as an available presence with priority 99.
    */
   public void setStatus(String msg) {
      // user-set Xmpp presence status message
      if (hasLiveConnection()) {
         Presence presence = new Presence(Presence.Type.available);
         presence.setPriority(99);
         presence.setStatus(msg);
         this.status = msg;
         try {
            connection.sendStanza(presence);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         String info = "Status changed to " + msg;
      } else {
         // user set status but the connection is not established
         this.status=msg;
      }
   }

   /**
    * The key matches how the listeners look entries up: the bare JID as a string.
    */
   public void removeStanzaListener(BareJid destination) {
      stanzaListeners.remove(destination.toString());
   }

   /**
    * Sends nothing and returns quietly when there is no session object; any error from the send
    * itself reaches the caller.
    */
   public void sendPresence(Presence presence) throws SmackException.NotConnectedException, InterruptedException {
      if (connection == null) {
         return;
      }
      connection.sendStanza(presence);
   }

   /**----------------------------------------------**
    ** CONNECT to XMPP server                         **
    **----------------------------------------------**/

   public boolean userDisconnected = false; //Did user request the disconnect?

   // Stale roster subscriptions are cleaned up only the FIRST time we log in XMPP
   public boolean firstConnect = true;

   /**
    * Does nothing once MonitorService has stopped, so no retry outlives the service.
    */
   public final void scheduleReconnect() {

      if (!MonitorService.running) {
         return;
      }

      // ensure old connection is disconnected first
      disconnect();

      // attempt to reconnect after some delay, progressive increase by retry count
      int delay = 0; // 5.1s, 6.1s, 7.1s, 8.1s, 9.1s, then 10s
      // The delay grows with retryCount: 0 gives 5100 ms, 1 gives 6100 ms and 4 gives 9100 ms, and
      // from 5 on it stays at 10000 ms.
      if (retryCount < 5) delay = 5*1000 + 100 + retryCount * 1000;
      else delay = 10000; // 10 sec

      // Port Trick: Attempting with Fallback Port, connect immediately
      if(XmppConnection.this.useFallbackPort && retryCount == 0){
         delay = 0;
      }

      // update status before scheduling the reconnect
      setState(DELAYED_RETRY, true);

      String sb = "maybeStartReconnect scheduling retry in " + delay + "ms. Retry #" + retryCount;
      // postDelayed returns false when the looper is exiting; the retry then falls back to sending
      // the connect intent straight to the service.
      boolean posted = handler.postDelayed(connectRunnable, delay); // could come back false if queue is in the process of exiting
      if (!posted) {
         // start the service directly in case we cannot post using Handler
         Intent sIntent = new Intent("action.XMPP.CONNECT", null, this.context, MonitorService.class);
         ContextCompat.startForegroundService(context, sIntent);
      }

      // Increments after scheduling, so the first retry uses the retryCount 0 delay.
      retryCount += 1; // increment it

   }

   /**
    * Asks MonitorService, as a foreground service, to run a connect attempt.
    */
   public final void sendConnectIntent() {
      Intent reconnectIntent = new Intent("action.XMPP.CONNECT", null, this.context, MonitorService.class);
      ContextCompat.startForegroundService(context, reconnectIntent);
   }

   /**----------------------------------------------**
    ** setup()                                        **
    **----------------------------------------------**/

   private void performPendingCall() {
      // Runs on the handler thread. It builds a GET for ServerApi.serverDataUrl on a copy of the
      // shared client with a 5000 ms read timeout, then enqueues it with ServerHostCallback
      // wrapping an XmppConnectionCallback for this instance.
      handler.post(() -> {
         XmppConnectionCallback callback = new XmppConnectionCallback(this);
         String url = ServerApi.serverDataUrl;
         Request request = new Request.Builder().url(url).get().build();
         long startTime = System.currentTimeMillis();
         Call call = ServerApi.httpClient.newBuilder().readTimeout(5000L, TimeUnit.MILLISECONDS).build().newCall(request);
         call.enqueue(new ServerHostCallback(startTime, callback));
         this.pendingCall = call;
      });
   }

   public final void cancelPendingCall() {
      // The field is captured now, so a call stored later by performPendingCall is not the one
      // cancelled.
      final Call pendingCall_ = pendingCall;

      handler.post(() -> {
         if(pendingCall_ != null && !pendingCall_.isCanceled()){
            pendingCall_.cancel();
         }
      });
   }

   /**
    * Builds an unconnected TCP session; doXmppConnect connects and logs in afterwards.
    */
   public final AbstractXMPPConnection createConnection(AppSettings config) throws XMPPException, SmackException, XmppStringprepException {
      // Stream management and resumption are turned off, so a lost session is always rebuilt from
      // scratch through scheduleReconnect.
      XMPPTCPConnection.setUseStreamManagementDefault(false);
      XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
      XMPPTCPConnectionConfiguration.Builder conf = XMPPTCPConnectionConfiguration.builder();
      conf.setConnectTimeout(10 * 1000); // 10 seconds

      try {
         // xmppHost wins when non-empty; otherwise config.tag is used. The trimmed name is
         // resolved here with a blocking DNS lookup.
         String host = config.xmppHost.length() > 0 ? config.xmppHost : config.tag;
         host = host.trim();
         InetAddress addr = InetAddress.getByName(host);
         conf.setHostAddress(addr);
      } catch (UnknownHostException e) {
         e.printStackTrace();
         // An unresolvable host leaves no fixed address, and Smack is left to locate the server
         // itself.
         conf.setHostAddress(null);
      }
      // The port is chosen in order: 80 in fallback mode, then portOverride when positive, then
      // the configured xmppPort.
      if (this.useFallbackPort) {
         // PORT TRICK
         conf.setPort(80);
      } else {
         if (config.portOverride > 0) {
            // we have a special port
            conf.setPort(config.portOverride);
         } else {
            conf.setPort(config.xmppPort);
         }
      }

      conf.setXmppDomain(AppConstants.XMPP_SERVER_DOMAIN);

      // The stored login is the bare JID; the server authenticates its local part.
      conf.setUsernameAndPassword(XmppStringUtils.parseLocalpart(config.getString("login")),
            config.getString("password"));
      conf.setResource("ios");
      // No presence is sent at login; onConnected sends one through setStatus once the roster is
      // ready.
      conf.setSendPresence(false);
      // TLS is required and uses the trust manager from AppUtils, with OkHttp's hostname verifier
      // checking the server certificate.
      conf.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
      conf.setCustomSSLContext(AppUtils.createSslContext(AppUtils.loadTrustManager()));
      conf.setHostnameVerifier(OkHostnameVerifier.INSTANCE);
      conf.setSendPresence(false);

      return new XMPPTCPConnection(conf.build());
   }

   /**
    * Takes the given instance through connect, login and ping setup, then hands the session to
    * onConnected. Every exit path marks the attempt finished.
    */
   public static void doXmppConnect(XmppConnection xmpp) {

      // An already live session only closes the attempt.
      if (xmpp.connection != null && xmpp.connection.isConnected()) {
         xmpp.connectionFlags.markAttemptFinished();

      } else {
         // connection does not exist OR disconnected
         xmpp.state = DISCONNECTED;

         // attempt the connection sequence:
         // set state to connecting, create TCP connection handle, try to connect, register listeners
         xmpp.setState(CONNECTING, false);
         AbstractXMPPConnection c;
         try {
            c = xmpp.createConnection(xmpp.config);
         } catch (Exception e) {
            xmpp.connectionFlags.markAttemptFinished();
            xmpp.scheduleReconnect();
            return;
         }

         NetworkUtils.isNetworkAvailable(xmpp.context);

         try {
            c.connect();
         } catch (SmackException.ConnectionException ce) {
            // A connection failure flips between port 80 and the configured port before the retry,
            // so each attempt tries the other one.
            if (!xmpp.useFallbackPort) {
               xmpp.useFallbackPort = true; // switch to port 80
            } else {
               xmpp.useFallbackPort = false; // go back to the configured port
            }
            xmpp.scheduleReconnect();
            xmpp.connectionFlags.markAttemptFinished();
            return;
         } catch (SmackException e) {
            xmpp.scheduleReconnect();
            xmpp.connectionFlags.markAttemptFinished();
            return;
         } catch (XMPPException e) {
            // XMPP, IO, interrupt and other errors from connect are only logged; flow continues to
            // the login step below.
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (InterruptedException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);

         }

         boolean loginSucceeded = true;
         // Login runs only if the session is not yet authenticated. On failure the half-open
         // session is closed.
         if (!c.isAuthenticated()) {
            try {

               c.login();

            } catch (Exception e) {
               c.disconnect();
               String msg = e.getMessage();
               // This SASL not-authorized message means the credentials were rejected. The session
               // then ends through forceDisconnect, which sets userDisconnected and schedules no
               // retry. Other errors retry.
               if (msg != null && msg.contains("SASLError using DIGEST-MD5: not-authorized")) {
                  // wrong credentials, stop reconnecting
                  xmpp.setState(7, false);
                  xmpp.forceDisconnect();
               } else {
                  xmpp.scheduleReconnect();
               }
               loginSucceeded = false;
            }
         }

         // check that connect and login were successful
         if (!loginSucceeded) {
            xmpp.connectionFlags.markAttemptFinished();
            return;
         }
         c.setReplyTimeout(10000L);

         // Each session gets its own PingManager; XmppPingListener receives failed pings for this
         // instance.
         xmpp.pingManager = PingManager.getInstanceFor(c);
         xmpp.pingManager.registerPingFailedListener(new XmppPingListener(xmpp));

         // enablePing changes only a non-positive interval, so disabling first makes sure the 35 s
         // interval is applied.
         xmpp.disablePing();
         xmpp.enablePing();

         xmpp.connectionFlags.markAttemptFinished();

         xmpp.onConnected(c);

      }

   }

   /**
    * Leaves a positive interval as it is; it sets 35 only when pinging is off.
    */
   public void enablePing() {
      if (pingManager != null && pingManager.getPingInterval() <= 0) {
         pingManager.setPingInterval(35);
      }
   }

   /**
    * -1 turns off Smack's periodic pings for this session.
    */
   public void disablePing() {
      if (pingManager != null) {
         pingManager.setPingInterval(-1);
      }
   }

   public boolean hasLiveConnection() {
      return (connection != null && connection.isConnected());
   }

   public Roster getRoster() {
      if (connection != null) {
         Roster roster;
         roster = Roster.getInstanceFor(connection);
         return roster;
      } else {
         return null;
      }
   }

   @Override
   public String getName() {
      return "Xmpp";
   }

   @Override
   public boolean isConnected() {
      return (connection != null && connection.isConnected());
   }

   /**
    * Makes c the active session and registers all listeners. It announces CONNECTED only after the
    * roster has loaded; every failure here ends in scheduleReconnect.
    */
   public final void onConnected(AbstractXMPPConnection c) {
      this.userDisconnected = false;
      connection = c;

      // Reconnects are handled here, not by Smack: the reconnection callbacks throw, and a closed
      // session either retries or, after a user disconnect, stays down.
      connectionListener = new ConnectionListener() {

         @Override
         public void connected(XMPPConnection connection) {
            // do nothing
         }

         @Override
         public void authenticated(XMPPConnection connection, boolean resumed) {
            // do nothing
         }

         @Override
         public void reconnectionSuccessful() {
            throw new IllegalStateException("Reconnection Manager is running");
         }

         @Override
         public void reconnectionFailed(Exception e) {
            throw new IllegalStateException("Reconnection Manager is running");
         }

         @Override
         public void reconnectingIn(int seconds) {
            throw new IllegalStateException("Reconnection Manager is running");
         }

         @Override
         public void connectionClosed() {
            setState(DISCONNECTED, false);
            if (!userDisconnected) {
               scheduleReconnect();
            }
         }

         @Override
         public void connectionClosedOnError(Exception e) {
            setState(DISCONNECTED, false);
            scheduleReconnect();
         }
      };

      connection.addConnectionListener(connectionListener);

      try {
         // Each listener gets its stanzas by filter: chat messages, IQ set, IQ result, and every
         // presence.
         connection.addPacketListener(chatListener, MessageTypeFilter.CHAT);
         connection.addPacketListener(setListener, IQTypeFilter.SET);
         connection.addPacketListener(iqResultListener, IQTypeFilter.RESULT);
         connection.addPacketListener(presenceListener, new PacketTypeFilter(Presence.class));

         if (!getRoster().isLoaded()){
            try {
               getRoster().reload();
               // The start time is kept only to measure how long the roster load takes.
               long startTime = System.currentTimeMillis();
               // Polls every 200 ms. The loop ends once the roster is loaded, the connection is gone
               // or the thread is interrupted. wait() releases this object's monitor, which
               // disconnect also locks.
               while (!getRoster().isLoaded() && connection.isConnected()) {
                  try {
                     if (!getRoster().isLoaded()) {
                        synchronized (this) {
                           wait(200);
                        }
                     }
                  } catch (InterruptedException e) {
                     // we were interrupted
                     break;
                  }
               }
               // A roster that is still not loaded after the wait triggers a retry instead of
               // announcing CONNECTED.
               if (!getRoster().isLoaded()) {
                  //If Roster is not loaded, reschedule the reconnect
                  scheduleReconnect();
                  return;
               } else {
                  // Roster load is finished
                  long totalTimeMs = System.currentTimeMillis() - startTime;
                  String msg = "Roaster loaded successfully in " + totalTimeMs + " ms";
               }
            } catch (SmackException.NotLoggedInException e) {

            } catch (SmackException.NotConnectedException e) {

            }
         }

         // Covers the case where reload threw and the wait loop above never ran.
         if(!getRoster().isLoaded()){
            //if for whatever reason, the loading of roster is not finished yet after all the tries
            scheduleReconnect();
            return;
         }

         // Runs on the first successful login of this instance only; later reconnects skip it.
         if (firstConnect) {
            // done once upon first logging into chat server: clean up incomplete roster subscriptions
            removeStaleSubscriptions();
            firstConnect = false;
         }
         getRoster().addRosterListener(rosterListener);
         AbstractXMPPConnection con = connection;
         for (XmppConnectionListener listener : connectionHooks) {
            listener.onConnectionReady(con);
         }

         // Registers the parser for "query" elements in the jabber:iq:rpc namespace once the hooks
         // have run.
         ProviderManager.addIQProvider("query", "jabber:iq:rpc", new RpcResponseParser());

      } catch (Exception e) {
         scheduleReconnect();
         return;

      }

      // connection succeeded, set state CONNECTED
      if (connection != null) {

         String msg = "[XMPP] Connection established with parameters: con=" + connection.isConnected() + " auth=" + connection.isAuthenticated() + " enc=" + connection.isSecureConnection() + " comp=" + connection.isUsingCompression();

         //We have just finished the connection, reset the counter to 0
         retryCount = 0;
         System.currentTimeMillis();

         // Age 1 goes with the CONNECTED event; setState also cancels any delayed disconnect
         // broadcast.
         stateAge=1; // (Connected)
         this.setState(CONNECTED, false);
         // Presence should immediately be sent upon connect
         if (status == null) {
            this.setStatus("notchosenyet");
         } else {
            this.setStatus(status);
         }
         return;
      }
      scheduleReconnect();

   }

   /**
    * Same sequence as requestStateChange(DISCONNECTED): it marks the disconnect as the user's,
    * announces DISCONNECTING and then DISCONNECTED, and clears the connection.
    */
   public final void forceDisconnect() {
      userDisconnected = true;
      setState(DISCONNECTING, false);
      disconnect();
      setState(DISCONNECTED, false);
      connection = null;
   }

   /**
    * Holds this object's monitor, so it cannot overlap the roster wait in onConnected except while
    * that loop is inside wait(200).
    */
   public final void disconnect() {
      synchronized (this) {
         // Stops any lookup and any queued retry first, so nothing starts a new attempt during
         // teardown.
         cancelPendingCall();

         handler.removeCallbacks(connectRunnable);
         if (connection != null) {

            // All listeners are removed before closing. The connection listener's removal keeps
            // connectionClosed from announcing DISCONNECTED or scheduling a reconnect for this
            // close.
            connection.removePacketListener(presenceListener);
            connection.removePacketListener(chatListener);
            connection.removePacketListener(iqResultListener);
            connection.removePacketListener(setListener);

            if(getRoster() != null) {
               getRoster().removeRosterListener(rosterListener);
            }

            if (connectionListener != null) {
               connection.removeConnectionListener(connectionListener);
               connectionListener = null;
            }
            // The close runs on a daemon thread and is joined for at most 10 s, so a stuck socket
            // cannot block the caller longer than that. The thread does not keep the process
            // alive.
            if (connection.isConnected()) {
               Thread disconnectorThread = new Thread(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        connection.disconnect();
                     } catch (Exception e) {
                        // we do not care if disconnect throws or not
                     }
                  }
               }, "xmpp-disconnector");
               disconnectorThread.setDaemon(true);
               disconnectorThread.start();

               // wait for the disconnector thread to exit
               try {
                  disconnectorThread.join(10 * 1000);
               } catch (InterruptedException ex) {
                  // If the wait is interrupted, the session and ping manager are dropped here.
                  // After a normal join the field stays set, and callers such as forceDisconnect
                  // clear it themselves.
                  connection = null;
                  pingManager = null;
               }
            } else {
               // not connected
               connection = null;
            }
         }
      }
   }

   /**
    * Returns early without a live session. It removes every roster entry whose subscription is
    * only one-way (from or to) or none, leaving only entries of type both.
    */
   public void removeStaleSubscriptions() {
      if (connection == null || !connection.isConnected()) {
         return;
      }

      // get all roster entries
      Roster myroster = getRoster();
      Collection<RosterEntry> myentries = myroster.getEntries();
      for (RosterEntry entry : myentries) {
         RosterPacket.ItemType type = entry.getType();
         if (type == RosterPacket.ItemType.from || type == RosterPacket.ItemType.to || type == RosterPacket.ItemType.none) {
            // Removal goes through MonitorService.removeRosterEntry with the entry's JID.
            MonitorService.removeRosterEntry(entry.getJid());
            String info = "Removed incomplete subscription for station = " + entry.getUser() + ", name = " + entry.getName() + ", type = " + type;
         }
      }
   }

}
