/*
 * A ParameterizedType built from an optional owner type, a raw class and type arguments, each
 * canonicalized through ApiException when it is built. The constructor copies the arguments array,
 * so later changes by the caller do not affect the instance. getActualTypeArguments hands out a
 * copy for the same reason. equals accepts any ParameterizedType and compares through
 * ApiException.typeEquals. hashCode combines the arguments, the raw type and the owner, so it
 * depends on the same three parts.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type ownerType, Class rawType, Type... typeArguments) {
    Objects.requireNonNull(rawType);
    // A raw class that is not static but has a declaring class is an inner class, so it needs an
    // owner type; a static nested or top-level class may have a null owner.
    if (ownerType == null && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null) {
      // the call above never returns normally
      Preconditions.throwIllegalArgument(rawType, "Must specify owner type for ");
      throw null;
    }
    this.ownerType = ownerType == null ? null : ApiException.canonicalize(ownerType);
    this.rawType = ApiException.canonicalize(rawType);
    this.typeArguments = (Type[]) typeArguments.clone();
    for (int t = 0, length = this.typeArguments.length; t < length; t++) {
      Objects.requireNonNull(this.typeArguments[t]);
      // Null and primitive arguments are rejected before canonicalizing, so every stored argument
      // is a non-null, non-primitive canonical type.
      ApiException.checkNotPrimitive(this.typeArguments[t]);

      this.typeArguments[t] = ApiException.canonicalize(this.typeArguments[t]);
    }
  }

  @Override 
  public final boolean equals(Object other) {
    return (other instanceof ParameterizedType)
      && ApiException.typeEquals(this, (ParameterizedType) other);
  }

  public final Type[] getActualTypeArguments() {
    return this.typeArguments.clone();
  }

  public final Type getOwnerType() {
    return this.ownerType;
  }

  public final Type getRawType() {
    return this.rawType;
  }

  @Override 
  public final int hashCode() {
    // XOR of the arguments' array hash, the raw type's hash and the owner's hash; a null owner
    // adds 0, so it leaves the result unchanged.
    int result = Arrays.hashCode(this.typeArguments),
       result2 = this.rawType.hashCode(), 
       result3 = result2 ^ result;
    Type type = this.ownerType;
  
    return result3 ^ ((type != null) ? type.hashCode() : 0);
  }

  @Override 
  public final String toString() {
    int length = this.typeArguments.length;

    // With no arguments, the text is just the raw type, with no angle brackets.
    if (length == 0) {
      return ApiException.typeToString(this.rawType);
    }
    // The buffer is sized at 30 characters per part. For example, two arguments give an initial
    // capacity of (2 + 1) * 30 = 90.
    StringBuilder str = new StringBuilder((length + 1) * 30);

    str.append(ApiException.typeToString(this.rawType));
    str.append("<");
    str.append(ApiException.typeToString(this.typeArguments[0]));
    int i = 1;
    
    while (i < length) {
      str.append(", ");
      str.append(ApiException.typeToString(this.typeArguments[i]));
      i++;
    }
    return str.append(">").toString();
  }
}
