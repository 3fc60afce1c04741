package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInfDlaListy;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodyBrakowLista;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdFull;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Reads and writes on ZOO_POZ, ZOO_PAR, ZLECENIA_PROD and ZLECENIA_PROD_OPERACJE, plus cursor
 * wrappers that turn rows into model objects.
 */
public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    private final static String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    /**
     * getObject builds an object from the current row only and returns null when the cursor is
     * before the first or after the last row.
     */
    public static class ZleceniaProdCursorWrapper extends BaseCursorWrapper {
        public ZleceniaProdCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZlecenieProd getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            ZlecenieProd s = ZlecenieProd.GetObjectFromCursor(this);

            return s;
        }

        /**
         * The cursor is rewound to the first row first, so the result never depends on the current
         * position. An empty cursor gives an empty list, never null. The cursor is left after the
         * last row.
         */
        public ArrayList<ZlecenieProd> getListaObiektow() {
            ArrayList<ZlecenieProd> lista = new ArrayList<>();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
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

            ZamowienieOdOdbiorcyPartia s = ZamowienieOdOdbiorcyPartia.GetObjectFromCursor(this);

            return s;
        }

        public ArrayList<ZamowienieOdOdbiorcyPartia> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcyPartia> lista = new ArrayList<>();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }
    }

    /**
     * Only the ZOO_POZ row is deleted; rows in ZOO_PAR are left as they are.
     */
    public void ZamowienieOdOdbiorcyPozycjaUsun(Long pozycjaId) {
        db.delete("ZOO_POZ",
                "ZOO_POZ_ID = " + pozycjaId
                , null);
    }

    public ZamowienieOdOdbiorcyPartia getZamowienieOdOdbiorcyPartia(long PartiaId) {
        // The cursor is closed before returning; the caller receives only the object built from
        // its first row.
        ZamowienieOdOdbiorcyPartiaCursorWrapper cursor = ZamowienieOdOdbiorcyPartiaLista(PartiaId, null, null);
        ZamowienieOdOdbiorcyPartia obj = (ZamowienieOdOdbiorcyPartia) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    public ZamowienieOdOdbiorcyPartia findZamowienieOdOdbiorcyPartiaBarcode(Long zamowienieId, String barcode) {
        // Only partie whose position belongs to the given order are searched, matching NUMER_SERII
        // against the barcode. A null barcode becomes the text "null" through String.valueOf and
        // is matched literally. A null zamowienieId yields "ZOO_ID = null", which is never true,
        // so nothing is found.
        String whereFullStr = "SELECT zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC" +
                ",zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI FROM ZOO_PAR zoopar " +
                " WHERE zoopar.ZOO_POZ_ID IN " +
                "(SELECT ZOO_POZ_ID " +
                " FROM ZOO_POZ " +
                " WHERE ZOO_ID = " +
                zamowienieId +
                ") AND zoopar.NUMER_SERII = " +
                DatabaseUtils.sqlEscapeString(String.valueOf(barcode));
        ZamowienieOdOdbiorcyPartiaCursorWrapper cursor = new ZamowienieOdOdbiorcyPartiaCursorWrapper(getRawQuery(whereFullStr));
        ZamowienieOdOdbiorcyPartia obj = (ZamowienieOdOdbiorcyPartia) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    public long ZamowienieOdOdbiorcyPartiaZapisz(ZamowienieOdOdbiorcyPartia item) {
        // An id of zero or below marks a new partia and is inserted. Any positive id is updated in
        // place, and nothing is inserted if that row is gone.
        if (item.ZOO_PAR_ID <= 0) {
            return ZamowienieOdOdbiorcyPartiaDodaj(item);
        } else {
            return ZamowienieOdOdbiorcyPartiaPopraw(item);
        }
    }

    public long ZamowienieOdOdbiorcyPartiaDodaj(ZamowienieOdOdbiorcyPartia partia) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long nowyId = db
                .insert(
                        "ZOO_PAR",
                        null,
                        partia.getContentValues()
                );

        return nowyId;
    }

    /**
     * Returns the number of rows changed, which is 0 when no partia has that id.
     */
    public int ZamowienieOdOdbiorcyPartiaPopraw(ZamowienieOdOdbiorcyPartia partia) {
        return db.update("ZOO_PAR",
                partia.getContentValues(),
                "ZOO_PAR_ID = " + partia.ZOO_PAR_ID,
                null);
    }

    public void ZamowienieOdOdbiorcyPartiaUsun(Long partiaId) {
        db.delete("ZOO_PAR",
                "ZOO_PAR_ID = " + partiaId
                , null);
    }


    public ZlecenieProd ZlecenieProdItem(long ZLEC_ID) {
        UzytkiLog.LOGD(TAG, "DokMagItem...");
        ZleceniaProdCursorWrapper cursor = ZleceniaProdLista(ZLEC_ID, null);
        ZlecenieProd obj = (ZlecenieProd) cursor.getFirstObject();
        cursor.close();
        return obj;
    }


    /**
     * A null header from ZlecenieProdItem is still wrapped, so callers must check it. The
     * operation list is empty when the order has none.
     */
    public ZlecenieProdFull ZlecenieProdFullItem(long ZLEC_ID) {
        UzytkiLog.LOGD(TAG, "ZamowienieFullItem...");
        ZlecenieProd dokMag = ZlecenieProdItem(ZLEC_ID);
        ZleceniaProdOperacjeCursorWrapper operCursor = ZlecenieProdOperacjeLista(ZLEC_ID, null, null, null, null);
        ZlecenieProdFull obj = new ZlecenieProdFull(dokMag, operCursor.getListaObiektow());
        operCursor.close();
        return obj;
    }

    /**
     * Existence is checked first so an unknown id throws 100123 instead of silently deleting
     * nothing. Operations are deleted before the order row. The result is true only when the
     * ZLECENIA_PROD row itself was removed.
     */
    public boolean ZlecenieProdUsun(long zlecId) throws Exception {
        ZlecenieProd z = ZlecenieProdItem(zlecId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zlecenia.", 100123);
        db.delete("ZLECENIA_PROD_OPERACJE", "ZLEC_ID=?",
                new String[]{zlecId + ""});
        return (db.delete("ZLECENIA_PROD", "ZLEC_ID=?",
                new String[]{zlecId + ""}) > 0);
    }


    /**
     * When operId is given it alone selects the row and zlecId is used only for the existence
     * check. czyWyslano true clears only sent counts, false only unsent ones, and null clears all.
     */
    public void ZlecenieProdWyczyscSpisy(long zlecId, Long operId, Boolean czyWyslano) throws Exception {
        ZlecenieProd z = ZlecenieProdItem(zlecId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zlecenia.", 100132);

        // The always-true 1 = 1 lets every optional filter below be appended with a plain AND.
        String whereFullStr = "UPDATE ZLECENIA_PROD_OPERACJE SET SPIS_ILOSC = NULL,SPIS_DTU = NULL,SPIS_DT_WYSLANIA = null WHERE 1 = 1 ";
        if (operId != null)
            whereFullStr += " AND ZLEC_OPER_ID=" + operId;
        else
            whereFullStr += " AND ZLEC_ID=" + zlecId;
        if (czyWyslano != null)
            whereFullStr += " AND SPIS_DT_WYSLANIA IS " + (czyWyslano ? "NOT" : "") + " NULL";

        db.execSQL(whereFullStr, new String[0]);
    }
    /**
     * Each null argument drops its filter, so all nulls return every operation of every order.
     * operacja is a substring match, so "mont" becomes LIKE '%mont%'. A % or _ inside operacja
     * still acts as a wildcard, because the escaping only quotes the text.
     */
    public ZleceniaProdOperacjeCursorWrapper ZlecenieProdOperacjeLista(Long zlecId, Long operId, String operacja,
                                                                       Boolean czySpisana, Boolean czyWyslano) {
        UzytkiLog.LOGD(TAG, "ZlecenieProdOperacjeLista...");

        // ZLEC_OPER_ID is also selected as _id, the column name Android cursor adapters expect.
        // The inner join leaves out operations whose ZLECENIA_PROD row does not exist.
        String whereFullStr = "SELECT zlo.ZLEC_OPER_ID as _id,zlo.ZLEC_OPER_ID,zlo.ZLEC_ID,zlo.ID_ZLECENIA,zlo.ID_OPERACJI,zlo.NAZWA" +
                ",zlo.STANOWISKO_ROBOCZE,zlo.CZY_KOMPLETACJA,zlo.SEKWENCJA,zlo.ZLEC_OPER_DANE_EX" +
                ",zlo.SPIS_ILOSC,zlo.SPIS_DTU,zlo.SPIS_DT_WYSLANIA " +
                ",zl.NUMER,zl.INDEX_ARTYKULU_ZLECENIA FROM ZLECENIA_PROD_OPERACJE zlo " +
                " INNER JOIN ZLECENIA_PROD zl " +
                " ON zlo.ZLEC_ID=zl.ZLEC_ID " +
                " WHERE 1 = 1";
        if (zlecId != null)
            whereFullStr += " AND zlo.ZLEC_ID = " + zlecId;
        if (operId != null)
            whereFullStr += " AND zlo.ZLEC_OPER_ID = " + operId;
        if (operacja != null)
            whereFullStr += " AND zlo.NAZWA LIKE " + DatabaseUtils.sqlEscapeString("%" + operacja + "%");
        if (czySpisana != null)
            whereFullStr += " AND zlo.SPIS_ILOSC IS " + (czySpisana ? "NOT" : "") + " NULL";
        if (czyWyslano != null)
            whereFullStr += " AND zlo.SPIS_DT_WYSLANIA IS " + (czyWyslano ? "NOT" : "") + " NULL";
        // Operations come back in SEKWENCJA order, not insertion order.
        whereFullStr += " ORDER BY zlo.SEKWENCJA";
        return new ZleceniaProdOperacjeCursorWrapper(getRawQuery(whereFullStr));
    }


    public ZlecenieProdOperacja ZlecenieProdOperacjaItem(long operId) {
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem: RETURN ");
        ZleceniaProdOperacjeCursorWrapper cursor = ZlecenieProdOperacjeLista(null, operId, null, null, null);
        ZlecenieProdOperacja obj = (ZlecenieProdOperacja) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /**
     * Nothing is written when ZlecenieWyslaneNaSerwer is false. The timestamp is taken once before
     * the loop, so every listed operation gets the same send time.
     */
    public void ZlecenieProdOperacjeUaktualnijPoKontroli(List<ZlecenieProdOperacja> listaZleceniaOper, boolean ZlecenieWyslaneNaSerwer) {
        UzytkiLog.LOGD(TAG, "ZlecenieProdOperacjeUaktualnijPoKontroli...");
        if(ZlecenieWyslaneNaSerwer){
            ContentValues contentValues = new ContentValues();

            String dataStr = Tools.dateTimeToString(new Date());

            for (ZlecenieProdOperacja operacja : listaZleceniaOper) {
                // One ContentValues is reused, so it is cleared before each operation.
                contentValues.clear();
                contentValues.put("SPIS_DT_WYSLANIA", dataStr);

                db.update("ZLECENIA_PROD_OPERACJE", contentValues, "ZLEC_OPER_ID=?", new String[]{operacja.ZLEC_OPER_ID + ""});
            }
        }
    }

    /**
     * The operation is looked up before the quantity is checked, so a missing operation reports
     * 100124 even when spisIlosc is also null. Saving a count stamps SPIS_DTU with the current
     * time and resets SPIS_DT_WYSLANIA to null, so an operation already sent counts as unsent
     * again.
     */
    public ZlecenieProdOperacja ZlecenieProdOperacjaSpisIloscZapisz(long zlecOperId, BigDecimal spisIlosc) throws Exception {
        ZlecenieProdOperacja z = ZlecenieProdOperacjaItem(zlecOperId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono operacji do zlecenia", 100124);
        if (spisIlosc == null)
            throw BledyObsluga.StworzWyjatek("Nieprawidłowa (pusta) ilość.", 100125);
        String sql = "UPDATE ZLECENIA_PROD_OPERACJE SET SPIS_ILOSC = ?, SPIS_DTU = \"" + Tools.dateTimeToString(new Date()) + "\", SPIS_DT_WYSLANIA = null  WHERE ZLEC_OPER_ID = " + zlecOperId;
        db.execSQL(sql, new String[]{spisIlosc.toString()});
        // The row is read back after the update so the caller gets the stored values, not the
        // arguments.
        return ZlecenieProdOperacjaItem(zlecOperId);
    }

    public boolean CzyMozliwyNowyDokument(TypDokumentu typDokumentu) {
        return true;
    }


    public static class DokKontrolPozKodyKreskCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozKodyKreskCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public KodKreskowy getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            KodKreskowy s = KodKreskowy.DokKontrolPozKodKreskFromCursor(this);

            return s;
        }

        public KodKreskowyLista getListaObiektow() {
            return (KodKreskowyLista) super.getListaObiektowBase();
        }
    }

    public static class DokKontrolPozInfCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozInf getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            // Columns are read by name, so the query must select every one of them.
            // DKPOZINF_WYMAGANY counts as required only when it equals 1.
            DokKontrolPozInf s = new DokKontrolPozInf(
                    getInt(getColumnIndex("DKPOZINF_ID")),
                    getInt(getColumnIndex("DKPOZ_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DKPOZINF_DTU"))),
                    getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                    getString(getColumnIndex("DKPOZINF_NAZWA")),
                    getString(getColumnIndex("DKPOZINF_OPIS")),
                    getString(getColumnIndex("DKPOZINF_TYP")),
                    getInt(getColumnIndex("DKPOZINF_WYMAGANY")) == 1,
                    getString(getColumnIndex("DKPOZINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")),
                    getString(getColumnIndex("DKPOZINF_DANE_EX"))
            );

            return s;
        }

        /**
         * Same as getObject but also reads SIDDPPT_ID, so it works only on results that include
         * that column.
         */
        public DokKontrolPozInfDlaListy getObjectDlaListy() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            DokKontrolPozInfDlaListy s = new DokKontrolPozInfDlaListy(
                    getInt(getColumnIndex("DKPOZINF_ID")),
                    getInt(getColumnIndex("DKPOZ_ID")),
                    Tools.stringToDate(getString(getColumnIndex("DKPOZINF_DTU"))),
                    getInt(getColumnIndex("SIDDPPT_ID")),
                    getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                    getString(getColumnIndex("DKPOZINF_NAZWA")),
                    getString(getColumnIndex("DKPOZINF_OPIS")),
                    getString(getColumnIndex("DKPOZINF_TYP")),
                    getInt(getColumnIndex("DKPOZINF_WYMAGANY")) == 1,
                    getString(getColumnIndex("DKPOZINF_WARTOSC_TEKST")),
                    getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")),
                    getString(getColumnIndex("DKPOZINF_DANE_EX"))
            );

            return s;
        }

        public ArrayList<DokKontrolPozInf> getListaObiektow() {
            ArrayList<DokKontrolPozInf> lista = new ArrayList<>();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;

        }
    }


    /**
     * This wrapper offers only single-row reads, with no list method.
     */
    public static class DokKontrolCursorWrapper extends BaseCursorWrapper {
        public DokKontrolCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrol getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            DokKontrol s = DokKontrol.DokKontrolPozFromCursor(this);

            return s;
        }
    }

    public static class DokKontrolPozCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            DokKontrolPoz s = DokKontrolPoz.DokKontrolPozFromCursor(this);

            return s;
        }

        public DokKontrolPozLista getListaObiektow() {
            DokKontrolPozLista lista = new DokKontrolPozLista();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }
    }

    public static class DokKontrolPozPowodyBrakowCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozPowodyBrakowCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozPowodBraku getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            DokKontrolPozPowodBraku s = DokKontrolPozPowodBraku.DokKontrolPozPowodyBrakowFromCursor(this);

            return s;
        }

        public DokKontrolPozPowodyBrakowLista getListaObiektow() {
            DokKontrolPozPowodyBrakowLista lista = new DokKontrolPozPowodyBrakowLista(-1);

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }
    }

    public static class DokKontrolWydaniePozCursorWrapper extends BaseCursorWrapper {
        public DokKontrolWydaniePozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolWydaniePoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            DokKontrolWydaniePoz s = DokKontrolWydaniePoz.DokKontrolWydaniePozFromCursor(this);
            return s;
        }

        public DokKontrolWydaniePozLista getListaObiektow() {
            DokKontrolWydaniePozLista lista = new DokKontrolWydaniePozLista();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }
    }


    public static class DokKontrolInfCursorWrapper extends BaseCursorWrapper {
        public DokKontrolInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolInf getObject() {
            return (isBeforeFirst() || isAfterLast()) ? null : DokKontrolInf.DokKontrolInfFromCursor(this);
        }

        public List<DokKontrolInf> getListaObiektow() {
            List<DokKontrolInf> lista = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }

    }


    public static class DokKontrolPozMwsCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozMws getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            DokKontrolPozMws s = DokKontrolPozMws.GetObjectFromCursor(this);

            return s;
        }

        public ArrayList<DokKontrolPozMws> getListaObiektow() {
            ArrayList<DokKontrolPozMws> lista = new ArrayList<>();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return lista;

            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }

            return lista;
        }
    }


    // bieżący wiersz kursora przepisany w całości do ContentValues
    public static class V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper extends BaseCursorWrapper2<V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals> {
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals getObject() {
            V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals s = null;
            if (isBeforeFirst() || isAfterLast())
                return s;

            ContentValues contentValues = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(this, contentValues);

            s = new V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals(contentValues);

            return s;
        }
    }

}
