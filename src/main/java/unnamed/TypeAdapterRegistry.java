/*
 * Assembles an ordered, unmodifiable list of adapter factories. The object and number-policy
 * entries and the excluder come first, then any registered factories in reverse order, then
 * adapters for primitives and common JDK types, an optional java.time factory and SQL types. The
 * config, cache and reflective factories come last. Every configuration field is final and holds
 * its default and the factory lists start empty, so the shared instance builds defaultFactories
 * once during class initialization. Static fields initialize in textual order, so defaultFactories
 * must stay declared after emptyConfig, defaultContext and instance.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import com.google.gson.TypeAdapter;
import com.google.gson.FieldNamingPolicy;

public final class TypeAdapterRegistry {
    public static final FieldNamingPolicy defaultNamingPolicy = FieldNamingPolicy.IDENTITY;
    public static final int defaultIndentSize = 1;
    public static final int defaultFieldLevel = 1;
    public static final int defaultLongSerializationPolicy = 2;
    public static final BinaryBitmap emptyConfig = new BinaryBitmap(Collections.EMPTY_MAP, Collections.EMPTY_LIST, (byte) 12, false);
    public static final JsonAdapterFactory defaultContext = new JsonAdapterFactory(emptyConfig);
    public final Excluder excluder = Excluder.DEFAULT;
    public final int indentSize = defaultIndentSize;
    public final HashMap typeMap = new HashMap();
    public final ArrayList factories = new ArrayList();
    public final ArrayList hierarchyFactories = new ArrayList();
    public final FieldNamingPolicy namingPolicy = defaultNamingPolicy;
    public final int fieldLevel = defaultFieldLevel;
    public final int longSerializationPolicy = defaultLongSerializationPolicy;
    /**
     * Copied into an immutable snapshot for the reflective factory, so later changes to the deque
     * are not seen by it.
     */
    public final ArrayDeque pendingRefs = new ArrayDeque();
    public static final TypeAdapterRegistry instance = new TypeAdapterRegistry();
    public static final List defaultFactories = instance.createFactories(emptyConfig, defaultContext);

    /**
     * Empty input gives the shared empty list and one element a singleton, read by get(0) for
     * lists and by iterator otherwise. More elements give an unmodifiable copy, e.g. a deque of a
     * and b becomes the fixed list [a, b].
     */
    public static List toUnmodifiableList(AbstractCollection abstractCollection) {
        if (abstractCollection.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        if (abstractCollection.size() == 1) {
            return Collections.singletonList(abstractCollection instanceof List ? ((List) abstractCollection).get(0) : abstractCollection.iterator().next());
        }
        return Collections.unmodifiableList(Arrays.asList(abstractCollection.toArray()));
    }

    public final List createFactories(BinaryBitmap decodingConfig, JsonAdapterFactory cache) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(BuiltinTypeAdapters.OBJECT);
        // fieldLevel is final and equal to the default, so NumberPolicies.DEFAULT is the entry
        // taken here.
        arrayList.add(this.fieldLevel == defaultFieldLevel ? NumberPolicies.DEFAULT : new ConfiguredNumberPolicy(this.fieldLevel));
        arrayList.add(this.excluder);
        ArrayList arrayList2 = this.factories;
        if (!arrayList2.isEmpty()) {
            // Reversed on a copy so the last registered factory comes first, leaving the stored
            // list unchanged.
            ArrayList arrayList3 = new ArrayList(arrayList2);
            Collections.reverse(arrayList3);
            arrayList.addAll(arrayList3);
        }
        ArrayList arrayList4 = this.hierarchyFactories;
        if (!arrayList4.isEmpty()) {
            ArrayList arrayList5 = new ArrayList(arrayList4);
            Collections.reverse(arrayList5);
            arrayList.addAll(arrayList5);
        }
        List list = SqlTypeRegistry.sqlTypes;
        // Shared by the AtomicLong and AtomicLongArray adapters below, which differ only in the
        // builder's byte argument.
        TypeAdapter typeAdapter = BuiltinTypeAdapters.LONG;
        arrayList.add(BuiltinTypeAdapters.STRING);
        arrayList.add(BuiltinTypeAdapters.BOOLEAN);
        arrayList.add(BuiltinTypeAdapters.BYTE);
        arrayList.add(BuiltinTypeAdapters.SHORT);
        arrayList.add(BuiltinTypeAdapters.INTEGER);
        // Primitive and boxed long resolve to the same adapter; double and float follow the same
        // scheme.
        arrayList.add(new PrimitiveTypeAdapterFactory(Long.TYPE, Long.class, BuiltinTypeAdapters.LONG));
        arrayList.add(new PrimitiveTypeAdapterFactory(Double.TYPE, Double.class, BuiltinTypeAdapters.DOUBLE));
        arrayList.add(new PrimitiveTypeAdapterFactory(Float.TYPE, Float.class, BuiltinTypeAdapters.FLOAT));
        int i = this.longSerializationPolicy;
        // As with fieldLevel, the default policy value selects the shared DEFAULT_ADAPTER.
        arrayList.add(i == defaultLongSerializationPolicy ? NumberAdapter2.DEFAULT_ADAPTER : new AdapterFactory2(new NumberAdapter2(i), (byte) 0));
        arrayList.add(BuiltinTypeAdapters.NUMBER);
        arrayList.add(BuiltinTypeAdapters.CHARACTER);
        NullSafeTypeAdapter build = new AdapterBuilder(typeAdapter, (byte) 1).build();
        arrayList.add(new TypeAdapterFactory(AtomicLong.class, build, (byte) 0));
        arrayList.add(new TypeAdapterFactory(AtomicLongArray.class, new AdapterBuilder(typeAdapter, (byte) 0).build(), (byte) 0));
        arrayList.add(BuiltinTypeAdapters.ATOMIC_INTEGER);
        arrayList.add(BuiltinTypeAdapters.ATOMIC_BOOLEAN);
        arrayList.add(BuiltinTypeAdapters.URL);
        arrayList.add(BuiltinTypeAdapters.URI);
        arrayList.add(BuiltinTypeAdapters.INET_ADDRESS);
        arrayList.add(BuiltinTypeAdapters.UUID);
        arrayList.add(BuiltinTypeAdapters.CURRENCY);
        arrayList.add(BuiltinTypeAdapters.LOCALE);
        arrayList.add(BuiltinTypeAdapters.STRING_BUILDER);
        arrayList.add(BuiltinTypeAdapters.BIT_SET);
        arrayList.add(BuiltinTypeAdapters.ENUM);
        arrayList.add(BuiltinTypeAdapters.BIG_DECIMAL);
        arrayList.add(BuiltinTypeAdapters.BIG_INTEGER);
        arrayList.add(BuiltinTypeAdapters.CLASS);
        arrayList.add(DateTypeAdapter.FACTORY);
        arrayList.add(BuiltinTypeAdapters.CALENDAR);
        // Optional factory, only added when its class can be loaded and instantiated
        JavaTimeAdapterFactory temporalFactory = null;
        try {
            // Reading this field forces JavaTimeAdapters to load and initialize, so a LinkageError
            // is raised inside the try and leaves the factory out.
            TemporalAdapter temporal = JavaTimeAdapters.TEMPORAL;
            JavaTimeAdapters.class.getDeclaredConstructor().newInstance();
            temporalFactory = JavaTimeAdapters.FACTORY;
        } catch (ReflectiveOperationException unused) {
        } catch (LinkageError unused2) {
        }
        if (temporalFactory != null) {
            arrayList.add(temporalFactory);
        }
        arrayList.addAll(SqlTypeRegistry.sqlTypes);
        arrayList.add(ToNumberFactories.DEFAULT);
        arrayList.add(BuiltinTypeAdapters.JSON_ELEMENT);
        arrayList.add(new ConfigFactory(decodingConfig, (byte) 0));
        arrayList.add(new ConfigFactory(decodingConfig, (byte) 1));
        // The cache passed in appears both as a factory of its own and inside the reflective
        // factory below.
        arrayList.add(cache);
        arrayList.add(BuiltinTypeAdapters.TYPE_VARIABLE);
        // The reflective factory comes last and receives the config, indent size, excluder, cache
        // and a snapshot of pendingRefs.
        arrayList.add(new ReflectiveFactory(decodingConfig, this.indentSize, this.excluder, cache, toUnmodifiableList(this.pendingRefs)));
        arrayList.trimToSize();
        // Trimmed and wrapped, so callers get a fixed list that cannot be changed.
        return Collections.unmodifiableList(arrayList);
    }
}
