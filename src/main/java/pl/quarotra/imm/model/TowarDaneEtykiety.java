/*
 * Gathers the data for printing an item label, with Gson names matching each field's JSON key.
 * TowarDaneEtykietyFromTowarEx builds it in one of two ways, chosen by
 * getTypSystemuCentralnego().CzyISklep(). One way reads text elements of the DANE_PODSTAWOWE
 * group; the other reads the typed item info and a price list named by a shared preference. Both
 * ways then take the previous price from that group and clear the three extra info pairs.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocResult;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class TowarDaneEtykiety implements Serializable {

    @SerializedName("ID_TOWARU")
    public String ID_TOWARU;

    @SerializedName("SYMBOL")
    public String SYMBOL;

    @SerializedName("NAZWA_TOWARU")
    public String NAZWA_TOWARU;

    @SerializedName("JEDN_MIARY")
    public String JEDN_MIARY;

    @SerializedName("KOD_KRESKOWY")
    public String KOD_KRESKOWY;

    @SerializedName("CENA")
    public BigDecimal CENA;

    @SerializedName("CENA_BRUTTO")
    public BigDecimal CENA_BRUTTO;

    @SerializedName("CENA_NETTO")
    public BigDecimal CENA_NETTO;

    @SerializedName("GRUPA_CEN")
    public String GRUPA_CEN;

    @SerializedName("CENA2")
    public BigDecimal CENA2;

    @SerializedName("CENA_INFO")
    public String CENA_INFO;

    @SerializedName("CENA_POPRZEDNIA")
    public String CENA_POPRZEDNIA;

    @SerializedName("SZABLON")
    public String SZABLON;

    @SerializedName("WALUTA")
    public String WALUTA;

    /**
     * DATA_WYDRUKU, NO_STRETCH and SZEROKOSC_BMP are set by neither the constructor nor the
     * factory, so they stay null, null and 0.
     */
    @SerializedName("DATA_WYDRUKU")
    public Integer DATA_WYDRUKU;

    @SerializedName("INFO_EXTRA1_NAZWA")
    public String INFO_EXTRA1_NAZWA;

    @SerializedName("INFO_EXTRA1_WARTOSC")
    public String INFO_EXTRA1_WARTOSC;

    @SerializedName("INFO_EXTRA2_NAZWA")
    public String INFO_EXTRA2_NAZWA;

    @SerializedName("INFO_EXTRA2_WARTOSC")
    public String INFO_EXTRA2_WARTOSC;

    @SerializedName("INFO_EXTRA3_NAZWA")
    public String INFO_EXTRA3_NAZWA;

    @SerializedName("INFO_EXTRA3_WARTOSC")
    public String INFO_EXTRA3_WARTOSC;

    @SerializedName("NO_STRETCH")
    public Integer NO_STRETCH;

    @SerializedName("SZEROKOSC_BMP")
    public int SZEROKOSC_BMP;

    @SerializedName("TYPGRAFIKI")
    public String TYPGRAFIKI;

    /**
     * Sets TYPGRAFIKI to "png"; the parameter order puts CENA2 before the gross and net prices,
     * unlike the field order.
     */
    public TowarDaneEtykiety(String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU, String JEDN_MIARY, String KOD_KRESKOWY, BigDecimal CENA, BigDecimal CENA2, BigDecimal CENA_BRUTTO, BigDecimal CENA_NETTO, String GRUPA_CEN, String CENA_INFO, String WALUTA, String SZABLON) {
        TYPGRAFIKI = "png";
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.JEDN_MIARY = JEDN_MIARY;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.CENA = CENA;
        this.CENA_BRUTTO = CENA_BRUTTO;
        this.CENA_NETTO = CENA_NETTO;
        this.GRUPA_CEN = GRUPA_CEN;
        this.CENA2 = CENA2;
        this.CENA_INFO = CENA_INFO;
        this.SZABLON = SZABLON;
        this.WALUTA = WALUTA;
    }

    public static TowarDaneEtykiety TowarDaneEtykietyFromTowarEx(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo)
    {
        TowarDaneEtykiety result = null;

        // Read before the branch because both paths use it again for CENA_POPRZEDNIA after the
        // object is built.
        WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupaPodstawowa = towarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE");

        // This path uses only string elements of the group and leaves all four prices, the price
        // group and the template null.
        if (AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep())
        {
            String jedn_si = grupaPodstawowa.getWartoscElementu("SYMBOL_JEDNOSTKI_SI", "");
            String cena_si = grupaPodstawowa.getWartoscElementu("CENA_ZA_JEDNOSTKE_SI", "");

            String CenaInfo = "";
            // The info is built only when both the SI unit and the SI price are non-empty, with
            // the element text used unformatted, so "kg" and "12,50" give "Cena za kg: 12,50".
            if (!TextUtils.isEmpty(jedn_si) && !TextUtils.isEmpty(cena_si))
                CenaInfo += String.format("Cena za %s: %s", jedn_si, cena_si);

            result = new TowarDaneEtykiety(
                    grupaPodstawowa.getWartoscElementu("ID_TOWARU", ""),
                    grupaPodstawowa.getWartoscElementu("SYMBOL_TOWARU", ""),
                    grupaPodstawowa.getWartoscElementu("NAZWA_TOWARU", ""),
                    grupaPodstawowa.getWartoscElementu("SYMBOL_JEDNOSTKI_EWIDENCYJNEJ", ""),
                    grupaPodstawowa.getWartoscElementu("KOD_KRESKOWY", ""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    CenaInfo,
                    "",
                    null
            );

        }
        else
        {
            // The price list is chosen by the group name saved in preferences; with no price data
            // cena stays null, and so do both net-price fields and GRUPA_CEN.
            TowarInfoZwrocResult.CenyTowaru ctg = towarInfo.towar_info.getCenyTowaru();
            TowarInfoZwrocResult.CenaTowaru cena = null;

            if (ctg != null)
            {
                //nazwa
                String nazwaGrupyCen = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");

                //grupa
                cena = ctg.CenaCennikaZwroc(nazwaGrupyCen);
            }


            String CenaInfo = "";
            // Locale.US keeps a dot separator and %.2f rounds to two places, so unit "kg" and
            // price 12.5 give "C. brutto za kg: 12.50"; without a unit or an SI price the info
            // stays empty.
            if (!TextUtils.isEmpty(towarInfo.towar_info.getSYMBOL_JEDNOSTKI_SI()))
                if (towarInfo.towar_info.getCENA_ZA_JEDNOSTKE_SI() != null)
                    CenaInfo = String.format(Locale.US, "C. brutto za %s: %.2f", towarInfo.towar_info.getSYMBOL_JEDNOSTKI_SI(), towarInfo.towar_info.getCENA_ZA_JEDNOSTKE_SI());


            // CENA and CENA_BRUTTO both get the item price, and CENA2 and CENA_NETTO both get the
            // price-list net price, each passed as text to BigDecUtils.Nowy2MPP, or null when
            // absent; WALUTA is empty and SZABLON null.
            result = new TowarDaneEtykiety(
                    towarInfo.towar_info.getID_TOWARU(),
                    towarInfo.towar_info.getSYMBOL_TOWARU(),
                    towarInfo.towar_info.getNAZWA_TOWARU(),
                    towarInfo.towar_info.getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ(),
                    towarInfo.towar_info.getKOD_KRESKOWY(),
                    BigDecUtils.Nowy2MPP(towarInfo.towar_info.getCENA() != null ? towarInfo.towar_info.getCENA().toString() : null, null),
                    BigDecUtils.Nowy2MPP(cena != null ? cena.CENA_NETTO.toString() : null, null),
                    BigDecUtils.Nowy2MPP(towarInfo.towar_info.getCENA() != null ? towarInfo.towar_info.getCENA().toString() : null, null),
                    BigDecUtils.Nowy2MPP(cena != null ? cena.CENA_NETTO.toString() : null, null),
                    cena != null ? cena.NAZWA_CENNIKA : null,
                    CenaInfo,
                    "",
                    null
            );

        }

        //dodatkowe
        result.CENA_POPRZEDNIA = grupaPodstawowa.getWartoscElementu("CENA_POPRZEDNIA", "");
        // The three extra name and value pairs are cleared whichever branch ran.
        result.INFO_EXTRA1_NAZWA = null;
        result.INFO_EXTRA1_WARTOSC = null;
        result.INFO_EXTRA2_NAZWA = null;
        result.INFO_EXTRA2_WARTOSC = null;
        result.INFO_EXTRA3_NAZWA = null;
        result.INFO_EXTRA3_WARTOSC = null;


        return result;
    }
}
