package unnamed;

import android.widget.TextView;

/** The views of one control-document line row (kontrolecos_position). */
public final class ControlLineRowHolder {
    public TextView positionNumber, symbol, name, notes, operation, documentQuantity, countedQuantity;
}
