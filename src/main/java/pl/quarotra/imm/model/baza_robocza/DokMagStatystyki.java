/*
 * Position count of one warehouse document. Its HTML label is built once in the constructor, and
 * toHTMLString returns that cached Spanned.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.text.Html;
import android.text.Spanned;

public class DokMagStatystyki {

    public final int DM_ID;
    public final int LiczbaPozycji;
    private final Spanned _html;

    public DokMagStatystyki(int DM_ID, int LiczbaPozycji){
        this.DM_ID = DM_ID;
        this.LiczbaPozycji = LiczbaPozycji;
        // Only the label is bold and coloured; the number follows as plain text.
        _html = Html.fromHtml("<b><font color=\"#00575E\">Liczba&nbsp;pozycji:&nbsp;" + "</font></b>" + LiczbaPozycji);
    }

    @Override
    public String toString() {
        return "LiP=" + LiczbaPozycji ;
    }

    public Spanned toHTMLString(){
        return _html;
    }

}
