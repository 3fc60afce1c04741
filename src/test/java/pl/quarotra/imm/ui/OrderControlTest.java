/*
 * Checks taking, counting, sending and cancelling orders on the order control screens in ISklep
 * mode. Each order is taken from the add menu item: a confirmation dialog, then a list dialog of
 * waiting orders, then a "Zakończono pobieranie zamówienia" dialog. Positions are counted in
 * ZamowieniePozycjaEdycjaActivity, reached by a DataWedge broadcast, a camera result or a tap, and
 * the editor enforces each line's quantity range. A long press on an order row then sends it after
 * control or cancels its control. Finally the stock and the list of orders waiting for control are
 * read back from the test server. The small helpers find the latest dialog, an order's row by its
 * server id, and the started editor.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.ListView;

import java.math.BigDecimal;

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
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;

/** In ISklep mode the ZAM tile opens the order control; two orders are taken, one counted (by scan, camera and tap)
 * and sent after control from its row's long-press menu, the other cancelled from its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class OrderControlTest {

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The row of the orders list that shows the order of that server id. */
    private static int row(ListView list, String serverId) {
        // Matches the order's ZAM_ID_ZEWN against the server id; -1 when it is not listed, which
        // the wait after cancelling relies on.
        for (int i = 0; i < list.getCount(); i++) if (serverId.equals(((Zamowienie) list.getItemAtPosition(i)).ZAM_ID_ZEWN)) return i;
        return -1;
    }

    private static ZamowieniePozycjaEdycjaActivity editor(Activity from) {
        // Takes the intent that from last started for a result and removes it, so each call
        // consumes one editor start.
        ZamowieniePozycjaEdycjaActivity editor = Robolectric.buildActivity(ZamowieniePozycjaEdycjaActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.draw(editor);
        return editor;
    }

    @Test
    public void okWithNoOrderChosenTakesNoneAgain() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ZAM");
        // The mode preference is set before ActivityMain is built, because the main screen decides
        // from it which tiles to show.
        AplikacjaIMag.instance.putStringPref(R.string.config_local_systemTypeSection, "ISklep");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GoodsDatabaseTest.tile(main.findViewById(R.id.tile_list), "Zamówienia").performClick();
        ZamowieniaListaActivityDokumenty orders = Robolectric.buildActivity(ZamowieniaListaActivityDokumenty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int take = 0; take < 2; take++) { // the first order is taken; then the choice opens again and OK is pressed with none chosen
            orders.onOptionsItemSelected(new RoboMenuItem(R.id.mi_base_activity_dokumenty_add));
            // The first dialog is a confirmation; the list of orders to take only arrives after
            // it, hence the wait for a list view.
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestSupport.waitFor(() -> latest().getListView() != null));
            TestSupport.drawDialog();
            AlertDialog choice = latest();
            if (take == 0) TestSupport.tap(choice.getListView(), 0);
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Running the main looper's queued work lets any dialog that OK would bring up appear
            // before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // The choice dialog is still the latest one, so OK with nothing chosen brought up no
            // result dialog.
            if (take == 1) assertSame("no order is taken", choice, latest());
            else {
                // On the first pass the title "Zakończono pobieranie zamówienia" marks the order
                // as taken; its OK is pressed to clear it before the second pass.
                assertTrue(TestSupport.waitFor(() -> "Zakończono pobieranie zamówienia".equals(String.valueOf(shadowOf(latest()).getTitle()))));
                latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
    }

    @Test
    public void ordersAreTakenCountedSentAndCancelled() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ZAM");
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putStringPref(R.string.config_local_systemTypeSection, "ISklep");
        MwsMovesTest.downloadGoodsDb();
        // Stock of goods 101 and 102 in warehouse 1 before control, to compare with after sending.
        BigDecimal milk = WarehouseDocumentsTest.stock("101", "1"), bread = WarehouseDocumentsTest.stock("102", "1");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GoodsDatabaseTest.tile(main.findViewById(R.id.tile_list), "Zamówienia").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZamowieniaListaActivityDokumenty.class.getName(), started.getComponent().getClassName());
        ZamowieniaListaActivityDokumenty orders = Robolectric.buildActivity(ZamowieniaListaActivityDokumenty.class, started).setup().get();

        // Both orders waiting for control are taken.
        for (String name : new String[]{"Paczka 1/05", "Paczka 2/05"}) {
            orders.onOptionsItemSelected(new RoboMenuItem(R.id.mi_base_activity_dokumenty_add));
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestSupport.waitFor(() -> latest().getListView() != null));
            TestSupport.drawDialog();
            ListView choice = latest().getListView();
            for (int i = 0; i < choice.getAdapter().getCount(); i++)
                if (choice.getAdapter().getItem(i).toString().startsWith(name)) choice.performItemClick(choice.getAdapter().getView(i, null, choice), i, i);
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestSupport.waitFor(() -> "Zakończono pobieranie zamówienia".equals(String.valueOf(shadowOf(latest()).getTitle()))));
            latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ListView list = orders.findViewById(android.R.id.list);
        assertTrue(TestSupport.waitFor(() -> list.getCount() == 2));
        // A freshly taken order is listed with status PP.
        assertEquals("PP", ((Zamowienie) list.getItemAtPosition(row(list, "1"))).ZAM_STATUS);

        // Paczka 1/05 is opened by a tap; its milk (6 szt) is counted by a scan, which opens the line's editor.
        TestSupport.tap(list, row(list, "1"));
        ZamowieniePozycjeListaActivityPozycje positions = Robolectric.buildActivity(ZamowieniePozycjeListaActivityPozycje.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("Pozycje zamówienia", positions.getTitle().toString());
        ListView lines = positions.findViewById(android.R.id.list);
        assertEquals(2, lines.getCount());
        TestSupport.draw(positions);
        // The scan arrives as the DataWedge broadcast the screen listens for; idling the looper
        // delivers it, and it opens the line's editor.
        positions.sendBroadcast(new Intent("com.symbol.datawedge.DWDEMO").putExtra("com.symbol.datawedge.data_string", "5901234123457"));
        shadowOf(Looper.getMainLooper()).idle();
        ZamowieniePozycjaEdycjaActivity edit = editor(positions);
        edit.ed_ilosc_po_kontroli.setText("7"); // 1 over 6 (range +10%) is a change of 16.67%, not a rounded 17%
        // Worked numbers: 7 against 6 is 1/6, shown as 16.67%; the range allows +10%, so the
        // excess is 16.67 - 10 = 6.67%.
        assertEquals("Uwaga. Zmiana ilości o 16.67%. Przekroczenie o 6.67%", edit.tv_uwaga_przekroczone_widelki.getText().toString());
        edit.ed_ilosc_po_kontroli.setText("6");
        // With 6, exactly the ordered quantity, OK is accepted and the editor finishes.
        edit.btn_ok.performClick();
        assertTrue(edit.isFinishing());
        // The milk line's control time, which goes out with the control, reads back with its time of day.
        for (ZamowieniePoz p : app.getDBRoboczaLokalna2().ZamowienieFullItem(((Zamowienie) list.getItemAtPosition(row(list, "1"))).ZAM_ID).LISTA_POZYCJI)
            if ("101".equals(p.ID_TOWARU)) assertEquals(DatabaseUtils.stringForQuery(app.getDBRoboczaLokalna2().getWritableDatabase(),
                    "select KONTROLA_DTU from ZAMOWIENIA_POZ where ZAM_POZ_ID=?", new String[]{String.valueOf(p.ZAM_POZ_ID)}), Tools.dateTimeToString(p.KONTROLA_DTU));

        // Bread (4 szt, range -30/+10%): the camera counts one piece, then a tap opens the editor, where 2 (-50%) is refused and 3 accepted.
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_skanuj_kk_aparatem));
        // The camera scan is simulated by answering its request with RESULT_OK and the code in
        // SCAN_RESULT; it counts one piece of bread.
        shadowOf(positions).receiveResult(shadowOf(positions).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "5900000101026"));
        // The bread is the second line of the order.
        TestSupport.tap(lines, 1);
        edit = editor(positions);
        // The editor starts from the one piece the camera counted.
        assertEquals("1", edit.ed_ilosc_po_kontroli.getText().toString());
        // Worked numbers: 2 of 4 is -50%, below the -30% floor, so OK shows "Przekroczenie
        // widełek" and the editor stays open.
        edit.ed_ilosc_po_kontroli.setText("2");
        edit.btn_ok.performClick();
        assertTrue(TestSupport.dialogTexts().toString().contains("Przekroczenie widełek"));
        // 3 of 4 is -25%, inside -30/+10%, so this OK closes the editor.
        edit.ed_ilosc_po_kontroli.setText("3");
        edit.btn_ok.performClick();
        assertTrue(edit.isFinishing());

        // Its row's long-press menu sends it after control; the other one's cancels the control.
        TestSupport.longPress(list, row(list, "1"), R.id.mi_zamowienie_po_kontroli_wyslij);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "Wysyłanie zamówienia" dialog appears once sending has run; its OK dismisses it.
        assertTrue(TestSupport.waitFor(() -> "Wysyłanie zamówienia".equals(String.valueOf(shadowOf(latest()).getTitle()))));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.longPress(list, row(list, "2"), R.id.mi_zamowienie_anuluj_kontrole);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After cancelling, only the sent order is still listed.
        assertTrue(TestSupport.waitFor(() -> list.getCount() == 1 && row(list, "2") < 0));

        // The stand-in issued the controlled quantities, and the cancelled order waits for control again.
        assertEquals(0, milk.subtract(new BigDecimal("6")).compareTo(WarehouseDocumentsTest.stock("101", "1")));
        assertEquals(0, bread.subtract(new BigDecimal("3")).compareTo(WarehouseDocumentsTest.stock("102", "1")));
        // Only the cancelled order is back among those waiting for control.
        String waiting = ReceiptVerificationTest.post("zamowienia/listadokontroli");
        assertTrue(waiting, waiting.contains("Paczka 2/05") && !waiting.contains("Paczka 1/05"));
    }

}
