/*
 * Serializable holder of a size, file date, flag and raw table map, shown by toString as an HTML
 * fragment.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class DatabaseInfo implements Serializable {
    public boolean flag;
    public long size;
    public String fileDate;
    public HashMap tables;

    @Override
    public final String toString() {
        // The first bold value is always the literal text null, and flag and tables are not
        // printed.
        return "InfoBazy<b>null</b><br/>Rozmiar:<b>" + this.size + "</b><br/>DataPliku:<b>" + this.fileDate + "</b><br/>";
    }
}
