/*
 * Holds the control statistics of one document: position counts (all, checked, still to check,
 * matching, mismatched, counted lower or higher, and without a storage address), the package count
 * and four decimal sums. GetObjectFromCursor reads one cursor row by column name and passes the
 * values in a fixed order to the constructor. The constructor stores them and renders three
 * Spanned summaries once. toHTMLString and toHtml only return those cached texts, so later changes
 * to the public BigDecimal fields never show up in them.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import java.math.BigDecimal;

import pl.quarotra.imm.wspolne.BigDecUtils;

public class DokKontrolStanKontroliStat {

    /**
     * Document identifier, read from the DK_ID column.
     */
    public final int DK_ID;

    /** Liczba wszystkich pozycji dokumentu*/
    public final int LiczbaPozycji;
    /**
     * Operation code kept as the raw text of the OPERACJA column.
     */
    public final String OPERACJA;
    /** Liczba paczek */
    public final int LiczbaPaczek;
    /** Liczba pozycji skontrolowanych */
    public final int Skontrolowano;

    /**
     * Positions still awaiting control, read from the POZYCJE_NIESKONTROLOWANE_POZ_COUNT column.
     */
    public final int PozostaloDoKontroli;


    /** Ilość pozycji ze zgodnymi ilościami */
    public final int DOK_ILOSCI_ZGODNE_POZ_COUNT;

    /** Ilość pozycji, w których zliczono mniej niż na dokumencie */
    public final int DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT;


    /** Ilość pozycji z niezgodnymi ilościami */
    public final int DOK_ILOSCI_NIEZGODNE_POZ_COUNT;

    /**
     * Ilość pozycji, w których zliczono więcej niż na dokumencie
     */
    public final int DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT;


    /**
     * Ilość pozycji bez miejsca składowania (adresu magazynowego)
     */
    public final int MiejscaSkladowaniaNieuzupelnione_PozCount;

    /**
     * Suma: ILOSC_ELEMENTOW
     */
    public BigDecimal ILOSC_ELEMENTOW;

    /**
     * Suma: ILOSC_ELEMENTOW_ZLICZONA
     */
    public BigDecimal ILOSC_ELEMENTOW_ZLICZONA;

    /**
     * Suma: ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK
     *
     */
    public BigDecimal ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK;


    /**
     * Suma: ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK
     */
    public BigDecimal ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK;


    /**
     * Pelne statystyki.
     */
    Spanned statystyki_pelne_html;

    /**
     * Uproszczone statystyki.
     */
    Spanned statystyki_uproszcz_html;

     /**
      * Inline variant that ends with the remaining count and keeps a normal space inside "Liczba
      * pozycji". It is returned by toHtml.
      */
     Spanned statystykiHtml;

    /**
     * Taken from the caller of GetObjectFromCursor rather than from the cursor row.
     */
    boolean CzyObslugaMWSiHurt;

    /**
     * The many int parameters are positional, so GetObjectFromCursor must pass them in exactly
     * this order. Swapping two of them silently mislabels the counts.
     */
    public DokKontrolStanKontroliStat( int DK_ID, String OPERACJA, int LiczbaPozycji, int LiczbaPaczek,
                                       int Skontrolowano, int PozostaloDoKontroli,
                                       int DOK_ILOSCI_ZGODNE_POZ_COUNT,
                                       int DOK_ILOSCI_NIEZGODNE_POZ_COUNT,
                                       int DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT,
                                       int DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT,
                                       int MiejscaSkladowaniaNieuzupelnione_PozCount,
                                       BigDecimal ILOSC_ELEMENTOW,
                                       BigDecimal ILOSC_ELEMENTOW_ZLICZONA,
                                       BigDecimal ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK,
                                       BigDecimal ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK,
                                       boolean czyObslugaMWSiHurt


    ) {
        this.CzyObslugaMWSiHurt = czyObslugaMWSiHurt;
        this.DK_ID = DK_ID;
        this.LiczbaPozycji = LiczbaPozycji;
        this.OPERACJA = OPERACJA;
        this.LiczbaPaczek = LiczbaPaczek;
        this.Skontrolowano = Skontrolowano;
        this.PozostaloDoKontroli = PozostaloDoKontroli;
        this.DOK_ILOSCI_ZGODNE_POZ_COUNT = DOK_ILOSCI_ZGODNE_POZ_COUNT;
        this.DOK_ILOSCI_NIEZGODNE_POZ_COUNT = DOK_ILOSCI_NIEZGODNE_POZ_COUNT;
        this.DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT = DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT;
        this.DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT = DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT;
        this.MiejscaSkladowaniaNieuzupelnione_PozCount = MiejscaSkladowaniaNieuzupelnione_PozCount;
        this.ILOSC_ELEMENTOW = ILOSC_ELEMENTOW;
        this.ILOSC_ELEMENTOW_ZLICZONA = ILOSC_ELEMENTOW_ZLICZONA;
        this.ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK = ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK;
        this.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK = ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK;

        // The numbers are baked into the text here. For example, 10 positions with 7 checked gives
        // cells "Liczba pozycji: 10", "Zweryfikowano: 7" and "Do kontroli: 3" when the row
        // supplies 3 as remaining.
        statystyki_pelne_html = Html.fromHtml("<table style=\"{border: none;}\"><tr>" +
                "<td style=\"{text-align: right;}\">Liczba pozycji:&nbsp;<b>" + LiczbaPozycji + "</b></td>" +
                "<td style=\"{text-align: center; border-left: 1px solid #000; border-right: 1px solid #000; }\">" +
                        "Zweryfikowano:&nbsp;<b>" + Skontrolowano + "</b></td>" +
                        "<td style=\"{text-align: left; }\">Do kontroli:&nbsp;<b>" + PozostaloDoKontroli + "</b></td></tr></table>");

        // Simplified variant shows the mismatched count in place of the remaining count. &nbsp;
        // keeps each label on one line with its value when the text wraps.
        statystyki_uproszcz_html= Html.fromHtml("Liczba&nbsp;pozycji:&nbsp;<b>" + LiczbaPozycji + "</b>&nbsp;|&nbsp;" +
                "Zweryfikowano:&nbsp;<b>" + Skontrolowano + "</b>&nbsp;|&nbsp;" +
                "Niezgodne:&nbsp;<b>" + DOK_ILOSCI_NIEZGODNE_POZ_COUNT+  "</b>");

        // With 10, 7 and 3 this renders "Liczba pozycji: 10 | Zweryfikowano: 7 | Do kontroli: 3"
        // on one line.
        statystykiHtml = Html.fromHtml("Liczba pozycji:&nbsp;<b>" + LiczbaPozycji + "</b>&nbsp;|&nbsp;" +
                "Zweryfikowano:&nbsp;<b>" + Skontrolowano + "</b>&nbsp;|&nbsp;" +
                "Do kontroli:&nbsp;<b>" + PozostaloDoKontroli + "</b>");



    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first, and
     * every listed column must exist in the query. DOK_POZ_COUNT becomes LiczbaPozycji,
     * DOK_LICZBA_PACZEK becomes LiczbaPaczek, POZYCJE_SKONTROLOWANE_POZ_COUNT becomes
     * Skontrolowano, and DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT becomes the missing-address count.
     * The four sums are read as text and converted by BigDecUtils.Nowy3MPP.
     */
    public static DokKontrolStanKontroliStat GetObjectFromCursor(Cursor cursor, boolean czyObslugaMWSiHurt) {

        return new DokKontrolStanKontroliStat(
                cursor.getInt(cursor.getColumnIndex("DK_ID")),
                cursor.getString(cursor.getColumnIndex("OPERACJA")),
                cursor.getInt(cursor.getColumnIndex("DOK_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_LICZBA_PACZEK")),
                cursor.getInt(cursor.getColumnIndex("POZYCJE_SKONTROLOWANE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("POZYCJE_NIESKONTROLOWANE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_ILOSCI_ZGODNE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_ILOSCI_NIEZGODNE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT")),
                cursor.getInt(cursor.getColumnIndex("DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT")),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_ELEMENTOW"))),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_ELEMENTOW_ZLICZONA"))),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK"))),
                BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK"))),
                czyObslugaMWSiHurt
        );
    }


    /**
     * Short diagnostic form that leaves out the package count and the decimal sums.
     */
    @Override
    public String toString() {
        return "LiP=" + LiczbaPozycji + ",LiSkontr=" + Skontrolowano + ",LiDoK=" + PozostaloDoKontroli +
                ",LPozZgodne=" + DOK_ILOSCI_ZGODNE_POZ_COUNT + ",LPozNiezgodne=" + DOK_ILOSCI_NIEZGODNE_POZ_COUNT +
                ",LPozBezMS=" + MiejscaSkladowaniaNieuzupelnione_PozCount;
    }

    /**
     * true returns the three-cell table and false returns the line with the mismatched count. Both
     * calls hand back the same instances built in the constructor.
     */
    public  Spanned toHTMLString(boolean CzyStykiPelne){
        if (CzyStykiPelne)
            return statystyki_pelne_html;
        else
            return statystyki_uproszcz_html;
    }

    public  Spanned toHtml(){
             return statystykiHtml;
    }
}
