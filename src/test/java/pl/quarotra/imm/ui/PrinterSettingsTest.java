/*
 * Drives the printer settings screen with Robolectric the way a user reaches it, from the main
 * menu through the settings list, then prints the milk's label and checks where the print went.
 * Every test runs openPrinterSettings first and printMilkLabel after it, so the label is printed
 * with the choices just made. The Bixolon tests look at the output folder in the app's files
 * directory. The PrintLab tests look at the intent the app starts or at the message it shows when
 * no app takes that intent.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;

/** The printer picked on the program's printer settings screen is the one the goods label is printed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class PrinterSettingsTest {

    /**
     * Clicks each child whose text equals the given text. If no button carries that text, nothing
     * is clicked and no error is raised here. Each child is cast to TextView, so the group may
     * hold only text-bearing views.
     */
    private static void pick(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) group.getChildAt(i).performClick();
    }

    /** The printer settings screen, opened from the main menu's settings entry. */
    private static ActivityKonfigDrukarkaMobilna openPrinterSettings() throws Exception {
        // Granted before any screen opens, so Bluetooth calls made by the screens do not run into
        // a missing permission.
        shadowOf(AplikacjaIMag.instance).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The click only records an intent, because Robolectric starts no activity by itself. Each
        // next screen is therefore built by hand from getNextStartedActivity, in the order the
        // user would reach it.
        main.findViewById(R.id.menu_arkusz_spisowy).performClick();
        ActivityKonfiguracja settings = Robolectric.buildActivity(ActivityKonfiguracja.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.draw(settings);
        settings.findViewById(R.id.sectionNameTxt_DrukarkaMobilna).performClick();
        ActivityKonfigDrukarkaMobilna printer = Robolectric.buildActivity(ActivityKonfigDrukarkaMobilna.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TestSupport.draw(printer);
        printer.autoPrintSwitch.performClick(); // "Drukuj automatycznie": a label prints at once, without asking for copies
        return printer;
    }

    /** Prints the milk's shelf label from goods information; returns the stand-in printer's output folder. */
    private static File printMilkLabel() throws Exception {
        // Reuses the goods information test's scan, so the label belongs to the milk found there.
        FragmentTowarInfo f = GoodsInfoTest.scanMilk();
        f.labelButton.performClick();
        // The label button's dialog can show up later than the click. waitFor polls until the
        // newest dialog holds R.id.listView, and row 0 of that list is then clicked.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null));
        TestSupport.drawDialog();
        shadowOf(ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.listView)).performItemClick(0);
        // Only the folder's path is returned here; whether anything was written into it is checked
        // by GoodsInfoTest.printed in the callers.
        return new File(AplikacjaIMag.instance.getFilesDir(), "printer-out");
    }

    @Test
    public void thePrinterPickedInTheSettingsPrintsTheGoodsLabel() throws Exception {
        // One device is made bonded by giving the shadow adapter a set holding only it. Its name
        // is the text later picked in paperGroup.
        BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:13:7B:00:00:01");
        shadowOf(paired).setName("SPP-R200III");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(paired));
        ActivityKonfigDrukarkaMobilna printer = openPrinterSettings();
        pick(printer.printerGroup, "Bixolon JPOS");
        pick(printer.paperGroup, "SPP-R200III");
        File out = printMilkLabel();
        assertTrue(TestSupport.waitFor(() -> GoodsInfoTest.printed(out)));
    }

    @Test
    public void withNoPairedPrinterPickedNothingIsPrinted() throws Exception {
        // No bonded devices are set in this test, so after Bixolon JPOS is chosen the print ends
        // in the "Sterownik drukarki = null" message and the output folder gets no printout.
        pick(openPrinterSettings().printerGroup, "Bixolon JPOS");
        File out = printMilkLabel();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().toString().contains("Sterownik drukarki = null")));
        assertFalse(GoodsInfoTest.printed(out));
    }

    @Test
    public void printLabPickedInTheSettingsGetsTheLabelByItsIntent() throws Exception {
        // With PrintLab the label leaves by an intent with action pl.quarotra.immprintlab.DRUKUJ
        // and a BITMAPA_URL extra. peekNextStartedActivity reads that intent without removing it
        // from the queue.
        pick(openPrinterSettings().printerGroup, "PrintLab");
        printMilkLabel();
        assertTrue(TestSupport.waitFor(() -> {
            Intent sent = shadowOf(AplikacjaIMag.instance).peekNextStartedActivity();
            return sent != null && "pl.quarotra.immprintlab.DRUKUJ".equals(sent.getAction()) && sent.hasExtra("BITMAPA_URL");
        }));
    }

    @Test
    public void printLabPickedWithNoAppToTakeTheLabelSaysSo() throws Exception {
        pick(openPrinterSettings().printerGroup, "PrintLab");
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that no activity resolves. The DRUKUJ start therefore fails, and the app's message
        // naming the action is expected.
        shadowOf(AplikacjaIMag.instance).checkActivities(true); // no PrintLab app is installed
        printMilkLabel();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().toString().contains("pl.quarotra.immprintlab.DRUKUJ")));
    }
}
