// Stand-in for the JavaPOS POSPrinter service interface 1.10 (jpos.services.POSPrinterService110).
package unnamed;

public interface PosPrinterService110 extends PosPrinterService19 {
}
