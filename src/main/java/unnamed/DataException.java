package unnamed;

import pl.quarotra.imm.IMMException;

/** An error reported to the user by its message (the older code's IMMException), with its code. */
public class DataException extends IMMException {
    public DataException(String message) { super(message); }
    public DataException(String message, Throwable cause) { super(message, 0, cause); }
    public DataException(String message, int code, Throwable cause) { super(message, code, cause); }
}
