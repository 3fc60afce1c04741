/*
 * Holds one product's data, built from a database cursor row or (through the Gson @SerializedName
 * fields) from JSON, and exposes it through the ITowar getters. GetObjectFromCursor turns a query
 * row into an instance: text flags become booleans and decimal columns are parsed by BigDecUtils.
 * TowarNieznanyKodKresk builds a placeholder for a scanned barcode that matched no product. Most
 * fields are final; only the returnable-packaging, blocking and transport-package fields can
 * change after construction. The nested TowarInfoDodatkowe pairs average sales with a promotion
 * status code and maps that code to a Polish description and to text and background colours.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;
import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Rozszerzony model danych towaru
 * - używany w logice list towarów i danych towaru
 */
public class TowarEx implements ITowar, Serializable {
    // wzorzec dla nieznanego towaru (gdy znalazł się tylko kod kreskowy)
    public static final int TOW_ID_NIEZNANY = 0;
    /**
     * Placeholder values used by TowarNieznanyKodKresk, so an unknown product can still be shown
     * and handled like a real one.
     */
    public static final String ID_TOWARU_NIEZNANY = "000000";
    public static final String SYMBOL_TOWARU_NIEZNANY = "NN";
    /**
     * Single %s placeholder filled with the scanned barcode, e.g. "123" gives "Towar o kodzie
     * 123".
     */
    public static final String NAZWA_TOWARU_NIEZNANY_FMT = "Towar o kodzie %s";

    /**
     * Row id in the product table; TOW_ID_NIEZNANY (0) marks the placeholder for an unknown
     * barcode.
     */
    public final int TOW_ID;
    /**
     * Not annotated, so Gson matches it by the field name itself.
     */
    public final boolean CZY_ILOSC_ULAMKOWA;

    @SerializedName("ID_TOWARU")
    public final String ID_TOWARU;
    @SerializedName("SYMBOL")
    public final String SYMBOL;
    @SerializedName("SYMBOL_JED")
    public final String SYMBOL_JED;
    @SerializedName("NAZWA_TOWARU")
    public final String NAZWA_TOWARU;
    @SerializedName("CZY_TOW_ZGRUPOWANY")
    public final Boolean CZY_TOW_ZGRUPOWANY;
    @SerializedName("KOD_KRESKOWY")
    public final String KOD_KRESKOWY;

    /**
     * liczba kodów kreskowych
     */
    public final int LICZBA_KODOW_KRESK;

    //! POLA DO IMPORTU -------------------------
    public final Boolean CZY_KOMPLET;
    @SerializedName("CZY_PRASA")
    public final boolean CZY_PRASA;

    @SerializedName("GRAMATURA")
    public final String GRAMATURA;

    /**
     * Both limits come from the cursor through Nowy2MPP with a null fallback, and are null for the
     * unknown-product placeholder.
     */
    public final BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ;
    public final BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ;

    @SerializedName("ILOSC_JEDN_ZAKUPU")
    public final BigDecimal ILOSC_JEDN_ZAKUPU;
    @SerializedName("CENA")
    public final BigDecimal CENA_SPRZEDAZY_BRUTTO;

    //! POLA OBLICZONE ---------------------------
    // bieżąca ilość na magazynie
    public final BigDecimal STAN_MAGAZYNU;

    //! <-- Parametry opakowań zwrotnych
    // czy towar jest opakowaniem zwrotnym
    public boolean CZY_OPAK_ZWROT;
    // ID_TOWARU przypisanego opakowania zwrotnego
    public String OPAK_ZWROT_ID_TOWARU;
    // <-- BLOKADA
    public boolean CZY_BLOKADA;

    /**
     * ilość opakowań transportowych
     */
    public BigDecimal ILOSC_OPAK_TRANSP;

