package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import pl.quarotra.imm.ui.KoszykPozInfoEdycjaActivity;

/**
 * Basket line information editor: 0 clears the value, 1 keeps the typed one; both return the
 * parameters to the caller. A required value may not be left empty.
 */
public final class CartPositionClickListener implements View.OnClickListener {
    public final KoszykPozInfoEdycjaActivity activity;
    public final byte kind;

    public CartPositionClickListener(KoszykPozInfoEdycjaActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CartPositionParams params = activity.params;
        params.setComment(kind == 0 ? null : activity.commentInput.getText().toString());
        if (params.getInfoDefinition().required && TextUtils.isEmpty(params.getComment() == null ? null : params.getComment().trim())) {
            DateFormatter.showMessage(activity, "Wartość-treść parametru jest wymagana");
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", params));
        activity.finish();
    }
}
