/*
 * Reads Java record metadata through reflection, without compiling against the record API. The
 * constructor looks up Class.isRecord, Class.getRecordComponents, RecordComponent.getName and
 * RecordComponent.getType once and caches them. Each method then invokes those cached Method
 * objects. On ReflectiveOperationException, every method reports the error through
 * ExceptionThrower.reportError and returns null or false.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordReflector extends ResourceUtil {
  public final Method isRecordMethod;
  public final Method getRecordComponentsMethod;
  public final Method componentNameMethod;
  public final Method componentTypeMethod;

  public RecordReflector() throws ClassNotFoundException, NoSuchMethodException {
    super(0);
    // Lookup failures here propagate as ClassNotFoundException or NoSuchMethodException, so an
    // instance exists only on a runtime where all four members were found.
    this.isRecordMethod = Class.class.getMethod("isRecord");
    this.getRecordComponentsMethod = Class.class.getMethod("getRecordComponents");
    Class<?> recordComponentClass = Class.forName("java.lang.reflect.RecordComponent");
    this.componentNameMethod = recordComponentClass.getMethod("getName");
    this.componentTypeMethod = recordComponentClass.getMethod("getType");
  }

  @Override
  public final String[] getRecordComponentNames(Class clazz) {
    try {
      // getRecordComponents returns components in record header order, so names[i] matches the
      // i-th declared component.
      Object[] components = (Object[]) getRecordComponentsMethod.invoke(clazz);
      String[] names = new String[components.length];
      for (int i = 0; i < components.length; i++) {
        names[i] = (String) componentNameMethod.invoke(components[i]);
      }
      return names;
    } catch (ReflectiveOperationException e) {
      ExceptionThrower.reportError("Unexpected ReflectiveOperationException occurred (Gson 2.15.0). To support Java records, reflection is utilized to read out information about records. All these invocations happens after it is established that records exist in the JVM. This exception is unexpected behavior.", e);
      // Reached only if reportError returns normally.
      return null;
    }
  }

  @Override
  public final boolean isRecord(Class clazz) {
    try {
      // invoke returns a boxed Boolean, and this cast unboxes it.
      return (boolean) isRecordMethod.invoke(clazz);
    } catch (ReflectiveOperationException e) {
      ExceptionThrower.reportError("Unexpected ReflectiveOperationException occurred (Gson 2.15.0). To support Java records, reflection is utilized to read out information about records. All these invocations happens after it is established that records exist in the JVM. This exception is unexpected behavior.", e);
      return false;
    }
  }

  @Override
  public final Method getAccessor(Class raw, Field field) {
    try {
      // A record accessor has the same name as its component and takes no parameters. getMethod
      // only finds public methods, including inherited ones.
      return raw.getMethod(field.getName());
    } catch (ReflectiveOperationException e) {
      ExceptionThrower.reportError("Unexpected ReflectiveOperationException occurred (Gson 2.15.0). To support Java records, reflection is utilized to read out information about records. All these invocations happens after it is established that records exist in the JVM. This exception is unexpected behavior.", e);
      return null;
    }
  }

  @Override
  public final Constructor getCanonicalConstructor(Class clazz) {
    try {
      Object[] components = (Object[]) getRecordComponentsMethod.invoke(clazz);
      Class[] fieldTypes = new Class[components.length];
      // The canonical constructor's parameter types equal the component types in header order. For
      // example, record P(int x, String y) gives getDeclaredConstructor(int.class, String.class).
      for (int i = 0; i < components.length; i++) {
        fieldTypes[i] = (Class) componentTypeMethod.invoke(components[i]);
      }
      // getDeclaredConstructor also finds non-public constructors, but the result is not made
      // accessible here.
      return clazz.getDeclaredConstructor(fieldTypes);
    } catch (ReflectiveOperationException e) {
      ExceptionThrower.reportError("Unexpected ReflectiveOperationException occurred (Gson 2.15.0). To support Java records, reflection is utilized to read out information about records. All these invocations happens after it is established that records exist in the JVM. This exception is unexpected behavior.", e);
      return null;
    }
  }
}
