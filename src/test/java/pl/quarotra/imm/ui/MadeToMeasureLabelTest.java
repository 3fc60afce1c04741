package pl.quarotra.imm.ui;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;

/** Issue 12 (J16): a label with the in-house barcode of goods sold by length, from the server stand-in, printed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class MadeToMeasureLabelTest {

    private static ActivityTowaryNaWymiarSprzedaz openWithRope() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadGoodsDb();
        ActivityTowaryNaWymiarSprzedaz screen = Robolectric.buildActivity(ActivityTowaryNaWymiarSprzedaz.class).setup().get();
        screen.onScanned(2, "2106");
        assertTrue(screen.pendingProduct != null && "106".equals(screen.pendingProduct.itemId));
        return screen;
    }

    @Test
    public void theLabelOfTheMeasuredQuantityIsShownForPrinting() throws Exception {
        ActivityTowaryNaWymiarSprzedaz screen = openWithRope();
        File label = new File(AplikacjaIMag.getExternalFilesDirPath() + "etykieta.png");
        label.delete();
        screen.etIlosc.setText("12.5");
        screen.findViewById(R.id.btnPrint).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().contains("Wydrukuj etykietę")));
        assertTrue(label.length() > 0);
        File out = GoodsInfoTest.useJposPrinter();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> GoodsInfoTest.printed(out)));
    }

    @Test
    public void noQuantityGivesNoLabel() throws Exception {
        ActivityTowaryNaWymiarSprzedaz screen = openWithRope();
        screen.etIlosc.setText("");
        screen.findViewById(R.id.btnPrint).performClick();
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("Nieprawidłowa ilość"));
    }
}
