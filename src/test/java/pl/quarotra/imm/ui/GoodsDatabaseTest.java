/*
 * Tests downloading the goods database from the main-menu tile and refreshing dictionaries and
 * settings, with Robolectric and the test server. downloadFromTheTile asserts that no database
 * exists yet, presses the tile and confirms the prompt. Each test then waits for the background
 * work and checks what the main screen shows, what the database tables hold, or that nothing was
 * created when the server cannot be reached.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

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

import unnamed.ConfigValue;
import unnamed.GoodsDatabase;

/** The goods database download (PBT tile) and the dictionary refresh, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class GoodsDatabaseTest {

    /**
     * Counts the rows of a table in the application's open SQLite database through
     * DatabaseUtils.queryNumEntries.
     */
    private static long rows(String table) {
        return DatabaseUtils.queryNumEntries(AplikacjaIMag.instance.database.db, table);
    }

    /** The tile of the main menu showing this label. */
    static View tile(ViewGroup list, String label) {
        // Walks every row of the tile list and every child of each row, and returns the first
        // child whose texts contain the label, or null when none does. Every child of the list
        // must be a ViewGroup, or the cast fails.
        for (int r = 0; r < list.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) if (TestSupport.texts(row.getChildAt(i)).contains(label)) return row.getChildAt(i);
        }
        return null;
    }

    private static ActivityMain downloadFromTheTile() throws Exception {
        ActivityMain main = TestSupport.startMain().get();
        // The download has to start from a state with no goods database, which the status line
        // reports with this text.
        assertEquals("Baza towarowa nie istnieje!", main.statusText.getText().toString());
        tile(main.findViewById(R.id.tile_list), "Pobierz bazę\ntowarową").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        return main;
    }

    @Test
    public void pbtDownloadsTheGoodsDatabaseAndTheMainScreenShowsItsDateAndCount() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "IOT;KT;ASI");
        // Settings, "Wymiana danych" (IHurt): the server's databases are listed; the shop's is chosen.
        ActivityKonfigWymianaDanych exchange = Robolectric.buildActivity(ActivityKonfigWymianaDanych.class).setup().get();
        // Waits until the source list holds both databases offered by the server.
        assertTrue(TestSupport.waitFor(() -> exchange.sourceOptionGroup.getChildCount() == 2));
        assertEquals(Arrays.asList("Baza iHurt - centrala", "Baza sklepu"), TestSupport.texts(exchange.sourceOptionGroup));
        // Choosing the second option, "Baza sklepu", is what is later found stored as
        // GLOWNE.BAZA_ZRODLOWA.
        exchange.sourceOptionGroup.getChildAt(1).performClick();
        ActivityMain main = downloadFromTheTile();
        assertTrue(TestSupport.waitFor(() -> main.goodsCountText.getText().length() > 0));
        // The downloaded database holds seven goods, shown on the main screen.
        assertEquals("7", main.goodsCountText.getText().toString());
        assertEquals("Baza sklepu", ((ConfigValue) AplikacjaIMag.instance.getDataHelper().loadConfig().get("GLOWNE.BAZA_ZRODLOWA")).value);
        // Formats today's date with Locale.ROOT as yyyy-MM-dd, so the digits match the status line
        // whatever the device locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertTrue(main.statusText.getText().toString(), main.statusText.getText().toString().contains(today));
    }

    @Test
    public void withTheServerDownTheDownloadShowsTheErrorAndNoDatabase() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "IOT;KT;ASI");
        // Points the server address at local port 1 so the download cannot reach the server.
        AplikacjaIMag.instance.putStringPref(R.string.config_local_systemSimpleSection, "http://127.0.0.1:1/");
        ActivityMain main = downloadFromTheTile();
        // A progress dialog shows first. The wait ends only when a different dialog is showing,
        // which is the error report.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        assertFalse(TestSupport.dialogTexts().isEmpty());
        // A failed download must leave no database file at the built path, and the status text
        // must stay unchanged.
        assertFalse(new File(GoodsDatabase.buildDatabasePath()).exists());
        assertEquals("Baza towarowa nie istnieje!", main.statusText.getText().toString());
    }

    @Test
    public void refreshingTheDictionariesAndTheSettingsFillsThemFromTheServer() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "IOT;KT;ASI");
        ActivityMain main = TestSupport.startMain().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_import_slowniki));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The refresh fills three warehouses, five document types and two basket types, plus
        // non-empty settings and dictionary tables.
        assertTrue(TestSupport.waitFor(() -> rows("MAGAZYNY") == 3 && rows("TYPY_DOKUMENTOW") == 5 && rows("TYPY_KOSZYKOW") == 2
                && rows("KONFIG") > 0 && rows("SL_POWODY_BRAKOW_WYDAN") > 0 && rows("SL_TYPOW_OSOB") > 0));
        // A second confirmed action is needed before the "Dokumenty\nmagazynowe" tile appears on
        // the main screen.
        main.findViewById(R.id.menu_lista_magazyn_komisjonowanie).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestSupport.waitFor(() -> tile(main.findViewById(R.id.tile_list), "Dokumenty\nmagazynowe") != null));
    }
}
