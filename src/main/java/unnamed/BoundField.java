/*
 * Writes one named property of an object to a Gson JsonWriter. The value is read through a
 * getter-style Method when one is given, and through the reflected Field otherwise. The
 * constructor only stores its arguments plus the field's own name. writeField emits the JSON name
 * followed by whatever valueAdapter writes.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

public final class BoundField {
    public final Method accessor;
    public final TypeAdapter fallbackAdapter;
    public final Field field;
    public final String fieldName;
    public final boolean deserialized;
    public final boolean serialized;
    public final String name;
    public final TypeAdapter valueAdapter;

    public BoundField(String name, Field field, Method accessor, TypeAdapter valueAdapter,
            TypeAdapter fallbackAdapter, boolean serialized, boolean deserialized) {
        this.accessor = accessor;
        this.valueAdapter = valueAdapter;
        this.fallbackAdapter = fallbackAdapter;
        this.serialized = serialized;
        this.deserialized = deserialized;
        this.name = name;
        this.field = field;
        // field must not be null, because its name is read here. fieldName is the Java field name
        // and can differ from the JSON name held in name.
        this.fieldName = field.getName();
    }

    public final void writeField(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
        Object obj2;
        Method method = this.accessor;
        if (method != null) {
            try {
                // A null argument array makes invoke call the accessor with no arguments. An
                // exception thrown inside the accessor is unwrapped and rethrown as
                // AppRuntimeException with the original cause.
                obj2 = method.invoke(obj, null);
            } catch (InvocationTargetException e) {
                throw new AppRuntimeException("Accessor " + ReflectionHelper.describeAccessor(method, false) + " threw exception",
                        e.getCause());
            }
        } else {
            obj2 = this.field.get(obj);
        }
        // skip a value that refers back to its own owner
        if (obj2 == obj) {
            return;
        }
        // The name is written before the value, so valueAdapter has to write exactly one JSON
        // value to keep the object well formed.
        jsonWriter.name(this.name);
        this.valueAdapter.write(jsonWriter, obj2);
    }
}
