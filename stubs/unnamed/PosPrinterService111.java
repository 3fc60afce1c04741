// Stand-in for the JavaPOS POSPrinter service interface 1.11 (jpos.services.POSPrinterService111).
package unnamed;

public interface PosPrinterService111 extends PosPrinterService110 {
}
