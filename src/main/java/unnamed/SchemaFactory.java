/*
 * Locates and creates a SchemaFactory implementation for a schema language, and gives overloads
 * that turn a File, URL or single source into the array form the abstract newSchema takes. The
 * one-argument newInstance tries a system property, then the jaxp.properties file under java.home,
 * then service resources found through the class loader, then a built-in class for the W3C XML
 * Schema namespace, and stops at the first non-null factory. The parsed properties file is static
 * state in FactoryFinder, loaded at most once. The three-argument newInstance skips the search and
 * loads a named class.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public abstract class SchemaFactory {

    public abstract Schema newSchema(SchemaSource[] schemas);

    public abstract boolean isSchemaLanguageSupported(String schemaLanguage);

    private static SecuritySupport securitySupport = new SecuritySupport();

    public static final SchemaFactory newInstance(String schemaLanguage) {
        // The thread's context class loader is preferred, and the class's own loader is used only
        // when that is null.
        ClassLoader contextLoader = (ClassLoader) AccessController.doPrivileged(new ContextClassLoaderAction((byte) 3));
        ClassLoader loader = contextLoader == null ? SchemaFactory.class.getClassLoader() : contextLoader;
        FactoryFinder finder = new FactoryFinder(loader);
        // A null language is rejected here, before any property, file or resource is read.
        if (schemaLanguage == null) {
            throw new NullPointerException();
        }
        // The key is built from the service class name, ':' and the language, and the same key
        // names both the system property and the entry looked up in jaxp.properties.
        String propertyName = StringConcat.appendToString(new StringBuilder(FactoryFinder.serviceClass.getName()), ":", schemaLanguage);
        SchemaFactory factory;
        // Each step that yields a non-null factory breaks out of this block, so later steps run
        // only when earlier ones found nothing.
        found: {
            // system property
            try {
                FactoryFinder.log("Looking up system property '" + propertyName + "'");
                String value = (String) AccessController.doPrivileged(new SystemPropertyAction(propertyName, (byte) 2));
                if (value != null) {
                    FactoryFinder.log("The value is '" + value + "'");
                    factory = finder.createInstance(value, true);
                    if (factory != null) {
                        break found;
                    }
                } else {
                    FactoryFinder.log("The property is undefined.");
                }
            } catch (Throwable e) {
                if (FactoryFinder.debug) {
                    FactoryFinder.log("failed to look up system property '" + propertyName + "'");
                    e.printStackTrace();
                }
            }
            // $java.home/lib/jaxp.properties, read only once
            String javaHome = (String) AccessController.doPrivileged(new SystemPropertyAction("java.home", (byte) 2));
            String separator = File.separator;
            String propertiesPath = javaHome + separator + "lib" + separator + "jaxp.properties";
            propertiesFile: {
                try {
                    // The flag is checked twice, the second time under the lock of the shared
                    // Properties object, so only the first thread to get here reads the file. The
                    // flag is cleared before the existence test, so a missing or unreadable file
                    // is never tried again.
                    if (FactoryFinder.jaxpPropertiesUnread) {
                        Properties properties = FactoryFinder.jaxpProperties;
                        synchronized (properties) {
                            if (FactoryFinder.jaxpPropertiesUnread) {
                                File file = new File(propertiesPath);
                                FactoryFinder.jaxpPropertiesUnread = false;
                                if ((Boolean) AccessController.doPrivileged(new FileExistsAction(file, (byte) 3))) {
                                    FactoryFinder.log("Read properties file " + file);
                                    FileInputStream stream;
                                    try {
                                        stream = (FileInputStream) AccessController.doPrivileged(new OpenStreamAction(file, (byte) 2));
                                    } catch (PrivilegedActionException e) {
                                        // The open runs as a privileged action, and its checked
                                        // failure is unwrapped back to the FileNotFoundException
                                        // it carries so the outer catch handles it.
                                        throw (FileNotFoundException) e.getException();
                                    }
                                    try {
                                        properties.load(stream);
                                    } finally {
                                        // The stream is closed even when load throws.
                                        stream.close();
                                    }
                                }
                            }
                        }
                    }
                    // The key is looked up on every call, including calls made after the one that
                    // read the file.
                    String className = FactoryFinder.jaxpProperties.getProperty(propertyName);
                    FactoryFinder.log("found " + className + " in $java.home/jaxp.properties");
                    if (className == null) {
                        break propertiesFile;
                    }
                    factory = finder.createInstance(className, true);
                } catch (Exception e) {
                    if (FactoryFinder.debug) {
                        e.printStackTrace();
                    }
                    break propertiesFile;
                }
                if (factory != null) {
                    break found;
                }
            }
            // service resources visible to the class loader
            String resourceName = FactoryFinder.serviceResource;
            ClassLoader classLoader = finder.classLoader;
            Iterator iterator;
            // Without a class loader no resources are enumerated, and a FallbackIterator with
            // available set to false is used instead.
            if (classLoader == null) {
                FallbackIterator fallback = new FallbackIterator();
                iterator = fallback;
                fallback.available = false;
            } else {
                try {
                    Enumeration resources;
                    try {
                        resources = (Enumeration) AccessController.doPrivileged(new GetResourcesAction(classLoader, resourceName));
                    } catch (PrivilegedActionException e) {
                        throw (IOException) e.getException();
                    }
                    if (!resources.hasMoreElements()) {
                        FactoryFinder.log("no " + resourceName + " file was found");
                    }
                    iterator = new EnumerationIterator(resources);
                } catch (IOException e) {
                    FactoryFinder.log("failed to enumerate resources " + resourceName);
                    if (FactoryFinder.debug) {
                        e.printStackTrace();
                    }
                    iterator = new ArrayList<>().iterator();
                }
            }
            // URLs are tried in order, and the first non-null factory from readServiceFile ends
            // the loop. Once they run out, only the XML Schema namespace gets a built-in fallback
            // class, and every other language ends with a null factory.
            while (true) {
                if (!iterator.hasNext()) {
                    if (schemaLanguage.equals("http://www.w3.org/2001/XMLSchema")) {
                        FactoryFinder.log("attempting to use the platform default XML Schema validator");
                        factory = finder.createInstance("com.sun.org.apache.xerces.internal.jaxp.validation.XMLSchemaFactory", true);
                        break;
                    }
                    FactoryFinder.log("all things were tried, but none was found. bailing out.");
                    factory = null;
                    break;
                }
                URL url = (URL) iterator.next();
                FactoryFinder.log("looking into " + url);
                try {
                    String urlText = url.toExternalForm();
                    InputStream stream;
                    try {
                        stream = (InputStream) AccessController.doPrivileged(new OpenStreamAction(url, (byte) 4));
                    } catch (PrivilegedActionException e) {
                        throw (IOException) e.getException();
                    }
                    factory = finder.readServiceFile(schemaLanguage, urlText, stream);
                    if (factory != null) {
                        break;
                    }
                } catch (IOException e) {
                    if (FactoryFinder.debug) {
                        FactoryFinder.log("failed to read " + url);
                        e.printStackTrace();
                    }
                }
            }
        }
        if (factory != null) {
            FactoryFinder.log("factory '" + factory.getClass().getName() + "' was found for " + schemaLanguage);
            return factory;
        }
        FactoryFinder.log("unable to find a factory for ".concat(schemaLanguage));
        // Reached only when every step returned null: the failure goes to
        // Preconditions.failArgument with the language in the message, and null is returned if
        // that call comes back.
        Preconditions.failArgument(StringConcat.concat3("No SchemaFactory that implements the schema language specified by: ", schemaLanguage, " could be loaded"));
        return null;
    }

    /**
     * Bypasses the search: the named class is loaded through the given loader, or through the
     * context loader when the argument is null.
     */
    public static SchemaFactory newInstance(String schemaLanguage, String className, ClassLoader classLoader) {
        if (classLoader == null) {
            classLoader = (ClassLoader) AccessController.doPrivileged(new ContextClassLoaderAction((byte) 3));
        }
        FactoryFinder factoryFinder = new FactoryFinder(classLoader);
        SchemaFactory factory = factoryFinder.createInstance(className, false);
        if (factory != null) {
            // Unlike the search path, the language is checked here, so a factory that loads but
            // does not support it raises IllegalArgumentException instead of being returned.
            if (!factory.isSchemaLanguageSupported(schemaLanguage)) {
                throw new IllegalArgumentException("Factory " + factory.getClass().getName()
                        + " does not implement the schema language specified by: " + schemaLanguage);
            }
            return factory;
        }
        // A class that could not be instantiated reaches Preconditions.failArgument with both the
        // class name and the language in the message.
        Preconditions.failArgument(StringConcat.concat4("Factory ", className, " could not be loaded to implement the schema language specified by: ", schemaLanguage));
        return null;
    }

    public Schema newSchema(final File schema) {
        ErrorMessage source = new ErrorMessage();
        // The file becomes an absolute URI string with non-ASCII characters escaped, and that
        // string is the source text passed on through the single-source overload.
        source.text = schema.toURI().toASCIIString();
        return newSchema(source);
    }

    public Schema newSchema(final SchemaSource schema) {
        // Wraps one source in a one-element array, so every overload ends in the abstract array
        // method.
        return newSchema(new SchemaSource[]{schema});
    }

    public Schema newSchema(final URL schema) {
        // The URL's external form is used as the source text as it stands, with no further
        // escaping.
        String systemId = schema.toExternalForm();
        ErrorMessage source = new ErrorMessage();
        source.text = systemId;
        return newSchema(source);
    }
}
