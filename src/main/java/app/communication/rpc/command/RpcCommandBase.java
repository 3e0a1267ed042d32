/*
 * Base for the RPC commands. It holds the key passed to Message2, the request params (an empty
 * object by default) and the sender's Jid. Its helpers look up the sender's parent station or the
 * current baby station through MonitorService.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.communication.rpc.Message2;
import app.communication.rpc.RpcCommand;
import app.station.ParentStation;

import org.jxmpp.jid.Jid;

import org.json.JSONObject;

public abstract class RpcCommandBase extends Message2 implements RpcCommand {

    public JSONObject params = new JSONObject();

    public Jid from;

    public RpcCommandBase(String key) {
        super(key);
    }

    public ParentStation getStation() {
        // The cast makes a station of another type throw ClassCastException; a null result passes
        // through.
        return (ParentStation) MonitorService.monitoringController.findStation(from);
    }

    public BabyConnectedStation getBabyStation() {
        return MonitorService.stationController.getStation();
    }
}
