/*
 * Plain holder of a status code, content length and body, with no behaviour.
 */
package unnamed;

public final class HttpResult {
    public int statusCode;
    public int contentLength;
    public Object body;
}
