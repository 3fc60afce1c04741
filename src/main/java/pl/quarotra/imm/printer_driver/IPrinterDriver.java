/*
 * Common contract returned by PrinterHelper.getPrinterDriver, letting callers print images in
 * three forms and baskets, and adjust brightness, compression and alignment without knowing the
 * concrete driver.
 */
package pl.quarotra.imm.printer_driver;

import android.graphics.Bitmap;

import unnamed.BasketRecord;

public interface IPrinterDriver {
    void PrintEx(String methodName, Object data);

    void PrintImage(int resourceId, int copies);

    void PrintKoszyk(BasketRecord basket, boolean drukujProduktyWKoszyku);

    void PrintImage(String filePath, int copies);

    void PrintImage(Bitmap bitmap, int copies);

    int getBrightness();

    void setBrightness(int brightness);

    int getCompress();

    void setCompress(int compress);

    int getAlignment();

    void setAlignment(int alignment);
}
