package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps a list expected to hold exactly one u30; e, b and a all delegate to it.
 */
public final class SingleItemGroup extends u30 implements Iterable {

    public final ArrayList items = new ArrayList<>();

    public SingleItemGroup() {
    }

    @Override
    public String e() {
        return this.getSingleElement().e();
    }

    @Override
    public int b() {
        return this.getSingleElement().b();
    }

    @Override
    public boolean a() {
        return this.getSingleElement().a();
    }

    public u30 getSingleElement() {
        int size = this.items.size();
        if (size == 1) {
            u30 get = (u30) this.items.get(0);
            return get;
        }
        throw new IllegalStateException(DocumentSender.buildMessage(size, "Array must have size 1, but has size "));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both use only the items list, so they stay consistent.
        return o == this || o instanceof SingleItemGroup && ((SingleItemGroup)o).items.equals(this.items);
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
