package unnamed;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityStart;

/**
 * One listener serves several start-screen buttons; the action byte fixed at construction picks
 * the branch onClick runs: 0 starts a QR scan, 1 moves forward from the current step, any other
 * value moves back.
 */
public final class StartButtonClickListener implements View.OnClickListener {
    public final byte action;
    public final ActivityStart activity;

    public StartButtonClickListener(ActivityStart activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        ActivityStart activity = this.activity;
        switch (action) {
            case 0:
                final int defaultStep = ActivityStart.DEFAULT_STEP;
                // If no activity can handle the scan, the ActivityNotFoundException lands in the
                // catch, which shows a dialog instead of letting the click crash.
                try {
                    QrScanIntegrator qrScanIntegrator = new QrScanIntegrator(activity);
                    qrScanIntegrator.addExtra("Skanuj kod QR", "PROMPT_MESSAGE");
                    qrScanIntegrator.addExtra(Boolean.FALSE, "SCAN_ORIENTATION_LOCKED");
                    qrScanIntegrator.addExtra(Boolean.TRUE, "BEEP_ENABLED");
                    String[] split = {"QR_CODE"};
                    qrScanIntegrator.targetFormats = Arrays.asList(split);
                    qrScanIntegrator.initiateScan();
                } catch (ActivityNotFoundException unused) {
                    DialogUtils.showDialog(activity, "Brak skanera", "Pobierz aplikację (com.google.zxing.client.android) do skanowania kodów za pomocą aparatu/kamery.", activity.getString(android.R.string.ok));
                }
                break;
            case 1:
                final int defaultStep2 = ActivityStart.DEFAULT_STEP;
                String normalize = DataUtils.normalize(activity.currentStep);
                // getClass() makes a null step fail here with NullPointerException; the string
                // switch below would throw on null anyway.
                normalize.getClass();
                // A step matched by no case falls to default, so the click does nothing.
                switch (normalize) {
                    case "konfig":
                        // With the mode enabled, the server version is checked in a task first;
                        // otherwise the login step is shown at once.
                        if (AplikacjaIMag.instance.getMode().isEnabled()) {
                            try {
                                byte b = (byte) 8;
                                final DataLoadTask dataLoadTask = new DataLoadTask(activity, "Trwa sprawdzanie wersji serwera", b);
                                // A weak reference does not by itself keep the activity reachable
                                // while the task is pending.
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
                        // Moves on to "konfig" only when the stored value is non-empty; otherwise
                        // the step stays as it is.
                        if (!TextUtils.isEmpty(AplikacjaIMag.instance.getStringByKey(string, activity.getResources().getString(2131951977)))) {
                            activity.showStep("konfig");
                        }
                        break;
                    case "login":
                        EditText editText;
                        DocumentDetailFragment documentDetailFragment = activity.loginPage;
                        // Each of the four login fields is reported only when the login page and
                        // that view both exist; a missing one is skipped, not fatal.
                        if (documentDetailFragment != null && (editText = (EditText) documentDetailFragment.rootView.findViewById(R.id.ltbAppMode)) != null) {
                            DocumentDetailFragment.showMessage(documentDetailFragment.getResources().getString(2131952191), editText.getText().toString());
                        }
                        DocumentDetailFragment documentDetailFragment2 = activity.loginPage;
                        if (documentDetailFragment2 != null) {
                            EditText editText2 = (EditText) documentDetailFragment2.rootView.findViewById(R.id.ltbDbTypeId);
                            if (editText2 != null) {
                                DocumentDetailFragment.showMessage(documentDetailFragment2.getResources().getString(2131952188), editText2.getText().toString());
                            }
                        }
                        DocumentDetailFragment documentDetailFragment3 = activity.loginPage;
                        if (documentDetailFragment3 != null) {
                            EditText editText3 = (EditText) documentDetailFragment3.rootView.findViewById(R.id.ltbDbName);
                            if (editText3 != null) {
                                DocumentDetailFragment.showMessage(documentDetailFragment3.getResources().getString(2131952153), editText3.getText().toString());
                            }
                        }
                        DocumentDetailFragment documentDetailFragment4 = activity.loginPage;
                        if (documentDetailFragment4 != null) {
                            EditText editText4 = (EditText) documentDetailFragment4.rootView.findViewById(R.id.ltbDbServer);
                            if (editText4 != null) {
                                DocumentDetailFragment.showMessage(documentDetailFragment4.getResources().getString(2131952156), editText4.getText().toString());
                            }
                        }
                        // loginInput is set before the task starts.
                        activity.loginInput = AplikacjaIMag.instance.getCompanyInfo();
                        try {
                            // The credentials are built inside the try, so a failure building them
                            // reaches handleException just like a failure starting the task.
                            LoginCredentials[] loginCredentialsArr = {new LoginCredentials(AplikacjaIMag.instance)};
                            byte b2 = (byte) 7;
                            final ApiTask apiTask = new ApiTask(activity, "Trwa autentykacja użytkownika", b2);
                            apiTask.error = null;
                            apiTask.activityRef = new WeakReference(activity);
                            AplikacjaIMag.instance.getClass();
                            apiTask.execute(loginCredentialsArr);
                        } catch (Exception e2) {
                            DataUtils.handleException(activity, e2);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Back navigation goes from "konfig" to "system" and from "login" to "konfig"; any
            // other step stays unchanged.
            default:
                final int defaultStep3 = ActivityStart.DEFAULT_STEP;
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
