package unnamed;

/** A barcode of a control position with its flags (DOK_KONTROL_POZ_KODY_KRESK). */
public class ControlBarcode {
    public boolean isPrimary, isGroup;
    public String barcode;

    @Override
    public String toString() { return barcode; }
}
