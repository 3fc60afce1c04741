/*
 * Gson instance creator that builds objects through a reflected allocation method, passing the
 * class and a stored constructor id, after rejecting types that Base64Utils reports as
 * non-instantiable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.google.gson.InstanceCreator;

public final class ReflectiveUnsafeAllocator extends InstanceCreator {

   public final Method allocateMethod;
   public final int constructorId;

   public ReflectiveUnsafeAllocator(int constructorId, Method allocateMethod) {
      super();
      this.allocateMethod = allocateMethod;
      this.constructorId = constructorId;
   }


   @Override
   public final Object newInstance(Class clazz) throws IllegalAccessException, InvocationTargetException {
      String reason = Base64Utils.getNonInstantiableReason(clazz);
      // A non-null reason aborts with an AssertionError that carries it.
      if (reason != null) {
         throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
      }


      // The null receiver means allocateMethod must be static.
      return allocateMethod.invoke(null, new Object[] {clazz, constructorId});
   }
}
