/*
 * Contract for a command that runs and returns an RpcResponse, which pairs a command name with a
 * JSON parameter object; both default to empty.
 */
package app.communication.rpc;

import org.json.JSONObject;

public interface RpcCommand {
    RpcCommand.RpcResponse execute();

    class RpcResponse {
        public String command = "";
        public JSONObject params = new JSONObject();

        public RpcResponse() {}

        public RpcResponse(String command, JSONObject params) {

            // A null params argument is replaced by an empty object, so params is non-null after
            // either constructor.
            JSONObject p = params;
            if(p == null) {
                p = new JSONObject();
            }

            this.command = command;
            this.params = p;
        }

        @Override
        public String toString() {
            return "RpcResponse{" +
                    "command='" + command + '\'' +
                    ", params=" + params +
                    '}';
        }
    }
}
