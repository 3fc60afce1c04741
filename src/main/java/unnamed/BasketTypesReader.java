/*
 * Holds the basket-types reply. setReceived marks it pending only when the receive succeeded, and
 * flush clears that mark, then parses, storing the TYPY_KOSZYKOW item in both result and data.
 */
package unnamed;

/**
 * typykoszykow/lista: {"TYPY_KOSZYKOW":[...]}; a received reply is pending until flush parses it.
 */
public final class BasketTypesReader extends ParseResult {
    public boolean pending;
    public Object result;
    public Object data;

    public BasketTypesReader(byte kind) {
    }

    @Override
    public void setReceived() {
        super.setReceived();
        pending = success;
    }

    public void flush() {
        pending = false;
        parse();
    }

    @Override
    public void parseBody() {
        result = data = getRoot().asObject().getItem("TYPY_KOSZYKOW");
    }
}
