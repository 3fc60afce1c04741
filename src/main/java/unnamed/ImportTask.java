/*
 * Runs one import, chosen by kind, through the BackgroundTask steps. onPreExecute sets the
 * progress text for the download kind, and doInBackground returns a string that onPostExecute
 * turns into an info or error message. After a successful database download, onPostExecute
 * refreshes the database info and then starts the dictionary import and the config sync. The
 * download reports progress by posting UiActionTask updates to the handler during the copy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityMain;

/**
 * Background import. Kind 0 downloads the database file; kinds 1, 2 and 3 and the default store
 * warehouses, document types, basket types and shortage reasons. Returns an empty string on
 * success, otherwise an error message.
 */
public final class ImportTask extends BackgroundTask {
    public final byte kind;
    public final ActivityMain activity;

    public ImportTask(ActivityMain activity, byte b) {
        super();
        this.kind = b;
        this.activity = activity;
    }

    @Override
    public final String doInBackground(TaskArgument argument) {
        // The result starts empty, so any path that records no error reports success.
        String str = "";
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                RestApiClient client = new RestApiClient(context);
                try {
                    HttpResult result = client.download(argument);
                    // A status other than 200 gives a result such as "HTTP 404".
                    if (result.statusCode == 200) {
                        BigDecimal total = new BigDecimal(result.contentLength);
                        BigDecimal downloaded = BigDecimal.ZERO;
                        // The file is written only when the status is 200 and the reported length
                        // is positive. Otherwise the result carries an error message.
                        if (total.compareTo(downloaded) > 0) {
                            // The old local database is deleted before the new file is opened for
                            // appending at the database path.
                            ActivityMain.deleteLocalDatabase();
                            String path = GoodsDatabase.buildDatabasePath();
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(path, true);
                                byte[] buffer = new byte[8192];
                                BigDecimal hundred = new BigDecimal(100);
                                int read;
                                do {
                                    read = ((InputStream) result.body).read(buffer);
                                    if (read > 0) {
                                        fileOutputStream.write(buffer, 0, read);
                                        // Each chunk is flushed and then added to the byte count
                                        // used for progress.
                                        fileOutputStream.flush();
                                        downloaded = downloaded.add(new BigDecimal(read));
                                    }
                                    // Progress is downloaded*100/total, rounded half-up to two
                                    // decimals and then truncated. Example: 4096 of 10000 bytes
                                    // gives 40.96, reported as 40. The last pass, which reads 0
                                    // bytes, still posts the final percentage.
                                    Integer num = downloaded.multiply(hundred).divide(total, 2, RoundingMode.HALF_UP).intValue();
                                    // Cancellation only stops progress updates; the copy goes on
                                    // to the end of the stream.
                                    if (!this.cancelled.get()) {
                                        this.handler.post(new UiActionTask(this, num, (byte) 17));
                                    }
                                } while (read > 0);
                            } finally {
                                // The response stream is closed first, and the file is closed even
                                // if that close throws.
                                try {
                                    ((InputStream) result.body).close();
                                } finally {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                }
                            }
                        } else {
                            ((InputStream) result.body).close();
                            // A length of zero or less writes nothing and returns the reported
                            // length, such as "Content-Length: -1".
                            str = "Content-Length: " + result.contentLength;
                        }
                    } else {
                        str = "HTTP " + result.statusCode;
                    }
                } catch (Exception e) {
                    // getMessage can be null, so toString is used instead, and the result stays
                    // non-empty so the failure is reported.
                    str = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                return str;
            case 1:
                new RestApiClient(context.getApplicationContext());
                try {
                    ArrayValue warehouses = RestApiClient.rawQuery("slmagazynow", null);
                    // A null response is skipped without error, so the import still reports
                    // success.
                    if (warehouses != null) {
                        AplikacjaIMag.instance.database.insertsWarehouses(warehouses);
                    }
                } catch (Exception e) {
                    str = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                return str;
            case 2:
                new RestApiClient(context.getApplicationContext());
                try {
                    ArrayValue documentTypes = RestApiClient.rawQuery("sltypdokmag", null);
                    if (documentTypes != null) {
                        AplikacjaIMag.instance.database.replaceDocumentTypes(documentTypes);
                    }
                } catch (Exception e) {
                    str = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                return str;
            case 3:
                new RestApiClient(context.getApplicationContext());
                try {
                    BasketTypesReader reader = new BasketTypesReader((byte) 1);
                    try {
                        RestApiClient.post("typykoszykow/lista", null, false, reader);
                        // Data still held by the reader is flushed before its result is read.
                        if (reader.pending) {
                            reader.flush();
                        }
                    } catch (Exception e) {
                        // A failed request is only logged. The reader's result is then read
                        // anyway, and if it is null nothing is stored and success is reported.
                        Log.e("ImportTask", "TypyKoszykowLista b\u0142\u0105d:" + e.getMessage());
                    }
                    ArrayValue basketTypes = (ArrayValue) reader.result;
                    if (basketTypes != null) {
                        AplikacjaIMag.instance.database.insertBasketTypes(basketTypes);
                    }
                } catch (Exception e) {
                    str = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                return str;
            default:
                new RestApiClient(context.getApplicationContext());
                try {
                    ArrayValue shortageReasons = RestApiClient.getItem("sl_powody_brakow_wydan");
                    if (shortageReasons != null) {
                        AplikacjaIMag.instance.database.insertShortageReasonsItem(shortageReasons);
                    }
                } catch (Exception e) {
                    str = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                return str;
        }
    }

    /**
     * Only the download kind changes the progress dialog text.
     */
    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0:
                activity.progressDialog.setMessage("Czekaj\nTworzenie bazy towarowej\n");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                // The progress dialog is dismissed before the result is checked, so it closes on
                // both success and failure.
                activity.progressDialog.dismiss();
                if (TextUtils.isEmpty(str)) {
                    // On success, the database info is refreshed first, and then the dictionary
                    // import and the config sync are started, both with false.
                    activity.refreshDatabaseInfo();
                    activity.importDictionaries(false);
                    activity.syncConfig(false);
                    return;
                }
                TextViewUtils.showError(str, true);
                return;
            case 1:
                if (TextUtils.isEmpty(str)) {
                    activity.refreshDatabaseInfo();
                    TextViewUtils.showInfo("Zako\u0144czono import magazyn\u00f3w");
                    return;
                }
                TextViewUtils.showError(str, true);
                return;
            case 2:
                if (TextUtils.isEmpty(str)) {
                    TextViewUtils.showInfo("Zako\u0144czono import typ\u00f3w dokument\u00f3w");
                    return;
                }
                TextViewUtils.showError(str, true);
                return;
            case 3:
                if (TextUtils.isEmpty(str)) {
                    TextViewUtils.showInfo("Zako\u0144czono import s\u0142ownik\u00f3w typ\u00f3w koszyk\u00f3w");
                    return;
                }
                TextViewUtils.showError(str, true);
                return;
            default:
                if (TextUtils.isEmpty(str)) {
                    TextViewUtils.showInfo("Zako\u0144czono import s\u0142ownika powod\u00f3w braku wyda\u0144");
                    return;
                }
                TextViewUtils.showError(str, true);
                return;
        }
    }
}
