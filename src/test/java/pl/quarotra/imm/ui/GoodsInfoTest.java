/*
 * Tests the goods-information screen with Robolectric and the test server. scanMilk logs in,
 * downloads the goods database, types the milk's barcode and presses Enter, then waits for the
 * goods data. The tests then read its attributes, print its label through the JPOS printer
 * configured by useJposPrinter and compare the printed bitmap with the server's own label. They
 * also change its price and default storage location, and check the message for an unknown
 * barcode.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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

/** Goods information from the server stand-in, its label printed, its price and storage location changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class GoodsInfoTest {

    /** Goods information (the IOT tile's screen) with the milk's code (seed goods 101) typed in the search field and Enter pressed. */
    static FragmentTowarInfo scanMilk() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadGoodsDb();
        ActivityTowarInfo info = Robolectric.buildActivity(ActivityTowarInfo.class).setup().get();
        EditText search = info.findViewById(R.id.etDanyFiltr);
        search.setText("5901234123457");
        // Puts the cursor at the end of the typed code before Enter is sent.
        search.setSelection(search.length());
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        FragmentTowarInfo f = info.fragmentTowarInfo;
        // The lookup runs in the background, so the fragment is drawn only after towarData is set.
        assertTrue(TestSupport.waitFor(() -> f.towarData != null));
        TestSupport.draw(info);
        return f;
    }

    private static String attr(FragmentTowarInfo f, String name) {
        // Reads one attribute of the loaded goods as a string, or null when the attribute is
        // missing.
        return f.towarData.getAttributes().getStringOrDefault(name, null);
    }

    /** The printer setting: the JPOS receipt printer over Bluetooth; returns the stand-in printer's output folder. */
    static File useJposPrinter() {
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putStringPref(R.string.printer_settings_preferred_printer, "Bixolon JPOS");
        app.putStringPref(R.string.printer_settings_preferred_connection_type, "Bluetooth");
        app.putStringPref(R.string.pref_bixolon_jpos_printer_key, "{\"logicalName\":\"SPP-R200III\",\"address\":\"00:13:7B:00:00:01\"}");
        return new File(app.getFilesDir(), "printer-out");
    }

    static boolean printed(File out) {
        // True once the printer folder exists and holds at least one .png file. list() returns
        // null while the folder is missing, and that case counts as not printed.
        return out.list() != null && Arrays.stream(out.list()).anyMatch(n -> n.endsWith(".png"));
    }

    @Test
    public void scannedGoodsAreShownAndTheirLabelIsPrinted() throws Exception {
        File out = useJposPrinter();
        FragmentTowarInfo f = scanMilk();
        assertTrue(TestSupport.texts(f.rootView).containsAll(List.of("Mleko UHT 2% 1 l", "TOW", "MSC_SKLAD", "Cena")));
        // The price attribute is shown under the label "Cena", never under its raw key "CENA".
        assertFalse(TestSupport.texts(f.rootView).contains("CENA"));
        assertEquals("3.99", attr(f, "CENA"));
        assertEquals("60", attr(f, "AKT_STAN_MAG"));

        f.labelButton.performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().contains("Etykieta logistyczna 100x60")));
        ListView templates = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Picks the second template in the list, the one the label is later checked against.
        shadowOf(templates).performItemClick(1);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btIncrement) != null));
        Dialog copies = ShadowDialog.getLatestDialog();
        // Three increments and one decrement leave the copies dialog at the three copies asserted
        // below.
        for (int button : new int[]{R.id.btIncrement, R.id.btIncrement, R.id.btIncrement, R.id.btDecrement}) copies.findViewById(button).performClick();
        copies.findViewById(R.id.txtOK).performClick();
        File log = new File(out, "SPP-R200III.txt");
        assertTrue(TestSupport.waitFor(() -> log.exists() && read(log).contains("[CLOSE]")));
        // Splitting on "[BITMAP" gives one more piece than there are bitmaps, so subtracting 1
        // counts the three printed copies.
        assertEquals(3, read(log).split("\\[BITMAP").length - 1);
        // The print is the stand-in's label of the milk (its name, price and barcode) on the chosen template.
        String png = read(log).replaceAll("(?s).*\\[BITMAP [^]]*] (\\S+).*", "$1");
        // Fetches the same label straight from the server with the printer's 384-pixel bitmap
        // width, to serve as the expected image.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.startServer() + "towary/zwrocetykiete?ID_TOWARU=101&SZABLON=LOGISTYCZNA&SZEROKOSC_BMP=384&NO_STRETCH=1&WALUTA=z%C5%82").openConnection();
        BufferedImage got = ImageIO.read(new File(out, png)), want = ImageIO.read(c.getInputStream());
        assertEquals(want.getHeight(), got.getHeight());
        int w = got.getWidth(), h = got.getHeight();
        // Compares every pixel of the printed image with the server's label, using the printed
        // image's width and height.
        assertArrayEquals(want.getRGB(0, 0, w, h, null, 0, w), got.getRGB(0, 0, w, h, null, 0, w));
    }

    static String read(File f) {
        try { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    @Test
    public void aNewPriceIsSentAndShown() throws Exception {
        // The price-check preference is set before scanMilk builds the screen.
        AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.ActionMenu_PriceCheck_Preference), true);
        FragmentTowarInfo f = scanMilk();
        f.priceButton.performClick();
        TestSupport.drawDialog();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.editText).setText("4.49");
        ShadowDialog.getLatestDialog().findViewById(R.id.btPrecountClear).performClick();
        // The new price 4.49 is sent, and the screen's CENA attribute is reloaded to that value.
        assertTrue(TestSupport.waitFor(() -> "4.49".equals(attr(f, "CENA"))));
    }

    @Test
    public void theDefaultStorageLocationIsChanged() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        MwsMovesTest.downloadSettings(); // MWS on for warehouse MG enables the move
        FragmentTowarInfo f = scanMilk();
        assertTrue(f.moveButton.isEnabled());
        f.moveButton.performClick();
        ShadowActivity host = shadowOf(f.getActivity());
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        TowarMiejsceSkladZmienPrzesunDialogActivity dialog = Robolectric.buildActivity(TowarMiejsceSkladZmienPrzesunDialogActivity.class, request.intent).setup().get();
        TestSupport.draw(dialog);
        dialog.newAddressEdit.setText("A-02-02");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog's result is delivered to the host by hand. The confirmation that follows must
        // be accepted before DOM_MS_ADRES turns into the new address.
        host.receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOK).performClick();
        assertTrue(TestSupport.waitFor(() -> "A-02-02".equals(attr(f, "DOM_MS_ADRES"))));
    }

    @Test
    public void anUnknownBarcodeShowsTheProgramsMessage() throws Exception {
        FragmentTowarInfo f = scanMilk();
        ((ActivityTowarInfo) f.getActivity()).onScanned(2, "5900000000000");
        // An unknown code shows the program's own error message for a failed goods lookup.
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().toString().contains("B\u0142\u0105d podczas pobierania informacji o towarze!")));
    }
}
