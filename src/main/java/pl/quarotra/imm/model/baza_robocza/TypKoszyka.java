/*
 * Holds one basket type read from a cursor and builds basket names from its format string by
 * filling placeholders with parts of a date and a number. The nested enum lists the fixed basket
 * kinds. Each kind is tied to a short code, can be looked up by that code, and has a yes/no check.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;

import pl.quarotra.imm.Tools;

public class TypKoszyka implements Serializable {
    public final int TK_ID;
    public final String KOSZ_TYP_ID;			    //Id typu koszyka
    public final String KOSZ_TYP_NAZWA;			//Nazwa typu koszyka
    public final String KOSZ_TYP_OPIS;			//Opis typu koszyka
    /**
     * Template containing brace tokens such as {DATA} or {NUMER}; GenerujNazweKoszyka fills it in.
     */
    public final String KOSZ_TYP_FORMAT_NAZWY;	//Format nazwy koszyka
    public final String KOSZ_TYP_DANE_EX;		//Dane ekstra

    public TypKoszyka(int tk_id, String koszTypId, String koszTypNazwa, String koszTypOpis, String koszTypFormatNazwy, String koszTypDaneEx) {
        this.TK_ID = tk_id;
        this.KOSZ_TYP_ID = koszTypId;
        this.KOSZ_TYP_NAZWA = koszTypNazwa;
        this.KOSZ_TYP_OPIS = koszTypOpis;
        this.KOSZ_TYP_FORMAT_NAZWY = koszTypFormatNazwy;
        this.KOSZ_TYP_DANE_EX = koszTypDaneEx;
    }

    /**
     * Builds a type that does not come from a row: TK_ID is -1, KOSZ_TYP_ID and KOSZ_TYP_DANE_EX
     * are null, and only the name, description and format are set.
     */
    public static TypKoszyka generateTypKoszyka(String koszTypNazwa, String koszTypOpis, String koszFormatNazwy) {
        return new TypKoszyka(-1, null, koszTypNazwa, koszTypOpis, koszFormatNazwy, null);
    }

    /**
     * Reads the current cursor row, finding each column by name, so the cursor must already sit on
     * a row.
     */
    public static TypKoszyka GetObjectFromCursor(Cursor c) {
        return new TypKoszyka(
                c.getInt(c.getColumnIndex("TK_ID")),
                c.getString(c.getColumnIndex("KOSZ_TYP_ID")),
                c.getString(c.getColumnIndex("KOSZ_TYP_NAZWA")),
                c.getString(c.getColumnIndex("KOSZ_TYP_OPIS")),
                c.getString(c.getColumnIndex("KOSZ_TYP_FORMAT_NAZWY")),
                c.getString(c.getColumnIndex("KOSZ_TYP_DANE_EX"))
        );
    }

    @Override
    public String toString() {
        return this.KOSZ_TYP_NAZWA;
    }


    /**
     * Replaces each known token with the date formatted by Tools.dateToString in the pattern
     * shown, and {NUMER} with the number. A null date turns every date token into an empty string,
     * and a null number does the same for {NUMER}. Matching is case-sensitive, so {MM} uses
     * pattern MM and {mm} uses mm. Unknown tokens stay in the text. Each token ends in "}", so
     * none occurs inside another and the order of the replace calls does not change the result.
     * Example: "WZ_{NUMER}" with numer 12 gives "WZ_12"; with a null numer it gives "WZ_".
     */
    public String GenerujNazweKoszyka(Date data, Integer numer) {
        return KOSZ_TYP_FORMAT_NAZWY.replace("{YY}", data != null ? Tools.dateToString(data, "yy") : "")
                .replace("{YYYY}", data != null ? Tools.dateToString(data, "yyyy") : "")
                .replace("{MM}", data != null ? Tools.dateToString(data, "MM") : "")
                .replace("{DD}", data != null ? Tools.dateToString(data, "dd") : "")
                .replace("{HH}", data != null ? Tools.dateToString(data, "HH") : "")
                .replace("{mm}", data != null ? Tools.dateToString(data, "mm") : "")
                .replace("{SS}", data != null ? Tools.dateToString(data, "ss") : "")
                .replace("{DATA}", data != null ? Tools.dateToString(data, "yyyyMMdd") : "")
                .replace("{CZAS}", data != null ? Tools.dateToString(data, "HHmmss") : "")
                .replace("{DATA_CZAS}", data != null ? Tools.dateToString(data, "yyMMdd-HHmm") : "")
                .replace("{DATA_CZAS_FULL}", data != null ? Tools.dateToString(data, "yyyyMMdd-HHmmss") : "")
                .replace("{NUMER}", numer != null ? numer.toString() : "")
                ;
    }

    /**
     * Each constant carries a short code, which toString returns in place of the constant name;
     * getEnum matches against this code.
     */
    public enum TypKoszykaEnum {
        Nieznany("NN"),
        Wydanie("WZ"),
        Przyjecie("PZ"),
        Przecena("HK"),
        Etykiety("ETYK"),
        EAN("EAN");

        private final String _nazwa;

        private TypKoszykaEnum(String _nazwa) {
            this._nazwa = _nazwa;
        }

        /**
         * Falls back to Nieznany when no code matches.
         */
        public static TypKoszykaEnum getEnum(String name) {
            return getEnum(name, Nieznany);
        }

        /**
         * Compares name with each code ignoring case, so "wz" gives Wydanie. "Wydanie" matches no
         * code and gives default_val, and a null name also matches nothing and gives default_val.
         */
        public static TypKoszykaEnum getEnum(String name, TypKoszykaEnum default_val) {
            TypKoszykaEnum[] arrEnm = TypKoszykaEnum.values();
            for (TypKoszykaEnum enm : arrEnm) {
                if (enm.toString().equalsIgnoreCase(name)) {
                    return enm;
                }
            }
            return default_val;
        }

        @Override
        public String toString() {
            return _nazwa;
        }

        /**
         * Each Czy method is an identity test against one constant, which suffices because every
         * enum constant exists exactly once.
         */
        public boolean CzyEtykiety() {
            return this == Etykiety;
        }

        public boolean CzyPrzecena() {
            return this == Przecena;
        }

        public boolean CzyWydanie() {
            return this == Wydanie;
        }

        public boolean CzyPrzyjecie() {
            return this == Przyjecie;
        }

        public boolean CzyEAN() {
            return this == EAN;
        }

        /**
         * True only when the given set holds this constant.
         */
        public boolean czySetZawieraThis(EnumSet<TypKoszykaEnum> set) {
            return set.contains(this);
        }
    }
}
