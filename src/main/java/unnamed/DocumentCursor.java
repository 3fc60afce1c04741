/*
 * Cursor wrapper that maps the current row of a control-document query into a ControlDocumentRow.
 * Each column is looked up by name, and three timestamp columns and one date column are parsed
 * with fixed patterns. The method returns null when the cursor is positioned before the first row
 * or after the last one, so the query feeding it must select every named column.
 */
package unnamed;

import android.database.Cursor;

public final class DocumentCursor extends RowCursor {
   @Override
   public final ControlDocumentRow readDocumentItem() {
      // Positions outside the rows yield null instead of a cursor exception, so callers can read
      // right after a query or past the end.
      if (!this.isBeforeFirst() && !this.isAfterLast()) {
         // Lookups are by name, so the column order in the SELECT does not matter, but a missing
         // column gives index -1.
         int dkId = this.getInt(this.getColumnIndex("DK_ID"));
         String altDokMag = this.getString(this.getColumnIndex("ALT_DOK_MAG"));
         String numer = this.getString(this.getColumnIndex("NUMER"));
         String numerZewn = this.getString(this.getColumnIndex("NUMER_ZEWN"));
         String codeID = this.getString(this.getColumnIndex("KOD_KRESKOWY"));

         // Arguments must follow the ControlDocumentRow constructor order; timestamps parse as
         // "yyyy-MM-dd HH:mm:ss", DATA as date-only "yyyy-MM-dd".
         return new ControlDocumentRow(
            dkId,
            altDokMag,
            numer,
            numerZewn,
            this.getInt(this.getColumnIndex("NR_DOK")),
          codeID,
            this.getString(this.getColumnIndex("SYMBOL_KWITU")),
            this.getString(this.getColumnIndex("OPERACJA")),
            this.getString(this.getColumnIndex("CZY_PRZESUNIECIE")),
            this.getString(this.getColumnIndex("ODBIORCA_DOKUMENTU")),
            DateFormatter.parseDate(this.getString(this.getColumnIndex("DATA_WYSTAWIENIA")), "yyyy-MM-dd HH:mm:ss"),
            DateFormatter.parseDate(this.getString(this.getColumnIndex("DATA")), "yyyy-MM-dd"),
            this.getString(this.getColumnIndex("ID_MAGAZYNU")),
            this.getString(this.getColumnIndex("ID_MAGAZYNU_DEST")),
            this.getString(this.getColumnIndex("KTH_NAZWA_PELNA")),
            DateFormatter.parseDate(this.getString(this.getColumnIndex("DATA_IMPORTU")), "yyyy-MM-dd HH:mm:ss"),
            this.getString(this.getColumnIndex("STATUS_KONTROLI")),
            this.getString(this.getColumnIndex("WYNIK_KONTROLI_WYD")),
            DateFormatter.parseDate(this.getString(this.getColumnIndex("DATA_WYSLANIA")), "yyyy-MM-dd HH:mm:ss"),
            this.getString(this.getColumnIndex("KOMENTARZ")),
            this.getString(this.getColumnIndex("ZAMOWIENIE")),
            this.getString(this.getColumnIndex("ADRES_DOSTAWY")),
            this.getString(this.getColumnIndex("ALT_DOK_MAG_PARENT")),
            this.getInt(this.getColumnIndex("LICZBA_POZYCJI"))
         );
      } else {
         return null;
      }
   }

   public DocumentCursor(Cursor cursor) {
      super(cursor);
   }
}
