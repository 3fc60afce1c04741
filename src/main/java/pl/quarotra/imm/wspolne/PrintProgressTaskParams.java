/*
 * Bundles the printer driver, the bitmap and the copy count passed as the single argument to
 * PrintProgressTask.
 */
package pl.quarotra.imm.wspolne;

import android.graphics.Bitmap;

import pl.quarotra.imm.printer_driver.IPrinterDriver;

public class PrintProgressTaskParams {
    public IPrinterDriver driver;
    public Bitmap bitmap;
    public int iloscKopii;
    public PrintProgressTaskParams(IPrinterDriver driver, Bitmap bitmap, int iloscKopii){
        this.driver = driver;
        this.bitmap = bitmap;
        this.iloscKopii = iloscKopii;
    }
}
