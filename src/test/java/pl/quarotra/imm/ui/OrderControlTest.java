package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;

/** Issue 15 (J14): in ISklep mode the ZAM tile opens the order control; an order is fetched, checked and sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class OrderControlTest {

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOrderIsFetchedCheckedAndSent() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ZAM");
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putStringPref(R.string.config_local_systemTypeSection, "ISklep");
        MwsMovesTest.downloadGoodsDb();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GoodsDatabaseTest.tile(main.findViewById(R.id.tile_list), "Zamówienia").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZamowieniaListaActivityDokumenty.class.getName(), started.getComponent().getClassName());
        ZamowieniaListaActivityDokumenty orders = Robolectric.buildActivity(ZamowieniaListaActivityDokumenty.class, started).setup().get();

        orders.onOptionsItemSelected(new RoboMenuItem(R.id.mi_base_activity_dokumenty_add));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> latest().getListView() != null));
        TestSupport.drawDialog();
        ListView choice = latest().getListView();
        for (int i = 0; i < choice.getAdapter().getCount(); i++)
            if (choice.getAdapter().getItem(i).toString().startsWith("Paczka 1/05")) choice.performItemClick(choice.getAdapter().getView(i, null, choice), i, i);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> "Zakończono pobieranie zamówienia".equals(String.valueOf(shadowOf(latest()).getTitle()))));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DBRoboczaSQLOpenHelper2 db = app.getDBRoboczaLokalna2();
        DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper local = db.ZamowieniaLista(null, null, null);
        Zamowienie order = (Zamowienie) local.getFirstObject();
        local.close();
        assertEquals("1", order.ZAM_ID_ZEWN);
        assertEquals("PP", order.ZAM_STATUS);

        Intent open = new Intent().putExtra("ZAM_ID", (int) order.ZAM_ID);
        ZamowieniePozycjeListaActivityPozycje positions = Robolectric.buildActivity(ZamowieniePozycjeListaActivityPozycje.class, open).setup().get();
        ListView lines = positions.findViewById(android.R.id.list);
        assertEquals(2, lines.getCount());
        TestSupport.draw(positions);
        String[] checked = {"6", "3"};
        for (int i = 0; i < 2; i++) {
            lines.performItemClick(null, i, i);
            ShadowActivity.IntentForResult edit = shadowOf(positions).getNextStartedActivityForResult();
            ZamowieniePozycjaEdycjaActivity editor = Robolectric.buildActivity(ZamowieniePozycjaEdycjaActivity.class, edit.intent).setup().get();
            TestSupport.draw(editor);
            if (i == 1) { // range -30/+10%: 2 of 4 (-50%) is refused, 3 of 4 (-25%) is accepted below
                editor.ed_ilosc_po_kontroli.setText("2");
                editor.btn_ok.performClick();
                assertTrue(TestSupport.dialogTexts().toString().contains("Przekroczenie widełek"));
            }
            editor.ed_ilosc_po_kontroli.setText(checked[i]);
            editor.btn_ok.performClick();
            assertTrue(editor.isFinishing());
        }

        orders.onContextItemSelected(CustomerOrdersTest.onRow(R.id.mi_zamowienie_po_kontroli_wyslij, 0));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> "Wysyłanie zamówienia".equals(String.valueOf(shadowOf(latest()).getTitle()))));
        assertNotNull(db.ZamowienieItem(order.ZAM_ID).DATA_WYSLANIA);
        String again = ReceiptVerificationTest.post("zamowienia/wyslijpokontroli", "parametry", "{\"ZAMOWIENIE\":{\"ID\":\"1\"}}");
        assertTrue(again, again.contains("\"2\""));
    }

}
