/*
 * Sends the rotation bytes on the given path to every node listed by the connected-node lookup,
 * unlike FrameMessageCallback, which targets one node.
 */
package app.wear.sync;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class RotationMessageCallback implements ResultCallback {

    public final WearSync owner;

    public final byte[] rotationBytes;
    public final String path;

    public RotationMessageCallback(WearSync owner, String path, byte[] rotationBytes) {
        this.owner = owner;
        this.path = path;
        this.rotationBytes = rotationBytes;
    }

    @Override
    public void onResult(Result result) {

        // A null node list sends nothing; the bytes are the decimal text of the angle, for example
        // "90".
        List<Node> nodes = ((NodeApi.GetConnectedNodesResult) result).getNodes();

        if (nodes != null) {
            for (int i=0; i<nodes.size(); i++) {
                Node node = nodes.get(i);

                Wearable.MessageApi.sendMessage(owner.client, node.getId(), path, rotationBytes);
            }
        }
    }
}
