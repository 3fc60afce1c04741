package unnamed;

/**
 * A sent basket: delivered when the server confirmed it, document the basket as the server keeps it.
 */
public class SendResult extends ParseResult {
    public boolean delivered;
    public Document document;

    public static final class Document {
        public final String id;

        public Document(String id) {
            this.id = id;
        }
    }
}
