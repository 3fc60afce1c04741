package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // A null component type is rejected up front. The normalized form is stored, so equality
        // and hashing see one canonical type.
        Objects.requireNonNull(componentType);
        this.componentType = GenericTypes.normalize(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object other) {
        // Equality holds with any matching GenericArrayType, not only with this class.
        return other instanceof GenericArrayType && GenericTypes.sameType(this, (GenericArrayType) other);
    }

    @Override
    public int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        return GenericTypes.typeName(componentType) + "[]";
    }
}
