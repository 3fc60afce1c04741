package pl.quarotra.imm.db_helpers;

import android.database.Cursor;
import android.util.Pair;
import java.util.ArrayList;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ArkuszSpisowyPozycjaList;
import pl.quarotra.imm.model.KoszykPozList;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyStan;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagInf;
import pl.quarotra.imm.model.baza_robocza.DokMagInfOpcjonalnyBrakID;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozMws;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.model.baza_robocza.KoszykStan;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.model.baza_robocza.TypKoszykaInfoDodatk;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.wspolne.BigDecUtils;

// Nested cursor wrappers that turn database rows into model objects and collect
// them into lists, plus a small pair type that carries a boolean result with a description.
public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper
{
    /**
     * Wraps a cursor over warehouse document item rows and maps the current row to a DokMagPoz.
     * Neither this wrapper nor its siblings close the cursor, so the caller keeps ownership and
     * must close it.
     */
    public static class DokMagPozCursorWrapper extends BaseCursorWrapper {
        public DokMagPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMagPoz getObject() {

            // Returns null when the cursor is not on a row, either before the first row or past
            // the last. That includes a fresh cursor that has not been moved yet.
            if (isBeforeFirst() || isAfterLast())
                return null;

            // Every column named here must be present in the query. getColumnIndex gives -1 for an
            // absent column, and reading at -1 fails instead of returning a default. Quantity, VAT
            // rate, price and discount are passed on as raw text, with no parsing at this point.
            return new DokMagPoz(
                    getInt(getColumnIndex("DMPOZ_ID")),
                    getInt(getColumnIndex("DM_ID")),
                    getString(getColumnIndex("ID_PARTII")),
                    getString(getColumnIndex("ID_TOWARU")),
                    getString(getColumnIndex("SYMBOL")),
                    getString(getColumnIndex("NAZWA_TOWARU")),
                    getString(getColumnIndex("KOD_KRESKOWY")),
                    getString(getColumnIndex("SYMBOL_JED")),
                    getString(getColumnIndex("ILOSC")),
                    getString(getColumnIndex("STAWKA_VAT")),
                    getString(getColumnIndex("CENA")),
                    getString(getColumnIndex("UPUST"))
            );
        }

        /**
         * Collects every row, from the first one, into a new list.
         */
        public ArrayList<DokMagPoz> getListaObiektow() {
            ArrayList<DokMagPoz> wynik = new ArrayList<>();
            // Rewinds to the first row whatever the cursor's previous position, so rows already
            // stepped over by the caller are still included.
            moveToFirst();
            // An empty cursor fails this check at once, so the caller gets an empty list, never
            // null.
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            // When the loop ends, the cursor sits past the last row. A later getObject therefore
            // returns null until the caller repositions it.
            while (!isAfterLast()) {
                // The loop guard keeps the cursor on a real row here, so no null is ever added to
                // the list.
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    public static class DokMagPozMwsCursorWrapper extends BaseCursorWrapper {
        public DokMagPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMagPozMws getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return DokMagPozMws.GetObjectFromCursor(this);
        }

        /**
         * Same walk as DokMagPozCursorWrapper.getListaObiektow: rewinds, returns an empty list for
         * no rows, and leaves the cursor past the last row.
         */
        public ArrayList<DokMagPozMws> getListaObiektow() {
            ArrayList<DokMagPozMws> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }


    public static class DokKontrolStanKontroliStatCursorWrapper extends BaseCursorWrapper {
        boolean CzyObslugaMWSiHurt;
        /**
         * The flag is fixed for the wrapper's lifetime and is handed to the factory for every row
         * read through it.
         */
        public DokKontrolStanKontroliStatCursorWrapper(Cursor cursor, boolean czyObslugaMWSiHurt) {
            super(cursor);
            CzyObslugaMWSiHurt = czyObslugaMWSiHurt;
        }

        /**
         * This wrapper has no list method, so callers step the cursor themselves and call this for
         * each row.
         */
        public DokKontrolStanKontroliStat getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return DokKontrolStanKontroliStat.GetObjectFromCursor(this, CzyObslugaMWSiHurt);
        }
    }

    public static class ArkuszSpisowyCursorWrapper extends BaseCursorWrapper {
        public ArkuszSpisowyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowy getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // CZY_WYSLANO_DO_IHURT is passed on as the raw int, unlike the 0/1 columns elsewhere
            // in this file, which are turned into booleans by comparing with 1.
            return new ArkuszSpisowy(
                    getInt(getColumnIndex("ARK_SPIS_ID")),
                    getString(getColumnIndex("ALT_DOK_MAG")),
                    getString(getColumnIndex("DATA_STANOW_MAGAZYNOWYCH")),
                    Tools.stringToDateTime(getString(getColumnIndex("ARK_SPIS_DTU"))),
                    getInt(getColumnIndex("UZYTK_ID")),
                    getString(getColumnIndex("UZYTK_NAZWA")),
                    getString(getColumnIndex("ID_MAGAZYNU")),
                    getString(getColumnIndex("NR_DOKUMENTU")),
                    getInt(getColumnIndex("CZY_WYSLANO_DO_IHURT")),
                    getString(getColumnIndex("BLAD_WYSYLANIA")),
                    getInt(getColumnIndex("PROB_WYSLANIA")),
                    getInt(getColumnIndex("LICZBA_POZYCJI"))
            );
        }
    }

    // region ArkuszSpisowyPozycja
    public static class ArkuszSpisowyPozycjaCursorWrapper extends BaseCursorWrapper {
        public ArkuszSpisowyPozycjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowyPozycja getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // Only a stored 1 in CZY_ILOSC_ULAMKOWA gives true. Zero or any other number gives
            // false.
            return new ArkuszSpisowyPozycja(
                    getInt(getColumnIndex("ARK_SPIS_POZ_ID")),
                    getInt(getColumnIndex("ARK_SPIS_ID")),
                    Tools.stringToDateTime(getString(getColumnIndex("ARK_SPIS_POZ_DTU"))),
                    Tools.stringToDateTime(getString(getColumnIndex("ARK_SPIS_POZ_DTM"))),
                    getString(getColumnIndex("ID_TOWARU")),
                    getString(getColumnIndex("NAZWA_TOWARU")),
                    getString(getColumnIndex("SYMBOL")),
                    getString(getColumnIndex("KOD_KRESKOWY")),
                    getString(getColumnIndex("SYMBOL_JED")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")), null),
                    getString(getColumnIndex("ARK_SPIS_POZ_UWAGI")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC_USZKODZONA")), null),
                    getString(getColumnIndex("NUMER_SERII")),
                    getInt(getColumnIndex("CZY_ILOSC_ULAMKOWA")) == 1
            );
        }

        /**
         * Builds an ArkuszSpisowyPozycjaList instead of an ArrayList. The walk is otherwise
         * identical: rewind, empty result for no rows, cursor left past the last row.
         */
        public ArkuszSpisowyPozycjaList getListaObiektow() {
            ArkuszSpisowyPozycjaList wynik = new ArkuszSpisowyPozycjaList();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }
    // endregion

    public static class TypyKoszykowCursorWrapper extends BaseCursorWrapper {
        public TypyKoszykowCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TypKoszyka getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return TypKoszyka.GetObjectFromCursor(this);
        }

        public ArrayList<TypKoszyka> getListaObiektow() {
            ArrayList<TypKoszyka> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    public static class TypKoszykaInfoDodatkCursorWrapper extends BaseCursorWrapper {
        public TypKoszykaInfoDodatkCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TypKoszykaInfoDodatk getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // Unlike TK_INFO_ID, KOSZ_TYP_ID is read as text. KOSZ_TYP_INFO_WYMAGANY counts as
            // required only when it holds exactly 1.
            return new TypKoszykaInfoDodatk(
                    getInt(getColumnIndex("TK_INFO_ID")),
                    getString(getColumnIndex("KOSZ_TYP_ID")),
                    getString(getColumnIndex("KOSZ_TYP_INFO_NAZWA")),
                    getString(getColumnIndex("KOSZ_TYP_INFO_TYP")),
                    getString(getColumnIndex("KOSZ_TYP_INFO_OPIS")),
                    getInt(getColumnIndex("KOSZ_TYP_INFO_WYMAGANY")) == 1
            );
        }

        public ArrayList<TypKoszykaInfoDodatk> getListaObiektow() {
            ArrayList<TypKoszykaInfoDodatk> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    /**
     * No list method here. A caller that needs every basket must loop over the cursor itself.
     */
    public static class Koszyki2CursorWrapper extends BaseCursorWrapper {
        public Koszyki2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public Koszyk getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return Koszyk.GetObjectFromCursor(this);
        }
    }

    public static class KoszykiPoz2CursorWrapper extends BaseCursorWrapper {
        public KoszykiPoz2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public KoszykPoz getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return KoszykPoz.GetObjectFromCursor(this);
        }

        /**
         * Returns a KoszykPozList. It has the same rewind-and-walk behaviour as the other list
         * methods in this file.
         */
        public KoszykPozList getListaObiektow() {
            KoszykPozList wynik = new KoszykPozList();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    public static class Uzytkownicy2CursorWrapper extends BaseCursorWrapper {
        public Uzytkownicy2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public Uzytkownik2 getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // UZYTK_DTU is parsed as a date-time. What the result is for a NULL or malformed value
            // depends on Tools.stringToDateTime.
            return new Uzytkownik2(
                    getInt(getColumnIndex("UZYTK_ID")),
                    getString(getColumnIndex("UZYTK_NAZWA")),
                    Tools.stringToDateTime(getString(getColumnIndex("UZYTK_DTU")))
            );
        }

        public ArrayList<Uzytkownik2> getListaObiektow() {
            ArrayList<Uzytkownik2> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    /**
     * Like the basket stock wrapper below, this one maps single rows only and offers no list
     * method.
     */
    public static class ArkuszeSpisoweStanyCursorWrapper extends BaseCursorWrapper {
        public ArkuszeSpisoweStanyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowyStan getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // The quantity is read as text and converted to a decimal by BigDecUtils.Nowy3MPP,
            // using its single-argument form.
            return new ArkuszSpisowyStan(
                    getInt(getColumnIndex("ARK_SPIS_STANY_ID")),
                    getInt(getColumnIndex("ARK_SPIS_ID")),
                    getString(getColumnIndex("ID_TOWARU")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")))
            );
        }
    }

    public static class KoszykiStanyCursorWrapper extends BaseCursorWrapper {
        public KoszykiStanyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public KoszykStan getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return new KoszykStan(
                    getInt(getColumnIndex("KOSZYKI_STANY_ID")),
                    getInt(getColumnIndex("KOSZ_ID")),
                    getString(getColumnIndex("ID_TOWARU")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")))
            );
        }
    }

    public static class KontrahentCursorWrapper extends BaseCursorWrapper {

        public KontrahentCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public Kontrahent getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;


            // Each role flag is true only for a stored 1, so one contractor can be supplier,
            // recipient, both or neither.
            return new Kontrahent(
                    getInt(getColumnIndex("KTH_ID")),
                    getString(getColumnIndex("ID_KONTRAHENTA")),
                    getString(getColumnIndex("SYMBOL")),
                    getString(getColumnIndex("NAZWA_PELNA")),
                    getString(getColumnIndex("NIP")),
                    getString(getColumnIndex("ID_CSK")),
                    getInt(getColumnIndex("CZY_DOSTAWCA")) == 1,
                    getInt(getColumnIndex("CZY_ODBIORCA")) == 1
            );
        }

        public ArrayList<Kontrahent> getListaObiektow() {
            ArrayList<Kontrahent> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    public static class MagazynCursorWrapper extends BaseCursorWrapper {

        public MagazynCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public Magazyn getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // getInt returns a primitive that is boxed here, so magId is never null even when the
            // column is NULL.
            Integer magId = getInt(getColumnIndex("MAG_ID"));
            String idMag = getString(getColumnIndex("ID_MAGAZYNU"));
            String nazwaMag = getString(getColumnIndex("NAZWA_MAGAZYNU"));
            String opisMag = getString(getColumnIndex("OPIS_MAGAZYNU"));
            String idMagMws = getString(getColumnIndex("ID_MAG_MWS"));
            // Each of the three flags is true only when the column holds exactly 1.
            boolean czyZewnetrzny = getInt(getColumnIndex("CZY_ZEWNETRZNY")) == 1;
            boolean czyZablokowany = getInt(getColumnIndex("CZY_ZABLOKOWANY")) == 1;
            boolean czyZamkniety = getInt(getColumnIndex("CZY_ZAMKNIETY")) == 1;

            return new Magazyn(magId, idMag, nazwaMag, opisMag, idMagMws, czyZewnetrzny, czyZablokowany, czyZamkniety);
        }

        /**
         * Rewinds and collects every warehouse row. An empty cursor yields an empty list, and
         * afterwards the cursor is left past the last row.
         */
        public ArrayList<Magazyn> getListaObiektow() {
            ArrayList<Magazyn> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                Magazyn magazyn = getObject();
                wynik.add(magazyn);
                moveToNext();
            }
            return wynik;
        }
    }

    public static class TypDokumentuCursorWrapper extends BaseCursorWrapper {

        public TypDokumentuCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public TypDokumentu getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;


            // CZY_WYSTAWIAC_RECZNIE and CZY_PRZESUNIECIE become true only for a stored 1.
            return new TypDokumentu(
                    getInt(getColumnIndex("TD_ID")),
                    getString(getColumnIndex("SYMBOL_KWITU")),
                    getString(getColumnIndex("OPIS_KWITU")),
                    getString(getColumnIndex("OPERACJA")),
                    getInt(getColumnIndex("CZY_WYSTAWIAC_RECZNIE")) == 1,
                    getInt(getColumnIndex("CZY_PRZESUNIECIE")) == 1,
                    getString(getColumnIndex("ODBIORCA_DOKUMENTU"))
            );
        }

        public ArrayList<TypDokumentu> getListaObiektow() {
            ArrayList<TypDokumentu> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                TypDokumentu dok = getObject();
                wynik.add(dok);
                moveToNext();
            }
            return wynik;
        }
    }

    public static class DokMagCursorWrapper extends BaseCursorWrapper {

        public DokMagCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMag getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return DokMag.GetObjectFromCursor(this);
        }

        /**
         * Same walk as the other list methods. Each row is built by DokMag.GetObjectFromCursor,
         * which reads from this wrapper at its current position.
         */
        public ArrayList<DokMag> getListaObiektow() {
            ArrayList<DokMag> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }

    /**
     * Pairs a success flag (first) with a text description (second). The Pair base class compares
     * both parts in equals, and either part may be null.
     */
    public static class WynikZOpisem extends Pair<Boolean, String>
    {
        public WynikZOpisem(Boolean aBoolean, String s) {
            super(aBoolean, s);
        }
    }

    public static class DokMagInfCursorWrapper extends BaseCursorWrapper {
        public DokMagInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMagInf getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            // DMINF_DTU is parsed with Tools.stringToDate here and in getObjectOpcjonalny, so both
            // object kinds get the same value from the same row.
            return new DokMagInf(
                    getInt(getColumnIndex("DMINF_ID")),
                    getInt(getColumnIndex("DM_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DMINF_DTU"))),
                    getString(getColumnIndex("ALT_TYPU_OSOBY")),
                    getString(getColumnIndex("DMINF_NAZWA")),
                    getString(getColumnIndex("DMINF_OPIS")),
                    getString(getColumnIndex("DMINF_TYP")),
                    getInt(getColumnIndex("DMINF_WYMAGANY")) == 1,
                    getString(getColumnIndex("DMINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_KONTRAHENTA")),
                    getString(getColumnIndex("ID_INFORMACJI_POW")),
                    getString(getColumnIndex("DMINF_DANE_EX"))
            );
        }

        /**
         * Also reads STO_ID, so it may only be used on cursors whose query selects that column.
         * getObject ignores STO_ID and works without it.
         */
        public DokMagInfOpcjonalnyBrakID getObjectOpcjonalny() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            return new DokMagInfOpcjonalnyBrakID(
                    getInt(getColumnIndex("DMINF_ID")),
                    getInt(getColumnIndex("DM_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DMINF_DTU"))),
                    getInt(getColumnIndex("STO_ID")),
                    getString(getColumnIndex("ALT_TYPU_OSOBY")),
                    getString(getColumnIndex("DMINF_NAZWA")),
                    getString(getColumnIndex("DMINF_OPIS")),
                    getString(getColumnIndex("DMINF_TYP")),
                    getInt(getColumnIndex("DMINF_WYMAGANY")) == 1,
                    getString(getColumnIndex("DMINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_KONTRAHENTA")),
                    getString(getColumnIndex("ID_INFORMACJI_POW")),
                    getString(getColumnIndex("DMINF_DANE_EX"))
            );
        }

        /**
         * Builds the list with getObject only, so the STO_ID-carrying variant is never produced
         * here. Callers that need it must step the cursor themselves.
         */
        public ArrayList<DokMagInf> getListaObiektow() {
            ArrayList<DokMagInf> wynik = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return wynik;

            while (!isAfterLast()) {
                wynik.add(getObject());
                moveToNext();
            }
            return wynik;
        }
    }
}
