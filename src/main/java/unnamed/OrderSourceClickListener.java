/*
 * Switches the owning order screen between two warehouse types on click. Kind 0 sets WEW, any
 * other kind sets ZEW, and both then refresh the list.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;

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
                this.owner.setWarehouseType("WEW");
                // The refresh comes after the type change so the reloaded list reflects the new
                // type.
                this.owner.refreshList();
                return;
            }
            default: {
                this.owner.setWarehouseType("ZEW");
                this.owner.refreshList();
            }
        }
    }
}
