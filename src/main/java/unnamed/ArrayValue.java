package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps a list expected to hold exactly one JsonValue; asString, asInt and asBoolean all delegate to it.
 */
public final class ArrayValue extends JsonValue implements Iterable {

    public final ArrayList items = new ArrayList<>();

    public ArrayValue() {
    }

    @Override
    public String asString() {
        return this.getSingleElement().asString();
    }

    @Override
    public int asInt() {
        return this.getSingleElement().asInt();
    }

    @Override
    public boolean asBoolean() {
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
