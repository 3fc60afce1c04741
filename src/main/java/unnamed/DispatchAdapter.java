/*
 * Bundles several framework callbacks in one object whose target is cast to the type each callback
 * needs, with kind choosing among targets for activity results and instance creation. Activity
 * results refresh a list, hand a scanned barcode to the target activity, update a matched issue
 * control line from returned extras, apply a selected BasketItem, send an inventory sheet through
 * an async task, or open a confirmation dialog for a transfer between the returned SRC_MWS and
 * DST_MWS. createInstance builds objects for Gson. Content committed by an input method is
 * forwarded to the target view. Window inset changes are pushed to a helper's listeners only when
 * they differ from the last pair.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityDokMagInformacjeDodatkoweEdit;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

public final class DispatchAdapter implements ActivityResultCallback<Object>, InstanceCreator<Object>, OnApplyWindowInsetsListener, InputConnectionCompat.OnCommitContentListener, TabLayoutMediator.TabConfigurationStrategy {

    public final byte kind;
    public final Object target;

    /**
     * target must match the callback being invoked and, for onActivityResult and createInstance,
     * the kind; a mismatch throws ClassCastException at the cast.
     */
    public DispatchAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onActivityResult(Object result) {
        // Kinds 0 to 6 each name one activity; any other kind treats target as
        // ActivityPrzesunieciaMWS. In every branch result must be an ActivityResult.
        switch (this.kind) {
            case 0:
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty acti =
                        (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) this.target;
                ActivityResult res = (ActivityResult) result;
                int requestCode = ActivityArkuszeSpisoweInwentaryzacjiDokumenty.DEFAULT_REQUEST_CODE;
                // Only RESULT_OK with non-null data goes on; anything else is ignored without
                // feedback.
                if (res.getResultCode() == Activity.RESULT_OK) {
                    Intent data = res.getData();
                    if (data != null) {
                        DocumentData selectedEntry = (DocumentData) data.getSerializableExtra(acti.getString(R.string.strSelectedEntry));
                        // Both extra keys come from string resources; a missing id reads as -1 and
                        // is passed to getRecord unchanged.
                        int docId = data.getIntExtra(acti.getString(R.string.strSelectedEntryId), -1);

                        try {
                            // A failed lookup, task creation or execute is passed to
                            // DateFormatter.logError and the result is dropped.
                            DatedRecord sheet = acti.repository.getRecord(docId);
                            InventoryAsyncTask task = new InventoryAsyncTask(acti, "Wysyłanie arkusza", (byte) 1);
                            // The task keeps the activity only through a WeakReference in
                            // activityRef.
                            task.activityRef = new WeakReference<>(acti);

                            task.execute(new SheetXmlExporter(sheet, selectedEntry));
                        } catch (Exception ex) {
                            DateFormatter.logError(acti, ex);
                        }
                    }
                }
                break;
            case 1:
                ActivityArkuszeSpisoweInwentaryzacjiPozycje acti2 =
                        (ActivityArkuszeSpisoweInwentaryzacjiPozycje) this.target;
                res = (ActivityResult) result;
                requestCode = ActivityArkuszeSpisoweInwentaryzacjiPozycje.DEFAULT_REQUEST_CODE;
                // Kinds 1 and 6 refresh the list whatever the result code, without reading any
                // extras.
                acti2.refreshList();
                break;
            case 2:
                ActivityDokKontrolPrzyjeciePozycje acti3 =
                        (ActivityDokKontrolPrzyjeciePozycje) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityDokKontrolPrzyjeciePozycje.DEFAULT_FLAG;
                if (res.getResultCode() == Activity.RESULT_OK) {
                    Intent data = res.getData();
                    if (data != null) {
                        String code = data.getStringExtra("KOD_KRESKOWY");
                        // The barcode is null if the extra is missing; it is passed on with the
                        // constant 2.
                        acti3.onBarcodeScanned(2, code);
                    }
                }
                break;
            case 3:
                ActivityDokKontrolWydaniePozycje acti4 =
                        (ActivityDokKontrolWydaniePozycje) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityDokKontrolWydaniePozycje.NO_POSITION;
                if (res.getResultCode() == Activity.RESULT_OK) {
                    Intent data = res.getData();
                    if (data != null) {
                        // A barcode result takes precedence; DKPOZ_ID is checked only when
                        // KOD_KRESKOWY is absent.
                        if (data.hasExtra("KOD_KRESKOWY")) {
                            String code = data.getStringExtra("KOD_KRESKOWY");
                            acti4.onScanned(2, code);
                            // After a scan, IssueControlLinesAction kind 4 is posted to the UI
                            // thread.
                            acti4.runOnUiThread(new IssueControlLinesAction(acti4, (byte) 4));
                        } else if (data.hasExtra("DKPOZ_ID")) {
                            // A missing DKPOZ_ID reads as 0 and then matches only a position whose
                            // id is 0.
                            int id = data.getIntExtra("DKPOZ_ID", 0);
                            Object query = null;
                            ArrayList entries = acti4.controller.positions;
                            // Linear search for the first position with that id; for example, id
                            // 17 with no such position leaves every entry and the list untouched.
                            for (int i = 0; i < entries.size(); i++) {
                                OrderEntry docEntry = (OrderEntry) entries.get(i);
                                if (docEntry.id == id) {
                                    query = docEntry;
                                    break;
                                }
                            }

                            if (query != null) {
                                OrderEntry x = (OrderEntry) query;
                                // The matched entry is changed in place: counted quantity from
                                // ILOSC_ZLICZONA, control date parsed from DATA_KONTROLI as
                                // yyyy-MM-dd, then the list is refreshed.
                                x.total = DateFormatter.parseQuantity(
                                        data.getStringExtra("ILOSC_ZLICZONA"));
                                x.date = DateFormatter.parseDate(data.getStringExtra("DATA_KONTROLI"), "yyyy-MM-dd");

                                acti4.refreshList();
                            }
                        }
                    }
                }
                break;
            case 4:
                ActivityDokKontrolWydaniePozycjeMws acti5 =
                        (ActivityDokKontrolWydaniePozycjeMws) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityDokKontrolWydaniePozycjeMws.defaultIndex;
                if (res.getResultCode() == Activity.RESULT_OK) {
                    Intent data = res.getData();
                    if (data != null) {
                        String code = data.getStringExtra("KOD_KRESKOWY");
                        // As in kind 2, the barcode is passed on with the constant 2.
                        acti5.handleScan(2, code);
                        acti5.updateCounters();
                    }
                }
                break;
            case 5:
                ActivityDokMagInformacjeDodatkoweEdit acti6 =
                        (ActivityDokMagInformacjeDodatkoweEdit) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityDokMagInformacjeDodatkoweEdit.DEFAULT_VALUE;
                // Kind 5 and the default kind return at once on any result other than RESULT_OK.
                if (res.getResultCode() != Activity.RESULT_OK) {
                    return;
                }

                Intent data = res.getData();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    try {
                        // Missing extras, or a missing or wrong-typed WYBRANY_KONTRAHENT, throw
                        // inside the try and are shown through DateFormatter.showError with the
                        // exception's message.
                        BasketItem selectedKontrahent = (BasketItem) extras.getSerializable("WYBRANY_KONTRAHENT");
                        // Only the item's id goes to updateInfo, together with unusedText and two
                        // nulls; its name goes to unusedLabel.
                        acti6.updateInfo(acti6.unusedText, null, selectedKontrahent.id, null);
                        acti6.unusedLabel.setText(selectedKontrahent.name);
                    } catch (Exception e) {
                        DateFormatter.showError(acti6, e.getMessage());
                    }
                }
                break;
            case 6:
                ActivityKoszykiTowarowePozycje acti7 =
                        (ActivityKoszykiTowarowePozycje) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityKoszykiTowarowePozycje.NO_ID;
                acti7.refreshList();
                break;
            default:
                ActivityPrzesunieciaMWS acti8 =
                        (ActivityPrzesunieciaMWS) this.target;
                res = (ActivityResult) result;

                requestCode = ActivityPrzesunieciaMWS.DEFAULT_MODE;
                if (res.getResultCode() != Activity.RESULT_OK) {
                    return;
                }

                data = res.getData();
                if (data != null) {
                    String towarId = data.getStringExtra("ID_TOWARU");
                    String srcMws = data.getStringExtra("SRC_MWS");
                    String dstMws = data.getStringExtra("DST_MWS");
                    // ILOSC is parsed to a BigDecimal; DEF_MWS defaults to false when absent.
                    BigDecimal ilosc = DateFormatter.parseQuantity(data.getStringExtra("ILOSC"));
                    String uwagi = data.getStringExtra("UWAGI");
                    String towarPartia = data.getStringExtra("PARTIA");
                    boolean defMws = data.getBooleanExtra("DEF_MWS", false);

                    GoodsDatabase db = AplikacjaIMag.instance.getDataHelper();
                    // The goods are looked up by ID_TOWARU; when none is found no dialog is shown.
                    ProductRecord item = db.getGoodsByProductId(towarId);
                    if (item != null) {
                        AppDialogBuilder dlb = new AppDialogBuilder(acti8);
                        View footerView = acti8.getLayoutInflater().inflate(R.layout.dialog_subtitle_2lines, null);
                        ((DialogParams) dlb.params).view = footerView;
                        AppAlertDialog dialog = dlb.create();
                        TextView text = ((TextView) footerView.findViewById(R.id.textSubtitle));

                        StringBuilder b = new StringBuilder();
                        b.append("Czy na pewno chcesz przesunąć\n");
                        b.append("\"").append(item.name).append("\"\n");
                        b.append("z \"").append(srcMws).append("\"\n");
                        b.append("do \"").append(dstMws).append("\"\n");
                        // The amount uses the pattern %.3f and is followed directly by unitSymbol
                        // with no space between.
                        b.append("ilość: ").append(DateFormatter.formatDecimal("%.3f", ilosc)).append(item.unitSymbol);

                        if (defMws) {
                            // The extra question line appears only when DEF_MWS was true.
                            b.append("\noraz zmienić domyślny adres miejsca składowania");
                        }

                        b.append("?");
                        text.setText(b.toString());

                        TextView raportBtn = (TextView) footerView.findViewById(R.id.textRaport);
                        // The report button carries every returned value and the dialog into
                        // TransferClickListener.
                        raportBtn.setOnClickListener(new TransferClickListener(acti8, dialog, towarId, srcMws, dstMws, ilosc, uwagi, towarPartia, defMws));

                        TextView finishBtn = (TextView) footerView.findViewById(R.id.textClose);
                        // The close button gets DialogDismissListener kind 7 on the same dialog.
                        finishBtn.setOnClickListener(new DialogDismissListener(dialog, (byte) 7));

                        // The dialog is shown only after both buttons have their listeners.
                        DateFormatter.showDialog(acti8, dialog);
                    }
                }
                break;
        }
    }

    /** Kind 10: the goods information tab takes its page's title. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position must be a valid index into the adapter's items.
        tab.setText(((GoodsInfoTabAdapter) this.target).items.get(position).name);
    }

    /** The start icon button takes its own content description again. */
    public void updateContentDescription() {
        CheckableImageButton iconButton = (CheckableImageButton) this.target;
        DateFormatter.setDescription(iconButton, iconButton.getContentDescription());
    }

    @Override
    public Object createInstance(Type type) {
        // Kind 8 treats target as a no-arg Constructor; every other kind treats it as a Class.
        switch (this.kind) {
            case 8:
                Constructor<?> ctor = (Constructor<?>) this.target;
                Object newInstance = null;

                try {
                    // InstantiationException is wrapped in a RuntimeException, while the other two
                    // failures go to ExceptionThrower.reportError, the invocation one with its
                    // underlying cause.
                    newInstance = ctor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException(
                            "Failed to invoke constructor '" + ctor + "' with no args", e);
                } catch (InvocationTargetException e) {
                    ExceptionThrower.reportError("Failed to invoke constructor '" + ctor + "' with no args",
                            e.getCause());
                } catch (IllegalAccessException e) {
                    ExceptionThrower.reportError(
                            "Unexpected IllegalAccessException occurred (Gson 2.15.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not"
                                    + " using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }

                return newInstance;
        }

        Class<?> rawType = (Class<?>) this.target;
        try {
            // Gson builds the instance as it does for a type without a usable constructor.
            return new Gson().fromJson("{}", rawType);
        } catch (Exception e) {
            // Any failure from Gson is wrapped with the original exception kept as cause.
            throw new RuntimeException("Unable to create instance of " + rawType + "."
                    + " Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args"
                    + " constructor may fix this problem.", e);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flag, Bundle opts) {
        // target is the View that receives the committed content.
        View host = (View) this.target;
        // Read permission is requested only from API 25 and only when the flags include
        // INPUT_CONTENT_GRANT_READ_URI_PERMISSION; otherwise opts goes on as given, possibly null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flag & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request rejects the content before any of it reaches the
                // view.
                return false;
            }

            Parcelable info = ((Parcelable) contentInfo.unwrap());
            // A copy is made so the caller's bundle is not changed when the key is added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }

            // Receivers can recover the unwrapped input content info under this key.
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        // The clip holds a single item: the content URI, described by the content's description.
        ClipData clip = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));

        // Source 2 is an input method; the builder uses the platform's own from API 31.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);

        // The link URI and extras are attached as given, and either may be null.
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(opts);

        // true only when performReceiveContent returns null, i.e. the view took all of it.
        return ViewCompat.performReceiveContent(host, builder.build()) == null;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // lastInsets and lastInsetsIgnoringVisibility on the helper hold the pair from the
        // previous call.
        ViewOverlayHelper m = ((ViewOverlayHelper) this.target);
        ArrayList<InsetsTarget> bound = m.listeners;
        Insets i1 = Insets
                .max(insetsCompat.getInsets(519), insetsCompat.getInsets(64));
        Insets i2 = Insets.max(insetsCompat.getInsetsIgnoringVisibility(519), insetsCompat.getInsetsIgnoringVisibility(64));

        // An unchanged pair returns early, so listeners are not applied again.
        if (i1.equals(m.lastInsets) && i2.equals(m.lastInsetsIgnoringVisibility)) {
            return insetsCompat;
        }

        // The cache is updated before any listener runs.
        m.lastInsets = i1;
        m.lastInsetsIgnoringVisibility = i2;

        int i;
        // Listeners are updated from the end of the list to the start.
        for (i = bound.size() - 1; i >= 0; --i) {
            InsetsTarget bound2 = bound.get(i);
            bound2.insets = i1;
            bound2.insetsIgnoringVisibility = i2;
            bound2.apply();
        }

        // The insets are returned as received, not consumed.
        return insetsCompat;
    }
}
