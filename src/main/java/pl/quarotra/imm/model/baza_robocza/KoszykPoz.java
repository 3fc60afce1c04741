/*
 * Models one stored basket line, read from a database row by GetObjectFromCursor, turned back into
 * column values by getContentValues, or built fresh by CreateKoszykPoz2. Extra per-line
 * information travels as a JSON array string in KOSZ_POZ_DANE_EX. ParsujInfoDodatk turns that
 * string into a map keyed by info name, and SerializujInfoDodatk turns such a map back into the
 * string. For editing, the nested list type lays each info type out as a row pre-filled from an
 * existing map, and folds the edited rows back into a map that can be serialized.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.wspolne.BigDecUtils;

/**
 * KOSZ_ID, KOSZ_POZ_ID and ILOSC are declared again here and hide the superclass fields of the
 * same names; the constructor fills both copies, so code holding a superclass reference reads the
 * superclass copies.
 */
public class KoszykPoz extends KoszykPozTmpMutab implements Serializable {
    public final int KOSZ_POZ_ID;                  //(int PRIMARY KEY NOT NULL,
    public final int KOSZ_ID;                      //int NOT NULL,
    public final Date KOSZ_POZ_DTU;                //INT_DATETIME NOT NULL
    public final Date KOSZ_POZ_DTM;                //INT_DATETIME NOT NULL
    public final String ID_TOWARU;                 //TEXT NOT NULL,
    public final String NAZWA_TOWARU;              //TEXT,
    public final String SYMBOL;                    //TEXT,
    public String KOD_KRESKOWY;
    public final String SYMBOL_JED;              //TEXT,
    public BigDecimal ILOSC;        //INT_3MPP_STR
    public String KOSZ_POZ_UWAGI;                   //TEXT
    public final Integer LICZBA_EX;                  //int)
    public boolean CZY_ILOSC_ULAMKOWA;
    public int ID_TOW_KOSZ_IHURT;               //ID_TOW_KOSZ_IHURT int)
    public int ID_TOW_KOSZ_POZ_IHURT;           //ID_TOW_KOSZ_POZ_IHURT int)
    public String KOSZ_POZ_DANE_EX;       //KOSZYK_POZYCJE.KOSZ_POZ_DANE_EX
    /**
     * Parsed form of KOSZ_POZ_DANE_EX that getKOSZ_POZ_INFO_DODATK returns when set; while it is
     * null, that method parses the string instead.
     */
    protected KoszykPozInformacjeDodatkMapa KOSZ_POZ_INFO_DODATK = null;
    /**
     * May be null: the cursor reader keeps a NULL column as null, and getContentValues writes null
     * back rather than a number.
     */
    public BigDecimal ILOSC_PIERWOTNA;       //INT_3MPP_STR

    /**
     * Both timestamps are set to the current time, and remarks, LICZBA_EX and the extra-info JSON
     * are left null.
     */
    public static KoszykPoz CreateKoszykPoz2(int KOSZ_POZ_ID, int KOSZ_ID, String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL,
                                             String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC,
                                             boolean CZY_ILOSC_ULAMKOWA, BigDecimal ILOSC_PIERWOTNA) {
        return new KoszykPoz(
                KOSZ_POZ_ID, KOSZ_ID,
                new Date(), new Date(),
                ID_TOWARU, NAZWA_TOWARU, SYMBOL, KOD_KRESKOWY, SYMBOL_JED, BigDecUtils.UstawSkale3MPP(ILOSC), null,
                null, null, CZY_ILOSC_ULAMKOWA, ILOSC_PIERWOTNA);
    }

