/*
 * Carries the counts for one control, read from a single cursor row: total items, verified items,
 * items still to check, and matching and differing quantities. It can also render three of those
 * counts as styled text.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

public class StanKontroli {
  public final int ID;
  public int LiczbaPozycji;
  public int Skontrolowano;
  public int DoKontroli;
  public int IloscZgodne;
  public int IloscNiezgodne;

  public StanKontroli(int id, int liczbaPozycji, int skontrolowano, int doKontroli, int iloscZgodne, int iloscNiezgodne) {
    ID = id;
    this.LiczbaPozycji = liczbaPozycji;
    this.Skontrolowano = skontrolowano;
    this.DoKontroli = doKontroli;
    this.IloscZgodne = iloscZgodne;
    this.IloscNiezgodne = iloscNiezgodne;
  }

  /**
   * Column names differ from field names: ILOSC feeds LiczbaPozycji, ILOSC_ZWER feeds
   * Skontrolowano and ILOSC_DO_WER feeds DoKontroli, so a query must supply columns under exactly
   * these names.
   */
  public static StanKontroli GetObjectFromCursor(Cursor c) {
    return new StanKontroli(
            c.getInt(c.getColumnIndex("ID")),
            c.getInt(c.getColumnIndex("ILOSC")),
            c.getInt(c.getColumnIndex("ILOSC_ZWER")),
            c.getInt(c.getColumnIndex("ILOSC_DO_WER")),
            c.getInt(c.getColumnIndex("ILOSC_ZGODNE")),
            c.getInt(c.getColumnIndex("ILOSC_NIEZGODNE"))
    );
  }

  /**
   * Shows only the total, verified and to-check counts in bold, joined by non-breaking spaces and
   * bars. The matching and differing counts are left out. Example: 10, 4, 6 gives "Liczba pozycji:
   * 10 | Zweryfikowano: 4 | Do kontroli: 6".
   */
  public Spanned toHtml() {
    return Html.fromHtml("Liczba pozycji:&nbsp;<b>" + LiczbaPozycji + "</b>&nbsp;|&nbsp;Zweryfikowano:&nbsp;<b>" + Skontrolowano + "</b>&nbsp;|&nbsp;Do kontroli:&nbsp;<b>" + DoKontroli + "</b>");
  }
}