    /**
     * Konstruktor tworzący nowy obiekt z danymi bazowymi
     *
     * @param TOW_ID                   id w tabeli towar
     * @param ID_TOWARU                id towaru
     * @param SYMBOL                   symbol towaru
     * @param SYMBOL_JED               symbol jednostki miary towaru
     * @param NAZWA_TOWARU             nazwa towaru
     * @param CZY_TOW_ZGRUPOWANY       czy to towar zgrupowany
     * @param KOD_KRESKOWY             kod kreskowy
     * @param LICZBA_KODOW_KRESK       liczba kodów kreskowych
     * @param CZY_KOMPLET              czy towar jest kompletem
     * @param CZY_PRASA                czy jest prasą
     * @param GRAMATURA                gramatura
     * @param DOP_ZAM_AUTOM_ZMNIEJSZ   o ile można zmniejszyć zamówienie
     * @param DOP_ZAM_AUTOM_ZWIEKSZ    o ile można zwiększyć zamówienie
     * @param ILOSC_JEDN_ZAKUPU        ilość jednostki zakupu
     * @param CENA_SPRZEDAZY_BRUTTO    cena sprzedaży brutto
     * @param STAN_MAGAZYNU            stan magazynowy
     * @param CZY_ILOSC_ULAMKOWA       czy ilość może być ułamkowa
     * @param CZY_OPAK_ZWROT           czy towar jest opakowaniem zwrotnym
     * @param OPAK_ZWROT_ID_TOWARU     ID_TOWARU opakowania zwrotnego
     * @param CZY_BLOKADA              jeśli true to oznacza, że towar jest zablokowany
     * @param ILOSC_OPAK_TRANSP        ilość opakowań transportowych
     */
    public TowarEx(int TOW_ID, String ID_TOWARU,
                   String SYMBOL, String SYMBOL_JED, String NAZWA_TOWARU,
                   Boolean CZY_TOW_ZGRUPOWANY,
                   String KOD_KRESKOWY, int LICZBA_KODOW_KRESK, Boolean CZY_KOMPLET,
                   boolean CZY_PRASA,
                   String GRAMATURA, BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ, BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ,
                   BigDecimal ILOSC_JEDN_ZAKUPU, BigDecimal CENA_SPRZEDAZY_BRUTTO,
                   BigDecimal STAN_MAGAZYNU, boolean CZY_ILOSC_ULAMKOWA,
                   boolean CZY_OPAK_ZWROT, String OPAK_ZWROT_ID_TOWARU, boolean CZY_BLOKADA,
                   BigDecimal ILOSC_OPAK_TRANSP) {
        this.TOW_ID = TOW_ID;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.SYMBOL_JED = SYMBOL_JED;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.CZY_TOW_ZGRUPOWANY = CZY_TOW_ZGRUPOWANY;

        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.LICZBA_KODOW_KRESK = LICZBA_KODOW_KRESK;
        //! POLA DO IMPORTU -------------------------

        this.CZY_KOMPLET = CZY_KOMPLET;
        this.CZY_PRASA = CZY_PRASA;
        this.GRAMATURA = GRAMATURA;

        this.DOP_ZAM_AUTOM_ZMNIEJSZ = DOP_ZAM_AUTOM_ZMNIEJSZ;
        this.DOP_ZAM_AUTOM_ZWIEKSZ = DOP_ZAM_AUTOM_ZWIEKSZ;
        // Trailing zeros are stripped so equal quantities print alike, e.g. 12.000 becomes 12;
        // note that 10.00 becomes 1E+1, so display code needs toPlainString.
        this.ILOSC_JEDN_ZAKUPU = ILOSC_JEDN_ZAKUPU != null ? ILOSC_JEDN_ZAKUPU.stripTrailingZeros() : null;
        this.CENA_SPRZEDAZY_BRUTTO = CENA_SPRZEDAZY_BRUTTO;
        //! POLA OBLICZONE ---------------------------
        this.STAN_MAGAZYNU = STAN_MAGAZYNU;
        // From the cursor a NULL column counts as fractional; the unknown-product placeholder also
        // allows fractions.
        this.CZY_ILOSC_ULAMKOWA = CZY_ILOSC_ULAMKOWA;

        // <-- Parametry opakowań zwrotnych
        this.CZY_OPAK_ZWROT = CZY_OPAK_ZWROT;
        this.OPAK_ZWROT_ID_TOWARU = OPAK_ZWROT_ID_TOWARU;
        this.CZY_BLOKADA = CZY_BLOKADA;
        this.ILOSC_OPAK_TRANSP = ILOSC_OPAK_TRANSP;
    }

