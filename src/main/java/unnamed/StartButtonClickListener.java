/*
 * Handles the start screen buttons, with the action byte choosing the behaviour. Action 0 starts a
 * camera scan limited to QR codes. Action 1 moves forward from the activity's current step: from
 * konfig it runs a server check task or goes to login, from system it goes to konfig once a stored
 * value exists, and from login it saves the form fields to configuration and starts an
 * authentication task. Any other action steps back. Both tasks hold the activity through a
 * WeakReference so they do not keep it alive.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityStart;
import pl.quarotra.imm.ui.FragmentStartLogin;

public final class StartButtonClickListener implements View.OnClickListener {
    public final byte action;
    public final ActivityStart activity;

    public StartButtonClickListener(ActivityStart activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityStart activity = this.activity;
        switch (this.action) {
            case 0:
                try {
                    // Extras and target formats are set before initiateScan. If no activity can
                    // handle the scan, the ActivityNotFoundException is caught and a dialog with
                    // an OK button is shown instead.
                    QrScanIntegrator qrScanIntegrator = new QrScanIntegrator(activity);
                    qrScanIntegrator.addExtra("Skanuj kod QR", "PROMPT_MESSAGE");
                    qrScanIntegrator.addExtra(Boolean.FALSE, "SCAN_ORIENTATION_LOCKED");
                    qrScanIntegrator.addExtra(Boolean.TRUE, "BEEP_ENABLED");
                    qrScanIntegrator.targetFormats = Arrays.asList("QR_CODE");
                    qrScanIntegrator.initiateScan();
                } catch (ActivityNotFoundException unused) {
                    DialogUtils.showDialog(activity, "Brak skanera", "Pobierz aplikację (com.google.zxing.client.android) do skanowania kodów za pomocą aparatu/kamery.", activity.getString(android.R.string.ok));
                }
                break;
            case 1:
                // getClass throws a NullPointerException if normalize returns null; a step the
                // switch does not know does nothing.
                String normalize = DataUtils.normalize(activity.currentStep);
                normalize.getClass();
                switch (normalize) {
                    case "konfig":
                        // When the application mode is enabled, the server check task starts, and
                        // any exception from creating or starting it is shown as a toast;
                        // otherwise the flow goes straight to the login step.
                        if (AplikacjaIMag.instance.getMode().isEnabled()) {
                            try {
                                final DataLoadTask dataLoadTask = new DataLoadTask(activity, "Trwa sprawdzanie wersji serwera", (byte) 8);
                                dataLoadTask.activityRef = new WeakReference(activity);
                                dataLoadTask.execute(new Void[0]);
                            } catch (Exception e) {
                                DataUtils.showToast(activity, e.getMessage());
                            }
                        } else {
                            activity.showStep("login");
                        }
                        break;
                    case "system":
                        String string = activity.getResources().getString(2131951979);
                        // TextUtils.isEmpty treats null as empty, so the step changes to konfig
                        // only when getStringByKey returns a non-empty value.
                        if (!TextUtils.isEmpty(AplikacjaIMag.instance.getStringByKey(string, activity.getResources().getString(2131951977)))) {
                            activity.showStep("konfig");
                        }
                        break;
                    case "login":
                        EditText editText;
                        FragmentStartLogin documentDetailFragment = activity.loginPage;
                        // Each of the four fields is saved only if the login page exists and the
                        // view is found. A missing field is skipped while the others are still
                        // written, so the configuration can mix new and earlier values.
                        if (documentDetailFragment != null && (editText = (EditText) documentDetailFragment.rootview.findViewById(R.id.etUzytkownik)) != null) {
                            ActivityStart.setConfigValue(documentDetailFragment.getResources().getString(2131952191), editText.getText().toString());
                        }
                        FragmentStartLogin documentDetailFragment2 = activity.loginPage;
                        if (documentDetailFragment2 != null) {
                            EditText editText2 = (EditText) documentDetailFragment2.rootview.findViewById(R.id.etHaslo);
                            if (editText2 != null) {
                                ActivityStart.setConfigValue(documentDetailFragment2.getResources().getString(2131952188), editText2.getText().toString());
                            }
                        }
                        FragmentStartLogin documentDetailFragment3 = activity.loginPage;
                        if (documentDetailFragment3 != null) {
                            EditText editText3 = (EditText) documentDetailFragment3.rootview.findViewById(R.id.etMagazyn);
                            if (editText3 != null) {
                                ActivityStart.setConfigValue(documentDetailFragment3.getResources().getString(2131952153), editText3.getText().toString());
                            }
                        }
                        FragmentStartLogin documentDetailFragment4 = activity.loginPage;
                        if (documentDetailFragment4 != null) {
                            EditText editText4 = (EditText) documentDetailFragment4.rootview.findViewById(R.id.etGrupaCen);
                            if (editText4 != null) {
                                ActivityStart.setConfigValue(documentDetailFragment4.getResources().getString(2131952156), editText4.getText().toString());
                            }
                        }
                        // requestSigner is set before the task starts, so its serverId keeps the
                        // sales point used before this login.
                        activity.requestSigner = AplikacjaIMag.instance.getCompanyInfo();
                        try {
                            // The credentials are created only after the four setConfigValue calls
                            // and are the task's only argument. The task's error is cleared and
                            // its weak activity reference set before execute.
                            LoginCredentials[] loginCredentialsArr = {new LoginCredentials(AplikacjaIMag.instance)};
                            final ApiTask apiTask = new ApiTask(activity, "Trwa autentykacja użytkownika", (byte) 7);
                            apiTask.error = null;
                            apiTask.activityRef = new WeakReference(activity);
                            AplikacjaIMag.instance.getClass();
                            apiTask.execute(loginCredentialsArr);
                        } catch (Exception e2) {
                            // Failures here go to DataUtils.handleException rather than to a toast
                            // as in the konfig case.
                            DataUtils.handleException(activity, e2);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any step other than konfig or login leaves the screen unchanged.
                String normalize2 = DataUtils.normalize(activity.currentStep);
                normalize2.getClass();
                if (!normalize2.equals("konfig")) {
                    if (normalize2.equals("login")) {
                        activity.showStep("konfig");
                        break;
                    }
                } else {
                    activity.showStep("system");
                    break;
                }
                break;
        }
    }
}
