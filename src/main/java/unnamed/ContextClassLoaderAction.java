/*
 * Returns a value chosen by the kind byte when run as a PrivilegedAction. Kind 0 reads a system
 * property, and kinds 1 to 3 return the current thread's context class loader.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ContextClassLoaderAction
        implements PrivilegedAction
    {
        public final byte kind;

        public ContextClassLoaderAction(byte k){
            kind = k;
        }

        @Override
        public final Object run()
        {
            switch(kind){
                case 0: return System.getProperty("com.sun.xml.namespace.QName.useCompatibleSerialVersionUID");

                case 1:
                case 2:
                case 3:
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();

                    // A null context loader is replaced by the system class loader, so kinds 1 to
                    // 3 never return null.
                    return ((cl == null) ? ClassLoader.getSystemClassLoader() : cl);
                default:

                    // Any other kind returns the context loader itself, or null if reading it
                    // throws SecurityException.
                    try
                    {
                        return Thread.currentThread().getContextClassLoader();
                    }
                    catch (SecurityException ex) {}
                    return null;
            }
        }
    }
