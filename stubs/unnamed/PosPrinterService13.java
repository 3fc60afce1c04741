// Stand-in for the JavaPOS POSPrinter service interface 1.3 (jpos.services.POSPrinterService13).
package unnamed;

public interface PosPrinterService13 extends PosPrinterService12 {
}
