package pl.quarotra.imm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityStart;
import unnamed.BaseListActivity;

/** The server stand-in on a free 127.0.0.1 port, and logging in through the program's own wizard. */
public final class TestSupport {
    private static HttpServer server;
    private static AplikacjaIMag serverFor;
    private static String url;

    public static synchronized String startServer() throws Exception {
        if (server == null || serverFor != AplikacjaIMag.instance) { // each test's program gets the seed's state
            if (server != null) server.stop(0);
            serverFor = AplikacjaIMag.instance;
            int port;
            try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) { port = s.getLocalPort(); }
            server = immserwer.ImmSerwerStub.start(port, Paths.get("stubs/immserwer/seed.json"));
            url = "http://127.0.0.1:" + port + "/";
        }
        return url;
    }

    /** Runs the main looper until the condition holds (tasks run on real threads), at most 20 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Scrolls the list to the row, which is then drawn. */
    private static View row(ListView list, int row) {
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle(); // the list lays out its rows
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    /** Taps the drawn list's row. */
    public static void tap(ListView list, int row) {
        list.performItemClick(row(list, row), row, list.getItemIdAtPosition(row));
    }

    /** Long-presses the drawn list's row as a user does and picks the entry with that id from the context menu it opens. */
    public static void longPress(ListView list, int row, int itemId) {
        Object before = ShadowDialog.getLatestDialog();
        list.showContextMenuForChild(row(list, row));
        if (ShadowDialog.getLatestDialog() == before) throw new AssertionError("The row's long press opened no menu");
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++)
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) { menu.performItemClick(null, i, i); return; }
        throw new AssertionError("No such entry in the row's menu");
    }

    /** Long-presses the one document of the refreshed, drawn control list, whose menu shows just those entries, and taps "Zakończ kontrolę i wyślij". */
    public static void finishControl(BaseListActivity docs, String... words) throws InterruptedException {
        docs.refreshList();
        waitFor(() -> docs.listFragment.listView.getCount() == 1);
        draw(docs);
        docs.listFragment.listView.getOnItemLongClickListener().onItemLongClick(docs.listFragment.listView, null, 0, 0);
        List<String> shown = dialogTexts();
        if (!shown.subList(Math.max(0, shown.indexOf(words[0])), shown.size()).equals(List.of(words))) throw new AssertionError(shown.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dok_szczegoly_2).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Starts the program's launcher; a new user is sent to the wizard, whose request is returned. */
    public static ActivityController<ActivityMain> startMain() {
        return Robolectric.buildActivity(ActivityMain.class).setup();
    }

    /** Drives the wizard that ActivityMain opened (system, connection, login) and clicks "Zaloguj się". */
    public static ActivityController<ActivityStart> wizard(ActivityMain main, String user, String password, String warehouse, String priceGroup, String... system) throws Exception {
        startServer();
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        ActivityController<ActivityStart> c = Robolectric.buildActivity(ActivityStart.class, request.intent).setup();
        ActivityStart start = c.get();
        if (system.length > 0) { // back from the connection step to choose the working mode
            start.secondaryButton.performClick();
            start.findViewById(R.id.rgSystemCentralny).findViewWithTag(system[0]).performClick();
        }
        if ("system".equals(start.currentStep)) start.nextButton.performClick();
        if ("konfig".equals(start.currentStep)) {
            type(start, R.id.etAdresWebservice, url);
            type(start, R.id.etAdresDB, "127.0.0.1");
            type(start, R.id.etNazwaDB, "IMM");
            start.nextButton.performClick();
            waitFor(() -> "login".equals(start.currentStep));
        }
        type(start, R.id.etUzytkownik, user);
        type(start, R.id.etHaslo, password);
        type(start, R.id.etMagazyn, warehouse);
        type(start, R.id.etGrupaCen, priceGroup);
        start.nextButton.performClick();
        waitFor(() -> start.isFinishing() || (ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)));
        return c;
    }

    /** Logs in through the wizard and brings the main menu back with the wizard's result. */
    public static ActivityController<ActivityMain> login(String user, String password) throws Exception {
        ActivityController<ActivityMain> main = startMain();
        ActivityController<ActivityStart> start = wizard(main.get(), user, password, "MG", "DETAL");
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        main.pause();
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(start.get()).getResultCode(), new Intent());
        main.resume();
        return main;
    }

    /** Sets what the wizard stores at login, for tests of other jobs (IHurt, warehouse MG, price group DETAL). */
    public static void setLoggedIn(String user, String password, String modules) throws Exception {
        startServer();
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putStringPref(R.string.config_local_systemTypeSection, "IHurt");
        app.putStringPref(R.string.config_local_systemSimpleSection, url);
        app.putStringPref(R.string.config_local_systemSqlSection, "127.0.0.1");
        app.putStringPref(R.string.config_local_systemSqlDbSection, "IMM");
        app.putStringPref(R.string.config_local_systemSqlUserSection, user);
        app.putStringPref(R.string.config_local_systemSqlPasswordSection, password);
        app.putStringPref(R.string.config_local_scannedWarehouseCode, "MG");
        app.putStringPref(R.string.config_local_scannedPriceGroup, "DETAL");
        app.putStringPref(R.string.config_received_companyName, modules);
        app.putBooleanByKey(app.getString(R.string.config_logged_in), true);
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Lays the screen out as a 411x891 phone draws it, so that its lists make their rows: a layout missing a view that the code looks up fails here. */
    public static void draw(Activity a) {
        draw(a.getWindow().getDecorView());
    }

    /** The same for the dialog shown last. */
    public static void drawDialog() {
        draw(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void draw(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(891, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 411, 891);
    }

    /** The texts of the dialog shown last, drawn. */
    public static List<String> dialogTexts() {
        if (ShadowDialog.getLatestDialog() == null) return new ArrayList<>();
        drawDialog();
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
