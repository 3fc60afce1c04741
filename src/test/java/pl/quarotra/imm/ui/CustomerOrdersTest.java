package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.LineAdapter;
import unnamed.OrderRecord;

/** A customer order taken from the server stand-in, its lines picked by scanning and the order confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class CustomerOrdersTest {

    /**
     * The menu item carries an AdapterContextMenuInfo for the given position, so
     * onContextItemSelected acts as if that row had been long-pressed. The view is null and the id
     * is 0.
     */
    static RoboMenuItem onRow(int id, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    /** Ticks the row of the dialog list that shows the text. */
    static void tick(ListView list, String text) {
        // Each row is built fresh through the adapter rather than taken from the drawn children,
        // so rows off screen are reached too. Every row whose texts contain the given text is
        // clicked, so a number that several rows contain ticks all of them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestSupport.texts(row).toString().contains(text)) row.performClick();
        }
    }

    /** The customer orders screen on a tab, with the order of that number taken from the stand-in. */
    private static ActivityZamowienieOdOdbiorcyDokumenty takeOrder(boolean external, String number) throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ZOO");
        // MS is the suffix stored in the settings, and pick puts it before each location address
        // it scans.
        AplikacjaIMag.instance.putStringPref(R.string.konf_mws_sufiks_key, "MS");
        ActivityZamowienieOdOdbiorcyDokumenty orders = Robolectric.buildActivity(ActivityZamowienieOdOdbiorcyDokumenty.class).setup().get();
        (external ? orders.externalTab : orders.internalTab).performClick();
        // Loading fetches the orders, and orderAdapter being set shows that the fetch ended and
        // the pick dialog is up.
        orders.onOptionsItemSelected(new RoboMenuItem(R.id.mnuLoad));
        assertTrue(TestSupport.waitFor(() -> orders.orderAdapter != null));
        TestSupport.drawDialog();
        Dialog pick = ShadowDialog.getLatestDialog();
        tick(pick.findViewById(R.id.fieldListView), number);
        // The dialog's cancel button closes it after the tick, and the wait then expects exactly
        // the one order that was taken.
        pick.findViewById(R.id.fieldListCancelButton).performClick();
        assertTrue(TestSupport.waitFor(() -> orders.listFragment.listView.getCount() == 1));
        TestSupport.draw(orders);
        return orders;
    }

    private static ActivityZamowienieOdOdbiorcyPozycje openPositions(ActivityZamowienieOdOdbiorcyDokumenty orders) {
        OrderRecord order = (OrderRecord) orders.listFragment.listView.getItemAtPosition(0);
        // The positions screen finds its order by the ZOO_ID extra alone.
        Intent open = new Intent().putExtra("ZOO_ID", order.orderId);
        ActivityZamowienieOdOdbiorcyPozycje positions = Robolectric.buildActivity(ActivityZamowienieOdOdbiorcyPozycje.class, open).setup().get();
        TestSupport.draw(positions);
        return positions;
    }

    /** The issued-quantity field of the location line with that address. */
    private static EditText issued(ActivityZamowienieOdOdbiorcyPozycjaEdit edit, String address) {
        RecyclerView list = edit.itemList;
        // The RecyclerView makes no child views until it is measured and laid out, so without this
        // the search below finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            LineAdapter.Holder h = (LineAdapter.Holder) list.getChildViewHolder(list.getChildAt(i));
            if (address.equals(h.address.getText().toString())) return h.issued;
        }
        throw new AssertionError("no location line " + address);
    }

    /** Scans the goods on the positions screen, then each location and types what is taken from it, and saves. */
    private static void pick(ActivityZamowienieOdOdbiorcyPozycje positions, String barcode, String... locationsAndQuantities) {
        // Scanning the goods starts the line edit screen, and the test builds that screen from the
        // intent that was started.
        positions.onBarcodeScanned(2, barcode);
        Intent started = shadowOf(positions).getNextStartedActivity();
        ActivityZamowienieOdOdbiorcyPozycjaEdit edit = Robolectric.buildActivity(ActivityZamowienieOdOdbiorcyPozycjaEdit.class, started).setup().get();
        for (int i = 0; i < locationsAndQuantities.length; i += 2) {
            String address = locationsAndQuantities[i];
            // The assertion checks that the scan selected the line with that address before its
            // issued field is filled.
            edit.onScanned(2, "MS" + address);
            assertEquals(address, edit.lineAdapter.items.get(edit.lineAdapter.selectedIndex).adresMws);
            issued(edit, address).setText(locationsAndQuantities[i + 1]);
        }
        TestSupport.draw(edit);
        edit.findViewById(R.id.saveItemButton).performClick();
        // If the save does not go through, the edit screen stays open and the test fails here.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aTakenOrderIsPickedByScanningAndConfirmed() throws Exception {
        ActivityZamowienieOdOdbiorcyDokumenty orders = takeOrder(true, "ZO 7/2024");
        String altKey = ((OrderRecord) orders.listFragment.listView.getItemAtPosition(0)).altKey;
        assertTrue(ReceiptVerificationTest.post("zoo/pobierz", "ALT_ZAM", altKey).contains("STATUS=\"R\""));

        ActivityZamowienieOdOdbiorcyPozycje positions = openPositions(orders);
        pick(positions, "5901234123457", "A-01-01", "7", "A-01-02", "5");
        pick(positions, "5900000104010", "B-01-01", "5.5");

        // The approval acts on row 0 and needs the OK of its message dialog; the order then leaves
        // the list.
        orders.onContextItemSelected(onRow(R.id.mnuApprove, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.messageOkButton).performClick();
        assertTrue(TestSupport.waitFor(() -> orders.listFragment.listView.getCount() == 0));

        String order = ReceiptVerificationTest.post("zoo/pobierz", "ALT_ZAM", altKey);
        // The order must now have status Z and contain ILOSC_ZREAL="12". That number equals 7 + 5,
        // the amounts taken for the first barcode.
        assertTrue(order, order.contains("STATUS=\"Z\"") && order.contains("ILOSC_ZREAL=\"12\""));
        assertTrue(!ReceiptVerificationTest.post("zoo/lista", "TYP_ZAM", "ZEW").contains(altKey));
    }

    @Test
    public void goodsNotOnTheOrderAreReportedAndTheOrderIsCancelled() throws Exception {
        ActivityZamowienieOdOdbiorcyDokumenty orders = takeOrder(false, "ZW 2/2024");
        ActivityZamowienieOdOdbiorcyPozycje positions = openPositions(orders);
        // These goods are not on this order, so the scan shows a message instead of opening the
        // edit screen.
        positions.onBarcodeScanned(2, "5901234123457");
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("Brak pozycji o kodzie 5901234123457"));

        String altKey = ((OrderRecord) orders.listFragment.listView.getItemAtPosition(0)).altKey;
        orders.onContextItemSelected(onRow(R.id.mnuCancel, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.messageOkButton).performClick();
        assertTrue(TestSupport.waitFor(() -> orders.listFragment.listView.getCount() == 0));
        assertTrue(!ReceiptVerificationTest.post("zoo/pobierz", "ALT_ZAM", altKey).contains("STATUS=\"R\""));
    }
}
