package unnamed;

/** JSON data of a server reply (an object or an array). */
public abstract class ServerResponse extends JsonValue {
}
