/*
 * Covers two production flows. In the first, a production order is found by search, opened, two of
 * its operations are counted through the row dialog, and the counts are sent; the test then reads
 * them back from the server with a form POST. In the second, a scanned code on the receipts list
 * fills a receipt dialog, and the saved record is read back from the local database. count serves
 * the first test. It must run after the operations list has loaded, because it looks only at rows
 * the list already holds.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.PrzyjecieList;
import unnamed.PrzyjecieZProdukcji;
import unnamed.ProductionOrderOperation;
import unnamed.ProductionReceiptDialog;

/** A production order's operations counted and sent to the stand-in; a receipt from production recorded from a scanned code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class ProductionTest {

    /** Clicks the operation's row and saves the typed count in the dialog it opens. */
    private static void count(ActivityZlecenieProdPozycje ops, int operationId, String quantity) {
        // Rows are walked by position because the list can hold rows other than
        // ProductionOrderOperation. Only the first row whose operationRef equals the id is
        // clicked, and the method returns after saving it. If no row matches, the AssertionError
        // below names the missing id.
        ListView list = ops.listController.listView;
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof ProductionOrderOperation && ((ProductionOrderOperation) row).operationRef == operationId) {
                list.performItemClick(null, i, 0);
                TestSupport.drawDialog();
                Dialog d = ShadowDialog.getLatestDialog();
                assertEquals("", ((EditText) d.findViewById(R.id.et_ilosc_dialog)).getText().toString()); // not counted yet
                ((EditText) d.findViewById(R.id.et_ilosc_dialog)).setText(quantity);
                d.findViewById(R.id.btn_zapisz_dialog).performClick();
                return;
            }
        }
        throw new AssertionError("no operation " + operationId);
    }

    @Test
    public void importedOperationsAreCountedAndSent() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ZLP");
        ActivityZleceniaProdDokumenty orders = Robolectric.buildActivity(ActivityZleceniaProdDokumenty.class).setup().get();
        // A send before any counting must answer "Brak nowych spisów do wysłania". This shows that
        // what the later send delivers comes from the counts made below.
        orders.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_zest_zlec));
        assertTrue(TestSupport.dialogTexts().toString().contains("Brak nowych spisów do wysłania"));
        // The search fills the adapter in the background. Once it is set, the pick dialog is
        // drawn, the "ZP/1/2024" row is ticked through CustomerOrdersTest.tick, and selectButton
        // opens the order.
        orders.searchLists("ZP/1");
        assertTrue(TestSupport.waitFor(() -> orders.adapter != null));
        TestSupport.drawDialog();
        Dialog pick = ShadowDialog.getLatestDialog();
        CustomerOrdersTest.tick(pick.findViewById(R.id.lista), "ZP/1/2024");
        pick.findViewById(R.id.selectButton).performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null));

        Intent open = shadowOf(orders).getNextStartedActivity();
        ActivityZlecenieProdPozycje ops = Robolectric.buildActivity(ActivityZlecenieProdPozycje.class, open).setup().get();
        // At least two rows are awaited because operations 11 and 12 are counted next.
        assertTrue(TestSupport.waitFor(() -> ops.listController.listView.getCount() >= 2));
        TestSupport.draw(ops);
        count(ops, 11, "3");
        count(ops, 12, "2");

        orders.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_zest_zlec));
        // The dialog texts are passed as the assertion message, so a failure shows what the dialog
        // held instead of OK and Anuluj.
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().containsAll(List.of("OK", "Anuluj")));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        AplikacjaIMag app = AplikacjaIMag.instance;
        // Polls until queryProductionOperations with these flags returns no rows, which this test
        // takes as the end of the send.
        assertTrue(TestSupport.waitFor(() -> app.database.queryProductionOperations(null, null, Boolean.TRUE, Boolean.FALSE).getCount() == 0));

        Map<String, BigDecimal> done = new HashMap<>();
        // Reads back the server's operations for order id 1 and maps ID_OPERACJI to
        // ILOSC_WYKONANA. A missing operation leaves null in the map, and the compareTo below then
        // throws.
        for (JsonElement e : JsonParser.parseString(ReceiptVerificationTest.post("produkcja/operacjelista", "ID_ZLECENIA", "1")).getAsJsonArray())
            done.put(e.getAsJsonObject().get("ID_OPERACJI").getAsString(), e.getAsJsonObject().get("ILOSC_WYKONANA").getAsBigDecimal());
        // compareTo is used rather than equals, so 3 and 3.000 match: BigDecimal.equals also
        // compares scale.
        assertEquals(0, new BigDecimal("3").compareTo(done.get("11")));
        assertEquals(0, new BigDecimal("2").compareTo(done.get("12")));
    }

    @Test
    public void aReceiptIsRecordedFromAScannedCode() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "PZP");
        // The goods database is downloaded first so the scanned code can resolve to goods 105.
        MwsMovesTest.downloadGoodsDb();
        ActivityPrzyjecieZProdukcjiDokumenty receipts = Robolectric.buildActivity(ActivityPrzyjecieZProdukcjiDokumenty.class).setup().get();
        // The dialog shows "0042" as the batch for the scanned "…$SN0042", so the "SN" marker is
        // not part of the batch field.
        receipts.onScanned(2, "5900000105017$SN0042");
        TestSupport.drawDialog();
        ProductionReceiptDialog dialog = receipts.scanDialog;
        assertTrue(dialog.isShowing());
        assertEquals("0042", dialog.batchField.getText().toString());

        // OK with no order number is refused with "Brak numeru zlecenia!" and the dialog stays
        // open. After the number and a quantity of 4 are typed, the second OK closes it.
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(TestSupport.dialogTexts().toString().contains("Brak numeru zlecenia!"));
        dialog.orderNumberField.setText("ZP/1/2024");
        dialog.quantityField.setText("4");
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TestSupport.waitFor(() -> receipts.listFragment.listView.getCount() == 1));
        TestSupport.draw(receipts);

        // The stored receipt is read from the first row of the cursor, which is closed before its
        // fields are checked.
        PrzyjecieList stored = AplikacjaIMag.instance.database.query(null, "");
        assertTrue(stored.moveToFirst());
        PrzyjecieZProdukcji r = stored.readPrzyjecie();
        stored.close();
        assertEquals("105", r.ID_TOWARU);
        assertEquals("ZP/1/2024", r.orderNumber);
        assertEquals("0042", r.batchCode);
        assertEquals(0, new BigDecimal("4").compareTo(r.quantity));
        // The row's long-press menu offers only what it handles.
        receipts.listFragment.listView.showContextMenuForChild(receipts.listFragment.listView.getChildAt(0));
        // dialogTexts must equal exactly these two entries in this order, so any extra menu item
        // fails the test.
        assertEquals(List.of("Usuń", "Edytuj"), TestSupport.dialogTexts());
    }
}
