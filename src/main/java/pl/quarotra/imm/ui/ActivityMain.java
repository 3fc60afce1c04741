/*
 * Runs the main screen: a drawer menu, a grid of tiles, a profile summary and a card describing
 * the local goods database, all rebuilt from application preferences, the application's mode and
 * the state of the database file. onCreate writes defaults for any missing preferences, binds the
 * views and wires the drawer and menu listeners. onResume then loads the mode into profile,
 * redraws the profile text and the database card, opens the start screen when nobody is logged in,
 * and lays out the tiles. Tiles, menu items and confirmation dialogs pass their work to listener
 * objects and background import tasks, each selected by a small byte code. Several methods read
 * the shared profile and loggedIn fields and rely on onResume having set them first.
 */
package pl.quarotra.imm.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.AbstractBase;
import unnamed.TaskArgument;
import unnamed.AppAlertDialog;
import unnamed.ApiException;
import unnamed.AppDialogBuilder;
import unnamed.BaseFontRequest;
import unnamed.BaseScannerActivity;
import unnamed.ConfigImportTask;
import unnamed.ConfigValue;
import unnamed.DatabaseInfo;
import unnamed.DateFormatter;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.DownloadConfirmListener;
import unnamed.FilterPredicate;
import unnamed.GoodsDatabase;
import unnamed.ImportTask;
import unnamed.InventoryAsyncTask;
import unnamed.LoginCredentials;
import unnamed.MainBackCallback;
import unnamed.MainMenuClickListener;
import unnamed.MenuEntry;
import unnamed.AppMode;
import unnamed.RequestSigner;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.TileClickListener;
import unnamed.TileCodes;

/**
 * Takes getLayoutId's contract, loadScanSettings and the scanEnabled flag from
 * BaseScannerActivity; buildTileMenu reads that flag when it chooses tiles.
 */
public class ActivityMain extends BaseScannerActivity {

    /**
     * Null until onCreate creates it, which is why onConfigurationChanged and onPostCreate check
     * it before forwarding to it.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Set by showProfileInfo from the logged-in preference. onResume and logout read it straight
     * afterwards, so showProfileInfo must run before them to give them a current value.
     */
    public boolean loggedIn;
    /**
     * Bound in onCreate. onOptionsItemSelected uses it without a null check, so the layout must
     * contain drawer_layout.
     */
    public DrawerLayout drawerLayout;

    /**
     * This view and the ones below are bound in onCreate. refreshDatabaseInfo writes to them
     * without null checks; only showProfileInfo checks profileText.
     */
    public TextView profileText;
    public TextView databaseNameText;
    public TextView goodsCountText;
    public TextView warehouseText;
    public TextView priceGroupText;
    public TextView statusText;
    /**
     * Both layouts are hidden at the start of every refreshDatabaseInfo call and shown again only
     * when its checks pass.
     */
    public LinearLayout databaseInfoLayout;
    public LinearLayout detailsLayout;

    /**
     * The application's mode, loaded again on every onResume. buildTileMenu, showProfileInfo and
     * refreshDatabaseInfo dereference it, so they need onResume to have run first.
     */
    public AppMode profile;

    /**
     * Holds the indeterminate, non-cancelable spinner that startFullDownload shows before the full
     * import starts.
     */
    public ProgressDialog progressDialog;

    /**
     * Removes the goods database file and drops the helper the application keeps. If the file
     * exists and a helper is available, the helper is closed and Context.deleteDatabase is tried;
     * the file is deleted directly only when that returns false. With no helper, the file is
     * deleted directly. Afterwards the helper stored in the application is closed and set to null,
     * whether or not the file existed.
     */
    public static void deleteLocalDatabase() {
        File databaseFile = new File(GoodsDatabase.buildDatabasePath());
        if (databaseFile.exists()) {
            GoodsDatabase helper = AplikacjaIMag.instance.getDataHelper();
            if (helper != null) {
                // Closing first releases the open connection before the database is removed
                // underneath it.
                helper.close();
                if (!helper.context.deleteDatabase(helper.databaseName)) databaseFile.delete();
            } else {
                databaseFile.delete();
            }
        }

        AplikacjaIMag app = AplikacjaIMag.instance;
        GoodsDatabase current = app.dataHelper;
        if (current != null) {
            current.close();
            app.dataHelper = null;
        }
    }

