package unnamed;

/** Goods in transit to the warehouse (TOWAR_W_DRODZE). */
public final class InTransitItem implements java.io.Serializable {
    public Double quantity;
}
