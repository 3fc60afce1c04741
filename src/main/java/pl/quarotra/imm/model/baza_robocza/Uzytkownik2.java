/*
 * Holds one user record (id, name, timestamp and an optional ID_PS/OPIS_PS pair) and turns it into
 * ContentValues keyed by column names equal to the field names; the three-argument constructor
 * leaves the pair null.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateFormatter;

public class Uzytkownik2 implements Serializable {
    public Integer UZYTK_ID;
    public String UZYTK_NAZWA;
    public Date UZYTK_DTU;
    public String ID_PS;
    public String OPIS_PS;

    public Uzytkownik2(Integer uzytkId, String uzytkNazwa, Date uzytkDatetime){
        this(uzytkId, uzytkNazwa, uzytkDatetime, null, null);
    }

    public Uzytkownik2(Integer uzytkId, String uzytkNazwa, Date uzytkDatetime, String idPs, String opisPs){
        this.UZYTK_ID = uzytkId;
        this.UZYTK_NAZWA = uzytkNazwa;
        this.UZYTK_DTU = uzytkDatetime;
        this.ID_PS = idPs;
        this.OPIS_PS = opisPs;
    }
    public ContentValues getContentValues(boolean ignorujPodstawke){
        ContentValues cv = new ContentValues();
        cv.put("UZYTK_ID", UZYTK_ID);
        cv.put("UZYTK_NAZWA", UZYTK_NAZWA);
        // The timestamp is stored as text in "yyyy-MM-dd HH:mm:ss" form rather than as a number.
        cv.put("UZYTK_DTU", DateFormatter.format("yyyy-MM-dd HH:mm:ss", this.UZYTK_DTU));
        // When ignorujPodstawke is true the two keys are left out of the ContentValues altogether,
        // not put as null.
        if (!ignorujPodstawke) {
            cv.put("ID_PS", ID_PS);
            cv.put("OPIS_PS", OPIS_PS);
        }
        return cv;
    }
}
