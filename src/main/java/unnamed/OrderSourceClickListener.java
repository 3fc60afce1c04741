package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;

/**
 * Kind 0 selects "WEW" and any other kind "ZEW". The type is always set before refreshList runs.
 */
public final class OrderSourceClickListener implements View.OnClickListener {

    public final byte kind;
    public final ActivityZamowienieOdOdbiorcyDokumenty owner;

    public OrderSourceClickListener(final ActivityZamowienieOdOdbiorcyDokumenty owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final int default_POSITION = ActivityZamowienieOdOdbiorcyDokumenty.DEFAULT_POSITION;
                this.owner.setWarehouseType("WEW");
                this.owner.refreshList();
                return;
            }
            default: {
                final int default_POSITION2 = ActivityZamowienieOdOdbiorcyDokumenty.DEFAULT_POSITION;
                this.owner.setWarehouseType("ZEW");
                this.owner.refreshList();
            }
        }
    }
}
