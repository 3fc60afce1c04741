package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps a list expected to hold exactly one JsonValue; getSingleString, getSingleInt and getSingleBoolean
 * all delegate to it. asString, asInt and asBoolean are not overridden, so on an array they throw.
 */
public final class ArrayValue extends JsonValue implements Iterable {

    public final ArrayList items = new ArrayList<>();

    public ArrayValue() {
    }

    public String getSingleString() {
        return this.getSingleElement().asString();
    }

    public int getSingleInt() {
        return this.getSingleElement().asInt();
    }

    public boolean getSingleBoolean() {
        return this.getSingleElement().asBoolean();
    }

    public JsonValue getSingleElement() {
        int size = this.items.size();
        if (size == 1) {
            return (JsonValue) this.items.get(0);
        }
        throw new IllegalStateException(RequestParams.buildMessage(size, "Array must have size 1, but has size "));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both use only the items list, so they stay consistent.
        return o == this || o instanceof ArrayValue && ((ArrayValue)o).items.equals(this.items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public Iterator iterator() {
        return this.items.iterator();
    }
}
