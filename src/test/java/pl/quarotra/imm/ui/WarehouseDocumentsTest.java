/*
 * Runs three document flows on the warehouse documents screen after a full login. The first
 * receives a batch into warehouse 1 with a batch code, a location and a driver field. The second
 * moves two units from warehouse 1 to warehouse 2. The third makes a receipt with no lines, which
 * can be neither approved nor sent. loginWithDictionaries prepares the local database, newReceipt
 * and pick build a document through its screens, and approveAndSend runs the list's context menu.
 * stock reads the server's quantity before and after each send, so the tests check the change
 * rather than an absolute amount.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonParser;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.WarehouseDocumentPosition;
import unnamed.DocumentPositionCursor;
import unnamed.WarehouseRepository;

/** A batch received into a warehouse and a move between two warehouses, sent to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class WarehouseDocumentsTest {

    /** Logs in, takes the goods database, then the dictionaries as the main menu's "import" does (warehouses, document types, settings, default supplier, information types). */
    static WarehouseRepository loginWithDictionaries() throws Exception {
        // get() takes the main activity from the controller TestSupport.login returns.
        ActivityMain main = TestSupport.login("jan", "jan123").get();
        shadowOf(main).clearNextStartedActivities(); // the wizard's start, already taken by TestSupport.login
        // A device has an ANDROID_ID (the document number format reads it); Robolectric has none.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // The goods database is loaded before the dictionaries, and both are in place before any
        // document screen opens.
        MwsMovesTest.downloadGoodsDb();
        importDictionaries(main);
        WarehouseRepository db = AplikacjaIMag.instance.database;
        // The import runs in the background, so all four lookups are polled together: three
        // warehouses, contractor "1", the KOD_KRESKOWY_PARTII_GUID setting, and at least one
        // information type. While any of them is missing the wait goes on, until waitFor gives up
        // and the assertion fails.
        assertTrue(TestSupport.waitFor(() -> db.queryMagazyny(null, null).getCount() == 3 && db.KontrahentItem("1") != null
                && db.getKonfig("KOD_KRESKOWY_PARTII_GUID") != null && !db.getInfoTypes(null, null).isEmpty()));
        return db;
    }

    /** The main menu's "import", confirmed: warehouses, document types, settings, information and person types. */
    static void importDictionaries(ActivityMain main) {
        // The menu item only asks for confirmation. Nothing is imported until btn_confirm in that
        // dialog is clicked.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_import_slowniki));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** The stand-in's stock of a good in a warehouse (towary/towarstanymag). */
    static BigDecimal stock(String goodsId, String warehouse) throws Exception {
        // The JSON is built by joining strings, so the ids go in as given without escaping: "101"
        // and "1" give {"ID_TOWARU":"101","MAGAZYNY":"1"}. It is sent as the form field parametry,
        // and the ILOSC of the first STANY_MAG entry is returned. An empty array makes get(0)
        // throw.
        String p = "{\"ID_TOWARU\":\"" + goodsId + "\",\"MAGAZYNY\":\"" + warehouse + "\"}";
        return JsonParser.parseString(ReceiptVerificationTest.post("towary/towarstanymag", "parametry", p)).getAsJsonObject()
                .getAsJsonArray("STANY_MAG").get(0).getAsJsonObject().get("ILOSC").getAsBigDecimal();
    }

    /** Picks a row of the warehouse list in the dialog shown last (warehouses are listed by id: 1, 2, 3). */
    static void pick(int listId, int row) {
        TestSupport.drawDialog();
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // The list's item listener is called directly with row as both position and id. This skips
        // view clicks, so no row view has to exist, and the null view is passed on to the
        // listener.
        list.getOnItemClickListener().onItemClick(list, null, row, row);
    }

    /** "+" on the P tab: a new receipt into warehouse 1 from the default supplier; with goods, their barcode and quantity. */
    private static int newReceipt(ActivityDokMagDokumenty list, String barcode, String quantity) {
        // onMenuReset acts as the "+" button of the current tab; on the default tab it starts the
        // receipt screen.
        list.onMenuReset();
        ActivityPrzyjeciePartiiNaMagazyn receipt = Robolectric.buildActivity(ActivityPrzyjeciePartiiNaMagazyn.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // After yes in the first dialog, the receipt holds the default supplier "1", as asserted
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yesButton).performClick();
        assertEquals("1", receipt.supplier.id);
        assertEquals("Wybierz magazyn docelowy", receipt.findViewById(R.id.przesuniecie_miedzy_partiami_wybierz_docelowy).getContentDescription());
        receipt.findViewById(R.id.przesuniecie_miedzy_partiami_wybierz_docelowy).performClick();
        pick(R.id.lv_dialog_lista, 0);
        // A null barcode adds no goods, which gives the empty document that
        // aDocumentWithoutLinesIsNeitherApprovedNorSent needs.
        if (barcode != null) {
            receipt.searchInput.setText(barcode);
            // Setting the search text alone must select the goods; no search button is pressed.
            assertNotNull(receipt.selectedItem);
            receipt.quantityInput.setText(quantity);
        }
        // skanuj05 saves the document and opens its lines screen. The new document's id is read
        // from the DM_ID extra, and 0 comes back if the extra is absent.
        receipt.findViewById(R.id.skanuj05).performClick();
        Intent lines = shadowOf(receipt).getNextStartedActivity();
        assertEquals(ActivityDokMagPozycje.class.getName(), lines.getComponent().getClassName());
        return lines.getIntExtra("DM_ID", 0);
    }

    /** Approves and sends the first document of the list, as its context menu does. */
    private static void approveAndSend(ActivityDokMagDokumenty list, WarehouseRepository db, int dmId) throws Exception {
        // The list is refreshed and drawn so the context items, aimed at row 0, meet the document
        // just made.
        list.refreshList();
        TestSupport.draw(list);
        list.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_dm_set_approved, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionOk).performClick();
        // Approval is checked before sending. The send then runs in the background until sent is
        // set, and note holds the server's reply, which must begin with "Dodano dokument".
        assertTrue(db.getDokMag(dmId).isApproved());
        list.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_dm_send, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionOk).performClick();
        assertTrue(TestSupport.waitFor(() -> db.getDokMag(dmId).sent));
        String reply = db.getDokMag(dmId).note;
        assertTrue(reply, reply.startsWith("Dodano dokument"));
    }

    @Test
    public void aBatchReceivedWithItsInformationIsSentAndRaisesTheStock() throws Exception {
        WarehouseRepository db = loginWithDictionaries();
        // Read before the receipt, so the assertion at the end checks a rise of exactly 5.
        BigDecimal before = stock("101", "1");
        ActivityDokMagDokumenty list = Robolectric.buildActivity(ActivityDokMagDokumenty.class).setup().get();
        int dmId = newReceipt(list, "5901234123457", "5");
        // newReceipt must have stored one line for goods 101 with quantity 5.
        DocumentPositionCursor lines = db.loadDokMagPozList(dmId, null, null);
        assertTrue(lines.moveToFirst());
        WarehouseDocumentPosition line = lines.getProduct();
        assertEquals("101", line.productId);
        assertEquals(0, new BigDecimal("5").compareTo(line.quantity));

        // The lines screen is opened from an intent holding only DM_ID.
        Intent open = new Intent().putExtra("DM_ID", dmId);
        ActivityDokMagPozycje positions = Robolectric.buildActivity(ActivityDokMagPozycje.class, open).setup().get();
        TestSupport.draw(positions);
        assertTrue(TestSupport.texts(positions.getWindow().getDecorView()).contains("Nowa pozycja"));
        positions.openEditPosition(line);
        ActivityDokMagPozycjaEdit edit = Robolectric.buildActivity(ActivityDokMagPozycjaEdit.class, shadowOf(positions).getNextStartedActivity()).setup().get();
        // The scanned PRT0001 becomes the line's batch value. It is checked below in
        // DOK_MAG_POZ_INF under information type '3' for this line's id.
        edit.onScanned(2, "PRT0001");
        TestSupport.draw(edit);
        edit.locationSearch.setText("A-01-01");
        edit.quantitySearch.setText("5");
        edit.findViewById(R.id.tv_akcja_skanuj).performClick();
        edit.findViewById(R.id.btn_dodaj_tekst).performClick();
        assertTrue(edit.isFinishing());
        Cursor batch = db.database.rawQuery("SELECT DMPOZINF_WARTOSC_TEKST FROM DOK_MAG_POZ_INF WHERE DMPOZ_ID = ? AND ID_TYPU_INF_POZ_PRZ = '3'", new String[]{"" + line.id});
        assertTrue(batch.moveToFirst());
        assertEquals("PRT0001", batch.getString(0));
        // After location A-01-01 is added, the line's quantity stays 5.
        assertEquals(0, new BigDecimal("5").compareTo(db.loadDocument(line.id).quantity));

        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_info_dod));
        ActivityDokMagInformacjeDodatkoweEdit info = Robolectric.buildActivity(ActivityDokMagInformacjeDodatkoweEdit.class, shadowOf(positions).getNextStartedActivity()).setup().get();
        Spinner driver = null;
        TestSupport.draw(info);
        ViewGroup fields = info.fieldsContainer;
        // driver ends as the last Spinner among the generated fields. If there is none it stays
        // null, and the next line throws NullPointerException.
        for (int i = 0; i < fields.getChildCount(); i++) if (fields.getChildAt(i) instanceof Spinner) driver = (Spinner) fields.getChildAt(i);
        // The listener is called directly with position 1. The text stored under ID_INFORMACJI_POW
        // '1' must then be "Numer rejestracyjny pojazdu".
        driver.getOnItemSelectedListener().onItemSelected(driver, null, 1, 1);
        info.findViewById(R.id.btDmpOk).performClick();
        Cursor filled = db.database.rawQuery("SELECT DMINF_WARTOSC_TEKST FROM DOK_MAG_INF WHERE DM_ID = ? AND ID_INFORMACJI_POW = '1'", new String[]{"" + dmId});
        assertTrue(filled.moveToFirst());
        assertEquals("Numer rejestracyjny pojazdu", filled.getString(0));

        approveAndSend(list, db, dmId);
        // The server's stock of goods 101 in warehouse 1 rose by exactly the 5 received.
        assertEquals(0, before.add(new BigDecimal("5")).compareTo(stock("101", "1")));
    }

    @Test
    public void aMoveOfTwoUnitsIsSentAndSeenInBothWarehouses() throws Exception {
        WarehouseRepository db = loginWithDictionaries();
        BigDecimal from = stock("102", "1"), to = stock("102", "2");
        ActivityDokMagDokumenty list = Robolectric.buildActivity(ActivityDokMagDokumenty.class).setup().get();
        // The transfer tab is chosen first, so the following onMenuReset opens the move screen
        // instead of a receipt.
        list.transferTab.performClick();
        list.onMenuReset();
        ActivityPrzesunieciePartiiMiedzyMagazynami move = Robolectric.buildActivity(ActivityPrzesunieciePartiiMiedzyMagazynami.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Both pickers use pick_source_batch_listView. Row 0 becomes source warehouse 1 and row 1
        // target warehouse 2, as asserted next.
        move.fromPickButton.performClick();
        pick(R.id.pick_source_batch_listView, 0);
        move.toPickButton.performClick();
        pick(R.id.pick_source_batch_listView, 1);
        assertEquals("1", move.sourceWarehouse.id);
        assertEquals("2", move.targetWarehouse.id);
        // The scanned code must select goods; the stock checks below are for goods 102.
        move.onScanned(2, "5900000101026");
        assertNotNull(move.selectedItem);
        move.quantityInput.setText("2");
        move.findViewById(R.id.skanuj05).performClick();
        int dmId = shadowOf(move).getNextStartedActivity().getIntExtra("DM_ID", 0);
        // CZY_PRZESUNIECIE marks the saved document as a move.
        assertTrue(db.getDokMag(dmId).CZY_PRZESUNIECIE);

        approveAndSend(list, db, dmId);
        // The source falls by 2 and the target rises by 2, so nothing is lost or doubled in the
        // move.
        assertEquals(0, from.subtract(new BigDecimal("2")).compareTo(stock("102", "1")));
        assertEquals(0, to.add(new BigDecimal("2")).compareTo(stock("102", "2")));
    }

    @Test
    public void aDocumentWithoutLinesIsNeitherApprovedNorSent() throws Exception {
        WarehouseRepository db = loginWithDictionaries();
        ActivityDokMagDokumenty list = Robolectric.buildActivity(ActivityDokMagDokumenty.class).setup().get();
        // Without goods the receipt is saved with no lines.
        int dmId = newReceipt(list, null, null);
        list.refreshList();
        list.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_dm_set_approved, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionOk).performClick();
        String shown = TestSupport.dialogTexts().toString();
        // Approval is refused with "Dokument nie ma pozycji". The send is then refused by a toast
        // because the document is not approved, and both flags stay false.
        assertTrue(shown, shown.contains("Dokument nie ma pozycji"));
        list.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_dm_send, 0));
        assertEquals("Dokument nie jest zatwierdzony!", ShadowToast.getTextOfLatestToast());
        assertFalse(db.getDokMag(dmId).isApproved());
        assertFalse(db.getDokMag(dmId).sent);
    }
}
