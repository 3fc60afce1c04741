/*
 * Opens the main screen in each of the three modes IProd, ISklep and IHurt and clicks every tile
 * whose label is in the expected map. Each click goes through opens(), which takes the started
 * intent, checks its target class and builds that activity from it to see that it does not finish
 * at once. Afterwards a drawer entry and a list of options-menu entries are checked the same way
 * on a fresh main screen. The login, the mode and the scanning flag are stored as preferences
 * before each main screen starts, and that state is what decides which tiles it shows.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;

/** Each main-menu tile, drawer entry and options-menu entry opens its screen, which comes up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class MainMenuTest {

    @Test
    public void everyTileAndMenuEntryOpensItsScreen() throws Exception {
        // Keys are the tile texts joined exactly as the tile shows them, line break included, so
        // they must match the layout's text character for character.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("Arkusze\nspisowe", ActivityArkuszeSpisoweInwentaryzacjiDokumenty.class);
        screens.put("Zlecenia\nprodukcyjne", ActivityZleceniaProdDokumenty.class);
        screens.put("Koszyki\ntowarowe", ActivityKoszykiTowaroweDokumenty.class);
        screens.put("Informacje\no towarze", ActivityTowarInfo.class);
        screens.put("Dokumenty\nmagazynowe", ActivityDokMagDokumenty.class);
        screens.put("Kompletacje\ndekompletacje", ActivityKompletacjeDekompletacje.class);
        screens.put("Weryfikacja\nprzyjęć", ActivityDokKontrolPrzyjecieDokumenty.class);
        screens.put("Przyjęcie\nz produkcji", ActivityPrzyjecieZProdukcjiDokumenty.class);
        screens.put("Kontrola\nwydań", ActivityDokKontrolWydanieDokumenty.class);
        screens.put("Zamówienia\nod odbiorców", ActivityZamowienieOdOdbiorcyDokumenty.class);
        screens.put("Przesunięcia\nMWS", ActivityPrzesunieciaMWS.class);
        screens.put("Zamówienia", ZamowieniaListaActivityDokumenty.class);
        // Filled across all three modes, so a tile only has to show up in one of them.
        Set<String> opened = new HashSet<>();
        for (String mode : new String[]{"IProd", "ISklep", "IHurt"}) {
            // Login and preferences are set again on each pass, before startMain, because the main
            // screen reads them when it builds its tiles.
            TestSupport.setLoggedIn("jan", "jan123", "ASI;KT;IOT;DM;KD;WP;KW;ZOO;ZLP;PZP;TPD;ZAM"); // jan's modules; MWS from its flag
            AplikacjaIMag.instance.putStringPref(R.string.pref_ima_mode_key, mode);
            AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.pref_skanowanie_wlaczone_key), true);
            ActivityMain main = TestSupport.startMain().get();
            ViewGroup rows = main.findViewById(R.id.tile_list);
            for (int r = 0; r < rows.getChildCount(); r++) {
                for (int t = 0; t < ((ViewGroup) rows.getChildAt(r)).getChildCount(); t++) {
                    View tile = ((ViewGroup) rows.getChildAt(r)).getChildAt(t);
                    // A tile may hold several text views; their texts are joined with no
                    // separator, which is why the map keys carry the line break.
                    String label = String.join("", TestSupport.texts(tile));
                    assertFalse(mode + ": a tile without a label", label.isEmpty());
                    if (!screens.containsKey(label)) continue; // PBT asks first (GoodsDatabaseTest)
                    tile.performClick();
                    opens(main, mode + " " + label, screens.get(label));
                    opened.add(label);
                }
            }
        }
        // opened only ever gains mapped labels, so this equality means each mapped tile was found
        // and clicked in at least one mode.
        assertEquals(screens.keySet(), opened);

        // The preferences from the last loop pass are still in place, so this main screen runs in
        // IHurt.
        ActivityMain main = TestSupport.startMain().get(); // IHurt
        // The drawer view with this id is expected to start ActivityKonfiguracja.
        main.findViewById(R.id.menu_arkusz_spisowy).performClick();
        opens(main, "drawer settings", ActivityKonfiguracja.class);
        // Pairs of options-menu item id and the activity it must start; three ids lead to the same
        // list activity.
        Object[][] entries = {
            {R.id.action_change_contractor, ActivityWyborKontrahenta.class},
            {R.id.action_kompletacje_dekompletacje, ActivityKompletacjeDekompletacje.class},
            {R.id.action_przyjecie_partii_na_magazyn, ActivityPrzyjeciePartiiNaMagazyn.class},
            {R.id.action_przesuniecie_partii_miedzy_magazynami, ActivityPrzesunieciePartiiMiedzyMagazynami.class},
            {R.id.action_komisjonowanie_towarow, ActivityKompletacja.class},
            {R.id.action_dekompletacja_towarow, ActivityDekompletacja.class},
            {R.id.action_show_pickings, KoszykTPDPozListaActivityPozycje.class},
            {R.id.action_show_deliveries, KoszykTPDPozListaActivityPozycje.class},
            {R.id.action_show_contractors, KoszykTPDPozListaActivityPozycje.class},
            {R.id.action_dokumenty_magazynowe, KoszykiTPDListaActivityDokumenty.class},
            {R.id.action_picking_voice, ActivityTowaryNaWymiarSprzedaz.class},
        };
        // The menu is filled only to check the title of action_picking_voice; the clicks below go
        // through the activity's shadow.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Towary na wymiar", String.valueOf(menu.findItem(R.id.action_picking_voice).getTitle()));
        for (Object[] e : entries) {
            shadowOf(main).clickMenuItem((Integer) e[0]);
            // The resource entry name of the menu id labels any failed assertion.
            opens(main, main.getResources().getResourceEntryName((Integer) e[0]), (Class<?>) e[1]);
        }
    }

    /** The screen the menu started is the expected one, and it comes up from that intent (an error closes it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void opens(ActivityMain main, String what, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each click needs exactly one
        // opens() call or a leftover intent would be blamed on the next entry.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(what + " started nothing", started);
        assertEquals(what, expected.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent so that any extras the menu put in reach
        // it; isFinishing right after setup shows it closed itself while opening.
        Activity screen = (Activity) Robolectric.buildActivity((Class) expected, started).setup().get();
        assertFalse(what + " closed on opening", screen.isFinishing());
        TestSupport.draw(screen);
    }
}
