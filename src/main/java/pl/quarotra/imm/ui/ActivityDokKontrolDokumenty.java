/*
 * Shows the locally stored control documents for one mode, either receipt verification or issue
 * control, which the "TRYB" intent extra selects and which sets operacja to "P" or "W". New
 * documents arrive in three steps. The search dialog or a scanned barcode starts
 * DokKontrolListaWSProgressTask. Its result opens a selection dialog, or imports a single barcode
 * match directly. DokKontrolPobierzWSProgressTask then stores each chosen document in the working
 * database and opens its positions. A long press opens a menu whose approve action goes through
 * DokKontrolZatwierdz into the receipt or issue validation chain; the chain ends in
 * DokKontrolZakonczWSProgressTask, whose success path deletes the local copy in onWyslanoDokument.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.DokKontrolCursorAdapter;
import pl.quarotra.imm.adapters.DokKontrolImportSelItemAdapter;
import pl.quarotra.imm.adapters.DokKontrolInfAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.db_helpers.DokKontrolDataManager;
import pl.quarotra.imm.model.DokKontrolImportSelItem;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * The activity is also the callback target of the shortage-reason dialog fragment that
 * DokKontrolWydZatwierdz opens, through onPowodBrakuZapisano and onPowodyBrakowZakonczono.
 */
