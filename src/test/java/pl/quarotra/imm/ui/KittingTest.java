/*
 * Drives the kit assembly and disassembly screens under Robolectric and checks the outcome in the
 * local repository and in server stock. Each test first logs in with dictionaries and then builds
 * the activities itself: the list starts an editor for a result, the test builds that editor from
 * the captured intent, and hands the editor's result back to the list by hand before waiting for
 * the record's sent flag. The two refusal tests save with a missing field and check the toast,
 * that the editor stays open and that the KOMPLETACJE table has no rows.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.WarehouseRepository;

/** The seed's breakfast set (105 = 101 + 102 + 103) assembled in warehouse 1 and one taken apart, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class KittingTest {

    @Test
    public void aKitIsAssembledAndOneTakenApartOnTheStandIn() throws Exception {
        // The returned repository is kept so the test can later poll each saved record's sent
        // flag.
        WarehouseRepository db = WarehouseDocumentsTest.loginWithDictionaries();
        // Baselines are read before anything changes, so the asserts compare differences: with 4
        // kits and 9 milk at the start, assembling one kit should give 5 and 8, and taking it
        // apart should bring back 4 and 9.
        BigDecimal kits = WarehouseDocumentsTest.stock("105", "1"), milk = WarehouseDocumentsTest.stock("101", "1");
        ActivityKompletacjeDekompletacje list = Robolectric.buildActivity(ActivityKompletacjeDekompletacje.class).setup().get();
        ShadowActivity shadow = shadowOf(list);

        // The reset action starts the assembly editor for a result; Robolectric only records the
        // intent, so the editor is built from it on the next line.
        list.onMenuReset();
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        ActivityKompletacja kit = Robolectric.buildActivity(ActivityKompletacja.class, open.intent).setup().get();
        // A dialog opens together with the editor and is dismissed with its cancel button before
        // any field is set.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("Wybierz magazyn składników", kit.findViewById(R.id.btnKasujMag).getContentDescription());
        assertEquals("Wybierz magazyn kompletów", kit.findViewById(R.id.btnKasujMagKomp).getContentDescription());
        kit.findViewById(R.id.btnKasujMag).performClick();
        // The first row of the picker list is chosen, here for the components' warehouse and two
        // lines below for the kits' warehouse.
        WarehouseDocumentsTest.pick(R.id.list_wybor, 0);
        kit.findViewById(R.id.btnKasujMagKomp).performClick();
        WarehouseDocumentsTest.pick(R.id.list_wybor, 0);
        // Scanning the kit's barcode selects goods 105, which fills in the name shown below.
        kit.onScanned(2, "5900000105017");
        assertEquals("105", kit.product.itemId);
        assertEquals("Zestaw \u015bniadaniowy", kit.productName.getText().toString());
        assertEquals("Jednostki transportowe", kit.parametryJednostJedn.getText().toString()); // the toggle's word, not ON/OFF
        kit.qty.setText("1");
        kit.findViewById(R.id.btnZapiszKompletacja).performClick();
        assertTrue(kit.isFinishing());
        // The editor returns the saved record's id in its result; 0 would come back if the extra
        // were absent.
        int kitId = shadowOf(kit).getResultIntent().getIntExtra("KOMPLETACJA_ID", 0);
        // The result is delivered to the list by hand, and only after that does the test wait for
        // the record to be marked as sent.
        shadow.receiveResult(open.intent, Activity.RESULT_OK, shadowOf(kit).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> db.KompletacjaItem(kitId).CZY_WYSLANO_DO_IHURT));
        assertEquals(0, kits.add(BigDecimal.ONE).compareTo(WarehouseDocumentsTest.stock("105", "1")));
        assertEquals(0, milk.subtract(BigDecimal.ONE).compareTo(WarehouseDocumentsTest.stock("101", "1")));
        list.kompletacjaTab.performClick(); // the list shows the new kit
        TestSupport.draw(list);
        // Exactly one row is drawn on the assembly tab, the kit saved above.
        assertEquals(1, list.listFragment.listView.getChildCount());
        assertFalse(TestSupport.texts(list.getWindow().getDecorView()).contains("Zapisz kompletacj\u0119")); // the kit editor's controls are its own

        list.dekompletacjaTab.performClick();
        list.onMenuReset();
        open = shadow.getNextStartedActivityForResult();
        ActivityDekompletacja apart = Robolectric.buildActivity(ActivityDekompletacja.class, open.intent).setup().get();
        // The disassembly editor opens with a two-button question, and its right-hand button is
        // pressed.
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().containsAll(List.of("Tak", "Nie")));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        assertEquals("Wybierz magazyn kompletów", apart.findViewById(R.id.imageButton_komplet).getContentDescription());
        apart.findViewById(R.id.imageButton_komplet).performClick();
        WarehouseDocumentsTest.pick(R.id.lv_dialog_lista, 0);
        apart.findViewById(R.id.btnWybierzTowar).performClick(); // the kit chosen from the picker of kits
        // The goods picker is started for a result as well, so its chosen row and result are
        // passed back to the disassembly editor by hand.
        ShadowActivity.IntentForResult choose = shadowOf(apart).getNextStartedActivityForResult();
        ActivityWyborTowaru picker = Robolectric.buildActivity(ActivityWyborTowaru.class, choose.intent).setup().get();
        picker.listFragment.listView.performItemClick(null, 0, 0);
        shadowOf(apart).receiveResult(choose.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Zestaw \u015bniadaniowy", apart.productName.getText().toString());
        apart.quantityInput.setText("0.1");
        // The button scales the typed quantity up tenfold: 0.1 becomes 1.000, shown with three
        // decimal places.
        apart.findViewById(R.id.button_ilosc_o_jeden_rzad_wiekszy).performClick();
        assertEquals("1.000", apart.quantityInput.getText().toString());
        apart.findViewById(R.id.button_save_changes).performClick();
        assertTrue(apart.isFinishing());
        int apartId = shadowOf(apart).getResultIntent().getIntExtra("DEKOMPLETACJA_ID", 0);
        shadow.receiveResult(open.intent, Activity.RESULT_OK, shadowOf(apart).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> db.DekompletacjaItem(apartId).CZY_WYSLANO_DO_IHURT));
        // One kit taken apart returns both stocks exactly to the baselines read at the start.
        assertEquals(0, kits.compareTo(WarehouseDocumentsTest.stock("105", "1")));
        assertEquals(0, milk.compareTo(WarehouseDocumentsTest.stock("101", "1")));
        list.dekompletacjaTab.performClick();
        TestSupport.draw(list);
    }

    @Test
    public void aKitWithoutWarehousesAndGoodsIsNotSaved() throws Exception {
        WarehouseRepository db = WarehouseDocumentsTest.loginWithDictionaries();
        ActivityKompletacja kit = Robolectric.buildActivity(ActivityKompletacja.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Nothing is chosen, so a single toast names both the missing components' warehouse and
        // the missing goods.
        kit.findViewById(R.id.btnZapiszKompletacja).performClick();
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains("Magazyn składników nie jest wybrany!") && shown.contains("Towar nie jest wybrany!"));
        assertFalse(kit.isFinishing());
        // No row in KOMPLETACJE proves the refused save stored nothing.
        assertEquals(0, db.database.rawQuery("SELECT 1 FROM KOMPLETACJE", null).getCount());
    }

    @Test
    public void aKitWithoutAQuantityIsNotSaved() throws Exception {
        WarehouseRepository db = WarehouseDocumentsTest.loginWithDictionaries();
        ActivityKompletacja kit = Robolectric.buildActivity(ActivityKompletacja.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        kit.findViewById(R.id.btnKasujMag).performClick();
        WarehouseDocumentsTest.pick(R.id.list_wybor, 0);
        kit.findViewById(R.id.btnKasujMagKomp).performClick();
        WarehouseDocumentsTest.pick(R.id.list_wybor, 0);
        kit.onScanned(2, "5900000105017");
        // Warehouses and goods are set as in the assembly test, so the emptied quantity is the
        // only check left to fail.
        kit.qty.setText("");
        kit.findViewById(R.id.btnZapiszKompletacja).performClick();
        assertEquals("Ilość nie jest wpisana!", ShadowToast.getTextOfLatestToast());
        assertFalse(kit.isFinishing());
        assertEquals(0, db.database.rawQuery("SELECT 1 FROM KOMPLETACJE", null).getCount());
    }
}
