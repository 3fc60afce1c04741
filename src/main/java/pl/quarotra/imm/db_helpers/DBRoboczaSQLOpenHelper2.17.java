package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInf;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInfDlaListy;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjWartosci;
import pl.quarotra.imm.model.baza_robocza.SlInformacjiPow;
import pl.quarotra.imm.model.baza_robocza.SlTypowOsob;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.wspolne.BigDecUtils;

/**
 * Holds cursor wrappers that turn query rows into model objects, plus small value holders used
 * with them. None of the wrappers closes the cursor it wraps.
 */
public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    /**
     * Reads the current row into either DokMagPozInf or DokMagPozInfDlaListy. The two read the
     * same columns except SIDDPPT_ID.
     */
    public static class DokMagPozInfCursorWrapper extends BaseCursorWrapper {
        public DokMagPozInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokMagPozInf getObject() {
            // Returns null unless the cursor sits on a row, so callers must move it first. Values
            // go positionally into the DokMagPozInf constructor. The query must select every
            // column named here: getColumnIndex gives -1 for a missing one and the read then
            // fails. Only a DMPOZINF_WYMAGANY of exactly 1 gives true; NULL reads as 0 on SQLite
            // cursors, so it gives false like any other number.
            if (isBeforeFirst() || isAfterLast())
                return null;
            DokMagPozInf result = new DokMagPozInf(
                    getInt(getColumnIndex("DMPOZINF_ID")),
                    getInt(getColumnIndex("DMPOZ_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DMPOZINF_DTU"))),
                    getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                    getString(getColumnIndex("DMPOZINF_NAZWA")),
                    getString(getColumnIndex("DMPOZINF_OPIS")),
                    getString(getColumnIndex("DMPOZINF_TYP")),
                    getInt(getColumnIndex("DMPOZINF_WYMAGANY"))==1,
                    getString(getColumnIndex("DMPOZINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")),
                    getString(getColumnIndex("DMPOZINF_DANE_EX"))
            );
            return result;
        }

        public DokMagPozInfDlaListy getObjectDlaListy() {
            // Needs SIDDPPT_ID on top of the columns getObject reads, so a query that serves
            // getObject is not enough here.
            if (isBeforeFirst() || isAfterLast())
                return null;
            DokMagPozInfDlaListy result = new DokMagPozInfDlaListy(
                    getInt(getColumnIndex("DMPOZINF_ID")),
                    getInt(getColumnIndex("DMPOZ_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DMPOZINF_DTU"))),
                    getInt(getColumnIndex("SIDDPPT_ID")),
                    getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                    getString(getColumnIndex("DMPOZINF_NAZWA")),
                    getString(getColumnIndex("DMPOZINF_OPIS")),
                    getString(getColumnIndex("DMPOZINF_TYP")),
                    getInt(getColumnIndex("DMPOZINF_WYMAGANY"))==1,
                    getString(getColumnIndex("DMPOZINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")),
                    getString(getColumnIndex("DMPOZINF_DANE_EX"))
            );
            return result;
        }

        public ArrayList<DokMagPozInf> getListaObiektow() {
            ArrayList<DokMagPozInf> result = new ArrayList<>();
            // moveToFirst rewinds the cursor, so the list always starts at row 0 whatever the
            // current position, and the cursor is left past the last row. The cursor is not closed
            // here; the caller keeps it. Every getListaObiektow in this class follows the same
            // rules.
            moveToFirst();
            // An empty cursor fails this test, so the result is an empty list, never null.
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class KompletacjaCursorWrapper extends BaseCursorWrapper {
        public KompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Kompletacja getObject() {
            // The mapping and its column names are kept in Kompletacja.GetObjectFromCursor, which
            // gets this wrapper on its current row. This wrapper has no getListaObiektow, so
            // callers step through rows themselves.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return Kompletacja.GetObjectFromCursor(this);
        }
    }

    public static class DekompletacjaCursorWrapper extends BaseCursorWrapper {
        public DekompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Dekompletacja getObject() {
            // Delegates to Dekompletacja.GetObjectFromCursor in the same way. There is no list
            // helper here.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return Dekompletacja.GetObjectFromCursor(this);
        }
    }


    public static class KonfigCursorWrapper extends BaseCursorWrapper {
        public KonfigCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Konfig getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            // KONFIG_DTM goes through stringToDateTime, while DMPOZINF_DTU above goes through
            // stringToDate. A new date column has to use the parser that matches its stored text.
            Konfig result = new Konfig(
                    getInt(getColumnIndex("KONFIG_ID")),
                    getString(getColumnIndex("KONFIG_NAZWA")),
                    getString(getColumnIndex("KONFIG_WARTOSC")),
                    getString(getColumnIndex("KONFIG_TYP")),
                    getString(getColumnIndex("KONFIG_OPIS")),
                    Tools.stringToDateTime(getString(getColumnIndex("KONFIG_DTM")))
            );
            return result;
        }

        public ArrayList<Konfig> getListaObiektow() {
            ArrayList<Konfig> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class SlTypowOsobCursorWrapper extends BaseCursorWrapper {
        public SlTypowOsobCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public SlTypowOsob getObject() {
            // The mapping is kept in SlTypowOsob.SlTypowOsobFromCursor. The same delegation
            // pattern is used by the dictionary and order wrappers below.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return SlTypowOsob.SlTypowOsobFromCursor(this);
        }

        public ArrayList<SlTypowOsob> getListaObiektow() {
            ArrayList<SlTypowOsob> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class SlInformacjiPowCursorWrapper extends BaseCursorWrapper {
        public SlInformacjiPowCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public SlInformacjiPow getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return SlInformacjiPow.SlInformacjiPowFromCursor(this);
        }

        public ArrayList<SlInformacjiPow> getListaObiektow() {
            ArrayList<SlInformacjiPow> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class SlInfDodatkDoPozPrzyjTypyCursorWrapper extends BaseCursorWrapper {
        public SlInfDodatkDoPozPrzyjTypyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public SlInfDodatkDoPozPrzyjTypy getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return SlInfDodatkDoPozPrzyjTypy.SlInfDodatkDoPozPrzyjTypyFromCursor(this);
        }

        public ArrayList<SlInfDodatkDoPozPrzyjTypy> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjTypy> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class SlInfDodatkDoPozPrzyjWartosciCursorWrapper extends BaseCursorWrapper {
        public SlInfDodatkDoPozPrzyjWartosciCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public SlInfDodatkDoPozPrzyjWartosci getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return SlInfDodatkDoPozPrzyjWartosci.SlInfDodatkDoPozPrzyjWartosciFromCursor(this);
        }

        public ArrayList<SlInfDodatkDoPozPrzyjWartosci> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjWartosci> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZamowieniaCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Zamowienie getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return Zamowienie.GetObjectFromCursor(this);
        }

        public ArrayList<Zamowienie> getListaObiektow() {
            ArrayList<Zamowienie> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZamowieniaPozCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowieniePoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return ZamowieniePoz.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowieniePoz> getListaObiektow() {
            ArrayList<ZamowieniePoz> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZleceniaProdCursorWrapper extends BaseCursorWrapper {
        public ZleceniaProdCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZlecenieProd getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return ZlecenieProd.GetObjectFromCursor(this);
        }

        public ArrayList<ZlecenieProd> getListaObiektow() {
            ArrayList<ZlecenieProd> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class PrzyjecieZProdukcjiCursorWrapper extends BaseCursorWrapper {
        public PrzyjecieZProdukcjiCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public PrzyjecieZProdukcji getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return PrzyjecieZProdukcji.GetObjectFromCursor(this);
        }

        public ArrayList<PrzyjecieZProdukcji> getListaObiektow() {
            ArrayList<PrzyjecieZProdukcji> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZamowienieOdOdbiorcyCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcy getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return ZamowienieOdOdbiorcy.GetObjectFromCursor(this);
        }
        public ArrayList<ZamowienieOdOdbiorcy> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcy> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class StanKontroliCursorWrapper extends BaseCursorWrapper {
        public StanKontroliCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public StanKontroli getObject() {
            // Delegates to StanKontroli.GetObjectFromCursor. There is no list helper, so callers
            // iterate the cursor themselves.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return StanKontroli.GetObjectFromCursor(this);
        }
    }

    public static class ZamowienieOdOdbiorcyPozycjaCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyPozycjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcyPozycja getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return ZamowienieOdOdbiorcyPozycja.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowienieOdOdbiorcyPozycja> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcyPozycja> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZamowienieOdOdbiorcyPartiaCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyPartiaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcyPartia getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return ZamowienieOdOdbiorcyPartia.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowienieOdOdbiorcyPartia> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcyPartia> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    public static class ZleceniaProdOperacjeCursorWrapper extends BaseCursorWrapper {
        public ZleceniaProdOperacjeCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Static variant that takes any Cursor, not only this wrapper. A cursor not yet positioned
         * is moved to its first row, so reading starts at row 0; a null cursor, an empty one or
         * one past the last row gives null. A cursor already on a row is read where it stands, and
         * its position is changed as a side effect.
         */
        public static ZlecenieProdOperacja getFromCursor(Cursor cursor) {
            if (cursor == null)
                return null;
            if (cursor.isBeforeFirst())
                if (cursor.moveToFirst() == false)
                    return null;
            if (cursor.isAfterLast())
                return null;
            // CZY_KOMPLETACJA is checked with isNull before getString, because getString on a NULL
            // column gives null and the equals call would then throw. Only the exact text "1"
            // counts as true; NULL or any other text gives false. On SQLite cursors the getInt
            // reads give 0 for a NULL column.
            ZlecenieProdOperacja result = new ZlecenieProdOperacja(
                    cursor.getInt(cursor.getColumnIndex("ZLEC_OPER_ID")),
                    cursor.getInt(cursor.getColumnIndex("ZLEC_ID")),
                    cursor.getInt(cursor.getColumnIndex("ID_ZLECENIA")),
                    cursor.getInt(cursor.getColumnIndex("ID_OPERACJI")),
                    cursor.getString(cursor.getColumnIndex("NAZWA")),
                    cursor.getString(cursor.getColumnIndex("STANOWISKO_ROBOCZE")),
                    cursor.getInt(cursor.getColumnIndex("SEKWENCJA")),
                    !cursor.isNull(cursor.getColumnIndex("CZY_KOMPLETACJA")) && cursor.getString(cursor.getColumnIndex("CZY_KOMPLETACJA")).equals("1"),
                    cursor.getString(cursor.getColumnIndex("ZLEC_OPER_DANE_EX")),
                    BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("SPIS_ILOSC"))),
                    Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("SPIS_DTU"))),
                    Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("SPIS_DT_WYSLANIA"))),
                    cursor.getString(cursor.getColumnIndex("NUMER")),
                    cursor.getString(cursor.getColumnIndex("INDEX_ARTYKULU_ZLECENIA"))
            );
            return result;
        }

        @Override
        public ZlecenieProdOperacja getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            // Same positional mapping into the ZlecenieProdOperacja constructor as getFromCursor,
            // apart from the Nowy3MPP overload used for SPIS_ILOSC. A column added to one mapping
            // has to be added to the other.
            ZlecenieProdOperacja result = new ZlecenieProdOperacja(
                    getInt(getColumnIndex("ZLEC_OPER_ID")),
                    getInt(getColumnIndex("ZLEC_ID")),
                    getInt(getColumnIndex("ID_ZLECENIA")),
                    getInt(getColumnIndex("ID_OPERACJI")),
                    getString(getColumnIndex("NAZWA")),
                    getString(getColumnIndex("STANOWISKO_ROBOCZE")),
                    getInt(getColumnIndex("SEKWENCJA")),
                    !isNull(getColumnIndex("CZY_KOMPLETACJA")) && getString(getColumnIndex("CZY_KOMPLETACJA")).equals("1"),
                    getString(getColumnIndex("ZLEC_OPER_DANE_EX")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("SPIS_ILOSC")),null),
                    Tools.stringToDateTime(getString(getColumnIndex("SPIS_DTU"))),
                    Tools.stringToDateTime(getString(getColumnIndex("SPIS_DT_WYSLANIA"))),
                    getString(getColumnIndex("NUMER")),
                    getString(getColumnIndex("INDEX_ARTYKULU_ZLECENIA"))
                    );
            return result;
        }

        public ArrayList<ZlecenieProdOperacja> getListaObiektow() {
            ArrayList<ZlecenieProdOperacja> result = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return result;
            while (!isAfterLast()) {
                result.add(getObject());
                moveToNext();
            }
            return result;
        }
    }

    @Deprecated
    public static class DokMagListaWyborDoKontroliCursorWrapper extends BaseCursorWrapper {
        public DokMagListaWyborDoKontroliCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPobierzWSResultItem getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            // Every column is read as a String and passed by position. All constructor parameters
            // of DokKontrolPobierzWSResultItem are Strings here, so the compiler will not catch
            // two swapped arguments; the order has to match the constructor by hand.
            DokKontrolPobierzWSResultItem result = new DokKontrolPobierzWSResultItem(
                getString(getColumnIndex("ALT_DOK_MAG")),
                getString(getColumnIndex("NUMER")),
                getString(getColumnIndex("NUMER_ZEWN")),
                getString(getColumnIndex("SYMBOL_KWITU")),
                getString(getColumnIndex("OPERACJA")),
                getString(getColumnIndex("CZY_PRZESUNIECIE")),
                getString(getColumnIndex("DATA_WYSTAWIENIA")),
                getString(getColumnIndex("DATA")),
                getString(getColumnIndex("NR_DOK")),
                getString(getColumnIndex("KOD_KRESKOWY")),
                getString(getColumnIndex("ODBIORCA_DOKUMENTU")),
                getString(getColumnIndex("ID_MAGAZYNU")),
                getString(getColumnIndex("ID_MAGAZYNU_DEST")),
                getString(getColumnIndex("KTH_NAZWA_PELNA")),
                getString(getColumnIndex("KTH_SKROT")),
                getString(getColumnIndex("ID_KONTRAHENTA")),
                getString(getColumnIndex("KOMENTARZ")),
                getString(getColumnIndex("ZAMOWIENIE")),
                getString(getColumnIndex("ADRES_DOSTAWY")));
            return result;
        }
    }

    public static class V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals {
        protected ContentValues v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord;

        /**
         * The field keeps the reference passed in, not a copy. Later changes to that ContentValues
         * show up in the getters.
         */
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals(ContentValues v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord) {
            this.v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord = v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord;
        }
        /**
         * getAsString gives null for a key that is absent, and that null is handed to Nowy3MPP.
         * Each call converts the value again and returns a new BigDecimal.
         */
        public BigDecimal getILOSC_BRAKU_POWOD_SUMA() {
            return BigDecUtils.Nowy3MPP(v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord.getAsString("ILOSC_BRAKU_POWOD_SUMA"));
        }
        public BigDecimal getILOSC_BRAKU_DO_UZUPELNIENIA() {
            return BigDecUtils.Nowy3MPP(v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord.getAsString("ILOSC_BRAKU_DO_UZUPELNIENIA"));
        }
    }

    /**
     * The key is a Boolean and the value a String. Both may be null. The value can be replaced
     * through setValue after construction. equals and hashCode compare key and value together.
     */
    public static class WynikZOpisem2 extends AbstractMap.SimpleEntry<Boolean, String> {
        public WynikZOpisem2(Boolean key, String value) {
            super(key, value);
        }
    }

    /**
     * android.util.Pair keeps both values in final fields first and second, with no setter. equals
     * compares both fields and accepts nulls.
     */
    public static class WynikIntZOpisem extends Pair<Integer, String> {
        public WynikIntZOpisem(Integer value1, String value2) {
            super(value1, value2);
        }
    }
}
