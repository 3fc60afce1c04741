/*
 * A PrivilegedAction that looks up a named resource: kinds 0, 1 and 2 all return an InputStream
 * from getResourceAsStream, and any other kind returns a URL from getResource.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ResourceLoaderAction implements PrivilegedAction {

    public final byte kind;
    public final ClassLoader loader;
    public final String resourceName;

    public ResourceLoaderAction(ClassLoader loader, String resourceName, byte kind) {
        this.kind = kind;
        this.loader = loader;
        this.resourceName = resourceName;
    }

    @Override
    public final Object run() {
        String resourceName = this.resourceName;
        ClassLoader loader = this.loader;

        // A null loader falls back to Object.class's lookup; either path yields null when the
        // resource is not found.
        switch (this.kind) {
            case 0:
                return (loader == null ? Object.class.getResourceAsStream(resourceName) : loader.getResourceAsStream(resourceName));
            case 1:
                return (loader == null ? Object.class.getResourceAsStream(resourceName) : loader.getResourceAsStream(resourceName));
            case 2:
                return (loader == null ? Object.class.getResourceAsStream(resourceName) : loader.getResourceAsStream(resourceName));
            default:
                return (loader == null ? Object.class.getResource(resourceName) : loader.getResource(resourceName));
        }
    }
}
