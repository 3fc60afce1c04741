package unnamed;

import java.math.BigDecimal;

/** A shortage reason given for a control position (DOK_KONTROL_POZ_POWODY_BRAKOW). */
public class DefectRecord {
    public int positionId, reasonId;
    public BigDecimal quantity;
}
