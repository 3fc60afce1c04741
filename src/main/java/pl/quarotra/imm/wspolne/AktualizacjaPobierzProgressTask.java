/*
 * Downloads one selected update as an APK file in the background and reports the outcome through
 * IAktualizacjaTaskCallbacks. doInBackground calls Pobierz, which POSTs form data to the update
 * endpoint and streams the response into a fixed file in the app's private storage. While the
 * download runs it publishes a percentage. Pobierz does not catch its own errors: doInBackground
 * stores any exception in mWyjatek, and onPostExecute on the UI thread turns that field, or the
 * returned file, into exactly one onError or onSuccess call followed by onFinish.
 */
package pl.quarotra.imm.wspolne;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;

public class AktualizacjaPobierzProgressTask extends ProgressTask<String, String, File> {
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);
    private Exception mWyjatek;
    private IAktualizacjaTaskCallbacks<File, Void> callbacks;

    public AktualizacjaPobierzProgressTask(Context Kontekst, IAktualizacjaTaskCallbacks Callbacks, String IdObszar) throws Exception {
        super(Kontekst, IdObszar);
        this.callbacks = Callbacks;
    }

    @Override
    protected File doInBackground(String... sparams) {
        try {
            // Only the first parameter is used, as the update identifier. Any failure is kept in
            // mWyjatek and null is returned, so the error is reported later on the UI thread in
            // onPostExecute.
            return Pobierz(sparams[0]);
        } catch (Exception e) {
            mWyjatek = e;
            return null;
        }
    }

    /**
     * Pobieranie wybranej aktualizacji jako pliku apk
     * @param IdAktualizacji identyfikator aktualizacji
     * @throws Exception
     */
    protected File Pobierz(String IdAktualizacji) throws Exception {
        String IdUrzadzenia = AplikacjaIMag.getInstance().getIdUrzadzenia();

        // Null or empty identifiers fail before any network call is made.
        if (IdAktualizacji == null || IdAktualizacji.isEmpty())
            throw new Exception("Nie podano identyfikatora aktualizacji");

        String BASE_URL = AplikacjaIMag.getInstance().getRestUrl();
        // A slash is appended only when missing, so both "base" and "base/" produce
        // "base/aktualizacja/pobierz".
        if(!BASE_URL.endsWith("/"))
            BASE_URL += "/";
        String path = BASE_URL + "aktualizacja/pobierz";

        OutputStream os;

        URL url = new URL(path);

        UzytkiLog.LOGD(TAG, "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka:" + path);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        final JsonObject parametry = new JsonObject();
        parametry.addProperty("ID", IdAktualizacji);

        // The body is form-encoded and carries the connection string, the device id and a JSON
        // object {"ID": id} under PARAMETRY.
        String postadata = UzytkiSieciowe.KonwertujHashMapNaDanePOST(new HashMap<String, String>(){{
                put("connex", WSIMMSerwerClient.getConnEx());
                put("idu", IdUrzadzenia);
                put("PARAMETRY", parametry.toString());
            }});

        // The body must be written and its stream closed before the response code is read, because
        // reading the response completes the request.
        os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(postadata);
        writer.flush();
        writer.close();
        os.close();

        conn.connect();
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            InputStream stream_error;

            // For codes of 400 and above, HttpURLConnection throws from getInputStream, so the
            // error stream is read instead. Other non-200 codes are read from the normal stream.
            if (conn.getResponseCode() >= 400) {
                stream_error = conn.getErrorStream();
            }
            else {
                stream_error = conn.getInputStream();
            }

            conn.getContentLength();

            StringBuffer sb = new StringBuffer();

            if (stream_error != null) {
                BufferedReader r1 = new BufferedReader(new InputStreamReader(stream_error));
                String line;
                while ((line = r1.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            }

            // The server's body text, or the HTTP reason phrase when the body is empty or absent,
            // becomes the exception message together with the status code.
            throw new Exception(WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(false,
                    sb.toString().isEmpty() ? conn.getResponseMessage() : sb.toString(), conn.getResponseCode()));
        }

        //Pobrane, teraz możemy zapisać plik
        new File(context.getFilesDir() + File.separator + "apk").mkdirs();
        // The file always goes to apk/nowa_wersja.apk under the app's files directory. The
        // directory is created first, and an earlier download is deleted, so only the newest file
        // remains.
        File saveToFile = new File(context.getFilesDir() + File.separator + "apk" + File.separator + "nowa_wersja.apk");
        if (saveToFile.exists())
            saveToFile.delete();
        FileOutputStream FO = new FileOutputStream(saveToFile);
        InputStream is = null;
        try {
            is = new BufferedInputStream(conn.getInputStream());
            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published at all.
            int filesize = conn.getContentLength();
            byte data[] = new byte[8 * 1024];
            long total = 0;
            int count;

            while ((count = is.read(data)) != -1) {
                // total is a long, so total * 100 cannot overflow for large files. For example,
                // 50000 of 200000 bytes gives the text "25".
                total += count;
                // Uruchamiamy interfejs z postepem...
                if (filesize > 0)
                    publishProgress("" + (int) ((total * 100) / filesize));

                // Zapisujemy plik
                FO.write(data, 0, count);

                // Krótkie uśpienie wątku po każdym bloku
                Thread.sleep(1);
            }
            // Finish off the write
            FO.flush();
        } finally {
            // The nested finally closes the input stream even when closing the file throws.
            try {
                FO.close();
            } finally {
                if (is != null)
                    is.close();
            }
        }

        return saveToFile;
    }

    @Override
    protected void onPostExecute(File result) {
        try {
            // A stored exception takes priority. Otherwise success is reported only if the
            // returned file exists on disk.
            if (mWyjatek != null) {
                callbacks.onError(mWyjatek, this.getClass());
            } else {
                if (result.exists())
                    callbacks.onSuccess(result, this.getClass());
                else
                    callbacks.onError("Problem", this.getClass());
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks themselves go to ExceptionHandler instead of
            // escaping onPostExecute.
            ExceptionHandler.HandleException(context, e);
        } finally {
            super.onPostExecute(result);
            // onFinish runs on every path, after onSuccess or onError, and the callbacks reference
            // is then cleared so the finished task no longer holds the listener.
            callbacks.onFinish(this.getClass());
            callbacks = null;
        }
    }
}
