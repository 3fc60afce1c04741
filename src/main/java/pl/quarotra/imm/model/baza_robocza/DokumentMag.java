/*
 * Deprecated warehouse-document model that extends DokumentMagProsty with ten more public String
 * fields and an optional PozycjeLista of positions. GetObjectFromCursor builds an instance from
 * the current cursor row by column name. setZmienionaPozycja swaps one entry in that list. The
 * nested IDokMagPozycjeDBReader declares reads, keyed by DOKUMENTY_ID, for position and package
 * counts, control statistics and the positions themselves.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;
import java.util.List;

import pl.quarotra.imm.AppConsts;

/**
 * Dokument magazynowy
 */
@Deprecated
public class DokumentMag extends DokumentMagProsty {
    public String ID_STATUSU_LOG;
    public String NAZWA_TYPU;
    public String NAZWA_INF;
    public String NAZWA_PELNA;
    public String ID_CSK;
    public String NR_DOK;
    public String ID_KONTRAHENTA;
    public String ID_INF_DODATK;
    public String DANE_XML;
    public String AKTYWNA_PACZKA_NR;
    /**
     * Not set by the constructor, so it stays null until assigned; setZmienionaPozycja does
     * nothing while it is null.
     */
    public List<DokumentMagPozycja> PozycjeLista;

    public DokumentMag(Integer dokumentyId, String numerDokMag, String altDokMag, Date dataWystawienia, String nazwaStatusu, String czyPrzesuniecie, String odbiorcaDocumentu, String skrot, String symbol, Date data, String symbolTransp, String idMagazynu, String idMagazynuDoce, Date dokumentyDtu, String dokStatusId, String idStatusuLog, String nazwaTypu, String nazwaInf, String nazwaPelna, String idCsk, String nrDok, String idKontrahenta, String idInfDodatk, String daneXml, String aktywnaPaczkaNr) {
        super(dokumentyId, numerDokMag, altDokMag, dataWystawienia, nazwaStatusu, czyPrzesuniecie, odbiorcaDocumentu, skrot, symbol, data, symbolTransp, idMagazynu, idMagazynuDoce, dokumentyDtu, dokStatusId);

        ID_STATUSU_LOG = idStatusuLog;
        NAZWA_TYPU = nazwaTypu;
        NAZWA_INF = nazwaInf;
        NAZWA_PELNA = nazwaPelna;
        ID_CSK = idCsk;
        NR_DOK = nrDok;
        ID_KONTRAHENTA = idKontrahenta;
        ID_MAGAZYNU = idMagazynu;
        ID_INF_DODATK = idInfDodatk;
        DANE_XML = daneXml;
        AKTYWNA_PACZKA_NR = aktywnaPaczkaNr;
    }

    /**
     * lp is used directly as a zero-based index into PozycjeLista; outside 0..size-1, List.set
     * throws IndexOutOfBoundsException.
     */
    public void setZmienionaPozycja(int lp, DokumentMagPozycja nowaPoz) {
        if (PozycjeLista == null) return;
        PozycjeLista.set(lp, nowaPoz);//Aktualizacja pozycji
    }

    @Override
    public String toString() {
        // Joins NUMER_DOK_MAG and the DATA_WYSTAWIENIA text from AppConsts.DataToString with a
        // comma and a space.
        return NUMER_DOK_MAG + ", " + AppConsts.DataToString(DATA_WYSTAWIENIA);
    }

    public ContentValues getContentValues(boolean fillId) {
        ContentValues cv = new ContentValues();
        return cv;
    }

    /**
     * Arguments reach the constructor by position, so this list must follow its parameter order.
     * ID_MAGAZYNU_DEST feeds idMagazynuDoce. DATA_WYSTAWIENIA and DATA are parsed as dates and
     * DOKUMENTY_DTU as a date-time. DANE_XML is not read from the cursor and is null in every
     * object built here.
     */
    public static DokumentMag GetObjectFromCursor(Cursor c) {
        return new DokumentMag(
                c.getInt(c.getColumnIndex("DOKUMENTY_ID")),
                c.getString(c.getColumnIndex("NUMER_DOK_MAG")),
                c.getString(c.getColumnIndex("ALT_DOK_MAG")),
                AppConsts.StringToData(c.getString(c.getColumnIndex("DATA_WYSTAWIENIA"))),
                c.getString(c.getColumnIndex("NAZWA_STATUSU")),
                c.getString(c.getColumnIndex("CZY_PRZESUNIECIE")),
                c.getString(c.getColumnIndex("ODBIORCA_DOKUMENTU")),
                c.getString(c.getColumnIndex("SKROT")),
                c.getString(c.getColumnIndex("SYMBOL")),
                AppConsts.StringToData(c.getString(c.getColumnIndex("DATA"))),
                c.getString(c.getColumnIndex("SYMBOL_TRANSP")),
                c.getString(c.getColumnIndex("ID_MAGAZYNU")),
                c.getString(c.getColumnIndex("ID_MAGAZYNU_DEST")),
                AppConsts.StringToDataCzas(c.getString(c.getColumnIndex("DOKUMENTY_DTU"))),
                c.getString(c.getColumnIndex("DOK_STATUS_ID")),
                c.getString(c.getColumnIndex("ID_STATUSU_LOG")),
                c.getString(c.getColumnIndex("NAZWA_TYPU")),
                c.getString(c.getColumnIndex("NAZWA_INF")),
                c.getString(c.getColumnIndex("NAZWA_PELNA")),
                c.getString(c.getColumnIndex("ID_CSK")),
                c.getString(c.getColumnIndex("NR_DOK")),
                c.getString(c.getColumnIndex("ID_KONTRAHENTA")),
                c.getString(c.getColumnIndex("ID_INF_DODATK")),
                null,
                c.getString(c.getColumnIndex("AKTYWNA_PACZKA_NR"))
        );
    }

    /**
     * Contract for reading a document's data by DOKUMENTY_ID; the last method fills the caller's
     * list instead of returning one.
     */
    public interface IDokMagPozycjeDBReader {
        int IDokMagPozDBReader_getLiczbaPozycji(int DOKUMENTY_ID);

        int IDokMagPozDBReader_getLiczbaPaczek(int DOKUMENTY_ID);

        DokumentMagStatystyki IDokMagPozDBReader_getDokumentMagStanKontroli(int DOKUMENTY_ID);

        void IDokMagPozDBReader_getPozycjeDokumentuMag(int DOKUMENTY_ID, List<DokKontrolPoz> pozycje);
    }
}
