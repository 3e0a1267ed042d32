/*
 * An outgoing XMPP IQ of type set whose query child, in the jabber:iq:rpc namespace, carries an
 * XML-RPC methodCall. The call holds the method name and a single string parameter containing the
 * params object serialized as JSON text, both XML-escaped.
 */
package rpc.packet;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;

public class RpcRequest extends IQ {

    public JSONObject params;
    public String methodName;

    public RpcRequest(String methodName, JSONObject params) {
        super("query", "jabber:iq:rpc");

        // A null params becomes an empty object, so the body always contains at least {}.
        this.params = params == null ? new JSONObject() : params;
        this.methodName = methodName;
        this.setType(Type.set);
    }

    /**
     * Sestaví XML dotazu s názvem metody a parametry v JSON.
     * @param xml builder
     * @return builder s vloženým dotazem
     */
    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The leading > closes the query start tag, which the builder hands over still open.
        // Escaping keeps quotes and angle brackets in the JSON from breaking the XML.
        String xmppRequest = new StringBuilder("><methodCall><methodName>")
                .append(escapeXmlText(this.methodName))
                .append("</methodName><params><param><value><string>")
                .append(escapeXmlText(this.params.toString()))
                .append("</string></value></param></params></methodCall>").toString();

        // If UTF-8 were unsupported, the catch leaves this empty and the query is sent with no
        // methodCall.
        String bodyToSend = "";

        try {
            byte[] bytes = xmppRequest.getBytes();
            bodyToSend = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Copied to a final local so the anonymous Element can capture it.
        final String payload = bodyToSend;

        // Vloží připravené XML beze změny
        xml.element(new Element() {
            @Override
            public CharSequence toXML() {
                return payload;
            }
        });
        return xml;
    }

    /**
     * Escapes the five XML special characters. For example, a<"b" becomes a&lt;&quot;b&quot;. A
     * null input gives a null result.
     */
    private static String escapeXmlText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
