/*
 * Holds one user row and turns it into ContentValues for an insert or update, with the date as
 * text in yyyy-MM-dd HH:mm:ss form.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateFormatter;

public class Uzytkownik implements Serializable {
    public Uzytkownik(Integer id, String nazwa, Date dtu, String id_ps, String opis_ps)
    {
        UZYTK_ID = id;
        UZYTK_NAZWA = nazwa;
        UZYTK_DTU = dtu;

        ID_PS = id_ps;
        OPIS_PS = opis_ps;
    }

    public Uzytkownik(Integer id, String nazwa, Date dtu)
    {
        // ID_PS and OPIS_PS stay null with this constructor.
        this(id, nazwa, dtu, null, null);
    }

    public Integer UZYTK_ID;
    public String UZYTK_NAZWA;
    public Date UZYTK_DTU;

    public String ID_PS;
    public String OPIS_PS;

    public ContentValues getContentValues(boolean includeId)
    {
        ContentValues contentValues = new ContentValues();

        // Leave includeId false when the database should assign the id. With true, a null UZYTK_ID
        // is put as an explicit null.
        if (includeId)
            contentValues.put("UZYTK_ID", UZYTK_ID);

        contentValues.put("UZYTK_NAZWA", UZYTK_NAZWA);
        // ID_PS and OPIS_PS are not part of the values written.
        contentValues.put("UZYTK_DTU",
                DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss",UZYTK_DTU));
        return contentValues;
    }



}
