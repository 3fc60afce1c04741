/*
 * Keeps the app's local SQLite working database: it builds and migrates the schema from SQL
 * scripts in the assets, then reads and writes the tables for DOK_KONTROL documents, DOK_MAG
 * documents, ARKUSZE_SPISOWE sheets, KOSZYKI baskets, ZAMOWIENIA and ZOO orders, ZLECENIA_PROD,
 * dictionaries, KONFIG and LOGI. Most read methods start from a "WHERE 1 = 1" select, append one
 * AND clause for each non-null filter, and return a nested cursor wrapper whose getObject maps the
 * current row to a model object. Item methods take the first row of such a wrapper and close it.
 * Writes go through the db handle filled by the constructor, and many of them first check that the
 * parent record is not yet sent or approved. Several imports and multi-table deletes run inside
 * beginTransaction, setTransactionSuccessful and endTransaction so that either all rows are stored
 * or none; document numbering combines the highest NR_DOK per SYMBOL_KWITU with a counter kept in
 * shared preferences.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ArkuszSpisowyPozycjaList;
import pl.quarotra.imm.model.DokKontrolPozInfos;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.KoszykPozList;
import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.ZlecenieProdImportSelItem;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyFullData;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozTmp;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyStan;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInfDlaListy;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodyBrakowLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.model.baza_robocza.DokKontrolWydanieFull;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagFull;
import pl.quarotra.imm.model.baza_robocza.DokMagInf;
import pl.quarotra.imm.model.baza_robocza.DokMagInfOpcjonalnyBrakID;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInf;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInfDlaListy;
import pl.quarotra.imm.model.baza_robocza.DokMagPozMws;
import pl.quarotra.imm.model.baza_robocza.DokMagStatystyki;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykFullData;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.model.baza_robocza.KoszykPozTmpMutab;
import pl.quarotra.imm.model.baza_robocza.KoszykStan;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjWartosci;
import pl.quarotra.imm.model.baza_robocza.SlInformacjiPow;
import pl.quarotra.imm.model.baza_robocza.SlTypowOsob;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.model.baza_robocza.TypKoszykaInfoDodatk;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowienieFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdFull;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiPlikowe;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    /**
     * Context type code "A", one of the codes listed in the LOG_KONTEKST_TYP column note of the
     * LOGI table created in onUpgrade; pass it as KONTEKST_TYP to LOGIDodaj when a log entry
     * concerns a sheet.
     */
    public final String LOG_KONTEKST_TYP_ARKUSZ = "A";
    // Tryby wyszukiwania LIKE (obsługiwane wildcardy: '_' jeden znak oraz '%' dowolna ilość znaków)
    public static final int TRYB_POROWNANIA_LIKE_TEKST_ZAWIERA = 1;            //tekst zawera szukany ['%' + tekst + '%']
    /**
     * The values 2, 3 and 4 are the same codes that getDokKontrolPozycje reads from
     * kk_typ_porownania for prefix, suffix and whole-code matching, so these constants can be
     * passed there directly; 1 and any other value fall through to the contains pattern.
     */
    public static final int TRYB_POROWNANIA_LIKE_TEKST_ROZPOCZYNA_SIE = 2;     //tekst zaczyna się od szukanego [tekst + '%']
    public static final int TRYB_POROWNANIA_LIKE_TEKST_KONCZY_SIE = 3;         //tekst kończy się szukanym [ '%' + tekst ]
    public static final int TRYB_POROWNANIA_ROWNY = 4;                         //tekst musi być równy szukanemu
    /**
     * onCreate loads the create script named after this number, and onUpgrade walks one upgrade
     * script per step up to it, so raising it to 37 requires an asset
     * BAZA_ROBOCZA_UPGRADE_36_DO_37.sql and a BAZA_ROBOCZA_STWORZ_37.sql for fresh installs.
     */
    public static final int DATABASE_VERSION = 36;
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);
    public static final String DATABASE_NAME = "WspomaganieMagazynoweDB";

    /**
     * Concatenates the database directory and DATABASE_NAME with no separator in between, so the
     * directory string returned by the application must already end with a path separator.
     */
    public static String getSciezkaPelnaPlikuBazy() {
        return AplikacjaIMag.getInstance().getKatalogBazDanychAplikacji() + DATABASE_NAME;
    }

    /**
     * Opens the writable database at construction, which makes SQLiteOpenHelper run onCreate,
     * onUpgrade or onDowngrade right away; every method of this class then uses the db handle
     * stored here.
     */
    public DBRoboczaSQLOpenHelper2(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
        db = this.getWritableDatabase();
    }

    /**
     * Lets a subclass open a database with another file name and version; the handle is stored in
     * both database and db.
     */
    protected DBRoboczaSQLOpenHelper2(int version, Context context, String name) {
        super(context, name, version);
        database = db = this.getWritableDatabase();
    }


    // region ============================ UTILS
    public void getKodyKreskowe(int id, KodKreskowyLista outList) {
        // Appends every DOK_KONTROL_POZ_KODY_KRESK row of position id to outList in DKPOZKK_ID
        // order. The list is not cleared first, so calling twice with the same list doubles the
        // entries; the cursor is closed after the loop.
        DBRoboczaSQLOpenHelper2.DokKontrolPozKodyKreskCursorWrapper cursor = this.DokKontrolPozKodyKresk((long) id, null);
        if (cursor == null)
            return;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            outList.add(cursor.getObject());
        }
        cursor.close();
    }

    public void getDokKontrolPozInfos(int id, DokKontrolPozInfos outList) {
        // Appends the DOK_KONTROL_POZ_INF rows of position id, ordered by DKPOZINF_NAZWA, to
        // outList without clearing it, then closes the cursor.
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
            // The script name is built from DATABASE_VERSION, so version 36 loads
            // BAZA_ROBOCZA_STWORZ_36.sql and a new install reaches the current schema in one step
            // without running any upgrade script. A failure is logged and rethrown as
            // RuntimeException, so the database open that triggered onCreate fails with it.
            helpers.OdtworzTabeleRobocze(db, "BAZA_ROBOCZA_STWORZ_" + DATABASE_VERSION + ".sql");
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "Błąd podczas tworzenia roboczej bazy danych", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies one asset script per version step from oldVersion up to newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UzytkiLog.LOGD(TAG, String.format(Locale.getDefault(), "onUpgrade oldVersion: %d -> newVersion: %d", oldVersion, newVersion));

        // Targets below version 4 get the LOGI table straight from this statement; CREATE TABLE IF
        // NOT EXISTS makes a repeat run leave an existing table untouched.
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
        // Step i loads BAZA_ROBOCZA_UPGRADE_i_DO_i+1.sql, so oldVersion 33 and newVersion 36 run
        // 33_DO_34, 34_DO_35 and 35_DO_36 in that order; each script starts from the schema its
        // predecessor leaves, which is why the steps cannot be reordered. The whole file text is
        // handed to WykonajSkryptyRozdzielane.
        for (int i = oldVersion; i < newVersion; i++) {
            try {
                String sqlBody = UzytkiPlikowe.PobierzZawartoscStrumienia(
                        assets.open(String.format(Locale.getDefault(),
                                "BAZA_ROBOCZA_UPGRADE_%d_DO_%d.sql", i, i + 1))
                );
                helpers.WykonajSkryptyRozdzielane(db, sqlBody);
            } catch (Exception e) {
                // A script that is missing or fails is logged and the loop ends, so later steps
                // are not attempted; the exception is not rethrown.
                UzytkiLog.LOGE(TAG + ".onUpgrade", "Problem podczas podnoszenia bazy: " + e.getMessage());
                break;
            }
        }
    }

    /**
     * Walks downward one version at a time and runs only those BAZA_ROBOCZA_DOWNGRADE_i_DO_i-1.sql
     * scripts present in the asset root; for oldVersion 36 and newVersion 34 it tries 36_DO_35 and
     * then 35_DO_34.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UzytkiLog.LOGD(TAG, String.format(Locale.getDefault(), "onDowngrade oldVersion: %d -> newVersion: %d", oldVersion, newVersion));
        try {
            AssetManager assetManager = AplikacjaIMag.getInstance().getAssets();
            // The asset root is listed once so that each script name can be checked with contains
            // instead of catching a failed open.
            String[] fileList = assetManager.list("");
            if (fileList != null) {
                List<String> fileListList = Arrays.asList(fileList);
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
            // Errors are logged and swallowed, so the open that triggered the downgrade continues.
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
        // Logs every request for the writable handle before delegating to the base class; both
        // constructors go through here once to fill db.
        UzytkiLog.LOGD(TAG + ".getWritableDatabase", "");
        return super.getWritableDatabase();
    }

    //region ======================== Obsługa dokumentów kontroli
    public void DokKontrolImportujDoKontroli(List<DokKontrolPobierzWSResultItem> items) throws Exception {
        // Imports the items one after another; each call has its own transaction, so when one item
        // throws, the items before it stay stored and the rest are not attempted.
        for (DokKontrolPobierzWSResultItem item : items) {
            DokKontrolImportujDoKontroli(item);
        }

    }

    /**
     * Stores one document fetched from the web service as a DOK_KONTROL header with its
     * DOK_KONTROL_INF rows and its positions, each position with MWS rows, barcodes and extra info
     * rows.
     */
    public void DokKontrolImportujDoKontroli(DokKontrolPobierzWSResultItem item) throws Exception {
        // An existing document with the same ALT_DOK_MAG is removed first, so importing the same
        // document again replaces it instead of adding a second copy. That delete commits in its
        // own transaction before the insert transaction below begins.
        Integer docKontrolId = this.getDokKontrolId(item.ALT_DOK_MAG);
        if (docKontrolId != null) {
            DokKontrolDelete(docKontrolId);
        }
        // One timestamp is taken for the whole import and reused in the header and as the
        // last-count date of positions that arrive with a non-zero counted quantity.
        Date dteUtworzenia = new Date();
        // An NR_DOK that cannot be parsed becomes -1, and the last argument stores the number of
        // positions, taken from the size of POZ_LISTA.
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
        // The key is removed so SQLite assigns DK_ID; the same remove-the-key step is repeated for
        // every child row below.
        values.remove("DK_ID");

        db.beginTransaction();
        try {
            UzytkiLog.LOGD(TAG + ",importujDokumentMagDoKontroli: ", values.toString());

            // insertOrThrow throws on a constraint failure, which skips setTransactionSuccessful
            // and so rolls back everything inserted in this transaction.
            int docKontrolIdNew = (int) db.insertOrThrow("DOK_KONTROL", null, values);

            //naglowek magdokument - INF
            for (DokKontrolPobierzWSResultItem.INF infItem : item.INF_LISTA) {
                // Header info rows are tied to the new DK_ID; their id argument 0 is dropped by
                // the remove that follows.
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
                // ILOSC_ZLICZONA arrives as text and is parsed once; the parsed value is reused
                // for every MWS row of this position.
                BigDecimal zebranaIlosc = Tools.stringToBigDecimal(pozItem.ILOSC_ZLICZONA);
                Date dteOstZlicz = zebranaIlosc.compareTo(BigDecimal.ZERO) == 0 ? null : dteUtworzenia; //Jeżeli ilość niezerowa to ustawiamy datę ostatniego zliczenia na datę utworzenia dokumentu

                // CZY_ILOSC_ULAM becomes false only for null or exactly "N"; any other text, for
                // example "T" or "1", gives true. The VAT, price, discount and quantity strings go
                // through BigDecUtils.Nowy3MPP with null as the fallback.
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
                // The generated DKPOZ_ID links the MWS, barcode and info rows inserted next.
                int pozycjaId = (int) db.insertOrThrow("DOK_KONTROL_POZ", null, pozValues);

                //MWS
                for (DokKontrolPobierzWSResultItem.MWS mwsItem : pozItem.MWS_LISTA) {
                    // Each MWS row receives the position's counted quantity and last-count date as
                    // they are, alongside its own address and ILOSC.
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
                    // Both barcode flags are true only when the text is exactly "1".
                    ContentValues kodKrValues = new KodKreskowy(0, pozycjaId,
                            kodKreskItem.PODSTAWOWY.equals("1"),
                            kodKreskItem.TOW_GRUPOWY.equals("1"),
                            kodKreskItem.VAL
                    ).getContentValues();
                    kodKrValues.remove("DKPOZKK_ID");
                    db.insertOrThrow("DOK_KONTROL_POZ_KODY_KRESK", null, kodKrValues);
                }

                //INFOSY
                for (DokKontrolPobierzWSResultItem.INFO infoItem : pozItem.INFOS_LISTA) {
                    // Info types are resolved in the SL_INF_DODATK_DO_POZ_PRZYJ_TYPY dictionary;
                    // an ID that is not there skips the entry without error, and the stored name,
                    // description, kind and required flag come from the dictionary rather than
                    // from the import.
                    SlInfDodatkDoPozPrzyjTypy typInfo = SlInfDodatkDoPozPrzyjTypyItem(infoItem.ID_TYPU_INF_POZ_PRZ);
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


            // The transaction is marked successful only after the header and every position and
            // child row were inserted; endTransaction in finally rolls back whenever an exception
            // left it unmarked.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Looks up DK_ID by ALT_DOK_MAG. The value is wrapped in double quotes with inner quotes
     * doubled; SQLite reads such a token as a string literal when no column has that name. A null
     * altDokMag is compared as the text "null".
     */
    public Integer getDokKontrolId(String altDokMag) {
        String sql = String.format(Locale.getDefault(), "SELECT %s FROM %s WHERE %s = %s",
                "DK_ID",
                "DOK_KONTROL",
                "ALT_DOK_MAG",
                "\"" + String.valueOf(altDokMag).replace("\"", "\"\"") + "\""
        );
        String id = getValue(sql);
        // An empty result means no matching row and yields null; any other text is parsed as an
        // int.
        return TextUtils.isEmpty(id) ? null : Integer.parseInt(id);
    }

    /**
     * Takes the first row of getDokKontrolList filtered by DK_ID and closes the cursor before
     * returning it.
     */
    public DokKontrol getDokKontrol(long id) {
        UzytkiLog.LOGD(TAG, ",getDokKontrol: DOKUMENTY_ID: " + id);
        DokKontrolCursorWrapper cursor = getDokKontrolList(id, null, null);
        if (cursor == null)
            return null;
        DokKontrol result = (DokKontrol) cursor.getFirstObject();
        cursor.close();
        return result;
    }

    /**
     * Builds the header, all positions ordered by DKPOZ_ID and all shortage rows ordered by DK_ID
     * and LP for document id; both cursors are closed once their lists are built. The header part
     * is null when no DOK_KONTROL row has this id.
     */
    public DokKontrolFull getDokKontrolFull(int id) {
        DokKontrol dokKontrol = getDokKontrol(id);
        DokKontrolPozCursorWrapper pozycje = getDokKontrolPozycje(id);
        DokKontrolPozPowodyBrakowCursorWrapper powodyBrakow = DokKontrolPozPowodyBrakowLista(null, null, id, null, false);
        DokKontrolFull wynik = new DokKontrolFull(dokKontrol, pozycje.getListaObiektow(), powodyBrakow.getListaObiektow());
        pozycje.close();
        powodyBrakow.close();
        return wynik;
    }

    /**
     * Release variant: positions come from DokKontrolWydaniePozLista with 0 for the position and
     * MWS filters, so every MWS row of the document becomes one entry.
     */
    public DokKontrolWydanieFull getDokKontrolWydanieFull(int id) {
        DokKontrol dokKontrol = getDokKontrol(id);
        DokKontrolWydaniePozCursorWrapper pozycje = DokKontrolWydaniePozLista(id, 0, 0);
        DokKontrolPozPowodyBrakowCursorWrapper powodyBrakow = DokKontrolPozPowodyBrakowLista(null, null, id, null, false);
        return new DokKontrolWydanieFull(dokKontrol, pozycje.getListaObiektow(), powodyBrakow.getListaObiektow());
    }


    /**
     * Maps rows of the DOK_KONTROL selects in getDokKontrolList and getDokKontrol(operation,
     * barcode) to DokKontrol objects.
     */
    public static class DokKontrolCursorWrapper extends BaseCursorWrapper {
        public DokKontrolCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Returns null while the cursor is before the first row or after the last, so calling it
         * right after moveToFirst on an empty result is allowed.
         */
        @Override
        public DokKontrol getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return DokKontrol.DokKontrolPozFromCursor(this);
        }

    }

    /**
     * Maps DOK_KONTROL_POZ rows, including the KODY_KRESKOWE_LISTA column built in
     * getDokKontrolPozycje, to DokKontrolPoz objects.
     */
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

        /**
         * Rewinds to the first row and collects every row; an empty result gives an empty list.
         * The cursor ends after the last row and stays open, so the caller still closes it.
         */
        public DokKontrolPozLista getListaObiektow() {
            DokKontrolPozLista slownik = new DokKontrolPozLista();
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

    /**
     * Maps the position-and-MWS rows of DokKontrolWydaniePozLista, one object per joined row.
     */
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

        /**
         * Same rewind-and-collect pattern as DokKontrolPozCursorWrapper.getListaObiektow,
         * returning a DokKontrolWydaniePozLista; the cursor stays open.
         */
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

    /**
     * Maps rows of the V_DOK_KONTROL_POZ_POWODY_BRAKOW view.
     */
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

        /**
         * Collects all rows into a DokKontrolPozPowodyBrakowLista constructed with -1; the cursor
         * stays open.
         */
        public DokKontrolPozPowodyBrakowLista getListaObiektow() {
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

    /**
     * Maps DOK_KONTROL_POZ_KODY_KRESK rows to KodKreskowy.
     */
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

    /**
     * Maps DOK_KONTROL_INF header rows.
     */
    public static class DokKontrolInfCursorWrapper extends BaseCursorWrapper {

        public DokKontrolInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolInf getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            } else {
                return DokKontrolInf.DokKontrolInfFromCursor(this);
            }
        }

        /**
         * Uses the result of moveToFirst to detect an empty cursor; otherwise collects rows until
         * it passes the last one.
         */
        public List<DokKontrolInf> getListaObiektow() {
            List<DokKontrolInf> obiekty = new ArrayList<>();
            if (!moveToFirst()) {
                return obiekty;
            } else {
                while (!isAfterLast()) {
                    obiekty.add(getObject());
                    moveToNext();
                }
                return obiekty;
            }
        }
    }

    // region - FUNKCJE POMOCNICZE

    public DokKontrolCursorWrapper getDokKontrolList(Long dkId, String searchText, String operation) {
        // Lists DOK_KONTROL headers with LICZBA_POZYCJI, taken from a grouped count of
        // DOK_KONTROL_POZ through LEFT OUTER JOIN and COALESCE, so a document without positions
        // shows 0 instead of vanishing or showing null. A non-null dkId narrows to one document,
        // and the other filters still apply on top of it.
        String strSql = "";
        if (dkId != null) {
            strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY,dk.ALT_DOK_MAG_PARENT , COALESCE(xxx.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI  FROM DOK_KONTROL dk  LEFT OUTER JOIN (SELECT dkp.DK_ID, COUNT(1) AS LICZBA_POZYCJI FROM DOK_KONTROL_POZ dkp  GROUP BY dkp.DK_ID) AS xxx  ON xxx.DK_ID=dk.DK_ID WHERE 1 = 1  AND dk.DK_ID = "
                    + dkId;
        } else {
            strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY,dk.ALT_DOK_MAG_PARENT , COALESCE(xxx.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI  FROM DOK_KONTROL dk  LEFT OUTER JOIN (SELECT dkp.DK_ID, COUNT(1) AS LICZBA_POZYCJI FROM DOK_KONTROL_POZ dkp  GROUP BY dkp.DK_ID) AS xxx  ON xxx.DK_ID=dk.DK_ID WHERE 1 = 1 ";
        }

        // operation must match OPERACJA exactly.
        if (operation != null) {
            strSql += " AND dk.OPERACJA = " + DatabaseUtils.sqlEscapeString(operation);
        }

        // searchText is matched as a substring of NUMER, NUMER_ZEWN, KOD_KRESKOWY or
        // KTH_NAZWA_PELNA, and one matching column is enough. sqlEscapeString only quotes the
        // pattern, so '%' and '_' typed by the user still act as wildcards; for example "1_3"
        // matches both "123" and "1A3".
        if (searchText != null && !searchText.isEmpty()) {
            strSql += " AND (";
            strSql += "dk.NUMER LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.NUMER_ZEWN LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.KOD_KRESKOWY LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.KTH_NAZWA_PELNA LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            strSql += ")";
        }

        Cursor cursor = getRawQuery(strSql);
        return new DokKontrolCursorWrapper(cursor);
    }

    public DokKontrol getDokKontrol(String operation, String kodKreskowy) {
        DokKontrol wynik = null;
        // Finds a DOK_KONTROL with this OPERACJA and KOD_KRESKOWY. LICZBA_POZYCJI is the constant
        // 0 in this select, so the result carries no position count; a null argument is compared
        // as the text "null".
        String strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY , 0 AS LICZBA_POZYCJI FROM DOK_KONTROL dk  WHERE dk.OPERACJA = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(operation)) + " AND dk.KOD_KRESKOWY = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(kodKreskowy));
        DokKontrolCursorWrapper cursor = new DokKontrolCursorWrapper(getRawQuery(strSql));
        // moveToFirst on an empty cursor leaves it after the last row, which the isAfterLast check
        // then catches.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            wynik = cursor.getObject();
        }
        cursor.close();
        return wynik;
    }

    public void DokKontrolKomentarz(int id, String komentarz) {
        // Overwrites KOMENTARZ directly; no check is made whether the document may still be
        // edited.
        String strSql = "UPDATE DOK_KONTROL SET KOMENTARZ = " + DatabaseUtils.sqlEscapeString(String.valueOf(komentarz))
                + " WHERE DK_ID = " + id;
        db.execSQL(strSql, new String[]{});
    }

    // region - Usunięcie dokumentu
    public void DokKontrolDelete(long DK_ID) {
        // Removes a document and every row that depends on it in one transaction.
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        db.beginTransaction();
        try {
            // Child tables are cleared through a subquery on DOK_KONTROL_POZ, so the positions are
            // deleted only after all their child rows; deleting positions first would leave those
            // subqueries matching nothing. The header is removed last.
            String[] DokKontrolValue = new String[]{"" + dokKontrol.DK_ID};
            // pozycje usuwanego dokumentu
            String whereClause = "DKPOZ_ID IN (SELECT DKPOZ_ID FROM DOK_KONTROL_POZ WHERE DK_ID = ?)";
            // usuwam informacje
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_INF WHERE " + whereClause, DokKontrolValue);
            // usuwam kody kreskowe
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_KODY_KRESK WHERE " + whereClause, DokKontrolValue);
            // usuwam MWS
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_MWS WHERE " + whereClause, DokKontrolValue);
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_MS WHERE " + whereClause, DokKontrolValue);
            // usuwam powody braków
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_POWODY_BRAKOW WHERE " + whereClause, DokKontrolValue);
            // usuwam informacje
            db.delete("DOK_KONTROL_INF", "DK_ID=?", DokKontrolValue);
            // usuwam pozycje
            db.delete("DOK_KONTROL_POZ", "DK_ID=?", DokKontrolValue);
            // usuwam obiekt główny
            db.delete("DOK_KONTROL", "DK_ID=?", DokKontrolValue);
            // All deletes commit together; an exception in any of them rolls back the whole
            // removal.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    // endregion

    public boolean DokKontrolCzyMozliwaEdycja(long DK_ID) {
        // Returns false when no document has this id; otherwise defers to the object overload.
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        if (dokKontrol == null) return false;
        return DokKontrolCzyMozliwaEdycja(dokKontrol);
    }

    /**
     * A document is editable only while it is neither sent nor approved, as reported by
     * CzyKontrolaWyslano and CzyKontrolaZatwierdzona; a null argument is not editable.
     */
    public boolean DokKontrolCzyMozliwaEdycja(DokKontrol dokKontrol) {
        if (dokKontrol == null) return false;
        if (dokKontrol.CzyKontrolaWyslano()) return false;
        if (dokKontrol.CzyKontrolaZatwierdzona()) return false;
        return true;
    }

    /**
     * Decides editability from a position id by joining the position's DOK_KONTROL header.
     */
    public boolean DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(int DKPOZ_ID) {
        // Rows whose DATA_WYSLANIA holds the literal text "null" are first turned into real SQL
        // NULL across the whole table, so the null test below treats them as having no send date.
        db.execSQL("update dok_kontrol set DATA_WYSLANIA=null where DATA_WYSLANIA=\"null\"", new String[]{});
        String strSql = String.format("select dk.DK_ID," +
                "dk.DATA_WYSLANIA," +
                "dk.STATUS_KONTROLI" +
                " from DOK_KONTROL dk inner join DOK_KONTROL_POZ dkp on dk.DK_ID = dkp.DK_ID where dkp.DKPOZ_ID=%s", DKPOZ_ID);
        // No row, meaning an unknown position, returns false.
        ContentValues contentValues = getContentValues(strSql);
        if (contentValues == null) return false;
        else {
            String dataWyslania = contentValues.getAsString("DATA_WYSLANIA");
            String statusKontroli = contentValues.getAsString("STATUS_KONTROLI");
            if (dataWyslania != null)
                return dataWyslania.isEmpty(); //ma datę wysyłki
            // Without a send date, status "Z" blocks editing and any other status, including null,
            // allows it.
            if (statusKontroli != null && statusKontroli.equals("Z"))
                return false; //zatwierdzony
            return true;
        }

    }

    /**
     * Approves a document by setting STATUS_KONTROLI to "Z" and storing the result text; unknown
     * or already approved documents are left unchanged without an error.
     */
    public void DokKontrolZatwierdz(int DK_ID, String wynikKontroli) {
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        if (dokKontrol == null) return;
        if (dokKontrol.CzyKontrolaZatwierdzona()) return;
        // An empty or null wynikKontroli is written as SQL NULL; any other text is quoted by
        // sqlEscapeString.
        String strSql = String.format(Locale.getDefault(), "UPDATE %s SET %s = %s, %s = %s WHERE %s = %s", "DOK_KONTROL",
                "STATUS_KONTROLI", "\"Z\"",
                "WYNIK_KONTROLI_WYD", TextUtils.isEmpty(wynikKontroli) ? "null" : DatabaseUtils.sqlEscapeString(wynikKontroli),
                "DK_ID", DK_ID);
        db.execSQL(strSql, new String[]{});
    }
    // endregion - FUNKCJE POMOCNICZE


    // region - INFORMACJE
    public DokKontrolInfCursorWrapper getDokKontrolInformacje(int dk_id) {
        // Lists the header info rows of one document, ordered by DKINF_NAZWA.
        String strSql = "SELECT dki.DKINF_ID as _id,dki.DKINF_ID,dki.DK_ID,dki.DKINF_NAZWA,dki.DKINF_WARTOSC  FROM DOK_KONTROL_INF dki  WHERE dki.DK_ID="
                + dk_id + " ORDER BY dki.DKINF_NAZWA";
        return new DokKontrolInfCursorWrapper(getRawQuery(strSql));
    }

    public List<DokKontrolInf> DokKontrolInfArrayList(int dk_id) {
        List<DokKontrolInf> dokKontrolInfList = new ArrayList<>();
        // Copies the rows into a new list; any exception is logged and whatever was collected so
        // far is returned, so an error looks to the caller like a shorter or empty list.
        try {
            DokKontrolInfCursorWrapper cursorWrapper = getDokKontrolInformacje(dk_id);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    dokKontrolInfList.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("DokKontrolInfArrayList: ", ex.getMessage());
        }
        return dokKontrolInfList;
    }
    // endregion - INFORMACJE

    // region - POZYCJE
    public DokKontrolPozCursorWrapper getDokKontrolPozycje(int dk_id) {
        // All positions of one document, with no position, goods or barcode filter.
        return getDokKontrolPozycje(Long.valueOf(dk_id), null, null, null, 0);
    }

    public DokKontrolPozCursorWrapper getDokKontrolPozycje(Long dk_id, Long DKPOZ_ID, String towarId, String czesc_kodu_kreskowego, int kk_typ_porownania) {
        // Builds the DOK_KONTROL_POZ select, each non-null argument adding one AND condition.
        // KODY_KRESKOWE_LISTA is a comma-separated GROUP_CONCAT of the position's barcodes,
        // coalesced to an empty string so it is never null; the list filters in
        // getDokKontrolPozLista call contains on it directly.
        String strSql;
        if (dk_id != null)
            strSql = "SELECT dkp.DKPOZ_ID as _id,dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI , coalesce(kodyk.KODY_KRESKOWE_LISTA,\"\") as KODY_KRESKOWE_LISTA  FROM DOK_KONTROL_POZ dkp  left outer join (select DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) as KODY_KRESKOWE_LISTA from DOK_KONTROL_POZ_KODY_KRESK group by DKPOZ_ID) as kodyk  on dkp.DKPOZ_ID=kodyk.DKPOZ_ID  WHERE 1 = 1  and dkp.DK_ID="
                    + dk_id;
        else
            strSql = "SELECT dkp.DKPOZ_ID as _id,dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI , coalesce(kodyk.KODY_KRESKOWE_LISTA,\"\") as KODY_KRESKOWE_LISTA  FROM DOK_KONTROL_POZ dkp  left outer join (select DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) as KODY_KRESKOWE_LISTA from DOK_KONTROL_POZ_KODY_KRESK group by DKPOZ_ID) as kodyk  on dkp.DKPOZ_ID=kodyk.DKPOZ_ID  WHERE 1 = 1 ";
        // DKPOZ_ID and dk_id are numbers placed into the SQL unquoted; text filters go through
        // sqlEscapeString.
        if (DKPOZ_ID != null) {
            strSql += " and dkp.DKPOZ_ID=" + DKPOZ_ID;
        }
        if (towarId != null) {
            strSql += " and dkp.ID_TOWARU=" + DatabaseUtils.sqlEscapeString(towarId);
        }
        // A position matches when any one of its barcodes fits the pattern; for example "590" with
        // mode 2 matches a position holding "5901234". Mode 4 still compares with LIKE, so '_' and
        // '%' inside the code act as wildcards and ASCII letters match regardless of case.
        if (czesc_kodu_kreskowego != null) {
            // 2 - początek kodu, 3 - koniec kodu, 4 - cały kod, pozostałe - dowolny fragment
            strSql += " and dkp.DKPOZ_ID in (SELECT dkpkk.DKPOZ_ID from DOK_KONTROL_POZ_KODY_KRESK dkpkk " +
                    " where dkpkk.KOD_KRESKOWY" +
                    " LIKE " +
                    DatabaseUtils.sqlEscapeString(kk_typ_porownania == 2 ? czesc_kodu_kreskowego + "%" :
                            kk_typ_porownania == 3 ? "%" + czesc_kodu_kreskowego :
                                    kk_typ_porownania == 4 ? czesc_kodu_kreskowego :
                                            "%" + czesc_kodu_kreskowego + "%") +
                    ") ";
        }

        // Rows come in DKPOZ_ID order, which is the order they were inserted during import.
        strSql += " ORDER BY dkp.DKPOZ_ID";
        UzytkiLog.LOGD(TAG, ",getDokKontrolPozycje: START " + strSql);
        DokKontrolPozCursorWrapper wrapper = new DokKontrolPozCursorWrapper(getRawQuery(strSql));
        UzytkiLog.LOGD(TAG, ",getDokKontrolPozycje: RETURN ");
        return wrapper;
    }

    /**
     * Returns the position with this DKPOZ_ID, whatever its document, or null.
     */
    public DokKontrolPoz getDokKontrolPoz(long DKPOZ_ID) {
        DokKontrolPoz wynik = null;
        DokKontrolPozCursorWrapper cursorWrapper = getDokKontrolPozycje(null, DKPOZ_ID, null, null, 0);
        if (cursorWrapper != null) {
            cursorWrapper.moveToFirst();
            if (!cursorWrapper.isAfterLast()) {
                wynik = cursorWrapper.getObject();
            }
            cursorWrapper.close();
        }
        return wynik;
    }

    /**
     * Returns the first position of document dk_id that owns a barcode matching kodKreskowy in
     * mode 4, or null.
     */
    public DokKontrolPoz getDokKontrolPoz(long dk_id, String kodKreskowy) {
        DokKontrolPoz wynik = null;
        DokKontrolPozCursorWrapper cursorWrapper = getDokKontrolPozycje(dk_id, null, null, kodKreskowy, 4);
        if (cursorWrapper != null) {
            cursorWrapper.moveToFirst();
            if (!cursorWrapper.isAfterLast()) {
                wynik = cursorWrapper.getObject();
            }
            cursorWrapper.close();
        }
        return wynik;
    }


    public void DokKontrolPozZmienNrSerii(int DKPOZ_ID, String nr_seri) throws Exception {
        // Each of the following setters throws instead of changing a position whose document is
        // sent or approved, then updates one column in a short transaction.
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // DATA_KONTROLI is set to CURRENT_TIMESTAMP, which SQLite gives in UTC, so any such edit
        // marks the position as checked for the list filters further down.
        String strSql = "UPDATE DOK_KONTROL_POZ SET NUMER_SERII = " + DatabaseUtils.sqlEscapeString(String.valueOf(nr_seri))
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokKontrolPozZmienDataWaznosci(int DKPOZ_ID, String dataWaznosci) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        String strSql = "UPDATE DOK_KONTROL_POZ SET DATA_WAZNOSCI = " + DatabaseUtils.sqlEscapeString(String.valueOf(dataWaznosci))
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokKontrolPozZmienIlosc(int DKPOZ_ID, BigDecimal iloscZliczona) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // A null quantity is rejected before any SQL is built; the BigDecimal text is placed into
        // the statement unquoted, as a number.
        if (iloscZliczona == null) throw new Exception("Nieprawidłowa ilość (null)");
        String strSql = "UPDATE DOK_KONTROL_POZ SET ILOSC_ZLICZONA = " + iloscZliczona
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes MS_ADRES_KONTROL; unlike the setters above it leaves DATA_KONTROLI unchanged.
     * Tools.getString is applied to adresMS before it is quoted.
     */
    public void DokKontrolPozZmienAdresMS(int DKPOZ_ID, String adresMS) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        String strSql = "UPDATE DOK_KONTROL_POZ SET MS_ADRES_KONTROL = " + DatabaseUtils.sqlEscapeString(Tools.getString(adresMS))
                + " WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    // endregion - POZYCJE

    // Kontrola wydań
    ////////////////////////////////////////////////////////////////////////////////////////////>>>>

    public void DokKontrolWydaniePozZmienIlosc(int dkpozId, int dkpmId, BigDecimal DKPM_ILOSC_ZLICZONA) throws Exception{
        // Stores the counted quantity of one MWS row, then recomputes the position's
        // ILOSC_ZLICZONA as the sum of all its MWS counts with null counts taken as 0; for example
        // counts 2, null and 3 give 5. Both statements also stamp their check dates, and this
        // method runs no editability check.
        String query;
        query = "UPDATE DOK_KONTROL_POZ_MWS SET MWS_ILOSC_ZLICZONA="+DKPM_ILOSC_ZLICZONA+", MWS_DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPM_ID="+dkpmId;

        db.beginTransaction();
        try {
            db.execSQL(query, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        query = "UPDATE DOK_KONTROL_POZ SET ILOSC_ZLICZONA =  (SELECT SUM(COALESCE(MWS_ILOSC_ZLICZONA, 0)) FROM DOK_KONTROL_POZ_MWS WHERE DKPOZ_ID = "+dkpozId+"), DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID="+dkpozId;
        db.beginTransaction();
        try {
            db.execSQL(query, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Lists barcode rows, optionally for one position and for one exact code, ordered by position
     * and then DKPOZKK_ID.
     */
    public DokKontrolPozKodyKreskCursorWrapper DokKontrolPozKodyKresk(Long dkpozId, String kodKreskowy) {
        // <editor-fold>
        String strSQL = "SELECT dkpkk.DKPOZKK_ID as _id,dkpkk.DKPOZKK_ID,dkpkk.DKPOZ_ID,dkpkk.CZY_PODSTAWOWY,dkpkk.CZY_TOW_GRUPOWY,dkpkk.KOD_KRESKOWY  " +
                " FROM DOK_KONTROL_POZ_KODY_KRESK dkpkk " +
                " WHERE 1 = 1";

        if (dkpozId != null) {
            strSQL += " AND dkpkk.DKPOZ_ID=" + dkpozId;
        }

        if (kodKreskowy != null) {
            strSQL += " AND dkpkk.KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(kodKreskowy);
        }

        strSQL += " ORDER BY dkpkk.DKPOZ_ID,dkpkk.DKPOZKK_ID ";

        return new DokKontrolPozKodyKreskCursorWrapper(getRawQuery(strSQL));
        // </editor-fold>
    }

    /**
     * Lists positions joined with their MWS rows through a LEFT JOIN: a position with three MWS
     * rows appears three times, one with none appears once with null MWS columns. Zero or negative
     * ids turn the matching filter off, and filtering by dkpmId leaves out positions without MWS
     * rows because their DKPM_ID is null.
     */
    public DokKontrolWydaniePozCursorWrapper DokKontrolWydaniePozLista(int dkId, int dkpozId, int dkpmId) {
        // <editor-fold>

        String query = "SELECT "+
                "dkpm.DKPM_ID AS _id, dkpm.DKPM_ID, dkpm.MWS_ADRES, dkpm.MWS_ILOSC, dkpm.MWS_ILOSC_ZLICZONA, dkpm.MWS_DATA_KONTROLI,"+
                "dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI, COALESCE(kkl.KODY_KRESKOWE_LISTA, \"\") AS KODY_KRESKOWE_LISTA " +
                "FROM DOK_KONTROL_POZ dkp " +
                " LEFT JOIN DOK_KONTROL_POZ_MWS dkpm " +
                " ON dkpm.DKPOZ_ID = dkp.DKPOZ_ID " +
                " LEFT OUTER JOIN (SELECT DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) AS KODY_KRESKOWE_LISTA " +
                "FROM DOK_KONTROL_POZ_KODY_KRESK " +
                "GROUP BY DKPOZ_ID) AS kkl ON kkl.DKPOZ_ID = dkp.DKPOZ_ID " +
                " WHERE 1 = 1";
        if (dkId > 0)
            query += " AND dkp.DK_ID = " + dkId;

        if (dkpozId > 0)
            query += " AND dkp.DKPOZ_ID = " + dkpozId;

        if (dkpmId > 0)
            query += " AND dkpm.DKPM_ID = " + dkpmId;

        // Sorted by MWS address and then by goods name.
        query += " ORDER BY dkpm.MWS_ADRES,dkp.NAZWA_TOWARU";
        return new DBRoboczaSQLOpenHelper2.DokKontrolWydaniePozCursorWrapper(getRawQuery(query));
        // </editor-fold>
    }

    /**
     * Collects the joined rows into a list; errors are logged and the list built so far is
     * returned.
     */
    public DokKontrolWydaniePozLista DokKontrolWydaniePozArrayList(int dkId, int dkpozId, int dkpmId) {
        // <editor-fold>
        DokKontrolWydaniePozLista dokKontrolWydaniePozLista = new DokKontrolWydaniePozLista();
        try {
            DokKontrolWydaniePozCursorWrapper dokKontrolWydaniePozCursorWrapper = DokKontrolWydaniePozLista(dkId, dkpozId, dkpmId);
            if (dokKontrolWydaniePozCursorWrapper.moveToFirst()) {
                while (!dokKontrolWydaniePozCursorWrapper.isAfterLast()) {
                    dokKontrolWydaniePozLista.add(dokKontrolWydaniePozCursorWrapper.getObject());
                    dokKontrolWydaniePozCursorWrapper.moveToNext();
                }
            }
            dokKontrolWydaniePozCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolWydaniePozArrayList: ", e.getMessage());
        }
        return dokKontrolWydaniePozLista;
        // </editor-fold>
    }

    public void getDokKontrolWydaniePozLista(int dkId, DokKontrolWydaniePozLista dokKontrolWydaniePozLista, String sposobZapisywania, boolean usunicieZakonczonychPozycji, String sWyszukiwanie) {
        // <editor-fold>
        DokKontrolWydaniePozCursorWrapper dokKontrolWydaniePozCursorWrapper = DokKontrolWydaniePozLista(dkId, 0, 0);
        if (dokKontrolWydaniePozCursorWrapper == null) {
            return;
        }

        dokKontrolWydaniePozCursorWrapper.moveToFirst();
        while (!dokKontrolWydaniePozCursorWrapper.isAfterLast()) {
            DokKontrolWydaniePoz dokKontrolWydaniePoz = dokKontrolWydaniePozCursorWrapper.getObject();

            // Filtrowanie po nazwie
            for (String s : sWyszukiwanie.toUpperCase(Locale.getDefault()).split(" ")) {
                // sWyszukiwanie is upper-cased and split on spaces, and an entry passes when any
                // one token occurs in its upper-cased name or symbol, or in its barcode list as
                // stored. An empty search gives one empty token, which every entry contains. Mode
                // "W" then keeps every entry, "Z" only those with MWS_DATA_KONTROLI set and "D"
                // only those without it; any other mode keeps none.
                if (dokKontrolWydaniePoz.NAZWA_TOWARU.toUpperCase(Locale.getDefault()).contains(s)
                        || dokKontrolWydaniePoz.SYMBOL.toUpperCase(Locale.getDefault()).contains(s)
                        || dokKontrolWydaniePoz.KODY_KRESKOWE_LISTA.contains(s)) {
                    // Filtrowanie wyników wg danych towaru i czy został zakończony
                    if (sposobZapisywania.equalsIgnoreCase("W")
                            || (
                                    (
                                            sposobZapisywania.equalsIgnoreCase("Z")
                                            && dokKontrolWydaniePoz.MWS_DATA_KONTROLI != null
                                    )
                                    || (
                                            sposobZapisywania.equalsIgnoreCase("D")
                                            && dokKontrolWydaniePoz.MWS_DATA_KONTROLI == null
                                    )
                            )
                    ) {

                        // Usuwanie zakończonych z wyników
                        if (usunicieZakonczonychPozycji
                                && dokKontrolWydaniePoz.MWS_DATA_KONTROLI != null
                                && dokKontrolWydaniePoz.MWS_ILOSC.equals(dokKontrolWydaniePoz.MWS_ILOSC_ZLICZONA)) {
                            // With usunicieZakonczonychPozycji, an entry already checked whose
                            // counted quantity equals MWS_ILOSC is left out; BigDecimal.equals
                            // compares scale too, so 5.0 and 5.000 are treated as different here.
                            break;
                        }
                        // Finalnie dokKontrolWydaniePozLista.add
                        dokKontrolWydaniePozLista.add(dokKontrolWydaniePoz);
                    }
                    // The break ends the token loop at the first match, so each entry is added at
                    // most once even when several tokens match.
                    break;
                }
            }
            dokKontrolWydaniePozCursorWrapper.moveToNext();
        }
        dokKontrolWydaniePozCursorWrapper.close();
        // </editor-fold>
    }

    public void getDokKontrolPozLista(int dkId, DokKontrolPozLista dokKontrolPozLista, String sposobZapisywania, boolean usunicieZakonczonychPozycji, String sWyszukiwanie) {
        // Same search and mode filtering as getDokKontrolWydaniePozLista, applied to whole
        // positions and using DATA_KONTROLI and a comparison of ILOSC with ILOSC_ZLICZONA.
        DokKontrolPozCursorWrapper dokKontrolPozCursorWrapper = getDokKontrolPozycje((long)dkId, null,null, null, 0);
        if (dokKontrolPozCursorWrapper == null) {
            return;
        }

        DokKontrolPoz dokKontrolPoz;
        dokKontrolPozCursorWrapper.moveToFirst();
        while (!dokKontrolPozCursorWrapper.isAfterLast()) {
            dokKontrolPoz = dokKontrolPozCursorWrapper.getObject();

            // Filtrowanie po nazwie
            for (String s : sWyszukiwanie.toUpperCase(Locale.getDefault()).split(" ")) {
                if (dokKontrolPoz.NAZWA_TOWARU.toUpperCase(Locale.getDefault()).contains(s)
                || dokKontrolPoz.SYMBOL.toUpperCase(Locale.getDefault()).contains(s)
                || dokKontrolPoz.KODY_KRESKOWE_LISTA.contains(s)) {
                    // Filtrowanie wyników wg danych towaru i czy został zakończony
                    if (sposobZapisywania.equalsIgnoreCase("W")
                            || (
                            (
                                    sposobZapisywania.equalsIgnoreCase("Z")
                                            && dokKontrolPoz.DATA_KONTROLI != null
                            )
                                    || (
                                    sposobZapisywania.equalsIgnoreCase("D")
                                            && dokKontrolPoz.DATA_KONTROLI == null
                            )
                    )
                    ) {

                        // Usuwanie zakończonych z wyników
                        if (usunicieZakonczonychPozycji
                                && dokKontrolPoz.DATA_KONTROLI != null
                                && dokKontrolPoz.ILOSC.equals(dokKontrolPoz.ILOSC_ZLICZONA)) {
                            // Leaves out a checked position whose counted quantity equals ILOSC,
                            // under the same BigDecimal.equals rule as above.
                            break;
                        }
                        // Finalnie dokKontrolPozLista.add
                        dokKontrolPozLista.add(dokKontrolPoz);
                    }
                    // Stops at the first matching token so a position is added at most once.
                    break;
                }
            }
            dokKontrolPozCursorWrapper.moveToNext();
        }
        dokKontrolPozCursorWrapper.close();
    }

    /**
     * Returns the first info row of one position and one info type, or null; the type id is
     * quoted, and a null one is compared as the text "null".
     */
    public DokKontrolPozInf DokKontrolPozInfItem(int dkpozId, String idTypuInfPozPrz) {
        // <editor-fold>
        String query = "SELECT "+
                "dkpi.DKPOZINF_ID,dkpi.DKPOZ_ID,dkpi.DKPOZINF_DTU,dkpi.ID_TYPU_INF_POZ_PRZ,dkpi.DKPOZINF_NAZWA,dkpi.DKPOZINF_OPIS,dkpi.DKPOZINF_TYP,dkpi.DKPOZINF_WYMAGANY,dkpi.DKPOZINF_WARTOSC_TEKST,dkpi.ID_WARTOSCI_INF_POZ_PRZ,dkpi.DKPOZINF_DANE_EX " +
                "FROM DOK_KONTROL_POZ_INF dkpi " +
                " WHERE dkpi.DKPOZ_ID="+dkpozId+" AND dkpi.ID_TYPU_INF_POZ_PRZ="+DatabaseUtils.sqlEscapeString(String.valueOf(idTypuInfPozPrz));

        DokKontrolPozInf dokKontrolPozInf = null;
        DokKontrolPozInfCursorWrapper dokKontrolPozInfCursorWrapper = null;
        try {
            dokKontrolPozInfCursorWrapper = new DokKontrolPozInfCursorWrapper(getRawQuery(query));
            if (dokKontrolPozInfCursorWrapper.moveToFirst()) {
                if (!dokKontrolPozInfCursorWrapper.isAfterLast()) {
                    dokKontrolPozInf = dokKontrolPozInfCursorWrapper.getObject();
                }
            }
            dokKontrolPozInfCursorWrapper.close();
        } catch (Exception e) {
            // Errors are logged and give null.
            UzytkiLog.LOGE("DogKontrolPozInfItem: ", e.getMessage());
        }

        return dokKontrolPozInf;
        // </editor-fold>
    }

    /**
     * Lists all info rows of one position, ordered by DKPOZINF_NAZWA; the select has no _id
     * column.
     */
    public DokKontrolPozInfCursorWrapper DokKontrolPozInfLista(int dkpozId) {
        // <editor-fold>
        String query = "SELECT "+
                "dkpi.DKPOZINF_ID,dkpi.DKPOZ_ID,dkpi.DKPOZINF_DTU,dkpi.ID_TYPU_INF_POZ_PRZ,dkpi.DKPOZINF_NAZWA,dkpi.DKPOZINF_OPIS,dkpi.DKPOZINF_TYP,dkpi.DKPOZINF_WYMAGANY,dkpi.DKPOZINF_WARTOSC_TEKST,dkpi.ID_WARTOSCI_INF_POZ_PRZ,dkpi.DKPOZINF_DANE_EX " +
                "FROM DOK_KONTROL_POZ_INF dkpi " +
                " WHERE dkpi.DKPOZ_ID="+dkpozId;

        query += " ORDER BY dkpi.DKPOZINF_NAZWA";

        return new DBRoboczaSQLOpenHelper2.DokKontrolPozInfCursorWrapper(getRawQuery(query));
        // </editor-fold>
    }

    /**
     * Copies the info rows into a list, logging errors and returning what was collected.
     */
    public List<DokKontrolPozInf> DokKontrolPozInfArrayList(int dkpozId) {
        // <editor-fold>
        List<DokKontrolPozInf> dokKontrolPozInfList = new ArrayList<>();
        try {
            DokKontrolPozInfCursorWrapper dokKontrolPozInfCursorWrapper = DokKontrolPozInfLista(dkpozId);
            if (dokKontrolPozInfCursorWrapper.moveToFirst()) {
                while (!dokKontrolPozInfCursorWrapper.isAfterLast()) {
                    dokKontrolPozInfList.add(dokKontrolPozInfCursorWrapper.getObject());
                    dokKontrolPozInfCursorWrapper.moveToNext();
                }
            }
            dokKontrolPozInfCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolPozInfArrayList: ", e.getMessage());
        }
        return dokKontrolPozInfList;
        // </editor-fold>
    }

    /**
     * Keeps only the info rows whose INF_WARTOSC_TEKST is neither null nor empty, in name order.
     */
    public List<DokKontrolPozInf> DokKontrolPozInfWartoscArrayList(int dkpozId) {
        List<DokKontrolPozInf> dokKontrolPozInfList = new ArrayList<>();

        List<DokKontrolPozInf> dokKontrolPozInfs = DokKontrolPozInfArrayList(dkpozId);
        for (DokKontrolPozInf dokKontrolPozInf : dokKontrolPozInfs) {
            if (!TextUtils.isEmpty(dokKontrolPozInf.INF_WARTOSC_TEKST)) {
                dokKontrolPozInfList.add(dokKontrolPozInf);
            }
        }

        return dokKontrolPozInfList;
    }

    /**
     * Inserts an info row with a key assigned by SQLite; db.insert reports failure as -1, which
     * maps to null here.
     */
    public Integer DokKontrolPozInfInsert(DokKontrolPozInf dokKontrolPozInf) {
        // <editor-fold>
        ContentValues values = dokKontrolPozInf.getContentValues();
        values.remove("DKPOZINF_ID");
        int id = (int) db.insert("DOK_KONTROL_POZ_INF", null, values);
        if (id > 0) {
            return id;
        }
        return null;
        // </editor-fold>
    }

    /**
     * Deletes every info row of one position in a single transaction.
     */
    public void DokKontrolPozInfDelete(int dkpozId){
        db.beginTransaction();
        try {
            db.delete("DOK_KONTROL_POZ_INF", "DKPOZ_ID=?", new String[]{""+dkpozId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    ////////////////////////////////////////////////////////////////////////////////////////////<<<<
    // Kontrola wydań


    // Kontrola przyjęć + Kontrola wydań
    ////////////////////////////////////////////////////////////////////////////////////////////>>>>

    public static class DokKontrolPozMwsCursorWrapper extends BaseCursorWrapper {
        // <editor-fold>
        public DokKontrolPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Maps DOK_KONTROL_POZ_MWS rows and returns null off the rows.
         */
        @Override
        public DokKontrolPozMws getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            return DokKontrolPozMws.GetObjectFromCursor(this);
        }

        /**
         * Rewinds and collects all MWS rows; an empty cursor gives an empty list and the caller
         * closes the cursor.
         */
        public ArrayList<DokKontrolPozMws> getListaObiektow(){
            ArrayList<DokKontrolPozMws> dokKontrolPozMwsList = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return dokKontrolPozMwsList;
            }
            while (!isAfterLast()) {
                dokKontrolPozMwsList.add(getObject());
                moveToNext();
            }
            return dokKontrolPozMwsList;
        }
        // </editor-fold>
    }

    /**
     * Zero or negative ids disable the matching filter, so (0, 0) lists every MWS row in the
     * table.
     */
    public List<DokKontrolPozMws> DokKontrolPozMwsArrayList(int dkpmId, int dkpozId) {
        // <editor-fold>
        List<DokKontrolPozMws> dokKontrolPozMwsList = new ArrayList<>();
        try {
            DokKontrolPozMwsCursorWrapper dokKontrolPozMwsCursorWrapper = DokKontrolPozMwsLista(dkpmId, dkpozId);
            if (dokKontrolPozMwsCursorWrapper.moveToFirst()) {
                while (!dokKontrolPozMwsCursorWrapper.isAfterLast()) {
                    dokKontrolPozMwsList.add(dokKontrolPozMwsCursorWrapper.getObject());
                    dokKontrolPozMwsCursorWrapper.moveToNext();
                }
            }
            dokKontrolPozMwsCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolPozMwsArrayList: ", e.getMessage());
        }
        return dokKontrolPozMwsList;
        // </editor-fold>
    }

    /**
     * A positive DKPM_ID means the row exists and is updated; zero or negative inserts a new row.
     */
    public void DokKontrolPozMwsZapisz(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        if (dokKontrolPozMws.DKPM_ID > 0) {
            DokKontrolPozMwsPopraw(dokKontrolPozMws);
        } else {
            DokKontrolPozMwsDodaj(dokKontrolPozMws);
        }
        // </editor-fold>
    }

    /**
     * The new id is not returned; a failed insert only shows up as -1 inside db.insert.
     */
    public void DokKontrolPozMwsDodaj(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        ContentValues values = dokKontrolPozMws.getContentValues();
        values.remove("DKPM_ID");

        db.insert("DOK_KONTROL_POZ_MWS", null, values);
        // </editor-fold>
    }

    /**
     * Overwrites every column from getContentValues for the row with this DKPM_ID.
     */
    public void DokKontrolPozMwsPopraw(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        ContentValues values = dokKontrolPozMws.getContentValues();

        db.update("DOK_KONTROL_POZ_MWS", values, "DKPM_ID = " + dokKontrolPozMws.DKPM_ID, null);
        // </editor-fold>
    }

    /**
     * Deletes one MWS row by its own id.
     */
    public void DokKontrolPozMwsUsun(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        db.delete("DOK_KONTROL_POZ_MWS", "DKPM_ID=?", new String[]{"" + dokKontrolPozMws.DKPM_ID});
        // </editor-fold>
    }

    /**
     * Deletes every MWS row of one position.
     */
    public void DokKontrolPozMwsDelete(int dkpozId) {
        // <editor-fold>
        db.delete("DOK_KONTROL_POZ_MWS", "DKPOZ_ID=?", new String[]{"" + dkpozId});
        // </editor-fold>
    }

    /**
     * Lists MWS rows by row id and/or position id, each filter active only when its id is
     * positive.
     */
    public DokKontrolPozMwsCursorWrapper DokKontrolPozMwsLista(int dkpmId, int dkpozId) {
        // <editor-fold>

        String strSQL = "SELECT dkpm.DKPM_ID as _id,dkpm.DKPM_ID,dkpm.DKPOZ_ID,dkpm.MWS_ADRES,dkpm.MWS_ILOSC,dkpm.MWS_ILOSC_ZLICZONA,dkpm.MWS_DATA_KONTROLI  " +
                " FROM DOK_KONTROL_POZ_MWS dkpm " +
                " WHERE 1 = 1";

        if (dkpmId>0){
            strSQL += " AND dkpm.DKPM_ID = "+dkpmId;
        }

        if (dkpozId>0){
            strSQL += " AND dkpm.DKPOZ_ID = "+dkpozId;
        }

        return new DokKontrolPozMwsCursorWrapper(getRawQuery(strSQL));
        // </editor-fold>
    }
    ////////////////////////////////////////////////////////////////////////////////////////////<<<<
    // Kontrola przyjęć + Kontrola wydań

    public void SlPowodowBrakowWydanInsertJSON(JsonArray jsonArray) {
        // Replaces the SL_POWODY_BRAKOW_WYDAN dictionary: the table is emptied, then one row is
        // inserted per JSON object with ID_POWODU, symbol, name and active flag. The inserts are
        // not grouped in a transaction, so an element missing a field throws after the earlier
        // rows were stored.
        truncateTable("SL_POWODY_BRAKOW_WYDAN");
        for (JsonElement elem : jsonArray) {
            JsonObject objItem = elem.getAsJsonObject();

            ContentValues cv = new ContentValues();

            cv.put("ID_POWODU", objItem.get("ID_POWODU").getAsInt());
            cv.put("SYMBOL_POWODU", objItem.get("SYMBOL_POWODU").getAsString());
            cv.put("NAZWA_POWODU", objItem.get("NAZWA_POWODU").getAsString());
            cv.put("CZY_AKTYWNY", objItem.get("CZY_AKTYWNY").getAsBoolean());

            db.insertOrThrow("SL_POWODY_BRAKOW_WYDAN", null, cv);
        }
    }


    public Cursor SlPowodowBrakowWydanLista(Integer idPowodu) throws RuntimeException {
        // Lists shortage reasons, one by ID_POWODU or all, ordered by ID_POWODU, and returns the
        // plain Cursor without a wrapper.
        String q = "SELECT spbw.ID_POWODU as _id,spbw.ID_POWODU,spbw.SYMBOL_POWODU,spbw.NAZWA_POWODU,spbw.CZY_AKTYWNY ";
        q += " FROM SL_POWODY_BRAKOW_WYDAN spbw ";
        q += " WHERE 1 = 1";
        if (idPowodu != null) {
            q += " AND spbw.ID_POWODU=" + idPowodu;
        }

        q += " ORDER BY spbw.ID_POWODU";
        return getRawQuery(q);
    }

    /**
     * Reads V_DOK_KONTROL_POZ_POWODY_BRAKOW; each non-null id adds an AND condition, and
     * tylkoZBrakiem keeps only rows whose ILOSC_BRAKU_DO_UZUPELNIENIA is non-zero, counting null
     * as 0. Rows come ordered by document and LP.
     */
    public DokKontrolPozPowodyBrakowCursorWrapper DokKontrolPozPowodyBrakowLista(final Integer idPozPowodBraku, final Integer idPozycji, final Integer idDokumentu, final Integer idPowodu, final boolean tylkoZBrakiem) {
        String sql;

        if (idPozPowodBraku != null) {
            sql = "SELECT DK_ID, DKPOZ_ID, DKPOZPB_ID, ID_TOWARU, LP, SYMBOL_JED, CZY_ILOSC_ULAM, ILOSC_DYSP, ILOSC, ILOSC_ZLICZONA, ILOSC_BRAKU, ID_POWODU, LICZBA_POWODOW_BRAKOW, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA ";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW WHERE 1 = 1 AND DKPOZPB_ID = " + idPozPowodBraku;
        } else {
            sql = "SELECT DK_ID, DKPOZ_ID, DKPOZPB_ID, ID_TOWARU, LP, SYMBOL_JED, CZY_ILOSC_ULAM, ILOSC_DYSP, ILOSC, ILOSC_ZLICZONA, ILOSC_BRAKU, ID_POWODU, LICZBA_POWODOW_BRAKOW, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA ";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW WHERE 1 = 1";
        }

        if (idDokumentu != null) {
            sql += " AND DK_ID = " + idDokumentu;
        }


        if (idPozycji != null) {
            sql += " AND DKPOZ_ID = " + idPozycji;
        }

        if (idPowodu != null) {
            sql += " AND ID_POWODU = " + idPowodu;
        }

        if (tylkoZBrakiem) {
            sql += " AND COALESCE(ILOSC_BRAKU_DO_UZUPELNIENIA, 0) <> 0";
        }

        sql += " ORDER BY DK_ID, LP";

        return new DokKontrolPozPowodyBrakowCursorWrapper(getRawQuery(sql));
    }

    /**
     * Exposes a row of V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY by copying all its columns into
     * ContentValues and wrapping them, instead of mapping to a model class.
     */
    public static class V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper extends BaseCursorWrapper2<V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals> {
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }

            // cursorRowToContentValues copies every column of the current row into values.
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(this, values);
            V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals vContentValues = new V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals(values);

            return vContentValues;
        }
    }

    /**
     * Per-position sums from V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY, with the same document,
     * position and only-with-shortage filters as DokKontrolPozPowodyBrakowLista.
     */
    public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper DokKontrolPozPowodyBrakowSumyLista(final Integer idPozycji, final Integer idDokumentu, final boolean tylkoZBrakiem) {
        String sql;

        if (idDokumentu != null) {
            sql = "SELECT DK_ID, DKPOZ_ID, LP, ID_TOWARU, SYMBOL_JED, ILOSC_DYSP, ILOSC,ILOSC_ZLICZONA, CZY_ILOSC_ULAM, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA, LICZBA_POWODOW_BRAKOW";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY WHERE 1 = 1 AND DK_ID = " + idDokumentu;
        } else {
            sql = "SELECT DK_ID, DKPOZ_ID, LP, ID_TOWARU, SYMBOL_JED, ILOSC_DYSP, ILOSC,ILOSC_ZLICZONA, CZY_ILOSC_ULAM, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA, LICZBA_POWODOW_BRAKOW";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY WHERE 1 = 1";
        }


        if (idPozycji != null) {
            sql += " AND DKPOZ_ID = " + idPozycji;
        }
        if (tylkoZBrakiem) {
            sql += " AND COALESCE(ILOSC_BRAKU_DO_UZUPELNIENIA, 0) <> 0";
        }

        sql += " ORDER BY DK_ID, LP";

        return new V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper(getRawQuery(sql));
    }

    public DokKontrolPozPowodBraku DokKontrolPozPowodyBrakowItem(int idBraku) {
        // Returns the shortage row with this DKPOZPB_ID, or null when none exists or the query
        // throws; exceptions are ignored.
        try {
            DokKontrolPozPowodyBrakowCursorWrapper curWrap = DokKontrolPozPowodyBrakowLista(idBraku, null, null, null, false);
            if (curWrap.getCount() > 0) {
                return (DokKontrolPozPowodBraku) curWrap.getFirstObject();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Adds iloscBraku to the stored shortage amount of row idBraku. An unknown row throws error
     * 100171 and a document that can no longer be edited throws 100173.
     */
    public int DokKontrolPozPowodyBrakowUpdate(int idBraku, int idPowodu, BigDecimal iloscBraku) throws Exception {
        DokKontrolPozPowodBraku pozPowodBraku = DokKontrolPozPowodyBrakowItem(idBraku);
        if (pozPowodBraku == null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu.", 100171);
        }
        if (!DokKontrolCzyMozliwaEdycja(pozPowodBraku.DK_ID)) {
            throw BledyObsluga.StworzWyjatek("Nie można edytować dokumentu", 100173);
        }

        DokKontrolPoz pozycja = getDokKontrolPoz(pozPowodBraku.DKPOZ_ID);

        // The new total may not exceed ILOSC minus ILOSC_ZLICZONA; for example ILOSC 10 and
        // ILOSC_ZLICZONA 7 allow 3, so a stored 2 plus 2 gives 4 and throws error 100172, while 2
        // plus 1 gives 3 and is saved.
        BigDecimal sumIloscBraku = pozPowodBraku.ILOSC_BRAKU.add(iloscBraku);
        if (sumIloscBraku.compareTo(pozycja.ILOSC.subtract(pozycja.ILOSC_ZLICZONA)) > 0) {
            throw BledyObsluga.StworzWyjatek(String.format("Ilość braku jest większa niż brakująca ilość (ilość: %s, ilość zliczona: %s, ilość braku: %s).",
                    pozycja.ILOSC, pozycja.ILOSC_ZLICZONA, sumIloscBraku), 100172);
        }


        ContentValues values = new ContentValues();
        // The timestamp is refreshed and the amount is written as plain text through
        // BigDecToPlainStringSafeFix, which also receives the fractional-quantity flag.
        values.put("DKPOZPB_DTU", Tools.dateTimeToString(new Date()));
        values.put("ILOSC_BRAKU", BigDecUtils.BigDecToPlainStringSafeFix(sumIloscBraku, pozPowodBraku.CZY_ILOSC_ULAM));


        // Returns the number of rows the update changed.
        int iRecordsUpdated = db.update("DOK_KONTROL_POZ_POWODY_BRAKOW", values, "DKPOZPB_ID=?", new String[]{Long.toString(idBraku)});

        return iRecordsUpdated;
    }

    /**
     * Records a shortage of iloscBraku for reason idPowodu on position idPozycji. An unknown
     * position throws error 100170, and a document that can no longer be edited throws a plain
     * Exception.
     */
    public int DokKontrolPozPowodyBrakowInsert(int idPozycji, int idPowodu, BigDecimal iloscBraku) throws Exception {
        DokKontrolPoz pozycja = getDokKontrolPoz(idPozycji);

        if (pozycja == null) {
            throw BledyObsluga.StworzWyjatek("Podana pozycja kontroli nie istnieje", 100170);
        }

        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(pozycja.DKPOZ_ID)) {
            throw new Exception("Nie można edytować dokumentu");
        }

        // When the position already has a row for this reason, the amount is added to it through
        // DokKontrolPozPowodyBrakowUpdate and the updated-row count from that call is returned
        // instead of a row id.
        DokKontrolPozPowodyBrakowCursorWrapper curWrap = DokKontrolPozPowodyBrakowLista(null, pozycja.DKPOZ_ID, pozycja.DK_ID, idPowodu, false);
        DokKontrolPozPowodBraku pozPowodStare = (curWrap.getCount() > 0) ? (DokKontrolPozPowodBraku) curWrap.getFirstObject() : null;

        if (pozPowodStare != null) {
            return DokKontrolPozPowodyBrakowUpdate(pozPowodStare.DKPOZPB_ID, idPowodu, iloscBraku);
        }

        // Otherwise a new row is built with the current time and its key removed so SQLite assigns
        // DKPOZPB_ID.
        ContentValues cv = new DokKontrolPozPowodBraku(-1, idPozycji, idPowodu, iloscBraku, new Date()).getContentValues();
        cv.remove("DKPOZPB_ID");

        long nowe_id;
        nowe_id = db.insertOrThrow("DOK_KONTROL_POZ_POWODY_BRAKOW", null, cv);

        // A non-positive id is reported as error 100169; otherwise the new id is returned.
        if (!(nowe_id > 0)) {
            throw BledyObsluga.StworzWyjatek("Błąd podczas dodawania braku (nowe id: null)", 100169);
        }

        return (int) nowe_id;
    }

    public void DokKontrolPozPowodyBrakowDelete(int dkpozpb_id) throws Exception {
        // Deletes one shortage row in a transaction after checking that the row exists and its
        // document is not approved.
        DokKontrolPozPowodBraku brak = DokKontrolPozPowodyBrakowItem(dkpozpb_id);
        if (brak == null) {
            throw new Exception("Pozycja braku nie istnieje");
        }

        if (getDokKontrol(brak.DK_ID).CzyKontrolaZatwierdzona()) {
            throw new Exception("Nie można modyfikować zatwierdzonej kontroli");
        }

        db.beginTransaction();
        try {
            db.delete("DOK_KONTROL_POZ_POWODY_BRAKOW", "DKPOZPB_ID=?", new String[]{dkpozpb_id + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
//endregion

    //region DokMagPoz
    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, Long DMPOZ_ID, String ID_TOWARU, String ID_PARTII) {
        // Lists DOK_MAG_POZ rows by document, position, goods and batch; text filters are quoted
        // with sqlEscapeString and rows come in DMPOZ_ID order.
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (DMPOZ_ID != null) {
            q += " AND dmp.DMPOZ_ID=" + DMPOZ_ID;
        }

        if (ID_TOWARU != null) {
            q += " AND dmp.ID_TOWARU=" + DatabaseUtils.sqlEscapeString(ID_TOWARU);
        }
        if (ID_PARTII != null) {
            q += " AND dmp.ID_PARTII=" + DatabaseUtils.sqlEscapeString(ID_PARTII);
        }

        q += " ORDER BY dmp.DMPOZ_ID";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, Long DMPOZ_ID, String KOD_KRESKOWY) {
        // Variant filtering by exact KOD_KRESKOWY; a null or empty code adds no filter, and rows
        // come ordered by NAZWA_TOWARU.
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (DMPOZ_ID != null) {
            q += " AND dmp.DMPOZ_ID=" + DMPOZ_ID;
        }

        if (!TextUtils.isEmpty(KOD_KRESKOWY)) {
            q += " AND dmp.KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
        }

        q += " ORDER BY dmp.NAZWA_TOWARU";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, String SZUKAJ) {
        // Search variant: SZUKAJ is matched as a substring of the name, the symbol or the barcode,
        // any one being enough, with '%' and '_' in it acting as wildcards.
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (!TextUtils.isEmpty(SZUKAJ)) {
            String wzorzec = DatabaseUtils.sqlEscapeString("%" + SZUKAJ + "%");
            q += " AND (dmp.NAZWA_TOWARU LIKE " + wzorzec + " OR dmp.SYMBOL LIKE " + wzorzec + " OR dmp.KOD_KRESKOWY LIKE " + wzorzec + ")";
        }

        q += " ORDER BY dmp.NAZWA_TOWARU";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    /**
     * Looks up one position by DMPOZ_ID through the barcode overload with no barcode filter; the
     * cursor is closed before returning.
     */
    public DokMagPoz getDokMagPoz(long id) {
        DokMagPoz poz = null;
        DokMagPozCursorWrapper crs = DokMagPozLista(null, id, null);
        if (crs != null) {
            crs.moveToFirst();
            if (!crs.isAfterLast()) {
                poz = crs.getObject();
            }

            crs.close();
        }

        return poz;
    }

    public DokMagPoz getDokMagPoz(long id, String partia) {
        DokMagPoz poz = null;
        // id filters DM_ID, partia is compared with ID_PARTII, and the first row by DMPOZ_ID is
        // returned.
        DokMagPozCursorWrapper crs = DokMagPozLista(id, null, null, partia);
        if (crs != null) {
            crs.moveToFirst();
            if (!crs.isAfterLast()) {
                poz = crs.getObject();
            }

            crs.close();
        }

        return poz;
    }

    //endregion

    //region DokMagPozMws
    public static class DokMagPozMwsCursorWrapper extends BaseCursorWrapper {
        public DokMagPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Maps DOK_MAG_POZ_MWS rows to DokMagPozMws and returns null off the rows.
         */
        @Override
        public DokMagPozMws getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }

            return DokMagPozMws.GetObjectFromCursor(this);
        }

        /**
         * Rewinds and collects all rows; an empty cursor gives an empty list.
         */
        public ArrayList<DokMagPozMws> getListaObiektow() {
            ArrayList<DokMagPozMws> lst = new ArrayList<>();

            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return lst;
            }
            while (isAfterLast() == false) {
                lst.add(getObject());
                moveToNext();
            }
            return lst;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public DokMagPozMwsCursorWrapper DokMagPozMwsLista(int DMPOZ_ID) {
        String q = "SELECT dmpm.DMPM_ID as _id,dmpm.DMPM_ID,dmpm.DMPOZ_ID,dmpm.MWS_ADRES,dmpm.MWS_ILOSC ";
        q += " FROM DOK_MAG_POZ_MWS dmpm ";
        q += " WHERE dmpm.DMPOZ_ID = " + DMPOZ_ID;
        Cursor crs = getRawQuery(q);

        return new DokMagPozMwsCursorWrapper(crs);
    }

    @SuppressWarnings("SameParameterValue")
    public List<DokMagPozMws> DokMagPozMwsArrayList(int idPozycji) {
        List<DokMagPozMws> lst = new ArrayList<>();
        try {
            DokMagPozMwsCursorWrapper crsWrap = DokMagPozMwsLista(idPozycji);
            if (crsWrap.moveToFirst()) {
                while (!crsWrap.isAfterLast()) {
                    lst.add(crsWrap.getObject());
                    crsWrap.moveToNext();
                }
            }
            crsWrap.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokMagPozMwsArrayList: ", e.getMessage());
        }

        return lst;
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsZapisz(DokMagPozMws pozycjaMws) {
        if (pozycjaMws.DMPM_ID > 0) {
            DokMagPozMwsPopraw(pozycjaMws);
        } else {
            DokMagPozMwsDodaj(pozycjaMws);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsDodaj(DokMagPozMws pozycjaMws) {
        ContentValues cv = pozycjaMws.getContentValues();
        cv.remove("DMPM_ID"); // id nowego rekordu nadaje baza

        db.insert("DOK_MAG_POZ_MWS", null, cv);
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsPopraw(DokMagPozMws pozycjaMws) {
        ContentValues cv = pozycjaMws.getContentValues();
        db.update("DOK_MAG_POZ_MWS", cv, "DMPM_ID = " + pozycjaMws.DMPM_ID, null);
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsUsun(DokMagPozMws pozycjaMws) {
        db.delete("DOK_MAG_POZ_MWS", "DMPM_ID=?", new String[]{pozycjaMws.DMPM_ID + ""});
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsDelete(int idPozycji) {
        db.delete("DOK_MAG_POZ_MWS", "DMPOZ_ID=?", new String[]{idPozycji + ""});
    }
//endregion


    public void getDokKontrolPozPozycjeBrakowLista(int idPozycji, DokKontrolPozPowodyBrakowLista DkpozpbLst) {
        DokKontrolPozPowodyBrakowCursorWrapper crs = DokKontrolPozPowodyBrakowLista(null, null, idPozycji, null, false);
        if (crs == null) {
            return;
        }

        crs.moveToFirst();
        while (!crs.isAfterLast()) {
            DkpozpbLst.add(crs.getObject());
            crs.moveToNext();
        }
        crs.close();
    }

	/**
	 * Wraps V_DOK_KONTROL_STATYSTYKI_2 rows and passes the stored flag to
	 * DokKontrolStanKontroliStat.GetObjectFromCursor with every row.
	 */
	public static class DokKontrolStanKontroliStatCursorWrapper extends BaseCursorWrapper{
		boolean CzyObslugaMWSiHurt;
		public DokKontrolStanKontroliStatCursorWrapper(Cursor cursor, boolean czyObslugaMWSiHurt) {
			super(cursor);
			CzyObslugaMWSiHurt = czyObslugaMWSiHurt;
		}

		public DokKontrolStanKontroliStat getObject() {
			if (isBeforeFirst() || isAfterLast())
				return null;
			else {
				return DokKontrolStanKontroliStat.GetObjectFromCursor(this, CzyObslugaMWSiHurt);
			}
		}
	}

	/**
	 * Reads one row of V_DOK_KONTROL_STATYSTYKI_2 for the document and copies its counts and
	 * quantity sums into a DokKontrolStanKontroliStat; returns null when the view has no row for
	 * DK_ID.
	 */
	public DokKontrolStanKontroliStat getDokKontrolStanKontroli(int DK_ID)
	{
		// The MWS flag comes from shared preferences and defaults to false.
		boolean CzyObslugaMWS = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);

		ContentValues cv = getContentValues("SELECT *  FROM V_DOK_KONTROL_STATYSTYKI_2 WHERE DK_ID = " + DK_ID);

		if (cv == null)
			return null;

		DokKontrolStanKontroliStat dokKontrolStanKontroliStat =
				new DokKontrolStanKontroliStat(
						cv.getAsInteger("DK_ID"),
						cv.getAsString("OPERACJA"),
						cv.getAsInteger("DOK_POZ_COUNT"),
						cv.getAsInteger("DOK_LICZBA_PACZEK"),
						cv.getAsInteger("POZYCJE_SKONTROLOWANE_POZ_COUNT"),
						cv.getAsInteger("POZYCJE_NIESKONTROLOWANE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZGODNE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_NIEZGODNE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT"),
						cv.getAsInteger("DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT"),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEMENTOW")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEMENTOW_ZLICZONA")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK")),
						CzyObslugaMWS
						);

		return dokKontrolStanKontroliStat;
	}

	/**
	 * Summarises control progress as a StanKontroli. With a null DK_ID the query covers every
	 * document, only the row at the first position is read, and the id in the result is 0.
	 */
	public StanKontroli getDokumentyStatystyki(Integer DK_ID, boolean CzyObslugaMWSiHurt) {

		Cursor c;
		int _DK_ID = 0;

	if(DK_ID != null){
		_DK_ID = DK_ID;
		c = getRawQuery("SELECT * FROM V_DOK_KONTROL_STATYSTYKI_2 WHERE DK_ID = " + DK_ID);
	}
	else
		c = getRawQuery("SELECT * FROM V_DOK_KONTROL_STATYSTYKI_2");

	DokKontrolStanKontroliStatCursorWrapper dokKontrolStanKontroliStatCursorWrapper = new DBRoboczaSQLOpenHelper2.DokKontrolStanKontroliStatCursorWrapper(c, CzyObslugaMWSiHurt);
	dokKontrolStanKontroliStatCursorWrapper.moveToFirst();
	DokKontrolStanKontroliStat st = dokKontrolStanKontroliStatCursorWrapper.getObject();
	dokKontrolStanKontroliStatCursorWrapper.close();
	// An empty result gives a StanKontroli of zeros instead of null.
	if(st == null)
		return new StanKontroli(0, 0, 0, 0, 0, 0);
	return new StanKontroli(
			_DK_ID,
			st.LiczbaPozycji,
			st.Skontrolowano,
			st.PozostaloDoKontroli,
			st.DOK_ILOSCI_ZGODNE_POZ_COUNT,
			st.DOK_ILOSCI_NIEZGODNE_POZ_COUNT);
}

	public ArkuszSpisowyCursorWrapper ArkuszSpisowyLista(Long ID, String Szukaj, Boolean czy_wyslano) {
		// Overload that keeps the default sort, newest first.
		return ArkuszSpisowyLista(ID, Szukaj, czy_wyslano, null);
	}

	/**
	 * Lists inventory sheets with the user name and a position count that is 0 for sheets without
	 * positions.
	 */
	public ArkuszSpisowyCursorWrapper ArkuszSpisowyLista(Long ID, String Szukaj, Boolean czy_wyslano, String SortCol) {
		UzytkiLog.LOGD(TAG, "ArkuszeSpisowe2Lista...");
		String rawQuery = 	"SELECT asin.ARK_SPIS_ID as _id," +
				"asin.ARK_SPIS_ID" +
				",asin.ALT_DOK_MAG" +
				",asin.DATA_STANOW_MAGAZYNOWYCH" +
				",asin.ARK_SPIS_DTU" +
				",asin.UZYTK_ID" +
				",asin.ID_MAGAZYNU" +
				",asin.NR_DOKUMENTU" +
				",asin.CZY_WYSLANO_DO_IHURT" +
				",asin.BLAD_WYSYLANIA" +
				",asin.PROB_WYSLANIA" +
				" , " +
				"UZYTK_NAZWA" +
				", COALESCE(poz_count.LICZBA_POZYCJI, 0) as LICZBA_POZYCJI" +
				" FROM ARKUSZE_SPISOWE asin " +
				" LEFT OUTER JOIN UZYTKOWNICY u " +
				" ON asin.UZYTK_ID=u.UZYTK_ID" +
				" LEFT OUTER JOIN (SELECT asp.ARK_SPIS_ID, COUNT(1) AS LICZBA_POZYCJI FROM ARKUSZE_SPISOWE_POZ asp GROUP by asp.ARK_SPIS_ID) AS poz_count " +
				"ON poz_count.ARK_SPIS_ID = asin.ARK_SPIS_ID " +
				"WHERE 1 = 1";

		if (ID != null) {
			rawQuery += " AND asin.ARK_SPIS_ID = " + ID;
		}

		// Szukaj is matched anywhere in NR_DOKUMENTU by concatenating '%' around the quoted value
		// inside SQL.
		if (Szukaj != null) {
			rawQuery += " AND asin.NR_DOKUMENTU LIKE '%' || " + DatabaseUtils.sqlEscapeString(Szukaj) + " || '%'";
		}

		// czy_wyslano true keeps sheets with CZY_WYSLANO_DO_IHURT 1, false those with 0, and null
		// both.
		if (czy_wyslano != null) {
			rawQuery += " AND asin.CZY_WYSLANO_DO_IHURT = " + (czy_wyslano ? 1 : 0);
		}
		// SortCol is appended after ORDER BY exactly as given, so it must be an expression this
		// select accepts, such as asin.NR_DOKUMENTU; without it the newest ARK_SPIS_DTU comes
		// first.
		if (SortCol != null) {
			rawQuery += " ORDER BY " + SortCol;
		}
		else
			rawQuery += " ORDER BY asin.ARK_SPIS_DTU DESC";

		ArkuszSpisowyCursorWrapper dm = new ArkuszSpisowyCursorWrapper(getRawQuery(rawQuery));

		return dm;
	}

	/**
	 * Returns the first row of the list filtered by this ARK_SPIS_ID and closes the cursor.
	 */
	public ArkuszSpisowy getArkuszSpisowy(int _id){

		ArkuszSpisowyCursorWrapper arkuszSpisowyCursorWrapper = ArkuszSpisowyLista((long)_id, null, null);
		ArkuszSpisowy arkuszSpisowy = (ArkuszSpisowy) arkuszSpisowyCursorWrapper.getFirstObject();
		arkuszSpisowyCursorWrapper.close();
		return arkuszSpisowy;
	}

	/**
	 * Combines a sheet with all its positions, ordered by ARK_SPIS_ID and ARK_SPIS_POZ_ID.
	 */
	public ArkuszSpisowyFullData getArkuszSpisowyFullData(int _id) {
		UzytkiLog.LOGD(TAG, "ArkuszSpisowy2FullDataGet...");
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(_id);
		ArkuszSpisowyPozycjaCursorWrapper arkuszSpisowyPoz = ArkuszSpisowyPozycjaLista(_id);
		ArkuszSpisowyFullData arkuszSpisowyFullData = new ArkuszSpisowyFullData(arkuszSpisowy, arkuszSpisowyPoz.getListaObiektow());
		UzytkiLog.LOGD(TAG, "ArkuszSpisowy2FullDataGet END");
		return arkuszSpisowyFullData;
	}

	/**
	 * Creates a sheet with a new GUID, the creation time, zero counters and the given user, who
	 * may be null. After the insert the row is read back so the returned object carries joined
	 * values such as UZYTK_NAZWA and LICZBA_POZYCJI; a non-positive id returns null.
	 */
	public ArkuszSpisowy ArkuszSpisowyDodaj(String NR_DOKUMENTU, String ALT_DOK_MAG, Uzytkownik2 uzytkownik) {

		ArkuszSpisowy newRec = new ArkuszSpisowy(-1, Uzytki.getNewGuid(), new Date().toString(), new Date(), uzytkownik == null ? null : uzytkownik.UZYTK_ID, uzytkownik == null ? null : uzytkownik.UZYTK_NAZWA, ALT_DOK_MAG, NR_DOKUMENTU, 0, null, 0, 0);

		ContentValues contentValues = newRec.getContentValues(true);
		contentValues.remove("ARK_SPIS_ID");

		UzytkiLog.LOGD(TAG + ",Dodaj: ", contentValues.toString());
		Long rec_id = db.insertOrThrow("ARKUSZE_SPISOWE", null, contentValues);
		if (rec_id.intValue() > 0) {
			return getArkuszSpisowy(rec_id.intValue());
		}
		return null;
	}

	/**
	 * Renames a sheet; throws when the sheet is missing or already sent.
	 */
	public void ArkuszSpisowyZmienNazwe(int ARK_SPIS_ID, String NR_DOKUMENTU) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
		if (tmpErrorMsg != null)
			throw new Exception("Nie można edytować arkusza: " + tmpErrorMsg);
		String rawQuery = "UPDATE ARKUSZE_SPISOWE" +
				"   SET NR_DOKUMENTU = " + DatabaseUtils.sqlEscapeString(NR_DOKUMENTU) +
				" WHERE ARK_SPIS_ID = " + ARK_SPIS_ID;
		db.execSQL(rawQuery);
	}

	/**
	 * Sets the sent flag and ALT_DOK_MAG of a sheet; an unknown id returns without change.
	 */
	public void ArkuszSpisowyZmienFlageWyslany(int ARK_SPIS_ID, boolean CZY_WYSLANO_DO_IHURT, String ALT_DOK_MAG, boolean AnulujWysylkeJesliWyslano) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return;

		// The editability check is skipped in one case only: the sheet is already sent, the new
		// flag is false and AnulujWysylkeJesliWyslano is true. That path cancels the sent state
		// and keeps the stored ALT_DOK_MAG instead of the argument; any other combination on a
		// sent sheet throws.
		if(!(arkuszSpisowy.CZY_WYSLANO_DO_IHURT > 0 && !CZY_WYSLANO_DO_IHURT && AnulujWysylkeJesliWyslano)) {
			String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
			if (tmpErrorMsg != null)
				throw new Exception("Nie można edytować arkusza: " + tmpErrorMsg);
		}
		else
			ALT_DOK_MAG = arkuszSpisowy.ALT_DOK_MAG;
		String rawQuery = "UPDATE ARKUSZE_SPISOWE" +
				"   SET CZY_WYSLANO_DO_IHURT = ?, ALT_DOK_MAG = ?" +
			    " WHERE ARK_SPIS_ID = ?";
		// Values are bound as arguments, so ALT_DOK_MAG may be null.
		db.execSQL(rawQuery, new String[]{CZY_WYSLANO_DO_IHURT ? "1" : "0",  ALT_DOK_MAG, String.valueOf(ARK_SPIS_ID)});
	}

	/**
	 * Deletes stock rows, positions and the sheet, in that order, in one transaction; an unknown
	 * id returns quietly and the sent flag is not consulted.
	 */
	public void ArkuszSpisowyUsun(int ARK_SPIS_ID) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return;
		db.beginTransaction();
		try {
			db.delete("ARKUSZE_SPISOWE_STANY","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.delete("ARKUSZE_SPISOWE_POZ","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.delete("ARKUSZE_SPISOWE","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.setTransactionSuccessful();
		}
		finally{	db.endTransaction();  }
	}

	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaLista(Integer ArkuszSpisowyId)
	{
		// All positions of one sheet with every other filter off.
		return ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId, null, null, null, false, null, false, null, false, null, null);
	}

	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaSzukaj(
			Integer ArkuszSpisowyId,
			Integer ArkuszSpisowyPozycjaId,
			String ID_TOWARU,
			String KOD_KRESKOWY,
			String NUMER_SERII) {

		// Exact-match overload: barcode and serial number must be equal, and all substring options
		// and the general search are off.
		return ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId,
				ArkuszSpisowyPozycjaId,
				ID_TOWARU,
				KOD_KRESKOWY,
				false,
				null,
				false,
				null,
				false, NUMER_SERII
				, null
				);
	}

	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaSzukaj(
			Integer ArkuszSpisowyId,
			Integer ArkuszSpisowyPozycjaId,
			String ID_TOWARU,
			String KOD_KRESKOWY,
			boolean SzukajSubstringKodKreskowy,
			String NAZWA_TOWARU,
			boolean SzukajSubstringNazwaTowaru,
			String SYMBOL,
			boolean SzukajSubstringSymbol,
			String NUMER_SERII,
			String Szukaj
	) {
		// Builds the position query. A non-null Szukaj replaces the barcode, serial, symbol and
		// name filters with one substring match over barcode, symbol or name. Otherwise each
		// non-empty filter is added, using LIKE with '%' on both sides when its Substring flag is
		// set and '=' when it is not; NUMER_SERII is compared whenever it is non-null, so an empty
		// string still filters for empty serials.
		String rawQuery = 	"SELECT asinp.ARK_SPIS_POZ_ID as _id," +
				"asinp.ARK_SPIS_POZ_ID" +
				",asinp.ARK_SPIS_ID" +
				",asinp.ARK_SPIS_POZ_DTU" +
				",asinp.ARK_SPIS_POZ_DTM" +
				",asinp.ID_TOWARU" +
				",asinp.NAZWA_TOWARU" +
				",asinp.SYMBOL" +
				",asinp.KOD_KRESKOWY" +
				",asinp.SYMBOL_JED" +
				",asinp.ILOSC" +
				",asinp.ARK_SPIS_POZ_UWAGI" +
				",asinp.NUMER_SERII" +
				",asinp.ILOSC_USZKODZONA" +
				",asinp.ARK_SPIS_POZ_DANE_EX" +
				",asinp.CZY_ILOSC_ULAMKOWA" +
				"   " +
				"FROM ARKUSZE_SPISOWE_POZ asinp " +
				" WHERE 1 = 1";

		if(ArkuszSpisowyId != null)
			rawQuery += " AND ARK_SPIS_ID = " + ArkuszSpisowyId;

		if(ArkuszSpisowyPozycjaId != null)
			rawQuery += " AND ARK_SPIS_POZ_ID = " + ArkuszSpisowyPozycjaId;

		if (ID_TOWARU != null)
			rawQuery += " AND ID_TOWARU = " + DatabaseUtils.sqlEscapeString(ID_TOWARU);

		if (Szukaj != null) {
			String szukajEsc = DatabaseUtils.sqlEscapeString(Szukaj);
			rawQuery += " AND (KOD_KRESKOWY LIKE '%' || " + szukajEsc + " || '%'" +
					" OR SYMBOL LIKE '%' || " + szukajEsc + " || '%'" +
					" OR NAZWA_TOWARU LIKE '%' || " + szukajEsc + " || '%'"
					+ ")";
		}
		else {
			if (!TextUtils.isEmpty(KOD_KRESKOWY)) {
				if (SzukajSubstringKodKreskowy)
					rawQuery += " AND KOD_KRESKOWY LIKE '%' || " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY) + " || '%'";
				else
					rawQuery += " AND KOD_KRESKOWY = " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
			}

			if (NUMER_SERII != null)
				rawQuery += " AND NUMER_SERII = " + DatabaseUtils.sqlEscapeString(NUMER_SERII);


			if (!TextUtils.isEmpty(SYMBOL)) {
				if (SzukajSubstringSymbol)
					rawQuery += " AND SYMBOL LIKE '%' || " + DatabaseUtils.sqlEscapeString(SYMBOL) + " || '%'";
				else
					rawQuery += " AND SYMBOL = " + DatabaseUtils.sqlEscapeString(SYMBOL);
			}
			if (!TextUtils.isEmpty(NAZWA_TOWARU)) {
				if (SzukajSubstringNazwaTowaru)
					rawQuery += " AND NAZWA_TOWARU LIKE '%' || " + DatabaseUtils.sqlEscapeString(NAZWA_TOWARU) + " || '%'";
				else
					rawQuery += " AND NAZWA_TOWARU = " + DatabaseUtils.sqlEscapeString(NAZWA_TOWARU);
			}
		}

		// Ordered by sheet and then by position id.
		rawQuery += " ORDER BY ARK_SPIS_ID,ARK_SPIS_POZ_ID";

		ArkuszSpisowyPozycjaCursorWrapper dm = new ArkuszSpisowyPozycjaCursorWrapper(getRawQuery(rawQuery));
		return dm;
	}

	public ArkuszSpisowyPozycja getArkuszSpisowyPozycja(int ARK_SPIS_POZ_ID, Integer ArkuszSpisowyId)
	{
		// Returns one position, also limited to a sheet when ArkuszSpisowyId is given, or null;
		// the finally block closes the cursor on both return paths.
		ArkuszSpisowyPozycjaCursorWrapper c = ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId, ARK_SPIS_POZ_ID, null, null, null);
		c.moveToFirst();
		try {
			if (c.isAfterLast())
				return null;
			else
				return c.getObject();
		}
		finally {
			c.close();
		}

	}


	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaDodaj(int ARK_SPIS_ID, ArkuszSpisowyPozTmp arkuszSpisowyPozycjaTmp, BigDecimal ILOSC_USZKODZONA, String ARK_SPIS_POZ_UWAGI) throws Exception {
		// Adds a position from a temporary scan, taking the goods data from its Towar and no
		// serial number.
		return ArkuszSpisowyPozycjaDodaj(
				ARK_SPIS_ID,
				arkuszSpisowyPozycjaTmp.Towar.getID_TOWARU(),
				arkuszSpisowyPozycjaTmp.ILOSC,
				arkuszSpisowyPozycjaTmp.Towar.getNAZWA_TOWARU(),
				arkuszSpisowyPozycjaTmp.Towar.getSYMBOL(),
				arkuszSpisowyPozycjaTmp.KOD_KRESKOWY,
				arkuszSpisowyPozycjaTmp.Towar.getSYMBOL_JED(),
				null,
				ILOSC_USZKODZONA,
				ARK_SPIS_POZ_UWAGI,
				arkuszSpisowyPozycjaTmp.Towar.getCZY_ILOSC_ULAMKOWA()
		);
	}

	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaDodaj(
			int ARK_SPIS_ID,
			String ID_TOWARU,
			BigDecimal ILOSC,
			String NAZWA_TOWARU,
			String SYMBOL,
			String KOD_KRESKOWY,
			String SYMBOL_JED,
			String NUMER_SERII,
			BigDecimal ILOSC_USZKODZONA,
			String ARK_SPIS_POZ_UWAGI,
			boolean CZY_ILOSC_ULAMKOWA) throws Exception {

		// Inserts a position only after checking that the sheet exists and is unsent, then reads
		// it back so the returned object has the stored values; creation and modification times
		// are both set to now.
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(ARK_SPIS_ID));
		if(tmpErrorMsg != null)
			throw new Exception("Nie można dodać pozycji: " + tmpErrorMsg);

		ArkuszSpisowyPozycja newRec = new ArkuszSpisowyPozycja(-1, ARK_SPIS_ID, new Date(), new Date(),
				ID_TOWARU,
				NAZWA_TOWARU,
				SYMBOL, KOD_KRESKOWY,
				SYMBOL_JED,
				ILOSC
				,ARK_SPIS_POZ_UWAGI
				,ILOSC_USZKODZONA
				,NUMER_SERII,
				CZY_ILOSC_ULAMKOWA
			);

		ContentValues contentValues = newRec.getContentValues();
		contentValues.remove("ARK_SPIS_POZ_ID");

		// insertOrThrow throws on failure; a non-positive id returns null.
		Long rec_id = db.insertOrThrow("ARKUSZE_SPISOWE_POZ", null, contentValues);
		if (rec_id.intValue() > 0)
			return getArkuszSpisowyPozycja(rec_id.intValue(), ARK_SPIS_ID);
		else
			return null;
	}

	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaForID_TOWARU(int ARK_SPIS_ID, String ID_TOWARU)	{
		// First position of the sheet with this ID_TOWARU, or null.
		ArkuszSpisowyPozycjaCursorWrapper c = ArkuszSpisowyPozycjaSzukaj(ARK_SPIS_ID, null, ID_TOWARU, null,  null);
		c.moveToFirst();
		try {
			if (c.isAfterLast())
				return null;
			else
				return c.getObject();
		}
		finally {
			c.close();
		}
	}


	public void KoszykDodajDoArkusza(int ARK_SPIS_ID, WSIMMSerwerClient.KoszykDoWeryfikacji koszyk) throws Exception {
		// Copies all positions of a basket fetched from the server into the sheet in one
		// transaction. Each insert repeats the editability check and uses insertOrThrow, so any
		// failing position rolls back all of them; CZY_ILOSC_ULAMKOWA becomes true only for the
		// value 1.
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(ARK_SPIS_ID));
		if(tmpErrorMsg != null)
			throw new Exception("Nie można dodawać pozycji do arkusza: " + tmpErrorMsg);
		db.beginTransaction();
		try {
			for(WSIMMSerwerClient.KoszykDoWeryfikacjiPoz koszykDoWeryfikacjiPoz : koszyk.POZYCJE){
				ArkuszSpisowyPozycjaDodaj(
						ARK_SPIS_ID,
						koszykDoWeryfikacjiPoz.ID_TOWARU,
						koszykDoWeryfikacjiPoz.ILOSC,
						koszykDoWeryfikacjiPoz.NAZWA_TOWARU,
						koszykDoWeryfikacjiPoz.SYMBOL,
						koszykDoWeryfikacjiPoz.KOD_KRESKOWY,
						koszykDoWeryfikacjiPoz.SYMBOL_JED,
						null,
						null,
						null,
						koszykDoWeryfikacjiPoz.CZY_ILOSC_ULAMKOWA == 1
				);
			}
			db.setTransactionSuccessful();
		}
		finally{	db.endTransaction();  }
	}

	/**
	 * Returns null when the sheet may be edited and the reason text otherwise; a sheet is blocked
	 * once CZY_WYSLANO_DO_IHURT is positive.
	 */
	public String ArkuszSpisowyCzyMozliwaEdycja(ArkuszSpisowy arkuszSpisowy) throws Exception {
		UzytkiLog.LOGD(TAG, ",ArkuszSpisowyMozliwaEdycja");

		if(arkuszSpisowy == null) {
			return "Nie odnaleziono arkusza (lub nieprawidłowy parametr arkusz (null))";
		}

		if(arkuszSpisowy.CZY_WYSLANO_DO_IHURT > 0)
			return "Arkusz został już wysłany.";

		return null;
	}

	public String ArkuszSpisowyCzyMozliwaEdycja(Integer ARK_SPIS_ID) throws Exception {
		// Id-based check: a null id and an unknown sheet produce their own messages before the
		// object check runs.
		if(ARK_SPIS_ID == null) {
			return "Nieprawidłowy parametr id arkusza.";
		}

		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return "Nie odnaleziono arkusza.";

		return ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
	}

    /**
     * Maps KOSZYKI rows from Koszyki2Lista.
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

    /**
     * Maps KOSZYKI_POZ rows.
     */
    public static class KoszykiPoz2CursorWrapper extends BaseCursorWrapper {
        public KoszykiPoz2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public KoszykPoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return KoszykPoz.GetObjectFromCursor(this);
        }

        public KoszykPozList getListaObiektow() {
            KoszykPozList list = new KoszykPozList();
            // Collects rows from the first to the last; on an empty cursor moveToFirst leaves it
            // after the last row and the loop body never runs.
            for (moveToFirst(); !isAfterLast(); moveToNext()) {
                list.add(getObject());
            }

            return list;
        }
    }

    public void ArkuszSpisowyPozycjaZmienIlosc(int ARK_SPIS_POZ_ID, BigDecimal ILOSC, boolean czyZmienicDTM) throws Exception {
        // Changes a sheet position's ILOSC after checking that the position exists and its sheet
        // is not sent. With czyZmienicDTM the modification time becomes now, formatted by
        // Tools.dateTimeToString; otherwise it is kept. The BigDecimal is inlined as a number, and
        // a null turns into SQL NULL.
        UzytkiLog.LOGD(TAG, "ArkuszSpisowyPoz2ZmienIlosc ARK_SPIS_POZ_ID:" + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC=" + ILOSC + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") + " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    public void ArkuszSpisowyPoz2ZmienIloscUszkodzona(int ARK_SPIS_POZ_ID, BigDecimal ILOSC_USZKODZONA, boolean czyZmienicDTM) throws Exception {
        // Same pattern as ArkuszSpisowyPozycjaZmienIlosc for ILOSC_USZKODZONA.
        UzytkiLog.LOGD(TAG, "ArkuszSpisowyPoz2ZmienIloscUszkodzona ARK_SPIS_POZ_ID:" + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC_USZKODZONA=" + ILOSC_USZKODZONA + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") + " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    public void ArkuszSpisowyPoz2Zmien(int ARK_SPIS_POZ_ID, BigDecimal ILOSC, BigDecimal ILOSC_USZKODZONA, String NUMER_SERII, boolean czyZmienicDTM) throws Exception {
        // Updates quantity, damaged quantity and serial number together; the last two are bound
        // parameters, so null clears them.
        UzytkiLog.LOGD(TAG, ",ArkuszSpisowyPoz2Zmien " + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC=" + ILOSC + "," +
                "ILOSC_USZKODZONA=?,NUMER_SERII=?" + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") +
                " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{ILOSC_USZKODZONA != null ? ILOSC_USZKODZONA.toString() : null, NUMER_SERII});
    }

    public void ArkuszSpisowyPoz2Usun(int ARK_SPIS_POZ_ID) throws Exception {
        // Deletes one position in a transaction after the sent check on its sheet.
        UzytkiLog.LOGD(TAG, ",ArkuszSpisowyPoz2Usun " + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można usunąć pozycji: " + czyMozna);
        }
        db.beginTransaction();
        try {
            db.delete("ARKUSZE_SPISOWE_POZ", "ARK_SPIS_POZ_ID=?", new String[]{aspoz.ARK_SPIS_POZ_ID + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Maps TYPY_KOSZYKOW rows to TypKoszyka.
     */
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
            ArrayList<TypKoszyka> list = new ArrayList<>();
            for (moveToFirst(); !isAfterLast(); moveToNext()) {
                list.add(getObject());
            }

            return list;
        }

    }

    public TypyKoszykowCursorWrapper TypyKoszykowLista(Integer TK_ID, String KOSZ_TYP_ID) {
        // Lists basket types by TK_ID and/or exact KOSZ_TYP_ID, ordered by TK_ID.
        String zapytanie = "SELECT tk.TK_ID as _id," +
                "tk.TK_ID," +
                "tk.KOSZ_TYP_ID," +
                "tk.KOSZ_TYP_NAZWA," +
                "tk.KOSZ_TYP_OPIS," +
                "tk.KOSZ_TYP_FORMAT_NAZWY," +
                "tk.KOSZ_TYP_DANE_EX " +
                "  FROM TYPY_KOSZYKOW tk " +
                " WHERE 1 = 1";
        if (TK_ID != null) zapytanie += " AND TK_ID = " + TK_ID;
        if (KOSZ_TYP_ID != null) zapytanie += " AND KOSZ_TYP_ID = " + DatabaseUtils.sqlEscapeString(KOSZ_TYP_ID);
        zapytanie += " ORDER BY tk.TK_ID";
        Cursor cursor = this.getRawQuery(zapytanie);
        TypyKoszykowCursorWrapper lcs = new TypyKoszykowCursorWrapper(cursor);
        return lcs;
    }

    public TypKoszyka TypKoszykaGet(int TK_ID) {
        // First basket type with this TK_ID, taken from TypyKoszykowLista.
        TypKoszyka kosz = (TypKoszyka) TypyKoszykowLista(TK_ID, null).getFirstObject();
        return kosz;
    }

    public TypKoszyka TypKoszykaGetBySymbol(String KOSZ_TYP_ID) {
        // First basket type with this KOSZ_TYP_ID symbol.
        TypKoszyka kosz = (TypKoszyka) TypyKoszykowLista(null, KOSZ_TYP_ID).getFirstObject();
        return kosz;
    }

    public TypKoszykaInfoDodatkCursorWrapper TypyKoszykowInfoDodatkLista(String KOSZ_TYP_ID, String KOSZ_TYP_INFO_NAZWA) {

        // Lists additional info definitions of one basket type, ordered by name. KOSZ_TYP_ID is
        // always compared, so a null type is sent as the text "null"; the name filter is optional.
        StringBuilder zapytanie = new StringBuilder();
        zapytanie.append("SELECT tkid.TK_INFO_ID as _id,");
        zapytanie.append("tkid.TK_INFO_ID,");
        zapytanie.append("tkid.KOSZ_TYP_ID,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_NAZWA,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_TYP,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_OPIS,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_WYMAGANY ");
        zapytanie.append(" FROM TYPY_KOSZYKOW_INFO_DODATK tkid ");
        zapytanie.append(" WHERE KOSZ_TYP_ID=").append(DatabaseUtils.sqlEscapeString(String.valueOf(KOSZ_TYP_ID)));
        if (KOSZ_TYP_INFO_NAZWA != null)
            zapytanie.append(" AND KOSZ_TYP_INFO_NAZWA=").append(DatabaseUtils.sqlEscapeString(KOSZ_TYP_INFO_NAZWA));
        zapytanie.append(" ORDER BY tkid.KOSZ_TYP_INFO_NAZWA");

        TypKoszykaInfoDodatkCursorWrapper lcs = new TypKoszykaInfoDodatkCursorWrapper(this.getRawQuery(zapytanie.toString()));
        return lcs;
    }


    /**
     * Loads basket types and their additional info from JSON and returns how many rows were
     * inserted, types and info rows together; for example two types with three info rows each
     * return 8.
     */
    public Integer TypyKoszykowInsertJSON(JsonArray listaTypowKoszykow, boolean czyczyscTabele) throws Exception {
        String tn_np = "TYPY_KOSZYKOW";
        String tn_di = "TYPY_KOSZYKOW_INFO_DODATK";
        int licznik = 0;
        try {

            // Info rows are cleared before the types when czyczyscTabele is set.
            if (czyczyscTabele) {
                truncateTable(tn_di);
                truncateTable(tn_np);
            }
            for (JsonElement jsRec : listaTypowKoszykow) {
                licznik++;

                JsonObject rec = jsRec.getAsJsonObject();

                ContentValues cv_rec = new ContentValues();
                JsonElement KOSZ_TYP_ID = rec.get("KOSZ_TYP_ID");
                // JSON null values become SQL NULL, and KOSZ_TYP_FORMAT_NAZWY may also be absent
                // from the object.
                cv_rec.put("KOSZ_TYP_ID", KOSZ_TYP_ID.isJsonNull() ? null : KOSZ_TYP_ID.getAsString());
                JsonElement KOSZ_TYP_NAZWA = rec.get("KOSZ_TYP_NAZWA");
                cv_rec.put("KOSZ_TYP_NAZWA", KOSZ_TYP_NAZWA.isJsonNull() ? null : KOSZ_TYP_NAZWA.getAsString());
                JsonElement KOSZ_TYP_OPIS = rec.get("KOSZ_TYP_OPIS");
                cv_rec.put("KOSZ_TYP_OPIS", KOSZ_TYP_OPIS.isJsonNull() ? null : KOSZ_TYP_OPIS.getAsString());
                JsonElement KOSZ_TYP_FORMAT_NAZWY = rec.get("KOSZ_TYP_FORMAT_NAZWY");
                cv_rec.put("KOSZ_TYP_FORMAT_NAZWY", (KOSZ_TYP_FORMAT_NAZWY == null || KOSZ_TYP_FORMAT_NAZWY.isJsonNull()) ? null : KOSZ_TYP_FORMAT_NAZWY.getAsString());
                JsonElement KOSZ_TYP_DANE_EX = rec.get("KOSZ_TYP_DANE_EX");
                cv_rec.put("KOSZ_TYP_DANE_EX", KOSZ_TYP_DANE_EX.isJsonNull() ? null : KOSZ_TYP_DANE_EX.getAsString());

                db.insertOrThrow(tn_np, null, cv_rec);

                JsonArray infoDodatkowe = rec.getAsJsonArray("TYPY_KOSZYKOW_INFO_DODATK");
                if (infoDodatkowe != null)
                    for (JsonElement jsRecD : infoDodatkowe) {
                        licznik++;
                        JsonObject recD = jsRecD.getAsJsonObject();
                        ContentValues cv_recD = new ContentValues();
                        cv_recD.put("KOSZ_TYP_ID", rec.get("KOSZ_TYP_ID").isJsonNull() ? null : rec.get("KOSZ_TYP_ID").getAsString());
                        JsonElement KOSZ_TYP_INFO_NAZWA = recD.get("KOSZ_TYP_INFO_NAZWA");
                        cv_recD.put("KOSZ_TYP_INFO_NAZWA", KOSZ_TYP_INFO_NAZWA.isJsonNull() ? null : KOSZ_TYP_INFO_NAZWA.getAsString());
                        JsonElement KOSZ_TYP_INFO_OPIS = recD.get("KOSZ_TYP_INFO_OPIS");
                        cv_recD.put("KOSZ_TYP_INFO_OPIS", KOSZ_TYP_INFO_OPIS.isJsonNull() ? null : KOSZ_TYP_INFO_OPIS.getAsString());
                        JsonElement KOSZ_TYP_INFO_TYP = recD.get("KOSZ_TYP_INFO_TYP");
                        // Defaults for missing values: a null KOSZ_TYP_INFO_TYP becomes "S" and a
                        // null KOSZ_TYP_INFO_WYMAGANY becomes 1.
                        cv_recD.put("KOSZ_TYP_INFO_TYP", KOSZ_TYP_INFO_TYP.isJsonNull() ? "S" : KOSZ_TYP_INFO_TYP.getAsString());
                        JsonElement KOSZ_TYP_INFO_WYMAGANY = recD.get("KOSZ_TYP_INFO_WYMAGANY");
                        cv_recD.put("KOSZ_TYP_INFO_WYMAGANY", KOSZ_TYP_INFO_WYMAGANY.isJsonNull() ? 1 : KOSZ_TYP_INFO_WYMAGANY.getAsInt());

                        db.insertOrThrow(tn_di, null, cv_recD);
                    }
            }
        } catch (Exception ex) {
            // Any failure is wrapped as error 100094 with the original exception attached.
            throw BledyObsluga.StworzWyjatek("Błąd podczas dodawania typów koszyków do bazy.", 100094, ex);
        }
        return licznik;
    }

    public Koszyki2CursorWrapper Koszyki2Lista(Integer KOSZ_ID, String KOSZ_NAZWA, Boolean czyWyslano) {
        // Overload with the default sort, newest first.
        return Koszyki2Lista(KOSZ_ID, KOSZ_NAZWA, czyWyslano, null);
    }

    public Koszyki2CursorWrapper Koszyki2Lista(Integer KOSZ_ID, String KOSZ_NAZWA, Boolean czyWyslano, String sortowanie) {
        // Lists baskets with user name, type name and description, and a position count that is 0
        // for empty baskets. KOSZ_NAZWA is a substring match on NR_DOKUMENTU; without sortowanie
        // the newest KOSZ_DTU comes first, otherwise the text is placed after ORDER BY unchanged.
        String zapytanie = "SELECT kosz.KOSZ_ID as _id," +
                "kosz.KOSZ_ID," +
                "kosz.ALT_DOK_MAG," +
                "kosz.KOSZ_TYP_ID," +
                "kosz.KOSZ_DTU," +
                "kosz.UZYTK_ID," +
                "kosz.NR_DOKUMENTU," +
                "kosz.CZY_WYSLANO_DO_IHURT," +
                "kosz.PROB_WYSLANIA," +
                "kosz.BLAD_WYSYLANIA," +
                "kosz.KOSZ_UWAGI," +
                "kosz.KOD_KRESKOWY " +
                ",kosz.ID_KONTRAHENTA,kosz.GENERUJ_KOD_KRESKOWY" +
                ",UZYTK_NAZWA" +
                ",tk.KOSZ_TYP_NAZWA" +
                ",tk.KOSZ_TYP_OPIS" +
                ",COALESCE(poz_count.LICZBA_POZYCJI,0) as LICZBA_POZYCJI " +
                " FROM KOSZYKI kosz " +
                " LEFT OUTER JOIN UZYTKOWNICY u " +
                " on kosz.UZYTK_ID=u.UZYTK_ID" +
                " LEFT OUTER JOIN TYPY_KOSZYKOW tk " +
                " on tk.KOSZ_TYP_ID=kosz.KOSZ_TYP_ID" +
                " LEFT OUTER JOIN (SELECT koszp.KOSZ_ID,count(*) AS LICZBA_POZYCJI from KOSZYKI_POZ koszp group by koszp.KOSZ_ID) as poz_count " +
                " on poz_count.KOSZ_ID=kosz.KOSZ_ID" +
                " WHERE 1 = 1";
        if (KOSZ_ID != null) zapytanie += " AND kosz.KOSZ_ID = " + KOSZ_ID;
        if (KOSZ_NAZWA != null) zapytanie += " AND kosz.NR_DOKUMENTU LIKE " + DatabaseUtils.sqlEscapeString("%" + KOSZ_NAZWA + "%");
        if (czyWyslano != null)
            zapytanie += " AND kosz.CZY_WYSLANO_DO_IHURT = " + (czyWyslano ? "1" : "0");

        zapytanie += (sortowanie != null ? " ORDER BY " + sortowanie : " ORDER BY kosz.KOSZ_DTU DESC");

        Cursor cursor = this.getRawQuery(zapytanie);
        Koszyki2CursorWrapper lcs = new Koszyki2CursorWrapper(cursor);
        return lcs;
    }

    public Koszyk Koszyk2Get(int KOSZ_ID) {
        // Returns one basket or null; the finally block closes the cursor on every path.
        UzytkiLog.LOGD(TAG, "Koszyk2Get...");
        Koszyk koszyk = null;
        Koszyki2CursorWrapper wl = Koszyki2Lista(KOSZ_ID, null, null);
        wl.moveToFirst();
        try {
            if (!wl.isAfterLast()) {
                koszyk = wl.getObject();
            }
        } finally {
            wl.close();
            UzytkiLog.LOGD(TAG, "Koszyk2Get:END");
        }
        return koszyk;
    }

    public KoszykFullData Koszyk2FullDataGet(int KOSZ_ID) {
        // Combines the basket with all its positions.
        UzytkiLog.LOGD(TAG, "Koszyk2FullDataGet...");
        Koszyk k = this.Koszyk2Get(KOSZ_ID);
        KoszykiPoz2CursorWrapper listaPozCursor = this.KoszykiPoz2Lista(KOSZ_ID, null);
        KoszykFullData kdata = new KoszykFullData(k, listaPozCursor.getListaObiektow());
        UzytkiLog.LOGD(TAG, "Koszyk2FullDataGet END");
        return kdata;
    }

    public Koszyk Koszyk2Dodaj(String KOSZ_NAZWA, Integer UZYTK_ID, TypKoszyka typ_koszyka,String uwagi) {
        // Creates a basket with a new GUID and, when a type is given, its id, name and
        // description. UZYTK_ID is unboxed with intValue, so it must not be null. The inserted row
        // is read back so the result carries the joined columns.
        Koszyk nowy = new Koszyk(-1,
                Uzytki.getNewGuid(),
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_ID : null,
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_NAZWA : null,
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_OPIS : null,
                new Date(),
                UZYTK_ID.intValue(), null, KOSZ_NAZWA, 0, 0, null, null,uwagi,0);
        ContentValues cv = nowy.getContentValues(true);
        cv.remove("KOSZ_ID");
        UzytkiLog.LOGD(TAG + ",Dodaj: ", cv.toString());
        Long akuszid = db.insertOrThrow("KOSZYKI", null, cv);
        if (akuszid.intValue() > 0) {
            Koszyk kk = Koszyk2Get(akuszid.intValue());
            return kk;
        }
        return null;
    }

    public void Koszyk22Usun(int KOSZ_ID) throws Exception {
        // Deletes stock rows, positions and the basket in one transaction; throws when the basket
        // does not exist.
        UzytkiLog.LOGD(TAG, ",Koszyk22Usun " + KOSZ_ID);
        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            UzytkiLog.LOGD(TAG, "Nie odnaleziono koszyka" + KOSZ_ID);
            throw new Exception("Nie odnaleziono koszyka");
        }
        db.beginTransaction();
        try {
            db.delete("KOSZYKI_STANY", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.delete("KOSZYKI_POZ", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.delete("KOSZYKI", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public void Koszyk2ZmienNazwe(int KOSZ_ID, String KOSZ_NAZWA) throws Exception {
        // Renames a basket and resets CZY_WYSLANO_DO_IHURT to 0 in the same statement; throws when
        // the basket does not exist.
        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            throw new Exception("Nie odnaleziono koszyka.");
        }
        String zapytanie = "UPDATE KOSZYKI SET NR_DOKUMENTU = "
                + DatabaseUtils.sqlEscapeString(KOSZ_NAZWA)
                + ", CZY_WYSLANO_DO_IHURT = 0 WHERE KOSZ_ID = " + KOSZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    public void Koszyk2ZmienStatusWyslania(int KOSZ_ID, boolean CZY_WYSLANO, String KOD_KRESKOWY) throws Exception {

        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            throw new Exception("Nie odnaleziono koszyka.");
        } else if (k.CZY_WYSLANO_DO_IHURT > 0) {
            throw new Exception("Koszyk został już wysłany.");
        }

        String zapytanie = "UPDATE KOSZYKI set CZY_WYSLANO_DO_IHURT=? " +
                ",KOD_KRESKOWY=? " +
                " WHERE KOSZ_ID=?";
        db.execSQL(zapytanie, new String[]{CZY_WYSLANO ? "1" : "0", KOD_KRESKOWY, String.valueOf(KOSZ_ID)});

    }

    public KoszykiPoz2CursorWrapper KoszykiPoz2Lista(Integer KOSZ_ID, Integer KOSZ_POZ_ID) {
        // Lists the positions of a basket, or one position, with no search filters.
        return KoszykiPoz2ListaSzukaj(KOSZ_ID, KOSZ_POZ_ID, null, null, false, null, false, null, false, null);
    }

    /**
     * Maps UZYTKOWNICY rows to Uzytkownik2, parsing UZYTK_DTU with Tools.stringToDateTime.
     */
    public static class Uzytkownicy2CursorWrapper extends BaseCursorWrapper {
        public Uzytkownicy2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public Uzytkownik2 getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return new Uzytkownik2(getInt(getColumnIndex("UZYTK_ID")),
                    getString(getColumnIndex("UZYTK_NAZWA")),
                    Tools.stringToDateTime(getString(getColumnIndex("UZYTK_DTU"))));
        }
        public ArrayList<Uzytkownik2> getListaObiektow(){
            ArrayList<Uzytkownik2> obiekty = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast())
                return obiekty;
            while ( !isAfterLast()) {
                obiekty.add(getObject());
                moveToNext();
            }
            return obiekty;
        }
    }   // Uzytkownicy2CursorWrapper

    /**
     * Maps ARKUSZE_SPISOWE_STANY rows; ILOSC is parsed from text by BigDecUtils.Nowy3MPP.
     */
    public static class ArkuszeSpisoweStanyCursorWrapper extends BaseCursorWrapper {
        public ArkuszeSpisoweStanyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowyStan getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return new ArkuszSpisowyStan(
                    getInt(getColumnIndex("ARK_SPIS_STANY_ID")),
                    getInt(getColumnIndex("ARK_SPIS_ID")),
                    getString(getColumnIndex("ID_TOWARU")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")))
            );
        }
    }   // ArkuszeSpisoweStanyCursorWrapper

    /**
     * Maps KOSZYKI_STANY rows in the same way.
     */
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
    }   // KoszykiStanyCursorWrapper

    public KoszykiPoz2CursorWrapper KoszykiPoz2ListaSzukaj(Integer koszId, Integer koszPozId, String idTowaru,
                                                           String kodKreskowy, boolean kodKreskowyLike,
                                                           String symbol, boolean symbolLike,
                                                           String nazwa, boolean nazwaLike, String szukaj) {
        // Searches basket positions with values embedded in double-quoted literals. A non-null
        // szukaj is matched as a substring of barcode, symbol or name and replaces the other
        // filters; otherwise each non-empty barcode, symbol or name filter uses LIKE with '%' on
        // both sides when its flag is set and '=' otherwise.
        UzytkiLog.LOGD(TAG,"KoszykiPoz2ListaSzukaj...");
        String SEL = "SELECT koszp.KOSZ_POZ_ID as _id"+
                ",koszp.KOSZ_POZ_ID"+
                ",koszp.KOSZ_ID"+
                ",koszp.KOSZ_POZ_DTU"+
                ",koszp.KOSZ_POZ_DTM"+
                ",koszp.ID_TOWARU"+
                ",koszp.NAZWA_TOWARU"+
                ",koszp.SYMBOL"+
                ",koszp.KOD_KRESKOWY"+
                ",koszp.SYMBOL_JED"+
                ",koszp.ILOSC"+
                ",koszp.KOSZ_POZ_UWAGI"+
                ",koszp.LICZBA_EX"+
                ",koszp.KOSZ_POZ_DANE_EX"+
                ",koszp.CZY_ILOSC_ULAMKOWA"+
                ",koszp.ILOSC_PIERWOTNA";
        String sql = SEL +"  FROM KOSZYKI_POZ koszp " +
                " WHERE 1 = 1";
        if (koszId!=null)
            sql += " AND KOSZ_ID = "+koszId;
        if (koszPozId!=null)
            sql += " AND KOSZ_POZ_ID = "+koszPozId;
        // double quotes inside values are doubled so they stay within the quoted SQL literal
        if (idTowaru!=null)
            sql += " AND ID_TOWARU = \""+idTowaru.replace("\"","\"\"")+"\"";
        if (szukaj!=null)
            sql += " AND (KOD_KRESKOWY LIKE \"%"+szukaj.replace("\"","\"\"")+"%\" OR SYMBOL LIKE \"%"+szukaj.replace("\"","\"\"")+"%\" OR NAZWA_TOWARU LIKE \"%"+szukaj.replace("\"","\"\"")+"%\")";
        else {
            if (Uzytki.isNotNullNotEmpty(kodKreskowy)){
                if (kodKreskowyLike)
                    sql += " AND (KOD_KRESKOWY LIKE \"%"+kodKreskowy.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (KOD_KRESKOWY = \""+kodKreskowy.replace("\"","\"\"")+"\")";
            }
            if (Uzytki.isNotNullNotEmpty(symbol))
                if (symbolLike)
                    sql += " AND (SYMBOL LIKE \"%"+symbol.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (SYMBOL = \""+symbol.replace("\"","\"\"")+"\")";
            if (Uzytki.isNotNullNotEmpty(nazwa)){
                if (nazwaLike)
                    sql += " AND (NAZWA_TOWARU like \"%"+nazwa.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (NAZWA_TOWARU = \""+nazwa.replace("\"","\"\"")+"\")";
            }
        }
        sql += " ORDER BY KOSZ_ID,KOSZ_POZ_ID";
        return new KoszykiPoz2CursorWrapper(getRawQuery(sql));
    }

    public KoszykPoz KoszykPoz2Get(int koszPozId, Integer koszId) {
        // Returns one position, limited to a basket when koszId is given, then closes the cursor.
        UzytkiLog.LOGD(TAG,"KoszykPoz2Get...");
        KoszykiPoz2CursorWrapper cursor = KoszykiPoz2Lista(koszId, koszPozId);
        KoszykPoz obj = (KoszykPoz) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // KoszykPoz2Get

    public KoszykPoz KoszykPozDodaj(int koszId
            , TowarEx towar
            , BigDecimal ilosc, String kodKreskowy, String infoDodatk) throws Exception{
        // Adds a position from goods data, parsing infoDodatk into the extra-info map first.
        return KoszykPozDodaj(koszId, towar.ID_TOWARU, ilosc, towar.NAZWA_TOWARU, towar.SYMBOL, kodKreskowy, towar.SYMBOL_JED, towar.CZY_ILOSC_ULAMKOWA, KoszykPoz.ParsujInfoDodatk(infoDodatk));
    }   // KoszykPozDodaj

    public KoszykPoz KoszykPozDodajBySkopiuj(int koszId
            , KoszykPozTmpMutab pozSkopiowana
            , BigDecimal ilosc, KoszykPoz.KoszykPozInformacjeDodatkMapa mapInfoDodatk) throws Exception {
        // Adds a copy of a temporary position: the scanned barcode is used when kod_kreskowy_info
        // is present, otherwise the goods' primary barcode.
        return KoszykPozDodaj(koszId, pozSkopiowana.Towar.getID_TOWARU(), ilosc, pozSkopiowana.Towar.getNAZWA_TOWARU(),
                pozSkopiowana.Towar.getSYMBOL(),
                (pozSkopiowana.kod_kreskowy_info!=null?pozSkopiowana.kod_kreskowy_info.getKOD_KRESKOWY():pozSkopiowana.Towar.getKOD_KRESKOWY_PODSTAWOWY()),
                pozSkopiowana.Towar.getSYMBOL_JED(), pozSkopiowana.Towar.getCZY_ILOSC_ULAMKOWA(), mapInfoDodatk);
    }   // KoszykPozDodajBySkopiuj

    public KoszykPoz KoszykPozDodaj(int koszId, String idTowaru
            , BigDecimal ilosc, String nazwaTowaru, String symbol, String kodKreskowy
            , String symbolJED, boolean czyIloscUlamkowa, KoszykPoz.KoszykPozInformacjeDodatkMapa mapInfoDodatk) throws Exception {
        // Inserts a position after checking that the basket exists and is unsent, serialising the
        // extra-info map into the position's data, then reads the row back.
        KoszykPoz pozNowa = null;
        Koszyk koszyk = Koszyk2Get(koszId);
        if (koszyk==null)
            throw new Exception("Nie odnaleziono koszyka");
        if (koszyk.CZY_WYSLANO_DO_IHURT>0)
            throw new Exception("Koszyk został już wysłany.");
        String infoDodatk = KoszykPoz.SerializujInfoDodatk(mapInfoDodatk);
        KoszykPoz pozTmp = new KoszykPoz(-1
                , koszId, new Date(), new Date()
                , idTowaru, nazwaTowaru, symbol, kodKreskowy, symbolJED, ilosc
                , null, null, infoDodatk, czyIloscUlamkowa, ilosc);
        ContentValues cv = pozTmp.getContentValues(true);
        cv.remove("KOSZ_POZ_ID");

        UzytkiLog.LOGD(TAG+",Dodaj: ", cv.toString());
        Long longId= db.insertOrThrow("KOSZYKI_POZ", null, cv);
        if (longId.intValue()>0) {
            pozNowa = KoszykPoz2Get(longId.intValue(),koszId);
        }
        return pozNowa;
    }  // KoszykPozDodaj

    public void KoszykPozSprawdz(int koszPozId) throws Exception{
        // Guard used before every position change: throws when the position or its basket is
        // missing, or the basket is already sent.
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        if (poz==null)
            throw new Exception("Nie odnaleziono pozycji koszyka");
        Koszyk koszyk = Koszyk2Get(poz.KOSZ_ID);
        if (koszyk==null)
            throw new Exception("Nie odnaleziono koszyka");
        if (koszyk.CZY_WYSLANO_DO_IHURT>0)
            throw new Exception("Koszyk został już wysłany.");
    }   // KoszykPozSprawdz

    public void KoszykPozZmien(int koszPozId, BigDecimal ilosc, String noweDaneEx, boolean zmienDTM) throws Exception {
        // Updates quantity and extra data as bound parameters; with zmienDTM the modification time
        // becomes now.
        KoszykPozSprawdz(koszPozId);
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        String SQL = "UPDATE KOSZYKI_POZ set ILOSC=?" + ",KOSZ_POZ_DANE_EX=?"
                + (zmienDTM?",KOSZ_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"":" ")
                + " WHERE KOSZ_POZ_ID=" + poz.KOSZ_POZ_ID;
        db.execSQL(SQL, new String[]{(ilosc!=null?ilosc.toString():null),noweDaneEx});
    }   // KoszykPozZmien

    public void KoszykPozZmienIlosc(int koszPozId, BigDecimal ilosc, boolean zmienDTM) throws Exception {
        // Quantity-only update; the BigDecimal is inlined, and a null turns into SQL NULL.
        KoszykPozSprawdz(koszPozId);
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        String SQL = "UPDATE KOSZYKI_POZ set ILOSC = "+ ilosc
                + (zmienDTM?",KOSZ_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"":" ")
                + " WHERE KOSZ_POZ_ID= " + poz.KOSZ_POZ_ID;
        db.execSQL(SQL, new String[]{});
    }   // KoszykPozZmienIlosc

    public void KoszykPozUsun(int koszPozId) throws Exception{
        // Deletes one basket position in a transaction after the guard.
        KoszykPozSprawdz(koszPozId);
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        db.beginTransaction();
        try{
            db.delete("KOSZYKI_POZ","KOSZ_POZ_ID=?", new String[]{poz.KOSZ_POZ_ID+""});
            db.setTransactionSuccessful();
        }
        finally {db.endTransaction();}
    }   // KoszykPozUsun

    public Uzytkownicy2CursorWrapper Uzytkownicy2Lista(Integer uzytkId, String nazwa) {
        // Lists users, one id or names containing nazwa, ordered by name.
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Lista...");
        String SEL = "SELECT UZYTK_ID as _id"+
                ",u.UZYTK_ID"+
                ",u.UZYTK_DTU"+
                ",u.UZYTK_NAZWA";
        String sql = SEL +"  FROM UZYTKOWNICY u " +
                " WHERE 1 = 1";
        if (uzytkId!=null)
            sql += " AND UZYTK_ID = " + uzytkId;
        if (Uzytki.isNotNullNotEmpty(nazwa))
            sql += " AND UZYTK_NAZWA LIKE \"%"+nazwa.replace("\"","\"\"")+"%\"";
        sql += " ORDER BY UZYTK_NAZWA";
        return new Uzytkownicy2CursorWrapper(getRawQuery(sql));
    }   // Uzytkownicy2Lista

    public Uzytkownik2 Uzytkownicy2Dodaj(String uzytkNazwa){
        // Creates a user stamped with the current time and returns it read back, or null when the
        // id is not positive.
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Dodaj NAZWA:"+uzytkNazwa);
        Uzytkownik2 uzytkNow = new Uzytkownik2(-1, uzytkNazwa, new Date());
        ContentValues cv = uzytkNow.getContentValues(true);
        cv.remove("UZYTK_ID");

        UzytkiLog.LOGD(TAG+",Dodaj: ", cv.toString());
        long insertLongId = db.insertOrThrow("UZYTKOWNICY", null, cv);
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Lista: RETURN");
        if (insertLongId>0)
            return Uzytkownik2Get((int)insertLongId);
        else
            return null;
    }   // Uzytkownicy2Dodaj

    public Uzytkownik2 Uzytkownik2Get(int uzytkId) {
        // First user with this id, closing the cursor.
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Get...");
        Uzytkownicy2CursorWrapper cursor = Uzytkownicy2Lista(uzytkId,null);
        Uzytkownik2 obj = (Uzytkownik2) cursor.getFirstObject();
        cursor.close();
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Get: RETURN");
        return obj;
    }   // Uzytkownik2Get

    public void ArkuszSpisowyStanDodaj(int arkusId, String idTowaru, BigDecimal ilosc){
        // Inserts one stock row for a sheet and goods id; insertOrThrow throws on failure.
        ArkuszSpisowyStan stan = new ArkuszSpisowyStan(-1, arkusId, idTowaru, ilosc);
        ContentValues cv = stan.getContentValues();
        cv.remove("ARK_SPIS_STANY_ID");
        db.insertOrThrow("ARKUSZE_SPISOWE_STANY", null, cv);
    }
    public ArkuszeSpisoweStanyCursorWrapper ArkuszSpisowStanLista(Integer arkuszSpisowyId, String idTowaru){
        // Lists stock rows by sheet and/or goods id, ordered by sheet and row id.
        String SEL = "SELECT ass.ARK_SPIS_STANY_ID as _id"
                + ",ass.ARK_SPIS_STANY_ID"
                + ",ass.ARK_SPIS_ID"
                + ",ass.ID_TOWARU"
                + ",ass.ILOSC";
        String sql = SEL +"  FROM ARKUSZE_SPISOWE_STANY ass " +
                " WHERE 1 = 1";
        if (arkuszSpisowyId!=null)
            sql += " AND ARK_SPIS_ID="+arkuszSpisowyId;
        if (idTowaru!=null)
            sql += " AND ID_TOWARU="+"\""+idTowaru.replace("\"","\"\"")+"\"";
        sql += " ORDER BY ARK_SPIS_ID"
                +",ARK_SPIS_STANY_ID";
        return new ArkuszeSpisoweStanyCursorWrapper(getRawQuery(sql));
    }   // ArkuszSpisowStanLista
    public ArkuszSpisowyStan ArkuszSpisowyStanItem(Integer arkuszSpisowyId, String idTowaru){
        // First stock row for the sheet and goods id.
        ArkuszeSpisoweStanyCursorWrapper cursor = ArkuszSpisowStanLista(arkuszSpisowyId,idTowaru);
        ArkuszSpisowyStan obj = (ArkuszSpisowyStan) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // ArkuszSpisowyStanItem

    public void ArkuszSpisowyStanListZapisz(List<StanMagazynowy> stany, int arkusId, boolean czyUsunacStare) {
        // Saves a stock snapshot for a sheet. An empty list returns before anything is deleted, so
        // old rows stay. Otherwise the optional delete and all inserts run in one transaction; an
        // exception is logged and the whole batch rolls back without being rethrown.
        if (stany.isEmpty())
            return;
        db.beginTransaction();
        try {
            if (czyUsunacStare)
                db.execSQL("DELETE FROM ARKUSZE_SPISOWE_STANY WHERE ARK_SPIS_ID="+arkusId);
            for (StanMagazynowy stan : stany) {
                ArkuszSpisowyStanDodaj(arkusId,stan.ID_TOWARU,stan.ILOSC);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "ArkuszSpisowyStanListZapisz", ex);
        } finally {
            db.endTransaction();
        }
    }   // ArkuszSpisowyStanListZapisz

    public void KoszykStanDodaj(int koszId, String idTowaru, BigDecimal ilosc){
        // Inserts one stock row for a basket and goods id.
        KoszykStan stan = new KoszykStan(-1, koszId, idTowaru, ilosc);
        ContentValues cv = stan.getContentValues();
        cv.remove("KOSZYKI_STANY_ID");
        db.insertOrThrow("KOSZYKI_STANY", null, cv);
    }
    public KoszykiStanyCursorWrapper KoszykStanLista(Integer koszId, String idTowaru){
        // Lists basket stock rows by basket and/or goods id.
        String SEL = "SELECT ks.KOSZYKI_STANY_ID as _id"
                + ",ks.KOSZYKI_STANY_ID"
                + ",ks.KOSZ_ID"
                + ",ks.ID_TOWARU"
                + ",ks.ILOSC";
        String sql = SEL +"  FROM KOSZYKI_STANY ks " +
                " WHERE 1 = 1";
        if (koszId!=null)
            sql += " AND KOSZ_ID="+koszId;
        if (idTowaru!=null)
            sql += " AND ID_TOWARU="+"\""+idTowaru.replace("\"","\"\"")+"\"";
        sql += " ORDER BY KOSZ_ID"
                +",KOSZYKI_STANY_ID";
        return new KoszykiStanyCursorWrapper(getRawQuery(sql));
    }   // KoszykStanLista
    public KoszykStan KoszykStanItem(Integer koszId, String idTowaru){
        // First basket stock row for the basket and goods id.
        KoszykiStanyCursorWrapper cursor = KoszykStanLista(koszId,idTowaru);
        KoszykStan obj = (KoszykStan) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // KoszykStanItem

    public void KoszykStanListZapisz(List<StanMagazynowy> stany, int koszId, boolean czyUsunacStare) {
        // Same snapshot rules as ArkuszSpisowyStanListZapisz, for KOSZYKI_STANY.
        if (stany.isEmpty())
            return;
        db.beginTransaction();
        try {
            if (czyUsunacStare)
                db.execSQL("DELETE FROM KOSZYKI_STANY WHERE KOSZ_ID="+koszId);
            for (StanMagazynowy stan : stany) {
                KoszykStanDodaj(koszId,stan.ID_TOWARU,stan.ILOSC);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "KoszykStanListZapisz", ex);
        } finally {
            db.endTransaction();
        }
    }   // KoszykStanListZapisz

    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID, String DANE_EX, String LOG_TYP) {
        // Appends a LOGI row; LOG_ID and LOG_DTU are left to the column defaults in the DDL of
        // onUpgrade. The bound values follow the order of the listed columns. Errors are logged
        // and swallowed so that logging never breaks the caller.
        try {
            ContentValues cv = new ContentValues();
            cv.put("LOG_TYP",LOG_TYP);
            cv.put("LOG_TEKST",LOG_TEKST);
            cv.put("LOG_KONTEKST_TYP",KONTEKST_TYP);
            cv.put("LOG_KONTEKST_ID",KONTEKST_ID);
            cv.put("LOG_DANE_EX",DANE_EX);
            String SQL = "insert into LOGI(/*LOG_ID,LOG_DTU,*/LOG_TYP,LOG_TEKST,LOG_DANE_EX,LOG_KONTEKST_TYP,LOG_KONTEKST_ID) values(?,?,?,?,?);";
            db.execSQL(SQL,new String[]{LOG_TYP,LOG_TEKST,DANE_EX,KONTEKST_TYP,KONTEKST_ID});
        }
        catch (Exception ex){
            UzytkiLog.LOGE(TAG, "LOGDodaj", ex);
        }
    }
    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID, String DANE_EX) {
        // Defaults LOG_TYP to "I".
        LOGIDodaj(LOG_TEKST,KONTEKST_TYP,KONTEKST_ID,DANE_EX,"I");
    }
    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID) {
        // Log entry without extra data.
        LOGIDodaj(LOG_TEKST,KONTEKST_TYP,KONTEKST_ID,null);
    }

    public KontrahentCursorWrapper KontrahentLista(Long kthId, String idKontraha, String nazwa){
        // Lists contractors by KTH_ID, exact ID_KONTRAHENTA or a substring of NAZWA_PELNA, ordered
        // by NAZWA_PELNA.
        String SEL = "SELECT kth.KTH_ID as _id"
                + ",kth.KTH_ID"
                + ",kth.ID_KONTRAHENTA"
                + ",kth.SYMBOL"
                + ",kth.NAZWA_PELNA"
                + ",kth.NIP"
                + ",kth.ID_CSK"
                + ",kth.CZY_DOSTAWCA"
                + ",kth.CZY_ODBIORCA";
        String sql = SEL +"  FROM KONTRAHENCI kth " +
                " WHERE 1 = 1";
        if (kthId!=null)
            sql += " AND kth.KTH_ID="+kthId;
        if (idKontraha!=null)
            sql += " AND kth.ID_KONTRAHENTA="+"\""+idKontraha.replace("\"","\"\"")+"\"";
        if (!TextUtils.isEmpty(nazwa))
            sql += " AND kth.NAZWA_PELNA LIKE \"%" + nazwa.replace("\"","\"\"") + "%\"";
        sql += " ORDER BY kth.NAZWA_PELNA";
        return new KontrahentCursorWrapper(getRawQuery(sql));
    }   // KontrahentLista

    /**
     * Maps DOK_MAG rows through DokMag.GetObjectFromCursor.
     */
    public static class DokMagCursorWrapper extends BaseCursorWrapper{

        public DokMagCursorWrapper(Cursor cursor){
            super(cursor);
        }

        @Override
        public DokMag getObject() {
            if(isBeforeFirst() || isAfterLast())
                return null;
            return DokMag.GetObjectFromCursor(this);
        }

        public ArrayList<DokMag> getListaObiektow(){
            ArrayList<DokMag> lista = new ArrayList<>();
            moveToFirst();
            if(isBeforeFirst() || isAfterLast())
                return lista;
            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }
            return lista;
        }
    }


    // KONTRAHENCI

    public Kontrahent KontrahentItem(long kthId){
        // First contractor with this local KTH_ID, closing the cursor.
        UzytkiLog.LOGD(TAG, "KontrahentItem KTH_ID:" + kthId);
        KontrahentCursorWrapper kontrahentCursor = KontrahentLista(kthId, null, null);
        Kontrahent kontrahent = (Kontrahent) kontrahentCursor.getFirstObject();
        kontrahentCursor.close();
        return kontrahent;
    }
    public Kontrahent KontrahentItem(String idKontrahenta){
        // First contractor with this external ID_KONTRAHENTA.
        UzytkiLog.LOGD(TAG, "KontrahentItem ID_KONTRAHENTA:" + idKontrahenta);
        KontrahentCursorWrapper kontrahentCursor = KontrahentLista(null, idKontrahenta, null);
        Kontrahent kontrahent = (Kontrahent) kontrahentCursor.getFirstObject();
        kontrahentCursor.close();
        return kontrahent;
    }
    public void KontrahentSave(String idKontrahenta
            , String symbol
            , String nazwaPelna
            , String nip
            , String csk
            ,boolean czyDostawca
            ,boolean czyOdbiorca){
        // Inserts the contractor only when no row with this ID_KONTRAHENTA exists; an existing row
        // is left unchanged.
        Kontrahent kontrahent = KontrahentItem(idKontrahenta);
        if(kontrahent == null)
            KontrahentInsert( idKontrahenta
                    , symbol
                    , nazwaPelna
                    , nip
                    , csk
                    , czyDostawca
                    , czyOdbiorca);
    }
    public Integer KontrahentInsert( String idKontrahenta
            , String symbol
            , String nazwaPelna
            , String nip
            , String csk
            , boolean czyDostawca
            , boolean czyOdbiorca){
                // Inserts a contractor and returns the new KTH_ID, or null when it is not
                // positive.
                Kontrahent kontrahent = new Kontrahent(
                        -1
                        , idKontrahenta
                        , symbol
                        , nazwaPelna
                        , nip
                        , csk
                        , czyDostawca
                        , czyOdbiorca
                );
        ContentValues cv = kontrahent.getContentValues();
        cv.remove("KTH_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("KONTRAHENCI", null, cv);
        if(res>0)
            return res.intValue();
        return null;
    }
    public Integer KontrahentInsertJSON(JsonArray aKontrahenci){
        // Loads contractors from JSON keys IDK, SYM, NAZ, NIP, optional CSK, and DST and ODB,
        // which are true for "1". A contractor with the same ID_KONTRAHENTA is deleted before the
        // new one is inserted, so the import replaces instead of duplicating. Returns the number
        // of elements processed.
        int kolejnyID = 0;
        for(JsonElement jeElement: aKontrahenci) {
            /* nie mozna dodawac kont z takim samym id_kontrahenta - nalezy usunac stare przed wgraniem nowego! */
            Kontrahent kontrahentDoSkasowania = KontrahentItem(jeElement.getAsJsonObject().get("IDK").getAsString());
            if (kontrahentDoSkasowania!=null) {
                KontrahentDelete(kontrahentDoSkasowania.KTH_ID.intValue(), false);
            }

            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();

                KontrahentInsert(
                        elem.get("IDK").getAsString()
                        , elem.get("SYM").getAsString()
                        , elem.get("NAZ").getAsString()
                        , elem.get("NIP").getAsString()
                        , elem.has("CSK")? elem.get("CSK").getAsString() : null
                        , elem.get("DST").getAsString().equals("1")
                        , elem.get("ODB").getAsString().equals("1")
                );
        }
        return kolejnyID;
    }
    public void KontrahentDelete(long kthId, boolean wszystkie){
        // Deletes one contractor by KTH_ID or, with wszystkie, every row of KONTRAHENCI; the
        // lookup runs in both cases.
        Kontrahent kontrahent = KontrahentItem(kthId);
        db.beginTransaction();
        try {
            if (wszystkie) {
                db.delete("KONTRAHENCI", null, null);
            } else {
                String whereClause = "KTH_ID=?";
                String[] whereArgs = new String[]{kontrahent.KTH_ID + ""};
                db.delete("KONTRAHENCI", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // MAGAZYNY

    public MagazynCursorWrapper MagazynLista(Long magId, String idMagazynu){
        // Lists warehouses by MAG_ID and/or exact ID_MAGAZYNU; no ORDER BY is applied.
        UzytkiLog.LOGD(TAG, "MagazynLista...");
        String sql;
        if(magId != null) {
            sql = "SELECT mag.MAG_ID as _id" +
                    ",mag.MAG_ID,mag.ID_MAGAZYNU,mag.NAZWA_MAGAZYNU,mag.OPIS_MAGAZYNU,mag.ID_MAG_MWS,mag.CZY_ZEWNETRZNY,mag.CZY_ZABLOKOWANY,mag.CZY_ZAMKNIETY" +
                    "  FROM MAGAZYNY mag " +
                    " WHERE 1 = 1" +
                    " AND mag.MAG_ID = " + magId;
        } else{
            sql = "SELECT mag.MAG_ID as _id" +
                    ",mag.MAG_ID,mag.ID_MAGAZYNU,mag.NAZWA_MAGAZYNU,mag.OPIS_MAGAZYNU,mag.ID_MAG_MWS,mag.CZY_ZEWNETRZNY,mag.CZY_ZABLOKOWANY,mag.CZY_ZAMKNIETY" +
                    "  FROM MAGAZYNY mag " +
                    " WHERE 1 = 1";
        }
        if (idMagazynu != null) sql += " AND mag.ID_MAGAZYNU=" + DatabaseUtils.sqlEscapeString(idMagazynu);
        return new MagazynCursorWrapper(
                getRawQuery(sql)
        );
    }
    public Magazyn MagazynItem(long magId){
        // First warehouse with this MAG_ID.
        UzytkiLog.LOGD(TAG, "MagazynItem MAG_ID:" + magId);
        MagazynCursorWrapper magazynCursor = MagazynLista(magId, null);
        Magazyn magazyn = (Magazyn) magazynCursor.getFirstObject();
        magazynCursor.close();
        return magazyn;
    }
    public Magazyn MagazynItem(String idMagazynu){
        // A null id returns null without querying.
        if(idMagazynu==null) return null;
        UzytkiLog.LOGD(TAG, "MagazynItem...");
        MagazynCursorWrapper magazynCursor = MagazynLista(null, idMagazynu);
        Magazyn magazyn = (Magazyn) magazynCursor.getFirstObject();
        magazynCursor.close();
        return magazyn;
    }
    public Integer MagazynInsert( Integer magId
            , String idMagazynu
            , String nazwaMagazynu
            , String opisMagazynu
            , String idMagMws
            , boolean czyZewnetrzny
            , boolean czyZablokowany
            , boolean czyZamkniety){
        // Inserts a warehouse; MAG_ID is removed from the values, so the key comes from SQLite and
        // not from magId.
        Magazyn magazyn = new Magazyn(
                magId
                , idMagazynu
                , nazwaMagazynu
                , opisMagazynu
                , idMagMws
                , czyZewnetrzny
                , czyZablokowany
                , czyZamkniety
        );
        ContentValues cv = magazyn.getContentValues();
        cv.remove("MAG_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("MAGAZYNY", null, cv);
        if(res.intValue()>0)
            return res.intValue();
        return null;
    }
    public Integer MagazynInsertJSON(JsonArray aMagazyny, boolean deleteAll){
        // Loads warehouses from JSON, optionally clearing the table first. CZYZEW, CZYZAB and
        // CZYZAM are true for "1", and each row is inserted without MAG_ID so SQLite assigns the
        // keys.
        if (deleteAll) MagazynDelete(-1, true);
        int kolejnyID = 0;
        for(JsonElement jeElement: aMagazyny) {
            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();
                ContentValues mz = new ContentValues();
                mz.put("MAG_ID", kolejnyID);
                mz.put("ID_MAGAZYNU", elem.get("IDMAG").getAsString());
                mz.put("NAZWA_MAGAZYNU", elem.get("NAZWA").getAsString());
                mz.put("OPIS_MAGAZYNU", elem.get("OPIS").getAsString());
                mz.put("ID_MAG_MWS", elem.get("IDMWS").getAsString());
                mz.put("CZY_ZEWNETRZNY", elem.get("CZYZEW").getAsString().equals("1"));
                mz.put("CZY_ZABLOKOWANY", elem.get("CZYZAB").getAsString().equals("1"));
                mz.put("CZY_ZAMKNIETY", elem.get("CZYZAM").getAsString().equals("1"));
                mz.remove("MAG_ID");
                UzytkiLog.LOGD(TAG + ",Insert: ", mz.toString());
                db.insertOrThrow("MAGAZYNY", null, mz);
        }
        return 1;
    }
    public void MagazynDelete(long magId, boolean wszystkie){
        // Deletes one warehouse or, with wszystkie, the whole table.
        UzytkiLog.LOGD(TAG,",MagazynDelete " + magId);
        Magazyn magazyn = MagazynItem(magId);
        db.beginTransaction();
        try {
            if (wszystkie) {
                db.delete("MAGAZYNY", null, null);
            } else {
                String whereClause = "MAG_ID=?";
                String[] whereArgs = new String[]{magazyn.MAG_ID + ""};
                db.delete("MAGAZYNY", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // TYPY DOKUMENTOW MAGAZYNOWYCH

    public TypDokumentuCursorWrapper TypDokumentuLista(Long tdId, String symbolKwitu){
        // Lists document types by TD_ID and/or a non-empty SYMBOL_KWITU.
        UzytkiLog.LOGD(TAG, "TypDokumentuLista TD_ID:"+tdId);
        String sql;
        if(tdId != null) {
            sql = "SELECT td.TD_ID as _id" +
                    ",td.TD_ID,td.SYMBOL_KWITU,td.OPIS_KWITU,td.OPERACJA,td.CZY_WYSTAWIAC_RECZNIE,td.CZY_PRZESUNIECIE,td.ODBIORCA_DOKUMENTU" +
                    "  FROM TYPY_DOKUMENTOW td " +
                    " WHERE 1 = 1" +
                    " AND td.TD_ID = " + tdId;
        } else{
            sql = "SELECT td.TD_ID as _id" +
                    ",td.TD_ID,td.SYMBOL_KWITU,td.OPIS_KWITU,td.OPERACJA,td.CZY_WYSTAWIAC_RECZNIE,td.CZY_PRZESUNIECIE,td.ODBIORCA_DOKUMENTU" +
                    "  FROM TYPY_DOKUMENTOW td " +
                    " WHERE 1 = 1";
        }
        if (!TextUtils.isEmpty(symbolKwitu)) sql += " AND td.SYMBOL_KWITU=" + DatabaseUtils.sqlEscapeString(symbolKwitu);
        return new TypDokumentuCursorWrapper(
                getRawQuery(sql)
        );
    }
    public TypDokumentu TypDokumentuItem(long tdId){
        // First document type with this TD_ID.
        UzytkiLog.LOGD(TAG, "TypDokumentuItem TD_ID:"+tdId);
        TypDokumentuCursorWrapper typDokumentuCursor = TypDokumentuLista(tdId, null);
        TypDokumentu typDokumentu = (TypDokumentu) typDokumentuCursor.getFirstObject();
        typDokumentuCursor.close();
        return typDokumentu;
    }
    public TypDokumentu TypDokumentuItem(String symbolKwitu){
        // First document type with this SYMBOL_KWITU.
        UzytkiLog.LOGD(TAG, "TypDokumentuItem SYMBOL_KWITU:"+symbolKwitu);
        TypDokumentuCursorWrapper typDokumentuCursor = TypDokumentuLista(null, symbolKwitu);
        TypDokumentu typDokumentu = (TypDokumentu) typDokumentuCursor.getFirstObject();
        typDokumentuCursor.close();
        return typDokumentu;
    }
    public Integer TypDokumentuInsert( Integer tdId
            , String symbolKwitu
            , String opis_kwitu
            , String operacja
            , boolean czyWystawiacRecznie
            , boolean czyPrzesuniecie
            , String odbiorcaDokumentu){
        // Inserts a type with the symbol trimmed; TD_ID is removed from the values, so the key
        // comes from SQLite.
        TypDokumentu typDok = new TypDokumentu(
                tdId
                , symbolKwitu.trim()
                , opis_kwitu
                , operacja
                , czyWystawiacRecznie
                , czyPrzesuniecie
                , odbiorcaDokumentu
        );
        ContentValues cv = typDok.getContentValues();
        cv.remove("TD_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("TYPY_DOKUMENTOW", null, cv);
        if(res.intValue()>0)
            return res.intValue();
        return null;
    }
    public Integer TypDokumentuInsertJSON(JsonArray aTypyDokumentow, boolean deleteAll){
        // Loads document types from JSON, optionally clearing the table first; WYSTR and PRZES are
        // true only for "T". Returns the number of elements.
        if (deleteAll) TypDokumentuDelete(-1, true);
        int kolejnyID = 0;
        for(JsonElement jeElement: aTypyDokumentow) {
            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();
                TypDokumentuInsert( kolejnyID
                        , elem.get("SYMK").getAsString()
                        , elem.get("OPIS").getAsString()
                        , elem.get("OPER").getAsString()
                        , elem.get("WYSTR").getAsString().equals("T")
                        , elem.get("PRZES").getAsString().equals("T")
                        , elem.get("ODBCA").getAsString()
                );
        }
        return kolejnyID;
    }
    public void TypDokumentuUpdate(long tdId
            , String symbolKwitu
            , String opis_kwitu
            , String operacja
            , boolean czyWystawiacRecznie
            , boolean czyPrzesuniecie
            , String odbiorcaDokumentu) throws Exception {
        // Updates every column of one type with bound arguments, trimming the symbol and turning
        // the flags into 1 or 0; throws when the type does not exist.
        if(TypDokumentuItem(tdId)== null) throw new Exception("Nie odnaleziono rekordu.");

        String sql = "UPDATE TYPY_DOKUMENTOW " +
                     "SET SYMBOL_KWITU=?,OPIS_KWITU=?,OPERACJA=?,CZY_WYSTAWIAC_RECZNIE=?,CZY_PRZESUNIECIE=?,ODBIORCA_DOKUMENTU=? " +
                     "WHERE TD_ID=?";

        Object[] bindArgs = new Object[]{symbolKwitu.trim(), opis_kwitu, operacja, czyWystawiacRecznie ? 1 : 0, czyPrzesuniecie ? 1 : 0, odbiorcaDokumentu, tdId};
        db.execSQL(sql, bindArgs);
    }
    public void TypDokumentuDelete(long tdId, boolean wszystkie){
        // Deletes one type or, with wszystkie, the whole table.
        UzytkiLog.LOGD(TAG,",TypDokumentuDelete TD_ID:"+tdId);
        TypDokumentu typDok = TypDokumentuItem(tdId);
        db.beginTransaction();
        try {
            if(wszystkie){
                db.delete("TYPY_DOKUMENTOW", null, null);
            }else {
                String whereClause = "TD_ID=?";
                String[] whereArgs = new String[]{typDok.TD_ID + ""};
                db.delete("TYPY_DOKUMENTOW", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // DOKUMENTY MAGAZYNOWE

    public DokMagCursorWrapper DokMagLista(Long dmId,
                                           String filtrTekst,
                                           String filtrOperacja,
                                           boolean filtrCzyWyslane){
        // Lists DOK_MAG documents with OPIS_KWITU and CZY_WYSTAWIAC_RECZNIE joined from
        // TYPY_DOKUMENTOW by SYMBOL_KWITU.
        String sql;
        if(dmId != null) {
            // przy podanym DM_ID filtry tekstu i operacji nie sa stosowane
            sql = "SELECT dm.DM_ID as _id" +
                    ",dm.DM_ID,dm.DM_DTU,dm.DM_CZY_KONTROLA,dm.DM_KONTROLA_DT_POB,dm.DM_KONTROLA_STATUS,dm.DM_STATUS,dm.SYMBOL_KWITU,dm.OPERACJA,dm.CZY_PRZESUNIECIE,dm.ODBIORCA_DOKUMENTU,dm.NR_DOK,dm.ROK,dm.ALT_DOK_MAG,dm.NUMER_DOK_MAG,dm.DATA_WYSTAWIENIA,dm.ID_MAGAZYNU,dm.ID_MAGAZYNU_DEST,dm.ID_KONTRAHENTA,dm.SYMBOL,dm.NAZWA_PELNA,dm.SYMBOL_TRANSP,dm.ID_STATUSU_LOG,dm.BRUTTO_NETTO,dm.CZY_WYSLANO_DO_IHURT,dm.PROB_WYSLANIA,dm.BLAD_WYSYLANIA" +
                    " ,td.OPIS_KWITU,td.CZY_WYSTAWIAC_RECZNIE" +
                    " FROM DOK_MAG dm " +
                    " LEFT OUTER JOIN TYPY_DOKUMENTOW td " +
                    " ON dm.SYMBOL_KWITU = td.SYMBOL_KWITU" +
                    " WHERE 1 = 1" +
                    " AND dm.DM_ID = " + dmId;
        } else{
            sql = "SELECT dm.DM_ID as _id" +
                    ",dm.DM_ID,dm.DM_DTU,dm.DM_CZY_KONTROLA,dm.DM_KONTROLA_DT_POB,dm.DM_KONTROLA_STATUS,dm.DM_STATUS,dm.SYMBOL_KWITU,dm.OPERACJA,dm.CZY_PRZESUNIECIE,dm.ODBIORCA_DOKUMENTU,dm.NR_DOK,dm.ROK,dm.ALT_DOK_MAG,dm.NUMER_DOK_MAG,dm.DATA_WYSTAWIENIA,dm.ID_MAGAZYNU,dm.ID_MAGAZYNU_DEST,dm.ID_KONTRAHENTA,dm.SYMBOL,dm.NAZWA_PELNA,dm.SYMBOL_TRANSP,dm.ID_STATUSU_LOG,dm.BRUTTO_NETTO,dm.CZY_WYSLANO_DO_IHURT,dm.PROB_WYSLANIA,dm.BLAD_WYSYLANIA" +
                    " ,td.OPIS_KWITU,td.CZY_WYSTAWIAC_RECZNIE" +
                    " FROM DOK_MAG dm " +
                    " LEFT OUTER JOIN TYPY_DOKUMENTOW td " +
                    " ON dm.SYMBOL_KWITU = td.SYMBOL_KWITU" +
                    " WHERE 1 = 1";
            // The operation filter is exact; filtrTekst matches a substring of NR_DOK,
            // NUMER_DOK_MAG, NAZWA_PELNA or ODBIORCA_DOKUMENTU.
            if(filtrOperacja != null) sql += " AND dm.OPERACJA=" + DatabaseUtils.sqlEscapeString(filtrOperacja);
            if(filtrTekst != null) {
                String wzorzec = DatabaseUtils.sqlEscapeString("%" + filtrTekst + "%");
                sql +=
                    " AND (dm.NR_DOK LIKE " + wzorzec +
                    " OR dm.NUMER_DOK_MAG LIKE " + wzorzec +
                    " OR dm.NAZWA_PELNA LIKE " + wzorzec +
                    " OR dm.ODBIORCA_DOKUMENTU LIKE " + wzorzec +
                    ")";
            }
        }
        // filtrCzyWyslane false hides sent documents even when a DM_ID is given, which is why the
        // item lookups below pass true.
        if (!filtrCzyWyslane)
            sql = sql+" AND dm.CZY_WYSLANO_DO_IHURT = 0";
        // Newest issue date first.
        sql += " ORDER BY dm.DATA_WYSTAWIENIA DESC";
        return new DokMagCursorWrapper(
                getRawQuery(sql)
        );
    }
    public DokMag DokMagItem(long dmId){
        // Looks up one document, sent ones included.
        UzytkiLog.LOGD(TAG, "DokMagItem DM_ID"+dmId);
        DokMagCursorWrapper dokMagCursor = DokMagLista(dmId, null, null, true);
        DokMag dokMag = (DokMag) dokMagCursor.getFirstObject();
        dokMagCursor.close();
        return dokMag;
    }
    public DokMagFull DokMagFullItem(long dmId) {
        // Builds the document, its positions ordered by name, the contractor when ID_KONTRAHENTA
        // is set, and the source and target warehouses; MagazynItem returns null for a null id, so
        // a document without a target warehouse gets null there.
        UzytkiLog.LOGD(TAG, "DokMagFullItem DM_ID:"+dmId);
        DokMagCursorWrapper dokMagCursor = DokMagLista(dmId, null, null, true);
        DokMag dokMag = (DokMag) dokMagCursor.getFirstObject();
        dokMagCursor.close();
        DokMagPozCursorWrapper dokMagPozCursor = DokMagPozLista(Long.valueOf(dmId), null);
        ArrayList<DokMagPoz> pozycje = dokMagPozCursor.getListaObiektow();
        dokMagPozCursor.close();
        Kontrahent kontrahent = dokMag.ID_KONTRAHENTA!=null ? KontrahentItem(dokMag.ID_KONTRAHENTA) : null;

        return new DokMagFull(dokMag,
                pozycje,
                kontrahent,
                MagazynItem(dokMag.ID_MAGAZYNU),
                MagazynItem(dokMag.ID_MAGAZYNU_DEST)
        );
    }
    public int DokMagZwrocNR_DOKOstatni(TypDokumentu td){
        // Returns the highest NR_DOK among DOK_MAG rows of the type's SYMBOL_KWITU, or 0 when
        // there are none because of coalesce.
        String wynik = getValue(
                  "select coalesce(max(NR_DOK), 0) AS MAX_NR_DOK "
                + " from DOK_MAG"
                + " where sYMBOL_KWITU="+DatabaseUtils.sqlEscapeString(String.valueOf(td.SYMBOL_KWITU)));
        return Integer.parseInt(wynik);
    }
    public int DokMagZwrocNR_DOKDokKolejny(TypDokumentu td){
        // Next sequence number: with stored numbers 1, 2 and 5 the last is 5 and the next 6.
        return DokMagZwrocNR_DOKOstatni(td)+1;
    }

    // AUTONUMERACJA DOKUMENTOW MAGAZYNOWYCH

    public int DokMagAutonumerZwrocOstatni(){
       // Reads the global document counter from shared preferences, where it is kept as text with
       // "0" as the default; spaces are trimmed before parsing.
       return Integer.parseInt(
                AplikacjaIMag.getInstance()
                    .getSharedPrefsParamString(R.string.PREF_KEY_OSTATNI_NUMER_DOK_MAG, "0")
                    .trim()
            );
    }
    public void DokMagAutonumerInkrementuj(){
        // Advances the counter by one. DokMagInsertInternal calls it after each insert, so a
        // number generated with last plus one matches the stored counter once the document is
        // saved.
        int nASAKT = DokMagAutonumerZwrocOstatni() + 1;

        AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.PREF_KEY_OSTATNI_NUMER_DOK_MAG, String.valueOf(nASAKT));
    }

    // TWORZENIE NUMERU DOKUMENTU

    private String FormatujNumerDokumentu(String formatDokumentu,
                                          String filtrSymbolKwitu,
                                          int nowyNR_DOK,
                                          int ASAKT,
                                          String IDMAG,
                                          String ID_URZADZENIA,
                                          Date dataDok){

        // Replaces each placeholder token of the format; for example
        // "$SYMBOL_KWITU/$NR_DOK/$AUTONUMER" with symbol "AB", NR_DOK 7 and counter 12 gives
        // "AB/7/12". Date tokens give the two or four digit year, the two digit month and the two
        // digit day of dataDok in the default locale.
        String wynikFormatowania = formatDokumentu
                .replace("$SYMBOL_KWITU", filtrSymbolKwitu)
                .replace("$NR_DOK", Integer.valueOf(nowyNR_DOK).toString())
                .replace("$AUTONUMER", Integer.valueOf(ASAKT).toString())
                .replace("$MAGAZYN", IDMAG)
                .replace("$ID_URZADZENIA", ID_URZADZENIA)
                .replace("$ROK2", new SimpleDateFormat("yy", Locale.getDefault()).format(dataDok))
                .replace("$ROK4", new SimpleDateFormat("yyyy", Locale.getDefault()).format(dataDok))
                .replace("$MIESIAC", new SimpleDateFormat("MM", Locale.getDefault()).format(dataDok))
                .replace("$DZIEN_MIESIACA", new SimpleDateFormat("dd", Locale.getDefault()).format(dataDok));
        return wynikFormatowania;
    }
    public String DokMagGenerujNumerDokumentu(String filtrSymbolKwitu,
                                              String magazynZrodlowy,
                                              int nowyNR_DOK,
                                              Date dataDokumentu) {
        // Builds a number from the format stored in preferences, or the default format resource,
        // using the last counter value plus one, the device id and the document date; the counter
        // itself is not advanced here.
        AplikacjaIMag aplikacjaIMag = AplikacjaIMag.getInstance();
        String DOK_MAG_FORMAT_NUMERU = aplikacjaIMag.getSharedPrefsParamString(R.string.PREF_KEY_FORMAT_NUMERU_DOK_MAG, aplikacjaIMag.getString(R.string.PREF_KEY_FORMAT_NUMERU_DOK_MAG_DEF));
        String ID_URZADZENIA = AplikacjaIMag.getInstance().getIdUrzadzenia();
        int ostatniNumerDokumentuMagazynowego = DokMagAutonumerZwrocOstatni();

        String wynik = FormatujNumerDokumentu(DOK_MAG_FORMAT_NUMERU
                , filtrSymbolKwitu
                , nowyNR_DOK
                , ostatniNumerDokumentuMagazynowego + 1
                , magazynZrodlowy
                , ID_URZADZENIA
                , dataDokumentu
        );
        return wynik;
    }

    /**
     * Boolean result with an optional description, returned by the DokMag editability checks.
     */
    public static class WynikZOpisem extends Pair<Boolean,String>
    {
        public WynikZOpisem(Boolean czyMozliwa, String opisBledu) {
            super(czyMozliwa, opisBledu);
        }
    }

    public Integer DokMagInsertKontrola( TypDokumentu data, int nrKolejny, int rok, String uwagi, String numerDokumentu, String operacja, Kontrahent kontrahent) {

        // Inserts an active document with status "N" from a document type and a contractor;
        // kontrahent must not be null because its fields are read directly.
        return DokMagInsertInternal(-1,
                new Date(),
                true,
                new Date(),
                "N",
                "N",
                data.SYMBOL_KWITU,
                data.OPERACJA,
                data.CZY_PRZESUNIECIE,
                data.ODBIORCA_DOKUMENTU,
                nrKolejny,
                rok,
                uwagi,
                numerDokumentu,
                new Date(),
                operacja,
                null,
                kontrahent.ID_KONTRAHENTA,
                kontrahent.SYMBOL,
                kontrahent.NAZWA_PELNA,
                null,
                null,
                null);
    }
    public Integer DokMagInsertMM( TypDokumentu data, String numerDokumentu, String uwagi) {

        // Document without contractor, carrying remarks.
        return DokMagInsertInternal(data,numerDokumentu,uwagi,null);

    }
    public Integer DokMagInsertDlaKTH( TypDokumentu data, String numerDokumentu, Kontrahent kontrahent) {

        // Document for a contractor, without remarks.
        return DokMagInsertInternal(data,numerDokumentu,null,kontrahent);

    }
    public Integer DokMagInsertInternal( TypDokumentu data, String numerDokumentu, String poleUwagi, Kontrahent kontrahent) {
        // NR_DOK is the highest stored number of this type plus one, and the year comes from the
        // current calendar.
        int kolejnyNumer = DokMagZwrocNR_DOKDokKolejny(data);
        int rok = Calendar.getInstance().get(Calendar.YEAR);
        Calendar.getInstance().get(Calendar.MONTH);
        Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Date data2 = new Date();
        String nrDokumentuWewn = DokMagGenerujNumerDokumentu(data.SYMBOL_KWITU, numerDokumentu, kolejnyNumer, data2);

        // A random UUID is generated for the new document.
        String identyfikatorStaly = UUID.randomUUID().toString();

        return DokMagInsertInternal(-1,
                new Date(), //Date DATA_WPROW,
                false, //boolean CZY_AKTYWNY,
                null, //Date dataModyfikacji,
                null, // String numerObcy
                "N",//String DM_STATUS
                data.SYMBOL_KWITU,//String SYMBOL_KWITU,
                data.OPERACJA,//String OPERACJA,
                data.CZY_PRZESUNIECIE,//boolean CZY_PRZESUNIECIE,
                data.ODBIORCA_DOKUMENTU,//String ODBIORCA_DOKUMENTU,
                kolejnyNumer,//int NR_DOK,
                rok,//int ROK_MIESIAC,
                identyfikatorStaly,//String IDENTYFIKATOR_STALY,
                nrDokumentuWewn,//String ALT_NUMER_KWITU,
                data2,//Date DATA_WYKONANIA,
                numerDokumentu,//String NUMER_DOKUMENTU,
                poleUwagi,//String NAPIS_UWAGI,
                kontrahent == null ? null : kontrahent.ID_KONTRAHENTA,//String ID_KONTRAHENTA,
                kontrahent == null ? null : kontrahent.SYMBOL,//String ALT_KOD_KONTRAHENTA,
                kontrahent == null ? null : kontrahent.NAZWA_PELNA,//String ALT_NAZWA_KONTRAHENTA,
                null,//String OPCJA1,
                null,//String OPCJA2,
                null);//String OPCJA3
    }

    public Integer DokMagInsertInternal(Integer DM_ID,
                                Date DATA_WPROW,
                                boolean CZY_AKTYWNY,
                                Date dataModyfikacji,
                                String numerObcy,
                                String DM_STATUS,
                                String SYMBOL_KWITU,
                                String OPERACJA,
                                boolean CZY_PRZESUNIECIE,
                                String ODBIORCA_DOKUMENTU,
                                int NR_DOK,
                                int ROK_MIESIAC,
                                String IDENTYFIKATOR_STALY,
                                String ALT_NUMER_KWITU,
                                Date DATA_WYKONANIA,
                                String NUMER_DOKUMENTU,
                                String NAPIS_UWAGI,
                                String ID_KONTRAHENTA,
                                String ALT_KOD_KONTRAHENTA,
                                String ALT_NAZWA_KONTRAHENTA,
                                String OPCJA1,
                                String OPCJA2,
                                String OPCJA3) {
        // Builds the DokMag from the arguments, inserts it and returns the new DM_ID or null.
        DokMag dokMag = new DokMag(DM_ID,
                DATA_WPROW,//Date DATA_WPROW,
                CZY_AKTYWNY,//boolean CZY_AKTYWNY,
                dataModyfikacji,//Date dataModyfikacji,
                numerObcy,//String numerObcy
                DM_STATUS,//String DM_STATUS
                SYMBOL_KWITU,//String SYMBOL_KWITU,
                OPERACJA,//String OPERACJA,
                CZY_PRZESUNIECIE,//boolean CZY_PRZESUNIECIE,
                ODBIORCA_DOKUMENTU,//String ODBIORCA_DOKUMENTU,
                NR_DOK,//int NR_DOK,
                ROK_MIESIAC,//int ROK_MIESIAC,
                IDENTYFIKATOR_STALY,//String IDENTYFIKATOR_STALY,
                ALT_NUMER_KWITU,//String ALT_NUMER_KWITU,
                DATA_WYKONANIA,//Date DATA_WYKONANIA,
                NUMER_DOKUMENTU,//String NUMER_DOKUMENTU,
                NAPIS_UWAGI,//String NAPIS_UWAGI,
                ID_KONTRAHENTA,//String ID_KONTRAHENTA,
                ALT_KOD_KONTRAHENTA,//String ALT_KOD_KONTRAHENTA,
                ALT_NAZWA_KONTRAHENTA,//String ALT_NAZWA_KONTRAHENTA,
                OPCJA1,//String OPCJA1,
                OPCJA2,//String OPCJA2,
                OPCJA3,//String OPCJA3
                false,
                0,
                null

        );

        ContentValues cv = dokMag.getContentValues();
        cv.remove("DM_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long id = db.insertOrThrow("DOK_MAG", null, cv);
        // The shared counter is advanced right after the insert, so every stored document consumes
        // one counter value.
        DokMagAutonumerInkrementuj();
        if (id.intValue() > 0) {
            return id.intValue();
        }

        return null;
    }

    public void DokMagUpdate(long DM_ID, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        // Records a send attempt: sets the sent flag, stores the error text and increments
        // PROB_WYSLANIA. A null error, or one starting with "anyType{}", is stored as NULL.
        String bladWysylaniaQuery = "null";
        if(BLAD_WYSYLANIA!=null && !BLAD_WYSYLANIA.startsWith("anyType{}")) {
            bladWysylaniaQuery=DatabaseUtils.sqlEscapeString(BLAD_WYSYLANIA);
        }
        String query = "UPDATE DOK_MAG SET " + "CZY_WYSLANO_DO_IHURT = " + (CZY_WYSLANO_DO_IHURT ? "1" : "0")
                + ", BLAD_WYSYLANIA = " + bladWysylaniaQuery
                + ", PROB_WYSLANIA = PROB_WYSLANIA + 1"
                + " WHERE DM_ID= " + DM_ID;
        db.execSQL(query, new String[]{});
    }

    public boolean DokMagUpdateKolumna(long DM_ID,String nazwaKol,String nowaWartosc) throws Exception {
        // Changes one column of a document after the editability check; an unknown document
        // returns false instead of throwing.
        DokMag dokMag = DokMagItem(DM_ID);
        if(dokMag==null)
            return false;
        DokMagCzyMozliwaEdycjaPodniesWyjatek(dokMag);
        String query = "UPDATE DOK_MAG set "+ nazwaKol +"="+(nowaWartosc!=null? DatabaseUtils.sqlEscapeString(nowaWartosc):nowaWartosc)+" WHERE DM_ID= " + DM_ID;
        db.execSQL(query,new String[]{});
        return true;
    }
    public DokMagStatystyki DokMagStatystykiPobierz(long dmId) {
        // Counts the positions of a document with a LEFT OUTER JOIN so that 0 comes back for a
        // document without positions; null when the document does not exist.
        String plSQL="SELECT dm.DM_ID,coalesce(dpl.DOK_MAG_POZ_COUNT, 0) as DOK_MAG_POZ_COUNT "
                +"FROM DOK_MAG dm "
                +" LEFT OUTER JOIN (SELECT DM_ID,count(*) AS DOK_MAG_POZ_COUNT FROM DOK_MAG_POZ dmp "
                +" GROUP BY DM_ID) AS dpl ON dm.DM_ID=dpl.DM_ID "
                +"WHERE dm.DM_ID="+dmId;
        ContentValues objItem = getContentValues(plSQL);
        if(objItem==null)
            return null;

        return new DokMagStatystyki(objItem.getAsInteger("DM_ID"),objItem.getAsInteger("DOK_MAG_POZ_COUNT"));
    }

    public boolean DokMagIstnieje(long dmId) {
        // True when a DOK_MAG row with this id exists.
        String dmIdDB = getValue("select DM_ID from DOK_MAG where DM_ID="+dmId);
        return !TextUtils.isEmpty(dmIdDB);
    }

    public String DokMagStatus(long dmId) {
        // Returns DM_STATUS as text from getValue.
        String statusDokDB = getValue("select DM_STATUS from DOK_MAG where DM_ID="+dmId);
        return statusDokDB;
    }

    public boolean DokMagCzyMozliwaEdycja(long dmId) {
        // Boolean form of DokMagCzyMozliwaEdycjaEx for an id.
        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(DokMagItem(dmId));
        return wynik.first;
    }

    public boolean DokMagCzyMozliwaEdycja(DokMag dokMag) {

        // Boolean form of DokMagCzyMozliwaEdycjaEx for an object.
        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(dokMag);
        return wynik.first;
    }
    /***
     * Sprawdza, czy dokument "mag" z bazy roboczej może być edytowany.
     * Metoda zwraca status oraz opis wyniku.
     * Edycja jest dozwolona dla statusu "N"; nie jest dozwolona gdy dokument nie istnieje,
     * ma status "Z" lub został wysłany do IHurt.
     */
    public WynikZOpisem DokMagCzyMozliwaEdycjaEx(long dmId) {
        DokMag dokMag=DokMagItem(dmId);
        return DokMagCzyMozliwaEdycjaEx(dokMag);
    }

    public WynikZOpisem DokMagCzyMozliwaEdycjaEx(DokMag dokMag) {
        if(dokMag==null)
            return new WynikZOpisem(false,"Podany obiekt dokmag = null");
        String statusDok = dokMag.DM_STATUS;
        if(statusDok.equals("N"))
            return new WynikZOpisem(true,null);
        if(statusDok.equals("Z"))
            return new WynikZOpisem(false,"Dokument jest zatwierdzony");
        if(dokMag.CZY_WYSLANO_DO_IHURT)
            return new WynikZOpisem(false,"Dokument został wysłany do systemu centralnego.");
        return new WynikZOpisem(true,"Dokument ma nieprawidłowe właściwości.");
    }

    public void DokMagCzyMozliwaEdycjaPodniesWyjatek(long dmId)throws Exception {
        DokMagCzyMozliwaEdycjaPodniesWyjatek(DokMagItem(dmId));
    }
    public void DokMagCzyMozliwaEdycjaPodniesWyjatek(DokMag dokMag)throws Exception {
        // Throws the description from DokMagCzyMozliwaEdycjaEx as error 100088 when editing is not
        // allowed.
        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(dokMag);
        if(!wynik.first) {
            throw BledyObsluga.StworzWyjatek(wynik.second,100088);
        }
    }

    protected boolean DokMagUstawZatwierdzony(long dmId, boolean czyZatwierdz) throws Exception {
        // Sets DM_STATUS to "Z" or back to "N". An unknown document throws 100085, undoing
        // approval of a sent document throws 100086, and approving a document without positions
        // throws 100091. Returns true when a row was updated.
        DokMag dokMag = DokMagItem(dmId);
        if(dokMag==null)
            throw BledyObsluga.StworzWyjatek("Dokument o podanym id nie istnieje",100085);
        if(!czyZatwierdz && dokMag.CZY_WYSLANO_DO_IHURT){
            throw BledyObsluga.StworzWyjatek("Dokument został juz wysłany. Nie można odtwierdzić",100086);
        }
        DokMagStatystyki statDokMag = DokMagStatystykiPobierz(dmId);
        if(czyZatwierdz && statDokMag.LiczbaPozycji<=0)
            throw BledyObsluga.StworzWyjatek("Dokument nie ma pozycji",100091);
        ContentValues values = new ContentValues();
        values.put("DM_STATUS", czyZatwierdz ? "Z" : "N");
        int lPozMod = db.update("DOK_MAG", values, "DM_ID=?", new String[]{dokMag.DM_ID.toString()});
        return lPozMod > 0;
    }

    public boolean DokMagZatwierdz(DokMag dokMag) throws Exception {
        return DokMagUstawZatwierdzony(dokMag.DM_ID,true);
    }

    public boolean DokMagOdtwierdz(DokMag dokMag) throws Exception {
        return DokMagUstawZatwierdzony(dokMag.DM_ID,false);
    }

    public void DokMagDelete(long dmId) throws Exception {
        // Removes a document after the edit check: the MWS and info rows of its positions first,
        // through subqueries on DOK_MAG_POZ, then the positions, the header info and the header,
        // all in one transaction. The subqueries must run before the positions are deleted.
        DokMag dokmag = DokMagItem(dmId);
        DokMagCzyMozliwaEdycjaPodniesWyjatek(dokmag);
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM DOK_MAG_POZ_MWS WHERE DMPOZ_ID IN (SELECT DMPOZ_ID FROM DOK_MAG_POZ WHERE DM_ID = ?)",new Object[]{""+dokmag.DM_ID});
            db.execSQL("DELETE FROM DOK_MAG_POZ_INF WHERE DMPOZ_ID IN (SELECT DMPOZ_ID FROM DOK_MAG_POZ WHERE DM_ID = ?)",new Object[]{""+dokmag.DM_ID});
            db.delete("DOK_MAG_POZ", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.delete("DOK_MAG_INF", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.delete("DOK_MAG", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }

    public DokMagInfCursorWrapper DokMagInfLista(long idDokMag, Integer dmInfId, String altTypuOsoby) {
        // Lists info rows, adding STO_ID as the smallest SL_TYPOW_OSOB id with the same
        // ALT_TYPU_OSOBY so that getObjectOpcjonalny can read it.
        String query =
                "SELECT dmi.DMINF_ID,dmi.DM_ID,dmi.DMINF_DTU,dmi.ALT_TYPU_OSOBY,dmi.DMINF_NAZWA,dmi.DMINF_OPIS,dmi.DMINF_TYP,dmi.DMINF_WYMAGANY,dmi.DMINF_WARTOSC_TEKST,dmi.ID_KONTRAHENTA,dmi.ID_INFORMACJI_POW,dmi.DMINF_DANE_EX,(SELECT MIN(sto.STO_ID) FROM SL_TYPOW_OSOB sto WHERE sto.ALT_TYPU_OSOBY = dmi.ALT_TYPU_OSOBY) AS STO_ID FROM DOK_MAG_INF dmi  WHERE 1 = 1";
        if(dmInfId!=null) {
            query +=
                " AND dmi.DMINF_ID="+dmInfId;
        }
        if(altTypuOsoby!=null) {
            query +=
                " AND dmi.ALT_TYPU_OSOBY="+DatabaseUtils.sqlEscapeString(altTypuOsoby);
        }
        query +=
                " ORDER BY DMINF_NAZWA"
                        ;

        return new DokMagInfCursorWrapper(getRawQuery(query));
    }
    public DokMagInfCursorWrapper DokMagInfLista(int dmId) {
        // Lists the info rows of one document ordered by name; STO_ID is not selected here.
        String query =
                "SELECT dmi.DMINF_ID,dmi.DM_ID,dmi.DMINF_DTU,dmi.ALT_TYPU_OSOBY,dmi.DMINF_NAZWA,dmi.DMINF_OPIS,dmi.DMINF_TYP,dmi.DMINF_WYMAGANY,dmi.DMINF_WARTOSC_TEKST,dmi.ID_KONTRAHENTA,dmi.ID_INFORMACJI_POW,dmi.DMINF_DANE_EX FROM DOK_MAG_INF dmi  WHERE dmi.DM_ID="+dmId
                ;
        query +=
                " ORDER BY DMINF_NAZWA"
                        ;

        return new DokMagInfCursorWrapper(getRawQuery(query));
    }
    public List<DokMagInf> DokMagInfArrayList(int dm_Id) {
        // Copies the info rows into a list, logging errors and returning what was collected.
        List<DokMagInf> dokMagInfList = new ArrayList<>();
        try {
            DokMagInfCursorWrapper cursor = DokMagInfLista(dm_Id);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    DokMagInf dokMagItem = cursor.getObject();
                    dokMagInfList.add(dokMagItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch (Exception ex){
            UzytkiLog.LOGE("DokMagInfArrayList: ",ex.getMessage());
        }

        return dokMagInfList;
    }
    public DokMagInf DokMagInfItem(long idDokMag, Integer ID_DOK_MAG_INF, String altTypuOsoby) {
        // First info row for the filters, or null.
        DokMagInfCursorWrapper cursor = DokMagInfLista(idDokMag, ID_DOK_MAG_INF, altTypuOsoby);
        DokMagInf pozycja = null;
        if(cursor.moveToFirst()) {
            pozycja = cursor.getObject();
        }
        cursor.close();
        return pozycja;
    }
    public DokMagInfOpcjonalnyBrakID DokMagInfItemDlaListy(long idDokMag, Integer ID_DOK_MAG_INF, String altTypuOsoby) {
        // Same lookup mapped with getObjectOpcjonalny, which also reads STO_ID.
        DokMagInfCursorWrapper cursor = DokMagInfLista(idDokMag, ID_DOK_MAG_INF, altTypuOsoby);
        DokMagInfOpcjonalnyBrakID pozycja = null;
        if(cursor.moveToFirst()) {
            pozycja = cursor.getObjectOpcjonalny();
        }
        cursor.close();
        return pozycja;
    }

    public Integer DokMagInfInsertUpdate(int DM_ID,
                                         String ALT_TYPU_OSOBY,
                                         String DMINF_WARTOSC_TEKST,
                                         String ID_KONTRAHENTA,
                                         String ID_INFORMACJI_POW,
                                         String DMINF_DANE_EX){

        // Resolves the person type by ALT_TYPU_OSOBY and delegates; the type must exist because
        // its fields are read.
        SlTypowOsob typOsoby = SlTypowOsobItem(ALT_TYPU_OSOBY);

        return DokMagInfInsertUpdate(DM_ID,typOsoby,DMINF_WARTOSC_TEKST,ID_KONTRAHENTA,ID_INFORMACJI_POW,DMINF_DANE_EX);
    }

    public Integer DokMagInfInsertUpdate(int DM_ID,
                                         SlTypowOsob typOsoby,
                                         String DMINF_WARTOSC_TEKST,
                                         String ID_KONTRAHENTA,
                                         String ID_INFORMACJI_POW,
                                         String DMINF_DANE_EX){
        // Upserts a document's info row for one person type. An existing row is updated through
        // DokMagInfUpdate, which runs the edit check, and its id is returned, or null when the
        // update throws.
        String queryCount="SELECT *  FROM dok_mag_inf  WHERE dm_id = " + DM_ID + "   AND alt_typu_osoby = " + "\"" + typOsoby.ALT_TYPU_OSOBY + "\"";
        //sprwadź czy juz jest rekord, gdy nie, to  insert
        ContentValues cv = getContentValues(queryCount);
        if(cv!=null){
            int DMINF_ID= cv.getAsInteger("DMINF_ID");
            try {
                DokMagInfUpdate(DM_ID,DMINF_ID,DMINF_WARTOSC_TEKST,ID_KONTRAHENTA,ID_INFORMACJI_POW);
                return DMINF_ID;
            }
            catch (Exception ex) {
                return null;
            }
        }
        // Otherwise a new row takes name, description and kind from the type, with DMINF_WYMAGANY
        // true only when TRYB_OBSLUGI_DOK_PRZ_MAG is "W".
        DokMagInf nowyItem = new DokMagInf(-1,
                DM_ID,
                new Date(),//Date DMINF_DTU
                typOsoby.ALT_TYPU_OSOBY,
                typOsoby.NAZWA_TYPU_OSOBY,
                typOsoby.OPIS,
                typOsoby.RODZAJ_INFORMACJI,
                typOsoby.TRYB_OBSLUGI_DOK_PRZ_MAG.equals("W"),
                DMINF_WARTOSC_TEKST,
                ID_KONTRAHENTA,
                ID_INFORMACJI_POW,//String ID_INFORMACJI_POW,
                DMINF_DANE_EX);//String DMINF_DANE_EX
        ContentValues contentValues = nowyItem.getContentValues();
        contentValues.remove("DMINF_ID");
        int id = (int) db.insert("DOK_MAG_INF",null,contentValues);

        if (id>0){
            return id;
        }
        else
            return null;
    }

    public Integer DokMagInfInsert(DokMagInf dokMagInf) {

        // Inserts a prepared info row and returns its id, or null when db.insert reports -1.
        ContentValues contentValues = dokMagInf.getContentValues();
        contentValues.remove("DMINF_ID");
        int id = (int) db.insert("DOK_MAG_INF",null,contentValues);

        if (id>0){
            return id;
        }
        else
            return null;
    }
    public void DokMagInfUpdate( long idDokMag,
                                int dokMagInfId,
                                String DMINF_WARTOSC_TEKST,
                                String ID_KONTRAHENTA,
                                String ID_INFORMACJI_POW) throws Exception
    {

        // Updates value, contractor id and info id of one row after checking that the row exists
        // (error 100090) and that the document can be edited; null arguments are written as SQL
        // NULL.
        DokMagInf dokMagInf = DokMagInfItem(idDokMag,dokMagInfId,null);
        if(dokMagInf==null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu - info dodatkowe do dokumentu.", 100090);
        }
        DokMagCzyMozliwaEdycjaPodniesWyjatek(idDokMag);

        String query = "UPDATE DOK_MAG_INF set "
                +"DMINF_WARTOSC_TEKST="+( DMINF_WARTOSC_TEKST!=null? DatabaseUtils.sqlEscapeString(DMINF_WARTOSC_TEKST):DMINF_WARTOSC_TEKST)
                +",ID_KONTRAHENTA="+( ID_KONTRAHENTA!=null? DatabaseUtils.sqlEscapeString(ID_KONTRAHENTA):ID_KONTRAHENTA)
                +",ID_INFORMACJI_POW="+( ID_INFORMACJI_POW!=null? DatabaseUtils.sqlEscapeString(ID_INFORMACJI_POW):ID_INFORMACJI_POW)
                +"  WHERE DMINF_ID= " + dokMagInfId;
        db.execSQL(query,new String[]{});
    }

    public void DokMagInfDelete(long dmID,int idRek) {
        // Deletes one info row when the document is editable; otherwise it returns without an
        // error.
        if(!DokMagCzyMozliwaEdycja(dmID))
            return;
        UzytkiLog.LOGD(TAG, ",DokMagInfDelete "+idRek);
        DokMagInf dokmaginf = DokMagInfItem(dmID,idRek,null);

        db.beginTransaction();
        try {
            db.delete("DOK_MAG_INF", "DMINF_ID=?", new String[]{dokmaginf.DMINF_ID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }
    public void  DokMagInfDelete
            (long dmID) {
        // Deletes every info row of a document.
        db.beginTransaction();
        try {
            db.delete("DOK_MAG_INF", "DM_ID=?", new String[]{dmID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }
    public DokMagPoz DokMagPozItem(long DMPOZ_ID){
        // One position by DMPOZ_ID, closing the cursor.
        UzytkiLog.LOGD(TAG,"DokMagPozItem DMPOZ_ID:"+DMPOZ_ID);
        DokMagPozCursorWrapper cursor=DokMagPozLista(null, DMPOZ_ID,null);
        DokMagPoz pozycja = (DokMagPoz)cursor.getFirstObject();
        cursor.close();
        return  pozycja;
    }

    public Integer DokMagPozInsert(int DMPOZ_ID, TowarEx towarEx,String ID_PARTII, BigDecimal ILOSC) throws Exception {
        // The first int is forwarded as dm_id, so it names the DOK_MAG document, while -1 fills
        // the position id that is dropped before the insert. STAWKA_VAT is passed as 23.00 and
        // price and discount as null.
        return DokMagPozInsert(-1,DMPOZ_ID,ID_PARTII,
                towarEx.ID_TOWARU,
                towarEx.SYMBOL,
                towarEx.NAZWA_TOWARU,
                towarEx.KOD_KRESKOWY,
                towarEx.SYMBOL_JED,
                ILOSC,
                new BigDecimal("23.00"),
                null,
                null);
    }
    public Integer DokMagPozInsert(int DMPOZ_ID, TowarEx towarEx,String ID_PARTII, BigDecimal ILOSC, BigDecimal CENA_JEDN  , BigDecimal PROC_RABATU  ) throws Exception {
        // Same as the overload above, with price and discount.
        return DokMagPozInsert(-1,DMPOZ_ID,ID_PARTII,
                towarEx.ID_TOWARU,
                towarEx.SYMBOL,
                towarEx.NAZWA_TOWARU,
                towarEx.KOD_KRESKOWY,
                towarEx.SYMBOL_JED,
                ILOSC,
                new BigDecimal("23.00"),
                CENA_JEDN,
                PROC_RABATU);
    }

    public long DokMagPozZapisz(DokMagPoz dokMagPoz) {
        // DMPOZ_ID below 1 inserts and returns the new id; otherwise updates and returns the count
        // of changed rows.
        long wynik = -1;
        if (dokMagPoz.DMPOZ_ID<1){
            wynik = DokMagPozDodaj(dokMagPoz);
        }
        else {
            wynik = DokMagPozPopraw(dokMagPoz);
        }
        return wynik;
    }

    public long DokMagPozDodaj(DokMagPoz dokMagPoz){
        // Inserts without the key and returns db.insert's result, -1 on failure.
        ContentValues cv = dokMagPoz.getContentValues();
        cv.remove("DMPOZ_ID");
        long DMPOZ_ID =db.insert("DOK_MAG_POZ",null,cv);


        return DMPOZ_ID;
    }

    public long DokMagPozPopraw(DokMagPoz dokMagPoz){
        // Overwrites every column of the row with this DMPOZ_ID and returns the changed-row count.
        ContentValues cv = dokMagPoz.getContentValues();
        long i = db.update("DOK_MAG_POZ",cv,"DMPOZ_ID="+dokMagPoz.DMPOZ_ID,null);
        return i;
    }

    public void DokMagPozUpdateIlosc(DokMagPoz dokMagPoz){
        // Sets ILOSC directly, with the value inlined and no edit check.
        String query= "UPDATE DOK_MAG_POZ SET "
                +"ILOSC="+dokMagPoz.ILOSC
                +" WHERE DMPOZ_ID="+dokMagPoz.DMPOZ_ID;
        db.execSQL(query,new String[]{});
    }
    public Integer DokMagPozInsert(int    DMPOZ_ID,
                                   int dm_id,
                                   String ID_PARTII,
                                   String ID_TOWARU,
                                   String SYMBOL,
                                   String NAZWA_TOWARU,
                                   String KOD_KRESKOWY,
                                   String SYMBOL_JED,
                                   BigDecimal ILOSC,
                                   BigDecimal STAWKA_VAT,
                                   BigDecimal CENA_JEDN  ,
                                   BigDecimal PROC_RABATU  ) throws Exception {

        // Inserts a position after the edit check on document dm_id; DMPOZ_ID is dropped before
        // the insert and the new id, or null, is returned.
        UzytkiLog.LOGD(TAG, String.format("DokMagPozInsert: ID_TOWARU:%s(SYMB:%s), ILOSC:%s, ID_PARTII:%s",ID_TOWARU, SYMBOL, ILOSC, ID_PARTII));
        int DM_ID=dm_id;


        DokMagCzyMozliwaEdycjaPodniesWyjatek(dm_id);
        DokMagPoz dokMagPoz= new DokMagPoz( DMPOZ_ID,
                DM_ID,//Integer DM_ID,
                ID_PARTII,//String ID_PARTII,
                ID_TOWARU,//String ID_TOWARU,
                SYMBOL,
                NAZWA_TOWARU,//String NAZWA_TOWARU,
                KOD_KRESKOWY,//String KOD_KRESKOWY,
                SYMBOL_JED,//String SYMBOL_JED,
                ILOSC,
                STAWKA_VAT,
                CENA_JEDN,//BigDecimal CENA_JEDN,
                PROC_RABATU);//BigDecimal PROC_RABATU);

        ContentValues cv = dokMagPoz.getContentValues();
        cv.remove("DMPOZ_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long id = db.insertOrThrow("DOK_MAG_POZ", null, cv);
        UzytkiLog.LOGD(TAG, String.format("DokMagPozInsert: NOWY DMPOZ_ID:%s",id.intValue()));

        if (id.intValue()>0){
            return id.intValue();
        }
        else
            return null;
    }

    public void DokMagPozUpdate(DokMagPoz poz) {

        ContentValues cv = poz.getContentValues();

        db.update("DOK_MAG_POZ",cv,"DMPOZ_ID = "+poz.DMPOZ_ID,null);
    }

    /**
     * Maps KOMPLETACJE rows.
     */
    public static class KompletacjaCursorWrapper extends BaseCursorWrapper {

        public KompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Kompletacja getObject() {
            if (this.isBeforeFirst() || this.isAfterLast())
                return null;
            Kompletacja obj = Kompletacja.GetObjectFromCursor(this);

            return obj;
        }
    }

    /**
     * Maps DEKOMPLETACJE rows.
     */
    public static class DekompletacjaCursorWrapper extends BaseCursorWrapper {

        public DekompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Dekompletacja getObject() {
            if (this.isBeforeFirst() || this.isAfterLast())
                return null;
            Dekompletacja obj = Dekompletacja.GetObjectFromCursor(this);

            return obj;
        }
    }


    public void DokMagPozUpdate( long DMPOZ_ID, BigDecimal NOWA_ILOSC) throws Exception {
        // Changes a position's quantity after checking that it exists (error 100089) and its
        // document can be edited.
        UzytkiLog.LOGD(TAG, "DokMagPozUpdate DMPOZ_ID" + DMPOZ_ID + " NOWA_ILOSC:" + NOWA_ILOSC);
        DokMagPoz pozycja = DokMagPozItem(DMPOZ_ID);
        if(pozycja == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu pozycji.", 100089);
        DokMagCzyMozliwaEdycjaPodniesWyjatek(pozycja.DM_ID);
        String ex = "UPDATE DOK_MAG_POZ set ILOSC="+ NOWA_ILOSC+"  WHERE DMPOZ_ID= "+DMPOZ_ID;
        UzytkiLog.LOGD(TAG, "DokMagPozUpdate SQL:" + ex);
        db.execSQL(ex, new String[]{});

    }

    public void DokMagPozDelete(long DMPOZ_ID) throws Exception {
        // Deletes a position with its MWS and info rows in one transaction, after the edit check
        // on its document.
        UzytkiLog.LOGD(TAG, "DokMagPozDelete DMPOZ_ID:" + DMPOZ_ID);
        DokMagPoz item = DokMagPozItem(DMPOZ_ID);
        DokMagCzyMozliwaEdycjaPodniesWyjatek(item.DM_ID);
        String where = "DMPOZ_ID=?";
        String[] args;

        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM DOK_MAG_POZ_MWS WHERE DMPOZ_ID = ?", new String[]{"" + DMPOZ_ID});
            db.execSQL("DELETE FROM DOK_MAG_POZ_INF WHERE DMPOZ_ID = ?", new String[]{"" + DMPOZ_ID});
            args = new String[]{"" + item.DMPOZ_ID};
            db.delete("DOK_MAG_POZ", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public DokMagPozInfCursorWrapper DokMagPozInfListaAktualna(long DMPOZ_ID) {
        // Lists the stored info rows of a position in id order, adding SIDDPPT_ID from the type
        // dictionary; types missing from the dictionary give a null SIDDPPT_ID.
        UzytkiLog.LOGD(TAG, "DokMagPozInfListaAktualna DMPOZ_ID:" + DMPOZ_ID);
        String sql = "select " +
                "dmpi.DMPOZINF_ID as _id," +
                "dmpi.DMPOZINF_ID," +
                "dmpi.DMPOZ_ID," +
                "dmpi.DMPOZINF_DTU," +
                "dmpi.ID_TYPU_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_NAZWA," +
                "dmpi.DMPOZINF_OPIS," +
                "dmpi.DMPOZINF_TYP," +
                "dmpi.DMPOZINF_WYMAGANY," +
                "dmpi.DMPOZINF_WARTOSC_TEKST," +
                "dmpi.ID_WARTOSCI_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_DANE_EX " +
                ",siddpt.SIDDPPT_ID " +
                "from " +
                "DOK_MAG_POZ_INF dmpi " +
                " left outer join SL_INF_DODATK_DO_POZ_PRZYJ_TYPY siddpt " +
                " on dmpi.ID_TYPU_INF_POZ_PRZ = siddpt.ID_TYPU_INF_POZ_PRZ " +
                "where DMPOZ_ID=" + DMPOZ_ID;

        sql += " order by DMPOZINF_ID";

        Cursor cursor = getRawQuery(sql);
        DokMagPozInfCursorWrapper dokMagPozInfCursor = new DokMagPozInfCursorWrapper(cursor);
        UzytkiLog.LOGD(TAG, "DokMagPozInfListaAktualna: RETURN ");
        return dokMagPozInfCursor;
    }

    public DokMagPozInfCursorWrapper DokMagPozInfLista(long DMPOZ_ID, Integer DMPOZINF_ID, String ID_TYPU_INF_POZ_PRZ) {
        // Lists every type in SL_INF_DODATK_DO_POZ_PRZYJ_TYPY with the position's stored value, if
        // any, through a left join, so one row per type appears even before a value is entered.
        // Stored name, description, kind and required flag win over the dictionary through
        // COALESCE, and the value dictionary is joined only when the stored kind is "S". _id is
        // the dictionary key because DMPOZINF_ID is null for types without a stored row.
        UzytkiLog.LOGD(TAG, String.format("DokMagPozInfLista DMPOZ_ID:%s, DMPOZINF_ID:%s, INF_ID_TYPU_INF:%s", DMPOZ_ID, DMPOZINF_ID, ID_TYPU_INF_POZ_PRZ));
        String sql = "select " +
                "sidpp.SIDDPPT_ID as _id," +
                "coalesce(dmpi.DMPOZ_ID," + DMPOZ_ID + ") as DMPOZ_ID," +
                "dmpi.DMPOZINF_ID," +
                "dmpi.DMPOZINF_DTU," +
                "coalesce(dmpi.ID_TYPU_INF_POZ_PRZ, sidpp.ID_TYPU_INF_POZ_PRZ) as ID_TYPU_INF_POZ_PRZ," +
                "coalesce(dmpi.DMPOZINF_NAZWA,sidpp.NAZWA_TYPU_INF) as DMPOZINF_NAZWA," +
                "coalesce(dmpi.DMPOZINF_OPIS,sidpp.OPIS) as DMPOZINF_OPIS," +
                "coalesce(dmpi.DMPOZINF_TYP,sidpp.RODZAJ_INF) as DMPOZINF_TYP," +
                "coalesce(dmpi.DMPOZINF_WYMAGANY,sidpp.CZY_WYMUSZAC_PRZYPISANIE) as DMPOZINF_WYMAGANY," +
                "dmpi.DMPOZINF_WARTOSC_TEKST," +
                "dmpi.ID_WARTOSCI_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_DANE_EX," +
                "sidpp.SIDDPPT_ID,sidpp.NAZWA_TYPU_INF,sidpp.OPIS,sidpp.RODZAJ_INF,sidpp.CZY_WYMUSZAC_PRZYPISANIE,sidpp.CZY_PRZENOSIC_DO_PARTII_WTORNYCH," +
                "case when dmpi.DMPOZINF_WYMAGANY=1 then 'WYMAGANY' else 'OPCJONALNY' end as CZY_WYMAGANY_OPIS," +
                "slwart.SIDDPPW_ID,slwart.SYMBOL,slwart.WARTOSC,slwart.OPIS as WARTOSC_OPIS,slwart.CZY_AKTYWNA " +
                " from " +
                "SL_INF_DODATK_DO_POZ_PRZYJ_TYPY sidpp " +
                " left outer join " +
                ("( select DMPOZINF_ID,DMPOZ_ID,DMPOZINF_DTU,ID_TYPU_INF_POZ_PRZ,DMPOZINF_NAZWA,DMPOZINF_OPIS,DMPOZINF_WARTOSC_TEKST,ID_WARTOSCI_INF_POZ_PRZ,DMPOZINF_TYP,DMPOZINF_WYMAGANY,DMPOZINF_DANE_EX " +
                        " from DOK_MAG_POZ_INF where DMPOZ_ID = " + DMPOZ_ID + ") as dmpi") +
                " on dmpi.ID_TYPU_INF_POZ_PRZ = sidpp.ID_TYPU_INF_POZ_PRZ " +
                "left outer join SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI slwart " +
                "on slwart.ID_TYPU_INF_POZ_PRZ = sidpp.ID_TYPU_INF_POZ_PRZ and slwart.ID_WARTOSCI_INF_POZ_PRZ=dmpi.ID_WARTOSCI_INF_POZ_PRZ and dmpi.DMPOZINF_TYP='S' " +
                "WHERE 1 = 1";

        // Filters on dmpi columns drop the types without a stored row, because their dmpi values
        // are null.
        if (DMPOZINF_ID != null) sql += " AND dmpi.DMPOZINF_ID = " + DMPOZINF_ID;
        if (ID_TYPU_INF_POZ_PRZ != null) sql += " AND dmpi.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(ID_TYPU_INF_POZ_PRZ);
        sql += " ORDER BY DMPOZINF_NAZWA";
        return new DokMagPozInfCursorWrapper(getRawQuery(sql));
    }

    public DokMagPozInf DokMagPozInfItem(int DMPOZ_ID, String ID_TYPU_INF_POZ_PRZ) {
        // One stored info row by position and type id, or null; errors are logged.
        String sql = "SELECT dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX FROM DOK_MAG_POZ_INF dmpi  WHERE dmpi.DMPOZ_ID=" + DMPOZ_ID + " AND dmpi.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(String.valueOf(ID_TYPU_INF_POZ_PRZ));
        try {
            DokMagPozInfCursorWrapper cursorWrapper = new DokMagPozInfCursorWrapper(getRawQuery(sql));
            DokMagPozInf wynik = null;
            if (cursorWrapper.moveToFirst() && !cursorWrapper.isAfterLast()) {
                wynik = cursorWrapper.getObject();
            }
            cursorWrapper.close();
            return wynik;
        } catch (Exception ex) {
            UzytkiLog.LOGE("DogMagPozInfItem: ", ex.getMessage());
        }
        return null;
    }

    public DokMagPozInfCursorWrapper DokMagPozInfLista(int DMPOZ_ID) {
        // Lists the stored info rows of a position ordered by name.
        String sql = "SELECT dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX FROM DOK_MAG_POZ_INF dmpi  WHERE dmpi.DMPOZ_ID=" + DMPOZ_ID;

        sql += " ORDER BY dmpi.DMPOZINF_NAZWA";

        return new DokMagPozInfCursorWrapper(getRawQuery(sql));
    }

    public List<DokMagPozInf> DokMagPozInfArrayList(int DMPOZ_ID) {
        // Copies the rows into a list, logging errors and returning what was collected.
        List<DokMagPozInf> list = new ArrayList<>();
        try {
            DokMagPozInfCursorWrapper cursorWrapper = DokMagPozInfLista(DMPOZ_ID);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    list.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("DokMagPozInfArrayList: ", ex.getMessage());
        }
        return list;
    }

    public DokMagPozInf DokMagPozInfItem(long DMPOZ_ID, Integer DMPOZINF_ID, String ID_TYPU_INF_POZ_PRZ) {
        // First row of the dictionary-joined list for the filters, closing the cursor.
        UzytkiLog.LOGD(TAG, "DokMagPozInfItem...");
        DokMagPozInfCursorWrapper cursor = DokMagPozInfLista(DMPOZ_ID, DMPOZINF_ID, ID_TYPU_INF_POZ_PRZ);
        DokMagPozInf item = (DokMagPozInf) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public Integer DokMagPozInfInsertUpdate( int DMPOZ_ID, SlInfDodatkDoPozPrzyjTypy INFTYP, String WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ, String DMPOZINF_DANE_EX) {
        // Upserts the info of one type for a position. An existing row is updated through
        // DokMagPozInfUpdate and its id returned, or null when the update throws; otherwise a row
        // is inserted with fields copied from INFTYP and its new id returned.
        Integer result = null;
        ContentValues item = null;
        item = getContentValues(("select * from DOK_MAG_POZ_INF where DMPOZ_ID=" + DMPOZ_ID + " and ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(String.valueOf(INFTYP.ID_TYPU_INF_POZ_PRZ))));

        DokMagPozInfItem(DMPOZ_ID, null, INFTYP.ID_TYPU_INF_POZ_PRZ);
        if (item != null) {
            int id = item.getAsInteger("DMPOZINF_ID");
            try {
                DokMagPozInfUpdate(DMPOZ_ID, id, WARTOSC_TEKST, ID_WARTOSCI_INF_POZ_PRZ);
                result = id;
            } catch (Exception ignored) {
                result = null;
            }
        } else {
            Date DMPOZINF_DTU = new Date();
            ContentValues values = new DokMagPozInf(-1, DMPOZ_ID, DMPOZINF_DTU, INFTYP.ID_TYPU_INF_POZ_PRZ,
                    INFTYP.NAZWA_TYPU_INF, INFTYP.OPIS, INFTYP.RODZAJ_INF, INFTYP.CZY_WYMUSZAC_PRZYPISANIE,
                    WARTOSC_TEKST, ID_WARTOSCI_INF_POZ_PRZ, DMPOZINF_DANE_EX
            ).getContentValues();
            values.remove("DMPOZINF_ID");

            UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
            Long id = db.insertOrThrow("DOK_MAG_POZ_INF", null, values);
            if (id.intValue() > 0)
                result = id.intValue();
        }

        return result;
    }

    public Integer DokMagPozInfInsertUpdate( int DMPOZ_ID,  String ID_TYPU_INF_POZ_PRZ, String WARTOSC_TEKST,  String ID_WARTOSCI_INF_POZ_PRZ, String DMPOZINF_DANE_EX) {
        // Resolves the type by id first; the type must exist because its fields are read.
        SlInfDodatkDoPozPrzyjTypy INFTYP = SlInfDodatkDoPozPrzyjTypyItem(ID_TYPU_INF_POZ_PRZ);
        return DokMagPozInfInsertUpdate( DMPOZ_ID, INFTYP, WARTOSC_TEKST, ID_WARTOSCI_INF_POZ_PRZ, DMPOZINF_DANE_EX);
    }

    public Integer DokMagPozInfInsert(DokMagPozInf item) {
        // Inserts a prepared row and returns its id, or null when db.insert reports -1.
        ContentValues values = item.getContentValues();
        values.remove("DMPOZINF_ID");
        int id = (int) db.insert("DOK_MAG_POZ_INF", null, values);
        Integer result = null;
        if (id > 0)
            result = id;
        return result;
    }

    public void DokMagPozInfUpdate(long DMPOZ_ID, int DMPOZINF_ID, String WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ) throws Exception {

        // Updates the value and value id of one info row after checking that it exists, and
        // refreshes DMPOZINF_DTU.
        UzytkiLog.LOGD(TAG, ",DokMagPozInfUpdate DMPOZINF_ID:" + DMPOZINF_ID + " WARTOSC_TEKST:" + WARTOSC_TEKST);

        if (DokMagPozInfItem(DMPOZ_ID, DMPOZINF_ID, null) == null) {
            throw new Exception("Nie odnaleziono rekordu.");
        }

        Date DMPOZINF_DTU = new Date();

        String sql = "UPDATE DOK_MAG_POZ_INF set DMPOZINF_WARTOSC_TEKST=" +
                (WARTOSC_TEKST != null ? DatabaseUtils.sqlEscapeString(WARTOSC_TEKST) : WARTOSC_TEKST) + "," +
                "ID_WARTOSCI_INF_POZ_PRZ=" + (ID_WARTOSCI_INF_POZ_PRZ != null ? DatabaseUtils.sqlEscapeString(ID_WARTOSCI_INF_POZ_PRZ) : ID_WARTOSCI_INF_POZ_PRZ) + "," +
                "DMPOZINF_DTU=" + DatabaseUtils.sqlEscapeString(DMPOZINF_DTU.toString())
                + " WHERE DMPOZ_ID=" + DMPOZ_ID + " AND DMPOZINF_ID=" + DMPOZINF_ID;

        db.execSQL(sql, new String[]{});
    }

    public void DokMagPozInfDelete(long DMPOZ_ID, int DMPOZINF_ID) {
        // Deletes one info row in a transaction; the row must exist because its id is read.
        UzytkiLog.LOGD(TAG, ",DokMagPozInfDelete DMPOZINF_ID:" + DMPOZINF_ID);

        DokMagPozInf item = DokMagPozInfItem(DMPOZ_ID, DMPOZINF_ID, null);

        String where = "DMPOZINF_ID=?";
        String[] args;

        db.beginTransaction();
        try {
            args = new String[]{"" + item.DMPOZINF_ID};
            db.delete("DOK_MAG_POZ_INF", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokMagPozInfDelete(int DMPOZ_ID) {
        // Deletes every info row of a position.
        String where = "DMPOZ_ID=?";
        String[] args;
        db.beginTransaction();
        try {
            args = new String[]{"" + DMPOZ_ID};
            db.delete("DOK_MAG_POZ_INF", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public KompletacjaCursorWrapper KompletacjaLista(Long KOMPLETACJA_ID, String ID_TOWARU) {
        // Lists KOMPLETACJE rows, one by id or all.
        UzytkiLog.LOGD(TAG, "KompletacjaLista...");
        String sql = "";
        if (KOMPLETACJA_ID != null)
            sql = "SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII " +
                    " FROM KOMPLETACJE kpt  WHERE 1 = 1";
        else
            sql = "SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII " +
                    " FROM KOMPLETACJE kpt  WHERE 1 = 1";
        if (KOMPLETACJA_ID != null) sql += " AND kpt.KOMPLETACJA_ID = " + KOMPLETACJA_ID;
        Cursor cursor = getRawQuery(sql);
        return new KompletacjaCursorWrapper(cursor);
    }

    public Kompletacja KompletacjaItem(long KOMPLETACJA_ID) {
        // First record with this id, closing the cursor.
        UzytkiLog.LOGD(TAG, "KompletacjaItem KOMPLETACJA_ID:" + KOMPLETACJA_ID);
        KompletacjaCursorWrapper cursor = KompletacjaLista(KOMPLETACJA_ID, null);
        Kompletacja item = (Kompletacja) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public Integer KompletacjaInsert(String ID_MAGAZYNU_KOMPLETU, String ID_MAGAZYNU_SKLADNIKOW, String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL, String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC, Uzytkownik2 uzytkownikAktywny, String NR_SERII) {
        // Inserts a kit record numbered "IMM/KOMPL/" followed by the highest KOMPLETACJA_ID plus
        // one and a yyMM date part; with 41 as the highest id the number part is 42. ALT_DOK_MAG
        // gets a new GUID, the record starts unsent with zero attempts, and uzytkownikAktywny must
        // not be null.
        UzytkiLog.LOGD(TAG, "KompletacjaInsert ID_TOWARU:" + ID_TOWARU);
        Integer result = null;
        ContentValues values = null;
        Date KOMPLETACJA_DTU = new Date();
        String NR_DOKUMENTU = String.format("IMM/KOMPL/%s/%s", getMaxId("KOMPLETACJE", "KOMPLETACJA_ID") + 1, Tools.dateToString(KOMPLETACJA_DTU, "yyMM"));
        String ALT_DOK_MAG = Uzytki.getNewGuid();
        values = new Kompletacja(
                -1, KOMPLETACJA_DTU, ALT_DOK_MAG, NR_DOKUMENTU, ID_MAGAZYNU_KOMPLETU, ID_MAGAZYNU_SKLADNIKOW, ID_TOWARU, NAZWA_TOWARU, SYMBOL, KOD_KRESKOWY, SYMBOL_JED, ILOSC, uzytkownikAktywny.UZYTK_ID,
                0, false, null, NR_SERII).getContentValues();
        int id = 0;
        values.remove("KOMPLETACJA_ID");

        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        id = (int) db.insertOrThrow("KOMPLETACJE", null, values);

        if (id > 0) result = id;

        return result;
    }

    public void KompletacjaUpdate(long KOMPLETACJA_ID, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        // Records a send attempt on an existing record: sent flag, error text or NULL when it
        // starts with "anyType{}", and one more PROB_WYSLANIA; unknown ids return quietly.
        if (KompletacjaItem(KOMPLETACJA_ID) == null)
            return;

        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append("KOMPLETACJE").append(" SET ").append("CZY_WYSLANO_DO_IHURT").append(" = ").append(CZY_WYSLANO_DO_IHURT ? 1 : 0).
                append(", ").append("BLAD_WYSYLANIA").append(" = ").append(BLAD_WYSYLANIA.startsWith("anyType{}") ? "null" : DatabaseUtils.sqlEscapeString(BLAD_WYSYLANIA)).
                append(", ").append("PROB_WYSLANIA").append(" = ").append("PROB_WYSLANIA").append(" + 1").
                append(" WHERE ").append("KOMPLETACJA_ID").append("= ").append(KOMPLETACJA_ID);

        db.execSQL(sql.toString(), new String[]{});
    }

    public void KompletacjaDelete(long KOMPLETACJA_ID) {
        // Deletes one kit record in a transaction.
        String where = "KOMPLETACJA_ID" + "=?";
        String[] args;
        db.beginTransaction();
        try {
            args = new String[]{"" + KOMPLETACJA_ID};
            db.delete("KOMPLETACJE", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DekompletacjaCursorWrapper DekompletacjaLista(Long DEKOMPLETACJA_ID, String ID_TOWARU) {
        // Lists DEKOMPLETACJE rows, one by id or all.
        UzytkiLog.LOGD(TAG, "DekompletacjaLista...");
        String sql = "";
        if (DEKOMPLETACJA_ID != null)
            sql = "SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA " +
                    " FROM DEKOMPLETACJE dkpt  WHERE 1 = 1";
        else
            sql = "SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA " +
                    " FROM DEKOMPLETACJE dkpt  WHERE 1 = 1";
        if (DEKOMPLETACJA_ID != null) sql += " AND dkpt.DEKOMPLETACJA_ID = " + DEKOMPLETACJA_ID;
        Cursor cursor = getRawQuery(sql);
        return new DekompletacjaCursorWrapper(cursor);
    }


    /**
     * Maps SL_TYPOW_OSOB rows.
     */
    public static class SlTypowOsobCursorWrapper extends BaseCursorWrapper{
        public SlTypowOsobCursorWrapper(Cursor cursor) { super(cursor); }
        public SlTypowOsob getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlTypowOsob.SlTypowOsobFromCursor(this);
        }
        public ArrayList<SlTypowOsob> getListaObiektow() {
            ArrayList<SlTypowOsob> lista = new ArrayList<>();
            this.moveToFirst();
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }
    /**
     * Maps SL_INFORMACJI_POW rows.
     */
    public static class SlInformacjiPowCursorWrapper extends BaseCursorWrapper{
        public SlInformacjiPowCursorWrapper(Cursor cursor) { super(cursor); }
        public SlInformacjiPow getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlInformacjiPow.SlInformacjiPowFromCursor(this);
        }
        public ArrayList<SlInformacjiPow> getListaObiektow() {
            ArrayList<SlInformacjiPow> lista = new ArrayList<SlInformacjiPow>();
            this.moveToFirst();
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }
    /**
     * Maps SL_INF_DODATK_DO_POZ_PRZYJ_TYPY rows.
     */
    public static class SlInfDodatkDoPozPrzyjTypyCursorWrapper extends BaseCursorWrapper{
        public SlInfDodatkDoPozPrzyjTypyCursorWrapper(Cursor cursor) { super(cursor); }
        public SlInfDodatkDoPozPrzyjTypy getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlInfDodatkDoPozPrzyjTypy.SlInfDodatkDoPozPrzyjTypyFromCursor(this);
        }
        public ArrayList<SlInfDodatkDoPozPrzyjTypy> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjTypy> lista = new ArrayList<>();
            this.moveToFirst();
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }

    /** Zwraca obiekt Dekompletacje wg. id */
    public Dekompletacja DekompletacjaItem(long id) {
        UzytkiLog.LOGD(TAG, "DekompletacjaItem...");
        DekompletacjaCursorWrapper cursor = DekompletacjaLista(id, null);
        Dekompletacja obj = (Dekompletacja) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Wstawia rekord Dekompletacja do bazy danych */
    public Integer DekompletacjaInsert(String typ_dekompletacji, String ilosc_opakowan_jednostkowych, String kod_kreskowy, String tow_symbol, String tow_opis, String magazyn_symbol, BigDecimal czyn_ilosc, Uzytkownik2 uzytkownik) {
        // The number follows the scheme of KompletacjaInsert with the prefix "IMM/DEKOMPL/" and
        // the highest DEKOMPLETACJA_ID plus one; uzytkownik must not be null.
        Date currentDate = new Date();
        String symbol = String.format("IMM/DEKOMPL/%s/%s",
                (getMaxId("DEKOMPLETACJE", "DEKOMPLETACJA_ID")+1),
                Tools.dateToString(currentDate, "yyMM"));
        String guid = Uzytki.getNewGuid();
        Dekompletacja obj = new Dekompletacja(-1, currentDate, guid, symbol, typ_dekompletacji, ilosc_opakowan_jednostkowych, kod_kreskowy, tow_symbol, tow_opis, magazyn_symbol, czyn_ilosc, uzytkownik.UZYTK_ID, 0, false, null);
        ContentValues values = obj.getContentValues();
        values.remove("DEKOMPLETACJA_ID");// usuń identyfikator celem rozpoczecia uzupełnienia go przez generator bazodanowy SQLite
        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        Long id = db.insertOrThrow("DEKOMPLETACJE", null, values);
        if (id.intValue() > 0) {
            return id.intValue();
        } else {
            return null;
        }
    }

    /** Aktualizuje Dekompletacje */
    public void DekompletacjaUpdate(long id, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        // Records a send attempt on an existing record and increments PROB_WYSLANIA; unknown ids
        // return quietly.
        Dekompletacja obj = DekompletacjaItem(id);
        if (obj == null) {return;}
        String sql = "UPDATE DEKOMPLETACJE SET CZY_WYSLANO_DO_IHURT = "+(CZY_WYSLANO_DO_IHURT ? 1 :  0)+", BLAD_WYSYLANIA = ?, PROB_WYSLANIA = PROB_WYSLANIA + 1 WHERE DEKOMPLETACJA_ID = " + id;
        db.execSQL(sql, new String[]{String.valueOf(BLAD_WYSYLANIA)});
    }

    /** Usuwa wskazany rekord Dekompletacje */
    public void DekompletacjaDelete(long id) {
        UzytkiLog.LOGD(TAG, ",DekompletacjaDelete " + id);
        Dekompletacja obj = DekompletacjaItem(id);
        db.beginTransaction();
        try {

            db.delete("DEKOMPLETACJE", "DEKOMPLETACJA_ID=?", new String[]{obj.DEKOMPLETACJA_ID + ""} );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //============================================ <KONFIG> =================================================================================================
    /** Tworzy obiekty KONFIG ze wskazanego JSON (lista/tablica obiektów JSON) */
    public void KonfigInsertJSON(JsonArray jArray) {
        // Only the "JSON" array nested in the first element is read, and later elements of jArray
        // are ignored; a null or empty array does nothing.
        if (jArray == null || jArray.isEmpty()) { return; }
        for (JsonElement jElement : jArray.get(0).getAsJsonObject().get("JSON").getAsJsonArray()) {
            JsonObject jobject = jElement.getAsJsonObject();
            KonfigDeleteByNazwa(jobject.get("NAZWA").getAsString());// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
            KonfigInsert(jobject.get("NAZWA").getAsString(), jobject.get("WARTOSC").getAsString(), jobject.get("TYP").getAsString(), null, new Date());
        } // end foreach
    } // end method

    public void KonfigInsertMap(HashMap<String, WSIMMSerwerClient.BaseKonfigUprawnienie> jMap) {
        // Same replace-by-name insert for each map value; the map keys are not used, the name
        // comes from NAZWA.
        if (jMap == null) { return; }
        for(Map.Entry<String, WSIMMSerwerClient.BaseKonfigUprawnienie> entry : jMap.entrySet()) {
            WSIMMSerwerClient.BaseKonfigUprawnienie bkonf = entry.getValue();
            KonfigDeleteByNazwa(bkonf.NAZWA);// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
            KonfigInsert(bkonf.NAZWA, bkonf.WARTOSC, bkonf.TYP, bkonf.OPIS, new Date());
        }
    } // end method



    /** Zwraca obiekt Konfig wg. id */
    public Konfig KonfigItem(long id) {
        UzytkiLog.LOGD(TAG, "KonfigItem...");
        KonfigCursorWrapper cursor = KonfigLista(id, null);
        Konfig obj = (Konfig) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Zwraca obiekt Konfig wg nazwy */
    public Konfig KonfigItem(String name) {
        UzytkiLog.LOGD(TAG, "KonfigItem...");
        KonfigCursorWrapper cursor = KonfigLista(null, name);
        Konfig obj = (Konfig) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Lista obiektów Konfig */
    public KonfigCursorWrapper KonfigLista(Long KONFIG_ID, String KONFIG_NAZWA) {
        UzytkiLog.LOGD(TAG, "KonfigLista...");
        // Filters by id and/or exact name, quoting the name with doubled inner quotes.
        String sql = "SELECT konf.KONFIG_ID as _id,konf.KONFIG_ID,konf.KONFIG_NAZWA,konf.KONFIG_WARTOSC,konf.KONFIG_TYP,konf.KONFIG_OPIS,konf.KONFIG_DTM  FROM KONFIG konf  WHERE 1 = 1";
        if (KONFIG_ID != null) {
            sql += " AND konf.KONFIG_ID = " + KONFIG_ID;
        }
        if (KONFIG_NAZWA != null) {
            sql += " AND konf.KONFIG_NAZWA=\"" + KONFIG_NAZWA.replace("\"", "\"\"") + "\"";
        }
        return new KonfigCursorWrapper(getRawQuery(sql));
    }


    public Integer KonfigInsert(String KONFIG_NAZWA, String KONFIG_WARTOSC, String KONFIG_TYP, String KONFIG_OPIS, Date KONFIG_DTM) {
        // Returns the new KONFIG_ID or null.
        Konfig obj = new Konfig(-1, KONFIG_NAZWA, KONFIG_WARTOSC, KONFIG_TYP, KONFIG_OPIS, KONFIG_DTM);
        ContentValues values = obj.getContentValues();
        values.remove("KONFIG_ID");// usuń identyfikator celem rozpoczecia uzupełnienia go przez generator bazodanowy SQLite
        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        Long id = db.insertOrThrow("KONFIG", null, values);
        if (id.intValue() > 0) {
            return id.intValue();
        } else {
            return null;
        }
    }

    /** Usuwa wskazany rekord KONFIG */
    public void KonfigDeleteByNazwa(String name) {
        UzytkiLog.LOGD(TAG, ",KonfigDelete " + name);
        // Returns quietly when no row has this name.
        Konfig obj = KonfigItem(name);
        if (obj == null) {return;}
        db.beginTransaction();
        try {
            db.delete("KONFIG", "KONFIG_NAZWA=?", new String[]{obj.KONFIG_NAZWA + ""}
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Usuwa wskazany rekord KONFIG albo wszystkie rekordy KONFIG */
    public void KonfigDelete(long id, boolean DeleteAll) {
        UzytkiLog.LOGD(TAG, ",KonfigDelete " + id);
        Konfig obj = KonfigItem(id);
        if (obj == null) {return;}
        db.beginTransaction();
        try {
            if (DeleteAll) {
                db.delete("KONFIG", null, null);
            } else {
                db.delete("KONFIG", "KONFIG_ID=?", new String[]{obj.KONFIG_ID + ""});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    //============================================ </KONFIG> ================================================================================================

    //============================================ <SL_TYPOW_OSOB> ==========================================================================================
    public Integer SlTypowOsobInsertJSON(JsonArray jArray, boolean TruncateTable) {
        // Rebuilds SL_TYPOW_OSOB from JSON: STO_ID comes from a counter starting at 1, so after
        // truncation the ids follow the array order. Returns the number of rows.
        if (TruncateTable) {truncateTable("SL_TYPOW_OSOB");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            values.put("STO_ID", i);
            values.put("ALT_TYPU_OSOBY",jobject.get("ALT_TYPU_OSOBY").getAsString());
            values.put("NAZWA_TYPU_OSOBY",jobject.get("NAZWA_TYPU_OSOBY").getAsString());
            values.put("OPIS",jElement.getAsJsonObject().get("OPIS").getAsString());
            values.put("RODZAJ_INFORMACJI",jobject.get("RODZAJ_INFORMACJI").getAsString());
            values.put("WYROZNIK_MASKA", jobject.get("WYROZNIK_MASKA").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_KTH", jobject.get("TRYB_OBSLUGI_DOK_PRZ_KTH").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_MAG", jobject.get("TRYB_OBSLUGI_DOK_PRZ_MAG").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_NZ", jobject.get("TRYB_OBSLUGI_DOK_PRZ_NZ").getAsString());
            db.insertOrThrow("SL_TYPOW_OSOB", null, values);
        } // end foreach
        return i ;
    } // end method


    /** Zwraca obiekt SlTypowOsob wg. ALT_TYPU_OSOBY */
    public SlTypowOsob SlTypowOsobItem(String ALT_TYPU_OSOBY) {
        // First person type with this ALT_TYPU_OSOBY, or null.
        SlTypowOsobCursorWrapper cursor = SlTypowOsobLista(null, ALT_TYPU_OSOBY);
        SlTypowOsob obj = (SlTypowOsob) cursor.getFirstObject();
        cursor.close();
        return obj;
    }
    
    /** Lista obiekow SlTypowOsob */
    public SlTypowOsobCursorWrapper SlTypowOsobLista(Integer ID, String ALT_TYPU_OSOBY) {
        // Without filters lists every person type; no ORDER BY is applied.
        String sql = "SELECT sto.STO_ID as _id,sto.STO_ID,sto.ALT_TYPU_OSOBY,sto.NAZWA_TYPU_OSOBY,sto.OPIS,sto.RODZAJ_INFORMACJI,sto.WYROZNIK_MASKA,sto.TRYB_OBSLUGI_DOK_PRZ_KTH,sto.TRYB_OBSLUGI_DOK_PRZ_MAG,sto.TRYB_OBSLUGI_DOK_PRZ_NZ  FROM SL_TYPOW_OSOB sto  WHERE 1 = 1 ";
        if(ID != null) {
            sql += " AND sto.STO_ID=" + ID;
        }
        if(ALT_TYPU_OSOBY != null) {
            sql += " AND sto.ALT_TYPU_OSOBY=\"" + ALT_TYPU_OSOBY.replace("\"", "\"\"") + "\"";
        }
        return new SlTypowOsobCursorWrapper(getRawQuery(sql));
    }


    public List<SlTypowOsob> SlTypowOsobArrayList(){
        // Copies all person types into a list, logging errors and returning what was collected.
        List<SlTypowOsob> list = new ArrayList<SlTypowOsob>();
        try {
            SlTypowOsobCursorWrapper cursor = SlTypowOsobLista(null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getObject());
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlTypowOsobArrayList: ", e.getMessage());
        } // end try
        return list;
    } // end method
    //============================================ </SL_TYPOW_OSOB> =========================================================================================


    //============================================ <SL_INFORMACJE_POW> ======================================================================================
    public Integer SlInformacjiPowInsertJSON(JsonArray jArray, boolean TruncateTable) {
        // Rebuilds SL_INFORMACJI_POW with SIP_ID numbered from 1 in array order; CZY_AKTYWNY is
        // read as a JSON boolean.
        if (TruncateTable) {truncateTable("SL_INFORMACJI_POW");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            values.put("SIP_ID", i);
            values.put("ID_INFORMACJI_POW",jobject.get("ID_INFORMACJI_POW").getAsString());
            values.put("ALT_TYPU_OSOBY",jobject.get("ALT_TYPU_OSOBY").getAsString());
            values.put("SYMBOL",jobject.get("SYMBOL").getAsString());
            values.put("NAZWA_PELNA",jobject.get("NAZWA_PELNA").getAsString());
            values.put("OPIS",jobject.get("OPIS").getAsString());
            values.put("CZY_AKTYWNY",jobject.get("CZY_AKTYWNY").getAsBoolean());
            db.insertOrThrow("SL_INFORMACJI_POW", null, values);
        } // end foreach
        return i ;
    } // end method
    
    /** Lista obiekow SlInformacjiPow */
    public SlInformacjiPowCursorWrapper SlInformacjiPowLista(Integer SIP_ID, String ID_INFORMACJI_POW, String ALT_TYPU_OSOBY, Boolean CZY_AKTYWNY) {
        // Filters by key, info id, person type and active flag.
        String sql = "SELECT sip.SIP_ID as _id,sip.SIP_ID,sip.ID_INFORMACJI_POW,sip.ALT_TYPU_OSOBY,sip.SYMBOL,sip.NAZWA_PELNA,sip.OPIS,sip.CZY_AKTYWNY  FROM SL_INFORMACJI_POW sip  WHERE 1 = 1 ";
        if(SIP_ID != null) {
            sql += " AND sip.SIP_ID=" + SIP_ID;
        }
        if(ID_INFORMACJI_POW != null) {
            sql += " AND sip.ID_INFORMACJI_POW=\"" + ID_INFORMACJI_POW.replace("\"", "\"\"") + "\"";
        }
        if(ALT_TYPU_OSOBY != null) {
            sql += " AND sip.ALT_TYPU_OSOBY=\"" + ALT_TYPU_OSOBY.replace("\"", "\"\"") + "\"";
        }
        if(CZY_AKTYWNY != null) {
            sql += " AND sip.CZY_AKTYWNY=" + (CZY_AKTYWNY ? 1 : 0) +" ";
        }
        return new SlInformacjiPowCursorWrapper(getRawQuery(sql));
    }

    public List<SlInformacjiPow> SlInformacjiPowArrayList(String ALT_TYPU_OSOBY){
        // Values of one person type, active and inactive alike.
        List<SlInformacjiPow> list = new ArrayList<SlInformacjiPow>();
        try {
            SlInformacjiPowCursorWrapper cursor = SlInformacjiPowLista(null, null, ALT_TYPU_OSOBY, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getObject());
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlInformacjiPowArrayList: ", e.getMessage());
        } // end try
        return list;
    }
    //============================================ </SL_INFORMACJE_POW> =====================================================================================



    //============================================ <SL_INF_DODATK_DO_POZ_PRZYJ_TYPY> ===========================================================================



    public Integer SlInfDodatkDoPozPrzyjTypyInsertJSON(JsonArray jArray, boolean TruncateTable) {
        // Rebuilds SL_INF_DODATK_DO_POZ_PRZYJ_TYPY with SIDDPPT_ID numbered from 1 in array order;
        // both flags are read as JSON booleans.
        if (TruncateTable) {truncateTable("SL_INF_DODATK_DO_POZ_PRZYJ_TYPY");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            values.put("SIDDPPT_ID", i);
            values.put("ID_TYPU_INF_POZ_PRZ",jobject.get("ID_TYPU_INF_POZ_PRZ").getAsString());
            values.put("NAZWA_TYPU_INF",jobject.get("NAZWA_TYPU_INF").getAsString());
            values.put("OPIS",jobject.get("OPIS").getAsString());
            values.put("RODZAJ_INF",jobject.get("RODZAJ_INF").getAsString());
            values.put("CZY_WYMUSZAC_PRZYPISANIE", jobject.get("CZY_WYMUSZAC_PRZYPISANIE").getAsBoolean());
            values.put("CZY_PRZENOSIC_DO_PARTII_WTORNYCH", jobject.get("CZY_PRZENOSIC_DO_PARTII_WTORNYCH").getAsBoolean());
            db.insertOrThrow("SL_INF_DODATK_DO_POZ_PRZYJ_TYPY", null, values);
        } // end foreach
        return i ;
    } // end method




    /** Zwraca obiekt SlInfDodatkDoPozPrzyjTypy wg. id */
    public SlInfDodatkDoPozPrzyjTypy SlInfDodatkDoPozPrzyjTypyItem(int id) {
        SlInfDodatkDoPozPrzyjTypyCursorWrapper cursor = SlInfDodatkDoPozPrzyjTypyLista(id, null);
        SlInfDodatkDoPozPrzyjTypy obj = (SlInfDodatkDoPozPrzyjTypy) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Zwraca obiekt SlInfDodatkDoPozPrzyjTypy wg. ID_TYPU_INF_POZ_PRZ */
    public SlInfDodatkDoPozPrzyjTypy SlInfDodatkDoPozPrzyjTypyItem(String ID_TYPU_INF_POZ_PRZ) {
        SlInfDodatkDoPozPrzyjTypyCursorWrapper cursor = SlInfDodatkDoPozPrzyjTypyLista(null, ID_TYPU_INF_POZ_PRZ);
        SlInfDodatkDoPozPrzyjTypy obj = (SlInfDodatkDoPozPrzyjTypy) cursor.getFirstObject();
        cursor.close();
        return obj;
    }
    
    /** Lista obiektow SlInfDodatkDoPozPrzyjTypy */
    public SlInfDodatkDoPozPrzyjTypyCursorWrapper SlInfDodatkDoPozPrzyjTypyLista(Integer SIDDPPT_ID, String ID_TYPU_INF_POZ_PRZ) {
        // Lists info types by key and/or exact ID_TYPU_INF_POZ_PRZ.
        String sql = "SELECT siddpt.SIDDPPT_ID as _id,siddpt.SIDDPPT_ID,siddpt.ID_TYPU_INF_POZ_PRZ,siddpt.NAZWA_TYPU_INF,siddpt.OPIS,siddpt.RODZAJ_INF,siddpt.CZY_WYMUSZAC_PRZYPISANIE,siddpt.CZY_PRZENOSIC_DO_PARTII_WTORNYCH  FROM SL_INF_DODATK_DO_POZ_PRZYJ_TYPY siddpt  WHERE 1 = 1 ";
        if(SIDDPPT_ID != null) {
            sql += " AND siddpt.SIDDPPT_ID=" + SIDDPPT_ID;
        }
        if(ID_TYPU_INF_POZ_PRZ != null) {
            sql += " AND siddpt.ID_TYPU_INF_POZ_PRZ=\"" + ID_TYPU_INF_POZ_PRZ.replace("\"", "\"\"") + "\"";
        }
        return new SlInfDodatkDoPozPrzyjTypyCursorWrapper(getRawQuery(sql));
    }
   
    //============================================ </SL_INF_DODATK_DO_POZ_PRZYJ_TYPY> =========================================================================

    public static class SlInfDodatkDoPozPrzyjWartosciCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps rows of the SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI value dictionary.
         */
        public SlInfDodatkDoPozPrzyjWartosciCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public SlInfDodatkDoPozPrzyjWartosci getObject() {
            SlInfDodatkDoPozPrzyjWartosci obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = SlInfDodatkDoPozPrzyjWartosci.SlInfDodatkDoPozPrzyjWartosciFromCursor(this);
            }
            return obj;
        }

        public ArrayList<SlInfDodatkDoPozPrzyjWartosci> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjWartosci> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }

    /**
     * Maps ZAMOWIENIA rows.
     */
    public static class ZamowieniaCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public Zamowienie getObject() {
            Zamowienie obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = Zamowienie.GetObjectFromCursor(this);
            }
            return obj;
        }

        public ArrayList<Zamowienie> getListaObiektow() {
            ArrayList<Zamowienie> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }

    /**
     * Maps ZAMOWIENIA_POZ rows.
     */
    public static class ZamowieniaPozCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaPozCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public ZamowieniePoz getObject() {
            ZamowieniePoz obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = ZamowieniePoz.GetObjectFromCursor(this);
            }
            return obj;
        }

        public ArrayList<ZamowieniePoz> getListaObiektow() {
            ArrayList<ZamowieniePoz> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }


    public List<SlInfDodatkDoPozPrzyjTypy> SlInfDodatkDoPozPrzyjTypyArrayList() {
        // Copies every info type into a list, logging errors and returning what was collected.
        List<SlInfDodatkDoPozPrzyjTypy> slInfDodatkDoPozPrzyjTypies = new ArrayList<SlInfDodatkDoPozPrzyjTypy>();
        try {
            SlInfDodatkDoPozPrzyjTypyCursorWrapper cursorWrapper = SlInfDodatkDoPozPrzyjTypyLista(null,null);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    slInfDodatkDoPozPrzyjTypies.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            // must call close
            cursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlInfDodatkDoPozPrzyjTypyArrayList: ", e.getMessage());
        }
        return slInfDodatkDoPozPrzyjTypies;
    }


    public void SlInfDodatkDoPozPrzyjWartosciInsertJSON(JsonArray InfoDodatkDoPozPrzyjWartosciArr, boolean czysc) {
        // Fills the value dictionary with SIDDPPW_ID numbered from 1 in array order, emptying the
        // table first when czysc is set.
        if (czysc)
            truncateTable("SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI");
        int lp = 0;
        for (JsonElement infoDodatkDoPozPrzyjWartosciJSONElement : InfoDodatkDoPozPrzyjWartosciArr) {
            lp++;
            JsonObject infoDodatkDoPozPrzyjWartosciJSONObject = infoDodatkDoPozPrzyjWartosciJSONElement.getAsJsonObject();
            ContentValues insertValues = new ContentValues();
            insertValues.put("SIDDPPW_ID", lp);
            insertValues.put("ID_WARTOSCI_INF_POZ_PRZ", infoDodatkDoPozPrzyjWartosciJSONObject.get("ID_WARTOSCI_INF_POZ_PRZ").getAsString());
            insertValues.put("ID_TYPU_INF_POZ_PRZ", infoDodatkDoPozPrzyjWartosciJSONObject.get("ID_TYPU_INF_POZ_PRZ").getAsString());
            insertValues.put("SYMBOL", infoDodatkDoPozPrzyjWartosciJSONObject.get("SYMBOL").getAsString());
            insertValues.put("WARTOSC", infoDodatkDoPozPrzyjWartosciJSONObject.get("WARTOSC").getAsString());
            insertValues.put("OPIS", infoDodatkDoPozPrzyjWartosciJSONObject.get("OPIS").getAsString());
            insertValues.put("CZY_AKTYWNA", infoDodatkDoPozPrzyjWartosciJSONObject.get("CZY_AKTYWNA").getAsBoolean());
            db.insertOrThrow("SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI", null, insertValues);
        }
    }




    public SlInfDodatkDoPozPrzyjWartosci SlInfDodatkDoPozPrzyjWartosciItem(String idWartosc) {
        // First value with this ID_WARTOSCI_INF_POZ_PRZ.
        SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursor = SlInfDodatkDoPozPrzyjWartosciLista(null, idWartosc, null, null);
        SlInfDodatkDoPozPrzyjWartosci item = (SlInfDodatkDoPozPrzyjWartosci) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public SlInfDodatkDoPozPrzyjWartosciCursorWrapper SlInfDodatkDoPozPrzyjWartosciLista(Integer id, String idWartosciInfPozPrz, String idTypuInfoDodatkDoPozPrzyj, Boolean czyAktywna) {
        // Lists values by key, value id, type id and active flag.
        String sql;
        if (id != null) {
            sql = "SELECT sto.SIDDPPW_ID as _id,sto.SIDDPPW_ID,sto.ID_WARTOSCI_INF_POZ_PRZ,sto.ID_TYPU_INF_POZ_PRZ,sto.SYMBOL,sto.WARTOSC,sto.OPIS,sto.CZY_AKTYWNA  FROM SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI sto  WHERE 1 = 1 AND sto.SIDDPPW_ID=" + id;
        } else {
            sql = "SELECT sto.SIDDPPW_ID as _id,sto.SIDDPPW_ID,sto.ID_WARTOSCI_INF_POZ_PRZ,sto.ID_TYPU_INF_POZ_PRZ,sto.SYMBOL,sto.WARTOSC,sto.OPIS,sto.CZY_AKTYWNA  FROM SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI sto  WHERE 1 = 1";
        }
        if (idWartosciInfPozPrz != null) {
            sql += " AND sto.ID_WARTOSCI_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(idWartosciInfPozPrz);
        }
        if (idTypuInfoDodatkDoPozPrzyj != null) {
            sql += " AND sto.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(idTypuInfoDodatkDoPozPrzyj);
        }
        if (czyAktywna != null) {
            sql += " AND sto.CZY_AKTYWNA=" + (czyAktywna ? 1 : 0) + " ";
        }
        SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursor = new SlInfDodatkDoPozPrzyjWartosciCursorWrapper(getRawQuery(sql));
        return cursor;
    }

    public List<SlInfDodatkDoPozPrzyjWartosci> SlInfoDodatkDoPozPrzyjWartosciArrayList(String idTypuInfoDodatkDoPozPrzyj) {
        // Active values of one info type.
        List<SlInfDodatkDoPozPrzyjWartosci> slInfDodatkDoPozPrzyjWartosci = new ArrayList<SlInfDodatkDoPozPrzyjWartosci>();
        try {
            DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursorWrapper = SlInfDodatkDoPozPrzyjWartosciLista(null,null,idTypuInfoDodatkDoPozPrzyj,true);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    slInfDodatkDoPozPrzyjWartosci.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlInfoDodatkDoPozPrzyjWartosciArrayList: ", e.getMessage());
        }
        return slInfDodatkDoPozPrzyjWartosci;
    }




    public ZamowieniaCursorWrapper ZamowieniaLista(Long zamId, Boolean getWyslanie, String szukaj) {
        // Lists ZAMOWIENIA with a position count. A non-null szukaj wins over zamId and matches a
        // substring of ZAM_NAZWA or ZAM_KOMENTARZ; zamId is used only without szukaj.
        // LICZBA_POZYCJI is null, not 0, for orders without positions because it is not coalesced.
        UzytkiLog.LOGD(TAG,"ZamowieniaLista ZAM_ID:"+ zamId);
        String  sql;
        if( szukaj != null) {
            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +
                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1" +
                    " AND (ZAM_NAZWA LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + " OR ZAM_KOMENTARZ LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + ")";

        } else if (zamId != null) {

            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +
                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1" +
                    " AND zam.ZAM_ID = " + zamId;

        } else {
            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +

                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1";

        }
        // getWyslanie true keeps orders with a non-blank DATA_WYSLANIA and false those with a null
        // or blank one; TRIM with NULLIF treats whitespace-only text as unsent.
        if (getWyslanie != null)
            sql += " AND NULLIF(TRIM(zam.DATA_WYSLANIA),\"\") IS " + (getWyslanie ? " NOT " : "") + " NULL";

        sql += " ORDER BY zam.ZAM_DTU";

        ZamowieniaCursorWrapper cursor = new ZamowieniaCursorWrapper(getRawQuery(sql));
        return cursor;
    }

    public Zamowienie ZamowienieItem(long zamId) {
        // One order by id, sent or not.
        UzytkiLog.LOGD(TAG, "ZamowienieItem ZAM_ID:"+ zamId);
        ZamowieniaCursorWrapper cursor = ZamowieniaLista(zamId, null, null);
        Zamowienie item = (Zamowienie) cursor.getFirstObject();
        cursor.close();
        return item;
    }





    public ZamowieniaPozCursorWrapper ZamowieniePozLista(long idZamowienia, Long idZamPoz, String szukajSufiks, String szukajWhere, int sortowanieD, boolean TylkoDoKontroli) {
        // Lists positions of one order. With idZamPoz only that position comes back and the search
        // and control filters are skipped. szukajWhere matches barcodes ending with the text or
        // names containing it; otherwise szukajSufiks matches barcodes ending with it.
        // TylkoDoKontroli keeps positions with a positive ILOSC_KOMP or ILOSC_KONTROL. sortowanieD
        // 1 puts positions with ILOSC_KOMP above zero first, then KOLEJNOSC and id; 2 orders by
        // KONTROLA_DTU first; anything else by id.
        UzytkiLog.LOGD(TAG, "ZamPozLista...");

        String where = " WHERE zamp.ZAM_ID=" + idZamowienia;
        if (idZamPoz != null) {
            where+=(where.isEmpty() ? " where " : " and ") + "zamp.ZAM_POZ_ID="+idZamPoz;
        } else {
            if(szukajWhere != null) {
                where +=" AND (zamp.KOD_KRESKOWY like " + DatabaseUtils.sqlEscapeString("%" + szukajWhere) +
                        "  OR zamp.NAZWA_TOWARU like " + DatabaseUtils.sqlEscapeString("%" + szukajWhere + "%") + " )";
            }else if (szukajSufiks != null)
                where += " AND zamp.KOD_KRESKOWY like " + DatabaseUtils.sqlEscapeString("%" + szukajSufiks) + " ";
            if (TylkoDoKontroli){
                where +=(where.isEmpty() ? " where " : " and ")+"( (coalesce(zamp.ILOSC_KOMP, 0) > 0) " +
                " or (coalesce(zamp.ILOSC_KONTROL, 0) > 0) )";
            }
        }



        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM "+
                " FROM ZAMOWIENIA_POZ zamp " +
                where   + " order by " +
                (sortowanieD == 1 ?
                        "case when zamp.ilosc_komp > 0 then 0 else 1 end,zamp.KOLEJNOSC,zamp.ZAM_POZ_ID" : (sortowanieD == 2 ?
                        "zamp.KONTROLA_DTU,case when zamp.ilosc_komp > 0 then 0 else 1 end,zamp.KOLEJNOSC" :
                        "zamp.ZAM_POZ_ID"));
        ZamowieniaPozCursorWrapper cursor = new ZamowieniaPozCursorWrapper(getRawQuery(sql));
        UzytkiLog.LOGD(TAG, "ZamPozLista: RETURN ");
        return cursor;
    }

    public Integer ZamowieniePozIdDlaKoduKresk(long idZamowienia, String kod) {
        // Returns the id of the order position with this exact barcode, or null when getValue
        // gives nothing that parses.
        UzytkiLog.LOGD(TAG, "ZamowieniePozIdDlaKoduKresk...");
        return Uzytki.ParsujInteger(getValue("SELECT zamp.ZAM_POZ_ID "+
                "FROM ZAMOWIENIA_POZ zamp "+
                " WHERE zamp.ZAM_ID=" + idZamowienia+
                " AND KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(String.valueOf(kod)), 1), null);
    }

    public Cursor ZamowieniePozRekord(long idPoz) {
        // Returns a plain cursor for one position joined with its order, so positions of missing
        // orders yield no row.
        UzytkiLog.LOGD(TAG, "ZamPozLista...");
        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM " +
                ",zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM" +
                " FROM ZAMOWIENIA_POZ zamp "+
                " INNER JOIN ZAMOWIENIA zam "+
                " on zamp.ZAM_ID=zam.ZAM_ID" +
                " WHERE zamp.ZAM_POZ_ID=" + idPoz;
        Cursor cursor = getRawQuery(sql);
        UzytkiLog.LOGD(TAG, "ZamowieniePozRekord: RETURN ");
        return cursor;
    }

    public ZamowieniePoz ZamowieniePozItem(long idZamowienia, long idZamPoz) {
        // Position by id within an order, through ZamowieniePozLista.
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem: RETURN ");
        ZamowieniaPozCursorWrapper cursor = ZamowieniePozLista(idZamowienia, idZamPoz, null,null, 0, false);
        ZamowieniePoz item = (ZamowieniePoz) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public ZamowieniePoz ZamowieniePozItem(long idZamPoz) {
        // Position by id alone, without the order join.
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem...");
        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM "+
                " FROM ZAMOWIENIA_POZ zamp "+
                " WHERE zamp.ZAM_POZ_ID=" + idZamPoz;
        ZamowieniaPozCursorWrapper cursor = new ZamowieniaPozCursorWrapper(getRawQuery(sql));
        ZamowieniePoz item = (ZamowieniePoz) cursor.getFirstObject();
        cursor.close();
        return item;
    }


    public void ZamowieniePozZmien(int idZamPoz, BigDecimal nowyStan, Boolean czyWydrukac) throws Exception {
        // Stores the checked quantity of an order position after checking that it exists (error
        // 100116) and its order can be edited (error 100114). A null quantity writes NULL and
        // clears KONTROLA_DTU; a value sets KONTROLA_DTU to now. A non-null czyWydrukac sets the
        // label print flag to 1 or 0.
        ZamowieniePoz pozycja = ZamowieniePozItem(idZamPoz);
        if(pozycja == null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono pozycji (id:"+ idZamPoz +") zamówienia", 100116);
        }
        if (!ZamowienieCzyMozliwaEdycja(pozycja.ZAM_ID))
            throw BledyObsluga.StworzWyjatek("Nie można edytować (pozycji) zamówienia", 100114);

        String sql = "UPDATE ZAMOWIENIA_POZ set ILOSC_KONTROL=" + nowyStan;
        if (nowyStan == null)
            sql += ",KONTROLA_DTU=null ";
        else
            sql += ",KONTROLA_DTU=current_timestamp ";
        if (czyWydrukac != null)
            sql += ",CZY_WYDRUK_ETYKIETY=" + (czyWydrukac ? 1 : 0) + " ";
        sql += " WHERE ZAM_POZ_ID=" + idZamPoz;

        UzytkiLog.LOGD(TAG + ",ZamowieniePozZmien sql:", sql);
        db.execSQL(sql, new String[]{});
    }
    /**
     * Maps ZLECENIA_PROD rows.
     */
    public static class ZleceniaProdCursorWrapper extends BaseCursorWrapper {
        public ZleceniaProdCursorWrapper(Cursor c) { super(c); }
        @Override public ZlecenieProd getObject() { return isBeforeFirst() || isAfterLast() ? null : ZlecenieProd.GetObjectFromCursor(this); }
        public ArrayList<ZlecenieProd> getListaObiektow(){ ArrayList<ZlecenieProd> result = new ArrayList<>(); moveToFirst(); if (isBeforeFirst() || isAfterLast()) return result; while (!isAfterLast()) { result.add(getObject()); moveToNext(); } return result; }
    }
    /**
     * Maps PRZYJECIA_Z_PRODUKCJI rows.
     */
    public static class PrzyjecieZProdukcjiCursorWrapper extends BaseCursorWrapper {
        public PrzyjecieZProdukcjiCursorWrapper(Cursor c) { super(c); }
        @Override public PrzyjecieZProdukcji getObject() { return isBeforeFirst() || isAfterLast() ? null : PrzyjecieZProdukcji.GetObjectFromCursor(this); }
        public ArrayList<PrzyjecieZProdukcji> getListaObiektow(){ ArrayList<PrzyjecieZProdukcji> result = new ArrayList<>(); moveToFirst(); if (isBeforeFirst() || isAfterLast()) return result; while (!isAfterLast()) { result.add(getObject()); moveToNext(); } return result; }
    }
    ////////////////////////

    // TABELA ZAMOWIENIA
    /////////////////////
    public Zamowienie.ZamowienieStatystyki ZamowienieStatystykiZwroc(long zamowienieID) {
        // Counts an order's positions with correlated subqueries: all, with positive ILOSC_KOMP,
        // checked, equal, lower and higher checked quantity, and marked for label print. Positions
        // not yet checked have ILOSC_KONTROL null and fall into none of the three comparison
        // counts. Returns null when the order does not exist.
        String sql = ""
                + "select z.ZAM_ID"
                + ",coalesce((select count(*) as LICZBA from ZAMOWIENIA_POZ where ZAM_ID=z.ZAM_ID), 0) as LiczbaPozycjiWszystkich"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and coalesce(ILOSC_KOMP, 0) > 0), 0) as LiczbaPozycjiNiezerowaIloscKomp"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL is not null), 0) as LiczbaPozycjiSkontrolowanych"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL=ILOSC_KOMP), 0) as LiczbaPozycjiIloscZgodna"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL<ILOSC_KOMP), 0) as LiczbaPozycjiIloscZmniejszona"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL>ILOSC_KOMP), 0) as LiczbaPozycjiIloscZwiekszona"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and coalesce(CZY_WYDRUK_ETYKIETY, 0) >0), 0) as LiczbaPozycjiWydrukEtykiety"
                + " from zamowienia z"
                + " where z.ZAM_ID=" + zamowienieID;
        Cursor cursor = getRawQuery(sql);
        cursor.moveToFirst();
        Zamowienie.ZamowienieStatystyki rekord = null;
        if (!cursor.isAfterLast()) {
            int liczbaPozycjiWszystkich = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiWszystkich"));
            int liczbaPozycjiNiezerowaIloscKomp = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiNiezerowaIloscKomp"));
            int liczbaPozycjiSkontrolowanych = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiSkontrolowanych"));
            int liczbaPozycjiIloscZgodna = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZgodna"));
            int liczbaPozycjiIloscZwiekszona = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZwiekszona"));
            int liczbaPozycjiIloscZmniejszona = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZmniejszona"));
            int liczbaPozycjiWydrukEtykiety = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiWydrukEtykiety"));
            rekord = new Zamowienie.ZamowienieStatystyki(liczbaPozycjiWszystkich, liczbaPozycjiNiezerowaIloscKomp, liczbaPozycjiSkontrolowanych, liczbaPozycjiWydrukEtykiety, liczbaPozycjiIloscZgodna, liczbaPozycjiIloscZwiekszona, liczbaPozycjiIloscZmniejszona);
        }
        cursor.close();
        return rekord;
    }
    public ZamowienieFull ZamowienieFullItem(long zamowienieID) {
        UzytkiLog.LOGD(TAG, "ZamowienieFullItem...");
        Zamowienie zam = ZamowienieItem(zamowienieID);
        ZamowieniaPozCursorWrapper cursorPozycje = ZamowieniePozLista(zamowienieID, null, null, null, 0, false);
        ZamowienieFull rekord = new ZamowienieFull(zam, cursorPozycje.getListaObiektow());
        cursorPozycje.close();
        return rekord;
    }
    public Long ZamowienieImportujDoKontroli(WSIMMSerwerClient.ZamowienieDoKontroli zam) {
        // Imports an order from the server with status "N" and its positions in one transaction,
        // returning the new ZAM_ID, or null with nothing kept when any insert fails.
        // CZY_ILOSC_ULAMKOWA is true for any text except "0".
        Zamowienie zamowienieNowe = new Zamowienie(null, zam.zam_id_zewn, zam.zam_nazwa, zam.zam_opis, new Date(), "N", true, new Date(), null, null, zam.id_punktu_sprzedazy, zam.liczba_pozycji);
        long zamowienieID = 0;
        ContentValues contentValues = new ContentValues();
        zamowienieNowe.getContentValues(contentValues);
        contentValues.remove("ZAM_ID");
        db.beginTransaction();
        try {
            zamowienieID = db.insertOrThrow("ZAMOWIENIA", null, contentValues);
            contentValues = new ContentValues();
            for(WSIMMSerwerClient.ZamowieniePozycjaDoKontroli zamowieniePoz : zam.pozycje) {
                ZamowieniePoz pozycjaNowa = new ZamowieniePoz(-1, (int) zamowienieID, zamowieniePoz.ZAM_POZ_ID, zamowieniePoz.ID_TOWARU, zamowieniePoz.SYMBOL, zamowieniePoz.NAZWA_TOWARU, zamowieniePoz.KOD_KRESKOWY, zamowieniePoz.SYMBOL_JED, BigDecUtils.Nowy3MPP(zamowieniePoz.ILOSC_KOMP), null, BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_DOP_ZMNIEJSZ, null), BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_DOP_ZWIEKSZ, null), null, zamowieniePoz.KOLEJNOSC, null, null, BigDecUtils.Nowy3MPP(zamowieniePoz.STAN_MAGAZYNU, null), !zamowieniePoz.CZY_ILOSC_ULAMKOWA.equals("0"), BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_MIN_ZAM, null));
                // The same ContentValues object is refilled for every position; removing
                // ZAM_POZ_ID lets SQLite assign the key.
                pozycjaNowa.getContentValues(contentValues);
                contentValues.remove("ZAM_POZ_ID");
                db.insertOrThrow("ZAMOWIENIA_POZ", null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "__STWORZ_DUZY_TESTOWY_DOK_DO_KONTROLI", ex);
            return null;
        } finally {
            db.endTransaction();
        }
        return zamowienieID;
    }
    public void ZamowienieZmienStatusWyslania(int zamowienieID, boolean wyslany, String zamowienieWysylaniebledy) throws Exception {
        // Marks an order sent or records a failed attempt; unknown orders throw 100101 and orders
        // that already have a send date throw 100102.
        Zamowienie zam = ZamowienieItem(zamowienieID);
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100101);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100102);

        String sqlUpdate = "UPDATE ZAMOWIENIA " +
                "set DATA_WYSLANIA=" + (wyslany ? "current_timestamp" : "null") + "," +
                "BLEDY_WYSYLANIA=? " +
                "WHERE ZAM_ID=?";

        String teraz = Tools.dateTimeToString(new Date());
        // New error text is appended after a newline to the stored text, and the current time in
        // square brackets is prefixed to the combined text, so stored "x" and new "y" give "[time]
        // x\ny".
        String zamowienieWysylanieBledyNowe = zam.BLEDY_WYSYLANIA != null ? zam.BLEDY_WYSYLANIA + "\n" + zamowienieWysylaniebledy : zamowienieWysylaniebledy;
        zamowienieWysylanieBledyNowe = "[" + teraz +"] " + zamowienieWysylanieBledyNowe;
        db.execSQL(sqlUpdate, new String[]{zamowienieWysylanieBledyNowe, String.valueOf(zamowienieID)});
    }
    public String ZamowienieZmienStatusZam(long zamowienieID, String statusNowy) throws Exception {
        // Changes ZAM_STATUS of an unsent order and returns the status read back, or null when the
        // order is gone.
        Zamowienie zam = ZamowienieItem(zamowienieID);
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100106);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100107);
        String sqlUpdate = "UPDATE ZAMOWIENIA " +
                "set ZAM_STATUS=? " +
                "WHERE ZAM_ID=?";
        db.execSQL(sqlUpdate, new String[]{statusNowy, String.valueOf(zamowienieID)});
        Zamowienie zamNowy = ZamowienieItem(zamowienieID);
        return zamNowy != null ? zamNowy.ZAM_STATUS : null;
    }
    public boolean ZamowienieCzyMozliwaEdycja(long zamowienieID) throws Exception {
        // An order is editable only while unsent and with ZAM_STATUS exactly "PP".
        Zamowienie zamowienie = ZamowienieItem(zamowienieID);
        if (zamowienie == null)
            return false;
        if (zamowienie.DATA_WYSLANIA != null)
            return false;
        return zamowienie.ZAM_STATUS.equals("PP");
    }
    public boolean ZamowienieUsun(long zamowienieID) throws Exception {
        // Deletes the positions and then the order after checking that it exists and is unsent;
        // returns true when the order row was deleted.
        Zamowienie zam  = ZamowienieItem(zamowienieID);
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100109);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100110);
        db.delete("ZAMOWIENIA_POZ", "ZAM_ID=?", new String[]{""+zamowienieID});
        long zamUsunieto = db.delete("ZAMOWIENIA", "ZAM_ID=?", new String[]{""+zamowienieID});
        return zamUsunieto > 0;
    }

    // TABELA ZLECENIA_PROD 
    ////////////////////////
    public Long ZlecenieProdImportuj(ZlecenieProdImportSelItem op, ZlecenieProdOperacjaJSON[] operacjaJSONS) {
        // Imports a production order with its operations in one transaction. CZY_KOMPLETACJA is
        // true for 1, and the order's NUMER and INDEKS are copied into each operation. Returns the
        // new ZLEC_ID, or null with nothing kept when an insert fails.
        ZlecenieProd zlecenie = new ZlecenieProd(-1, op.ID, op.NUMER, op.INDEKS, new Date(), null, null, null, null);
        long zlec_Id = 0;
        ContentValues contentValues = new ContentValues();
        zlecenie.getContentValues(contentValues);
        contentValues.remove("ZLEC_ID");
        db.beginTransaction();
        try {
            zlec_Id = db.insertOrThrow("ZLECENIA_PROD", null, contentValues);
            contentValues = new ContentValues();
            for (ZlecenieProdOperacjaJSON nowaOp : operacjaJSONS) {
                ZlecenieProdOperacja zpo = new ZlecenieProdOperacja(-1, (int) zlec_Id, nowaOp.ID_ZLECENIA, nowaOp.ID_OPERACJI, nowaOp.NAZWA, nowaOp.STANOWISKO_ROBOCZE, nowaOp.SEKWENCJA, nowaOp.CZY_KOMPLETACJA == 1,null, null, null, null, op.NUMER, op.INDEKS);
                zpo.getContentValues(contentValues);
                contentValues.remove("ZLEC_OPER_ID");
                db.insertOrThrow("ZLECENIA_PROD_OPERACJE", null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "__STWORZ_DUZY_TESTOWY_DOK_DO_KONTROLI", ex);
            return null;
        } finally {
            db.endTransaction();
        }
        return zlec_Id;
    }
    public ZleceniaProdCursorWrapper ZleceniaProdLista(Long zlecenieIDOption,
                                                       String nrZlecenia) {
        UzytkiLog.LOGD(TAG, "ZleceniaProdLista...");
        // Lists production orders with three counts from ZLECENIA_PROD_OPERACJE: all operations,
        // counted but unsent, and sent; only the sent count is coalesced to 0. Each join comes
        // from String.format with %1$s as the table, %2$s the grouping column, %3$s the count
        // alias and %4$s the outer column. nrZlecenia, a substring of NUMER, wins over the id
        // filter, and the newest download comes first.
        String sql = "SELECT zl.ZLEC_ID as _id,zl.ZLEC_ID,"
                + "zl.ID_ZLECENIA,"
                + "zl.NUMER,"
                + "zl.INDEX_ARTYKULU_ZLECENIA,"
                + "zl.ZLEC_PROD_DT_POBRANIA,"
                + "zl.ZLEC_DANE_EX "
                + ",lo.LICZBA_OPERACJI"
                + ",lsn.LICZBA_SPISOW_NIEWYSLANYCH"
                + ",coalesce(lsw.LICZBA_SPISOW_WYSLANYCH,0) as LICZBA_SPISOW_WYSLANYCH "
                + "FROM ZLECENIA_PROD zl "
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s from %1$s group by %2$s) as lo on lo.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_OPERACJI", "zl.ZLEC_ID")
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s FROM %1$s WHERE SPIS_ILOSC is not null  AND SPIS_DT_WYSLANIA is null group by %2$s) as lsn on lsn.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_SPISOW_NIEWYSLANYCH", "zl.ZLEC_ID")
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s FROM %1$s WHERE SPIS_DT_WYSLANIA is not null group by %2$s) as lsw on lsw.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_SPISOW_WYSLANYCH", "zl.ZLEC_ID")
                + " WHERE 1 = 1";
        // double quotes are doubled so the value stays inside the quoted literal
        if (nrZlecenia != null)
            sql = sql + " AND NUMER LIKE \"%"+nrZlecenia.replace("\"", "\"\"")+"%\"";
        else if (zlecenieIDOption != null)
            sql = sql + " AND zl.ZLEC_ID = " + zlecenieIDOption;
        sql = sql + " ORDER BY zl.ZLEC_PROD_DT_POBRANIA DESC";
        Cursor cursor = getRawQuery(sql);
        return new ZleceniaProdCursorWrapper(cursor);
    }

    // TABELA PRZYJECIA_Z_PRODUKCJI 
    //////////////////////////////////
    public PrzyjecieZProdukcjiCursorWrapper PrzyjecieZProdukcjiLista(Long przyjecieId, String nrZlecenia) {
        // Lists production receipts by PZP_ID or, when no id is given, by a substring of
        // NR_ZLECENIA; an empty nrZlecenia adds no filter.
        String  sql = "SELECT PZP_ID as _id,PZP_ID,TOW_ID,TPRZEL_ID,";
        sql = sql + "QR,NR_ZLECENIA,";
        sql = sql + "NR_PARTII,ID_TOWARU,NAZWA_TOWARU,";
        sql = sql + "SYMBOL,KOD_KRESKOWY,SYMBOL_JED,ILOSC ";
        sql = sql + "  FROM PRZYJECIA_Z_PRODUKCJI WHERE 1 = 1";
        if (przyjecieId != null)
            sql = sql + " AND PZP_ID = " + przyjecieId;
        else if (!TextUtils.isEmpty(nrZlecenia))
            sql = sql + " AND NR_ZLECENIA LIKE \"%"+nrZlecenia.replace("\"", "\"\"")+"%\"";
        sql = sql + " ORDER BY PZP_ID";
        Cursor cursor  = getRawQuery(sql);
        return new PrzyjecieZProdukcjiCursorWrapper(cursor);
    }
    public void PrzyjecieZProdukcjiZapisz(PrzyjecieZProdukcji przyjecieZProdukcji) {
        // Positive PZP_ID updates, otherwise inserts.
        if(przyjecieZProdukcji.PZP_ID > 0) {
            PrzyjecieZProdukcjiPopraw(przyjecieZProdukcji);
        } else {
            PrzyjecieZProdukcjiDodaj(przyjecieZProdukcji);
        }
    }
    public void PrzyjecieZProdukcjiDodaj(PrzyjecieZProdukcji przyjecieZProdukcji) {
        // Inserts without the key so SQLite assigns PZP_ID.
        ContentValues cv = przyjecieZProdukcji.getContentValues();
        cv.remove("PZP_ID");
        db.insert("PRZYJECIA_Z_PRODUKCJI", null, cv);
    }
    public void PrzyjecieZProdukcjiPopraw(PrzyjecieZProdukcji przyjecieZProdukcji) {
        // Overwrites every column of the receipt with this PZP_ID.
        ContentValues cv = przyjecieZProdukcji.getContentValues();
        db.update("PRZYJECIA_Z_PRODUKCJI", cv, "PZP_ID = "+przyjecieZProdukcji.PZP_ID, null);
    }
    public void PrzyjecieZProdukcjiUsun(Long przyjecieZProdukcjiId) {
        // Deletes one receipt by id.
        db.delete("PRZYJECIA_Z_PRODUKCJI", "PZP_ID = "+przyjecieZProdukcjiId, null);
    }
    public PrzyjecieZProdukcji PrzyjecieZProdukcjiExists(PrzyjecieZProdukcji przyjecieZProdukcji) {
        // Finds a receipt with the same NR_ZLECENIA and NR_PARTII but a different TOW_ID, or null;
        // null fields are compared as the text "null".
        String sql = "SELECT PZP_ID as _id,PZP_ID,TOW_ID,TPRZEL_ID,";
        sql = sql + "QR,NR_ZLECENIA,";
        sql = sql + "NR_PARTII,ID_TOWARU,NAZWA_TOWARU,";
        sql = sql + "SYMBOL,KOD_KRESKOWY,SYMBOL_JED,ILOSC ";
        sql = sql + " FROM PRZYJECIA_Z_PRODUKCJI pzp ";
        sql = sql + " WHERE TOW_ID <> "+przyjecieZProdukcji.TOW_ID+" AND NR_ZLECENIA = \""
                +String.valueOf(przyjecieZProdukcji.NR_ZLECENIA).replace("\"", "\"\"")+"\" AND NR_PARTII = \""+String.valueOf(przyjecieZProdukcji.NR_PARTII).replace("\"", "\"\"")+"\"";
        PrzyjecieZProdukcjiCursorWrapper cursorExists = new PrzyjecieZProdukcjiCursorWrapper(getRawQuery(sql));
        PrzyjecieZProdukcji przyjecie = cursorExists.moveToFirst() ? cursorExists.getObject() : null;
        cursorExists.close();
        return przyjecie;
    }
    public PrzyjecieZProdukcji PrzyjecieZProdukcjiItem(long przyjecieZProdukcjiId) {
        // Id lookup; the empty order number adds no filter.
        PrzyjecieZProdukcjiCursorWrapper cursorWrapper = PrzyjecieZProdukcjiLista(przyjecieZProdukcjiId, "");
        PrzyjecieZProdukcji przyjecieZProdukcji = cursorWrapper.moveToFirst() ? cursorWrapper.getObject() : null;
        cursorWrapper.close();
        return przyjecieZProdukcji;
    }
    public ZamowienieOdOdbiorcyCursorWrapper ZamowienieOdOdbiorcyLista(Long lId, String rodzaj, String numerZam) {
        // Lists ZOO orders, always limited to STAN "DOW", so orders in any other state are not
        // returned even by id. Without an id, rodzaj filters RODZAJ exactly and numerZam matches a
        // substring of NUMER_ZAM.
        String query;
        if (lId != null)
            query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\" AND ZOO_ID = " + lId;
        else {
            // Double quotes are doubled so the value stays inside the SQL string literal
            if (!TextUtils.isEmpty(rodzaj))
                query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\" AND RODZAJ = \"" + rodzaj.replace("\"", "\"\"") + "\"";
            else
                query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\"";
            if (!TextUtils.isEmpty(numerZam))
                query += " AND NUMER_ZAM LIKE \"%" + numerZam.replace("\"", "\"\"") + "%\"";
        }
        query += " ORDER BY ZOO_ID";

        return new ZamowienieOdOdbiorcyCursorWrapper(this.getRawQuery(query));
    }

    /**
     * Maps ZOO rows.
     */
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
            ArrayList<ZamowienieOdOdbiorcy> items = new ArrayList<>();
            moveToFirst();

            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    public ZamowienieOdOdbiorcy getZamowienieOdOdbiorcy(long id) {
        // Order by ZOO_ID within the STAN "DOW" list, closing the cursor.
        ZamowienieOdOdbiorcyCursorWrapper zamowienieOdOdbiorcy = ZamowienieOdOdbiorcyLista(id, null, null);
        ZamowienieOdOdbiorcy iZOO = (ZamowienieOdOdbiorcy) zamowienieOdOdbiorcy.getFirstObject();
        zamowienieOdOdbiorcy.close();

        return iZOO;
    }

    public StanKontroli getZamowienieOdOdbiorcyStatystyki(long ZOOId) {
        // Counts the positions of one ZOO order: all, verified (ZWER 1) and still to verify (ZWER
        // 0); the agreeing and disagreeing counts are the constant 0. Five positions with two
        // verified give 5, 2 and 3.
        String querry =
                "SELECT zoo.ZOO_ID AS ID," +
                        "       COALESCE(zooPoz.ilosc, 0) AS ILOSC," +
                        "       COALESCE(zooPozZwer.ilosc_zwer, 0) AS ILOSC_ZWER," +
                        "       COALESCE(zooPozDower.ilosc_do_wer, 0) AS ILOSC_DO_WER," +
                        "       0 AS ILOSC_ZGODNE," +
                        "       0 AS ILOSC_NIEZGODNE " +
                        " FROM zoo " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc FROM zoo_poz GROUP BY zoo_id) AS zooPoz ON zooPoz.zoo_id = zoo.zoo_id " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc_zwer FROM zoo_poz WHERE zwer = 1 GROUP BY zoo_id) AS zooPozZwer ON zooPozZwer.zoo_id = zoo.zoo_id " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc_do_wer FROM zoo_poz WHERE zwer = 0 GROUP BY zoo_id) AS zooPozDower ON zooPozDower.zoo_id = zoo.zoo_id" +
                        " WHERE zoo.zoo_id = " + ZOOId;

        StanKontroliCursorWrapper zamowienie = new StanKontroliCursorWrapper(this.getRawQuery(querry));
        StanKontroli iZOO = (StanKontroli) zamowienie.getFirstObject();
        zamowienie.close();

        return iZOO;
    }

    public static class StanKontroliCursorWrapper extends BaseCursorWrapper {
        public StanKontroliCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public StanKontroli getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return StanKontroli.GetObjectFromCursor(this);
        }
    }

    public ZamowienieOdOdbiorcyFull getZamowienieOdOdbiorcyFull(long id) {
        // Combines the order, all its positions ordered by SYMBOL and all batches of those
        // positions, closing both cursors.
        ZamowienieOdOdbiorcy zamowienieOdOdbiorcy = getZamowienieOdOdbiorcy(id);

        ZamowienieOdOdbiorcyPozycjaCursorWrapper pozycje = ZamowienieOdOdbiorcyPozycjaLista(null, id, "", "");
        ZamowienieOdOdbiorcyPartiaCursorWrapper partie = ZamowienieOdOdbiorcyPartiaLista(null, null, id);

        ZamowienieOdOdbiorcyFull zoo = new ZamowienieOdOdbiorcyFull(zamowienieOdOdbiorcy, pozycje.getListaObiektow(), partie.getListaObiektow());

        pozycje.close();
        partie.close();

        return zoo;
    }

    public ZamowienieOdOdbiorcyCursorWrapper ZamowienieOdOdbiorcyItem(String AltKeyZamOdb) {
        // Looks up by ALT_KEY_ZAM_ODB with no STAN filter.
        String query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE ALT_KEY_ZAM_ODB = \"" + String.valueOf(AltKeyZamOdb).replace("\"", "\"\"") + "\"";

        return new ZamowienieOdOdbiorcyCursorWrapper(this.getRawQuery(query));
    }

    public long ZamowienieOdOdbiorcyZapisz(ZamowienieOdOdbiorcy Item) {
        // Writes the order only when no row with the same ALT_KEY_ZAM_ODB exists: a positive
        // ZOO_ID updates, otherwise inserts. Returns -1 when a row with that key is already
        // stored.
        long result = -1;

        if (!ZamowienieOdOdbiorcyJestAlt(Item.ALT_KEY_ZAM_ODB)) {
            if (Item.ZOO_ID > 0)
                result = ZamowienieOdOdbiorcyPopraw(Item);

            else
                result = ZamowienieOdOdbiorcyDodaj(Item);
        }

        return result;
    }

    public long ZamowienieOdOdbiorcyDodaj(ZamowienieOdOdbiorcy item) {
        // Inserts with all values as given and returns the new row id, or -1.
        ContentValues values = item.getContentValues();
        return db.insert("ZOO", null, values);
    }

    public int ZamowienieOdOdbiorcyPopraw(ZamowienieOdOdbiorcy item) {
        // Overwrites every column of the order with this ZOO_ID.
        ContentValues values = item.getContentValues();
        return db.update("ZOO", values, "ZOO_ID = " + item.ZOO_ID, null);
    }

    public void ZamowienieOdOdbiorcyUsun(Long id) {
        // Deletes one order by id.
        db.delete("ZOO", "ZOO_ID = " + id, null);
    }

    public void ZamowienieOdOdbiorcyUsun(String AltKeyZamOdb) {
        // Deletes the order with this alternative key.
        db.delete("ZOO", "ALT_KEY_ZAM_ODB = \"" + String.valueOf(AltKeyZamOdb).replace("\"", "\"\"") + "\"", null);
    }

    public boolean ZamowienieOdOdbiorcyJestAlt(String altKeyZamOdb) {
        // True when any ZOO row has this alternative key.
        ZamowienieOdOdbiorcyCursorWrapper ZOO = ZamowienieOdOdbiorcyItem(altKeyZamOdb);
        ZamowienieOdOdbiorcy iZOO = (ZamowienieOdOdbiorcy) ZOO.getFirstObject();
        ZOO.close();

        return iZOO != null;
    }

    public int ZamowienieOdOdbiorcyStan(String altKeyZamOdb, String stan) {
        // Sets STAN of the order with this key and returns the number of changed rows.
        ContentValues values = new ContentValues();
        values.put("STAN", stan);

        return db.update("ZOO", values, "ALT_KEY_ZAM_ODB = \"" + String.valueOf(altKeyZamOdb).replace("\"", "\"\"") + "\"", null);
    }

    public int ZamowienieOdOdbiorcyRozpocznij(String altKeyZamOdb) {
        // Sets STAN to "DOW", which makes the order visible to ZamowienieOdOdbiorcyLista.
        return ZamowienieOdOdbiorcyStan(altKeyZamOdb, "DOW");
    }

    public ZamowienieOdOdbiorcyPozycjaCursorWrapper ZamowienieOdOdbiorcyPozycjaLista(Long zooPozId, Long zooId, String typ, String filtr) {
        // Lists ZOO positions; typ "Z" keeps verified, "D" unverified, and other non-empty values
        // add nothing. filtr becomes a condition over SYMBOL, SYMBOL_TOWARU and NAZWA_TOWARU
        // through Tools.createWhere. typ and filtr must not be null; pass "" to turn them off.
        String query;
        if (zooPozId != null)
            query = "SELECT zoopoz.ZOO_POZ_ID as _id,zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER   FROM ZOO_POZ zoopoz  WHERE 1 = 1 AND zoopoz.ZOO_POZ_ID = " + zooPozId;
        else
            query = "SELECT zoopoz.ZOO_POZ_ID as _id,zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER   FROM ZOO_POZ zoopoz  WHERE 1 = 1";
        if (zooId != null)
            query += " AND zoopoz.ZOO_ID = " + zooId;

        if (!typ.isEmpty())
            if (typ.equalsIgnoreCase("Z"))
                query += " AND ZWER = 1";
            else if (typ.equalsIgnoreCase("D"))
                query += " AND ZWER = 0";
        if (!filtr.isEmpty())
            query += Tools.createWhere(filtr, "zoopoz.SYMBOL,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU");

        query += " ORDER BY zoopoz.SYMBOL";

        return new ZamowienieOdOdbiorcyPozycjaCursorWrapper(this.getRawQuery(query));
    }

    /**
     * Maps ZOO_POZ rows.
     */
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
            ArrayList<ZamowienieOdOdbiorcyPozycja> items = new ArrayList<>();
            moveToFirst();

            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    public List<ZamowienieOdOdbiorcyPartia> ZamowienieOdOdbiorcyPartiaArrayList(Long lP_Id, Long lPoz_Id, Long lZOO_Id) {
        // Copies batches into a list, logging errors and returning what was collected.
        List<ZamowienieOdOdbiorcyPartia> partiaList = new ArrayList<>();

        try {
            ZamowienieOdOdbiorcyPartiaCursorWrapper partia = ZamowienieOdOdbiorcyPartiaLista(lP_Id, lPoz_Id, lZOO_Id);

            if (partia.moveToFirst()) {
                while (!partia.isAfterLast()) {
                    partiaList.add(partia.getObject());
                    partia.moveToNext();
                }
            }
            partia.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("ZamowienieOdOdbiorcyPartiaArrayList: ", ex.getMessage());
        }

        return partiaList;
    }

    public ZamowienieOdOdbiorcyPartiaCursorWrapper ZamowienieOdOdbiorcyPartiaLista(Long zoppId, Long zooPozId, Long zooID) {
        // Lists batches by id, by position, or by order through a subquery over ZOO_POZ, ordered
        // by position and LP.
        String query;
        if (zoppId != null)
            query = "SELECT zoopar.ZOO_PAR_ID as _id,zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC,zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI   FROM ZOO_PAR zoopar  WHERE 1 = 1 AND zoopar.ZOO_PAR_ID = " + zoppId;
        else
            query = "SELECT zoopar.ZOO_PAR_ID as _id,zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC,zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI   FROM ZOO_PAR zoopar  WHERE 1 = 1";

        if (zooPozId != null)
            query += " AND zoopar.ZOO_POZ_ID = " + zooPozId;

        if (zooID != null)
            query += " AND zoopar.ZOO_POZ_ID IN (SELECT DISTINCT ZOO_POZ_ID FROM ZOO_POZ WHERE ZOO_ID = " + zooID + ")";

        query += " ORDER BY zoopar.ZOO_POZ_ID,zoopar.LP";

        return new ZamowienieOdOdbiorcyPartiaCursorWrapper(this.getRawQuery(query));
    }

    /**
     * Maps ZOO_PAR rows.
     */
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
            ArrayList<ZamowienieOdOdbiorcyPartia> items = new ArrayList<>();
            moveToFirst();

            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    public ZamowienieOdOdbiorcyPozycja getZamowienieOdOdbiorcyPozycja(long id) {
        // One position by id, with type and filter off.
        ZamowienieOdOdbiorcyPozycjaCursorWrapper zamowienieOdOdbiorcyPozycja = ZamowienieOdOdbiorcyPozycjaLista(id, null, "", "");
        ZamowienieOdOdbiorcyPozycja iZOOP = (ZamowienieOdOdbiorcyPozycja) zamowienieOdOdbiorcyPozycja.getFirstObject();
        zamowienieOdOdbiorcyPozycja.close();

        return iZOOP;
    }

    public ZamowienieOdOdbiorcyPozycja findZamowienieOdOdbiorcyPozycjaBarcode(Long zooId, String barcode) {
        // Position of order zooId whose barcode equals barcode exactly.
        String query =
                "SELECT zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER "
                        + "FROM ZOO_POZ zoopoz " +
                        " WHERE zoopoz.ZOO_ID = " + zooId + " AND zoopoz.KOD_KRESKOWY = \"" + String.valueOf(barcode).replace("\"", "\"\"") + "\"";

        ZamowienieOdOdbiorcyPozycjaCursorWrapper zamowienieOdOdbiorcyPozycja = new ZamowienieOdOdbiorcyPozycjaCursorWrapper(this.getRawQuery(query));
        ZamowienieOdOdbiorcyPozycja result = (ZamowienieOdOdbiorcyPozycja) zamowienieOdOdbiorcyPozycja.getFirstObject();
        zamowienieOdOdbiorcyPozycja.close();

        return result;
    }

    public long ZamowienieOdOdbiorcyPozycjaZapisz(ZamowienieOdOdbiorcyPozycja item) {
        // Positive ZOO_POZ_ID updates, otherwise inserts.
        long result;

        if (item.ZOO_POZ_ID > 0)
            result = ZamowienieOdOdbiorcyPozycjaPopraw(item);
        else
            result = ZamowienieOdOdbiorcyPozycjaDodaj(item);

        return result;
    }

    public long ZamowienieOdOdbiorcyPozycjaDodaj(ZamowienieOdOdbiorcyPozycja item) {
        // Inserts with all values as given and returns the new row id, or -1.
        ContentValues values = item.getContentValues();
        return db.insert("ZOO_POZ", null, values);
    }

    public int ZamowienieOdOdbiorcyPozycjaPopraw(ZamowienieOdOdbiorcyPozycja item) {
        // Overwrites every column of the position with this ZOO_POZ_ID.
        ContentValues values = item.getContentValues();
        return db.update("ZOO_POZ", values, "ZOO_POZ_ID = " + item.ZOO_POZ_ID, null);
    }


    public void ZamowienieOdOdbiorcyPozycjaUsun(Long pozycjaId) {
        // Deletes one position by id.
        db.delete("ZOO_POZ",
                "ZOO_POZ_ID = " + pozycjaId
                , null);
    }

    public ZamowienieOdOdbiorcyPartia getZamowienieOdOdbiorcyPartia(long PartiaId) {
        // One batch by id, closing the cursor.
        ZamowienieOdOdbiorcyPartiaCursorWrapper cursor = ZamowienieOdOdbiorcyPartiaLista(PartiaId, null, null);
        ZamowienieOdOdbiorcyPartia obj = (ZamowienieOdOdbiorcyPartia) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    public ZamowienieOdOdbiorcyPartia findZamowienieOdOdbiorcyPartiaBarcode(Long zamowienieId, String barcode) {
        // Finds a batch of the order whose NUMER_SERII equals the scanned code.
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
        // Zero or negative ZOO_PAR_ID inserts, otherwise updates.
        if (item.ZOO_PAR_ID <= 0) {
            return ZamowienieOdOdbiorcyPartiaDodaj(item);
        } else {
            return ZamowienieOdOdbiorcyPartiaPopraw(item);
        }
    }

    public long ZamowienieOdOdbiorcyPartiaDodaj(ZamowienieOdOdbiorcyPartia partia) {
        // Inserts with all values as given and returns the new row id, or -1.
        long nowyId = db
                .insert(
                        "ZOO_PAR",
                        null,
                        partia.getContentValues()
                );

        return nowyId;
    }

    public int ZamowienieOdOdbiorcyPartiaPopraw(ZamowienieOdOdbiorcyPartia partia) {
        // Overwrites every column of the batch with this ZOO_PAR_ID.
        return db.update("ZOO_PAR",
                partia.getContentValues(),
                "ZOO_PAR_ID = " + partia.ZOO_PAR_ID,
                null);
    }

    public void ZamowienieOdOdbiorcyPartiaUsun(Long partiaId) {
        // Deletes one batch by id.
        db.delete("ZOO_PAR",
                "ZOO_PAR_ID = " + partiaId
                , null);
    }


    public ZlecenieProd ZlecenieProdItem(long ZLEC_ID) {
        // One production order by ZLEC_ID.
        UzytkiLog.LOGD(TAG, "DokMagItem...");
        ZleceniaProdCursorWrapper cursor = ZleceniaProdLista(ZLEC_ID, null);
        ZlecenieProd obj = (ZlecenieProd) cursor.getFirstObject();
        cursor.close();
        return obj;
    }


    public ZlecenieProdFull ZlecenieProdFullItem(long ZLEC_ID) {
        // Combines the production order with its operations in SEKWENCJA order.
        UzytkiLog.LOGD(TAG, "ZamowienieFullItem...");
        ZlecenieProd dokMag = ZlecenieProdItem(ZLEC_ID);
        ZleceniaProdOperacjeCursorWrapper operCursor = ZlecenieProdOperacjeLista(ZLEC_ID, null, null, null, null);
        ZlecenieProdFull obj = new ZlecenieProdFull(dokMag, operCursor.getListaObiektow());
        operCursor.close();
        return obj;
    }

    public boolean ZlecenieProdUsun(long zlecId) throws Exception {
        // Deletes the operations and then the order after checking that it exists (error 100123);
        // returns true when the order row was deleted.
        ZlecenieProd z = ZlecenieProdItem(zlecId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zlecenia.", 100123);
        db.delete("ZLECENIA_PROD_OPERACJE", "ZLEC_ID=?",
                new String[]{zlecId + ""});
        return (db.delete("ZLECENIA_PROD", "ZLEC_ID=?",
                new String[]{zlecId + ""}) > 0);
    }


    public void ZlecenieProdWyczyscSpisy(long zlecId, Long operId, Boolean czyWyslano) throws Exception {
        // Clears count, count time and send time of operations: one operation when operId is
        // given, otherwise all of the order; czyWyslano limits the change to sent or unsent
        // operations. An unknown order throws 100132.
        ZlecenieProd z = ZlecenieProdItem(zlecId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zlecenia.", 100132);

        String whereFullStr = "UPDATE ZLECENIA_PROD_OPERACJE SET SPIS_ILOSC = NULL,SPIS_DTU = NULL,SPIS_DT_WYSLANIA = null WHERE 1 = 1 ";
        if (operId != null)
            whereFullStr += " AND ZLEC_OPER_ID=" + operId;
        else
            whereFullStr += " AND ZLEC_ID=" + zlecId;
        if (czyWyslano != null)
            whereFullStr += " AND SPIS_DT_WYSLANIA IS " + (czyWyslano ? "NOT" : "") + " NULL";

        db.execSQL(whereFullStr, new String[0]);
    }
    public ZleceniaProdOperacjeCursorWrapper ZlecenieProdOperacjeLista(Long zlecId, Long operId, String operacja,
                                                                       Boolean czySpisana, Boolean czyWyslano) {
        // Lists operations joined with their order's NUMER and index, ordered by SEKWENCJA, with
        // optional name substring, counted and sent filters.
        UzytkiLog.LOGD(TAG, "ZlecenieProdOperacjeLista...");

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
        whereFullStr += " ORDER BY zlo.SEKWENCJA";
        return new ZleceniaProdOperacjeCursorWrapper(getRawQuery(whereFullStr));
    }


    public ZlecenieProdOperacja ZlecenieProdOperacjaItem(long operId) {
        // One operation by ZLEC_OPER_ID.
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem: RETURN ");
        ZleceniaProdOperacjeCursorWrapper cursor = ZlecenieProdOperacjeLista(null, operId, null, null, null);
        ZlecenieProdOperacja obj = (ZlecenieProdOperacja) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    public void ZlecenieProdOperacjeUaktualnijPoKontroli(List<ZlecenieProdOperacja> listaZleceniaOper, boolean ZlecenieWyslaneNaSerwer) {
        // When the order was sent, stamps SPIS_DT_WYSLANIA with one shared current time on every
        // listed operation; otherwise nothing is written.
        UzytkiLog.LOGD(TAG, "ZlecenieProdOperacjeUaktualnijPoKontroli...");
        if(ZlecenieWyslaneNaSerwer){
            ContentValues contentValues = new ContentValues();

            String dataStr = Tools.dateTimeToString(new Date());

            for (ZlecenieProdOperacja operacja : listaZleceniaOper) {
                contentValues.clear();
                contentValues.put("SPIS_DT_WYSLANIA", dataStr);

                db.update("ZLECENIA_PROD_OPERACJE", contentValues, "ZLEC_OPER_ID=?", new String[]{operacja.ZLEC_OPER_ID + ""});
            }
        }
    }

    public ZlecenieProdOperacja ZlecenieProdOperacjaSpisIloscZapisz(long zlecOperId, BigDecimal spisIlosc) throws Exception {
        // Stores a counted quantity on an operation (unknown id 100124, null quantity 100125),
        // stamps SPIS_DTU and clears the send time so the count is unsent again, then returns the
        // operation read back.
        ZlecenieProdOperacja z = ZlecenieProdOperacjaItem(zlecOperId);
        if (z == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono operacji do zlecenia", 100124);
        if (spisIlosc == null)
            throw BledyObsluga.StworzWyjatek("Nieprawidłowa (pusta) ilość.", 100125);
        String sql = "UPDATE ZLECENIA_PROD_OPERACJE SET SPIS_ILOSC = ?, SPIS_DTU = \"" + Tools.dateTimeToString(new Date()) + "\", SPIS_DT_WYSLANIA = null  WHERE ZLEC_OPER_ID = " + zlecOperId;
        db.execSQL(sql, new String[]{spisIlosc.toString()});
        return ZlecenieProdOperacjaItem(zlecOperId);
    }

    public boolean CzyMozliwyNowyDokument(TypDokumentu typDokumentu) {
        // Always returns true; the type is not examined.
        return true;
    }

    /**
     * Maps DOK_KONTROL_POZ_INF rows; DKPOZINF_WYMAGANY is true only for 1.
     */
    public static class DokKontrolPozInfCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozInf getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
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

        public DokKontrolPozInfDlaListy getObjectDlaListy() {
            // List variant that also reads SIDDPPT_ID, so the query behind it must select that
            // column.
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
            // Rewinds and collects all rows; an empty cursor gives an empty list.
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

    // Nested cursor wrappers that turn database rows into model objects and collect
    // them into lists, plus a small pair type that carries a boolean result with a description.

    public static class DokMagPozCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps DOK_MAG_POZ rows; numeric columns are handed to the DokMagPoz constructor as text.
         */
        public DokMagPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMagPoz getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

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

        public ArrayList<DokMagPoz> getListaObiektow() {
            ArrayList<DokMagPoz> wynik = new ArrayList<>();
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

    public static class ArkuszSpisowyCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps the ARKUSZE_SPISOWE select of ArkuszSpisowyLista, which must include UZYTK_NAZWA
         * and LICZBA_POZYCJI.
         */
        public ArkuszSpisowyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowy getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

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
        /**
         * Maps ARKUSZE_SPISOWE_POZ rows; quantities are parsed with null as the fallback and
         * CZY_ILOSC_ULAMKOWA is true only for 1.
         */
        public ArkuszSpisowyPozycjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowyPozycja getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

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

    /**
     * Maps TYPY_KOSZYKOW_INFO_DODATK rows; the required flag is true only for 1.
     */
    public static class TypKoszykaInfoDodatkCursorWrapper extends BaseCursorWrapper {
        public TypKoszykaInfoDodatkCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TypKoszykaInfoDodatk getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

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
     * Maps KONTRAHENCI rows; the supplier and recipient flags are true only for 1.
     */
    public static class KontrahentCursorWrapper extends BaseCursorWrapper {

        public KontrahentCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public Kontrahent getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;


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

    /**
     * Maps MAGAZYNY rows; the three flags are true only for 1.
     */
    public static class MagazynCursorWrapper extends BaseCursorWrapper {

        public MagazynCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public Magazyn getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

            Integer magId = getInt(getColumnIndex("MAG_ID"));
            String idMag = getString(getColumnIndex("ID_MAGAZYNU"));
            String nazwaMag = getString(getColumnIndex("NAZWA_MAGAZYNU"));
            String opisMag = getString(getColumnIndex("OPIS_MAGAZYNU"));
            String idMagMws = getString(getColumnIndex("ID_MAG_MWS"));
            boolean czyZewnetrzny = getInt(getColumnIndex("CZY_ZEWNETRZNY")) == 1;
            boolean czyZablokowany = getInt(getColumnIndex("CZY_ZABLOKOWANY")) == 1;
            boolean czyZamkniety = getInt(getColumnIndex("CZY_ZAMKNIETY")) == 1;

            return new Magazyn(magId, idMag, nazwaMag, opisMag, idMagMws, czyZewnetrzny, czyZablokowany, czyZamkniety);
        }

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

    /**
     * Maps TYPY_DOKUMENTOW rows; both flags are true only for 1.
     */
    public static class TypDokumentuCursorWrapper extends BaseCursorWrapper {

        public TypDokumentuCursorWrapper(Cursor cursor) {
            super(cursor);
        }


        public TypDokumentu getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;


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

    public static class DokMagInfCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps DOK_MAG_INF rows.
         */
        public DokMagInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public DokMagInf getObject() {

            if (isBeforeFirst() || isAfterLast())
                return null;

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


    public static class DokMagPozInfCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps DOK_MAG_POZ_INF rows; DMPOZINF_WYMAGANY is true only for 1.
         */
        public DokMagPozInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokMagPozInf getObject() {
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
            // Variant that also reads SIDDPPT_ID, selected by DokMagPozInfListaAktualna and the
            // dictionary-joined DokMagPozInfLista.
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


    /**
     * Maps KONFIG rows, parsing KONFIG_DTM with Tools.stringToDateTime.
     */
    public static class KonfigCursorWrapper extends BaseCursorWrapper {
        public KonfigCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Konfig getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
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

    public static class ZleceniaProdOperacjeCursorWrapper extends BaseCursorWrapper {
        /**
         * Maps ZLECENIA_PROD_OPERACJE rows joined with their order.
         */
        public ZleceniaProdOperacjeCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public static ZlecenieProdOperacja getFromCursor(Cursor cursor) {
            // Static mapper for any cursor with the operation columns: a cursor still before the
            // first row is moved there first, and null is returned for a null, empty or exhausted
            // cursor. CZY_KOMPLETACJA is true only for the text "1".
            if (cursor == null)
                return null;
            if (cursor.isBeforeFirst())
                if (cursor.moveToFirst() == false)
                    return null;
            if (cursor.isAfterLast())
                return null;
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

    /**
     * Holds one view row as ContentValues and parses the two shortage sums from text on each
     * getter call.
     */
    public static class V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals {
        protected ContentValues v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord;

        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals(ContentValues v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord) {
            this.v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord = v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord;
        }
        public BigDecimal getILOSC_BRAKU_POWOD_SUMA() {
            return BigDecUtils.Nowy3MPP(v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord.getAsString("ILOSC_BRAKU_POWOD_SUMA"));
        }
        public BigDecimal getILOSC_BRAKU_DO_UZUPELNIENIA() {
            return BigDecUtils.Nowy3MPP(v_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_rekord.getAsString("ILOSC_BRAKU_DO_UZUPELNIENIA"));
        }
    }

    /**
     * Boolean result with a description, built on AbstractMap.SimpleEntry.
     */
    public static class WynikZOpisem2 extends AbstractMap.SimpleEntry<Boolean, String> {
        public WynikZOpisem2(Boolean key, String value) {
            super(key, value);
        }
    }

    /**
     * Integer result with a description, built on Pair.
     */
    public static class WynikIntZOpisem extends Pair<Integer, String> {
        public WynikIntZOpisem(Integer value1, String value2) {
            super(value1, value2);
        }
    }

    //endregion

}
