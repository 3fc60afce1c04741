/*
 * Dispatches clicks on the main screen to one of several actions, chosen by the byte code fixed at
 * construction. Most codes start another activity from the stored ActivityMain. The others show a
 * confirmation prompt, a printer-id input dialog or an application report dialog, or call sync and
 * import methods on the activity. Every dialog here is built the same way: an inflated layout is
 * set as footerView on the builder's DialogParams target, create() is called, button listeners
 * that hold the created dialog are attached, and DataUtils.showDialog displays it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;
import pl.quarotra.imm.ui.ActivityKonfiguracja;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityTowarInfo;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 15 each have their own case, and every other
     * value, including negative bytes, reaches the default branch.
     */
    public final byte action;
    /**
     * Host activity, used as the context for intents, layout inflation and dialogs in every
     * branch.
     */
    public final ActivityMain activity;

    public MainMenuClickListener(ActivityMain activityMain, byte b) {
        this.action = b;
        this.activity = activityMain;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activityMain = this.activity;
        // Each case ends with return, so exactly one action runs per click.
        switch (this.action) {
            case 0:
                // Yes/no prompt. OK gets the activity and the dialog through
                // DownloadConfirmListener, and Cancel gets a DialogDismissListener holding the
                // same dialog.
                AppDialogBuilder downloadBuilder = new AppDialogBuilder(activityMain);
                View promptView = activityMain.getLayoutInflater().inflate(R.layout.dialog_prompt_default, null);
                ((DialogParams) downloadBuilder.target).footerView = promptView;
                // The footer is assigned on the builder's target before create(), an order every
                // dialog in this switch follows. The buttons are then looked up on the same
                // inflated view.
                AppAlertDialog downloadDialog = downloadBuilder.create();
                ((TextView) promptView.findViewById(R.id.dialog_prompt_message)).setText("Czy chcesz pobra\u0107 baz\u0119 towarow\u0105?");
                ((TextView) promptView.findViewById(R.id.dialog_prompt_ok)).setOnClickListener(new DownloadConfirmListener(activityMain, downloadDialog, (byte) 2));
                ((TextView) promptView.findViewById(R.id.dialog_prompt_cancel)).setOnClickListener(new DialogDismissListener(downloadDialog, (byte) 3));
                DataUtils.showDialog(activityMain, downloadDialog);
                return;
            case 1:
                activityMain.startActivity(new Intent(activityMain, ActivityArkuszeSpisoweInwentaryzacjiDokumenty.class));
                return;
            case 2:
                activityMain.startActivity(new Intent(activityMain, ActivityZleceniaProdDokumenty.class));
                return;
            case 3:
                activityMain.startActivity(new Intent(activityMain, ActivityKoszykiTowaroweDokumenty.class));
                return;
            case 4:
                activityMain.startActivity(new Intent(activityMain, ActivityTowarInfo.class));
                return;
            case 5:
                activityMain.startActivity(new Intent(activityMain, ActivityDokMagDokumenty.class));
                return;
            case 6:
                activityMain.startActivity(new Intent(activityMain, ActivityKompletacjeDekompletacje.class));
                return;
            case 7:
                activityMain.startActivity(new Intent(activityMain, ActivityDokKontrolPrzyjecieDokumenty.class));
                return;
            case 8:
                // Reads the stored printer id, falling back to an empty string. A non-empty id
                // such as "P1" opens the input dialog below, while an empty id skips the dialog
                // and opens ActivityKonfiguracja instead.
                String stringPref = AplikacjaIMag.instance.getStringPref(R.string.pref_printer_id, "");
                if (!TextUtils.isEmpty(stringPref)) {
                    ActivityMain printerActivity = this.activity;
                    AppDialogBuilder printerBuilder = new AppDialogBuilder(printerActivity);
                    View printerView = printerActivity.getLayoutInflater().inflate(R.layout.dialog_prompt_input, null);
                    ((DialogParams) printerBuilder.target).footerView = printerView;
                    AppAlertDialog printerDialog = printerBuilder.create();
                    EditText editText = (EditText) printerView.findViewById(R.id.myPrinterDeviceId);
                    ((TextView) printerView.findViewById(R.id.dialog_prompt_ok)).setOnClickListener(new DialogActionClickListener(printerActivity, (Object) printerDialog, stringPref, editText, (byte) 13));
                    ((TextView) printerView.findViewById(R.id.dialog_prompt_cancel)).setOnClickListener(new DialogDismissListener(printerDialog, (byte) 4));
                    DataUtils.showDialog(printerActivity, printerDialog);
                    // Focus is requested only after the dialog has been shown, so the input field
                    // is active once the dialog is on screen.
                    editText.requestFocus();
                    return;
                }
                activityMain.startActivity(new Intent(activityMain, ActivityKonfiguracja.class));
                return;
            case 9:
                activityMain.syncConfig(true);
                return;
            case 10:
                activityMain.importDictionaries(true);
                return;
            case 11:
                // The activity is wrapped in an ActivityHolder because that holder is what this
                // CancelClickListener is given, in the same way that case 12 passes a ReportLine.
                ActivityHolder activityHolder = new ActivityHolder();
                activityHolder.activity = activityMain;
                AppDialogBuilder clearBuilder = new AppDialogBuilder(activityMain);
                View clearView = ((Activity) activityHolder.activity).getLayoutInflater().inflate(R.layout.dialog_prompt_default, null);
                ((DialogParams) clearBuilder.target).footerView = clearView;
                AppAlertDialog clearDialog = clearBuilder.create();
                ((TextView) clearView.findViewById(R.id.dialog_prompt_message)).setText("Czy na pewno chcesz wyczy\u015bci\u0107 lokaln\u0105 baz\u0119 robocz\u0105?");
                ((TextView) clearView.findViewById(R.id.dialog_prompt_ok)).setOnClickListener(new CancelClickListener(activityHolder, clearDialog, (byte) 26));
                ((TextView) clearView.findViewById(R.id.dialog_prompt_cancel)).setOnClickListener(new DialogDismissListener(clearDialog, (byte) 20));
                DataUtils.showDialog((Activity) activityHolder.activity, clearDialog);
                return;
            case 12:
                // ReportLine serves as a mutable record holding the activity, context, package
                // info, server-mode flag and the growing report text. It is later handed to the
                // copy button's listener.
                ReportLine reportLine = new ReportLine((byte) 1);
                reportLine.activity = activityMain;
                // If the package lookup or the mode check throws, the message is shown through
                // DataUtils.showError and building the dialog continues.
                try {
                    Context context = AplikacjaIMag.instance;
                    reportLine.context = context;
                    reportLine.packageInfo = context.getPackageManager().getPackageInfo(((AplikacjaIMag) reportLine.context).getPackageName(), 0);
                    reportLine.serverMode = ((AplikacjaIMag) reportLine.context).getMode().isServerMode();
                } catch (Exception e) {
                    DataUtils.showError((Activity) reportLine.activity, e.getMessage());
                }
                // This value is displayed and added to the report only when serverMode is true.
                Integer minServerVersion = 34;
                Activity activity = (Activity) reportLine.activity;
                AppDialogBuilder reportBuilder = new AppDialogBuilder(activity);
                View reportView = ((Activity) reportLine.activity).getLayoutInflater().inflate(R.layout.dialog_report, null);
                ((DialogParams) reportBuilder.target).footerView = reportView;
                AppAlertDialog reportDialog = reportBuilder.create();
                TextView packageNameView = (TextView) reportView.findViewById(R.id.appPackageName);
                Locale.getDefault();
                packageNameView.setText(String.valueOf(((PackageInfo) reportLine.packageInfo).packageName));
                Locale.getDefault();
                // Each value is first written to its TextView, and then the displayed text is read
                // back and appended to reportLine.text as a labelled line ending in a newline. As
                // a result, the copied text matches what the dialog shows.
                reportLine.text = StringHelper.concat("Nazwa aplikacji: ", packageNameView.getText().toString(), "\n");
                TextView versionView = (TextView) reportView.findViewById(R.id.appVersion);
                Locale.getDefault();
                PackageInfo packageInfo = (PackageInfo) reportLine.packageInfo;
                // The version appears as versionName followed by versionCode in parentheses, for
                // example "2.1 (21)".
                versionView.setText(packageInfo.versionName + " (" + packageInfo.versionCode + ")");
                String beforeVersion = (String) reportLine.text;
                Locale.getDefault();
                reportLine.text = beforeVersion + "Wersja: " + versionView.getText().toString() + "\n";
                // The Boolean field is unboxed here. When it is false, the whole server row is
                // hidden and no server line is added to the text.
                if ((Boolean) reportLine.serverMode) {
                    ((TextView) reportView.findViewById(R.id.iMmServerVersion)).setText(String.format(Locale.getDefault(), "%d", minServerVersion));
                    reportLine.text = (String) reportLine.text + String.format(Locale.getDefault(), "Minimalna wersja iMMSerwer: %d\n", minServerVersion);
                } else {
                    ((LinearLayout) reportView.findViewById(R.id.serverRow)).setVisibility(View.GONE);
                }
                TextView deviceIdView = (TextView) reportView.findViewById(R.id.deviceId);
                Locale.getDefault();
                // The device id comes from Settings.Secure under "android_id". String.valueOf
                // turns a null result into the text "null" instead of throwing.
                deviceIdView.setText(String.valueOf(Settings.Secure.getString(((Activity) reportLine.activity).getContentResolver(), "android_id")));
                String beforeDeviceId = (String) reportLine.text;
                Locale.getDefault();
                reportLine.text = beforeDeviceId + "Identyfikator urz\u0105dzenia: " + deviceIdView.getText().toString() + "\n";
                TextView userDbView = (TextView) reportView.findViewById(R.id.userDbPath);
                // The path is built as the app's data dir plus "/databases/" plus a fixed name. If
                // that file does not exist, a placeholder message is shown and copied instead of
                // the path.
                File userDbFile = new File((AplikacjaIMag.instance.getApplicationInfo().dataDir + "/databases/").concat("WspomaganieMagazynoweDB"));
                userDbView.setText(userDbFile.exists() ? userDbFile.getAbsolutePath() : "baza nie istnieje");
                String beforeUserDb = (String) reportLine.text;
                Locale.getDefault();
                reportLine.text = beforeUserDb + "Baza robocza: " + userDbView.getText().toString() + "\n";
                TextView goodsDbView = (TextView) reportView.findViewById(R.id.goodsDbPath);
                // The same existence check is applied to the path from
                // GoodsDatabase.buildDatabasePath(). This last line ends with two newlines.
                File goodsDbFile = new File(GoodsDatabase.buildDatabasePath());
                goodsDbView.setText(goodsDbFile.exists() ? goodsDbFile.getAbsolutePath() : "baza nie istnieje");
                String beforeGoodsDb = (String) reportLine.text;
                Locale.getDefault();
                reportLine.text = beforeGoodsDb + "Baza s\u0142ownikowa: " + goodsDbView.getText().toString() + "\n\n";
                ((ImageView) reportView.findViewById(R.id.dialog_report_copy)).setOnClickListener(new CancelClickListener(reportLine, reportDialog, (byte) 25));
                ((TextView) reportView.findViewById(R.id.dialog_report_close)).setOnClickListener(new DialogDismissListener(reportDialog, (byte) 19));
                DataUtils.showDialog((Activity) reportLine.activity, reportDialog);
                return;
            case 13:
                activityMain.startActivity(new Intent(activityMain, ActivityPrzyjecieZProdukcjiDokumenty.class));
                return;
            case 14:
                activityMain.startActivity(new Intent(activityMain, ActivityDokKontrolWydanieDokumenty.class));
                return;
            case 15:
                activityMain.startActivity(new Intent(activityMain, ActivityZamowienieOdOdbiorcyDokumenty.class));
                return;
            default:
                // Any action value without its own case, such as 16 or -1, opens
                // ActivityPrzesunieciaMWS.
                activityMain.startActivity(new Intent(activityMain, ActivityPrzesunieciaMWS.class));
                return;
        }
    }
}
