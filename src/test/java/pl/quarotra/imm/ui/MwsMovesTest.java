/*
 * Moves goods between storage locations on the MWS screen and checks the result on the test
 * server. downloadGoodsDb() and downloadSettings() are shared with other tests: the first copies
 * the server's goods database into the files directory, the second fetches the configuration that
 * turns MWS on and sets the "MS" location prefix. openLocation() runs both and then scans a
 * location label. One test scans goods, sets the target and quantity in the editor, confirms and
 * checks the quantities at both locations; the other scans goods the location does not hold and
 * expects a message.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import com.google.gson.JsonParser;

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
import unnamed.ItemRow;

/** Goods scanned in a storage location are moved to another one on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class MwsMovesTest {

    /** The goods database of the stand-in (getdb), where the program keeps it. */
    static void downloadGoodsDb() throws Exception {
        // The server's getdb answer is streamed straight into GoodsDB.db3, overwriting any earlier
        // copy so every test starts from the same database.
        try (InputStream in = ReceiptVerificationTest.send("getdb", "dbid", "1").getInputStream()) {
            Files.copy(in, Paths.get(AplikacjaIMag.getExternalFilesDirPath() + "GoodsDB.db3"), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** "Pobierz konfigurację" from the drawer: the server turns MWS on for warehouse MG (its tile appears) and sends the location prefix. */
    static void downloadSettings() throws Exception {
        ActivityMain main = TestSupport.startMain().get();
        // The drawer item with this id opens a confirmation dialog; confirming it starts the
        // configuration download.
        main.findViewById(R.id.menu_lista_magazyn_komisjonowanie).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The MWS tile appearing is the sign that the downloaded settings have been applied, so
        // the wait doubles as a completion check.
        assertTrue(TestSupport.waitFor(() -> GoodsDatabaseTest.tile(main.findViewById(R.id.tile_list), "Przesunięcia\nMWS") != null));
    }

    /** The MWS screen with a location label scanned (the server's prefix "MS" marks location codes). */
    private static ActivityPrzesunieciaMWS openLocation(String label) throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "ASI");
        downloadGoodsDb();
        // Settings are loaded before the screen is built, so the "MS" prefix is known when the
        // label is scanned.
        downloadSettings();
        ActivityPrzesunieciaMWS mws = Robolectric.buildActivity(ActivityPrzesunieciaMWS.class).setup().get();
        mws.onScanned(2, label);
        // The location's contents load asynchronously; the adapter stays null until they arrive.
        assertTrue(TestSupport.waitFor(() -> mws.adapter != null && mws.adapter.getCount() > 0));
        TestSupport.draw(mws);
        return mws;
    }

    private static ItemRow row(ActivityPrzesunieciaMWS mws, String goodsId) {
        // Linear search by goods id; it returns null when the goods are absent, which the waits
        // below rely on.
        for (ItemRow r : mws.adapter.rows) if (goodsId.equals(r.goodsId)) return r;
        return null;
    }

    @Test
    public void scannedGoodsAreMovedToTheScannedLocation() throws Exception {
        ActivityPrzesunieciaMWS mws = openLocation("MSA-01-01");
        // Quantities are strings, so only their leading digits are checked: 48 of goods 101 are at
        // A-01-01 before the move.
        assertTrue(row(mws, "101").quantity.startsWith("48"));
        // The settings' MWS section is open to the user now, showing the server's prefix.
        assertTrue(Robolectric.buildActivity(ActivityKonfiguracja.class).setup().get().findViewById(R.id.sectionNameTxt_PrzesunieciaMWS).isEnabled());
        assertEquals("MS", Robolectric.buildActivity(ActivityKonfigPrzesunieciaMWS.class).setup().get().theUrlAddressEditText_choise.getText().toString());

        // Scanning a goods code on the location screen starts the move editor for a result.
        mws.onScanned(2, "5901234123457");
        ShadowActivity shadow = shadowOf(mws);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        ActivityPrzesunieciaMWSEdit editor = Robolectric.buildActivity(ActivityPrzesunieciaMWSEdit.class, edit.intent).setup().get();
        editor.onScanned(2, "MSA-02-01");
        TestSupport.draw(editor);
        // The editor strips the "MS" prefix from the scanned label: MSA-02-01 becomes A-02-01.
        assertTrue(editor.editDst.getText().toString(), "A-02-01".equals(editor.editDst.getText().toString()));
        editor.editIlosc.setText("3");
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());

        // The editor's result is handed back by hand with RESULT_OK, as Robolectric does not
        // deliver it.
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().toString().contains("do \"A-02-01\""));
        // After this click the source quantity is awaited: 48 before, 3 moved, so 45 are left.
        ShadowDialog.getLatestDialog().findViewById(R.id.textRaport).performClick();
        assertTrue(TestSupport.waitFor(() -> row(mws, "101") != null && row(mws, "101").quantity.startsWith("45")));
        // The server is asked directly what it holds of goods 101 at A-02-01; its first entry must
        // show exactly the 3 moved.
        String target = ReceiptVerificationTest.post("towary/mwsinfo", "parametry", "{\"MS_ADRES\":\"A-02-01\",\"ID_TOWARU\":\"101\"}");
        assertEquals(3, JsonParser.parseString(target).getAsJsonObject().getAsJsonArray("towary_w_ms").get(0).getAsJsonObject().get("ILOSC").getAsInt());
    }

    @Test
    public void goodsNotInTheLocationAreReported() throws Exception {
        ActivityPrzesunieciaMWS mws = openLocation("MSB-01-01");
        // Location B-01-01 holds 100 of goods 104.
        assertTrue(row(mws, "104").quantity.startsWith("100"));
        // According to the message checked below, this code belongs to goods that B-01-01 does not
        // hold.
        mws.onScanned(2, "5900000101026");
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("w lokalizacji \"B-01-01\" nie zosta\u0142 odnaleziony"));
    }
}
