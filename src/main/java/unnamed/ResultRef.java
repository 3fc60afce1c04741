package unnamed;

/** Holds the cursor GoodsDatabase.countGoods leaves for its caller. */
public final class ResultRef {
    public Object result;
}
