/*
 * Opens a basket from the main menu and fills it by scanner input, each scan passed as
 * basket.scanTitle, a code and a newline. A repeated code is refused with a toast and not added.
 * The basket is sent once and a second send is refused. The basket list then shows the basket with
 * two positions and a sent mark. The basket's id is read from the same screen, so the repository
 * check and the list check look at the state the send left.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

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
import unnamed.BasketTpd;

/** Scanned tobacco codes in a new TPD basket, sent to the server stand-in and marked sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class TpdCodeBasketsTest {

    @Test
    public void scannedCodesAreSentOnceEach() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_contractors));
        Intent open = shadowOf(main).getNextStartedActivity();
        KoszykTPDPozListaActivityPozycje basket = Robolectric.buildActivity(KoszykTPDPozListaActivityPozycje.class, open).setup().get();
        basket.onScanned(1, basket.scanTitle + "DOT0001\n");
        basket.onScanned(1, basket.scanTitle + "DOT0002\n");
        // The adapter fills after the scans return, so waitFor polls until both codes are there.
        assertTrue(TestSupport.waitFor(() -> basket.cartAdapter.getCount() == 2));
        TestSupport.draw(basket);

        basket.onScanned(1, basket.scanTitle + "DOT0001\n");
        // The toast may carry its own view rather than plain text. Its text is taken from that
        // view when there is one, and from Robolectric's record of the toast text otherwise.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String shown = toast.getView() != null ? TestSupport.texts(toast.getView()).toString() : ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains("Jest już taki kod: DOT0001"));
        // The refused repeat of DOT0001 leaves the count at 2.
        assertEquals(2, basket.cartAdapter.getCount());

        basket.onOptionsItemSelected(new RoboMenuItem(R.id.menu_list_document_send));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int id = basket.cart.ktpdId;
        // The send finishes asynchronously and marks the basket by setting sent, so the repository
        // is polled until sent is no longer null.
        assertTrue(TestSupport.waitFor(() -> basket.cartRepository.getBasket(id).sent != null));
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("OK. Wysłano koszyk."));
        basket.onOptionsItemSelected(new RoboMenuItem(R.id.menu_list_document_send));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Koszyk zosta\u0142 ju\u017c wys\u0142any"));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_dokumenty_magazynowe));
        KoszykiTPDListaActivityDokumenty list = Robolectric.buildActivity(KoszykiTPDListaActivityDokumenty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.draw(list);
        // Row 0 is read as a BasketTpd. Its positions must be 2, the refused duplicate not
        // counted.
        BasketTpd listed = (BasketTpd) list.cartAdapter.getItem(0);
        assertEquals(2, listed.positions);
        assertTrue(listed.sent != null);
    }
}
