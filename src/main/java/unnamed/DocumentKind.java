package unnamed;

/** A warehouse document type (TYPY_DOKUMENTOW): receipt symbol, operation, transfer flag and recipient kind. */
public class DocumentKind {
    public String symbol, operation, recipient;
    public boolean isTransfer;
}
