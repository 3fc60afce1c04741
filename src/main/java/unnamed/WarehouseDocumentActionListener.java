/*
 * Handles the buttons of a warehouse document's action dialog, with kind choosing the action, and
 * every action dismisses the dialog first. Kind 0 rebuilds the full document from the database and
 * hands an XML exporter to an ApiTask for sending. Kind 1 deletes the document, and any other
 * value toggles its status; both then refresh the activity's list. Exceptions raised here are
 * shown through DateFormatter.showError.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.quarotra.imm.ui.ActivityDokMagDokumenty;

public final class WarehouseDocumentActionListener implements View.OnClickListener {
    public final byte kind;
    public final ActivityDokMagDokumenty activity;
    public final AppAlertDialog dialog;
    public final Document item;

    public WarehouseDocumentActionListener(ActivityDokMagDokumenty activityDokMagDokumenty, AppAlertDialog alertDialog, Document document, byte b) {
        this.kind = b;
        this.activity = activityDokMagDokumenty;
        this.dialog = alertDialog;
        this.item = document;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Document document = this.item;
        AppAlertDialog alertDialog = this.dialog;
        ActivityDokMagDokumenty activityDokMagDokumenty = this.activity;
        switch (this.kind) {
            case 0:
                alertDialog.dismiss();
                int documentId = document.id;
                WarehouseRepository repository = activityDokMagDokumenty.database;
                long dmId = documentId;
                Log.d("WarehouseDocumentActionListener", "DokMagFullItem DM_ID:" + dmId);
                // The header is read by id and its cursor closed right after conversion.
                WarehouseDocumentCursor queryDokMag = repository.queryDocuments(dmId, null, null, true);
                Document documentRecord = queryDokMag.toDocument();
                queryDokMag.close();
                DocumentPositionCursor queryDokMagPoz = repository.searchDokMagPoz(dmId, null);
                String str = documentRecord.ID_KONTRAHENTA;
                // The company is looked up only when the document has a contractor id; otherwise
                // it stays null in the record.
                CompanyInfo companyInfo = str != null ? repository.getRecordByName(str) : null;
                ArrayList arrayList = new ArrayList();
                queryDokMagPoz.moveToFirst();
                // For an empty cursor, isBeforeFirst is true after moveToFirst, so the loop is
                // skipped and the position list stays empty.
                if (!queryDokMagPoz.isBeforeFirst() && !queryDokMagPoz.isAfterLast()) {
                    while (!queryDokMagPoz.isAfterLast()) {
                        arrayList.add(queryDokMagPoz.getProduct());
                        queryDokMagPoz.moveToNext();
                    }
                }
                queryDokMagPoz.close();
                repository.getMagazyn(documentRecord.ID_MAGAZYNU);
                repository.getMagazyn(documentRecord.ID_MAGAZYNU_DEST);
                // The record combines the header, its positions in cursor order, and the company,
                // and the exporter reads it together with the activity's database.
                DocumentRecord dm = new DocumentRecord(documentRecord);
                dm.positions = arrayList;
                dm.company = companyInfo;
                DocumentXmlExporter exporter = new DocumentXmlExporter(dm, activityDokMagDokumenty.database);
                try {
                    ApiTask task = new ApiTask(activityDokMagDokumenty, "Wysyłanie dokumentu", (byte) 1);
                    // The task holds the activity only through a weak reference, so a running send
                    // does not keep a closed activity from being collected.
                    task.listenerRef = new WeakReference<>(activityDokMagDokumenty);
                    task.execute(exporter);
                    return;
                } catch (Exception e) {
                    // This catches failures in building or starting the task; its message is shown
                    // on the activity.
                    DateFormatter.showError(activityDokMagDokumenty, e.getMessage());
                    return;
                }
            case 1:
                alertDialog.dismiss();
                int idToDelete = document.id;
                try {
                    // The list refreshes only when the delete succeeds, because an exception jumps
                    // straight to the error message.
                    activityDokMagDokumenty.database.deleteWarehouseDocument(idToDelete);
                    activityDokMagDokumenty.refreshList();
                    return;
                } catch (Exception e) {
                    DateFormatter.showError(activityDokMagDokumenty, e.getMessage());
                    return;
                }
            default:
                alertDialog.dismiss();
                try {
                    // Flips the status: a set status is written as false, and any other as true.
                    boolean statusSet = document.isStatusSet();
                    Integer id = document.id;
                    WarehouseRepository database = activityDokMagDokumenty.database;
                    if (statusSet) {
                        database.setDokMagStatus(id.intValue(), false);
                    } else {
                        database.setDokMagStatus(id.intValue(), true);
                    }
                    activityDokMagDokumenty.refreshList();
                    return;
                } catch (Exception e) {
                    DateFormatter.showError(activityDokMagDokumenty, e.getMessage());
                    return;
                }
        }
    }
}
