package unnamed;

public final class StatusCheckHandler extends ParseResult {
    public final DocumentXmlExporter2 owner;

    public StatusCheckHandler(final DocumentXmlExporter2 owner) {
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
