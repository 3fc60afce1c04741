// Stand-in for the JavaPOS POSPrinter service interface 1.8 (jpos.services.POSPrinterService18).
package unnamed;

public interface PosPrinterService18 extends PosPrinterService17 {
}
