/*
 * Gson instance creator that builds objects by reflectively calling a stored Method on a stored
 * receiver. The class to build is passed as the only argument, and the type is first checked to be
 * instantiable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.google.gson.InstanceCreator;

public final class ReflectiveAllocator extends InstanceCreator
{
    public final Method method;
    public final Object receiver;
    
    public ReflectiveAllocator(final Method method, final Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }
    
    @Override
    public final Object newInstance(final Class clazz) throws IllegalAccessException, InvocationTargetException {
        // checkInstantiable returns a reason string when the class cannot be instantiated. Null
        // lets creation go ahead, and anything else becomes an AssertionError carrying that
        // reason.
        final String reason = BinaryBitmap.checkInstantiable(clazz);
        if (reason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
        }
        // Reflection failures surface as IllegalAccessException or InvocationTargetException from
        // invoke.
        return this.method.invoke(this.receiver, clazz);
    }
}
