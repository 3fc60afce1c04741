package unnamed;

/** A type of extra receipt-position information (SL_INF_DODATK_DO_POZ_PRZ_TYPY). */
public class ReceiptItem {
    public String name, value, unit, label;
    public boolean enabled;
}
