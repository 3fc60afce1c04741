/*
 * Holds one person-type lookup record, filled from the current cursor row by the static factory.
 * STO_ID is the only numeric value. Every other column, including ALT_TYPU_OSOBY, WYROZNIK_MASKA
 * and the three TRYB_OBSLUGI_DOK_PRZ_ fields, is taken as raw text with no parsing or checks.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;

public class SlTypowOsob {
    public int STO_ID;
    /**
     * Same column name as ALT_TYPU_OSOBY in SlInformacjiPow, so records of both classes can be
     * matched on this value.
     */
    public String ALT_TYPU_OSOBY;
    public String NAZWA_TYPU_OSOBY;
    public String OPIS;
    public String RODZAJ_INFORMACJI;
    public String WYROZNIK_MASKA;
    public String TRYB_OBSLUGI_DOK_PRZ_KTH;
    public String TRYB_OBSLUGI_DOK_PRZ_MAG;
    public String TRYB_OBSLUGI_DOK_PRZ_NZ;

    public SlTypowOsob(int STO_ID, String ALT_TYPU_OSOBY, String NAZWA_TYPU_OSOBY, String OPIS, String RODZAJ_INFORMACJI, String WYROZNIK_MASKA, String TRYB_OBSLUGI_DOK_PRZ_KTH, String TRYB_OBSLUGI_DOK_PRZ_MAG, String TRYB_OBSLUGI_DOK_PRZ_NZ) {
        this.STO_ID = STO_ID;
        this.ALT_TYPU_OSOBY = ALT_TYPU_OSOBY;
        this.NAZWA_TYPU_OSOBY = NAZWA_TYPU_OSOBY;
        this.OPIS = OPIS;
        this.RODZAJ_INFORMACJI = RODZAJ_INFORMACJI;
        this.WYROZNIK_MASKA = WYROZNIK_MASKA;
        this.TRYB_OBSLUGI_DOK_PRZ_KTH = TRYB_OBSLUGI_DOK_PRZ_KTH;
        this.TRYB_OBSLUGI_DOK_PRZ_MAG = TRYB_OBSLUGI_DOK_PRZ_MAG;
        this.TRYB_OBSLUGI_DOK_PRZ_NZ = TRYB_OBSLUGI_DOK_PRZ_NZ;
    }

    /**
     * The cursor must sit on a row. Column order in the query does not matter because each value
     * is looked up by name, but every listed column must be present. A text column read through
     * getString can leave its field null.
     */
    public static SlTypowOsob SlTypowOsobFromCursor(Cursor c) {
        return new SlTypowOsob(c.getInt(c.getColumnIndex("STO_ID")),
                c.getString(c.getColumnIndex("ALT_TYPU_OSOBY")),
                c.getString(c.getColumnIndex("NAZWA_TYPU_OSOBY")),
                c.getString(c.getColumnIndex("OPIS")),
                c.getString(c.getColumnIndex("RODZAJ_INFORMACJI")),
                c.getString(c.getColumnIndex("WYROZNIK_MASKA")),
                c.getString(c.getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_KTH")),
                c.getString(c.getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_MAG")),
                c.getString(c.getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_NZ"))
        );
    }
}
