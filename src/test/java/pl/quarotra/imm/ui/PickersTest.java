/*
 * Checks that the goods picker and the contractor picker return their choice to the screen that
 * opened them. In the first test goods information starts the goods picker for a result; a
 * keyboard-scanner scan filters it, a click finishes it, and its result is handed back so the
 * information screen loads the goods. searchContractors() builds the contractor picker with a
 * calling activity set, opens its server search dialog from the menu, types a pattern and presses
 * filtruj. One test adds the single contractor found and picks it, the other expects a one-letter
 * pattern to leave the search dialog up.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.BasketItem;
import unnamed.ListEntryAdapter;
import unnamed.ProductRecord;

/** The goods and contractor pickers hand their choice back to the screen that opened them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class PickersTest {

    @Test
    public void goodsScannedInThePickerAndPickedAreShownOnGoodsInformation() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadGoodsDb();
        ActivityTowarInfo info = Robolectric.buildActivity(ActivityTowarInfo.class).setup().get();
        // The button with this id starts the goods picker for a result.
        info.findViewById(R.id.btnTwojeDane).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        ActivityWyborTowaru picker = Robolectric.buildActivity(ActivityWyborTowaru.class, request.intent).setup().get();
        TestSupport.draw(picker);
        ListView goods = picker.listFragment.listView;
        picker.onScanned(1, "5900000101026\n"); // the bread's code from a keyboard scanner, with its terminator
        assertTrue(TestSupport.waitFor(() -> goods.getCount() == 1));
        // Clicking the only row finishes the picker with its result already set.
        goods.performItemClick(null, 0, goods.getItemIdAtPosition(0));
        assertTrue(picker.isFinishing());
        // The chosen goods travel as a ProductRecord extra under the prod_product_record key.
        assertEquals("102", ((ProductRecord) shadowOf(picker).getResultIntent().getSerializableExtra(picker.getString(R.string.prod_product_record))).itemId);
        // Robolectric does not deliver the picker's result, so it is handed to the information
        // screen by hand.
        shadowOf(info).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Goods data loads asynchronously after the result arrives; its presence shows the choice
        // was used.
        assertTrue(TestSupport.waitFor(() -> info.fragmentTowarInfo.towarData != null));
    }

    /** The contractor picker as a screen opens it for a result, its server search dialog filled with the pattern. */
    private static ActivityWyborKontrahenta searchContractors(String pattern) throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        ActivityController<ActivityWyborKontrahenta> c = Robolectric.buildActivity(ActivityWyborKontrahenta.class);
        // The calling activity is set on the shadow before setup, so it is already in place when
        // the picker is created.
        shadowOf(c.get()).setCallingActivity(new ComponentName(AplikacjaIMag.instance, ActivityDokMagInformacjeDodatkoweEdit.class));
        ActivityWyborKontrahenta picker = c.setup().get();
        // This menu item opens the server search dialog.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.mni_menu_exp_kontrahent));
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.kontrahent).setText(pattern);
        ShadowDialog.getLatestDialog().findViewById(R.id.filtruj).performClick();
        return picker;
    }

    @Test
    public void aContractorFoundOnTheServerIsAddedAndChosen() throws Exception {
        ActivityWyborKontrahenta picker = searchContractors("mlecz");
        // The results list appears in a newer dialog once the server answers, so its view is
        // polled for.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.kontrahenciList) != null));
        TestSupport.drawDialog();
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.kontrahenciList);
        // The pattern "mlecz" matches exactly one contractor on the server.
        assertEquals(1, found.getCount());
        ((ListEntryAdapter) found.getAdapter()).getView(0, null, found).performClick();
        // Closing the results dialog returns to the picker, whose local list is expected to fill
        // with the added contractor.
        ShadowDialog.getLatestDialog().findViewById(R.id.zamknij).performClick();
        ListView local = picker.listFragment.listView;
        assertTrue(TestSupport.waitFor(() -> local.getCount() > 0));
        TestSupport.draw(picker);
        local.performItemClick(null, 0, local.getItemIdAtPosition(0));
        // The result carries the contractor as a BasketItem under the WYBRANY_KONTRAHENT key.
        BasketItem chosen = (BasketItem) shadowOf(picker).getResultIntent().getSerializableExtra(picker.getString(R.string.WYBRANY_KONTRAHENT));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Mleczarnia \u0141\u0105ka S.A.", chosen.name);
    }

    @Test
    public void aOneLetterSearchIsNotSent() throws Exception {
        // A single letter is the shortest pattern; the search dialog stays open with its filtruj
        // button, so no results dialog replaced it.
        searchContractors("m");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.filtruj) != null);
    }
}
