// Stand-in for the JavaPOS POSPrinter service interface 1.14 (jpos.services.POSPrinterService114) in Bixolon's package.
package com.fenvilia.services.posprinter;

import android.graphics.Bitmap;

public interface POSPrinterService114 extends POSPrinterService113 {
    void printBitmap(int station, Bitmap bitmap, int width, int alignment);
}
