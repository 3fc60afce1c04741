package pl.quarotra.imm.model.baza_robocza;

import android.text.Html;
import android.text.Spanned;

@Deprecated
public class DokumentMagStatystyki {

    /**
     * Identyfikator dokumentu, którego statystyki przechowuje obiekt
     */
    public final int DM_ID;

    /**
     * Liczba pozycji na dokumencie
     */
    public final int LiczbaPozycji;

    //region private_fields
    /**
     * Reprezentacja HTML
     */
    private final Spanned _html;
    //endregion

    //region constructor_for_DokumentMagProsty
    public DokumentMagStatystyki(int DM_ID, int ILOSC_POZYCJI, int ILOSC_PACZEK, int LBU) {
        this.DM_ID = DM_ID;
        this.LiczbaPozycji = ILOSC_POZYCJI;

        // Built once in the constructor. With ILOSC_POZYCJI 7 it shows "Liczba pozycji: 7"; the
        // &nbsp; entities keep the label on one line.
        _html = Html.fromHtml(
            "<b><font color=\"#00575E\">Liczba&nbsp;pozycji:&nbsp;</font></b>" + ILOSC_POZYCJI
        );
    }
    //endregion

    @Override
    public String toString() {
        // Short form for logs. Seven positions gives "LiP=7".
        return "LiP=" + LiczbaPozycji;
    }

    /**
     * Zwraca obiekt Spanned zawierający kod w HTML
     * @return Jw
     */
    public Spanned toHTMLString() {
        return _html;
    }
}
