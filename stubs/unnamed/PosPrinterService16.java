// Stand-in for the JavaPOS POSPrinter service interface 1.6 (jpos.services.POSPrinterService16).
package unnamed;

public interface PosPrinterService16 extends FeedMarkerListener {
}
