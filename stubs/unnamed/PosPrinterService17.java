// Stand-in for the JavaPOS POSPrinter service interface 1.7 (jpos.services.POSPrinterService17).
package unnamed;

public interface PosPrinterService17 extends PosPrinterService16 {
}
