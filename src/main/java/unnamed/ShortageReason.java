package unnamed;

import java.math.BigDecimal;

/** A shortage reason given for a control position (DOK_KONTROL_POZ_POWODY_BRAKOW). */
public final class ShortageReason {
    public final int reasonId;
    public final BigDecimal quantity;

    public ShortageReason(int reasonId, BigDecimal quantity) {
        this.reasonId = reasonId;
        this.quantity = quantity;
    }
}
