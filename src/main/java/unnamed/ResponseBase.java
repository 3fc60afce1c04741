/*
 * Gives the parsed JSON root of a reply under the name parseResponse.
 */
package unnamed;

public class ResponseBase extends ParseResult {
    public JsonValue parseResponse() {
        return getRoot();
    }
}
