/*
 * Serializable holder of four values; toString joins them with commas, writing null strings as
 * null.
 */
package unnamed;

import java.io.Serializable;

public final class Record implements Serializable {
    public String code;
    public String name;
    public boolean flag;
    public String value;

    @Override
    public final String toString() {
        return String.join(",", code, name, String.valueOf(flag), value);
    }
}
