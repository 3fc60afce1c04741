package unnamed;

public final class PostResult extends ResultBase {
    public u30 body() {
        return getJson();
    }
}
