/*
 * Picks the stored adapter for a requested type by a kind tag. Kind 0 answers only for exactly
 * Number, and any other kind answers for exactly Calendar or GregorianCalendar. Every other type,
 * including subclasses, gets null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

public final class AdapterFactory2 implements TypeAdapterFactory2 {
    public final JsonAdapter delegate;
    /**
     * A value of 0 selects the Number case and any other value the Calendar case; toString names
     * the types only when this is exactly 1.
     */
    public final byte kind;

    public AdapterFactory2(JsonAdapter jsonAdapter, byte b) {
        this.kind = b;
        this.delegate = jsonAdapter;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1:
                // Casts delegate to TemporalTypeAdapter, so a kind-1 factory must hold one.
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + ((TemporalTypeAdapter) delegate) + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public final JsonAdapter create(Gson gson, TypeToken typeToken) {
        switch (kind) {
            case 0:
                Class cls = typeToken.rawType;
                if (cls == Number.class) {
                    return (NumberAdapter2) delegate;
                }
                return null;
            default:
                Class cls2 = typeToken.rawType;
                if (cls2 == Calendar.class || cls2 == GregorianCalendar.class) {
                    return (TemporalTypeAdapter) delegate;
                }
                return null;
        }
    }
}
