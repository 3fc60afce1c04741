/*
 * Static helpers that append ApiParameter entries to a caller's raw list; sendMessage and
 * addJsonParam only forward to send.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds form fields to a request's parameter list.
 */
public final class RequestParams {
    public static void send(String name, Object value, ArrayList list) {
        list.add(new ApiParameter(name, value));
    }

    public static void sendMessage(String name, Object value, ArrayList list) {
        send(name, value, list);
    }

    public static void addJsonParam(String name, Object value, ArrayList list) {
        send(name, value, list);
    }

    /**
     * Puts the prefix before the number, e.g. (5, "ID=") gives "ID=5".
     */
    public static String buildMessage(int value, String prefix) {
        return prefix + value;
    }
}
