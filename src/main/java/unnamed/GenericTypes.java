package unnamed;

/** Base of ParametersXmlItem (a request builder); its check failures end the action with the message. */
public class GenericTypes extends ApiException {
    public static void showError(String message) { throw new IllegalArgumentException(message); }
}
