// Stand-in for the JavaPOS POSPrinter service interface level below 1.5 that FeedMarkerListener (1.5) extends.
package unnamed;

public interface FeedSource extends PosPrinterService14 {
}
