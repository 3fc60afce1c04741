/*
 * Drives the goods-basket screens end to end under Robolectric against the test server:
 * openBaskets logs in, downloads the goods database and imports basket types, and newBasket then
 * creates a basket through the dialog and returns its id. The main test scans and edits lines,
 * sends the basket, reloads it by its barcode on the verification screen, changes a quantity and
 * prints. The other tests cover a remarks editor left with Back and an unknown basket barcode.
 * Each step reads its screen from the intent the previous screen started, so the steps must run in
 * the order written.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.BasketLine;
import unnamed.DocumentPosition;
import unnamed.WarehouseRepository;

/** A new goods basket, a scanned line, sent to the server stand-in and checked there by its barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class GoodsBasketsTest {

    /**
     * Builds the basket list only after the basket types exist. The new-basket dialog fills its
     * type spinner from them, so newBasket would have no type to pick at position 0 without the
     * wait at the import.
     */
    private static ActivityKoszykiTowaroweDokumenty openBaskets() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadGoodsDb();
        AplikacjaIMag app = AplikacjaIMag.instance;
        // Stores the received-user JSON with UZYTK_ID 7. The main test later asserts that this id
        // ends up as the basket sheet's userId.
        app.putStringPref(R.string.config_received_user, "{\"UZYTK_ID\":7,\"UZYTK_NAZWA\":\"jan\"}");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Fires the "import other data" menu action. The import runs in the background, so the
        // next line waits until queryBasketTypes returns rows.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_import_pozostale));
        assertTrue(TestSupport.waitFor(() -> app.database.queryBasketTypes(null).getCount() > 0));
        return Robolectric.buildActivity(ActivityKoszykiTowaroweDokumenty.class).setup().get();
    }

    /** Creates a basket of the first type through the new-basket dialog; its lines screen is started. */
    private static int newBasket(ActivityKoszykiTowaroweDokumenty baskets) throws Exception {
        // Expects a basket screen returned by openBaskets. The click opens the new-basket dialog,
        // which is drawn so that its views can be found.
        baskets.findViewById(R.id.fab).performClick();
        TestSupport.drawDialog();
        Spinner type = ShadowDialog.getLatestDialog().findViewById(R.id.basketTypeSpn);
        // Calls the spinner's listener directly with position 0 so that the dialog records the
        // first basket type as chosen.
        type.getOnItemSelectedListener().onItemSelected(type, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.docCreateBtn).performClick();
        // basketId is read right after the create click, which means the activity has already
        // stored the new basket's id by then. The wait below only confirms that the lines screen
        // was started.
        int basketId = baskets.basketId;
        assertTrue(TestSupport.waitFor(() -> shadowOf(baskets).peekNextStartedActivity() != null));
        return basketId;
    }

    @Test
    public void aBasketIsFilledSentCheckedByItsBarcodeAndPrinted() throws Exception {
        ActivityKoszykiTowaroweDokumenty baskets = openBaskets();
        int basketId = newBasket(baskets);
        // The new basket keeps the stand-in's stock of the logged-in warehouse MG (milk: 48 + 12).
        assertEquals(0, new BigDecimal("60").compareTo(AplikacjaIMag.instance.database.getStockLevel(basketId, "101").quantity));

        AplikacjaIMag app = AplikacjaIMag.instance;
        ActivityKoszykiTowarowePozycje positions = Robolectric.buildActivity(ActivityKoszykiTowarowePozycje.class, shadowOf(baskets).getNextStartedActivity()).setup().get();
        // Scans the milk's code twice. The wait below expects a single basket line, so the second
        // scan raises that line's quantity to 2 instead of adding a row.
        positions.onScanned(3, "5901234123457");
        positions.onScanned(3, "5901234123457");
        WarehouseRepository db = app.database;
        assertTrue(TestSupport.waitFor(() -> db.queryBasketItems(basketId, null, null, null, false, false, null).getCount() == 1));
        TestSupport.draw(positions);

        positions.addNewItem();
        ActivityKoszykiTowarowePozycjaEdit edit = Robolectric.buildActivity(ActivityKoszykiTowarowePozycjaEdit.class, shadowOf(positions).getNextStartedActivity()).setup().get();
        // Scans the bread's code (goods 102). The plus button then brings its quantity from 1 to
        // the 2 asserted below.
        edit.onScanned(3, "5900000101026");
        TestSupport.draw(edit);
        edit.findViewById(R.id.id_button_corr_plus).performClick();
        // Row 0 of the extra-info list opens a date picker. Its month is zero-based, so
        // updateDate(2027, 2, 31) becomes the "2027-03-31" that is later looked for in
        // additionalInfo.
        edit._tInfoList.getAdapter().getView(0, null, edit._tInfoList).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 2, 31);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 1 opens the remarks editor for a result. Its result is delivered back by hand at
        // receiveResult, because Robolectric does not route it.
        edit._tInfoList.getAdapter().getView(1, null, edit._tInfoList).performClick();
        Intent toInfo = shadowOf(edit).getNextStartedActivity();
        ActivityController<KoszykPozInfoEdycjaActivity> info = Robolectric.buildActivity(KoszykPozInfoEdycjaActivity.class, toInfo).setup();
        info.get().commentInput.setText("pilne");
        info.get().findViewById(R.id.button_Zapisz).performClick();
        shadowOf(edit).receiveResult(toInfo, shadowOf(info.get()).getResultCode(), shadowOf(info.get()).getResultIntent());
        // Adding the line stores it together with the date and the "pilne" remark collected above.
        edit.findViewById(R.id.btn_dodaj_lokalizacje).performClick();
        assertEquals(Integer.valueOf(7), db.getSheetWithItems(basketId).userId);
        assertEquals(2, db.queryBasketItems(basketId, null, null, null, false, false, null).getCount());
        DocumentPosition milk = db.queryBasketItems(basketId, null, "101", null, false, false, null).getFirst();
        DocumentPosition bread = db.queryBasketItems(basketId, null, "102", null, false, false, null).getFirst();
        assertEquals(0, new BigDecimal("2").compareTo(milk.quantity));
        assertTrue(bread.additionalInfo, bread.additionalInfo.contains("pilne") && bread.additionalInfo.contains("2027-03-31"));
        assertEquals(0, new BigDecimal("2").compareTo(bread.quantity));

        // Refreshes and redraws the basket list so that row 0 exists for the context-menu "send"
        // action.
        baskets.refreshList();
        TestSupport.waitFor(() -> baskets.listFragment.listView.getCount() > 0);
        TestSupport.draw(baskets);
        baskets.onContextItemSelected(CustomerOrdersTest.onRow(R.id.sendDocument, 0));
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("Tak"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmYesBtn).performClick();
        // Waits until the basket is gone from queryBaskets(null, Boolean.FALSE), the list the sent
        // basket leaves.
        assertTrue(TestSupport.waitFor(() -> db.queryBaskets(null, Boolean.FALSE).getCount() == 0));
        String shown = TestSupport.dialogTexts().toString(); // sent for warehouse MG, which holds the milk and the bread
        assertTrue(shown, shown.contains("Wys\u0142ano koszyk.") && !shown.contains("Brak towaru"));

        // The barcode is read from the stored sheet after sending. It is the key the verification
        // screen fetches the basket by.
        String barcode = db.getSheetWithItems(basketId).barcode;
        baskets.onOptionsItemSelected(new RoboMenuItem(R.id.mi_weryfikacja_koszyka));
        ActivityKoszykiTowaroweWeryfikacjaPozycje verify = Robolectric.buildActivity(ActivityKoszykiTowaroweWeryfikacjaPozycje.class, shadowOf(baskets).getNextStartedActivity()).setup().get();
        verify.onScanned(3, barcode);
        assertTrue(TestSupport.waitFor(() -> verify.basket != null));
        BasketLine sent = verify.basket.lines[0];
        assertEquals("101", sent.code);
        assertEquals(0, new BigDecimal("2").compareTo(sent.quantity));
        TestSupport.draw(verify);
        // Asks for row 1's view while passing row 0's view as the one to reuse, so the tag check
        // proves that a recycled row gets the new line's id.
        View recycled = verify.basketAdapter.getView(1, verify.basketAdapter.getView(0, null, verify.listFragment.listView), verify.listFragment.listView);
        assertEquals(verify.basket.lines[1].positionId, recycled.getTag(R.id.weryf_dok_poz_id)); // a row view the list reuses for another line carries that line's id
        RoboMenu options = new RoboMenu(verify); // the check's menus offer only what it handles
        verify.onCreateOptionsMenu(options);
        // Collects every options-menu title in order and compares the whole list, so any extra or
        // missing item fails.
        assertEquals(java.util.List.of("Skanuj kod kreskowy", "Drukuj koszyki", "Szukaj po kodzie koszyka"), java.util.stream.IntStream.range(0, options.size()).mapToObj(i -> options.getItem(i).getTitle().toString()).toList());
        verify.listFragment.listView.showContextMenuForChild(verify.listFragment.listView.getChildAt(0));
        assertEquals(java.util.List.of("Zmień ilość", "Karta towaru"), TestSupport.dialogTexts());

        verify.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_list_entry_change_quantity, 0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edTxtIlosc)).setText("3");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvZastosujIlosc).performClick();
        // The changed quantity of 3 must appear in the list as "3 szt".
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(verify.listFragment.listView).contains("3 szt")));
        verify.onOptionsItemSelected(new RoboMenuItem(R.id.mi_szukaj_po_kodzie_koszyka));
        // Searching by basket code reloads the basket, so lines[0] becomes a new object rather
        // than the one captured as sent, and it carries the quantity 3.
        assertTrue(TestSupport.waitFor(() -> verify.basket.lines[0] != sent));
        assertEquals(0, new BigDecimal("3").compareTo(verify.basket.lines[0].quantity));

        // Selects the JPOS printer over WiFi with the logical name SPP-R200. The print output is
        // then read from printer-out/SPP-R200.txt.
        app.putStringPref(R.string.printer_settings_preferred_printer, "Bixolon JPOS");
        app.putStringPref(R.string.printer_settings_preferred_connection_type, "WiFi");
        app.putStringPref(R.string.pref_bixolon_jpos_printer_key, "{\"logicalName\":\"SPP-R200\"}");
        verify.onOptionsItemSelected(new RoboMenuItem(R.id.mi_drukuj_koszyki));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        String printed = new String(Files.readAllBytes(new File(app.getFilesDir(), "printer-out/SPP-R200.txt").toPath()), StandardCharsets.UTF_8);
        // The print must carry the milk's name and the quantity changed to 3.
        assertTrue(printed, printed.contains("Mleko UHT 2% 1 l") && printed.contains("ilość: 3"));
    }

    @Test
    public void anExtraInfoLeftWithBackKeepsTheLine() throws Exception {
        ActivityKoszykiTowaroweDokumenty baskets = openBaskets();
        int basketId = newBasket(baskets);
        ActivityKoszykiTowarowePozycje positions = Robolectric.buildActivity(ActivityKoszykiTowarowePozycje.class, shadowOf(baskets).getNextStartedActivity()).setup().get();
        positions.addNewItem();
        ActivityKoszykiTowarowePozycjaEdit edit = Robolectric.buildActivity(ActivityKoszykiTowarowePozycjaEdit.class, shadowOf(positions).getNextStartedActivity()).setup().get();
        edit.onScanned(3, "5900000101026");
        TestSupport.draw(edit);
        // The remarks editor opened and left with Back, then the line added.
        edit._tInfoList.getAdapter().getView(1, null, edit._tInfoList).performClick();
        Intent toInfo = shadowOf(edit).getNextStartedActivity();
        ActivityController<KoszykPozInfoEdycjaActivity> info = Robolectric.buildActivity(KoszykPozInfoEdycjaActivity.class, toInfo).setup();
        // Back leaves the remarks editor, and its result code and intent are still handed to the
        // editor. The line must be added anyway, so exactly one line for goods 102 exists.
        info.get().onBackPressed();
        shadowOf(edit).receiveResult(toInfo, shadowOf(info.get()).getResultCode(), shadowOf(info.get()).getResultIntent());
        edit.findViewById(R.id.btn_dodaj_lokalizacje).performClick();
        assertEquals(1, AplikacjaIMag.instance.database.queryBasketItems(basketId, null, "102", null, false, false, null).getCount());
    }

    @Test
    public void anUnknownBasketBarcodeShowsNoBasket() throws Exception {
        ActivityKoszykiTowaroweDokumenty baskets = openBaskets();
        baskets.onOptionsItemSelected(new RoboMenuItem(R.id.mi_weryfikacja_koszyka));
        ActivityKoszykiTowaroweWeryfikacjaPozycje verify = Robolectric.buildActivity(ActivityKoszykiTowaroweWeryfikacjaPozycje.class, shadowOf(baskets).getNextStartedActivity()).setup().get();
        // "KT999999" names no basket on the server. The screen shows "Not Found" and keeps basket
        // null.
        verify.onScanned(3, "KT999999");
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().contains("Not Found")));
        assertNull(verify.basket);
    }
}
