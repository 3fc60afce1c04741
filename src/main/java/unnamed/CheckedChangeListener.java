/*
 * Passes a check box change to the host screen as "1" for checked or "0" for unchecked, keyed by
 * item.name and with null as the third argument. Kind 0 calls upsertItemInfo on
 * ActivityDokKontrolPrzyjeciePozycjaEdit and every other kind calls updateAttribute on
 * ActivityDokMagPozycjaEdit, so host must be an instance of the class its kind selects or the cast
 * throws.
 */
package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final DecompletionItem item;
	public final byte kind;
	public final StockItemActivity host;

	public CheckedChangeListener(StockItemActivity activity, DecompletionItem item, byte kind) {
		this.kind = kind;
		this.host = activity;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (kind) {
			case 0:
				ActivityDokKontrolPrzyjeciePozycjaEdit activity = (ActivityDokKontrolPrzyjeciePozycjaEdit) host;
				activity.upsertItemInfo(item.name, checked ? "1" : "0", null);
				break;
			default:
				((ActivityDokMagPozycjaEdit) this.host).updateAttribute(item.name, checked ? "1" : "0", null);
		}
	}
}
