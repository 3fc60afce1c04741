/*
 * Holds a byte payload with a name, an item list and a kind, plus a length limit and an offset.
 * Every field but tag is final. tag can be attached later.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageData {
    public final byte[] data;
    public final String name;
    public final ArrayList items;
    public final String kind;
    public final int lengthLimit;
    public final int offset;
    public Object tag;

    public MessageData(byte[] data, String name, ArrayList items, String kind) {
        // Without explicit values, lengthLimit and offset are both -1.
        this(data, name, items, kind, -1, -1);
    }

    public MessageData(byte[] data, String name, ArrayList items, String kind, int lengthLimit, int offset) {
        this.data = data;
        this.name = name;
        this.items = items;
        this.kind = kind;
        this.lengthLimit = lengthLimit;
        this.offset =  offset;
    }
}
