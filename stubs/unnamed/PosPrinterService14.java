// Stand-in for the JavaPOS POSPrinter service interface 1.4 (jpos.services.POSPrinterService14).
package unnamed;

public interface PosPrinterService14 extends PosPrinterService13 {
}