    public KoszykPoz(int KOSZ_POZ_ID, int KOSZ_ID, Date KOSZ_POZ_DTU, Date KOSZ_POZ_DTM,
                     String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL, String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC,
                     String KOSZ_POZ_UWAGI, Integer LICZBA_EX, String KOSZ_POZ_DANE_EX, boolean CZY_ILOSC_ULAMKOWA, BigDecimal ILOSC_PIERWOTNA) {
        // The superclass gets no product object and no barcode info; KOSZ_POZ_UWAGI doubles as its
        // UWAGI.
        super(KOSZ_ID, KOSZ_POZ_ID, null, ILOSC, KOSZ_POZ_UWAGI, null);
        this.KOSZ_POZ_ID = KOSZ_POZ_ID;
        this.KOSZ_ID = KOSZ_ID;
        this.KOSZ_POZ_DTU = KOSZ_POZ_DTU;
        this.KOSZ_POZ_DTM = KOSZ_POZ_DTM;
        this.ID_TOWARU = ID_TOWARU;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL = SYMBOL;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC = BigDecUtils.UstawSkale3MPP(ILOSC);
        this.KOSZ_POZ_UWAGI = KOSZ_POZ_UWAGI;
        this.LICZBA_EX = LICZBA_EX;
        this.CZY_ILOSC_ULAMKOWA = CZY_ILOSC_ULAMKOWA;
        this.KOSZ_POZ_DANE_EX = KOSZ_POZ_DANE_EX;
        this.ILOSC_PIERWOTNA = ILOSC_PIERWOTNA;
    }

    /**
     * A null string gives a null map, not an empty one. Entries are keyed by their
     * KOSZ_TYP_INFO_NAZWA, so when two entries share a name only the later one is kept, and
     * malformed JSON makes Gson throw. Example: an array with entries named DATA_WAZNOSCI and
     * CENA_WYPRZEDAZOWA yields a map with those two keys.
     */
    public static KoszykPozInformacjeDodatkMapa ParsujInfoDodatk(String KOSZ_POZ_DANE_EX) {
        if (KOSZ_POZ_DANE_EX == null) return null;
        KoszykPozInformacjeDodatkMapa mapa =
                                new KoszykPozInformacjeDodatkMapa();
        Gson gson = new Gson();
        KoszykPozInformacjaDodatkowa[] tly = gson.fromJson(KOSZ_POZ_DANE_EX, KoszykPozInformacjaDodatkowa[].class);
        for (KoszykPozInformacjaDodatkowa tl : tly) mapa.put(tl.KOSZ_TYP_INFO_NAZWA, tl);
        return mapa;
    }

    /**
     * Only the map's values are written, as a JSON array with each value under the name WARTOSC.
     * The keys are not written: ParsujInfoDodatk rebuilds them from each entry's
     * KOSZ_TYP_INFO_NAZWA, so a key that differs from that name does not survive the round trip. A
     * null map gives null.
     */
    public static String SerializujInfoDodatk(KoszykPozInformacjeDodatkMapa mapaTlInfoDodatkowych) {
        if (mapaTlInfoDodatkowych == null) return null;
        Gson gsonBuilder = new GsonBuilder().create();
        return gsonBuilder.toJson(mapaTlInfoDodatkowych.values().toArray(), KoszykPozInformacjaDodatkowa[].class);
    }

