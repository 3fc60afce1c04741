/*
 * Acts as a Gson adapter factory driven by the ConverterFor annotation on a type's raw class.
 * Types without it get null, meaning no adapter from this factory. For annotated types, the class
 * named in the annotation is instantiated through constructorConstructor. The result is either
 * used directly as the adapter or, when it is a factory, asked for one. Factories are kept per raw
 * type in factoryCache, so repeated lookups reuse the first one stored.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterFactory implements TypeAdapterFactory2 {
    public final ConcurrentHashMap factoryCache;
    public final t9 constructorConstructor;
    public static final AssertingFactory DEFAULT_FACTORY = new AssertingFactory(0);

    static {
        new AssertingFactory(0);
    }

    public JsonAdapterFactory(t9 constructor) {
        this.constructorConstructor = constructor;
        this.factoryCache = new ConcurrentHashMap();
    }

    @Override
    public final er0 create(Gson gson, TypeToken typeToken) {
        ConverterFor converterFor = (ConverterFor) typeToken.getRawType().getAnnotation(ConverterFor.class);
        if (converterFor == null) {
            return null;
        }
        return createAdapter(this.constructorConstructor, gson, typeToken, converterFor, true);
    }

    /**
     * useCache controls whether a factory instance is shared through factoryCache; an instance
     * that is an adapter is never cached.
     */
    public final er0 createAdapter(t9 constructors, Gson gson, TypeToken typeToken, ConverterFor converterFor, boolean useCache) {
        TypeAdapterFactory2 typeAdapterFactory;
        er0 adapter;
        Class<?> value = converterFor.value();
        Object instance = constructors.I(TypeToken.get(value), true).c();
        boolean nullSafe = converterFor.nullSafe();
        boolean isAdapter = instance instanceof er0;
        if (isAdapter) {
            adapter = (er0) instance;
        } else if (instance instanceof TypeAdapterFactory2) {
            TypeAdapterFactory2 factory = (TypeAdapterFactory2) instance;
            if (useCache) {
                Class<?> cls = typeToken.getRawType();
                // putIfAbsent returns the factory already stored for this raw type, if any, and
                // that one is used instead of the new instance, so concurrent callers agree on a
                // single factory.
                typeAdapterFactory = (TypeAdapterFactory2) this.factoryCache.putIfAbsent(cls, factory);
                if (typeAdapterFactory != null) {
                    factory = typeAdapterFactory;
                }
            }
            typeAdapterFactory = factory;
            adapter = typeAdapterFactory.create(gson, typeToken);
        } else {
            // Anything that is neither kind is rejected, with a message naming both the instance's
            // class and the target type.
            StringBuilder sb = new StringBuilder("Invalid attempt to bind an instance of ");
            sb.append(instance.getClass().getName());
            sb.append(" as a @JsonAdapter for ");
            sb.append(ms0.k0(typeToken.getType()));
            sb.append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            throw new IllegalArgumentException(sb.toString());
        }
        if (adapter != null && nullSafe) {
            return adapter.a();
        }
        return adapter;
    }
}
