// Stand-in for the JavaPOS exception (jpos.JposException) thrown by the POSPrinter control and service.
package unnamed;

public class PrinterException extends RuntimeException {
    public PrinterException(String description, Throwable origin) {
        super(description, origin);
    }
}
