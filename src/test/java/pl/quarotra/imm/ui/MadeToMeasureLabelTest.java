/*
 * Drives the made-to-measure sale screen under Robolectric and checks the label it prints. open()
 * logs in, copies the goods database into the files directory and builds and draws the screen. The
 * first test chooses goods through the goods picker, enters a quantity and presses print. It then
 * expects a PNG label file, whose bottom band must match the image the test server renders for the
 * expected barcode, and printing confirmed through a JPOS printer output file. The second test
 * scans the goods straight on the screen and expects an empty quantity to bring up an error
 * dialog.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;

/** A label with the in-house barcode of goods sold by length, from the server stand-in, printed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class MadeToMeasureLabelTest {

    /**
     * Order matters: login first, then the goods database copied into place, then the activity
     * built, so the screen and the picker it opens find the goods.
     */
    private static ActivityTowaryNaWymiarSprzedaz open() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadGoodsDb();
        ActivityTowaryNaWymiarSprzedaz screen = Robolectric.buildActivity(ActivityTowaryNaWymiarSprzedaz.class).setup().get();
        TestSupport.draw(screen);
        return screen;
    }

    @Test
    public void theLabelOfTheMeasuredQuantityIsShownForPrinting() throws Exception {
        ActivityTowaryNaWymiarSprzedaz screen = open();
        // The rope chosen with "Wybierz towar" from the goods picker, filtered by its scanned code.
        screen.findViewById(R.id.btn_wybierz_towar).performClick();
        // The captured request serves twice: its intent builds the picker, and the same intent is
        // handed back with the picker's result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ActivityWyborTowaru picker = Robolectric.buildActivity(ActivityWyborTowaru.class, request.intent).setup().get();
        // The scan filters the picker's list asynchronously, so the list is polled until exactly
        // one row is left before it is drawn and clicked.
        picker.onScanned(2, "2106");
        ListView goods = picker.listFragment.listView;
        assertTrue(TestSupport.waitFor(() -> goods.getCount() == 1));
        TestSupport.draw(picker);
        goods.performItemClick(null, 0, goods.getItemIdAtPosition(0));
        // Robolectric passes no results between activities by itself, so the picker's result code
        // and intent are delivered to the screen by hand.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("106", screen.pendingProduct.itemId);
        File label = new File(AplikacjaIMag.getExternalFilesDirPath() + "etykieta.png");
        // Removing any earlier label means the length check below can only pass if this print
        // wrote a new file.
        label.delete();
        screen.etIlosc.setText("2.5");
        screen.findViewById(R.id.btnPrint).performClick();
        // The dialog titled "Wydrukuj etykietę" comes up only once printing has started, so the
        // label file is expected to exist after this wait.
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().contains("Wydrukuj etykietę")));
        assertTrue(label.length() > 0);
        // It carries the in-house barcode built of the goods' code 2106 and 2.500 units (check digit 0): its bars
        // and caption are those the stand-in draws for that code alone.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.startServer() + "towary/zwrocetykiete?KOD_KRESKOWY=2106000025000").openConnection();
        BufferedImage got = ImageIO.read(label), want = ImageIO.read(c.getInputStream());
        int w = got.getWidth(), h = got.getHeight();
        // Only the full-width bottom 40 rows, sized from the written label, are compared.
        assertArrayEquals(want.getRGB(0, h - 40, w, 40, null, 0, w), got.getRGB(0, h - 40, w, 40, null, 0, w));
        // The JPOS printer output is set up before the dialog's positive button is pressed, so the
        // print lands in the returned file.
        File out = GoodsInfoTest.useJposPrinter();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> GoodsInfoTest.printed(out)));
    }

    @Test
    public void noQuantityGivesNoLabel() throws Exception {
        ActivityTowaryNaWymiarSprzedaz screen = open();
        // Here the goods come from a scan on the sale screen itself, with no picker involved.
        screen.onScanned(2, "2106");
        assertEquals("106", screen.pendingProduct.itemId);
        screen.etIlosc.setText("");
        screen.findViewById(R.id.btnPrint).performClick();
        // All dialog texts joined into one string serve as the failure message, so a wrong message
        // shows what was displayed.
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("Nieprawidłowa ilość"));
    }
}
