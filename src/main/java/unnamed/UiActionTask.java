/*
 * Wraps one of many small UI actions as a Runnable, with the byte action choosing a case and
 * receiver and value cast to what that case expects. Most cases pass text through DateFormatter
 * into a screen's filter input, or show a message on a screen. The remaining cases build radio
 * buttons from loaded entries, run a wrapped Runnable and then release a Semaphore, show import
 * progress, return a barcode scan result, add a back-callback lifecycle observer, or apply a
 * loaded typeface. An action paired with the wrong receiver or value type fails with
 * ClassCastException when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.util.Log;
import android.widget.RadioButton;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Semaphore;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaMwsEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityDokMagPozycje;
import pl.quarotra.imm.ui.ActivityKonfigWymianaDanych;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycje;
import com.journeyapps.barcodescanner.BarcodeResult;

public final class UiActionTask implements Runnable {

    /**
     * Selects the case in run. Any value without its own case falls to default, which expects a
     * BaseFontRequest receiver and a Typeface value.
     */
    public final byte action;
    /**
     * The object acted on. Its required type depends entirely on action; for 16 it is a Semaphore
     * and for 17 an ImportTask.
     */
    public final Object receiver;
    /**
     * The payload for the chosen case: a string, an exception, a loaded result list, a wrapped
     * Runnable, a scan result, a callback or a typeface.
     */
    public final Object value;

    public UiActionTask(Object receiver, Object value, byte action) {
        this.action = action;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public final void run() {
        Object value = this.value;
        Object receiver = this.receiver;
        switch (action) {
            case 0: {
                ActivityArkuszeSpisoweInwentaryzacjiPozycje self = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) receiver;
                // The string goes through formatText before reaching the filter input. Cases 1, 3,
                // 7 and 12 do the same for other screens.
                self.listFragment.filterInput.setText(DateFormatter.formatText((String) value));
                break;
            }
            case 1: {
                ActivityDokKontrolPrzyjecieDokumenty self = (ActivityDokKontrolPrzyjecieDokumenty) receiver;
                self.listFragment.filterInput.setText(DateFormatter.formatText((String) value));
                break;
            }
            case 2: {
                ActivityDokKontrolPrzyjeciePozycje self = (ActivityDokKontrolPrzyjeciePozycje) receiver;
                // Cases 2, 4, 5, 6, 9 and 15 pass the string to showMessage as is. Cases 8, 11 and
                // 20 pass an exception's getMessage instead, which can be null.
                DateFormatter.showMessage(self, (String) value);
                break;
            }
            case 3: {
                ActivityDokKontrolWydanieDokumenty self = (ActivityDokKontrolWydanieDokumenty) receiver;
                self.binding.filterInput.setText(DateFormatter.formatText((String) value));
                break;
            }
            case 4: {
                ActivityDokKontrolWydaniePozycjaEdit self = (ActivityDokKontrolWydaniePozycjaEdit) receiver;
                DateFormatter.showMessage(self, (String) value);
                break;
            }
            case 5: {
                ActivityDokKontrolWydaniePozycjaMwsEdit self = (ActivityDokKontrolWydaniePozycjaMwsEdit) receiver;
                DateFormatter.showMessage(self, (String) value);
                break;
            }
            case 6: {
                ActivityDokKontrolWydaniePozycje self = (ActivityDokKontrolWydaniePozycje) receiver;
                DateFormatter.showMessage(self, (String) value);
                break;
            }
            case 7: {
                ActivityDokMagDokumenty self = (ActivityDokMagDokumenty) receiver;
                self.listFragment.filterInput.setText(DateFormatter.formatText((String) value));
                break;
            }
            case 8: {
                ActivityDokMagPozycje self = (ActivityDokMagPozycje) receiver;
                DateFormatter.showMessage(self, ((Exception) value).getMessage());
                break;
            }
            case 9: {
                ActivityDokMagPozycje self = (ActivityDokMagPozycje) receiver;
                DateFormatter.showMessage(self, (String) value);
                break;
            }
            case 10: {
                ActivityKonfigWymianaDanych self = (ActivityKonfigWymianaDanych) receiver;
                ItemListResult configTask = (ItemListResult) value;

                // The stored choice is read using a key and default taken from resources. Below,
                // it is compared with each entry's code to pick the checked button.
                String rbtValueKey = self.getResources().getString(R.string.key_configTransferValue);
                String rbtValueDef = self.getResources().getString(R.string.def_configTransferValue);
                String configTransferValue = AplikacjaIMag.instance.getStringByKey(rbtValueKey, rbtValueDef);

                // These one-element arrays are used only when results is null. A non-null but
                // empty list replaces them with empty arrays and yields no buttons at all.
                String[] wartoscRbtArr = {"Wszystko"};
                String[] kodRbtArr = {"1"};

                ArrayList results = configTask.results;
                if (results != null) {
                    wartoscRbtArr = new String[results.size()];
                    kodRbtArr = new String[results.size()];
                    int counter = 0;
                    // counter keeps the two arrays in step, so an entry's name and id share one
                    // index. An entry with a null id throws here.
                    for (Object result : results) {
                        ItemEntry rbtItemEntry = (ItemEntry) result;
                        wartoscRbtArr[counter] = rbtItemEntry.name;
                        kodRbtArr[counter] = rbtItemEntry.id.toString();
                        counter++;
                    }

                }

                // dodaj radioButtony do sourceOptionGroup i ustaw aktualny domyslny
                int rbtId = 200;
                // Ids start just above 200 because of the pre-increment: the first button gets 201
                // and the third gets 203. The name is the visible text and the code is stored as
                // the tag.
                int i = 0, n = wartoscRbtArr.length;
                while (i < n) {
                    String rbtSourceName = wartoscRbtArr[i];
                    String rbtSourceCode = kodRbtArr[i];

                    RadioButton rbt = new RadioButton(self);
                    rbt.setId(++rbtId);
                    rbt.setText(rbtSourceName);
                    rbt.setTag(rbtSourceCode);

                    // The comparison ignores case. If no code matches the stored value, no button
                    // starts checked.
                    if (configTransferValue.equalsIgnoreCase(rbtSourceCode)) rbt.setChecked(true);

                    self.sourceOptionGroup.addView(rbt);
                    i++;
                }
                // The listener is attached only after every button has been added and checked, so
                // those initial setChecked calls never reach it.
                self.sourceOptionGroup.setOnCheckedChangeListener(new ConfigRadioListener(self, (byte)1));
                break;
            }
            case 11: {
                ActivityKoszykiTowarowePozycje self = (ActivityKoszykiTowarowePozycje) receiver;
                DateFormatter.showMessage(self, ((Exception) value).getMessage());
                break;
            }
            case 12: {
                ActivityKoszykiTowarowePozycje self = (ActivityKoszykiTowarowePozycje) receiver;
                self.listFragment.filterInput.setText(DateFormatter.formatText((String) value));
                break;
            }
            case 13: {
                ActivityKoszykiTowaroweWeryfikacjaPozycje self = (ActivityKoszykiTowaroweWeryfikacjaPozycje) receiver;
                // The raw string goes to searchByBarcode, without formatText.
                self.searchByBarcode((String) value);
                break;
            }
            case 14: {
                ActivityZamowienieOdOdbiorcyDokumenty activity = (ActivityZamowienieOdOdbiorcyDokumenty) receiver;
                activity.sourceAdapter.reload(DateFormatter.toWarehouseCode(activity.warehouseType), (String) value);
                break;
            }
            case 15: {
                ActivityZamowienieOdOdbiorcyPozycje activity = (ActivityZamowienieOdOdbiorcyPozycje) receiver;
                DateFormatter.showMessage(activity, (String) value);
                break;
            }
            case 16: {
                Semaphore releasing = (Semaphore) receiver;
                Runnable underlying = (Runnable) value;
                // release sits in finally, so a thread waiting on the Semaphore is freed even if
                // the wrapped Runnable throws. The exception still propagates afterwards.
                try {
                    underlying.run();
                } finally {
                    releasing.release();
                }
                break;
            }
            case 17: {
                ImportTask task = (ImportTask) receiver;
                Integer result = (Integer) value;
                // value is the percentage appended to the fixed message; a null Integer would show
                // as the text null.
                task.activity.progressDialog.setMessage("Czekaj\nPobieranie bazy towarowej\n" + result + "%");
                break;
            }
            case 18: {
                // Builds the Intent the scan's caller receives, using the SCAN_RESULT extra names,
                // then finishes the activity with RESULT_OK.
                Activity captureActivity = (Activity) receiver;
                BarcodeResult scanResult = (BarcodeResult) value;

                Result barcode = scanResult.getResult();
                String captureImagePath = null;

                // The frame is turned into a file only when the scan intent asked for an image
                // path (the extra CaptureManager reads). Otherwise no image work is done.
                if (captureActivity.getIntent().getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false)) {
                    // getBitmap decodes the frame at half its width and height (a quarter of the
                    // pixels) through JPEG and turns it by the frame's rotation.
                    Bitmap bitmap = scanResult.getBitmap();

                    // The JPEG is written at full quality. The path is recorded only after close
                    // returns, so an IOException leaves captureImagePath null and the result is
                    // still sent, just without an image path.
                    try {
                        File file = File.createTempFile("barcodeimage", ".jpg", captureActivity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        captureImagePath = file.getAbsolutePath();
                    } catch (IOException exception) {
                        Log.w("CaptureManager", "Unable to create temporary file and store bitmap! " + exception);
                    }

                }

                Intent intent = new Intent("com.google.zxing.client.android.SCAN");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                intent.putExtra("SCAN_RESULT", barcode.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", barcode.getBarcodeFormat().toString());
                // Raw bytes are attached only when present and non-empty, so callers must treat
                // this extra as optional.
                byte[] rawBytes = barcode.getRawBytes();
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                // Each metadata extra is added only when its key is present, so a scan lacking
                // orientation or an error correction level simply omits that extra.
                Map<ResultMetadataType, ?> metadata = barcode.getResultMetadata();
                if (metadata != null) {

                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
                    }
                    Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String ecLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        // Segments are numbered from 0 in iteration order; two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        int i = 0;
                        for (byte[] byteSegment : byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
                            i++;
                        }
                    }
                }
                if (captureImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", captureImagePath);
                }

                // The result is set before finish so the caller receives the Intent.
                captureActivity.setResult(Activity.RESULT_OK, intent);
                captureActivity.finish();
                break;
            }
            case 19: {
                AppActivity activity = (AppActivity) receiver;
                BackCallbackHolder callback = (BackCallbackHolder) value;
                // The callback is not registered here directly; a BackCallbackRegistrar holding
                // callback and activity is added as an observer on the activity's Lifecycle.
                activity.getLifecycle().addObserver(new BackCallbackRegistrar(callback, activity));
                break;
            }
            case 20: {
                Context activity = (Context) receiver;
                // receiver is typed as Context but must be an Activity for this cast to succeed.
                DateFormatter.showMessage((Activity) activity, ((Throwable) value).getMessage());
                break;
            }
            default: {
                // default handles every action above 20 and any negative byte. A new action number
                // needs its own case above this one, or it will be treated as a font request.
                BaseFontRequest request = (BaseFontRequest) receiver;
                request.applyTypeface((Typeface) value);
                break;
            }
        }
    }
}
