/*
 * Exercises start-up, the login wizard, the main menu tiles, the settings screens, logout and
 * clearing the working database. Tests either go through the wizard with TestSupport.login or
 * TestSupport.wizard, or skip it with TestSupport.setLoggedIn and then start the main activity.
 * Assertions read visible texts (tiles whose labels contain a line break, dialog contents), the
 * activities Robolectric recorded as started, stored preferences and row counts in the app's
 * database.
 */
package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.quarotra.imm.TestSupport.waitFor;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;

/** Start, login wizard, main menu, settings, logout, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class LoginTest {

    @Test
    public void newUserLogsInThroughTheWizardAndSeesHerTiles() throws Exception {
        // The whole wizard runs for anna; the tile texts are collected from the main menu
        // afterwards.
        ActivityController<ActivityMain> main = TestSupport.login("anna", "anna123");
        List<String> tiles = TestSupport.texts(main.get().findViewById(R.id.tile_list));
        assertTrue(tiles.toString(), tiles.contains("Pobierz bazę\ntowarową"));
        assertTrue(tiles.contains("Informacje\no towarze"));
        assertTrue(tiles.contains("Koszyki\ntowarowe"));
        assertTrue(tiles.contains("Arkusze\nspisowe"));
        // anna's tiles leave out the warehouse documents tile.
        assertFalse(tiles.contains("Dokumenty\nmagazynowe"));
        assertTrue(main.get().loggedIn);
        assertTrue(TestSupport.texts(main.get().findViewById(R.id.user_profile)).toString().contains("anna"));
    }

    @Test
    public void janSeesEachTileOnceAndTheMenuQuestionsShowTheirTwoButtons() throws Exception {
        ActivityMain main = TestSupport.login("jan", "jan123").get();
        // This tile asks whether to download the settings again, and the question's two buttons
        // are checked by their texts.
        main.findViewById(R.id.menu_lista_magazyn_komisjonowanie).performClick();
        assertEquals(List.of("Czy chcesz ponownie pobrać ustawienia?", "Anuluj", "Zatwierdź"), TestSupport.dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // MWS on: the program adds its tile
        assertTrue(waitFor(() -> TestSupport.texts(main.findViewById(R.id.tile_list)).contains("Przesunięcia\nMWS")));
        List<String> tiles = TestSupport.texts(main.findViewById(R.id.tile_list));
        // A set built from the tile texts has as many elements as the list only when no tile text
        // appears twice.
        assertEquals(tiles.toString(), new HashSet<>(tiles).size(), tiles.size());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_import_slowniki));
        assertEquals(List.of("Czy chcesz pobrać słowniki?", "Anuluj", "Zatwierdź"), TestSupport.dialogTexts());
    }

    @Test
    public void shopUserChoosesHerSalesPointAndSeesTheShopTiles() throws Exception {
        ActivityController<ActivityMain> main = TestSupport.startMain();
        ActivityStart start = TestSupport.wizard(main.get(), "anna", "anna123", "", "", "ISklep").get();
        // none used before: the point chosen closes the wizard, with no warning of a different point
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lista_punkty_sprzedazy) != null);
        TestSupport.drawDialog();
        // The first sales point is chosen, which the stored preference below records as "1".
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lista_punkty_sprzedazy)).performItemClick(0);
        assertTrue(start.isFinishing());
        assertFalse(TestSupport.dialogTexts().toString().contains("inny niż poprzednio używany"));
        assertEquals("1", AplikacjaIMag.instance.getStringPref(R.string.config_local_salespoint, ""));
        // Pausing and resuming lets the main menu rebuild its tiles for the chosen point.
        main.pause().resume();
        assertTrue(TestSupport.texts(main.get().findViewById(R.id.tile_list)).contains("Zamówienia"));
    }

    @Test
    public void cancellingTheSalesPointLeavesTheShopUserLoggedOut() throws Exception {
        ActivityController<ActivityMain> main = TestSupport.startMain();
        ActivityStart start = TestSupport.wizard(main.get(), "anna", "anna123", "", "", "ISklep").get();
        // The wizard request queued at start is taken off first, so the request read at the end is
        // the one made after resume.
        shadowOf(main.get()).getNextStartedActivityForResult(); // the wizard's request, opened at start
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lista_punkty_sprzedazy) != null);
        TestSupport.drawDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_potwierdz).performClick(); // "Anuluj"
        // Work posted to the main looper by the cancel runs before the back press.
        shadowOf(Looper.getMainLooper()).idle();
        start.onBackPressed();
        main.pause().resume(); // back on the main menu without a sales point: the wizard opens again
        assertFalse(main.get().loggedIn);
        // Without a sales point the user stays logged out and the main menu starts the wizard
        // again.
        assertEquals(ActivityStart.class.getName(), shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheWizardStaysOnLogin() throws Exception {
        ActivityController<ActivityMain> main = TestSupport.startMain();
        // The wrong password leaves the wizard open and on its "login" step, with the refusal
        // shown in a dialog.
        ActivityStart start = TestSupport.wizard(main.get(), "anna", "zle", "MG", "DETAL").get();
        assertFalse(start.isFinishing());
        assertEquals("login", start.currentStep);
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().toString().contains("Nieprawidłowy użytkownik lub hasło"));
    }

    @Test
    public void aChangedSettingIsThereAfterReopening() throws Exception {
        TestSupport.setLoggedIn("anna", "anna123", "IOT;KT;ASI");
        ActivityController<ActivityKonfigKoszykiTowarowe> first = Robolectric.buildActivity(ActivityKonfigKoszykiTowarowe.class).setup();
        // The same view id is looked up on both instances, and the click flips its checked state.
        CompoundButton option = first.get().findViewById(2131362729);
        boolean changed = !option.isChecked();
        option.performClick();
        // The first screen is destroyed before the second is built, so the second can only show
        // the state that was stored.
        first.pause().stop().destroy();
        CompoundButton again = Robolectric.buildActivity(ActivityKonfigKoszykiTowarowe.class).setup().get().findViewById(2131362729);
        assertEquals(changed, again.isChecked());
    }

    @Test
    public void logoutReturnsToTheWizard() throws Exception {
        TestSupport.setLoggedIn("anna", "anna123", "IOT;KT;ASI");
        ActivityMain main = TestSupport.startMain().get();
        assertTrue(main.loggedIn);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertEquals(List.of("Czy na pewno chcesz się wylogować?", "Anuluj", "Zatwierdź"), TestSupport.dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityStart.class.getName(), next.getComponent().getClassName());
        // Confirming logout clears the stored logged-in flag and starts the wizard.
        assertFalse(AplikacjaIMag.instance.getBooleanPref(R.string.pref_logged_in, false));
    }

    @Test
    public void settingsOpenOnlyWithTheirPin() throws Exception {
        TestSupport.setLoggedIn("anna", "anna123", "IOT;KT;ASI");
        // The stored printer id serves as the settings PIN, so only the second of the two PINs
        // typed below matches it.
        AplikacjaIMag.instance.putStringPref(R.string.pref_printer_id, "4321");
        ActivityMain main = TestSupport.startMain().get();
        // Each pass opens the PIN prompt and confirms a PIN: 1234 starts nothing, 4321 starts the
        // settings screen.
        for (String pin : new String[]{"1234", "4321"}) {
            main.findViewById(R.id.menu_arkusz_spisowy).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.myPrinterDeviceId)).setText(pin);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        }
        // Exactly one activity was started, the settings, and no second start follows it.
        assertEquals(ActivityKonfiguracja.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clearingTheWorkingDatabaseEmptiesIt() throws Exception {
        TestSupport.setLoggedIn("anna", "anna123", "IOT;KT;ASI");
        // One log row is written so the clearing has something to remove: the count goes from 1 to
        // 0.
        AplikacjaIMag.instance.database.addLog("Zalogowano", null, null, "LIN");
        assertEquals(1, DatabaseUtils.queryNumEntries(AplikacjaIMag.instance.database.db, "LOGI"));
        ActivityMain main = TestSupport.startMain().get();
        main.findViewById(R.id.menu_weryfikuj_przyjecia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(AplikacjaIMag.instance.database.db, "LOGI"));
    }
}
