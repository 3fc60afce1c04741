package unnamed;

import com.google.gson.JsonSyntaxException;

/** Failures of the printer services (PrinterException) and of JSON reading, raised with the message. */
public final class ExceptionThrower {
    public static void error(String message, Throwable cause) { throw new PrinterException(message, cause); }
    public static void reportError(String message, Throwable cause) { throw new RuntimeException(message, cause); }
    public static void reportParseError(String message, String path, Throwable cause) { throw new JsonSyntaxException(message + path, cause); }
}