    /**
     * Wzorzec dla towaru nieznanego
     *
     * @param KOD_KRESKOWY
     * @return
     */
    public static TowarEx TowarNieznanyKodKresk(final String KOD_KRESKOWY) {
        // The assignment inside the argument list sets this local to false, and the same value is
        // passed again as CZY_KOMPLET.
        Boolean CZY_TOW_ZGRUPOWANY;
        // SYMBOL_JED is empty rather than null, LICZBA_KODOW_KRESK is 1 for the single scanned
        // code, and every decimal field is null.
        return new TowarEx(
                TOW_ID_NIEZNANY,
                ID_TOWARU_NIEZNANY,
                SYMBOL_TOWARU_NIEZNANY,
                "",
                String.format(NAZWA_TOWARU_NIEZNANY_FMT, KOD_KRESKOWY),
                CZY_TOW_ZGRUPOWANY = false,
                KOD_KRESKOWY,
                1,
                CZY_TOW_ZGRUPOWANY,
                false,

                null,
                null,
                null,
                null,
                null,
                null
                , true
                , false,
                null, false,
                null);

    }

    /**
     * @param cr
     * @return
     */
    public static TowarEx GetObjectFromCursor(Cursor cr) {
        // The CZY_BLOKADA column may be missing from the query: getColumnIndex then returns -1 and
        // the product counts as not blocked. When present, its text goes to Uzytki.ParsujInt with
        // 0 as the second argument, and only a result above 0 means blocked.
        int idxCZY_BLOKADA = cr.getColumnIndex("CZY_BLOKADA");
        boolean CZY_BLOKADA = (idxCZY_BLOKADA >= 0
                ? Uzytki.ParsujInt(cr.getString(idxCZY_BLOKADA), 0)
                : 0) > 0;
        // Unlike CZY_BLOKADA, the other columns are looked up without a presence check, so the
        // query must supply all of them. Column names differ from field names in places:
        // CZY_TOW_GRUPOWY fills CZY_TOW_ZGRUPOWANY and TOWAR_LICZBA_KODOW fills
        // LICZBA_KODOW_KRESK. Flag columns are true only for the text "1"; NULL or any other value
        // gives false, except CZY_ILOSC_ULAMKOWA, where NULL gives true. ILOSC_JEDN_ZAKUPU goes
        // through SafeNewBigDecimalTrim and is stripped of trailing zeros again in the
        // constructor.
        return new TowarEx(cr.getInt(cr.getColumnIndex("TOW_ID")),
                cr.getString(cr.getColumnIndex("ID_TOWARU")),
                cr.getString(cr.getColumnIndex("SYMBOL")),
                cr.getString(cr.getColumnIndex("SYMBOL_JED")),
                cr.getString(cr.getColumnIndex("NAZWA_TOWARU")),
                !cr.isNull(cr.getColumnIndex("CZY_TOW_GRUPOWY"))
                        && cr.getString(cr.getColumnIndex("CZY_TOW_GRUPOWY")).equals("1"),
                cr.getString(cr.getColumnIndex("KOD_KRESKOWY")),
                cr.getInt(cr.getColumnIndex("TOWAR_LICZBA_KODOW")),
                //! POLA DO IMPORTU -------------------------
                !cr.isNull(cr.getColumnIndex("CZY_KOMPLET")) && cr.getString(cr.getColumnIndex("CZY_KOMPLET")).equals("1"),
                !cr.isNull(cr.getColumnIndex("CZY_PRASA")) && cr.getString(cr.getColumnIndex("CZY_PRASA")).equals("1"),
                cr.getString(cr.getColumnIndex("GRAMATURA")),
                BigDecUtils.Nowy2MPP(cr.getString(cr.getColumnIndex("DOP_ZAM_AUTOM_ZMNIEJSZ")), null),
                BigDecUtils.Nowy2MPP(cr.getString(cr.getColumnIndex("DOP_ZAM_AUTOM_ZWIEKSZ")), null),
                BigDecUtils.SafeNewBigDecimalTrim(
                        cr.getString(cr.getColumnIndex("ILOSC_JEDN_ZAKUPU"))),
                BigDecUtils.Nowy2MPP(cr.getString(cr.getColumnIndex("CENA_SPRZEDAZY_BRUTTO")), null),
                //! POLA OBLICZONE ---------------------------
                BigDecUtils.Nowy3MPP(cr.getString(cr.getColumnIndex("STAN_MAGAZYNU")), null)
                // brak wartości oznacza ilość ułamkową
                , cr.isNull(cr.getColumnIndex("CZY_ILOSC_ULAMKOWA"))
                || cr.getString(cr.getColumnIndex("CZY_ILOSC_ULAMKOWA")).equals("1")

                // <-- Parametry opakowań zwrotnych
                , !cr.isNull(cr.getColumnIndex("CZY_OPAK_ZWROT")) && cr.getString(cr.getColumnIndex("CZY_OPAK_ZWROT")).equals("1")
                , cr.getString(cr.getColumnIndex("OPAK_ZWROT_ID_TOWARU")),
                CZY_BLOKADA,
                BigDecUtils.Nowy3MPP(cr.getString(cr.getColumnIndex("ILOSC_OPAK_TRANSP")), null)
        );
    }

