/*
 * Dispatches the clicks of the warehouse position edit screen by action code to methods and fields
 * of the activity. Codes 0 and 1 change the quantity, and codes 4 and 6 expand or collapse a
 * section. Code 5 adds a location and the default code adds a batch; code 3 just closes the
 * screen. Code 2 saves and then closes. In batch mode it inserts one DOK_MAG_POZ row per batch.
 * Otherwise it inserts or updates the single row, saves locations and attributes, and rewrites the
 * quantity.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

public final class DokMagPozycjaClickListener implements View.OnClickListener {
    public final byte action;
    public final ActivityDokMagPozycjaEdit activity;

    public DokMagPozycjaClickListener(ActivityDokMagPozycjaEdit activity, byte b) {
        this.action = b;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityDokMagPozycjaEdit sd = this.activity;
        switch (this.action) {
            case 0: {
                sd.adjustQuantity("+");
                return;
            }

            case 1: {
                sd.adjustQuantity("-");
                return;
            }

            case 2: {
                // With a closed document or no selected product, nothing is saved and the screen
                // simply finishes.
                if (!sd.document.isClosed()) {
                    if (sd.selectedProduct != null) {
                        if (sd.batchScanMode) {
                            // addBatch(false) runs before the loop, so any batch still being
                            // entered is in sd.batches when it is read.
                            sd.addBatch(false);
                            DecompletionItem props = sd.currentConfig.findTypeBySymbol(sd.batchGuidPrefix);
                            ArrayList batches = sd.batches;
                            int size = batches.size();
                            int index = 0;
                            // Each pass reuses the same item object, changing only id, batchId and
                            // quantity, so every row copies the item's other columns. For example,
                            // batches of 2 and 3 give two rows with quantities 2 and 3.
                            while (index < size) {
                                BatchStock batch = (BatchStock) batches.get(index);
                                index++;
                                // A zero id marks the item as new for each pass; the DMPOZ_ID key
                                // is also removed below, so the database assigns each row's key.
                                sd.item.id = 0;
                                sd.item.batchId = batch.code;
                                sd.item.quantity = batch.quantity;
                                DatabaseHelper databaseHelper = sd.currentConfig;
                                WarehouseDocumentPosition dokument = sd.item;
                                ContentValues values = dokument.toContentValues();
                                values.remove("DMPOZ_ID");
                                long newId = databaseHelper.database.insert("DOK_MAG_POZ", null, values);
                                // The extra info row is written only when findTypeBySymbol found a
                                // type for batchGuidPrefix, and it is keyed by the id returned
                                // from insert.
                                if (props != null) {
                                    sd.currentConfig.upsertDokMagPozInf((int) newId, props, batch.code);
                                }
                            }
                        } else {
                            if (sd.locationMode) {
                                sd.addLocation(false);
                            }
                            // A total of zero or less is accepted only when all three hold: the
                            // focused attribute field has text, useDecimal is set, and the
                            // document kind is "W". For example, a total of 0 with kind "W",
                            // useDecimal true and text "5" continues to the save. The same case
                            // with kind "P" shows the message and leaves the screen open.
                            if (sd.totalQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                                String attributeValueString = sd.focusedAttributeView != null
                                        ? sd.focusedAttributeView.getText().toString().trim() : "";
                                if (TextUtils.isEmpty(attributeValueString)
                                        || !sd.useDecimal || !sd.document.documentKind.equals("W")) {
                                    DateFormatter.showMessage(sd, "Nie wprowadzono ilości!");
                                    return;
                                }
                            }
                            try {
                                // An id of 0 means the row does not exist yet, so it is inserted;
                                // any other id updates the row with that DMPOZ_ID.
                                if (sd.item.id == 0) {
                                    DatabaseHelper databaseHelper = sd.currentConfig;
                                    WarehouseDocumentPosition dokument = sd.item;
                                    ContentValues values = dokument.toContentValues();
                                    values.remove("DMPOZ_ID");
                                    long newId = databaseHelper.database.insert("DOK_MAG_POZ", null, values);
                                    // The item is reloaded from the new row, and the UPDATE below
                                    // matches on sd.item.id from this reloaded item.
                                    sd.item = sd.currentConfig.loadDocument((int) newId);
                                } else {
                                    DatabaseHelper databaseHelper = sd.currentConfig;
                                    WarehouseDocumentPosition dokument = sd.item;
                                    ContentValues values = dokument.toContentValues();
                                    databaseHelper.database.update("DOK_MAG_POZ", values,
                                            "DMPOZ_ID = " + dokument.id, null);
                                }
                                sd.saveLocations();
                                sd.saveAttributes();
                                // The stored ILOSC is replaced by totalQuantity only after
                                // locations and attributes are saved, so the row ends up with that
                                // total.
                                sd.item.quantity = sd.totalQuantity();
                                DatabaseHelper databaseHelper = sd.currentConfig;
                                WarehouseDocumentPosition dokument = sd.item;
                                String str = "UPDATE DOK_MAG_POZ SET ILOSC = " + dokument.quantity
                                        + " WHERE DMPOZ_ID = " + dokument.id;
                                databaseHelper.database.execSQL(str, new String[0]);
                            } catch (Exception ex) {
                                DateFormatter.showMessage(sd, ex.getMessage());
                                return;
                            }
                        }
                    }
                }
                // This is reached after a successful save, or directly when the document is closed
                // or no product is selected.
                sd.finish();
                return;
            }

            case 3: {
                sd.finish();
                return;
            }

            case 4: {
                sd.toggleSection(sd.lokalizacjaExpander, sd.locationsContainer);
                return;
            }

            case 5: {
                sd.addLocation(true);
                return;
            }

            case 6: {
                sd.toggleSection(sd.qrcodeTV, sd.attributesContainer);
                return;
            }

            default: {
                sd.addBatch(true);
                return;
            }
        }
    }
}