public class ActivityDokKontrolDokumenty extends BaseActivityDokumenty implements
        DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.DokKontrolPozPowodBrakuZapisListener {

    /**
     * Value of the "TRYB" extra that selects receipt verification; onCreate maps it to operacja
     * "P".
     */
    public static final String TRYB_WeryfikacjaPrzyj = "WP";
    /**
     * Value of the "TRYB" extra that selects issue control; onCreate maps it to operacja "W".
     */
    public static final String TRYB_KontrolaWydan = "KW";
    /**
     * Working database taken from the application in onCreate; every read and write of control
     * documents, positions and statistics in this class goes through it.
     */
    DBRoboczaSQLOpenHelper2 bazaRobocza;
    DokKontrolDataManager dataManager;
    /**
     * Selection adapter of the import dialog, rebuilt on each DokMagKontrolImportDialog call; the
     * dialog's choose action reads the ticked items back from it.
     */
    DokKontrolImportSelItemAdapter adapter;
    /**
     * Adapter of the document list, replaced on every refresh; pozycjeDokumentu(String) uses it to
     * turn an ALT_DOK_MAG into a list position.
     */
    DokKontrolCursorAdapter cursorAdapter;
    /**
     * Cursor currently backing the list, kept so that refresh can close it once a new cursor has
     * taken its place.
     */
    DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper kursorListy;
    /**
     * Search dialog, kept after it is dismissed so that DokMagKontrolImportDialog and BarcodeEvent
     * can still read its barcode field.
     */
    AlertDialog szukajDialog;
    /**
     * Configuration flags that decide which shortage-reason and quantity checks
     * DokKontrolWydZatwierdz applies.
     */
    DBSlownikiSQLOpenHelper.KonfigBazyTowarowejDict konfigDict;
    /**
     * "P" or "W" depending on the mode; stays null when the extra matches neither. It filters the
     * list, picks the web-service call and gates the issue-only menu entry.
     */
    String operacja = null;
    /**
     * Warehouse ID that limits searches; null when the mode's "only logged-in warehouse" setting
     * is off, which makes the search dialog show all warehouses.
     */
    String idMagazynuUzytkownika;
    /**
     * Read from settings only in receipt mode; in issue mode it keeps the default true set in
     * onCreate and no issue path reads it.
     */
    boolean weryfikacjaIlosci;
    /**
     * Whether a quantity mismatch may be accepted instead of blocking approval; each mode reads
     * its own setting.
     */
    boolean zmianaIlosci;
    /**
     * Whether issue positions are downloaded grouped; set only in issue mode and sent as
     * czy_grupowac_pozycje.
     */
    boolean grupowaniePozycji;
    /**
     * Raw "TRYB" extra; doDokMagKontrolImport derives the operation letter from it again.
     */
    String TrybOknaWP_KW;
    /**
     * True only while the search dialog is open; guards doDokKontrolSzukaj against a second run
     * and tells BarcodeEvent where to send a scanned code.
     */
    boolean szukajDialogVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs first; the rest of the setup relies on it for the layout, because
        // findViewById is called below.
        super.onCreate(savedInstanceState);
        TrybOknaWP_KW = getIntent().getStringExtra("TRYB");
        // Defaults come before the mode branches, so issue mode keeps weryfikacjaIlosci true and
        // receipt mode keeps grouping off.
        grupowaniePozycji = false;
        weryfikacjaIlosci = true;
        // Without a working database nothing here can work, so the activity closes and the return
        // skips the remaining setup.
        if (AplikacjaIMag.getInstance().getDBRoboczaLokalna2() == null) {
            finish();
            return;
        }
        if (TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj)) {
            setTitle(R.string.str_Weryfikacja_przyjec);
            operacja = "P";
            // The setting key and its default both come from resources; when the setting is true,
            // the user's warehouse ID from preferences restricts later searches.
            boolean zalogowanyMagazyn = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_wp_Tylko_zalogowany_magazyn_key), getResources().getBoolean(R.bool.konf_wp_Tylko_zalogowany_magazyn_def));
            idMagazynuUzytkownika = zalogowanyMagazyn ? AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, null) : null;
            zmianaIlosci = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_wp_Zmiana_ilosci_key), getResources().getBoolean(R.bool.konf_wp_Zmiana_ilosci_def));
            weryfikacjaIlosci = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_wp_Weryfikacja_ilosci_key), getResources().getBoolean(R.bool.konf_wp_Weryfikacja_ilosci_def));
        }
        if (TrybOknaWP_KW.equals(TRYB_KontrolaWydan)) {
            setTitle(R.string.str_Kontrola_wydan);
            operacja = "W";
            // Same warehouse rule as in receipt mode, read from the issue-control keys.
            boolean zalogowanyMagazyn = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_kw_Tylko_zalogowany_magazyn_key), getResources().getBoolean(R.bool.konf_kw_Tylko_zalogowany_magazyn_def));
            idMagazynuUzytkownika = zalogowanyMagazyn ? AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, null) : null;
            zmianaIlosci = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_kw_Zmiana_ilosci_key), getResources().getBoolean(R.bool.konf_kw_Zmiana_ilosci_def));
            grupowaniePozycji = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(getResources().getString(R.string.konf_kw_Grupowanie_pozycji_key), getResources().getBoolean(R.bool.konf_kw_Grupowanie_pozycji_def));
        }

        // The scan button is optional in the layout, so its listener is attached only when the
        // view exists.
        ImageButton btnSkanujKK = findViewById(R.id.btnSkanujKK);
        if (btnSkanujKK != null) {
            btnSkanujKK.setOnClickListener(view -> skanujKK(null));
        }

        // Failures while opening the database or the configuration dictionary go to the shared
        // handler; the fields involved may then stay null.
        try {
            bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
            dataManager = new DokKontrolDataManager(this, bazaRobocza);
            konfigDict = AplikacjaIMag.getInstance().getDBTowarySlowniki().KonfigLista();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        OdswiezListe();
    }

    @Override
    protected void Dodaj(View v) {
        DokKontrolSzukajDialog();
    }

    /**
     * Loads the information rows of the document at the given list position and shows them in a
     * read-only dialog that has only a close action.
     */
    private void informacjeDialog(int position) {
        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(position);
        List<DokKontrolInf> infList = bazaRobocza.DokKontrolInfArrayList(dokKontrol.DK_ID);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_informacje, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        ListView listView = dialogView.findViewById(R.id.lvDane);
        listView.setAdapter(new DokKontrolInfAdapter(this, infList));
        TextView tvZamknij = dialogView.findViewById(R.id.tvZamknij);
        tvZamknij.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });
        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Lets the user edit a document's comment; a document whose control was already sent is
     * refused with an error before any dialog opens.
     */
    private void komentarzDialog(int position) {
        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(position);

        if (dokKontrol.CzyKontrolaWyslano()) {
            Tools.showError(this, "Nie można zmienić komentarza! Kontrola została już wysłana.");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_komentarz, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        EditText edKomentarz = dialogView.findViewById(R.id.edKomentarz);
        edKomentarz.setText(dokKontrol.KOMENTARZ);
        TextView tvZapisz = dialogView.findViewById(R.id.tvZapisz);
        // The dialog is dismissed before saving; after the write the list is refreshed so the row
        // shows the new comment.
        tvZapisz.setOnClickListener((v) -> {
            alertDialog.dismiss();
            DokKontrolKomentarz(dokKontrol.DK_ID, edKomentarz.getText().toString());

            OdswiezListe();
            SchowajKlawiature(300);
        });

        TextView tvAnuluj = dialogView.findViewById(R.id.tvAnuluj);
        tvAnuluj.setOnClickListener((v) -> {
            alertDialog.dismiss();
            SchowajKlawiature(300);
        });

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
        // The keyboard is requested after the dialog is shown, so it opens for the comment field
        // at once.
        Tools.showKeyboardForDialog(alertDialog);

    }

    /**
     * Stores the comment and sends any database error to the shared handler, so the failure does
     * not escape the click listener.
     */
    private void DokKontrolKomentarz(int dkId, String komentarz) {
        try {
            bazaRobocza.DokKontrolKomentarz(dkId, komentarz);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Builds and shows the search dialog and keeps it in szukajDialog; the flag is set before
     * showing so that a scan arriving at once is routed into the dialog.
     */
    private void DokKontrolSzukajDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_dokumenty_wyszukaj, null);
        builder.setView(dialogView);
        szukajDialog = builder.create();

        TextView txtIdMagazynu = dialogView.findViewById(R.id.tv_id_magazynu);
        // An empty or null warehouse restriction is shown as "wszystkie".
        txtIdMagazynu.setText("Magazyn: " + (TextUtils.isEmpty(idMagazynuUzytkownika) ? "wszystkie" : idMagazynuUzytkownika));

        ImageButton btnSkanujKK = dialogView.findViewById(R.id.btnSkanujKK);
        if (btnSkanujKK != null) {
            btnSkanujKK.setOnClickListener(view -> skanujKK(null));
        }

        TextView tvSzukaj = dialogView.findViewById(R.id.tvSzukaj);
        tvSzukaj.setOnClickListener((v) -> doDokKontrolSzukaj());
        TextView tvAnuluj = dialogView.findViewById(R.id.tvAnuluj);
        // Cancelling must clear the flag as well; otherwise later scans would be written into a
        // dialog that is no longer on screen.
        tvAnuluj.setOnClickListener((v) -> {
            szukajDialog.dismiss();
            szukajDialogVisible = false;
        });

        szukajDialogVisible = true;
        Tools.showDialog(ActivityDokKontrolDokumenty.this, szukajDialog);
    }

    /**
     * Runs the search from the dialog's field values. Called both by the search button and by
     * BarcodeEvent; the flag check makes the second of two triggers do nothing.
     */
    private void doDokKontrolSzukaj() {
        if (!szukajDialogVisible)
            return;

        EditText edKodKreskowy = szukajDialog.findViewById(R.id.ed_kod_kreskowy);
        // Any search field missing from the layout is passed to the server as null instead of an
        // empty string.
        String kod_kreskowy = edKodKreskowy != null ? edKodKreskowy.getText().toString() : null;
        EditText edSymbolKwitu = szukajDialog.findViewById(R.id.ed_symbol_kwitu);
        String symbol_kwitu = edSymbolKwitu != null ? edSymbolKwitu.getText().toString() : null;
        EditText edNrDokZewn = szukajDialog.findViewById(R.id.ed_nr_dok_zewn);
        String nr_dok_zewn = edNrDokZewn != null ? edNrDokZewn.getText().toString() : null;
        EditText edKthSkrot = szukajDialog.findViewById(R.id.ed_kth_skrot);
        String kth_skrot = edKthSkrot != null ? edKthSkrot.getText().toString() : null;
        EditText edKthNazwaPelna = szukajDialog.findViewById(R.id.ed_kth_nazwa_pelna);
        String kth_nazwa_pelna = edKthNazwaPelna != null ? edKthNazwaPelna.getText().toString() : null;
        // The warehouse restriction is sent only when an operation is known.
        String id_magazynu = !TextUtils.isEmpty(operacja) ? idMagazynuUzytkownika : null;

        // The dialog is dismissed but not cleared, because the task's result is matched against
        // its barcode field afterwards.
        szukajDialog.dismiss();
        szukajDialogVisible = false;
        try {
            // The server query runs in the background; its onPostExecute calls
            // DokMagKontrolImportDialog or shows an error.
            new DokKontrolListaWSProgressTask(this, ActivityDokKontrolDokumenty.this,
                    "Wyszukiwanie dokumentów do kontroli"
            ).execute(new WSIMMSerwerClient.DokKontrolListaWSParams(operacja, kod_kreskowy, symbol_kwitu, nr_dok_zewn, kth_skrot, kth_nazwa_pelna, id_magazynu));
        } catch (Exception exc) {
            ExceptionHandler.HandleException(this, exc);
        }
    }

    /**
     * Turns a search result into an import. If a barcode was entered and exactly one returned
     * document has that barcode (case-insensitive), it is imported at once. Example: 3 results,
     * one matching, gives a direct import; 0 or 2 matches show a dialog listing all 3, unticked.
     */
    protected void DokMagKontrolImportDialog(WSIMMSerwerClient.DokKontrolListaWSResult wresult) {

        String kod_kreskowy = null;
        if (szukajDialog != null) {
            EditText edKodKreskowy = szukajDialog.findViewById(R.id.ed_kod_kreskowy);
            if (edKodKreskowy != null)
                kod_kreskowy = edKodKreskowy.getText().toString();
        }

        List<DokKontrolImportSelItem> dokImpSelItem = new ArrayList<>();
        if (!TextUtils.isEmpty(kod_kreskowy)) {
            // The list is not null-checked here; the list task calls this method only after
            // checking that lista_dok_do_kontroli is non-empty.
            for (DokKontrolPobierzWSResultItem lista_item : wresult.lista_dok_do_kontroli) {
                if (kod_kreskowy.equalsIgnoreCase(lista_item.KOD_KRESKOWY)) {
                    dokImpSelItem.add(new DokKontrolImportSelItem(
                            lista_item.ALT_DOK_MAG,
                            lista_item.NUMER,
                            lista_item.NUMER_ZEWN,
                            lista_item.NR_DOK,
                            lista_item.DATA_WYSTAWIENIA,
                            lista_item.KTH_SKROT,
                            lista_item.KOD_KRESKOWY,
                            lista_item.ZAMOWIENIE,
                            true));
                }
            }
        }
        // Exactly one barcode match skips the selection dialog entirely.
        if (dokImpSelItem.size() == 1) {
            doDokMagKontrolImport(dokImpSelItem);
            return;
        }

        List<DokKontrolImportSelItem> listaImport = new ArrayList<>();
        if (wresult.lista_dok_do_kontroli != null) {
            for (DokKontrolPobierzWSResultItem lista_item : wresult.lista_dok_do_kontroli) {
                listaImport.add(new DokKontrolImportSelItem(
                        lista_item.ALT_DOK_MAG,
                        lista_item.NUMER,
                        lista_item.NUMER_ZEWN,
                        lista_item.NR_DOK,
                        lista_item.DATA_WYSTAWIENIA,
                        lista_item.KTH_SKROT,
                        lista_item.KOD_KRESKOWY,
                        lista_item.ZAMOWIENIE,
                        false));
            }
        }
        // The adapter goes into the field because the choose listener below reads the ticked state
        // back from it.
        adapter = new DokKontrolImportSelItemAdapter(this, listaImport, operacja);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_dokumenty_wybor, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        ListView listView = dialogView.findViewById(R.id.lvDane);
        listView.setAdapter(adapter);
        TextView tvWybierz = dialogView.findViewById(R.id.tvWybierz);
        tvWybierz.setOnClickListener((v) -> {
            alertDialog.dismiss();
            // dokImpSelItem is emptied of any barcode matches first, so only ticked items are
            // imported.
            dokImpSelItem.clear();
            for (DokKontrolImportSelItem item : adapter.getList()) {
                if (item.getSel()) {
                    dokImpSelItem.add(item);
                }
            }
            // If nothing was ticked the list is empty, and doDokMagKontrolImport returns without
            // contacting the server.
            doDokMagKontrolImport(dokImpSelItem);
        });
        TextView tvAnuluj = dialogView.findViewById(R.id.tvAnuluj);
        tvAnuluj.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Starts the download of the selected documents; an empty selection does nothing.
     */
    private void doDokMagKontrolImport(List<DokKontrolImportSelItem> selItem) {
        if (selItem.isEmpty())
            return;
        //do POBRANIA DOKUMENTU
        try {
            DokKontrolPobierzWSProgressTask task =
                    new DokKontrolPobierzWSProgressTask(this, ActivityDokKontrolDokumenty.this,
                            "Pobieranie dokumentu do kontroli");
            // The operation letter is taken from the mode again and becomes null for an unknown
            // mode; the grouping flag travels with the parameters.
            task.execute(new WSIMMSerwerClient.DokKontolPobierzWSParams(
                    (TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj) ? "P" :
                            (TrybOknaWP_KW.equals(TRYB_KontrolaWydan) ? "W" : null)),
                    selItem,
                    grupowaniePozycji
            ));
            //po zakończeniu, w funkcji onPostExecute, ew.intent do pozycji
        } catch (Exception exc) {
            ExceptionHandler.HandleException(this, exc);
        }

    }

    @Override
    protected void OdswiezListe() {
        // Posted through runOnUiThread because background tasks and barcode events call it; on the
        // UI thread the refresh runs immediately.
        runOnUiThread(this::refresh);
    }

    /**
     * Rebuilds the list from a new cursor. The old cursor is closed only after the new adapter has
     * been set, so the list is never bound to a closed cursor; the click listeners are attached
     * again on each refresh.
     */
    private void refresh() {
        // Documents are filtered only by the current operation; both other filter arguments are
        // null.
        DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper cur = bazaRobocza.getDokKontrolList(null, null, operacja);
        cursorAdapter = new DokKontrolCursorAdapter(ActivityDokKontrolDokumenty.this, R.layout.listview_dok_kontrol_dokumenty_row, cur, CzyObslugaMWSiHurt, operacja);
        fragmentDokumenty.setAdapter(cursorAdapter);
        if (kursorListy != null)
            kursorListy.close();
        kursorListy = cur;

        fragmentDokumenty.setOnItemClickListener((adapterView, view, i, l) -> {
            pozycjeDokumentu(i);
        });
        // A long press opens the action menu, and returning true stops it from also counting as a
        // normal click.
        fragmentDokumenty.setOnItemLongClickListener((adapterView, view, i, l) -> {
            DokKontrolMenuDialog(i);
            return true;
        });
    }

    /**
     * Clears the filter text that the scanner input may have typed into the list's filter field.
     */
    private void clearCode() {
        runOnUiThread(() -> fragmentDokumenty.edFiltry.setText(""));
    }

    /**
     * Handles a scanned code. A camera read arrives without the scanner's prefix and suffix, so
     * both are added first; then both sources pass the same framing check. Example: camera "123"
     * becomes prefix + "123" + suffix.
     */
    @Override
    public void BarcodeEvent(String barcodeText, BaseActivity.BarcodeEventZrodlo barcodeZrodlo) {
        if (!TextUtils.isEmpty(barcodeText)) {
            //przygotowanie na to że są 2 zródła wartości, skaner czytea ze znacznnikami, a skan kamerki bez nich
            if(barcodeZrodlo.equals(BaseActivity.BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA)) {
                if(!barcodeText.startsWith(skanerPrefix))
                    barcodeText = skanerPrefix + barcodeText;
                if(!barcodeText.endsWith(skanerSuffix))
                    barcodeText = barcodeText + skanerSuffix;
            }

            // Only codes with a complete frame are treated as document barcodes; any other code
            // just refreshes the list.
            if (barcodeText.startsWith(skanerPrefix) && barcodeText.endsWith(skanerSuffix)) {
                clearCode();

                // An empty result after cleaning ends the handling without refreshing.
                String kod_kreskowy = Tools.OczyscKodKreskowy(barcodeText, skanerPrefix);
                if (TextUtils.isEmpty(kod_kreskowy))
                    return;
                kod_kreskowy = Tools.RegexKodKreskowy(kod_kreskowy);
                // While the search dialog is open, the scanned code fills its barcode field and
                // starts the search at once.
                if (szukajDialog != null && szukajDialogVisible) {
                    EditText edKodKreskowy = szukajDialog.findViewById(R.id.ed_kod_kreskowy);
                    if (edKodKreskowy != null) {
                        edKodKreskowy.setText(kod_kreskowy);
                        doDokKontrolSzukaj(); //WYSZUKAJ przy aktywnym szukaniu
                        return;
                    }
                }
                // Otherwise a locally stored document with that barcode is opened directly; when
                // none exists, the code falls through to the refresh below.
                DokKontrol dk = bazaRobocza.getDokKontrol(operacja, kod_kreskowy);
                if (dk != null) {
                    pozycjeDokumentu(dk);
                    return;
                }
            }
            OdswiezListe();
        }
    }

    /**
     * Shows a summary of the document at the given position together with its actions. Each action
     * dismisses the menu before opening its own dialog or screen, so two dialogs never stack.
     */
    public void DokKontrolMenuDialog(int position) {
        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(position);
        // The information rows are loaded here so that the information entry can be hidden when
        // there are none.
        List<DokKontrolInf> infList = bazaRobocza.DokKontrolInfArrayList(dokKontrol.DK_ID);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_menu, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        TextView tvNazwaDokumentu = dialogView.findViewById(R.id.tv_nazwa_dokumentu);
        if (tvNazwaDokumentu != null) tvNazwaDokumentu.setText(dokKontrol.getNazwaDokumentu(getPreferowanaNazwaDokumentu()));

        TextView tvKontrahent = dialogView.findViewById(R.id.tv_kontrahent);
        if (tvKontrahent != null) tvKontrahent.setText(dokKontrol.getOdbiorcaDokumentu());

        TextView tvAdresDostawy = dialogView.findViewById(R.id.tv_adres_dostawy);
        if (tvAdresDostawy != null) {
            tvAdresDostawy.setText(dokKontrol.ADRES_DOSTAWY);
            LinearLayout llAdresDostawy = dialogView.findViewById(R.id.llAdresDostawy);
            // The whole delivery-address row is hidden when the document has no address.
            if (TextUtils.isEmpty(dokKontrol.ADRES_DOSTAWY)) {
                llAdresDostawy.setVisibility(View.GONE);
            }
        }

        TextView tvNumerSystemowy = dialogView.findViewById(R.id.tv_numer_systemowy);
        if (tvNumerSystemowy != null) tvNumerSystemowy.setText(dokKontrol.NUMER);

        // When no statistics come back, the control-state text keeps its layout default.
        StanKontroli statystykiDokumentu = bazaRobocza.getDokumentyStatystyki(dokKontrol.DK_ID, CzyObslugaMWSiHurt);
        if (statystykiDokumentu != null) {
            TextView tvStanKontroli = dialogView.findViewById(R.id.tv_stan_kontroli);
            if (tvStanKontroli != null) tvStanKontroli.setText(statystykiDokumentu.toHtml());
        }

        TextView tvDataImportu = dialogView.findViewById(R.id.tv_data_importu);
        if (tvDataImportu != null) tvDataImportu.setText(Tools.dateToString(dokKontrol.DATA_IMPORTU));

        TextView tvKomentarz = dialogView.findViewById(R.id.tv_komentarz);
        if (tvKomentarz != null) tvKomentarz.setText(dokKontrol.KOMENTARZ);

        LinearLayout llInf = dialogView.findViewById(R.id.ll_dok_kontrol_inf);
        if (llInf != null) {
            llInf.setOnClickListener((v) -> {
                alertDialog.dismiss();
                informacjeDialog(position);
            });
            if (infList.isEmpty()) {
                llInf.setVisibility(View.GONE);
            }
        }

        LinearLayout llEdytuj = dialogView.findViewById(R.id.ll_dok_kontrol_edytuj);
        if (llEdytuj != null) {
            llEdytuj.setOnClickListener((v) -> {
                alertDialog.dismiss();
                pozycjeDokumentu(position);
            });
        }

        LinearLayout llDodajKomentarz = dialogView.findViewById(R.id.ll_dok_kontrol_dodaj_komentarz);
        if (llDodajKomentarz != null) {
            llDodajKomentarz.setOnClickListener((v) -> {
                alertDialog.dismiss();
                komentarzDialog(position);
            });
        }

        LinearLayout llZatwierdz = dialogView.findViewById(R.id.ll_dok_kontrol_zatwierdz);
        if (llZatwierdz != null) {
            llZatwierdz.setOnClickListener((v) -> {
                alertDialog.dismiss();
                // Approval from the menu passes no result code, asks for confirmation before
                // sending (zatwierdzDok) and checks quantities (sprawdzIlosci).
                DokKontrolZatwierdz(dokKontrol, null, true, true);
            });
        }

        LinearLayout llDoUzupelnienia = dialogView.findViewById(R.id.ll_dok_kontrol_do_uzupelnienia);
        if (llDoUzupelnienia != null) {
            llDoUzupelnienia.setOnClickListener((v) -> {
                alertDialog.dismiss();
                DokKontrolWydDoUzupelnieniaDialog(position);
            });
            // Sending the current state for completion is offered only in issue mode.
            if (!operacja.equalsIgnoreCase("W")) {
                llDoUzupelnienia.setVisibility(View.GONE);
            }
        }

        LinearLayout llAnuluj = dialogView.findViewById(R.id.ll_dok_kontrol_anuluj);
        if (llAnuluj != null) {
            llAnuluj.setOnClickListener((v) -> {
                alertDialog.dismiss();
                DokKontrolAnulujDialog(position);
            });
        }

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Returns the preferred document-name format from settings: the receipt-verification keys for
     * "P", the issue-control keys for any other operation.
     */
    private String getPreferowanaNazwaDokumentu() {
        AplikacjaIMag aplikacjaIMag = AplikacjaIMag.getInstance();
        Resources resources = aplikacjaIMag.getResources();

        if (operacja.equalsIgnoreCase("P")) {
            return aplikacjaIMag.getSharedPrefsParamString(resources.getString(R.string.konf_wp_Nazwa_dokumentu_key), resources.getString(R.string.konf_wp_Nazwa_dokumentu_def));
        } else { // kontrola wydań
            return aplikacjaIMag.getSharedPrefsParamString(resources.getString(R.string.konf_kw_Nazwa_dokumentu_key), resources.getString(R.string.konf_kw_Nazwa_dokumentu_def));
        }
    }

    /**
     * Opens the positions of the document at a list position; a negative position is ignored. The
     * String overload passes the adapter's lookup result here without checking it.
     */
    private void pozycjeDokumentu(int i) {
        if (i < 0)
            return;

        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(i);
        pozycjeDokumentu(dokKontrol);
    }

    /**
     * Opens a document by its ALT_DOK_MAG. Curly braces are stripped before the lookup, so "{ABC}"
     * is looked up as "ABC".
     */
    private void pozycjeDokumentu(String alt_dok_mag) {
        if (TextUtils.isEmpty(alt_dok_mag))
            return;

        alt_dok_mag = alt_dok_mag.replace("{","").replace("}","");
        int pos = cursorAdapter.getPositionForALT_DOK_MAG(alt_dok_mag);
        pozycjeDokumentu(pos);
    }

    /**
     * Chooses the positions screen by document type. updateObslugaMWS runs first so that
     * CzyObslugaMWSiHurt matches this document's warehouse when the issue screen is picked.
     */
    private void pozycjeDokumentu(DokKontrol dk) {
        if (dk == null)
            return;

        updateObslugaMWS(dk.ID_MAGAZYNU);

        if (dk.CzyPrzyjecie()) {
            // The receipt screen gets both the ID and the document object; the issue screens below
            // get only the ID.
            Intent intent = new Intent(ActivityDokKontrolDokumenty.this, ActivityDokKontrolPrzyjeciePozycje.class)
                    .putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dk.DK_ID)
                    .putExtra(getString(R.string.DOK_KONTROL_EXTRA_PARAM), dk);
            startActivity(intent);
            return;
        } else if (dk.CzyWydanie()) {
            Intent intent;
            if (CzyObslugaMWSiHurt)
                intent = new Intent(ActivityDokKontrolDokumenty.this, ActivityDokKontrolWydaniePozycjeMws.class)
                        .putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dk.DK_ID);
            else
                intent = new Intent(ActivityDokKontrolDokumenty.this, ActivityDokKontrolWydaniePozycje.class)
                        .putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dk.DK_ID);
            startActivity(intent);
            return;
        } else {
            Tools.showError(this, "Nieznany typ dokumentu magazynowego!");
        }

    }

    /**
     * Confirms sending the current control state of an issue with result "PK" through
     * DokKontrolZakoncz; this skips the validation in DokKontrolWydZatwierdz.
     */
    private void DokKontrolWydDoUzupelnieniaDialog(int position) {
        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(position);

        // An issue whose control was already sent is refused before the confirmation dialog opens.
        if (dokKontrol.CzyWydanie() && dokKontrol.CzyKontrolaWyslano()) {
            Tools.showError(this, "Nie można przesłać do uzupełnienia! Kontrola została już wysłana.");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_yes_no, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(String.format(Locale.getDefault(), "Czy wysłać bieżący stan kontroli dokumentu: %s?",
                dokKontrol.getNazwaDokumentu(getPreferowanaNazwaDokumentu())));
        TextView tvYes = dialogView.findViewById(R.id.tvYes);
        tvYes.setOnClickListener((v) -> {
            alertDialog.dismiss();
            DokKontrolZakoncz(dokKontrol, "PK");
        });

        TextView tvNo = dialogView.findViewById(R.id.tvNo);
        tvNo.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Asks before cancelling a control; only an issue that was already sent is refused here.
     */
    private void DokKontrolAnulujDialog(int position) {
        DokKontrol dokKontrol = (DokKontrol) fragmentDokumenty.getItemAtPosition(position);

        if (dokKontrol.CzyWydanie() && dokKontrol.CzyKontrolaWyslano()) {
            Tools.showError(this, "Nie można anulować! Kontrola została już wysłana.");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_yes_no, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(String.format(Locale.getDefault(), "Czy anulować kontrolę dokumentu: %s?",
                dokKontrol.getNazwaDokumentu(getPreferowanaNazwaDokumentu())));
        TextView tvYes = dialogView.findViewById(R.id.tvYes);
        tvYes.setOnClickListener((v) -> {
            alertDialog.dismiss();
            doDokKontrolAnuluj(dokKontrol);
        });

        TextView tvNo = dialogView.findViewById(R.id.tvNo);
        tvNo.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Sends the full document with WYNIK_KONTROLI_WYD set to "AK", the value onWyslanoDokument
     * reports as a cancellation. The refresh at the end runs as soon as the task starts;
     * onWyslanoDokument refreshes again once the server replies.
     */
    private void doDokKontrolAnuluj(DokKontrol dokKontrol) {
        try {
            DokKontrolFull dok_kontrol = bazaRobocza.getDokKontrolFull(dokKontrol.DK_ID);
            dok_kontrol.WYNIK_KONTROLI_WYD = "AK"; // anulowano
            DokKontrolZakonczWSProgressTask task =
                    new DokKontrolZakonczWSProgressTask(this, ActivityDokKontrolDokumenty.this);
            task.execute(new WSIMMSerwerClient.DokKontrolZakonczWSParams(dok_kontrol));
        } catch (Exception e) {
            // Errors here are shown as a plain message instead of going to the shared handler.
            Tools.showError(this, e.getMessage());
        }
        OdswiezListe();
    }

    /**
     * Offers two ways to settle a quantity mismatch. The radio buttons get fixed IDs 101 and 102,
     * which doDokKontrolNiezgodne reads back; pressing OK with nothing checked gives -1 and does
     * nothing.
     */
    public void DokKontrolNiezgodneDialog(DokKontrol dokKontrol) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dok_kontrol_niezgodne, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        RadioGroup rgNiezgodnosci = dialogView.findViewById(R.id.rgNiezgodnosci);
        RadioButton rbItem;
        rbItem = new RadioButton(dialogView.getContext());
        rbItem.setId(101);
        rbItem.setText(getResources().getText(R.string.str_Dokument_do_wyjasnienia));
        rgNiezgodnosci.addView(rbItem);
        rbItem = new RadioButton(dialogView.getContext());
        rbItem.setId(102);
        rbItem.setText(getResources().getText(R.string.str_Zatwierdz_pomimo_niezgodnosci));
        rgNiezgodnosci.addView(rbItem);

        TextView tvNazwaDokumentu = dialogView.findViewById(R.id.tv_nazwa_dokumentu);
        tvNazwaDokumentu.setText(dokKontrol.getNazwaDokumentu(getPreferowanaNazwaDokumentu()));

        TextView tvAnuluj = dialogView.findViewById(R.id.tvAnuluj);
        tvAnuluj.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        tvOk.setOnClickListener((v) -> {
            alertDialog.dismiss();
            // The checked ID is read when OK is pressed, after the user has made a choice.
            doDokKontrolNiezgodne(dokKontrol, rgNiezgodnosci.getCheckedRadioButtonId());
        });

        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
    }

    /**
     * Stores "ZDW" for ID 101 or "ZPN" for ID 102 and then calls DokKontrolWydZatwierdz with
     * zatwierdzDok false. When the stored approval reads back as approved, validation is skipped
     * and the call ends in DokKontrolZakoncz with that code.
     */
    private void doDokKontrolNiezgodne(DokKontrol dokKontrol, int id_checked) {
        if (id_checked == 101) {
            bazaRobocza.DokKontrolZatwierdz(dokKontrol.DK_ID, "ZDW");
            DokKontrolWydZatwierdz(dokKontrol, "ZDW", false);
        }
        if (id_checked == 102) {
            bazaRobocza.DokKontrolZatwierdz(dokKontrol.DK_ID, "ZPN");
            DokKontrolWydZatwierdz(dokKontrol, "ZPN", false);
        }
    }

    /**
     * Issue approval. The document is re-read from the database and then checked, and each check
     * may stop the flow or open a dialog. An unapproved document that passes is approved. With
     * zatwierdzDok true the method picks a result code and calls itself with false; with false it
     * sends through DokKontrolZakoncz.
     */
    public void DokKontrolWydZatwierdz(DokKontrol dokKontrol, String wynikKontroli, boolean zatwierdzDok) {
        if (!dokKontrol.CzyWydanie()) {
            Tools.showError(this, "Dokument nie jest wydaniem!");
            return;
        }

        // The database copy is used from here on because the document passed in may carry stale
        // state flags.
        DokKontrol dok_kontrol = bazaRobocza.getDokKontrol(dokKontrol.DK_ID);

        if (dok_kontrol.CzyKontrolaWyslano()) {
            Tools.showError(this, String.format(Locale.getDefault(), "Kontrola została wysłana: %s!", Tools.dateToString(dok_kontrol.DATA_WYSLANIA)));
            return;
        }

        DokKontrolStanKontroliStat stanKontroli = bazaRobocza.getDokKontrolStanKontroli(dokKontrol.DK_ID);
        if (stanKontroli == null) {
            Tools.showError(this, "Nie można pobrać statystyk dokumentu!");
            return;
        }

        if (!dok_kontrol.CzyKontrolaZatwierdzona()) {
            // Any position not yet controlled blocks approval; for example, 2 remaining positions
            // show an error that includes the number 2.
            if (stanKontroli.PozostaloDoKontroli > 0) {
                Tools.showError(this, String.format(Locale.getDefault(), "Nie skontrolowano wszystkich pozycji (pozostało: %d)!", stanKontroli.PozostaloDoKontroli));
                return;
            }

            // A quantity mismatch always stops here: with changes not allowed the user gets an
            // error, with changes allowed the mismatch dialog, whose choice continues the flow.
            if (stanKontroli.DOK_ILOSCI_NIEZGODNE_POZ_COUNT > 0) {
                // Proszę upewnić się, czy jest dozwolona zmiana ilości w dokumencie podczas wydawania
                if (!zmianaIlosci)
                    Tools.showError(this, "Wykryto niezgodne ilości po kontroli z ilościami w dokumencie!");
                else
                    DokKontrolNiezgodneDialog(dokKontrol);
                return;
            }

            // The shortage-reason rules apply only when the configuration enables them for issue
            // control.
            if (konfigDict.CZY_KONTROLA_WYDAN_POWODY_BRAKOW) {

                // Any quantity without a shortage reason opens the reason editor for the whole
                // document and ends this call; the user has to approve again after filling the
                // reasons in.
                if (stanKontroli.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) != 0) {
                    DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm fragm =
                            DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.newInstance(dok_kontrol.DK_ID);
                    fragm.interfejs_zwrotny = this;
                    fragm.show(getSupportFragmentManager(), "wysylanie_dokumentu");
                    return;
                }

                //walidacja, czy zgodnie z konfiguracją, czy kontrola ma nie przkraczać ilości do wydania
                if (!konfigDict.CZY_KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI &&
                        stanKontroli.DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT > 0) {
                    Tools.showError(this, "Dokument zawiera pozycje z ilością zliczoną większą niż ilość do wydania!");
                    return;
                }

                // After the check above the unfilled-reason sum is zero, so this branch runs
                // whenever any of the three protection flags is set. It stores the approval and
                // re-enters with zatwierdzDok true to pick the result code.
                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_B_BRAK
                        || konfigDict.CZY_POZIOM_ZABEZPIECZ_O_OPCJA && stanKontroli.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0
                        || konfigDict.CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ &&
                        stanKontroli.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0) {
                    bazaRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, wynikKontroli);
                    DokKontrolWydZatwierdz(dok_kontrol, null, true);
                    return;
                }
                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_O_OPCJA && stanKontroli.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) != 0) {
                    //pataj bez wypełnienia wszystkich powodów braków wydań (opcja), czy zatwierdzić i przejść do wysłania świadoma
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_yes_no, null);
                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();

                    TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
                    tvMessage.setText(String.format(Locale.getDefault(), "Nie wypełniono wszystkich powodów braków. Czy na pewno wysłać kontrolę %s?", dokKontrol.NUMER));

                    TextView tvYes = dialogView.findViewById(R.id.tvYes);
                    tvYes.setOnClickListener((v) -> {
                        alertDialog.dismiss();
                        bazaRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, wynikKontroli);
                        DokKontrolWydZatwierdz(dok_kontrol, null, true);
                    });

                    TextView tvNo = dialogView.findViewById(R.id.tvNo);
                    tvNo.setOnClickListener((v) -> {
                        alertDialog.dismiss();
                    });

                    Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
                    return;
                }
                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ &&
                        stanKontroli.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0) {
                    DokKontrolZakoncz(dok_kontrol, "IZ");
                    return;
                }
            }

            // Reached when the document is unapproved, passed every check and no configuration
            // branch returned earlier; stores the approval with the given code.
            bazaRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, wynikKontroli);
        }

        AplikacjaIMag app = AplikacjaIMag.getInstance();
        // With the confirm-only preference on, every approved issue is sent with "PK", whether or
        // not quantities match.
        boolean prefCheckPotwierdzanie = app.getSharedPrefsParamBoolean(R.string.PREF_KEY_KONTROLA_WYD_CZY_TYLKO_POTWIERDZANIE, false);

        // Example: no mismatched positions and the preference off re-enter with "IZ"; mismatches
        // with the preference off open the mismatch dialog instead of sending.
        if (zatwierdzDok) {
            if (stanKontroli.DOK_ILOSCI_NIEZGODNE_POZ_COUNT == 0) {
                //dokument zgodny
                if (prefCheckPotwierdzanie)
                    DokKontrolWydZatwierdz(dok_kontrol, "PK", false);
                else
                    DokKontrolWydZatwierdz(dok_kontrol, "IZ", false);
            } else {
                //dokument niezgodny
                if (prefCheckPotwierdzanie)
                    DokKontrolWydZatwierdz(dok_kontrol, "PK", false);
                else
                    DokKontrolNiezgodneDialog(dok_kontrol);
            }
            return;
        }
        // With zatwierdzDok false the document is sent with the result code given by the caller.
        DokKontrolZakoncz(dok_kontrol, wynikKontroli);
    }

    /**
     * Loads the document with its positions, sets the issue result code and starts the send task;
     * errors while building the task go to the shared handler.
     */
    private void DokKontrolZakoncz(DokKontrol dokKontrol, String wynikKontroli) {
        try {
            DokKontrolFull dok_kontrol = bazaRobocza.getDokKontrolFull(dokKontrol.DK_ID);
            dok_kontrol.WYNIK_KONTROLI_WYD = wynikKontroli;
            DokKontrolZakonczWSProgressTask task =
                    new DokKontrolZakonczWSProgressTask(this, ActivityDokKontrolDokumenty.this);
            task.execute(new WSIMMSerwerClient.DokKontrolZakonczWSParams(dok_kontrol));
        } catch (Exception exc) {
            ExceptionHandler.HandleException(this, exc);
        }
    }

    @Override
    public void onPowodBrakuZapisano(int id, int id_dok, BigDecimal ilosc_braku) {
        DokKontrolPoz pozycja = bazaRobocza.getDokKontrolPoz(id);
        Uzytki.ToastKrotki(
                "Zapisano powód braku: " +
                        pozycja.ALT_DOK_POZ + "\n" +
                        pozycja.NAZWA_TOWARU + "\n" +
                        "Ilość braku: " + (ilosc_braku != null ? ilosc_braku.toPlainString() : "-")
        );
    }

    @Override
    public void onPowodyBrakowZakonczono(int id) {
        Uzytki.ToastKrotki("Zakończono edycję powodów braków wydań");
    }

    /**
     * Receipt approval. sprawdzIlosci lets a quantity mismatch be confirmed by the user, and
     * zatwierdzDok asks before sending. The menu calls with both true; the confirmation dialogs
     * re-enter with both false, so the second pass approves and sends without asking again.
     */
    public void DokKontrolPrzyjZatwierdz(DokKontrol dokKontrol, boolean sprawdzIlosci, boolean zatwierdzDok) {
        if (!dokKontrol.CzyPrzyjecie()) {
            Tools.showError(this, "Dokument nie jest typu przyjęcie!");
            return;
        }

        DokKontrol dok_kontrol = bazaRobocza.getDokKontrol(dokKontrol.DK_ID);

        // An already sent receipt is reported as information, not as an error, and nothing else
        // happens.
        if (dok_kontrol.CzyKontrolaWyslano()) {
            Tools.showInfo(this, "Kontrola została wysłana: " + Tools.dateTimeToString(dok_kontrol.DATA_WYSLANIA));
            return;
        }

        DokKontrolStanKontroliStat stanKontroli = bazaRobocza.getDokKontrolStanKontroli(dokKontrol.DK_ID);
        if (stanKontroli == null) {
            Tools.showError(this, "Nie można pobrać statystyk dokumentu!");
            return;
        }

        if (!dok_kontrol.CzyKontrolaZatwierdzona()) {
            if (stanKontroli.PozostaloDoKontroli > 0) {
                Tools.showError(this, String.format(Locale.getDefault(), "Nie skontrolowano wszystkich pozycji (pozostało: %d)!", stanKontroli.PozostaloDoKontroli));
                return;
            }

            // In MWS mode, any position with a non-zero counted quantity and no storage address
            // blocks approval. A position counted as 0 may lack an address; a position counted as
            // 5 may not.
            if (CzyObslugaMWSiHurt && stanKontroli.MiejscaSkladowaniaNieuzupelnione_PozCount > 0) {
                boolean wyjdz = false;
                DokKontrolFull dokFull = bazaRobocza.getDokKontrolFull(dokKontrol.DK_ID);
                for (DokKontrolPoz dk : dokFull.PozycjeLista) {
                    if (dk.ILOSC_ZLICZONA.compareTo(BigDecimal.ZERO) != 0 && TextUtils.isEmpty(dk.MS_ADRES_KONTROL)) {
                        wyjdz = true;
                    }
                }
                if (wyjdz) {
                    Tools.showError(this, "Nie uzupełniono wszystkich miejsc składowania/rozłożenia towarów!");
                    return;
                }
            }

            // Mismatch rules: changes not allowed with verification on gives an error; changes not
            // allowed with verification off continues; changes allowed with verification and
            // sprawdzIlosci on asks the user; any other case continues.
            if (stanKontroli.DOK_ILOSCI_NIEZGODNE_POZ_COUNT > 0) {
                // Proszę upewnić się, czy jest dozwolona zmiana ilości w dokumencie podczas przyjmowania
                if (!zmianaIlosci) {
                    if (weryfikacjaIlosci) {
                        Tools.showError(this, "Wykryto niezgodne ilości po kontroli z ilościami w dokumencie!");
                        return;
                    }
                } else {
                    if (weryfikacjaIlosci && sprawdzIlosci) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.dialog_yes_no, null);
                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();

                        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
                        tvMessage.setText("Wykryto niezgodne ilości po kontroli z ilościami w dokumencie. Czy na pewno chcesz wysłać dokument pomimo niezgodności?");

                        TextView tvYes = dialogView.findViewById(R.id.tvYes);
                        tvYes.setOnClickListener((v) -> {
                            alertDialog.dismiss();
                            // Yes re-enters with both flags false, which skips this question and
                            // the send confirmation, so the receipt is approved and sent at once.
                            DokKontrolPrzyjZatwierdz(dokKontrol, false, false);
                        });

                        TextView tvNo = dialogView.findViewById(R.id.tvNo);
                        tvNo.setOnClickListener((v) -> {
                            alertDialog.dismiss();
                        });

                        Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
                        return;
                    }
                }
            }

            // Approval is stored without a result code and then checked by reading the document
            // back; if it still reads as unapproved, an error stops the send.
            bazaRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, null);

            dok_kontrol = bazaRobocza.getDokKontrol(dokKontrol.DK_ID);
            if (!dok_kontrol.CzyKontrolaZatwierdzona()) {
                Tools.showError(this, "Kontrola nie została zatwierdzona!");
                return;
            }
        }

        if (zatwierdzDok) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_yes_no, null);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();

            TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
            tvMessage.setText(String.format(Locale.getDefault(), "Czy wysłać dokument %s?", dokKontrol.getNazwaDokumentu(getPreferowanaNazwaDokumentu())));

            // A separate variable is needed because dok_kontrol is reassigned above and a lambda
            // can capture only an effectively final value.
            DokKontrol dokKontrolDoWyslania = dok_kontrol;
            TextView tvYes = dialogView.findViewById(R.id.tvYes);
            tvYes.setOnClickListener((v) -> {
                alertDialog.dismiss();
                // On re-entry the document is already approved, so validation is skipped and
                // zatwierdzDok false goes straight to sending.
                DokKontrolPrzyjZatwierdz(dokKontrolDoWyslania, false, false);
            });

            TextView tvNo = dialogView.findViewById(R.id.tvNo);
            tvNo.setOnClickListener((v) -> {
                alertDialog.dismiss();
            });

            Tools.showDialog(ActivityDokKontrolDokumenty.this, alertDialog);
            return;
        }

        try {
            // The full document with positions is what the send task needs; WYNIK_KONTROLI_WYD is
            // not changed for receipts.
            DokKontrolFull dok_kontrol_full = bazaRobocza.getDokKontrolFull(dokKontrol.DK_ID);
            DokKontrolZakonczWSProgressTask task = new DokKontrolZakonczWSProgressTask(this, ActivityDokKontrolDokumenty.this);
            task.execute(new WSIMMSerwerClient.DokKontrolZakonczWSParams(dok_kontrol_full));
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Entry point for approval from the menu. It dispatches by document type, and a document of
     * neither type does nothing. The receipt path takes sprawdzIlosci before zatwierdzDok, and
     * wynikKontroli is used only for issues.
     */
    public void DokKontrolZatwierdz(DokKontrol dokKontrol, String wynikKontroli, boolean zatwierdzDok, boolean sprawdzIlosci) {
        if (dokKontrol == null) {
            Tools.showError(this, "Dokument jest = null!");
            return;
        }

        if (dokKontrol.CzyPrzyjecie())
            DokKontrolPrzyjZatwierdz(dokKontrol, sprawdzIlosci, zatwierdzDok);
        if (dokKontrol.CzyWydanie())
            DokKontrolWydZatwierdz(dokKontrol, wynikKontroli, zatwierdzDok);
    }

    /**
     * Handles the server reply to a send. On success the local copy is deleted, the list refreshed
     * and the message depends on whether the result code was "AK"; otherwise an error message is
     * built from the result.
     */
    protected void onWyslanoDokument(WSIMMSerwerClient.DokKontrolZakonczWSResult wresult) {
        if (wresult.ok) {
            bazaRobocza.DokKontrolDelete(wresult.parametry_wywolania.dkFull.DK_ID);
            OdswiezListe();
            String czyanulowano =
                    Tools.getString(wresult.parametry_wywolania.dkFull.WYNIK_KONTROLI_WYD)
                            .equalsIgnoreCase("AK")
                    ?
                    "Anulowano kontrolę"
                    :
                    "Pomyślnie przekazano wynik kontroli";

            Tools.showInfo(this, czyanulowano);
            return;
        }
        Tools.showError(this, WSIMMSerwerClient.DokKontrolZakonczWSResult.StworzKomunikatDlaUzytkownika(wresult));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Runs the server search for documents to control. The activity is held through a
     * WeakReference so that a task finishing after the activity is gone does not keep it alive or
     * touch it.
     */
    public static class DokKontrolListaWSProgressTask extends ProgressTask<WSIMMSerwerClient.DokKontrolListaWSParams, Void, WSIMMSerwerClient.DokKontrolListaWSResult> {
        protected Exception mWyjatekWdoInBackground = null;
        protected WSIMMSerwerClient.DokKontrolListaWSParams mParametry;

        public DokKontrolListaWSProgressTask(Context context, Activity activity, String message) throws Exception {
            super(context, message);
            refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.DokKontrolListaWSResult doInBackground(WSIMMSerwerClient.DokKontrolListaWSParams... ws_params) {
            WSIMMSerwerClient.DokKontrolListaWSResult result = null;
            try {
                WSIMMSerwerClient client = new WSIMMSerwerClient(context);
                mParametry = ws_params[0];
                if (mParametry.OPERACJA.equals("P")) {
                    result = client.DokPrzKontrolLista(mParametry);
                    return result;
                }
                if (mParametry.OPERACJA.equals("W")) {
                    result = client.DokWydKontrolLista(mParametry);
                    return result;
                }
                throw BledyObsluga.StworzWyjatek("Nieprawidłowy parametr operacja.", 100135);
            } catch (Exception e) {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie dokumentu do kontroli.", 100136, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.DokKontrolListaWSResult result) {
            // When the activity no longer exists, nothing is shown.
            ActivityDokKontrolDokumenty activity = (ActivityDokKontrolDokumenty) refActivity.get();
            if (activity == null)
                return;

            try {
                // Four outcomes: a parsed success with items opens the import dialog; a parsed
                // success without items shows an error; a stored exception goes to the handler;
                // anything else, including a parse error, shows the server's message.
                if (result != null && result.ok && result.getParseError().isEmpty()) {
                    if (result.lista_dok_do_kontroli != null && !result.lista_dok_do_kontroli.isEmpty()) {
                        activity.DokMagKontrolImportDialog(result);
                    } else {
                        Tools.showError(activity, "Brak dokumentów do kontroli");
                    }
                } else if (mWyjatekWdoInBackground != null) {
                    ExceptionHandler.HandleException(activity, mWyjatekWdoInBackground);
                } else {
                    Tools.showError(activity, WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result));
                }
            } finally {
                // Placing the super call in finally lets ProgressTask finish its own work on every
                // path.
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Downloads the selected documents one at a time in the background and imports each into the
     * working database; back on the activity, it refreshes the list and opens the positions when
     * there was a single document.
     */
    public static class DokKontrolPobierzWSProgressTask extends ProgressTask<WSIMMSerwerClient.DokKontolPobierzWSParams, String, WSIMMSerwerClient.DokKontrolPobierzWSResult> {
        protected Exception exceptionInBackground = null;
        protected WSIMMSerwerClient.DokKontolPobierzWSParams mParametry;

        public DokKontrolPobierzWSProgressTask(Context context, Activity activity, String message)
                throws Exception {
            super(context, message);
            refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.DokKontrolPobierzWSResult doInBackground(WSIMMSerwerClient.DokKontolPobierzWSParams... params) {
            WSIMMSerwerClient client = new WSIMMSerwerClient(context);
            mParametry = params[0];
            //Pobranie dokumentów
            try {
                WSIMMSerwerClient.DokKontrolPobierzWSResult wynik = null;
                // Only a single parameter object is handled; otherwise the result is null and
                // nothing is imported.
                if (params.length == 1) {
                    for (DokKontrolImportSelItem dok : mParametry.dokumenty) {
                        // The property list is requested anew for each document, and that
                        // document's alt_dok_mag is added to it.
                        ArrayList<BaseWSParams.PropertyInfoExt> propsList = mParametry.getPropertyInfoExtList();
                        WSIMMSerwerClient.DokKontrolPobierzWSResult result = null;
                        if (params[0].operacja.equals("P")) {
                            propsList.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dok.ALT_DOK_MAG));
                            result = client.DokPrzKontrolPobierzDokDoKontroli(mParametry, propsList);
                        }
                        if (params[0].operacja.equals("W")) {
                            propsList.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dok.ALT_DOK_MAG));
                            propsList.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("czy_grupowac_pozycje", mParametry.grupowaniePozycji ? "1" : "0"));

                            result = client.DokWydKontrolPobierzDokDoKontroli(mParametry, propsList);
                        }
                        // A null result, which an unknown operation produces, stops the loop and
                        // returns null; documents already imported stay in the database.
                        if (result == null) {
                            return null;
                        }
                        // A failed reply throws, the catch below stores the exception and returns
                        // null; earlier documents in the loop remain imported.
                        if (!result.ok) {
                            throw BledyObsluga.StworzWyjatek(result.resp_message);
                        }
                        //Zapis do bazy
                        DBRoboczaSQLOpenHelper2 bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                        // Only the first returned document is patched: an empty barcode, document
                        // number or order is filled in from the selected item.
                        DokKontrolPobierzWSResultItem w_dok = result.doks_do_kontroli.get(0);
                        if (TextUtils.isEmpty(w_dok.KOD_KRESKOWY)) {
                            w_dok.KOD_KRESKOWY = dok.KOD_KRESKOWY;
                        }
                        if (TextUtils.isEmpty(w_dok.NR_DOK)) {
                            w_dok.NR_DOK = dok.NR_DOK;
                        }
                        if (TextUtils.isEmpty(w_dok.ZAMOWIENIE)) {
                            w_dok.ZAMOWIENIE = dok.ZAMOWIENIE;
                        }
                        bazaRobocza.DokKontrolImportujDoKontroli(result.doks_do_kontroli);
                        // wynik keeps the first result and is replaced by each later result that
                        // has a parse error, so onPostExecute reports a parse error if any
                        // document produced one.
                        if (wynik == null || !TextUtils.isEmpty(result.parse_error))
                            wynik = result;
                    }
                }
                return wynik;
            } catch (Exception e) {
                exceptionInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie pobierania dokumentu do kontroli.", 100076, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.DokKontrolPobierzWSResult result) {
            ActivityDokKontrolDokumenty activity = (ActivityDokKontrolDokumenty) refActivity.get();
            try {
                if (activity == null)
                    return;
                // A parse error is shown even on a successful reply, with the response code and
                // message.
                if (result != null && result.ok && !TextUtils.isEmpty(result.parse_error)) {
                    Tools.showError(activity, String.format("Kod:%s. Komunikat:%s\nBłąd parsowania:%s",
                            result.resp_code, result.resp_message, result.parse_error));
                }
                if (exceptionInBackground != null) {
                    Tools.showError(activity, exceptionInBackground.getMessage());
                }
                // When this runs on the UI thread, runOnUiThread refreshes at once, so the
                // single-document lookup below uses the new adapter that contains the imported
                // row.
                activity.OdswiezListe();
                if (mParametry.dokumenty.size() == 1)
                    activity.pozycjeDokumentu(mParametry.dokumenty.get(0).ALT_DOK_MAG);
            } catch (Exception exc) {
                ExceptionHandler.HandleException(activity, exc);
            } finally {
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Sends a finished or cancelled control to the server using the operation stored in the full
     * document.
     */
    public static class DokKontrolZakonczWSProgressTask extends ProgressTask<WSIMMSerwerClient.DokKontrolZakonczWSParams, Void, WSIMMSerwerClient.DokKontrolZakonczWSResult> {
        protected Exception mWyjatekWdoInBackground = null;
        protected WSIMMSerwerClient.DokKontrolZakonczWSParams mParametry;

        public DokKontrolZakonczWSProgressTask(Context context, Activity activity) throws Exception {
            super(context, "Wysyłanie dokumentu po kontroli");
            refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.DokKontrolZakonczWSResult doInBackground(WSIMMSerwerClient.DokKontrolZakonczWSParams... ws_params) {
            WSIMMSerwerClient.DokKontrolZakonczWSResult result = null;
            mParametry = ws_params[0];
            try {
                WSIMMSerwerClient client = new WSIMMSerwerClient(context);
                if (mParametry.dkFull.OPERACJA.equals("P")) {
                    result = client.DokPrzKontrolZakoncz(mParametry);
                }
                if (mParametry.dkFull.OPERACJA.equals("W")) {
                    result = client.DokWydKontrolZakoncz(mParametry);
                }
            } catch (Exception e) {
                mWyjatekWdoInBackground = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.DokKontrolZakonczWSResult result) {
            ActivityDokKontrolDokumenty activity = (ActivityDokKontrolDokumenty) refActivity.get();
            try {
                // With the activity gone, a successful send still deletes the local copy, so the
                // document no longer shows as pending the next time the list loads.
                if (activity == null) {
                    if (result != null && result.ok)
                        AplikacjaIMag.getInstance().getDBRoboczaLokalna2().DokKontrolDelete(mParametry.dkFull.DK_ID);
                    return;
                }
                // A stored exception goes to the handler and onWyslanoDokument is not called, so
                // the local document stays.
                if (mWyjatekWdoInBackground != null) {
                    ExceptionHandler.HandleException(activity, mWyjatekWdoInBackground);
                    return;
                }
                activity.onWyslanoDokument(result);
            } catch (Exception exc) {
                ExceptionHandler.HandleException(activity, exc);
            } finally {
                super.onPostExecute(result);
            }
        }
    }
}
