/*
 * Click listener that calls setDocumentType on its ActivityDokMagDokumenty with "P" for kind 0 and
 * "W" for every other kind.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokMagDokumenty;

public final class DocumentFilterClickListener implements View.OnClickListener {

    public final byte kind;

    public final ActivityDokMagDokumenty activity;

    /**
     * kind is fixed at construction, so each instance always sets the same document type.
     */
    public DocumentFilterClickListener(ActivityDokMagDokumenty activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                DocumentFilterClickListener.this.activity.setDocumentType("P");
                break;
            default:
                DocumentFilterClickListener.this.activity.setDocumentType("W");
                break;
        }
    }
}
