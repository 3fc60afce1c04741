package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.DokKontrolPozInfos;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodyBrakowLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolWydanieFull;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiPlikowe;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    /**
     * Matches the "A" context type listed in the LOGI table definition.
     */
    public final String LOG_KONTEKST_TYP_ARKUSZ = "A";
    // Tryby wyszukiwania LIKE (obsługiwane wildcardy: '_' jeden znak oraz '%' dowolna ilość znaków)
    public static final int TRYB_POROWNANIA_LIKE_TEKST_ZAWIERA = 1;            //tekst zawera szukany ['%' + tekst + '%']
    public static final int TRYB_POROWNANIA_LIKE_TEKST_ROZPOCZYNA_SIE = 2;     //tekst zaczyna się od szukanego [tekst + '%']
    public static final int TRYB_POROWNANIA_LIKE_TEKST_KONCZY_SIE = 3;         //tekst kończy się szukanym [ '%' + tekst ]
    public static final int TRYB_POROWNANIA_ROWNY = 4;                         //tekst musi być równy szukanemu
    /**
     * Raising this number needs a matching BAZA_ROBOCZA_STWORZ_<n>.sql for new installs and a
     * BAZA_ROBOCZA_UPGRADE_<n-1>_DO_<n>.sql for existing ones.
     */
    public static final int DATABASE_VERSION = 30;
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);
    public static final String DATABASE_NAME = "WspomaganieMagazynoweDB";

    public static String getSciezkaPelnaPlikuBazy() {
        // The directory value must already end with a path separator, because the name is appended
        // directly.
        return AplikacjaIMag.getInstance().getKatalogBazDanychAplikacji() + DATABASE_NAME;
    }

    public DBRoboczaSQLOpenHelper2(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
        // Opening the writable database here means onCreate, onUpgrade or onDowngrade run while
        // this constructor executes.
        db = this.getWritableDatabase();
    }


    // region ============================ UTILS
    public void getKodyKreskowe(int id, KodKreskowyLista outList) {
        // The int id is widened to long. If the query gives no cursor, the list is left unchanged.
        DBRoboczaSQLOpenHelper2.DokKontrolPozKodyKreskCursorWrapper cursor = this.DokKontrolPozKodyKresk((long) id, null);
        if (cursor == null)
            return;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            outList.add(cursor.getObject());
        }
        // The cursor is closed here, but only on the path where it was obtained.
        cursor.close();
    }

    public void getDokKontrolPozInfos(int id, DokKontrolPozInfos outList) {
        DBRoboczaSQLOpenHelper2.DokKontrolPozInfCursorWrapper cursor = this.DokKontrolPozInfLista(id);
        if (cursor == null)
            return;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            outList.add(cursor.getObject());
        }
        cursor.close();
    }
    // endregion Utils

    @Override
    public void onCreate(SQLiteDatabase db) {
        UzytkiLog.LOGD(TAG, String.format(Locale.getDefault(), "onCreate currentVersion: %d", db.getVersion()));
        try {
            // A fresh database is built from the create script of the current version only, never
            // by replaying upgrades. The exception is rethrown so that creation fails instead of
            // leaving a database without tables.
            helpers.OdtworzTabeleRobocze(db, "BAZA_ROBOCZA_STWORZ_" + DATABASE_VERSION + ".sql");
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "Błąd podczas tworzenia roboczej bazy danych", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UzytkiLog.LOGD(TAG, String.format(Locale.getDefault(), "onUpgrade oldVersion: %d -> newVersion: %d", oldVersion, newVersion));

        // The LOGI table is created here only when the target version is below 4.
        if (newVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS LOGI" +
                            " (LOG_ID	INTEGER NOT NULL CONSTRAINT PK_LOG PRIMARY KEY AUTOINCREMENT," +
                            "LOG_DTU TIMESTAMP NOT NULL DEFAULT current_timestamp," +
                            "LOG_TYP VARCHAR(100) DEFAULT \"I\"," +
                            "LOG_TEKST TEXT," +
                            "LOG_KONTEKST_TYP VARCHAR /*np I=informacja, A=arkusze, K-koszyki, AP=pozycja arkusza, KP- pozycja koszyka itp, L - logowanie, wylogowanie*/," +
                            "LOG_KONTEKST_ID VARCHAR /* Id rekordu arkusza, koszyka itp*/," +
                            "LOG_DANE_EX TEXT /*dane strukturalne np json, xml lub inne*/)"
            );
        }

        AssetManager assets = AplikacjaIMag.getInstance().getAssets();
        // Runs one script per version step, named BAZA_ROBOCZA_UPGRADE_<i>_DO_<i+1>.sql, so 27 ->
        // 30 runs 27_DO_28, 28_DO_29 and 29_DO_30 in that order. Every consecutive script must
        // exist as an asset. The first one that cannot be read or executed stops the chain, later
        // steps are not run, and the exception is only logged, not rethrown.
        for (int i = oldVersion; i < newVersion; i++) {
            try {
                String sqlBody = UzytkiPlikowe.PobierzZawartoscStrumienia(
                        assets.open(String.format(Locale.getDefault(),
                                "BAZA_ROBOCZA_UPGRADE_%d_DO_%d.sql", i, i + 1))
                );
                helpers.WykonajSkryptyRozdzielane(db, sqlBody);
            } catch (Exception e) {
                UzytkiLog.LOGE(TAG + ".onUpgrade", "Problem podczas podnoszenia bazy: " + e.getMessage());
                break;
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UzytkiLog.LOGD(TAG, String.format(Locale.getDefault(), "onDowngrade oldVersion: %d -> newVersion: %d", oldVersion, newVersion));
        try {
            AssetManager assetManager = AplikacjaIMag.getInstance().getAssets();
            String[] fileList = assetManager.list("");
            if (fileList != null) {
                List<String> fileListList = Arrays.asList(fileList);
                // Walks down one step at a time, so 30 -> 28 looks for 30_DO_29 and then 29_DO_28.
                // Only names present in the asset root listing are opened.
                for (int i = oldVersion; i > newVersion; i--) {
                    String skriptNazwa = String.format(Locale.getDefault(),
                            "BAZA_ROBOCZA_DOWNGRADE_%d_DO_%d.sql", i, (i - 1));
                    // skrypty opuszczania są opcjonalne - brakujące są pomijane
                    if (fileListList.contains(skriptNazwa)) {
                        String sqlBody = UzytkiPlikowe.PobierzZawartoscStrumienia(
                                assetManager.open(skriptNazwa)
                        );
                        helpers.WykonajSkryptyRozdzielane(db, sqlBody);
                    }
                }
            }
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG + ".onDowngrade", "Problem podczas opuszczania bazy: " + e.getMessage());
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        UzytkiLog.LOGD(TAG + ".onOpen", "Otwieranie bazy: " + db.getPath());
        super.onOpen(db);
    }

    @Override
    public void close() {
        super.close();

    }


    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Logged on every call, including the one made from the constructor.
        UzytkiLog.LOGD(TAG + ".getWritableDatabase", "");
        return super.getWritableDatabase();
    }

    //region ======================== Obsługa dokumentów kontroli
    public void DokKontrolImportujDoKontroli(List<DokKontrolPobierzWSResultItem> items) throws Exception {
        for (DokKontrolPobierzWSResultItem item : items) {
            DokKontrolImportujDoKontroli(item);
        }

    }

    public void DokKontrolImportujDoKontroli(DokKontrolPobierzWSResultItem item) throws Exception {
        Integer docKontrolId = this.getDokKontrolId(item.ALT_DOK_MAG);
        // Any earlier copy with the same ALT_DOK_MAG is deleted first, so an import replaces the
        // document rather than duplicating it. The delete runs before the transaction below
        // starts.
        if (docKontrolId != null) {
            DokKontrolDelete(docKontrolId);
        }
        Date dteUtworzenia = new Date();
        ContentValues values = new DokKontrol(null,
                item.ALT_DOK_MAG,
                item.NUMER,
                item.NUMER_ZEWN,
                Uzytki.ParsujInt(item.NR_DOK, -1),
                item.KOD_KRESKOWY,
                item.SYMBOL_KWITU,
                item.OPERACJA,
                item.CZY_PRZESUNIECIE,
                item.ODBIORCA_DOKUMENTU,
                Tools.stringToDateTimeXML(item.DATA_WYSTAWIENIA),
                Tools.stringToDateTimeXML(item.DATA),
                item.ID_MAGAZYNU,
                item.ID_MAGAZYNU_DEST,
                item.KTH_NAZWA_PELNA,
                dteUtworzenia,
                null,
                null,
                null,
                item.KOMENTARZ,
                item.ZAMOWIENIE,
                item.ADRES_DOSTAWY,
                item.POZ_LISTA.size()
        ).getContentValues();
        // The key is removed so SQLite assigns a new id. That id is then used as the parent key
        // for every child row below.
        values.remove("DK_ID");

        // The header and all its child rows are written in one transaction. If any insertOrThrow
        // fails, endTransaction in the finally block rolls back everything inserted here.
        db.beginTransaction();
        try {
            UzytkiLog.LOGD(TAG + ",importujDokumentMagDoKontroli: ", values.toString());

            int docKontrolIdNew = (int) db.insertOrThrow("DOK_KONTROL", null, values);

            //naglowek magdokument - INF
            for (DokKontrolPobierzWSResultItem.INF infItem : item.INF_LISTA) {
                ContentValues infValues = new DokKontrolInf(0,
                        docKontrolIdNew,
                        infItem.NAZWA,
                        infItem.WARTOSC
                ).getContentValues();
                infValues.remove("DKINF_ID");
                db.insertOrThrow("DOK_KONTROL_INF", null, infValues);
            }

            //pozycje
            for (DokKontrolPobierzWSResultItem.POZ pozItem : item.POZ_LISTA) {
                BigDecimal zebranaIlosc = Tools.stringToBigDecimal(pozItem.ILOSC_ZLICZONA);
                // A counted quantity of zero leaves the last count date empty. Any other value
                // stamps it with the document's creation time.
                Date dteOstZlicz = zebranaIlosc.compareTo(BigDecimal.ZERO) == 0 ? null : dteUtworzenia; //Jeżeli ilość niezerowa to ustawiamy datę ostatniego zliczenia na datę utworzenia dokumentu

                ContentValues pozValues = new DokKontrolPoz(0,
                        docKontrolIdNew,
                        pozItem.ALT_DOK_POZ,
                        Uzytki.ParsujInt(pozItem.LP, -1),
                        pozItem.ID_TOWARU,
                        pozItem.SYMBOL,
                        pozItem.NAZWA_TOWARU,
                        pozItem.SYMBOL_JED,
                        BigDecUtils.Nowy3MPP(pozItem.STAWKA_VAT, null),
                        BigDecUtils.Nowy3MPP(pozItem.CENA, null),
                        BigDecUtils.Nowy3MPP(pozItem.UPUST, null),
                        pozItem.CZY_ILOSC_ULAM != null && !pozItem.CZY_ILOSC_ULAM.equals("N"),
                        BigDecUtils.Nowy3MPP(pozItem.ILOSC_DYSP, null),
                        BigDecUtils.Nowy3MPP(pozItem.ILOSC, null),
                        zebranaIlosc,
                        pozItem.MS_ADRES,
                        null,
                        pozItem.TOWAR_DOM_MS_ADRES,
                        pozItem.ID_INF_DODATK,
                        pozItem.NAZWA_INF,
                        null,
                        dteOstZlicz,
                        pozItem.NUMER_SERII,
                        pozItem.DATA_WAZNOSCI,
                        null, new KodKreskowyLista(),
                        new DokKontrolPozInfos()
                ).getContentValues();
                pozValues.remove("DKPOZ_ID");
                int pozycjaId = (int) db.insertOrThrow("DOK_KONTROL_POZ", null, pozValues);

                //MWS
                for (DokKontrolPobierzWSResultItem.MWS mwsItem : pozItem.MWS_LISTA) {
                    ContentValues pozMwsValues = new DokKontrolPozMws(0,
                            pozycjaId,
                            mwsItem.MS_ADRES,
                            Tools.stringToBigDecimal(mwsItem.ILOSC),
                            zebranaIlosc,
                            dteOstZlicz
                    ).getContentValues();
                    pozMwsValues.remove("DKPM_ID");
                    db.insertOrThrow("DOK_KONTROL_POZ_MWS", null, pozMwsValues);
                }

                //KODY KRESKOWE
                for (DokKontrolPobierzWSResultItem.KOD_KRESKOWY kodKreskItem : pozItem.KODY_KRESKOWE_LISTA) {
                    ContentValues kodKrValues = new KodKreskowy(0, pozycjaId,
                            kodKreskItem.PODSTAWOWY.equals("1"),
                            kodKreskItem.TOW_GRUPOWY.equals("1"),
                            kodKreskItem.VAL
                    ).getContentValues();
                    kodKrValues.remove("DKPOZKK_ID");
                    db.insertOrThrow("DOK_KONTROL_POZ_KODY_KRESK", null, (ContentValues) kodKrValues);
                }

                //INFOSY
                for (DokKontrolPobierzWSResultItem.INFO infoItem : pozItem.INFOS_LISTA) {
                    SlInfDodatkDoPozPrzyjTypy typInfo = SlInfDodatkDoPozPrzyjTypyItem(infoItem.ID_TYPU_INF_POZ_PRZ);
                    // Info rows whose type id is not in the dictionary are skipped without error.
                    // For known types, the type's name, description and kind are copied into the
                    // row at import time.
                    if (typInfo == null)
                        continue;
                    ContentValues pozInfoValues = new DokKontrolPozInf(0,
                            pozycjaId,
                            new Date(),
                            typInfo.ID_TYPU_INF_POZ_PRZ,
                            typInfo.NAZWA_TYPU_INF,
                            typInfo.OPIS,
                            typInfo.RODZAJ_INF,
                            typInfo.CZY_WYMUSZAC_PRZYPISANIE,
                            infoItem.WARTOSC,
                            null,
                            null
                    ).getContentValues();
                    pozInfoValues.remove("DKPOZINF_ID");
                    db.insertOrThrow("DOK_KONTROL_POZ_INF", null, pozInfoValues);

                }
            }


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public Integer getDokKontrolId(String altDokMag) {
        // The value is wrapped in double quotes with inner quotes doubled. String.valueOf turns a
        // null argument into the text "null".
        String sql = String.format(Locale.getDefault(), "SELECT %s FROM %s WHERE %s = %s",
                "DK_ID",
                "DOK_KONTROL",
                "ALT_DOK_MAG",
                "\"" + String.valueOf(altDokMag).replace("\"", "\"\"") + "\""
        );
        String id = getValue(sql);
        // No matching row, or an empty result, gives null. A non-numeric result would throw from
        // parseInt.
        return TextUtils.isEmpty(id) ? null : Integer.parseInt(id);
    }

    public DokKontrol getDokKontrol(long id) {
        UzytkiLog.LOGD(TAG, ",getDokKontrol: DOKUMENTY_ID: " + id);
        DokKontrolCursorWrapper cursor = getDokKontrolList(id, null, null);
        if (cursor == null)
            return null;
        // Gives only the first row of the cursor for this id.
        DokKontrol result = (DokKontrol) cursor.getFirstObject();
        cursor.close();
        return result;
    }

    public DokKontrolFull getDokKontrolFull(int id) {
        DokKontrol dokKontrol = getDokKontrol(id);
        DokKontrolPozCursorWrapper pozycje = getDokKontrolPozycje(id);
        // Shortage reasons are filtered by this document's id only. The other filters are left
        // empty.
        DokKontrolPozPowodyBrakowCursorWrapper powodyBrakow = DokKontrolPozPowodyBrakowLista(null, null, id, null, false);
        return new DokKontrolFull(dokKontrol, pozycje.getListaObiektow(), powodyBrakow.getListaObiektow());
    }

    public DokKontrolWydanieFull getDokKontrolWydanieFull(int id) {
        DokKontrol dokKontrol = getDokKontrol(id);
        DokKontrolWydaniePozCursorWrapper pozycje = DokKontrolWydaniePozLista(id, 0, 0);
        DokKontrolPozPowodyBrakowCursorWrapper powodyBrakow = DokKontrolPozPowodyBrakowLista(null, null, id, null, false);
        return new DokKontrolWydanieFull(dokKontrol, pozycje.getListaObiektow(), powodyBrakow.getListaObiektow());
    }


    public static class DokKontrolCursorWrapper extends BaseCursorWrapper {
        public DokKontrolCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrol getObject() {
            // Returns null when the cursor is not on a row, so callers must position it first.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return DokKontrol.DokKontrolPozFromCursor(this);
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
            return DokKontrolPoz.DokKontrolPozFromCursor(this);
        }

        public DokKontrolPozLista getListaObiektow() {
            DokKontrolPozLista slownik = new DokKontrolPozLista();
            // On an empty cursor moveToFirst leaves it after the last row, so an empty list is
            // returned. Afterwards the cursor is left after the last row and is not closed here.
            this.moveToFirst();
            if (this.isBeforeFirst() || this.isAfterLast()) {
                //noop
            } else {
                while (!this.isAfterLast()) {
                    slownik.add(this.getObject());
                    this.moveToNext();
                }
            }
            return slownik;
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
            return DokKontrolWydaniePoz.DokKontrolWydaniePozFromCursor(this);
        }

        public DokKontrolWydaniePozLista getListaObiektow() {
            DokKontrolWydaniePozLista slownik = new DokKontrolWydaniePozLista();
            this.moveToFirst();
            if (this.isBeforeFirst() || this.isAfterLast()) {
                //noop
            } else {
                while (!this.isAfterLast()) {
                    slownik.add(this.getObject());
                    this.moveToNext();
                }
            }
            return slownik;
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
            return DokKontrolPozPowodBraku.DokKontrolPozPowodyBrakowFromCursor(this);
        }

        public DokKontrolPozPowodyBrakowLista getListaObiektow() {
            // The list is created with -1 as its constructor argument, as given.
            DokKontrolPozPowodyBrakowLista slownik = new DokKontrolPozPowodyBrakowLista(-1);
            this.moveToFirst();
            if (this.isBeforeFirst() || this.isAfterLast()) {
                //noop
            } else {
                while (!this.isAfterLast()) {
                    slownik.add(this.getObject());
                    this.moveToNext();
                }
            }
            return slownik;
        }
    }

    public static class DokKontrolPozKodyKreskCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozKodyKreskCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public KodKreskowy getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return KodKreskowy.DokKontrolPozKodKreskFromCursor(this);
        }

        public KodKreskowyLista getListaObiektow() {
            return (KodKreskowyLista) getListaObiektowBase();
        }
    }

    //endregion

}
