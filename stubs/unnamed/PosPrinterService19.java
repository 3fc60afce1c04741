// Stand-in for the JavaPOS POSPrinter service interface 1.9 (jpos.services.POSPrinterService19).
package unnamed;

public interface PosPrinterService19 extends PosPrinterService18 {
}