    /**
     * Overrides BaseScannerActivity's layout hook. onCreate looks up many ids in this layout right
     * after super.onCreate, so they must all be present in activity_main.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * With checkFlag false, the configuration download starts at once as an InventoryAsyncTask of
     * type 3, given login credentials taken from the application. With checkFlag true, the user
     * first sees a confirmation dialog: its confirm button goes to DownloadConfirmListener with
     * code 3, and its cancel button goes to DialogDismissListener with code 5. Any exception while
     * creating or starting the task is shown through DateFormatter.showException and is not
     * propagated.
     */
    public final void syncConfig(boolean checkFlag) {
        if (!checkFlag) {
            try {
                InventoryAsyncTask task = new InventoryAsyncTask(this, "Pobieranie konfiguracji", (byte) 3);
                // The weak reference lets the task reach this activity without keeping it alive if
                // the screen is destroyed while the download runs.
                task.activityRef = new WeakReference<>(this);
                task.execute(new LoginCredentials[]{new LoginCredentials(AplikacjaIMag.instance)});
            } catch (Exception e) {
                DateFormatter.showException(this, e);
            }
        } else {
            AppDialogBuilder builder = new AppDialogBuilder(this);
            // The inflated view is set on the builder's params before create(), so the message and
            // the buttons are looked up inside it after the dialog exists.
            View view = getLayoutInflater().inflate(R.layout.dialog_main_confirmation, null);
            ((DialogParams) builder.params).view = view;

            AppAlertDialog dialog = builder.create();
            ((TextView) view.findViewById(R.id.dialog_message)).setText("Czy chcesz ponownie pobrać ustawienia?");
            ((TextView) view.findViewById(R.id.btn_confirm)).setOnClickListener(new DownloadConfirmListener(this, dialog, (byte) 3));
            ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener(dialog, (byte) 5));
            // The method returns as soon as the dialog is shown; the answer is handled only by the
            // two listeners.
            DateFormatter.showDialog(this, dialog);
        }
    }

    /**
     * Lays out the tile grid from a semicolon-separated list of codes. The list starts as the tile
     * preference and the profile then changes it: the warehouse profile adds PBT at the front and
     * MWS at the end when scanning is enabled, while the sales and production profiles replace the
     * list outright, so a later matching check overrides an earlier one. Tiles go two to a row,
     * and a PBT tile takes a row to itself when the number of tiles is odd.
     */
    public final void buildTileMenu() {
        TileCodes codes = new TileCodes(AplikacjaIMag.instance.getStringPref(R.string.pref_kafelki, null));
        if (profile.isWarehouseProfile()) {
            codes.value = "PBT;" + codes.value;
            // scanEnabled is read right after loadScanSettings, so the MWS decision follows the
            // settings just loaded.
            loadScanSettings();
            if (scanEnabled) {
                codes.value = Strings.joinWith(new StringBuilder(), codes.value, ";MWS");
            }
        }

        if (profile.isSalesProfile()) {
            // A fixed list for the sales profile; the preference list and any PBT or MWS added
            // above are discarded.
            codes.value = "PBT;ASI;KT;IOT;ZAM";
        }

        if (profile.isProductionProfile()) {
            // A fixed list for the production profile. Because it is checked last, it wins if more
            // than one profile check matches.
            codes.value = "PBT;ASI;IOT;ZLP;PZP";
        }

        LinearLayout tileList = findViewById(R.id.tile_list);
        // Existing tiles are removed first, so repeated calls from onResume and onSettingsLoaded
        // do not stack grids on top of each other.
        tileList.removeAllViews();

        // Splitting a string that has no separator yields one element, so an empty code list still
        // produces a single empty entry, which then goes through the two filters below.
        ArrayList<String> raw = new ArrayList<>(Arrays.asList(codes.value.split(";")));
        // Two FilterPredicate passes, with codes 0 and 1, remove entries before layout; tiles
        // holds only what is left after them.
        raw.removeIf(new FilterPredicate((byte) 0));
        raw.removeIf(new FilterPredicate((byte) 1));

        String[] tiles = raw.toArray(new String[0]);

        // The row currently being filled; null means the next tile starts a new row.
        LinearLayout row = null;
        for (String tile : tiles) {
            boolean warehouse = tile.equals("PBT");
            if (row == null) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Every row after the first gets a top margin of card_padding, which separates it
                // from the row above.
                if (tileList.getChildCount() > 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
                    params.setMargins(0, (int) getResources().getDimension(R.dimen.card_padding), 0, 0);
                    row.setLayoutParams(params);
                }
            }

            LinearLayout itemLayout = new LinearLayout(this);
            // A width of 0 with a weight of 1 makes the tiles in a row share its width equally, so
            // a tile alone in its row fills the whole width.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.card_height), 1f));

            // PBT gets the extra card background, which marks it apart together with its darker
            // icon and label.
            itemLayout.setBackground(warehouse ? getDrawable(R.drawable.card_background_extra) : getDrawable(R.drawable.card_background));

            // The second tile in a row gets a start margin of card_padding, which forms the gap
            // between the pair.
            if (row.getChildCount() == 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemLayout.getLayoutParams();
                params.setMargins((int) getResources().getDimension(R.dimen.card_padding), 0, 0, 0);
                itemLayout.setLayoutParams(params);
            }

            RelativeLayout contentLayout = new RelativeLayout(this);
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (warehouse) {
                // Reads the file's DatabaseInfo. The database date is then taken from the holder's
                // value, and a null date skips the warning icon entirely.
                TaskArgument holder = new TaskArgument(this, AbstractBase.readDatabaseInfo(GoodsDatabase.buildDatabasePath()));

                Date date = (Date) holder.value;
                if (date != null) {
                    // Today is truncated to midnight so that it compares on whole days with the
                    // database date truncated below.
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);

                    // Ustawienie godziny, minuty, sekundy i milisekundy na 0 dla bezpieczeństwa
                    // i prawidłowego porównywania dat
                    Calendar db = Calendar.getInstance();
                    db.setTime(date);
                    db.set(Calendar.HOUR_OF_DAY, 0);
                    db.set(Calendar.MINUTE, 0);
                    db.set(Calendar.SECOND, 0);
                    db.set(Calendar.MILLISECOND, 0);
                    date = db.getTime();

                    long diffInMillis = today.getTimeInMillis() - date.getTime();
                    // With both dates at midnight, today.after(db) holds whenever the database
                    // date falls on any earlier day. A database from yesterday therefore shows the
                    // red icon and one dated today does not. A future date makes diffInMillis
                    // negative and also shows nothing.
                    if (today.after(db) || diffInMillis > 24 * 60 * 60 * 1000) {
                        ImageView errorIcon = new ImageView(this);
                        errorIcon.setImageDrawable(getDrawable(R.drawable.ic_error_red_24dp));
                        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        errorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        errorParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        errorIcon.setLayoutParams(errorParams);
                        // The warning icon sits in the tile's top end corner, apart from the
                        // centred icon and label.
                        contentLayout.addView(errorIcon);
                    }
                }
            }

            ImageView iconView = new ImageView(this);
            // A generated id is needed because the label is positioned BELOW this view by its id.
            iconView.setId(View.generateViewId());

            Drawable drawable = null;
            // Some codes share an icon: ASI with ZLP, WP and KP with PZP, ZOO with ZAM. A code not
            // listed here leaves drawable null, so its tile shows no icon.
            switch (tile) {
                case "ASI":
                case "ZLP":
                    drawable = getDrawable(R.drawable.ic_sticky_note_24dp); break;
                case "PBT":
                    drawable = getDrawable(R.drawable.ic_warehouse_set_24dp); break;
                case "MWS":
                    drawable = getDrawable(R.drawable.ic_shuffle_24dp); break;
                case "KT":
                    drawable = getDrawable(R.drawable.ic_trolley_24dp); break;
                case "KD":
                    drawable = getDrawable(R.drawable.ic_widgets_24dp); break;
                case "KW":
                    drawable = getDrawable(R.drawable.ic_file_check_24dp); break;
                case "IOT":
                    drawable = getDrawable(R.drawable.ic_details_24dp); break;
                case "WP":
                case "KP":
                case "PZP":
                    drawable = getDrawable(R.drawable.ic_checkbox_list_24dp); break;
                case "ZOO":
                case "ZAM":
                    drawable = getDrawable(R.drawable.ic_documents_24dp); break;
                case "DM":
                    drawable = getDrawable(R.drawable.ic_file_24dp); break;
                default:
                    break;
            }

            iconView.setImageDrawable(drawable);
            // PBT is tinted with the dark colour and every other tile with the info colour; the
            // label colour set below follows the same rule.
            iconView.setImageTintList(warehouse ? ApiException.getColorStateList(this, R.color.color_dark) : ApiException.getColorStateList(this, R.color.color_info));

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconParams.topMargin = (int) getResources().getDimension(2131166063);
            iconView.setLayoutParams(iconParams);

            contentLayout.addView(iconView);

            TextView labelView = new TextView(this);
            // setTextSize with a plain number uses scaled-pixel units, so the labels follow the
            // user's font scale.
            labelView.setTextSize(18);
            if (warehouse) labelView.setTextColor(getColor(R.color.color_dark));
            else labelView.setTextColor(getColor(R.color.color_info));
            labelView.setAllCaps(true);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);

            // A code with no case below keeps this empty label.
            String menuText = "";

            // Labels contain a newline, which splits them onto two centred lines inside the tile;
            // ZAM alone uses a single line.
            switch (tile) {
                case "DM":
                    menuText = "Dokumenty\nmagazynowe"; break;
                case "IOT":
                    menuText = "Informacje\no towarze"; break;
                case "KD":
                    menuText = "Kompletacje\ndekompletacje"; break;
                case "KP":
                case "WP":
                    menuText = "Weryfikacja\nprzyjęć"; break;
                case "KT":
                    menuText = "Koszyki\ntowarowe"; break;
                case "KW":
                    menuText = "Kontrola\nwydań"; break;
                case "MWS":
                    menuText = "Przesunięcia\nMWS"; break;
                case "PBT":
                    menuText = "Pobierz bazę\ntowarową"; break;
                case "PZP":
                    menuText = "Przyjęcie\nz produkcji"; break;
                case "ZAM":
                    menuText = "Zamówienia"; break;
                case "ZLP":
                    menuText = "Zlecenia\nprodukcyjne"; break;
                case "ZOO":
                    menuText = "Zamówienia\nod odbiorców"; break;
                case "ASI":
                    menuText = "Arkusze\nspisowe"; break;
                default:
                    break;
            }

            labelView.setText(menuText);

            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.BELOW, iconView.getId());
            labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelParams.topMargin = (int) getResources().getDimension(R.dimen.card_padding);
            labelView.setLayoutParams(labelParams);

            contentLayout.addView(labelView);
            itemLayout.addView(contentLayout);

            // Each known code gets a click listener carrying its byte action code. Only ZAM uses
            // TileClickListener; KP and WP share code 7. An unknown code gets no listener, so its
            // tile does not respond to taps.
            switch (tile) {
                case "DM":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 5)); break;
                case "IOT":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 4)); break;
                case "KD":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 6)); break;
                case "KP":
                case "WP":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 7)); break;
                case "KT":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 3)); break;
                case "KW":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 14)); break;
                case "MWS":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 16)); break;
                case "PBT":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 0)); break;
                case "PZP":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 13)); break;
                case "ZAM":
                    itemLayout.setOnClickListener(new TileClickListener(this, (byte) 1)); break;
                case "ZLP":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 2)); break;
                case "ZOO":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 15)); break;
                case "ASI":
                    itemLayout.setOnClickListener(new MainMenuClickListener(this, (byte) 1)); break;
                default:
                    break;
            }

            row.addView(itemLayout);

            // When the number of tiles is odd, PBT closes its row at once and spans the full
            // width. Example: PBT;ASI;KT;IOT;ZAM has five tiles and gives the rows PBT, ASI+KT and
            // IOT+ZAM. With the four tiles PBT;KT;IOT;MWS, the rows are PBT+KT and IOT+MWS.
            if (warehouse && tiles.length % 2 == 1) {
                tileList.addView(row);
                row = null;
            }

            // A row is committed to the list as soon as it holds two tiles.
            if (row != null && row.getChildCount() == 2) {
                tileList.addView(row);
                row = null;
            }
        }

        // A last row holding one tile is added here, so an odd list without PBT ends with a single
        // tile stretched across the width.
        if (row != null) tileList.addView(row);
    }

    /** The downloaded configuration may change the modules and MWS: the tiles are laid out again. */
    public final void onSettingsLoaded() {
        buildTileMenu();
    }

    /**
     * Builds the HTML profile summary from preferences and the company info. Each optional line is
     * replaced by a bare %s when its value is empty, so the seven format arguments always match
     * seven placeholders. For example, with an empty warehouse the fifth %s receives the empty
     * string and prints nothing.
     */
    public final void showProfileInfo() {
        Resources resources = getResources();
        // When the preference is absent, loggedIn falls back to the reset_warehouse boolean
        // resource.
        loggedIn = AplikacjaIMag.instance.getBooleanPref(R.string.pref_logged_in, resources.getBoolean(R.bool.reset_warehouse));

        RequestSigner signer = AplikacjaIMag.instance.getCompanyInfo();
        String server = AplikacjaIMag.instance.getStringPref(R.string.pref_server, "-");
        String database = AplikacjaIMag.instance.getStringPref(R.string.pref_database, "-");
        String login = AplikacjaIMag.instance.getStringPref(R.string.pref_login, "-");
        String idps = signer.serverId;
        String priceGroup = AplikacjaIMag.instance.getStringPref(R.string.pref_price_group, "");
        String warehouse = AplikacjaIMag.instance.getStringPref(R.string.pref_warehouse, "");

        String txt = "Profil: <b><font color=\"#32161F\"> %s</font></b><br/>"
                + "Serwer: <b><font color=\"#32161F\"> %s</font></b><br/>"
                + "Baza: <b><font color=\"#32161F\"> %s</font></b><br/>"
                + "Użytkownik: <b><font color=\"#32161F\"> %s</font></b><br/>"
                + (TextUtils.isEmpty(warehouse) ? "%s" : "Magazyn: <b><font color=\"#32161F\"> %s</font></b><br/>")
                + (TextUtils.isEmpty(priceGroup) ? "%s" : "Grupa cen: <b><font color=\"#32161F\"> %s</font></b>")
                + (TextUtils.isEmpty(idps) ? "%s" : "<br/>IDPS: <b><font color=\"#32161F\">%s</font></b>");

        // FROM_HTML_MODE_LEGACY turns the b, font and br tags into styled spans for the TextView.
        Spanned spanned = Html.fromHtml(String.format(txt, profile.label, server, database, login, warehouse, priceGroup, idps), Html.FROM_HTML_MODE_LEGACY);
        if (profileText != null) profileText.setText(spanned);
    }

    /**
     * Packs a single MenuEntry into a TaskArgument for the full import. The entry's name comes
     * from a string resource and its value is the stored server URI, or pref_uri_default when none
     * is saved.
     */
    public final TaskArgument buildUpdateItems() {
        String baseUrl = AplikacjaIMag.instance.getStringByKey(getResources().getString(R.string.pref_uri), getResources().getString(R.string.pref_uri_default));

        AplikacjaIMag.instance.getCompanyInfo();

        ArrayList<MenuEntry> items = new ArrayList<>();
        TaskArgument holder = new TaskArgument();
        holder.value = items;
        MenuEntry entry = new MenuEntry();
        entry.name = getString(2131952143);
        entry.value = baseUrl;
        items.add(entry);
        return holder;
    }

    /**
     * With checkFlag false, six imports start back to back in the order written: ImportTask 2 and
     * 1, ConfigImportTask 1, ImportTask 4 and 3, then ConfigImportTask 0. The method returns
     * without waiting for any of them. With checkFlag true, a confirmation dialog is shown
     * instead; its confirm button goes to DownloadConfirmListener with code 1 and its cancel
     * button to DialogDismissListener with code 2.
     */
    public final void importDictionaries(boolean checkFlag) {
        if (!checkFlag) {
            TextViewUtils.log("Rozpoczęcie importu słowników");
            new ImportTask(this, (byte) 2).execute((TaskArgument) null);
            new ImportTask(this, (byte) 1).execute((TaskArgument) null);
            new ConfigImportTask(this, (byte) 1).execute(null);
            new ImportTask(this, (byte) 4).execute((TaskArgument) null);
            new ImportTask(this, (byte) 3).execute((TaskArgument) null);
            new ConfigImportTask(this, (byte) 0).execute(null);
        } else {
            AppDialogBuilder builder = new AppDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_main_confirmation, null);
            ((DialogParams) builder.params).view = view;

            AppAlertDialog dialog = builder.create();
            ((TextView) view.findViewById(R.id.dialog_message)).setText("Czy chcesz pobrać słowniki?");
            ((TextView) view.findViewById(R.id.btn_confirm)).setOnClickListener(new DownloadConfirmListener(this, dialog, (byte) 1));
            ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener(dialog, (byte) 2));
            DateFormatter.showDialog(this, dialog);
        }
    }

    /**
     * When nobody is logged in there is nothing to confirm: the start screen opens for a result
     * under request_code_start, and onActivityResult uses that code to refresh the profile text.
     * When a user is logged in, a confirmation dialog appears, with its confirm button handled by
     * DownloadConfirmListener with code 0.
     */
    public final void logout() {
        if (!loggedIn) startActivityForResult(new Intent(this, ActivityStart.class), getResources().getInteger(R.integer.request_code_start));
        else {
            AppDialogBuilder builder = new AppDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_main_confirmation, null);
            ((DialogParams) builder.params).view = view;

            AppAlertDialog dialog = builder.create();
            ((TextView) view.findViewById(R.id.dialog_message)).setText("Czy na pewno chcesz się wylogować?");
            ((TextView) view.findViewById(R.id.btn_confirm)).setOnClickListener(new DownloadConfirmListener(this, dialog, (byte) 0));
            ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener(dialog, (byte) 1));
            DateFormatter.showDialog(this, dialog);
        }
    }

    /** Called by DataLoadTask type 6 when the server's version passes the check. */
    public final void proceed() {
        startFullDownload();
    }

    /**
     * Shows the progress dialog, then starts ImportTask type 0 with the list built by
     * buildUpdateItems. An exception from either step is reported by message through
     * DateFormatter.showError.
     */
    public final void startFullDownload() {
        try {
            progressDialog = new ProgressDialog(this, R.style.ProgressTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            TaskArgument holder = buildUpdateItems();
            new ImportTask(this, (byte) 0).execute(holder);
        } catch (Exception e) {
            DateFormatter.showError(this, e.getMessage());
        }
    }

    /**
     * Fills the database card through a chain of checks. A missing file, a helper that cannot be
     * opened, or a missing TOWARY table each stop with a status message and leave both layouts
     * hidden. Otherwise the card shows server/database, the record count and, for the warehouse
     * profile only, the warehouse and price group; the status line then shows the last update
     * date.
     */
    public final void refreshDatabaseInfo() {
        boolean exists = new File(GoodsDatabase.buildDatabasePath()).exists();
        databaseInfoLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);

        if (!exists) {
            statusText.setText("Baza towarowa nie istnieje!");
            return;
        }

        GoodsDatabase database = AplikacjaIMag.instance.getDataHelper();
        if (database == null) {
            statusText.setText("Nie można otworzyć bazy danych lub baza jest uszkodzona!");
            return;
        }

        // The table check runs before countRecords, so a file without the goods table stops here
        // with its own message before any count is attempted on it.
        if (!database.tableExists("TOWARY")) {
            statusText.setText("Brak tabeli towarów!");
            return;
        }

        databaseInfoLayout.setVisibility(View.VISIBLE);

        String server = AplikacjaIMag.instance.getStringPref(R.string.pref_server, "");
        String db = AplikacjaIMag.instance.getStringPref(R.string.pref_database, "");
        // Example: server srv1 and database db1 show as srv1/db1; when both preferences are
        // missing, only a slash is shown.
        databaseNameText.setText(String.format(Locale.getDefault(), "%s/%s", server, db));

        int count = database.countRecords();
        goodsCountText.setText(String.valueOf(count));

        if (profile.isWarehouseProfile()) {
            detailsLayout.setVisibility(View.VISIBLE);
            // These are the same warehouse and price-group preferences that feed the matching
            // lines in showProfileInfo.
            warehouseText.setText(AplikacjaIMag.instance.getStringPref(R.string.pref_warehouse, ""));
            priceGroupText.setText(AplikacjaIMag.instance.getStringPref(R.string.pref_price_group, ""));
        }

        // data ostatniej aktualizacji
        String lastUpdate = "brak danych";
        // The date comes from the database's config map under GLOWNE.DATA_UTWORZENIA, or from the
        // file's DatabaseInfo when the map is null. Both sources keep only their first 19
        // characters, so a shorter stored value throws StringIndexOutOfBoundsException. A map
        // without the key, or a null info, leaves brak danych.
        HashMap<String, ConfigValue> config = database.loadConfig();
        if (config == null) {
            DatabaseInfo info = AbstractBase.readDatabaseInfo(GoodsDatabase.buildDatabasePath());
            TaskArgument holder = new TaskArgument(this, info);
            if (info != null) {
                lastUpdate = info.fileDate.substring(0, 19);
            }
        } else if (config.containsKey("GLOWNE.DATA_UTWORZENIA")) {
            ConfigValue value = config.get("GLOWNE.DATA_UTWORZENIA");
            if (value != null) lastUpdate = value.value.substring(0, 19);
        }

        statusText.setText(String.format(Locale.getDefault(), "Data ostatniej aktualizacji:\n%s", lastUpdate));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the start screen, matched by request_code_start, refreshes
        // the profile text here; onResume still runs afterwards as the screen comes back.
        if (requestCode == getResources().getInteger(R.integer.request_code_start) && resultCode == RESULT_OK) {
            showProfileInfo();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The change is passed on to the drawer toggle, as ActionBarDrawerToggle expects, so its
        // icon follows the new configuration.
        super.onConfigurationChanged(newConfig);

        ActionBarDrawerToggle toggle = drawerToggle;
        if (toggle != null) {
            toggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseFontRequest.applyFont(findViewById(R.id.rl_general));
        BaseFontRequest.applyFont(findViewById(R.id.rl_details));

        setTitle(getString(R.string.main_activity_title));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Home-as-up shows the button that onOptionsItemSelected handles as android.R.id.home
            // to open and close the drawer.
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        // fill in missing preferences with their defaults
        AplikacjaIMag app = AplikacjaIMag.instance;
        // Each block checks one preference key and writes its default only when the key is
        // missing: a string resource through setStringByKey, or a boolean resource through
        // Strings.putDefaultBoolean. Saved values are left as they are, so running onCreate again
        // changes nothing already stored.
        if (!Strings.hasPref(app, 2131951971, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951971), app.getResources().getString(2131951969));
        }
        if (!Strings.hasPref(app, 2131951979, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951979), app.getResources().getString(2131951977));
        }
        // This is the same pref_uri_default that buildUpdateItems falls back to when it builds the
        // full import.
        if (!Strings.hasPref(app, R.string.pref_uri, app.preferences)) {
            app.setStringByKey(app.getResources().getString(R.string.pref_uri), app.getResources().getString(R.string.pref_uri_default));
        }
        if (!Strings.hasPref(app, 2131951943, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034147, app.getResources().getString(2131951943));
        }
        if (!Strings.hasPref(app, 2131951958, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951958), app.getResources().getString(2131951956));
        }
        if (!Strings.hasPref(app, 2131951950, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951950), app.getResources().getString(2131951948));
        }
        if (!Strings.hasPref(app, 2131951834, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034128, app.getResources().getString(2131951834));
        }
        if (!Strings.hasPref(app, 2131951831, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034127, app.getResources().getString(2131951831));
        }
        if (!Strings.hasPref(app, 2131951825, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034125, app.getResources().getString(2131951825));
        }
        if (!Strings.hasPref(app, 2131951828, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034126, app.getResources().getString(2131951828));
        }
        if (!Strings.hasPref(app, 2131951819, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034123, app.getResources().getString(2131951819));
        }
        if (!Strings.hasPref(app, 2131951822, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034124, app.getResources().getString(2131951822));
        }
        if (!Strings.hasPref(app, 2131951908, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034136, app.getResources().getString(2131951908));
        }
        if (!Strings.hasPref(app, 2131951905, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034135, app.getResources().getString(2131951905));
        }
        if (!Strings.hasPref(app, 2131951902, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034134, app.getResources().getString(2131951902));
        }
        if (!Strings.hasPref(app, 2131951896, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034133, app.getResources().getString(2131951896));
        }
        if (!Strings.hasPref(app, 2131951885, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951885), app.getResources().getString(2131951883));
        }
        if (!Strings.hasPref(app, 2131951889, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951889), app.getResources().getString(2131951887));
        }
        if (!Strings.hasPref(app, 2131951998, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034154, app.getResources().getString(2131951998));
        }
        if (!Strings.hasPref(app, 2131951989, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034151, app.getResources().getString(2131951989));
        }
        if (!Strings.hasPref(app, 2131952005, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034157, app.getResources().getString(2131952005));
        }
        if (!Strings.hasPref(app, 2131951992, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034152, app.getResources().getString(2131951992));
        }
        if (!Strings.hasPref(app, 2131951986, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951986), app.getResources().getString(2131951984));
        }
        if (!Strings.hasPref(app, 2131952002, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034156, app.getResources().getString(2131952002));
        }
        if (!Strings.hasPref(app, 2131951995, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034153, app.getResources().getString(2131951995));
        }
        if (!Strings.hasPref(app, 2131951982, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034150, app.getResources().getString(2131951982));
        }
        if (!Strings.hasPref(app, 2131951936, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034144, app.getResources().getString(2131951936));
        }
        if (!Strings.hasPref(app, 2131951924, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034140, app.getResources().getString(2131951924));
        }
        if (!Strings.hasPref(app, 2131951933, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034143, app.getResources().getString(2131951933));
        }
        if (!Strings.hasPref(app, 2131951940, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034146, app.getResources().getString(2131951940));
        }
        if (!Strings.hasPref(app, 2131951927, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034141, app.getResources().getString(2131951927));
        }
        if (!Strings.hasPref(app, 2131951917, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034139, app.getResources().getString(2131951917));
        }
        if (!Strings.hasPref(app, 2131951921, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951921), app.getResources().getString(2131951919));
        }
        if (!Strings.hasPref(app, 2131951930, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034142, app.getResources().getString(2131951930));
        }
        if (!Strings.hasPref(app, 2131951914, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034138, app.getResources().getString(2131951914));
        }
        if (!Strings.hasPref(app, 2131951961, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034148, app.getResources().getString(2131951961));
        }
        if (!Strings.hasPref(app, 2131951967, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034149, app.getResources().getString(2131951967));
        }
        if (!Strings.hasPref(app, 2131951863, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951863), app.getResources().getString(2131951861));
        }
        if (!Strings.hasPref(app, 2131951859, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951859), app.getResources().getString(2131951857));
        }
        if (!Strings.hasPref(app, 2131951841, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951841), app.getResources().getString(2131951839));
        }
        if (!Strings.hasPref(app, 2131951849, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951849), app.getResources().getString(2131951847));
        }
        if (!Strings.hasPref(app, 2131951881, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034132, app.getResources().getString(2131951881));
        }
        if (!Strings.hasPref(app, 2131951893, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951893), app.getResources().getString(2131951891));
        }
        if (!Strings.hasPref(app, 2131951911, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034137, app.getResources().getString(2131951911));
        }
        if (!Strings.hasPref(app, 2131951867, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951867), app.getResources().getString(2131951865));
        }
        if (!Strings.hasPref(app, 2131951845, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951845), app.getResources().getString(2131951843));
        }
        if (!Strings.hasPref(app, 2131951855, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034131, app.getResources().getString(2131951855));
        }
        if (!Strings.hasPref(app, 2131951852, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034130, app.getResources().getString(2131951852));
        }
        if (!Strings.hasPref(app, 2131951871, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951871), app.getResources().getString(2131951869));
        }
        if (!Strings.hasPref(app, 2131951875, app.preferences)) {
            app.setStringByKey(app.getResources().getString(2131951875), app.getResources().getString(2131951873));
        }
        if (!Strings.hasPref(app, 2131951837, app.preferences)) {
            Strings.putDefaultBoolean(app, 2131034129, app.getResources().getString(2131951837));
        }

        // These drawer entries may be absent from the layout, hence the null checks. Each one maps
        // to its own MainMenuClickListener code, from 8 to 12.
        TextView arkusze = findViewById(R.id.menu_arkusz_spisowy);
        if (arkusze != null) arkusze.setOnClickListener(new MainMenuClickListener(this, (byte) 8));

        TextView pickingVoice = findViewById(R.id.menu_lista_magazyn_komisjonowanie);
        if (pickingVoice != null) pickingVoice.setOnClickListener(new MainMenuClickListener(this, (byte) 9));

        TextView reception = findViewById(R.id.menu_przyjecia);
        if (reception != null) reception.setOnClickListener(new MainMenuClickListener(this, (byte) 10));

        TextView verifyReceptions = findViewById(R.id.menu_weryfikuj_przyjecia);
        if (verifyReceptions != null) verifyReceptions.setOnClickListener(new MainMenuClickListener(this, (byte) 11));

        TextView trolleys = findViewById(R.id.menu_koszyki);
        if (trolleys != null) trolleys.setOnClickListener(new MainMenuClickListener(this, (byte) 12));

        TextView version = findViewById(R.id.version);
        if (version != null) {
            String versionName = AplikacjaIMag.instance.getVersionLabel("wer. ", false);
            version.setText(versionName);
        }

        // These fields must be bound here, before onResume calls showProfileInfo and
        // refreshDatabaseInfo on them.
        profileText = findViewById(R.id.user_profile);
        databaseInfoLayout = findViewById(R.id.llDatabaseInfo);
        databaseNameText = findViewById(R.id.tvDatabaseName);
        goodsCountText = findViewById(R.id.tvGoodsCount);
        detailsLayout = findViewById(R.id.llDetails);
        priceGroupText = findViewById(R.id.tvPriceGroup);
        warehouseText = findViewById(R.id.tvWarehouseName);
        statusText = findViewById(R.id.statusText);

        drawerLayout = findViewById(R.id.drawer_layout);
        View databaseCard = findViewById(R.id.rl_general);
        // Tapping the database card uses TileClickListener's no-argument form, unlike the coded
        // form used for the ZAM tile.
        if (databaseCard != null) databaseCard.setOnClickListener(new TileClickListener());

        // The two resource ids are the open and close content descriptions that
        // ActionBarDrawerToggle takes for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 2131952135, 2131952136);
        if (ab != null) {
            // Without an action bar the toggle is created but neither synced nor registered, so
            // drawer movements do not update it.
            drawerToggle.syncState();
            // register the toggle as a drawer listener
            drawerLayout.addDrawerListener(drawerToggle);
        }

        // Back asks before leaving the program.
        getOnBackPressedDispatcher().addCallback(this, new MainBackCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_main menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the drawer and always consumes the event; other items go through the chain
        // below. A visible drawer that is not locked open closes. A hidden drawer opens unless it
        // is locked closed (mode 1), in which case nothing happens but true is still returned.
        if (item != null && item.getItemId() == android.R.id.home) {
            DrawerLayout layout = drawerLayout;
            int lockMode = layout.getDrawerLockMode(Gravity.START);
            // 2 = locked open, 1 = locked closed
            if (layout.isDrawerVisible(Gravity.START) && lockMode != 2) {
                layout.closeDrawer(Gravity.START);
                return true;
            }

            if (lockMode != 1) {
                layout.openDrawer(Gravity.START);
                return true;
            }
            return true;
        }

        int itemId = item.getItemId();
        // Each branch only launches a screen or a task; the value returned still comes from
        // super.onOptionsItemSelected at the end.
        if (itemId == R.id.action_logout) logout();
        else if (itemId == R.id.action_change_contractor) {
            startActivity(new Intent(this, ActivityWyborKontrahenta.class));
        } else if (itemId == R.id.action_scanner_settings) {
            launchScanner(null);
        } else if (itemId == R.id.action_kompletacje_dekompletacje) {
            Intent start = new Intent(this, ActivityKompletacjeDekompletacje.class);
            startActivity(start);
        } else if (itemId == R.id.action_przyjecie_partii_na_magazyn) {
            BaseScannerActivity.startActivitySafely(this, ActivityPrzyjeciePartiiNaMagazyn.class);
        } else if (itemId == R.id.action_przesuniecie_partii_miedzy_magazynami) {
            BaseScannerActivity.startActivitySafely(this, ActivityPrzesunieciePartiiMiedzyMagazynami.class);
        } else if (itemId == R.id.action_komisjonowanie_towarow) {
            BaseScannerActivity.startActivitySafely(this, ActivityKompletacja.class);
        } else if (itemId == R.id.action_dekompletacja_towarow) {
            BaseScannerActivity.startActivitySafely(this, ActivityDekompletacja.class);
        } else if (itemId == R.id.action_import_slowniki) {
            // The dictionaries entry asks for confirmation first. The single-import entries below
            // each start immediately one of the six tasks that importDictionaries runs together.
            importDictionaries(true);
        } else if (itemId == R.id.action_import_cenniki) {
            new ImportTask(this, (byte) 4).execute((TaskArgument) null);
        } else if (itemId == R.id.action_import_pozostale) {
            new ImportTask(this, (byte) 3).execute((TaskArgument) null);
        } else if (itemId == R.id.action_import_inne) {
            new ConfigImportTask(this, (byte) 0).execute(null);
        } else if (itemId == R.id.action_import_kody_kategorie) {
            new ImportTask(this, (byte) 1).execute((TaskArgument) null);
        } else if (itemId == R.id.action_import_kody_kreskowe) {
            new ImportTask(this, (byte) 2).execute((TaskArgument) null);
        } else if (itemId == R.id.action_import_zalaczniki) {
            new ConfigImportTask(this, (byte) 1).execute(null);
        } else if (itemId == R.id.action_show_pickings) {
            // The three list entries open the same activity with TRYB 101 and differ only in
            // KTPD_TYP: P, D or K.
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            intent.putExtra("TRYB", 101);
            intent.putExtra("KTPD_TYP", "P");
            startActivity(intent);
        } else if (itemId == R.id.action_show_deliveries) {
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            intent.putExtra("TRYB", 101);
            intent.putExtra("KTPD_TYP", "D");
            startActivity(intent);
        } else if (itemId == R.id.action_show_contractors) {
            Intent intent = new Intent(this, KoszykTPDPozListaActivityPozycje.class);
            intent.putExtra("TRYB", 101);
            intent.putExtra("KTPD_TYP", "K");
            startActivity(intent);
        } else if (itemId == R.id.action_dokumenty_magazynowe) {
            Intent intent = new Intent(this, KoszykiTPDListaActivityDokumenty.class);
            startActivity(intent);
        } else if (itemId == R.id.action_picking_voice) {
            Intent intent = new Intent(this, ActivityTowaryNaWymiarSprzedaz.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // Syncing after onPostCreate matches the drawer indicator to the drawer state restored
        // from savedInstanceState.
        super.onPostCreate(savedInstanceState);

        ActionBarDrawerToggle toggle = drawerToggle;
        if (toggle != null) toggle.syncState();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The order matters: profile must be set before the methods below read it, and
        // showProfileInfo refreshes loggedIn before the check two lines down.
        profile = AplikacjaIMag.instance.getMode();
        showProfileInfo();
        refreshDatabaseInfo();
        if (!loggedIn) logout();
        // The tiles are rebuilt on every resume, so changes to the tile preference or the scan
        // settings made on other screens appear when the user returns.
        buildTileMenu();
    }

    /**
     * A static final field with no initializer must be assigned exactly once in a static
     * initializer, as the block below does.
     */
    public static final int initState;
    public static final int REQUEST_CODE = 0;

    static {
        initState = 0;
    }
}
