package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Issue 11 (J15): scanned tobacco codes in a new TPD basket, sent to the server stand-in and marked sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class TpdCodeBasketsTest {

    @Test
    public void scannedCodesAreSentOnceEach() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        Intent open = new Intent().putExtra("TRYB", 101).putExtra("KTPD_TYP", "K");
        KoszykTPDPozListaActivityPozycje basket = Robolectric.buildActivity(KoszykTPDPozListaActivityPozycje.class, open).setup().get();
        basket.onScanned(1, basket.scanTitle + "DOT0001\n");
        basket.onScanned(1, basket.scanTitle + "DOT0002\n");
        assertTrue(TestSupport.waitFor(() -> basket.cartAdapter.getCount() == 2));

        basket.onScanned(1, basket.scanTitle + "DOT0001\n");
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String shown = toast.getView() != null ? TestSupport.texts(toast.getView()).toString() : ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains("Jest już taki kod: DOT0001"));
        assertEquals(2, basket.cartAdapter.getCount());

        basket.onOptionsItemSelected(new RoboMenuItem(R.id.menu_list_document_send));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int id = basket.cart.ktpdId;
        assertTrue(TestSupport.waitFor(() -> basket.cartRepository.getBasket(id).sent != null));
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("OK. Wysłano koszyk."));
    }
}
