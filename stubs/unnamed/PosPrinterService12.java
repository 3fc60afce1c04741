// Stand-in for the JavaPOS POSPrinter service interface 1.2 (jpos.services.POSPrinterService12).
package unnamed;

/**
 * Declares only five printing and line-size calls, none throwing a checked exception, unlike
 * JavaPOS POSPrinterService12, which has many more methods, all declared to throw JposException.
 */
public interface PosPrinterService12 extends ServiceHandle {
    int getRecLineChars();

    int getRecLineWidth();

    void printNormal(int station, String data);

    void printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition);

    void printBitmap(int station, String fileName, int width, int alignment);
}
