/*
 * Represents one order in a local table: it is read from a cursor row, written back through
 * ContentValues, and shown as styled HTML text. Dates are held as Date objects and pass through
 * Tools text conversions in both directions. The control flag is stored as 0 or 1. The nested
 * statistics class holds item counts for an order and turns the checked items into a whole
 * percentage.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class Zamowienie implements Serializable {

    /**
     * One ZAM_STATUS code, compared against that field.
     */
    public static final String STATUS_POTWIERDZONO_POBRANIE = "PP";
    public Integer ZAM_ID;
    public String ZAM_ID_ZEWN;
    public String ZAM_NAZWA;
    public String ZAM_KOMENTARZ;
    public Date ZAM_DTU;
    public String ZAM_STATUS;
    public boolean ZAM_CZY_KONTROLA;
    public Date ZAM_DT_POBRANIA;
    public Date DATA_WYSLANIA;
    public String BLEDY_WYSYLANIA;
    public String IDPS;
    /**
     * Filled by GetObjectFromCursor but not written back by getContentValues.
     */
    public Integer LICZBA_POZYCJI;

    public Zamowienie(Integer ZAM_ID, String ZAM_ID_ZEWN, String ZAM_NAZWA, String ZAM_KOMENTARZ, Date ZAM_DTU, String ZAM_STATUS, boolean ZAM_CZY_KONTROLA, Date ZAM_DT_POBRANIA, Date DATA_WYSLANIA, String BLEDY_WYSYLANIA, String IDPS, Integer LICZBA_POZYCJI) {
        this.ZAM_ID = ZAM_ID;
        this.ZAM_ID_ZEWN = ZAM_ID_ZEWN;
        this.ZAM_NAZWA = ZAM_NAZWA;
        this.ZAM_KOMENTARZ = ZAM_KOMENTARZ;
        this.ZAM_DTU = ZAM_DTU;
        this.ZAM_STATUS = ZAM_STATUS;
        this.ZAM_CZY_KONTROLA = ZAM_CZY_KONTROLA;
        this.ZAM_DT_POBRANIA = ZAM_DT_POBRANIA;
        this.DATA_WYSLANIA = DATA_WYSLANIA;
        this.BLEDY_WYSYLANIA = BLEDY_WYSYLANIA;
        this.IDPS = IDPS;
        this.LICZBA_POZYCJI = LICZBA_POZYCJI;
    }

    /**
     * Date columns arrive as text and go through Tools.stringToDateTime. ZAM_CZY_KONTROLA is true
     * only for a stored 1. LICZBA_POZYCJI is boxed from getInt, so it is never null when read
     * here.
     */
    public static Zamowienie GetObjectFromCursor(Cursor c) {
        return new Zamowienie(
                c.getInt(c.getColumnIndex("ZAM_ID")),
                c.getString(c.getColumnIndex("ZAM_ID_ZEWN")),
                c.getString(c.getColumnIndex("ZAM_NAZWA")),
                c.getString(c.getColumnIndex("ZAM_KOMENTARZ")),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("ZAM_DTU"))),
                c.getString(c.getColumnIndex("ZAM_STATUS")),
                c.getInt(c.getColumnIndex("ZAM_CZY_KONTROLA")) == 1,
                Tools.stringToDateTime(c.getString(c.getColumnIndex("ZAM_DT_POBRANIA"))),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DATA_WYSLANIA"))),
                c.getString(c.getColumnIndex("BLEDY_WYSYLANIA")),
                c.getString(c.getColumnIndex("IDPS")),
                c.getInt(c.getColumnIndex("LICZBA_POZYCJI"))
        );
    }

    @Override
    public String toString() {
        return String.format("Zamówienie: %s", ZAM_NAZWA);
    }


    /**
     * Fills the caller's ContentValues instead of returning a new one. clear() runs first to drop
     * keys left from an earlier use, so one instance can be reused across orders. The flag becomes
     * 1 or 0, ZAM_DTU and DATA_WYSLANIA become null when unset, and LICZBA_POZYCJI is not written.
     */
    public void getContentValues(ContentValues c) {
        c.clear();
        c.put("ZAM_ID", ZAM_ID);
        c.put("ZAM_ID_ZEWN", ZAM_ID_ZEWN);
        c.put("ZAM_NAZWA", ZAM_NAZWA);
        c.put("ZAM_KOMENTARZ", ZAM_KOMENTARZ);
        c.put("ZAM_DTU", ZAM_DTU != null ? Tools.dateTimeToString(ZAM_DTU) : null);
        c.put("ZAM_STATUS", ZAM_STATUS);
        c.put("ZAM_CZY_KONTROLA", ZAM_CZY_KONTROLA ? 1 : 0);
        c.put("ZAM_DT_POBRANIA", Tools.dateTimeToString(ZAM_DT_POBRANIA));
        c.put("DATA_WYSLANIA", DATA_WYSLANIA != null ? Tools.dateTimeToString(DATA_WYSLANIA) : null);
        c.put("BLEDY_WYSYLANIA", BLEDY_WYSYLANIA);
        c.put("IDPS", IDPS);
    }

    /**
     * Builds labelled lines, each label bold and coloured, with values concatenated straight into
     * the markup. A null field appears as the text null. Dates go through Tools.dateTimeToString.
     */
    public Spanned getHtmlSpannable() {
        return Html.fromHtml(
                "<b><font color=\"#00575E\">Zam&nbsp;id:&nbsp;</font></b>" + this.ZAM_ID + " " + "<b><font color=\"#00575E\">Status:&nbsp;</font></b>" + this.ZAM_STATUS
                        + " " + "<b><font color=\"#00575E\">Nazwa-numer:&nbsp;</font></b>" + this.ZAM_NAZWA
                        + " " + "<b><font color=\"#00575E\">Data&nbsp;pobrania:&nbsp;</font></b>" + Tools.dateTimeToString(this.ZAM_DT_POBRANIA)
                        + "<br/>" + "<b><font color=\"#00575E\">Data&nbsp;wysłaniao&nbsp;:&nbsp;</font></b>" + Tools.dateTimeToString(this.DATA_WYSLANIA)
                        + "<br/>" + "<b><font color=\"#00575E\">Błędy&nbsp;wysyłania&nbsp;ilości:&nbsp;</font></b>" + this.BLEDY_WYSYLANIA);
    }

    /**
     * Per-order item counts set once in the constructor. ProcentPozycjiSkontrolowanych divides the
     * checked count by LiczbaPozycjiNiezerowaIloscKomp.
     */
    public static class ZamowienieStatystyki implements Serializable {
        public int LiczbaPozycjiWszystkich;
        public int LiczbaPozycjiNiezerowaIloscKomp;
        public int LiczbaPozycjiSkontrolowanych;
        public int LiczbaPozycjiWydrukEtykiety;
        public int LiczbaPozycjiIloscZgodna;
        public int LiczbaPozycjiIloscZwiekszona;
        public int LiczbaPozycjiIloscZmniejszona;

        public ZamowienieStatystyki(int liczbaPozycjiWszystkich,
                                    int liczbaPozycjiNiezerowaIloscKomp,
                                    int liczbaPozycjiSkontrolowanych,
                                    int liczbaPozycjiWydrukEtykiety,
                                    int liczbaPozycjiIloscZgodna,
                                    int liczbaPozycjiIloscZwiekszona,
                                    int liczbaPozycjiIloscZmniejszona) {
            this.LiczbaPozycjiWszystkich = liczbaPozycjiWszystkich;
            this.LiczbaPozycjiNiezerowaIloscKomp = liczbaPozycjiNiezerowaIloscKomp;
            this.LiczbaPozycjiSkontrolowanych = liczbaPozycjiSkontrolowanych;
            this.LiczbaPozycjiWydrukEtykiety = liczbaPozycjiWydrukEtykiety;
            this.LiczbaPozycjiIloscZgodna = liczbaPozycjiIloscZgodna;
            this.LiczbaPozycjiIloscZwiekszona = liczbaPozycjiIloscZwiekszona;
            this.LiczbaPozycjiIloscZmniejszona = liczbaPozycjiIloscZmniejszona;
        }

        /**
         * Returns 0 when LiczbaPozycjiWszystkich is 0. Otherwise it divides the checked count by
         * LiczbaPozycjiNiezerowaIloscKomp, using 1 when that is 0. The quotient keeps scale 2 with
         * half-up rounding and is then multiplied by 100. Example: 2 of 3 gives 2.00/3.00 = 0.67,
         * then 67; 1 of 3 gives 0.33, then 33. Any exception yields -1.
         */
        public int ProcentPozycjiSkontrolowanych() {
            try {
                if (this.LiczbaPozycjiWszystkich == 0) return 0;
                int liczbaPozycji = this.LiczbaPozycjiNiezerowaIloscKomp == 0 ? 1 : this.LiczbaPozycjiNiezerowaIloscKomp;

                // Building the decimal from the text of the int keeps the value exact before it is
                // scaled to two places.
                BigDecimal bd_liczbaPozycjiSkontrolowanych = new BigDecimal("" + this.LiczbaPozycjiSkontrolowanych).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal bd_liczbaPozycji = new BigDecimal("" + liczbaPozycji).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal bd_procentSkontrolowano = bd_liczbaPozycjiSkontrolowanych.divide(bd_liczbaPozycji, BigDecimal.ROUND_HALF_UP);
                bd_procentSkontrolowano = bd_procentSkontrolowano.multiply(new BigDecimal("100.00"));
                // A two-decimal quotient times 100.00 is already whole, so intValue drops nothing.
                // The result can exceed 100, for example 5 checked with a divisor of 0 (used as 1)
                // gives 500.
                int procentSkontrolowano = bd_procentSkontrolowano.stripTrailingZeros().intValue();
                return procentSkontrolowano;
            } catch (Exception ignore) {
                return -1;
            }
        }
    }
}
