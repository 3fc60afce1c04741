package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.DocControl;
import unnamed.FullPosition;
import unnamed.OrderEntry;

/** An issue document controlled with one line short, closed as issued short and sent to the server stand-in;
 * with MWS on, a line picked from two locations (scanned and typed), its label printed and the control sent; a line's label printed.
 * Rows are tapped and long-pressed on the drawn lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class IssueControlTest {

    private static ActivityDokKontrolWydanieDokumenty openList() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "KW");
        MwsMovesTest.downloadGoodsDb();
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putBooleanByKey(app.getString(R.string.preference_dk_auto_add_on_scan), true);
        app.putBooleanByKey(app.getString(R.string.konf_kw_niezgodna_ilosc_key), true);
        return Robolectric.buildActivity(ActivityDokKontrolWydanieDokumenty.class).setup().get();
    }

    /** Searches the issue; the one exact match is downloaded and its positions screen opened: the intent. */
    private static Intent take(ActivityDokKontrolWydanieDokumenty docs, String number) throws Exception {
        docs.floatingButton.performClick();
        TestSupport.drawDialog();
        ((EditText) docs.dialog.findViewById(R.id.et_szukaj_fraza)).setText(number);
        docs.dialog.findViewById(R.id.btn_zastosuj).performClick();
        // The download opens the document by its code.
        assertTrue(TestSupport.waitFor(() -> shadowOf(docs).peekNextStartedActivity() != null));
        return shadowOf(docs).getNextStartedActivity();
    }

    private static ActivityDokKontrolWydaniePozycje takeForControl(ActivityDokKontrolWydanieDokumenty docs) throws Exception {
        return Robolectric.buildActivity(ActivityDokKontrolWydaniePozycje.class, take(docs, "WZ 21/2024")).setup().get();
    }

    private static OrderEntry line(ActivityDokKontrolWydaniePozycje p, String goodsId) {
        for (Object o : new DocControl(p.repository, p.controller.header.id).positions)
            if (goodsId.equals(((OrderEntry) o).code)) return (OrderEntry) o;
        return null;
    }

    /** The Bixolon label printer over Bluetooth, chosen in the settings. */
    private static void choosePrinter() {
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putStringPref(R.string.printer_settings_preferred_printer, "Bixolon etykiety");
        app.putStringPref(R.string.printer_settings_preferred_connection_type, "Bluetooth");
        app.putStringPref(R.string.printer_settings_default_printer, "{\"model\":\"XD5-40d\",\"address\":\"00:11:22:33:44:55\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** "Zatwierdź" from the document's menu on the issue list. */
    private static void approve(ActivityDokKontrolWydanieDokumenty docs) throws Exception {
        TestSupport.finishControl(docs, "Otwórz dokument", "Komentarz", "Rozdziel dokumenty", "Prześlij do uzupełnienia", "Zakończ kontrolę i wyślij", "Anuluj kontrolę");
        TestSupport.drawDialog();
    }

    /** Whether the stand-in printer wrote the label: it comes from the stand-in, and the driver prints it a second later. */
    private static boolean labelPrinted() throws Exception {
        return TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return new File(AplikacjaIMag.instance.getFilesDir(), "printer-out/label-1.png").length() > 0;
        });
    }

    /** Whether the issue list reports the control sent, in a toast. */
    private static boolean sent() throws Exception {
        return TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && TestSupport.texts(ShadowToast.getLatestToast().getView()).contains("Pomyślnie przekazano wynik kontroli"));
    }

    @Test
    public void shortIssueIsSentAsIssuedShort() throws Exception {
        BigDecimal bread = WarehouseDocumentsTest.stock("102", "1"), coffee = WarehouseDocumentsTest.stock("103", "1");
        ActivityDokKontrolWydanieDokumenty docs = openList();
        WarehouseDocumentsTest.importDictionaries(Robolectric.buildActivity(ActivityMain.class).setup().get()); // the search dialog then offers the driver filter
        assertTrue(TestSupport.waitFor(() -> !docs.dataManager.getPersonTypesList("S", "W").isEmpty()));
        ActivityDokKontrolWydaniePozycje positions = takeForControl(docs);
        assertEquals("Wyczyść wyszukiwanie", positions.findViewById(R.id.buttonSearch).getContentDescription());

        // Bread is picked in full by scanning (10 szt, one piece a scan).
        for (int i = 0; i < 10; i++) positions.onScanned(2, "5900000101026");
        Object list = positions.adapter; // each scan clears the search field, which refreshes the list 500 ms later
        TestSupport.waitFor(() -> positions.adapter != list);
        TestSupport.draw(positions);
        assertEquals(0, new BigDecimal("10").compareTo(line(positions, "102").total));

        // Coffee is one short: its row tapped, 3 of 4 szt typed in the line's editor, which shows both its barcodes.
        TestSupport.tap(positions.itemList, "103".equals(((OrderEntry) positions.itemList.getItemAtPosition(0)).code) ? 0 : 1);
        ActivityDokKontrolWydaniePozycjaEdit edit = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjaEdit.class,
                shadowOf(positions).getNextStartedActivity()).setup().get();
        String shown = edit.descriptionTestView.getText().toString();
        assertTrue(shown, shown.startsWith("Kod kreskowy: 5900000103013,5900000102016"));
        edit.productNumberView.setText("3");
        edit.findViewById(R.id.dkpoz_edit_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(0, new BigDecimal("3").compareTo(line(positions, "103").total));

        // "Zatwierdź": the quantities differ, so the result is picked (issued short, ZDW).
        approve(docs);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_wynik_kontroli)).check(101);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
        assertTrue(TestSupport.dialogTexts().toString(), sent());

        // The stand-in issued the picked quantities from stock and holds the document as controlled.
        assertEquals(0, bread.subtract(new BigDecimal("10")).compareTo(WarehouseDocumentsTest.stock("102", "1")));
        assertEquals(0, coffee.subtract(new BigDecimal("3")).compareTo(WarehouseDocumentsTest.stock("103", "1")));
        assertFalse(ReceiptVerificationTest.post("dokwydkontrol/listadokszukaj", "parametry",
                "<PARAMETRY><KOD_KRESKOWY>WZ 21/2024</KOD_KRESKOWY></PARAMETRY>").contains("DM0000021"));
    }

    @Test
    public void aScanOfGoodsNotOnTheIssueIsReported() throws Exception {
        ActivityDokKontrolWydaniePozycje positions = takeForControl(openList());
        Object list = positions.adapter;
        positions.onScanned(2, "5901234123457");
        TestSupport.waitFor(() -> positions.adapter != list); // the message, then the search field's debounced refresh
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("Brak pozycji o kodzie 5901234123457"));
    }

    @Test
    public void withMwsOnALineIsPickedFromTwoLocations() throws Exception {
        choosePrinter();
        BigDecimal milk = WarehouseDocumentsTest.stock("101", "1");
        ActivityDokKontrolWydanieDokumenty docs = openList();
        MwsMovesTest.downloadSettings(); // the server's MWS flag and location prefix ("MS")
        Intent open = take(docs, "WZ 22/2024");
        ActivityController<ActivityDokKontrolWydaniePozycjeMws> c = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjeMws.class, open).setup();
        ActivityDokKontrolWydaniePozycjeMws mws = c.get();

        // 14 l of milk: 12 from A-01-02, whose location is scanned, and 2 from A-01-01, whose row is tapped and location typed.
        for (String[] pick : new String[][]{{"A-01-02", "12", "scanned"}, {"A-01-01", "2", "typed"}}) {
            if ("scanned".equals(pick[2])) mws.handleScan(2, "MS" + pick[0]);
            else TestSupport.tap(mws.itemListView, pick[0].equals(((FullPosition) mws.itemListView.getItemAtPosition(0)).location) ? 0 : 1);
            ActivityDokKontrolWydaniePozycjaMwsEdit edit = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjaMwsEdit.class,
                    shadowOf(mws).getNextStartedActivity()).setup().get();
            assertTrue(edit.locationEdit.isEnabled());
            if ("typed".equals(pick[2])) edit.locationEdit.setText(pick[0]);
            assertEquals(pick[0], edit.locationEdit.getText().toString());
            edit.quantityEdit.setText(pick[1]);
            edit.findViewById(R.id.dkpmBtnAccept).performClick();
            assertTrue(edit.isFinishing());
            c.pause().resume();
        }
        Object shown = mws.itemAdapter;
        TestSupport.waitFor(() -> mws.itemAdapter != shown); // the search field's debounced refresh after the scan
        TestSupport.draw(mws);
        assertEquals("Zgodne: 2", mws.matchedCountView.getText().toString());
        assertEquals("Do kontroli: 0", mws.pendingCountView.getText().toString());

        // A row's long-press menu prints its label in the chosen template.
        TestSupport.longPress(mws.itemListView, 0, R.id.print);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ac_set) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ac_set).performClick();
        assertTrue(labelPrinted());

        // "Zatwierdź" sends the control, all matching; the stand-in issued the 14 l.
        approve(docs);
        assertTrue(sent());
        assertEquals(0, milk.subtract(new BigDecimal("14")).compareTo(WarehouseDocumentsTest.stock("101", "1")));
    }

    @Test
    public void withMwsABarcodeScanAfterALocationScanLeavesTheNextLocationToConfirm() throws Exception {
        ActivityDokKontrolWydanieDokumenty docs = openList();
        MwsMovesTest.downloadSettings();
        ActivityController<ActivityDokKontrolWydaniePozycjeMws> c = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjeMws.class, take(docs, "WZ 22/2024")).setup();
        ActivityDokKontrolWydaniePozycjeMws mws = c.get();
        // 12 l of milk picked at A-01-02, whose location is scanned.
        mws.handleScan(2, "MSA-01-02");
        ActivityDokKontrolWydaniePozycjaMwsEdit edit = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjaMwsEdit.class,
                shadowOf(mws).getNextStartedActivity()).setup().get();
        edit.quantityEdit.setText("12");
        edit.findViewById(R.id.dkpmBtnAccept).performClick();
        assertTrue(edit.isFinishing());
        c.pause().resume();

        // Then only the milk's barcode: the line at A-01-01 opens, its location not yet scanned, so not filled in.
        mws.handleScan(2, "5901234123457");
        edit = Robolectric.buildActivity(ActivityDokKontrolWydaniePozycjaMwsEdit.class, shadowOf(mws).getNextStartedActivity()).setup().get();
        assertEquals("A-01-01", edit.item.location);
        assertEquals("", edit.locationEdit.getText().toString());
    }

    @Test
    public void aLinesLabelIsPrinted() throws Exception {
        choosePrinter();
        ActivityDokKontrolWydaniePozycje positions = takeForControl(openList());

        // The line's long-press menu: its label is fetched in the chosen template, shown, and printed.
        TestSupport.longPress(positions.itemList, 0, R.id.menu_dk_wydanie_poz_load_img);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rbCbListView) != null));
        TestSupport.drawDialog();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("Cen\u00f3wka p\u00f3\u0142kowa 58x30")); // each template's row shows its name
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rbCbListView)).performItemClick(null, 0, 0);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dk_create_object) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_plus_buttom).performClick(); // "+1": two copies
        assertEquals("2", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editable_qty)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dk_create_object).performClick();
        assertTrue(TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(labelPrinted());
    }
}
