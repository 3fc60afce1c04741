/*
 * Keeps key/value nodes in a doubly linked list between head and tail, with lookups done by a
 * linear scan. Each iterator handed out is registered as a weak key in iterators. removeNode
 * notifies every live iterator before unlinking, so iteration can continue past a removed node.
 * Equality, hashing and toString all walk the entries through iterator(), casting each node to
 * Map.Entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedNodeMap implements Iterable
{
    public LinkedNode head;
    public LinkedNode tail;
    /**
     * Weak keys let iterators that callers have dropped disappear without an explicit unregister
     * step; only the keys are ever read, and the Boolean value is a placeholder.
     */
    public final WeakHashMap iterators;
    public int size;

    public LinkedNodeMap()
    {
        iterators = new WeakHashMap();
        size = 0;
    }

    /**
     * Compares with node.key.equals(key), so stored keys must be non-null; a miss returns null
     * after visiting every node.
     */
    public LinkedNode findNode(Object key)
    {
        LinkedNode node = head;
        while ((node != null) && (!node.key.equals(key)))
        {
            node = node.next;
        }
        return node;
    }

    /**
     * A null return means either the key is absent or the stored value was null; callers cannot
     * tell the two apart.
     */
    public Object removeNode(Object key)
    {
        LinkedNode entry = findNode(key);
        if (entry == null)
        {
            return null;
        } else
        {
            size--;
            // Iterators are told about the removal while the node's previous and next links are
            // still intact, because the links are cleared only afterwards.
            if (!iterators.isEmpty())
            {
                Set set = iterators.keySet();
                Iterator it = set.iterator();

                while (it.hasNext())
                {
                    // Every registered iterator must implement NodeRemovalListener, or this cast
                    // throws ClassCastException.
                    NodeRemovalListener iter = (NodeRemovalListener) it.next();
                    iter.onNodeRemoved(entry);
                }
            }

            // A node with no previous is the head and one with no next is the tail, so removing
            // the only node leaves both null.
            if (entry.previous != null)
            {
                entry.previous.next = entry.next;
            } else
            {
                head = entry.next;
            }

            if (entry.next != null)
            {
                entry.next.previous = entry.previous;
            } else
            {
                tail = entry.previous;
            }

            entry.next = null;
            entry.previous = null;
            return entry.value;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        } else if (!(obj instanceof LinkedNodeMap))
        {
            return false;
        } else
        {
            LinkedNodeMap other = (LinkedNodeMap) obj;
            // Maps are equal only when their sizes match and their entries are pairwise equal in
            // list order; [a, b] does not equal [b, a]. Each comparison registers two more
            // iterators.
            if (size != other.size)
            {
                return false;
            } else
            {
                Iterator myIter = this.iterator();
                Iterator thisIter = other.iterator();

                while (true)
                {
                    if (myIter.hasNext() && thisIter.hasNext())
                    {
                        Map.Entry a = (Map.Entry) myIter.next();
                        Object b = thisIter.next();
                        if ((a != null) ? a.equals(b) : (b == null))
                        {
                            continue;
                        }

                        return false;
                    }

                    return (!myIter.hasNext()) && (!thisIter.hasNext());
                }
            }
        }
    }

    @Override
    public final int hashCode()
    {
        // Sums entry hash codes, so equal maps, which hold equal entries, always get equal hashes;
        // an empty map hashes to 0.
        int h = 0;
        Iterator i = this.iterator();

        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry) i.next();
            h += entry.hashCode();
        }

        return h;
    }

    @Override
    public final Iterator iterator()
    {
        LinkedNodeIterator iterator = new LinkedNodeIterator(head, tail, (byte) 0);
        iterators.put(iterator, Boolean.FALSE);

        return iterator;
    }

    @Override
    public final String toString()
    {
        // Two entries print as "[e1, e2]" and an empty map prints as "[]".
        StringBuilder b = new StringBuilder();
        b.append("[");

        Iterator iter = this.iterator();
        while (iter.hasNext())
        {
            b.append(((Map.Entry) iter.next()).toString());
            if (iter.hasNext())
            {
                b.append(", ");
            }

        }

        b.append("]");
        return b.toString();
    }
}
