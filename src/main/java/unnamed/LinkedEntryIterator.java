/*
 * Walks a JsonFieldMap's circular linked list of nodes, starting after the header node and
 * stopping when it comes back to it, and yields either the nodes or their values. It fails fast:
 * any change to the map's modCount not made through this iterator's remove makes the next call to
 * next throw ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedEntryIterator implements Iterator {
    /**
     * With 0, next returns the node itself; with any other value it returns node.value.
     */
    public final byte kind;
    public final JsonFieldMap linkedFieldMap;
    public FieldNode next;
    public FieldNode lastReturned;
    public int expectedModCount;

    public LinkedEntryIterator(JsonFieldMap map, byte kind) {
        this.kind = kind;
        this.linkedFieldMap = map;
        this.next = map.header.next;
        this.lastReturned = null;
        this.expectedModCount = map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.linkedFieldMap.header;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return nextEntry();
            default:
                return nextEntry().value;
        }
    }

    @Override
    public final void remove() {
        // remove is allowed once per call to next; a second call without an intervening next
        // throws IllegalStateException.
        if (this.lastReturned != null) {
            this.linkedFieldMap.removeEntry(this.lastReturned, true);
            this.lastReturned = null;
            // Resyncing the count keeps this iterator's own removal from tripping the modification
            // check.
            this.expectedModCount = this.linkedFieldMap.modCount;
            return;
        }
        throw new IllegalStateException();
    }

    public final FieldNode nextEntry() {
        FieldNode fieldNode = this.next;
        if (fieldNode == this.linkedFieldMap.header) {
            throw new NoSuchElementException();
        } else if (this.linkedFieldMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            this.next = fieldNode.next;
            this.lastReturned = fieldNode;
            return fieldNode;
        }
    }
}
