package unnamed;

/** A document of an issue batch: its ALT_DOK_MAG (code) and number (value). */
public class DocumentLine {
    public final String code, value, documentNumber, productName;

    public DocumentLine(String code, String value) {
        this.code = this.documentNumber = code;
        this.value = this.productName = value;
    }
}
