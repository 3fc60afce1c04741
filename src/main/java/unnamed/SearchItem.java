/*
 * Value object for one found document. The constructor fills both its own fields and the inherited
 * DocumentItem fields, so code that reads the base type sees the same data.
 */
package unnamed;

/** An issue document found by the server search, as a row of the grouped chooser (grouped by recipient). */
public final class SearchItem extends DocumentItem {
    public final String docType, divider, person, personCode, personName, subtitle, docParent, groupKey;

    public SearchItem(String id, String docType, String divider, String person, String personCode, String personName,
                      String subtitle, String documentNumber, String mwsOperationCode, String docParent, int positions,
                      boolean checked) {
        // Only id, document number, position count and checked state go to the base constructor;
        // the other base fields start null and are set below.
        super(id, documentNumber, null, null, null, null, null, null, null, null, positions, checked);
        this.docType = docType;
        this.divider = divider;
        this.person = person;
        this.personCode = personCode;
        this.personName = this.contractor = personName;
        this.subtitle = this.altText = subtitle;
        this.mwsOperationCode = mwsOperationCode;
        this.docParent = docParent;
        // groupKey is personName passed through DateFormatter.nullToEmpty, and the rows are
        // grouped under it.
        this.groupKey = DateFormatter.nullToEmpty(personName);
        this.name = documentNumber;
    }
}
