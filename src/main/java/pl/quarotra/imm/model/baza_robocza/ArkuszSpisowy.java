/*
 * Holds one sheet header row, with its sending state, attempt count and error text, plus a count
 * of positions. getContentValues turns the header back into a column map for insert or update.
 * GenerujDomyslnaNazweArkusza builds a default name from a timestamp and a warehouse name. Most
 * fields are final; STATS_LICZBA_POZYCJI is protected so that subclasses such as
 * ArkuszSpisowyFullData can copy it.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class ArkuszSpisowy implements Serializable {
    public final int ARK_SPIS_ID;
    public final String ALT_DOK_MAG;
    public final String DATA_STANOW_MAGAZYNOWYCH;
    public final Date ARK_SPIS_DTU;
    public final Integer UZYTK_ID;
    public final String UZYTK_NAZWA;
    public final String ID_MAGAZYNU;
    public final String NR_DOKUMENTU;
    public final int CZY_WYSLANO_DO_IHURT;
    public final String BLAD_WYSYLANIA;
    public final int PROB_WYSLANIA;
    /**
     * This count is not written back by getContentValues and is exposed only through its getter.
     */
    protected int STATS_LICZBA_POZYCJI;


    public ArkuszSpisowy(int ARK_SPIS_ID, String ALT_DOK_MAG, String DATA_STANOW_MAGAZYNOWYCH, Date ARK_SPIS_DTU, Integer UZYTK_ID, String UZYTK_NAZWA, String ID_MAGAZYNU, String NR_DOKUMENTU, int CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA, int PROB_WYSLANIA, int STATS_LICZBA_POZYCJI) {
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.DATA_STANOW_MAGAZYNOWYCH = DATA_STANOW_MAGAZYNOWYCH;
        this.ARK_SPIS_DTU = ARK_SPIS_DTU;
        this.UZYTK_ID = UZYTK_ID;
        this.UZYTK_NAZWA = UZYTK_NAZWA;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.CZY_WYSLANO_DO_IHURT = CZY_WYSLANO_DO_IHURT;
        this.BLAD_WYSYLANIA = BLAD_WYSYLANIA;
        this.PROB_WYSLANIA = PROB_WYSLANIA;
        this.STATS_LICZBA_POZYCJI = STATS_LICZBA_POZYCJI;
    }

    /**
     * Gives "IMM (" plus the warehouse name plus ") " plus the time written as two-digit year,
     * month and day, a dash, then hours, minutes and seconds, so names made a second apart differ.
     */
    public static String GenerujDomyslnaNazweArkusza(Date dtu, String nazwaMagazynu) {
        return String.format("IMM (%s) %s", nazwaMagazynu, Tools.dateToString(dtu, "yyMMdd-HHmmss"));
    }

    public int getSTATS_LICZBA_POZYCJI() {
        return STATS_LICZBA_POZYCJI;
    }

    /**
     * When bezUNazwy is true, UZYTK_NAZWA is left out of the map, so an update keeps the stored
     * value of that column.
     */
    public ContentValues getContentValues(boolean bezUNazwy) {
        ContentValues cv = new ContentValues();
        cv.put("ARK_SPIS_ID", ARK_SPIS_ID);
        cv.put("ALT_DOK_MAG", ALT_DOK_MAG);
        cv.put("DATA_STANOW_MAGAZYNOWYCH", DATA_STANOW_MAGAZYNOWYCH);
        cv.put("ARK_SPIS_DTU", Tools.dateTimeToString(ARK_SPIS_DTU));
        cv.put("UZYTK_ID", UZYTK_ID);
        cv.put("ID_MAGAZYNU", ID_MAGAZYNU);
        cv.put("NR_DOKUMENTU", NR_DOKUMENTU);
        cv.put("CZY_WYSLANO_DO_IHURT", CZY_WYSLANO_DO_IHURT);
        cv.put("BLAD_WYSYLANIA", BLAD_WYSYLANIA);
        cv.put("PROB_WYSLANIA", PROB_WYSLANIA);
        if ( !bezUNazwy )
            cv.put("UZYTK_NAZWA", UZYTK_NAZWA);
        return cv;
    }



}
