package pl.quarotra.imm;

/** An error the program reports to the user by its message; kod names the place it was raised. */
public class IMMException extends Exception {
    public final int kod;

    public IMMException(String message) {
        this(message, 0, null);
    }

    public IMMException(String message, int kod) {
        this(message, kod, null);
    }

    public IMMException(String message, int kod, Throwable cause) {
        super(message, cause);
        this.kod = kod;
    }
}
