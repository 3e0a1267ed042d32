/*
 * A Smack IQ provider for RPC query elements that pulls parser events until the closing query tag.
 * Along the way it remembers the latest start tag, the methodName text and the JSON from the
 * string element. It then returns an RpcRequest for a methodCall, the result of
 * RpcQueryIq.fromJson for a methodResponse, or null for neither. Any exception, including invalid
 * JSON, is logged and gives null.
 */
package rpc.packet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.settings.xmpp.RpcQueryIq;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RpcResponseParser extends IQProvider<IQ> {

    private static final Logger LOGGER = Logger.getLogger(RpcResponseParser.class.getName());

    /**
     * Parse state lives in fields, so each parse call resets them first and calls on the same
     * instance share them. currentTag is not reset and keeps the last start tag seen.
     */
    public String currentTag;
    public String methodName;
    public JSONObject params;
    public boolean isMethodCall = false;
    public boolean isMethodResponse = false;

    /**
     * Parsuje příchozí RPC dotaz (methodCall) nebo odpověď (methodResponse).
     *
     * @param parser XML parser provide data for a parser.
     * @param initialDepth Initial depth property for a parser
     * @return RPC dotaz, RPC odpověď, nebo null
     */
    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        StringBuilder builder = new StringBuilder();

        params = new JSONObject();
        methodName = "";
        isMethodCall = false;
        isMethodResponse = false;

        try {
            int eventType;

            while(true) {
                eventType  = parser.next();

                // 2 = START_TAG
                if(eventType != 2) {
                    // 3 = END_TAG
                    if(eventType != 3) {
                        // 4 = TEXT
                        if(eventType != 4 || parser.isWhitespace())
                            continue;

                        builder.append(parser.getText());

                        if(currentTag == null)
                            continue;

                        if(currentTag.equals("methodName")) {
                            methodName = parser.getText();
                        }

                        if(currentTag.equals("string")) {
                            // Text is attributed to the most recent start tag, since currentTag is
                            // not cleared on end tags. If several string elements appear, the last
                            // one wins. Invalid JSON throws JSONException, which is caught below.
                            params = new JSONObject(parser.getText().trim());
                        }

                        continue;
                    }

                    if("query".equals(parser.getName())) {
                        // A document containing both methodCall and methodResponse is treated as a
                        // request because this check comes first.
                        if(isMethodCall)
                            return new RpcRequest(methodName, params);

                        if(isMethodResponse)
                            return RpcQueryIq.fromJson(params);

                        // Konec dotazu bez methodCall i methodResponse
                        return null;
                    }

                    // Other end tags are only appended to builder, and parsing continues.
                    builder.append("</");
                    builder.append(parser.getName());
                    builder.append('>');
                    continue;
                }

                builder.append('<');
                builder.append(parser.getName());
                builder.append('>');
                currentTag = parser.getName();

                if(currentTag.equals("methodCall"))
                    isMethodCall = true;

                if(currentTag.equals("methodResponse"))
                    isMethodResponse = true;
            }

        } catch (Exception e) {
            String excText = new StringBuilder("Exception ")
                    .append(e.toString())
                    .toString();
            // Every exception ends here, including XmlPullParserException and IOException from the
            // parser, so parse returns null instead of throwing.
            LOGGER.log(Level.WARNING, excText, e);
            return null;
        }
    }
}