    @Override
    public BigDecimal getILOSC_JEDN_ZAKUPU() {
        return ILOSC_JEDN_ZAKUPU;
    }

    @Override
    public String getGRAMATURA() {
        return GRAMATURA;
    }

    @Override
    public boolean getCZY_PRASA() {
        return CZY_PRASA;
    }

    /**
     * Returns the gross selling price, the value Gson fills from the JSON key "CENA".
     */
    @Override
    public BigDecimal getCENA() {
        return CENA_SPRZEDAZY_BRUTTO;
    }

    @Override
    public int getTOW_ID() {
        return TOW_ID;
    }

    @Override
    public String getID_TOWARU() {
        return ID_TOWARU;
    }

    @Override
    public String getSYMBOL() {
        return SYMBOL;
    }

    @Override
    public String getSYMBOL_JED() {
        return SYMBOL_JED;
    }

    @Override
    public String getNAZWA_TOWARU() {
        return NAZWA_TOWARU;
    }

    /**
     * Unboxes the Boolean field; both factory methods pass a non-null value, so direct constructor
     * callers must do the same.
     */
    @Override
    public boolean getCZY_TOW_ZGRUPOWANY() {
        return CZY_TOW_ZGRUPOWANY;
    }

    /**
     * The primary barcode is the single KOD_KRESKOWY held by this object.
     */
    @Override
    public String getKOD_KRESKOWY_PODSTAWOWY() {
        return KOD_KRESKOWY;
    }

    @Override
    public int getLICZBA_KODOW_KRESK() {
        return LICZBA_KODOW_KRESK;
    }

    /**
     * Unboxes CZY_KOMPLET, which both factory methods set to a non-null value.
     */
    @Override
    public boolean getCZY_KOMPLET() {
        return CZY_KOMPLET;
    }

    @Override
    public boolean getCZY_ILOSC_ULAMKOWA() {
        return CZY_ILOSC_ULAMKOWA;
    }

    @Override
    public boolean getCZY_OPAK_ZWROT() {
        return CZY_OPAK_ZWROT;
    }

    @Override
    public String getOPAK_ZWROT_ID_TOWARU() {
        return OPAK_ZWROT_ID_TOWARU;
    }

    @Override
    public BigDecimal getILOSC_OPAK_TRANSP() {
        return ILOSC_OPAK_TRANSP;
    }

    /**
     * This class holds only one barcode string and returns null here, so callers must check for
     * null.
     */
    @Override
    public List<IKodKreskowy> getKODY_KRESKOWE() {
        return null;
    }

    @Override
    public BigDecimal getSTAN_MAGAZYNU() {
        return STAN_MAGAZYNU;
    }

    /**
     * Extra per-product info shown beside the product data: average sales and a promotion status
     * code.
     */
    public static class TowarInfoDodatkowe {

