package unnamed;

/** A person type (SL_TYPOW_OSOB) that filters the server document search by a related information. */
public final class DocumentFilter {
    public final String id, code, name, description;

    public DocumentFilter(String id, String name, String description) {
        this.id = this.code = id;
        this.name = name;
        this.description = description;
    }
}
