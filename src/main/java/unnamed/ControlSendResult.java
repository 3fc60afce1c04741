/*
 * Handles the server's reply after a control document is sent, reaching that document through the
 * exporter passed to it.
 */
package unnamed;

public final class ControlSendResult extends ParseResult {
    /**
     * Gives parseBody the document whose type it checks.
     */
    public final ControlDocumentXmlExporter owner;

    public ControlSendResult(final ControlDocumentXmlExporter owner) {
        this.owner = owner;
    }

    @Override
    public final void parseBody() {
        if (this.owner.document.type.equals("P")) {
            this.response.toString().contains("OK");
        }
        if (this.owner.document.type.equals("W")) {
            this.response.toString().contains("OK");
        }
    }
}
