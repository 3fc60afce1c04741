package unnamed;

import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ZamowieniaListaActivityDokumenty;

/** Kind 1 is the ZAM tile, which opens the orders list; the database card (no arguments) does nothing. */
public final class TileClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final byte kind;

    public TileClickListener() {
        this(null, (byte) 0);
    }

    public TileClickListener(ActivityMain activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            activity.startActivity(new Intent(activity, ZamowieniaListaActivityDokumenty.class));
        }
    }
}
