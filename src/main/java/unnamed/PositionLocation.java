package unnamed;

/** A storage location (MWS) assigned to a control position (DOK_KONTROL_POZ_MS). */
public class PositionLocation {
    public int id;
    public String address;
    public boolean isDefault;
}
