// Stand-in for the JavaPOS POSPrinter service interface 1.12 (jpos.services.POSPrinterService112).
package unnamed;

public interface PosPrinterService112 extends PosPrinterService111 {
}
