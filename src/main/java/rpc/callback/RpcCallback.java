package rpc.callback;

import org.json.JSONObject;

/**
 * Receives the outcome of an RPC call. onError gets the response JSON together with the exception.
 */
public interface RpcCallback {

    /**
     * Volá se při úspěšné odpovědi RPC.
     * @param packetID ID paketu
     * @param params JSON odpovědi
     */
    public void onResult(String packetID, JSONObject params);


    /**
     * Volá se při chybné odpovědi RPC.
     * @param params JSON odpovědi
     * @param e výjimka
     */
    public void onError(JSONObject params, Exception e);
}
