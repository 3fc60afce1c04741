// Stand-in for the JavaPOS POSPrinter service interface 1.13 (jpos.services.POSPrinterService113) in Bixolon's package.
package com.fenvilia.services.posprinter;

import unnamed.PosPrinterService112;

public interface POSPrinterService113 extends PosPrinterService112 {
}
