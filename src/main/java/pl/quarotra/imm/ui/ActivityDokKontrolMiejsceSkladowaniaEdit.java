/*
 * Edits the storage-location address of one control-document line identified by the DKPOZ_ID
 * extra. onCreate loads that line, closes the screen when none is found, and shows its current
 * control address and description, each falling back to "brak". onScanned keeps
 * storageItem.msAddress and the input field in step for scans and typed text. saveLocation writes
 * msAddress through the repository and returns the same DKPOZ_ID with RESULT_OK. The two buttons
 * share StorageLocationClickListener, with codes 0 and 1.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseScannerActivity;
import unnamed.DateFormatter;
import unnamed.ControlDocumentLine;
import unnamed.RecordCursor;
import unnamed.StorageLocationClickListener;
import unnamed.Strings;
import unnamed.EditedTextWatcher;
import unnamed.WarehouseRepository;

public class ActivityDokKontrolMiejsceSkladowaniaEdit extends BaseScannerActivity {

    /**
     * Used as the default id when the extra is missing and as the last argument of the cursor
     * query.
     */
    public static final int NO_VALUE = 0;

    public WarehouseRepository repository;
    /**
     * The loaded line, whose msAddress holds the pending new address: onScanned writes it and
     * saveLocation reads it. It is non-null after onCreate returns normally.
     */
    public ControlDocumentLine storageItem;

    public TextView locationText;
    public TextView locationDescriptionText;
    public EditText newLocationInput;

    /**
     * An empty address is refused with a message. A repository exception shows its message and
     * keeps the screen open; only a successful update sets the result and finishes.
     */
    public final void saveLocation() {
        if (TextUtils.isEmpty(storageItem.msAddress)) {
            DateFormatter.showMessage(this, "Pole \"Nowe miejsce składowania\" jest puste!");
            return;
        }

        try {
            repository.updatePositionAddress(storageItem.positionId, storageItem.msAddress);
        } catch (Exception e) {
            DateFormatter.showMessage(this, e.getMessage());
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("DKPOZ_ID", storageItem.positionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dok_kontrol_miejsce_skladowania_edit;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_dok_kontrol_miejsce_skladowania_edit_activity_name);

        // A missing extra yields 0; if the query finds no line, the screen closes below.
        int dkPoz_id = getIntent().getIntExtra("DKPOZ_ID", NO_VALUE);

        repository = AplikacjaIMag.instance.database;

        RecordCursor pozCursor = repository.getDokKontrolPozCursor(null,
                (long) dkPoz_id, null, NO_VALUE);
        // At most the first row is read, and isAfterLast after moveToFirst means the query
        // returned no rows. The cursor is closed before the record is used.
        pozCursor.moveToFirst();
        ControlDocumentLine dokKontrolPoz = pozCursor.isAfterLast() ? null :
                pozCursor.readDocPosition();
        pozCursor.close();

        storageItem = dokKontrolPoz;
        // Returning here skips all view setup, and because no result was set the caller receives
        // RESULT_CANCELED.
        if (storageItem == null) {
            finish();
            return;
        }

        locationText = (TextView) findViewById(R.id.textView_miejsce_skladowania);
        locationDescriptionText = (TextView) findViewById(R.id.textView_nazwa_miejsca_skladowania);
        newLocationInput = (EditText) findViewById(R.id.editText_new_location);

        // The watcher observes only newLocationInput, and according to the comment in onScanned it
        // feeds the typed text back there.
        newLocationInput.addTextChangedListener(new EditedTextWatcher(this));

        Button saveLocationButton = (Button) findViewById(R.id.button_affirmance);
        if (saveLocationButton != null) {
            saveLocationButton.setOnClickListener(new StorageLocationClickListener(this, (byte) 0));
        }

        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new StorageLocationClickListener(this, (byte) 1));
        }

        // An empty or null control address shows "brak" instead.
        locationText.setText(TextUtils.isEmpty(storageItem.msAddressControl) ?
                "brak" : storageItem.msAddressControl);

        locationDescriptionText.setText(!TextUtils.isEmpty(storageItem.domesticMsAddress) ?
                storageItem.domesticMsAddress : "brak");
    }

    @Override
    public final void onScanned(int fromScanSource, String text) {
        String barcode = text;
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        // A scan ending with Enter confirms the new location
        boolean enterEnabled = Strings.sameKind(fromScanSource, 1);
        String newLine = newline;
        // The text of this Enter-terminated scan is stored before saving. A bare Enter keeps the
        // address taken from an earlier scan.
        if (enterEnabled
                && (barcode.endsWith("\n"))) {
            // trim removes the Enter and any surrounding spaces, e.g. "A-01-02\n" stores
            // "A-01-02".
            String scanned = barcode.trim();
            if (!TextUtils.isEmpty(scanned)) {
                newLocationInput.setText(scanned);
                storageItem.msAddress = scanned;
            }
            // Saving runs even after a bare Enter; if no address was stored earlier, it shows the
            // empty-field message.
            saveLocation();
            return;
        }

        // Sources 2 and 3 get missing markers added in the same way as on the decomposition
        // screen.
        boolean DPS = Strings.sameKind(fromScanSource, 2);
        if (DPS) {
            if (!barcode.startsWith(scanTitle)) {
                barcode = scanTitle + barcode;
            }
            if (!barcode.endsWith(newLine)) {
                barcode = Strings.concat(barcode, newLine);
            }
        }

        boolean SCS = Strings.sameKind(fromScanSource, 3);
        if (SCS) {
            if (!barcode.startsWith(scanTitle)) {
                barcode = scanTitle + barcode;
            }
            if (!barcode.endsWith(newLine)) {
                barcode = Strings.concat(barcode, newLine);
            }
        }

        // Only text carrying both markers is unwrapped. Anything else, such as typed text, is used
        // as the address exactly as it arrived.
        if (barcode.startsWith(scanTitle) && barcode.endsWith(newLine)) {
            String content = DateFormatter.stripMarkers(barcode, scanTitle, newLine);
            // Markers with nothing between them leave the field and msAddress unchanged.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            barcode = DateFormatter.cleanCode(content);
            // The scanSuffix marker is stripped only while scanEnabled is set and the cleaned code
            // contains it.
            if (scanEnabled && DateFormatter.hasMarker(barcode, scanSuffix)) {
                barcode = DateFormatter.stripMarkers(barcode, scanSuffix, "");
            }
        }

        // The address replaces the field's text. The field's watcher calls back here, so the same
        // text is not set again.
        if (!barcode.equals(newLocationInput.getText().toString())) {
            newLocationInput.setText(barcode);
        }
        // msAddress is updated even when the field already holds the same text, so text arriving
        // from the watcher is still recorded.
        storageItem.msAddress = barcode;
    }
}
