/*
 * Background task that sends a storage-location change for one goods item and then reports the
 * outcome in a dialog on the fragment that started it. The caller fills fragmentRef, productId,
 * address and both flags before running it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.ui.FragmentTowarInfo;

/** towary/przesunnainnyms: changes the goods' default storage location and/or moves all of it there. */
public final class StorageChangeTask extends NetworkAsyncTask {
    /**
     * Held weakly so a running task does not keep a closed fragment alive; onPostExecute checks
     * whether it has been cleared.
     */
    public WeakReference fragmentRef;
    public String productId;
    public String address;
    public Boolean moveProduct;
    public Boolean changeDefaultLocation;

    public StorageChangeTask(Context context, String title) {
        super(context, title);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            new RestApiClient(context);
            return RestApiClient.moveProductToOtherWarehouse(productId, address, moveProduct, changeDefaultLocation);
        } catch (Exception e) {
            // Any failure becomes a ParseResult that carries the exception message, so
            // onPostExecute always receives a ParseResult to cast.
            ParseResult failed = new ParseResult();
            failed.message = e.getMessage();
            return failed;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        ParseResult result = (ParseResult) obj;
        FragmentTowarInfo fragment = (FragmentTowarInfo) fragmentRef.get();
        // With the fragment gone or detached there is nowhere to show a dialog, so only the base
        // completion runs.
        if (fragment == null || fragment.getActivity() == null) {
            super.onPostExecute(result);
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // Success needs both the success flag and an empty parse error; on success the goods
            // info is reloaded so the new location shows.
            if (result.success && TextUtils.isEmpty(result.parseError)) {
                builder.setTitle("Wysyłanie polecenia zmiany miejsca składowania.");
                builder.setMessage("Wysłano.");
                fragment.loadTowarInfo(productId, "");
            } else {
                String message = "Kod:" + result.code + ". Komunikat:" + result.message;
                if (!TextUtils.isEmpty(result.parseError)) message += "\nBłąd parsowania wyniku:" + result.parseError;
                builder.setTitle("Problem podczas wywoływania");
                builder.setMessage(message);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            DateFormatter.showError(fragment.getActivity(), e);
        } finally {
            // Runs whether or not building the dialog threw, so the base task always completes.
            super.onPostExecute(result);
        }
    }
}
