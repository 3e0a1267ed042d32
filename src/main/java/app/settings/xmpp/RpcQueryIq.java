/*
 * IQ with child element query in namespace jabber:iq:rpc that carries a command name and a JSON
 * params object. fromJson fills both from JSON, and the child builder writes them as one escaped
 * JSON string inside an XML-RPC methodResponse.
 */
package app.settings.xmpp;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONException;
import org.json.JSONObject;

public class RpcQueryIq extends IQ {

    public String command;
    public JSONObject params;

    public RpcQueryIq() {
        super("query", "jabber:iq:rpc");
    }

    /**
     * On a missing or mistyped field the stack trace is printed and the IQ is still returned, with
     * command set only if it was read before the failure.
     */
    public static RpcQueryIq fromJson(JSONObject json) {

        RpcQueryIq iq = new RpcQueryIq();

        try {
            iq.command = json.getString("command");
            iq.params = json.getJSONObject("params");

        } catch (JSONException e) {
            String message = "Cannot parse JSON. " + json.toString();
            e.printStackTrace();
        }

        return iq;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        JSONObject msg = new JSONObject();
        try {
            msg.put("command", this.command);
            msg.put("params", this.params);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The leading ">" closes the query start tag that the builder leaves open.
        String xmlData = "><methodResponse><params><param><value><string>";
        // escape the JSON text so it stays character data inside the element
        xmlData += msg.toString()
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
        xmlData += "</string></value></param></params></methodResponse>";

        String s = "";
        try {
            byte[] utf8 = xmlData.getBytes();
            // Return type is UTF-16 by default.
            s = new String(utf8, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        final String finalS = s;
        // The element returns the prepared string verbatim, so the builder adds it without further
        // escaping.
        Element customElement = new Element() {
            @Override
            public CharSequence toXML() {
                return finalS;
            }
        };
        xml.element(customElement);

        return xml;
    }

}
