/*
 * Delivers one frame to a single wearable: once the connected-node lookup returns, it sends the
 * data on the given path only to the node whose id matches nodeId.
 */
package app.wear.sync;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class FrameMessageCallback implements ResultCallback {

    public final WearSync owner;
    public final String nodeId;

    public final byte[] data;
    public final String path;

    public FrameMessageCallback(WearSync owner, String nodeId, String path, byte[] data) {
        this.owner = owner;
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;

    }

    @Override
    public void onResult(Result result) {

        List<Node> nodes = ((NodeApi.GetConnectedNodesResult) result).getNodes();

        if (nodes != null) {
            for (int i=0; i<nodes.size(); i++) {
                // If the target node is no longer connected, nothing is sent and no error is
                // reported.
                if (nodeId.equals(nodes.get(i).getId())) {
                    Node node = nodes.get(i);
                    Wearable.MessageApi.sendMessage(owner.client, node.getId(), path, data);
                }
            }
        }
    }
}