        /**
         * Colours are read from resources once, when this nested class is first initialised, so
         * the application object must be available by then.
         */
        static int
                STATUS_PROMO_PP_TEXT_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pp_text),
                STATUS_PROMO_PB_TEXT_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pb_text),
                STATUS_PROMO_PX_TEXT_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_px_text),
                STATUS_PROMO_PZ_TEXT_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pz_text),
                STATUS_PROMO_TN_TEXT_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_tn_text),
                STATUS_PROMO_PP_BG_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pp_bg),
                STATUS_PROMO_PB_BG_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pb_bg),
                STATUS_PROMO_PX_BG_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_px_bg),
                STATUS_PROMO_PZ_BG_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_pz_bg),
                STATUS_PROMO_TN_BG_COLOR = AplikacjaIMag.getColorFromResource(R.color.status_promo_tn_bg);
        // Średnia sprzedaż
        public BigDecimal SREDNIA_SPRZEDAZ;

        public String STATUS_PROMOCJI_ID;

        public TowarInfoDodatkowe(BigDecimal SREDNIA_SPRZEDAZ, String STATUS_PROMOCJI_ID) {
            super();
            this.SREDNIA_SPRZEDAZ = SREDNIA_SPRZEDAZ;
            this.STATUS_PROMOCJI_ID = STATUS_PROMOCJI_ID;
        }

        /**
         * A missing value shows as "b/d"; otherwise the number is passed to
         * BigDecUtils.FormatLiczba with an empty second argument and the pattern "0.0000".
         */
        public String getSREDNIA_SPRZEDAZ() {
            return SREDNIA_SPRZEDAZ == null ? "b/d" :
                    BigDecUtils.FormatLiczba(SREDNIA_SPRZEDAZ, "", "0.0000");
        }

        public String getSTATUS_PROMOCJI_OPIS() {
            return getSTATUS_PROMOCJI_OPIS_STATIC(STATUS_PROMOCJI_ID);
        }

        /**
         * @param __idStatusPromocji ID promocji
         * @return Opis statusu promocji
         * [PP, PB, PX, PZ, TN]
         */
        public static String getSTATUS_PROMOCJI_OPIS_STATIC(String __idStatusPromocji) {
            // A null code gives an empty string, while an unrecognised code gives "b/d", so
            // callers can tell "no status" from "unknown status".
            if (__idStatusPromocji == null)
                return "";
            switch (__idStatusPromocji) {
                case "PP":
                    return "Towar w promocji nadchodzącej";
                case "PB":
                    return "Towar w promocji trwającej";
                case "PX":
                    return "Towar w kończącej się promocji";
                case "PZ":
                    return "Towar w promocji zakończonej";
                case "TN":
                    return "Towar nowy";
            }
            return "b/d";
        }

        /**
         * Same five codes as the description method; a null or unknown code falls back to black
         * text.
         */
        public static int getStatusPromoTextColor(String __idStatusPromocji) {
            if (__idStatusPromocji == null)
                return Color.BLACK;
            switch (__idStatusPromocji) {
                case "PP":
                    return STATUS_PROMO_PP_TEXT_COLOR;
                case "PB":
                    return STATUS_PROMO_PB_TEXT_COLOR;
                case "PX":
                    return STATUS_PROMO_PX_TEXT_COLOR;
                case "PZ":
                    return STATUS_PROMO_PZ_TEXT_COLOR;
                case "TN":
                    return STATUS_PROMO_TN_TEXT_COLOR;
            }
            return Color.BLACK;
        }

        /**
         * A null or unknown code falls back to a white background, pairing with the black text
         * default.
         */
        public static int getStatusPromoBackground(String __idStatusPromocji) {
            if (__idStatusPromocji == null)
                return Color.WHITE;

            switch (__idStatusPromocji) {
                case "PP":
                    return STATUS_PROMO_PP_BG_COLOR;
                case "PB":
                    return STATUS_PROMO_PB_BG_COLOR;
                case "PX":
                    return STATUS_PROMO_PX_BG_COLOR;
                case "PZ":
                    return STATUS_PROMO_PZ_BG_COLOR;
                case "TN":
                    return STATUS_PROMO_TN_BG_COLOR;
            }
            return Color.WHITE;
        }
    }
}
