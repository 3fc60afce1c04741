/*
 * An iterator with a single element. The first next() marks it consumed and returns a URL. The URL
 * comes from a privileged ResourceLoaderAction built from ResourceFinder's class loader and
 * resourceName. Later next() calls throw NoSuchElementException, and remove is unsupported.
 */
package unnamed;

import java.net.URL;
import java.security.AccessController;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ResourceUrlIterator implements Iterator {
    public boolean consumed;
    public ResourceUrlIterator() { }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            throw new NoSuchElementException();
        } else {
            // The flag is set before the lookup, so a lookup that fails still ends the iteration.
            this.consumed = true;
            ClassLoader loader = ResourceFinder.class.getClassLoader();
            boolean debug = ResourceFinder.debug;
            String resourceName = ResourceFinder.resourceName;
            return (URL) AccessController.doPrivileged(new ResourceLoaderAction(loader, resourceName, (byte) 3));
        }
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
