/*
 * Holds one TPD basket row as a serializable value whose fields are final except positions, and
 * builds its display label. fromCursor reads the cursor's current row by column name, parses both
 * timestamps with the pattern yyyy-MM-dd HH:mm:ss, and passes everything to the constructor, which
 * accepts only the type codes P, D and K. label maps a type code to its prefix and appends the
 * formatted date.
 */
package unnamed;

import android.database.CursorWrapper;
import android.util.Log;

import java.io.Serializable;
import java.util.Date;

public class BasketTpd implements Serializable {
   public final int ktpdId;
   public final String typ;
   public final String nazwa;
   public final Date created;
   public final Date sent;
   public int positions;

   public BasketTpd(int pId, String pTyp, String pNazwa, Date pCreated, Date pSent, int pPositions) {
      this.positions = -1;
      this.ktpdId = pId;
      // Any other code, including null, is stored as null, so callers must expect a null typ.
      if (pTyp != null && (pTyp.equals("P") || pTyp.equals("D") || pTyp.equals("K"))) {
         this.typ = pTyp;
      } else {
         this.typ = null;
      }

      this.nazwa = pNazwa;
      this.created = pCreated;
      this.sent = pSent;
      this.positions = pPositions;
   }

   public static String label(String type, Date date) {
      String prefix;
      switch (type) {
         case "D":
            prefix = "Dezintegracja TPD";
            break;
         case "K":
            prefix = "Koszyk TPD";
            break;
         case "P":
            prefix = "Przyjazd TPD";
            break;
         // Unknown codes get "NN". For example, "K" yields "Koszyk TPD", then one space, then the
         // date as yyyy-MM-dd HH:mm:ss.
         default:
            prefix = "NN";
      }

      return prefix + " " + DateFormatter.format("yyyy-MM-dd HH:mm:ss", date);
   }

   public static BasketTpd fromCursor(CursorWrapper c) {
      // The cursor must sit on a row. A null cursor, or one before the first or after the last
      // row, is logged and gives null instead of an exception.
      if (c != null && !c.isBeforeFirst() && !c.isAfterLast()) {
         int id = c.getInt(c.getColumnIndex("KTPD_ID"));
         String typ = c.getString(c.getColumnIndex("KTPD_TYP"));
         String nazwa = c.getString(c.getColumnIndex("KTPD_NAZWA"));
         String createdText = c.getString(c.getColumnIndex("KTPD_DTU"));
         Date created = DateFormatter.parse(createdText, "yyyy-MM-dd HH:mm:ss");
         String sentText = c.getString(c.getColumnIndex("KTPD_DT_WYSLANIA"));
         Date sent = DateFormatter.parse(sentText, "yyyy-MM-dd HH:mm:ss");
         int positions = c.getInt(c.getColumnIndex("LICZBA_POZYCJI"));
         return new BasketTpd(id, typ, nazwa, created, sent, positions);
      } else {
         Log.e("KoszykTPD", "Kursor jest nieprawidłowy");
         return null;
      }
   }
}
