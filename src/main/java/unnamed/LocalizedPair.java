/*
 * A serializable pair of strings whose toString localizes each part through DataUtils and joins
 * them as "first : second".
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

public final class LocalizedPair implements Serializable {
    public String first;
    public String second;

    @Override
    public final String toString() {
        Locale.getDefault();
        return DataUtils.localize(this.first) + " : " + DataUtils.localize(this.second);
    }
}
