/*
 * Tests stock-taking sheets with Robolectric and the test server. openNewSheetDialog imports the
 * warehouses and opens the new-sheet dialog with the first warehouse chosen, and openLineEditor
 * saves that sheet and opens the line editor. The main test counts goods through a scanner
 * broadcast, keyboard-wedge scans and a manual pick, then sends the sheet to a stock-taking chosen
 * on the picker screen. It then checks the sheet's status, its log and the lines the server holds.
 * The remaining tests cover an empty name, a zero quantity and a press item that needs a serial.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.DocumentData;
import unnamed.InventoryLine;
import unnamed.RestApiClient;
import unnamed.WarehouseRepository;

/** A new stock-taking sheet, its lines counted on the line editor, sent to a stock-taking of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class InventorySheetsTest {

    /** Opens the sheet list with the warehouses of the seed imported, and the new-sheet dialog on it. */
    private static ActivityArkuszeSpisoweInwentaryzacjiDokumenty openNewSheetDialog() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        // Imports the warehouse list queried from the server, so the dialog's warehouse spinner
        // has a first entry to choose.
        AplikacjaIMag.instance.database.insertsWarehouses(RestApiClient.rawQuery("slmagazynow", null));
        ActivityArkuszeSpisoweInwentaryzacjiDokumenty sheets = Robolectric.buildActivity(ActivityArkuszeSpisoweInwentaryzacjiDokumenty.class).setup().get();
        sheets.findViewById(R.id.fab).performClick();
        TestSupport.drawDialog();
        Spinner warehouse = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_mag);
        // Calls the spinner's listener directly so that the dialog records warehouse 0 as chosen.
        warehouse.getOnItemSelectedListener().onItemSelected(warehouse, null, 0, 0);
        return sheets;
    }

    /** The new sheet saved as proposed, and the line editor opened from its line screen's menu. */
    private static ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit openLineEditor() throws Exception {
        ActivityArkuszeSpisoweInwentaryzacjiDokumenty sheets = openNewSheetDialog();
        MwsMovesTest.downloadGoodsDb();
        // Saves the sheet with the dialog's proposed values. The line screen is then built from
        // the intent it started.
        ShadowDialog.getLatestDialog().findViewById(R.id.sura).performClick();
        ActivityArkuszeSpisoweInwentaryzacjiPozycje lines = Robolectric.buildActivity(ActivityArkuszeSpisoweInwentaryzacjiPozycje.class, shadowOf(sheets).getNextStartedActivity()).setup().get();
        lines.onOptionsItemSelected(new RoboMenuItem(R.id.context_invent_add_manual));
        // The line editor is started for a result, so it is taken from the pending for-result
        // intent.
        return Robolectric.buildActivity(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.class, shadowOf(lines).getNextStartedActivityForResult().intent).setup().get();
    }

    /** A scan as the keyboard-wedge scanner types it: the code's keys, then Enter. */
    private static void scan(Activity screen, String code) {
        // Turns each character into a digit key code by its offset from '0', so the code must
        // consist of digits only.
        for (char c : code.toCharArray()) screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aCountedSheetIsSentToTheChosenStockTaking() throws Exception {
        ActivityArkuszeSpisoweInwentaryzacjiDokumenty sheets = openNewSheetDialog();
        MwsMovesTest.downloadGoodsDb();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_number)).setText("Regał A");
        ShadowDialog.getLatestDialog().findViewById(R.id.sura).performClick();
        // selectedPosition holds the new sheet's id. The lookups below use it as that id.
        int sheetId = sheets.selectedPosition;
        WarehouseRepository db = sheets.repository;
        assertEquals("1", db.getArkuszSpisowyById(sheetId).code);

        // The new sheet's lines: its warehouse's stocks fetched, then goods counted on the line editor.
        ActivityArkuszeSpisoweInwentaryzacjiPozycje lines = Robolectric.buildActivity(ActivityArkuszeSpisoweInwentaryzacjiPozycje.class, shadowOf(sheets).getNextStartedActivity()).setup().get();
        lines.onOptionsItemSelected(new RoboMenuItem(R.id.menu_inventory_for_sheets_load));
        // Loading stocks is asynchronous. The wait ends once this sheet has rows in
        // ARKUSZE_SPISOWE_STANY.
        assertTrue(TestSupport.waitFor(() -> DatabaseUtils.longForQuery(db.db, "SELECT COUNT(*) FROM ARKUSZE_SPISOWE_STANY WHERE ARK_SPIS_ID = ?", new String[]{"" + sheetId}) > 0));
        TestSupport.draw(lines);
        lines.onOptionsItemSelected(new RoboMenuItem(R.id.context_invent_add_manual));
        ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit edit = Robolectric.buildActivity(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.class, shadowOf(lines).getNextStartedActivityForResult().intent).setup().get();
        // One goods from the scanner's broadcast, added with "Dodaj"; then wedge scans, whose Enter lands in the
        // quantity field and saves each goods at once; an unknown code adds nothing.
        edit.sendBroadcast(new Intent("com.symbol.datawedge.DWDEMO").putExtra("com.symbol.datawedge.data_string", "5901234123457"));
        // The broadcast is handled in the background, and "Dodaj" works only after currentItem is
        // set.
        assertTrue(TestSupport.waitFor(() -> edit.currentItem != null));
        TestSupport.draw(edit);
        edit.findViewById(R.id.asie_btn_apply).performClick();
        scan(edit, "5900000101026");
        scan(edit, "5900000101026");
        // The same code scanned twice gives two separate lines, and "12345" matches no goods and
        // adds nothing.
        scan(edit, "12345");
        // Picked by hand from the goods list, its stock shown, its quantity edited, then saved.
        edit.findViewById(R.id.asie_btn_select).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
        ActivityWyborTowaru goods = Robolectric.buildActivity(ActivityWyborTowaru.class, choose.intent).setup().get();
        goods.listFragment.filterInput.setText("Kawa");
        // The filter "Kawa" must leave exactly one goods in the list before row 0 is clicked.
        assertTrue(TestSupport.waitFor(() -> goods.listFragment.listView.getCount() == 1));
        TestSupport.draw(goods);
        goods.listFragment.listView.performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(choose.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // The picked goods' stock of 24 appears once the selection result is handled.
        assertTrue(TestSupport.waitFor(() -> edit.stockLabel.getText().toString().equals("Stan magazynu 24")));
        edit.quantityInput.setText("3");
        edit.findViewById(R.id.asie_btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        StringBuilder counted = new StringBuilder();
        // The record's entries are held as Objects and cast to InventoryLine to read the barcode
        // and quantity.
        for (Object line : db.getRecord(sheetId).entries) counted.append(((InventoryLine) line).barcode).append('=').append(((InventoryLine) line).quantity).append(' ');
        // Four lines: the broadcast milk, two separate bread scans of 1.000 each, and the coffee
        // picked by hand with 3.000.
        assertEquals("5901234123457=1.000 5900000101026=1.000 5900000101026=1.000 5900000103013=3.000 ", counted.toString());

        sheets.refreshList();
        TestSupport.draw(sheets);
        sheets.onContextItemSelected(CustomerOrdersTest.onRow(R.id.context_menu_delete, 0));
        assertEquals(List.of("Czy na pewno chcesz usunąć arkusz spisowy Regał A?", "Anuluj", "OK"), TestSupport.dialogTexts());
        // The delete is cancelled, so the sheet stays and can be sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmation_cancel).performClick(); // kept, to be sent
        sheets.onContextItemSelected(CustomerOrdersTest.onRow(R.id.context_menu_send, 0));
        assertEquals(List.of("Czy na pewno chcesz wysłać arkusz spisowy Regał A?", "Anuluj", "OK"), TestSupport.dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmation_ok).performClick();
        ShadowActivity shadow = shadowOf(sheets);
        // Confirming the send starts the stock-taking picker for a result. The wait checks the
        // started component's class name.
        assertTrue(TestSupport.waitFor(() -> ActivityWyborInwentaryzacji.class.getName().equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();

        ActivityWyborInwentaryzacji picker = Robolectric.buildActivity(ActivityWyborInwentaryzacji.class, pick.intent).setup().get();
        TestSupport.draw(picker);
        ListView list = picker.listFragment.listView;
        assertEquals("Inwentaryzacja półroczna", ((DocumentData) list.getItemAtPosition(0)).name);
        // Choosing row 0 selects "Inwentaryzacja półroczna" and sets RESULT_OK, which is handed
        // back to the sheet list.
        picker.onItemClick(list, null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // After sending, the sheet's status becomes 1 and exactly one "Wyslano arkusz" log row
        // names it.
        assertTrue(TestSupport.waitFor(() -> db.getArkuszSpisowyById(sheetId).status == 1));
        assertEquals(1, DatabaseUtils.longForQuery(db.db, "SELECT COUNT(*) FROM LOGI WHERE LOG_TEKST = 'Wyslano arkusz' AND LOG_KONTEKST_ID = ?", new String[]{"" + sheetId}));
        String shown = TestSupport.dialogTexts().toString();
        // The summary matches all four counted lines and leaves none unmatched.
        assertTrue(shown, shown.contains("Regał A") && shown.contains("dopasowano: 4, niedopasowano: 0"));
        // The stand-in holds the sheet with the counted lines and quantities.
        String reply = ReceiptVerificationTest.post("inwentaryzacje/lista", "parametry", "<PARAMETRY/>");
        // Parses the server's XML reply and reads each POZYCJA's barcode and quantity in document
        // order.
        NodeList held = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply))).getElementsByTagName("POZYCJA");
        StringBuilder sent = new StringBuilder();
        for (int i = 0; i < held.getLength(); i++) sent.append(((Element) held.item(i)).getAttribute("KOD_KRESKOWY")).append('=').append(((Element) held.item(i)).getAttribute("ILOSC")).append(' ');
        // The server must hold the same lines in the same order with the same quantities as the
        // local sheet.
        assertEquals(counted.toString(), sent.toString());
        assertTrue(reply, reply.contains("NAZWA_ARKUSZA=\"Regał A\""));
    }

    @Test
    public void aSheetWithoutANameIsNotCreated() throws Exception {
        ActivityArkuszeSpisoweInwentaryzacjiDokumenty sheets = openNewSheetDialog();
        // Counts the sheets before the attempt, so the check below shows that no sheet was added.
        int before = sheets.repository.getInventorySheets(null, null).getCount();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("");
        dialog.findViewById(R.id.sura).performClick();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().toString().contains("Nazwa arkusza jest pusta."));
        assertEquals(before, sheets.repository.getInventorySheets(null, null).getCount());
    }

    @Test
    public void aZeroQuantityIsNotCounted() throws Exception {
        ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit edit = openLineEditor();
        // The trailing newline in the text triggers the lookup, and the visible stock label shows
        // that the goods was found.
        edit.scanInput.setText("5901234123457\n");
        assertTrue(TestSupport.waitFor(() -> edit.stockLabel.getVisibility() == View.VISIBLE));
        edit.quantityInput.setText("0");
        edit.findViewById(R.id.asie_btn_apply).performClick();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().toString().contains("Nie można dodać do spisu towaru z ilością 0"));
        // The refused zero quantity leaves the sheet without entries.
        assertEquals(0, edit.repository.getRecord(edit.sheetId).entries.size());
    }

    @Test
    public void aPressItemIsCountedOnlyWithItsSerial() throws Exception {
        ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit edit = openLineEditor();
        // This code is a press item, so applying it without a serial is refused with a message and
        // adds no line.
        edit.scanInput.setText("9771234567003\n");
        assertTrue(TestSupport.waitFor(() -> edit.stockLabel.getVisibility() == View.VISIBLE));
        edit.findViewById(R.id.asie_btn_apply).performClick();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().toString().contains("Nie podano numeru serii dla towaru prasa."));
        assertEquals(0, edit.repository.getRecord(edit.sheetId).entries.size());

        // Opens the extra-info editor for a result. The serial entered there is handed back
        // through receiveResult before applying again.
        edit.findViewById(R.id.asie_btn_extra_edit).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(edit).getNextStartedActivityForResult();
        InformacjaDodatkowaUniwersalnaEdycjaActivity serial = Robolectric.buildActivity(InformacjaDodatkowaUniwersalnaEdycjaActivity.class, ask.intent).setup().get();
        serial.serialInput.setText("2024/23");
        serial.findViewById(R.id.button_Zapisz).performClick();
        shadowOf(edit).receiveResult(ask.intent, shadowOf(serial).getResultCode(), shadowOf(serial).getResultIntent());
        edit.findViewById(R.id.asie_btn_apply).performClick();
        // The second apply stores the line, with the serial "2024/23" kept on it.
        assertEquals("2024/23", ((InventoryLine) edit.repository.getRecord(edit.sheetId).entries.get(0)).serial);
    }
}
