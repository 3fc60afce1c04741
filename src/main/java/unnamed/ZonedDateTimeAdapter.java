/*
 * Converts values to and from JSON. Kind decides what the three adapter slots hold, so each branch
 * casts them to the types it needs, and a mismatched construction fails with ClassCastException.
 * For maps, the key and value slots hold other instances of this class whose secondAdapter does
 * the actual reading, and the third slot builds the empty map. In the default kind, reading simply
 * delegates to secondAdapter; only writing looks at the value's runtime type.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ZonedDateTimeAdapter extends TypeAdapter
{
    // 0: ZonedDateTime as a dateTime/offset/zone object, 1: map with key and value adapters,
    // otherwise: delegate chosen by the runtime type of the value
    public final byte kind;
    /**
     * Kind 0: the LocalDateTime adapter; kind 1: the key wrapper; other kinds: the factory used to
     * look up runtime-type adapters.
     */
    public final Object firstAdapter;
    /**
     * Kind 0: the offset adapter; kind 1: the value wrapper; other kinds: the adapter for the
     * declared type.
     */
    public final TypeAdapter secondAdapter;
    /**
     * Kind 0: the zone adapter; kind 1: the map constructor; other kinds: the declared Type.
     */
    public final Object thirdAdapter;
    
    public ZonedDateTimeAdapter(final Object firstAdapter, final TypeAdapter secondAdapter, final Object thirdAdapter, final byte kind) {
        super();
        this.kind = kind;
        this.firstAdapter = firstAdapter;
        this.secondAdapter = secondAdapter;
        this.thirdAdapter = thirdAdapter;
    }
    
    /**
     * Map variant: the key and value wrappers go into the first two slots and the constructor into
     * the third, with kind fixed to 1.
     */
    public ZonedDateTimeAdapter(final TypeFactory typeFactory, final ZonedDateTimeAdapter keyAdapter, final ZonedDateTimeAdapter valueAdapter, final ConstructionContext constructionContext) {
        super();
        this.kind = 1;
        this.firstAdapter = keyAdapter;
        this.secondAdapter = valueAdapter;
        this.thirdAdapter = constructionContext;
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) {
        final int kind = this.kind;
        Object keyedMap = null;
        Object dateTime = null;
        switch (kind) {
            default: {
                return this.secondAdapter.read(jsonReader);
            }
            case 0: {
                jsonReader.beginObject();
                ZoneId zone = null;
                ZoneOffset offset = null;
                // Fields may come in any order; names other than the three are skipped, and a
                // repeated name overwrites the earlier value.
                while (jsonReader.peek() != 4) {
                    final String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "zone": {
                            zone = (ZoneId)((TypeAdapter)this.thirdAdapter).read(jsonReader);
                            break;
                        }
                        case "offset": {
                            offset = (ZoneOffset)this.secondAdapter.read(jsonReader);
                            break;
                        }
                        case "dateTime": {
                            dateTime = (LocalDateTime)((NullSafeTypeAdapter)this.firstAdapter).read(jsonReader);
                            break;
                        }
                        default: {
                            jsonReader.skipValue();
                            break;
                        }
                    }
                }
                jsonReader.endObject();
                // The three fields are checked only after the whole object has been consumed, in
                // the order dateTime, offset, zone.
                JsonUtils.requireField(dateTime, "dateTime", jsonReader);
                final LocalDateTime localDateTime = (LocalDateTime)dateTime;
                JsonUtils.requireField(offset, "offset", jsonReader);
                final ZoneOffset zoneOffset = offset;
                JsonUtils.requireField(zone, "zone", jsonReader);
                // The instant comes from the local time plus the offset and is then moved into the
                // zone, so the zone's rules decide the result: 10:00 at +01:00 with zone UTC
                // yields 09:00Z.
                return ZonedDateTime.ofInstant(localDateTime, zoneOffset, zone);
            }
            case 1: {
                final int peek = jsonReader.peek();
                // A JSON null is consumed and null is returned, since keyedMap is still unset at
                // this point.
                if (peek == 9) {
                    jsonReader.nextNull();
                    return keyedMap;
                }
                final ConstructionContext constructionContext = (ConstructionContext)this.thirdAdapter;
                final Map component = (Map)constructionContext.construct();
                keyedMap = component;
                // Array form: each entry is itself an array holding the key and then the value.
                if (peek == 1) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginArray();
                        final TypeAdapter keyAdapter = ((ZonedDateTimeAdapter)this.firstAdapter).secondAdapter;
                        final Object read = keyAdapter.read(jsonReader);
                        // A duplicate key aborts the whole read and reports the path of the key
                        // just read, instead of letting the later value win.
                        if (component.containsKey(read)) {
                            final StringBuilder sb = new StringBuilder("Duplicate key '");
                            sb.append(read);
                            sb.append("'; at path ");
                            sb.append(jsonReader.getPreviousPath());
                            throw new AppRuntimeException(sb.toString());
                        }
                        // The value is read through the value wrapper's own secondAdapter, the
                        // same way the key is read.
                        component.put(read, ((ZonedDateTimeAdapter)this.secondAdapter).secondAdapter.read(jsonReader));
                        jsonReader.endArray();
                    }
                    jsonReader.endArray();
                    return component;
                }
                // Object form: property names are the keys, so each name must first be turned into
                // something the key adapter can read.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    DelegateResolver.secondInstance.getClass();
                    // turn the next property name into a value that the key adapter can read
                    if (jsonReader instanceof JsonElementReader) {
                        // For a tree-backed reader, the entry's value is pushed first and its name
                        // on top as a primitive. The key adapter then reads the name and the value
                        // adapter reads the value, with the path set to the name.
                        final JsonElementReader jsonElementReader = (JsonElementReader)jsonReader;
                        jsonElementReader.expect(5);
                        final Map.Entry entry = (Map.Entry)((Iterator)jsonElementReader.peekStack()).next();
                        final String s = (String)entry.getKey();
                        jsonElementReader.pathNames[jsonElementReader.stackSize - 1] = s;
                        jsonElementReader.push(entry.getValue());
                        jsonElementReader.push(new PrimitiveValue(s));
                    }
                    else {
                        int peeked;
                        // For a streaming reader, the cached peek is filled if it is empty, and a
                        // pending name token is relabelled so the key adapter reads the name as a
                        // plain value.
                        if ((peeked = jsonReader.peeked) == 0) {
                            peeked = jsonReader.doPeek();
                        }
                        switch (peeked) {
                            case 12: {
                                jsonReader.peeked = 8;
                                break;
                            }
                            case 13: {
                                jsonReader.peeked = 9;
                                break;
                            }
                            case 14: {
                                jsonReader.peeked = 10;
                                break;
                            }
                            default: {
                                // Anything other than a property name at this point is a syntax
                                // error.
                                throw jsonReader.syntaxError("a name");
                            }
                        }
                        jsonReader.pendingName = true;
                    }
                    final TypeAdapter keyAdapter2 = ((ZonedDateTimeAdapter)this.firstAdapter).secondAdapter;
                    final Object read2 = keyAdapter2.read(jsonReader);
                    if (component.containsKey(read2)) {
                        final StringBuilder sb2 = new StringBuilder("Duplicate key '");
                        sb2.append(read2);
                        sb2.append("'; at path ");
                        sb2.append(jsonReader.getPreviousPath());
                        throw new AppRuntimeException(sb2.toString());
                    }
                    component.put(read2, ((ZonedDateTimeAdapter)this.secondAdapter).secondAdapter.read(jsonReader));
                }
                jsonReader.endObject();
                return component;
            }
        }
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        final int kind = this.kind;
        final Object firstAdapter = this.firstAdapter;
        final Object thirdAdapter = this.thirdAdapter;
        TypeAdapter secondAdapter = this.secondAdapter;
        switch (kind) {
            default: {
                final Type declaredType = (Type)thirdAdapter;
                Type runtimeType;
                // For a non-null value, the value's own class replaces the declared type when that
                // type, or a wildcard's first upper bound, is a Class or type variable. Example:
                // declared Object with an Integer value gives runtime type Integer.
                if (o != null) {
                    Type boundType;
                    if (declaredType instanceof WildcardType) {
                        boundType = ((WildcardType)declaredType).getUpperBounds()[0];
                    }
                    else {
                        boundType = declaredType;
                    }
                    if (boundType instanceof Class || boundType instanceof TypeVariable) {
                        runtimeType = o.getClass();
                    }
                    else {
                        runtimeType = declaredType;
                    }
                }
                else {
                    runtimeType = declaredType;
                }
                // A new adapter is looked up only when the types differ. Identity comparison is
                // enough, because runtimeType is either declaredType itself or a class.
                if (runtimeType != declaredType) {
                    final TypeAdapter runtimeAdapter = ((HierFactory)firstAdapter).getAdapter(new TypeToken<>(runtimeType));
                    // A reflective runtime adapter is used only if the declared adapter, once
                    // unwrapped, is reflective too, so a custom declared adapter beats reflection.
                    // Any non-reflective runtime adapter always replaces it.
                    if (runtimeAdapter instanceof ReflectiveTypeAdapter) {
                        // keep the declared adapter unless it also ends up reflective
                        TypeAdapter current;
                        TypeAdapter delegate;
                        // Unwrapping stops when a delegate returns itself, which prevents an
                        // endless loop.
                        for (current = secondAdapter; current instanceof DelegatingTypeAdapter; current = delegate) {
                            delegate = ((DelegatingTypeAdapter)current).getDelegate();
                            if (delegate == current) {
                                break;
                            }
                        }
                        if (current instanceof ReflectiveTypeAdapter) {
                            secondAdapter = runtimeAdapter;
                        }
                    }
                    else {
                        secondAdapter = runtimeAdapter;
                    }
                }
                secondAdapter.write(jsonWriter, o);
                return;
            }
            case 1: {
                final Map value = (Map)o;
                if (value == null) {
                    jsonWriter.nullValue();
                    return;
                }
                jsonWriter.beginObject();
                for (final Map.Entry entry : (Set<Map.Entry>)value.entrySet()) {
                    // Keys are written with String.valueOf, so a null key becomes the name "null"
                    // and other keys use toString; no key adapter is involved when writing.
                    jsonWriter.name(String.valueOf(entry.getKey()));
                    ((ZonedDateTimeAdapter)secondAdapter).write(jsonWriter, entry.getValue());
                }
                jsonWriter.endObject();
                return;
            }
            case 0: {
                final ZonedDateTime dateTime = (ZonedDateTime)o;
                if (dateTime == null) {
                    jsonWriter.nullValue();
                    return;
                }
                // Written in the order dateTime, offset, zone, although reading accepts the fields
                // in any order.
                jsonWriter.beginObject();
                jsonWriter.name("dateTime");
                ((NullSafeTypeAdapter)firstAdapter).write(jsonWriter, dateTime.toLocalDateTime());
                jsonWriter.name("offset");
                secondAdapter.write(jsonWriter, dateTime.getOffset());
                jsonWriter.name("zone");
                ((TypeAdapter)thirdAdapter).write(jsonWriter, dateTime.getZone());
                jsonWriter.endObject();
                return;
            }
        }
    }
}
