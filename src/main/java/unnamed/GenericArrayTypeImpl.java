/*
 * Gson-compatible GenericArrayType that keeps a canonicalized component type, so an instance
 * equals any GenericArrayType whose component type Gson treats as equal.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        Objects.requireNonNull(componentType);
        // Null is rejected before canonicalizing; canonicalizing makes equals and hashCode
        // independent of which Type implementation was passed in.
        this.componentType = $Gson$Types.canonicalize(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GenericArrayType && $Gson$Types.equals(this, (GenericArrayType) other);
    }

    @Override
    public int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        // For example, a List<String> component prints as java.util.List<java.lang.String>[].
        return $Gson$Types.typeToString(componentType) + "[]";
    }
}