    /**
     * Reads the cursor's current row, looking each column up by name, so the query must select
     * every column named here. Dates go through Tools.stringToDateTime, the counterpart of the
     * writer in getContentValues. CZY_ILOSC_ULAMKOWA is true only for a stored 1. ILOSC_PIERWOTNA
     * is checked for NULL first, so a missing value stays null.
     */
    public static KoszykPoz GetObjectFromCursor(Cursor cursor) {
        return new KoszykPoz(
                cursor.getInt(cursor.getColumnIndex("KOSZ_POZ_ID")),
                cursor.getInt(cursor.getColumnIndex("KOSZ_ID")),
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("KOSZ_POZ_DTU"))),
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("KOSZ_POZ_DTM"))),
                cursor.getString(cursor.getColumnIndex("ID_TOWARU")),
                cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU")),
                cursor.getString(cursor.getColumnIndex("SYMBOL")),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                cursor.getString(cursor.getColumnIndex("SYMBOL_JED")),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC"))),
                cursor.getString(cursor.getColumnIndex("KOSZ_POZ_UWAGI")),
                cursor.getInt(cursor.getColumnIndex("LICZBA_EX")),
                cursor.getString(cursor.getColumnIndex("KOSZ_POZ_DANE_EX")),
                cursor.getInt(cursor.getColumnIndex("CZY_ILOSC_ULAMKOWA")) == 1,
                cursor.isNull(cursor.getColumnIndex("ILOSC_PIERWOTNA")) ? null :
                        BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_PIERWOTNA")))
        );
    }

    /**
     * A fresh parse is not stored in KOSZ_POZ_INFO_DODATK, so each such call gives a new map.
     * Edits to that map reach the database only after SerializujInfoDodatk writes it back into
     * KOSZ_POZ_DANE_EX.
     */
    public HashMap<String, KoszykPozInformacjaDodatkowa> getKOSZ_POZ_INFO_DODATK(boolean parsuj) {
        // zwraca zapamiętaną mapę, chyba że wymuszono ponowne parsowanie json z KOSZ_POZ_DANE_EX
        if ((KOSZ_POZ_INFO_DODATK != null) && (!parsuj)) return KOSZ_POZ_INFO_DODATK;
        return ParsujInfoDodatk(this.KOSZ_POZ_DANE_EX);
    }

    /**
     * Mirrors GetObjectFromCursor column for column; with bez_id true KOSZ_POZ_ID is left out, so
     * the key is neither supplied nor changed. Only this class's own fields are written, not the
     * superclass's UWAGI, product or barcode objects, and the extra info goes out only as the
     * current KOSZ_POZ_DANE_EX string.
     */
    public ContentValues getContentValues(boolean bez_id) {
        ContentValues cv = new ContentValues();
        if (!bez_id) cv.put("KOSZ_POZ_ID", this.KOSZ_POZ_ID);
        cv.put("KOSZ_ID", this.KOSZ_ID);
        cv.put("KOSZ_POZ_DTU", Tools.dateTimeToString(this.KOSZ_POZ_DTU));
        cv.put("KOSZ_POZ_DTM", Tools.dateTimeToString(this.KOSZ_POZ_DTM));
        cv.put("ID_TOWARU", this.ID_TOWARU);
        cv.put("NAZWA_TOWARU", this.NAZWA_TOWARU);
        cv.put("SYMBOL", this.SYMBOL);
        cv.put("KOD_KRESKOWY", this.KOD_KRESKOWY);
        cv.put("SYMBOL_JED", this.SYMBOL_JED);
        cv.put("ILOSC", BigDecUtils.UstawSkale3MPP(this.ILOSC).toString());
        cv.put("KOSZ_POZ_UWAGI", this.KOSZ_POZ_UWAGI);
        cv.put("LICZBA_EX", this.LICZBA_EX);
        cv.put("KOSZ_POZ_DANE_EX", this.KOSZ_POZ_DANE_EX);
        cv.put("CZY_ILOSC_ULAMKOWA", this.CZY_ILOSC_ULAMKOWA ? 1 : 0);
        cv.put("ILOSC_PIERWOTNA", this.ILOSC_PIERWOTNA == null ? null : BigDecUtils.UstawSkale3MPP(this.ILOSC_PIERWOTNA).toString());
        return cv;
    }

    public static class KoszykPozInformacjeDodatkMapa extends HashMap<String, KoszykPozInformacjaDodatkowa> implements Serializable {
    }

    public static class KoszykPozInformacjeDodatkoweLista extends ArrayList<HashMap<String, Object>> implements Serializable {
        /**
         * Makes one row per type in listaTypow order, except the types skipped for the barcode's
         * batch kind. Each row holds display strings (the required flag becomes wymagany or
         * opcjonalny, and TK_INFO_ID becomes text), the type object under OBIEKT, and any value
         * already set for that name, otherwise null. Example: batch kind S with types
         * CENA_WYPRZEDAZOWA and DATA_WAZNOSCI yields only the DATA_WAZNOSCI row, while a null
         * kodkreskInfo keeps both.
         */
        public static KoszykPozInformacjeDodatkoweLista StworzListe(
                ArrayList<TypKoszykaInfoDodatk> listaTypow,
                HashMap<String, KoszykPozInformacjaDodatkowa> mapaUstawienGdyDostepne,
                IKodKreskowy kodkreskInfo
        ) {

            KoszykPozInformacjeDodatkoweLista lista = new KoszykPozInformacjeDodatkoweLista();
            for (TypKoszykaInfoDodatk dane : listaTypow) {
                // dla partii "S" pomijamy cenę wyprzedażową, dla partii "W" datę ważności
                if (kodkreskInfo != null)
                    if (
                            (kodkreskInfo.getRODZAJ_PARTII().equals("S") && dane.KOSZ_TYP_INFO_NAZWA.equals("CENA_WYPRZEDAZOWA")) ||
                                    (kodkreskInfo.getRODZAJ_PARTII().equals("W") && dane.KOSZ_TYP_INFO_NAZWA.equals("DATA_WAZNOSCI"))
                    )
                        continue;
                HashMap<String, Object> map = new HashMap<>();
                map.put("KOSZ_TYP_INFO_NAZWA", dane.KOSZ_TYP_INFO_NAZWA);
                map.put("KOSZ_TYP_INFO_OPIS", dane.KOSZ_TYP_INFO_OPIS);
                map.put("KOSZ_TYP_INFO_WYMAGANY", dane.KOSZ_TYP_INFO_WYMAGANY ? "wymagany" : "opcjonalny");
                map.put("KOSZ_TYP_INFO_TYP", dane.KOSZ_TYP_INFO_TYP);
                map.put("KOSZ_TYP_ID", dane.KOSZ_TYP_ID);
                map.put("TK_INFO_ID", String.valueOf(dane.TK_INFO_ID));
                map.put("OBIEKT", dane);
                if (mapaUstawienGdyDostepne != null && mapaUstawienGdyDostepne.containsKey(dane.KOSZ_TYP_INFO_NAZWA))
                    map.put("KOSZ_TYP_INFO_WARTOSC", mapaUstawienGdyDostepne.get(dane.KOSZ_TYP_INFO_NAZWA).Wartosc);
                else
                    map.put("KOSZ_TYP_INFO_WARTOSC", null);
                lista.add(map);
            }
            return lista;
        }

        /**
         * Pairs each row's OBIEKT with its current KOSZ_TYP_INFO_WARTOSC, which must be a String
         * or null because it is cast. Rows skipped by StworzListe are absent, and rows sharing a
         * name keep only the last.
         */
        public KoszykPozInformacjeDodatkMapa ZwrocMapeInfoDodatk() {
            KoszykPozInformacjeDodatkMapa mapaUstawienInfDodatk = new KoszykPozInformacjeDodatkMapa();
            for (HashMap<String, Object> dane : this) {
                KoszykPozInformacjaDodatkowa obiekt =
                        new KoszykPozInformacjaDodatkowa(
                                (TypKoszykaInfoDodatk) dane.get("OBIEKT"),
                                (String) dane.get("KOSZ_TYP_INFO_WARTOSC")
                        );
                mapaUstawienInfDodatk.put(
                        (String) dane.get("KOSZ_TYP_INFO_NAZWA"),
                        obiekt
                );
            }
            return mapaUstawienInfDodatk;
        }
    }

    /**
     * An info type together with the value chosen for it, which Gson reads and writes under the
     * name WARTOSC.
     */
    public static class KoszykPozInformacjaDodatkowa extends TypKoszykaInfoDodatk implements Serializable {
        @SerializedName("WARTOSC")
        public String Wartosc;

        /**
         * Copies every field of parent, which must therefore not be null.
         */
        public KoszykPozInformacjaDodatkowa(TypKoszykaInfoDodatk parent, String Wartosc) {
            super(
                    parent.TK_INFO_ID,
                    parent.KOSZ_TYP_ID,
                    parent.KOSZ_TYP_INFO_NAZWA,
                    parent.KOSZ_TYP_INFO_TYP,
                    parent.KOSZ_TYP_INFO_OPIS,
                    parent.KOSZ_TYP_INFO_WYMAGANY
            );
            this.Wartosc = Wartosc;
        }
    }
}
