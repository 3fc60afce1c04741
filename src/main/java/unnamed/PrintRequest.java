package unnamed;

import android.graphics.Bitmap;

import pl.quarotra.imm.printer_driver.IPrinterDriver;

/** One image for PrintTask: the printer driver, the label bitmap and the number of copies. */
public final class PrintRequest {
    public final IPrinterDriver printer;
    public final Bitmap image;
    public final int options;

    public PrintRequest(IPrinterDriver printer, Bitmap image, int options) {
        this.printer = printer;
        this.image = image;
        this.options = options;
    }
}
