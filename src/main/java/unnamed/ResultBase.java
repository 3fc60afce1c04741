package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.wspolne.UzytkiSieciowe;

/**
 * Reply of one iMMSerwer call, as the older client's BaseIMMSerwerRESTResult: the transport
 * (UzytkiSieciowe.HttpDoPOST) fills ok/resp_code/resp_message/resp_body in place, and setReceived
 * copies them to the names the program's classes read.
 */
public class ResultBase extends UzytkiSieciowe.Response {
    public boolean success;
    public boolean succeeded;
    public int code;
    public int httpCode;
    public String message;
    public StringBuffer body;
    public StringBuffer buffer;
    public StringBuffer response;
    public StringBuffer content;
    public String parseError;

    public void setReceived() {
        success = succeeded = ok;
        code = httpCode = resp_code;
        message = resp_message;
        body = buffer = response = content = resp_body;
    }

    public static String describe(ResultBase result) {
        return ParseResult.describe((ParseResult) result);
    }

    public void parse() {
    }

    public String getParseError() {
        return "";
    }

    /**
     * The JSON reply as a tree; null when the reply is not JSON (Content-Type without "json").
     */
    public JsonValue getRoot() {
        return isResponseJSON() && resp_body != null ? JsonTree.parse(resp_body.toString()) : null;
    }

    public JsonValue getBody() {
        return getRoot();
    }

    public JsonValue getJson() {
        return getRoot();
    }

    public ResponseData getData() {
        JsonValue root = getRoot();
        return root instanceof JsonObject ? new ResponseData((JsonObject) root) : null;
    }

    /**
     * A JSON array of flat objects as a list of maps of their values' texts (null for JSON null);
     * an absent array gives an empty list.
     */
    public static ArrayList toList(JsonValue array) {
        ArrayList list = new ArrayList();
        if (array instanceof ArrayValue) {
            for (Object item : (ArrayValue) array) {
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, JsonValue> e : ((JsonObject) item).members.entrySet())
                    map.put(e.getKey(), e.getValue() instanceof PrimitiveValue ? e.getValue().asString() : null);
                list.add(map);
            }
        }
        return list;
    }

    public static ArrayList toMapList(JsonValue array) {
        return toList(array);
    }
}
