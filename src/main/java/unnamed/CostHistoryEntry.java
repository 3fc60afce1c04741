package unnamed;

/** A price change of the goods (HZC). */
public final class CostHistoryEntry implements java.io.Serializable {
    public Double price;
    public java.util.Date changeDate;
}
