/*
 * Drives a Bixolon label printer through its SDK. Basket labels are built as printer command text
 * and sent raw, while images from a resource, a file or a Bitmap go through the SDK's bitmap
 * calls. The constructor derives row widths from the paper-width preference, binds the SDK to
 * printerEventHandler and opens or creates the SDK config file. printerEventHandler both receives
 * SDK messages and runs the queued print jobs. setPrinterInfo must run before printing, since
 * OpenPrinter reads driverInfo. Each job disconnects in its finally block, so the print methods
 * connect again before queuing the next job.
 */
package pl.quarotra.imm.printer_driver;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bixolon.labelprinter.BixolonLabelPrinter;
import com.fenvilia.config.editor.BXLConfigLoader;
import com.google.gson.Gson;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BasketLine;
import unnamed.BasketRecord;
import unnamed.Cursor;
import unnamed.DateFormatter;
import unnamed.DispatchRunnable;
import unnamed.ErrorReporter;
import unnamed.PrinterInfo;
import unnamed.StringUtil;

public class Bixolon_LabelPrinterDriver extends BasePrinterDriver<PrinterInfo> implements IPrinterDriver {
    /**
     * Left offset added to every text and barcode x, and taken off both sides of paperWidth when
     * counting characters per row.
     */
    int margin = 10;
    int smallFontHeight = 15;
    int smallFontWidth = 9;
    /**
     * Each font height plus labelMargin is the vertical step per text row, and each width sets how
     * many characters fit in a row before wrapping.
     */
    int normalFontHeight = 25;
    int norlalFontWidth = 16;
    int labelMargin = 5;
    /**
     * The two chars-in-row counts are computed once in the constructor, so later changes to
     * paperWidth or the font sizes do not change wrapping.
     */
    int paperWidth, rowMargin = 10, smallFontCharsInRow, normalFontCharsInRow;
    private final BixolonLabelPrinter printer;
    /**
     * Passed to the SDK as its event handler and also used to post every print job, so jobs and
     * SDK events share one queue.
     */
    private final Handler printerEventHandler;
    /**
     * Null until setPrinterInfo runs; OpenPrinter and getProductName dereference it.
     */
    private PrinterInfo driverInfo;
    private final BXLConfigLoader configLoader;

    public Bixolon_LabelPrinterDriver(Context context) {
        super();
        this.printerEventHandler = new LabelPrinterEventHandler(this);
        this.context = context;
        Resources res = AplikacjaIMag.instance.getResources();
        String rozmiar = AplikacjaIMag.instance.getStringPref(R.string.printer_label_width, res.getString(R.string.default_110));
        paperWidth = DateFormatter.parseInt(rozmiar);
        printer = new BixolonLabelPrinter(context, printerEventHandler, Looper.getMainLooper());
        // Starts the SDK's Bluetooth printer search as soon as a driver is created, including the
        // one made by getDefaultPrinterDriver.
        printer.findBluetoothPrinters();
        // With integer division, a width of 400 gives (400 - 20) / 9 = 42 small and (400 - 20) /
        // 16 = 23 normal characters per row.
        smallFontCharsInRow = (paperWidth - margin * 2) / smallFontWidth;
        normalFontCharsInRow = (paperWidth - margin * 2) / norlalFontWidth;
        this.configLoader = new BXLConfigLoader(context);
        // If opening the config file fails, a new one is created instead, so setPrinterInfo has a
        // file to add entries to and save.
        try {
            this.configLoader.openFile();
        } catch (Exception e) {
            this.configLoader.newFile();
        }
    }

    /**
     * Print image using SDK.
     *
     * @param filename
     *            image file name to print.
     * @param copies
     *            the number to print.
     */
    private void doPrintBitmapFile (String filename, int copies) {
        // Decodes the file only to read its size; the SDK then draws from the path itself.
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Full decode with no subsampling; RGB_565 stores 2 bytes per pixel instead of the 4
            // of ARGB_8888.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 1;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bmp = BitmapFactory.decodeFile(filename, opts);

            // An undecodable file prints nothing, yet the finally block still disconnects.
            if (bmp == null) {
                return;
            }

            printer.beginTransactionPrint();
            // Label length follows the image height, so a 300-row image gives a length of 300.
            printer.setLength(bmp.getHeight(), 0, 67, 0);
            printer.setWidth(bmp.getWidth());
            // Drawn width is capped at 576: an 800-wide image is drawn 576 wide while setWidth
            // above still receives 800.
            printer.drawBitmap(filename, 0, 0, Math.min(bmp.getWidth(), 576), 200, false);
            printer.print(1, copies);
            printer.endTransactionPrint();
        } finally {
            try {
                // Disconnects after every attempt; exceptions from closing are dropped so they
                // cannot replace one thrown by the print calls.
                ClosePrinter();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Print image using SDK.
     *
     * @param bmp
     *            image to be printed.
     * @param copies
     *            the number to print.
     */
    private void doPrintBitmap (Bitmap bmp, int copies) {
        // Unlike doPrintBitmapFile, no label length is set and the width is not capped, so
        // whatever length the printer already has applies.
        try {
            printer.beginTransactionPrint();
            printer.setWidth(bmp.getWidth());
            printer.drawBitmap(bmp, 0, 0, bmp.getWidth(), 200, false);
            printer.print(1, copies);
            printer.endTransactionPrint();
        } finally {
            try {
                ClosePrinter();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Disconnect failures are swallowed unless throwException is true, in which case the original
     * exception propagates.
     */
    @Override
    public void ClosePrinter(boolean throwException) {
        try {
            printer.disconnect();
        } catch (Exception e) {
            if (throwException)
                throw e;
        }
    }

    /**
     * Connects to the address in parameters; any failure, including a null parameters, is handed
     * to DealWithException.
     */
    @Override
    public void OpenPrinter(PrinterInfo parameters) {
        try {
            printer.connect(parameters.address);
            printer.isConnected();
        } catch (Exception e) {
            DealWithException(e);
        }
    }

    /**
     * Appends one B1 command whose fields are x, y, the fixed type, width and font size, then
     * height, hri, wrap and the data in single quotes.
     */
    public void PrintBarcode(StringBuilder stringBuilder, String barcode, int x, Cursor cursor, int barcodeHeight) {
        Locale ruLocale = Locale.getDefault();
        int barcodeType = 7;
        int hri = 0;
        int fontSize = 3;
        // x is relative to margin, so an x of 30 becomes 40.
        x = margin + x;
        int barcodeWidth = 3;
        int wrap = 1;

        int y = cursor.y;
        // Reserves the barcode height plus one normal text line and labelMargin: with cursor.y 100
        // and height 60 the next element starts at 100 + 60 + 25 + 5 = 190.
        cursor.y += barcodeHeight + normalFontHeight + labelMargin;
        stringBuilder.append(
                "B1" +
                        x + "," +
                        y + "," +
                        barcodeType + "," +
                        barcodeWidth + "," +
                        fontSize + "," +
                        barcodeHeight + "," +
                        hri + "," +
                        wrap + "," +
                        "'" + barcode + "'" + "\n");
    }

    /**
     * This driver defines no extra operations, so any call is ignored.
     */
    @Override
    public void PrintEx(String methodName, Object o) {
    }

    /**
     * Connection and queuing errors go to DealWithException; failures inside the queued job happen
     * later on the handler and are not caught here.
     */
    @Override
    public void PrintImage(int resourceId, int copies) {

        try {
            if(!printer.isConnected()) {
                OpenPrinter(driverInfo);
            }

            this.print(resourceId, copies);
        } catch (Exception e) {
            DealWithException(e);
        }
    }

    /**
     * Connects unconditionally, then queues building and sending the label on printerEventHandler,
     * so the method returns before anything prints.
     */
    @Override
    public void PrintKoszyk(final BasketRecord basket, final boolean drukujProduktyWKoszyku) {
        OpenPrinter(driverInfo);

        // Two cursors give two columns: cursor runs down the left side, and cursorRight puts the
        // item count at x 200, level with the creation date.
        Runnable runnable = () -> {
            try {
                StringBuilder commands = new StringBuilder();
                Cursor cursor = new Cursor();
                Cursor cursorRight = new Cursor();
                cursor.advance(margin);
                PrintSmallText(commands, "koszyk:", 0, cursor);
                PrintNormalText(commands, basket.name + " (" + basket.userId + ")", 0, cursor);
                cursor.advance(rowMargin);

                cursorRight.y = cursor.y;
                PrintSmallText(commands, "data utworzenia:", 0, cursor);
                // createdDate must have at least 10 characters; a shorter one throws inside the
                // job, and the finally block still disconnects.
                PrintNormalText(commands, basket.createdDate.substring(0, 10), 0, cursor);
                cursor.advance(rowMargin);

                PrintSmallText(commands, "liczba pozycji:", 200, cursorRight);
                PrintNormalText(commands, basket.lines.length + "", 200, cursorRight);
                // Only the left cursor moves on; the right block has the same height as the date
                // block (20 + 30), so the left cursor already sits below both.
                cursor.advance(rowMargin);

                PrintBarcode(commands, basket.barcode, 30, cursor, 60);

                if(drukujProduktyWKoszyku) {
                    // Each basket line adds its name, its quantity, a barcode or a placeholder
                    // text, and a separator, with rowMargin before each.
                    for (BasketLine line : basket.lines) {
                        cursor.advance(rowMargin);
                        PrintSmallText(commands, "towar:", 0, cursor);
                        PrintNormalText(commands, line.name, 0, cursor);
                        cursor.advance(rowMargin);
                        PrintSmallText(commands, "ilość:", 0, cursor);
                        PrintNormalText(commands, line.quantity.toPlainString(), 0, cursor);
                        cursor.advance(rowMargin);

                        if (!TextUtils.isEmpty(line.barcode)) {
                            PrintBarcode(commands, line.barcode, 30, cursor, 60);
                        } else {
                            PrintSmallText(commands, "brak kodu kreskowego", 0, cursor);
                        }

                        cursor.advance(rowMargin);
                        // Thirty dashes wrap onto a second row whenever smallFontCharsInRow is
                        // below 30, which happens for any width under 290.
                        PrintSmallText(commands, StringUtil.dashes(30), 0, cursor);
                    }
                }

                // Setup commands are inserted at the front in reverse, so the text starts CS, SOT,
                // SW, SL, SD, SS and ends with P1 after the body; they are added last because SL
                // needs the final cursor height.
                commands.insert(0, "SS3\n");
                commands.insert(0, "SD" + 10 + "\n");
                // Label length is the final cursor y plus 30: a body ending at 400 gives SL430,0.
                commands.insert(0, "SL" + (cursor.y += 30) + ",0\n");
                commands.insert(0, "SW" + paperWidth + "\n");
                commands.insert(0, "SOT\n");

                commands.insert(0, "CS" + 0 + "," + 10 + "\n");
                commands.append("P1\n");

                // Encoded as Windows-1250, so characters such as those in "ilość" become single
                // bytes of that code page.
                printer.executeDirectIo(
                        commands.toString().getBytes(Charset.forName("WINDOWS-1250")),
                        false,
                        0);

            } finally {
                try {
                    ClosePrinter();
                } catch (Exception e) {
                    // Ignore
                }
            }
        };
        // The job runs on the handler's looper at least one second after OpenPrinter returns.
        printerEventHandler.postDelayed(runnable, 1000);
    }

    /**
     * Splits value into chunks of normalFontCharsInRow characters, one T command per chunk, each
     * 30 lower than the last: with 23 per row, a 50-character string gives rows of 23, 23 and 4.
     * An empty string emits nothing and leaves cursor unchanged. normalFontCharsInRow must be
     * positive (paperWidth at least 36), otherwise l is 0 and value never shrinks.
     */
    public void PrintNormalText(StringBuilder stringBuilder,String value, int x, Cursor cursor) {
        while(!value.isEmpty())
        {
            int l = Math.min(value.length(), normalFontCharsInRow);
            String v=value.substring(0, l);

            int textX = margin + x;
            // Sent as the third field of the T command; PrintSmallText sends 0 there.
            int weight = 2;

            int y = cursor.y;
            cursor.y += normalFontHeight + labelMargin;
            PrintText(stringBuilder, v, textX, y, weight);
            value = value.substring(l);
        }
    }

    /**
     * Wraps like PrintNormalText with a step of 15 + 5 = 20 per row; smallFontCharsInRow must be
     * positive, which needs a paperWidth of at least 29.
     */
    public void PrintSmallText(StringBuilder stringBuilder, String value, int x, Cursor cursor) {
        while(!value.isEmpty())
        {
            int l = Math.min(value.length(), smallFontCharsInRow);
            String v = value.substring(0, l);

            int textX = margin + x;
            int weight = 0;

            int y = cursor.y;
            cursor.y += smallFontHeight + labelMargin;
            PrintText(stringBuilder, v, textX, y, weight);
            value = value.substring(l);
        }
    }

    /**
     * Appends one T command: x, y, weight, both multipliers 1, rotation 0, thickness 0, the two N
     * flags, and the text in single quotes. Only the builder changes; callers advance their cursor
     * themselves.
     */
    public void PrintText(StringBuilder stringBuilder, String text, int x, int y, int weight) {
        Locale ruLocale = Locale.getDefault();
        int rotate = 0;
        int xMultiplication = 1;
        int yMultiplication = 1;
        int xThickness = 0;
        String reverse = "N";
        String bold = "N";

        stringBuilder.append(
                "T" +
                        x + "," +
                        y + "," +
                        weight + "," +
                        xMultiplication + "," +
                        yMultiplication + "," +
                        rotate + "," +
                        xThickness + "," +
                        reverse + "," +
                        bold + "," +
                        "'" + text + "'" + "\n");
    }

    /**
     * Stores parameters and keeps the SDK config entry for this model in step with its address,
     * writing the file only when the entry is missing or different.
     */
    public void setPrinterInfo(PrinterInfo parameters) {
        driverInfo = parameters;
        BXLConfigLoader configLoader = this.configLoader;
        String productName = driverInfo.model;
        String logicalName = driverInfo.model;
        String address = configLoader.getAddress(productName);
        // An entry that already holds the same address (ignoring case) needs no change; a
        // different one is removed before the new one is added. driverInfo is set before this
        // return, so OpenPrinter works either way.
        if (address != null) {
            if (address.equalsIgnoreCase(parameters.address)) return;
            this.configLoader.removeEntry(logicalName);
        }

        // The entry's logical name comes from getProductName, or the model if that gives nothing:
        // model SPP-R200II gives SPP-L3000, and an unknown model keeps its own name.
        productName = this.getProductName();
        if (TextUtils.isEmpty(productName)) {
            productName = logicalName;
        }

        logicalName = productName;

        // Failures to add or save are ignored, which leaves driverInfo set while the config file
        // may not match it.
        try {
            this.configLoader.addEntry(
                    driverInfo.model,
                    2,
                    logicalName,
                    0,
                    driverInfo.address);
            this.configLoader.saveFile();
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Order matters: a model containing SPP-R200II maps to SPP-L3000, while one named SPP-L3000
     * contains SPP-L300 and maps to SPP-L300; anything else gives null.
     */
    private String getProductName() {
        if (driverInfo.model.contains("SPP-R200II")) {
            return "SPP-L3000";
        } else {
            return driverInfo.model.contains("SPP-L300") ? "SPP-L300" : null;
        }
    }

    /**
     * Queues a job that decodes the raw resource and prints it like doPrintBitmapFile, but draws
     * the full bitmap width with no cap.
     */
    private void print(final int resId, final int count) {

        final Runnable runnable = () -> {
            InputStream imageStreamloc = null;
            try {
                imageStreamloc = context.getResources().openRawResource(resId);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 1;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;

                Bitmap imageBitmaploc = BitmapFactory.decodeStream(imageStreamloc, null, opts);

                // A resource that is not a decodable image prints nothing; the finally block still
                // disconnects and closes the stream.
                if (imageBitmaploc == null) {
                    return;
                }

                printer.beginTransactionPrint();
                printer.setLength(imageBitmaploc.getHeight(), 0, 67, 0);
                printer.setWidth(imageBitmaploc.getWidth());
                printer.drawBitmap(imageBitmaploc, 0, 0, imageBitmaploc.getWidth(), 200, false);
                printer.print(1, count);
                printer.endTransactionPrint();
            } finally {
                try {
                    ClosePrinter();
                    if (imageStreamloc != null)
                        imageStreamloc.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
        };

        this.printerEventHandler.postDelayed(runnable, 1000);
    }

    /**
     * The job body is not defined here: the path, count and tag byte 0 go to a DispatchRunnable
     * posted with the same one-second delay, and the Bitmap overload uses tag 1.
     */
    private void print(final String fileUrl, final int count) {
        printerEventHandler.postDelayed(new DispatchRunnable(this, fileUrl, count, (byte) 0), 1000);
    }

    private void print(final Bitmap imageBitmap, final int count) {
        printerEventHandler.postDelayed(new DispatchRunnable(this, imageBitmap, count, (byte) 1), 1000);
    }

    @Override
    public void PrintImage(String fileUrl, int copies) {
        try {
            if(!printer.isConnected()) {
                OpenPrinter(driverInfo);
            }
            this.print(fileUrl, copies);
        } catch (Exception e) {
            DealWithException(e);
        }
    }

    @Override
    public void PrintImage(Bitmap imageBitmap, int copies) {
        try {
            if(!printer.isConnected()) {
                OpenPrinter(driverInfo);
            }
            this.print(imageBitmap, copies);
        } catch (Exception e) {
            DealWithException(e);
        }
    }

    /**
     * These static accessors give other classes, such as LabelPrinterEventHandler, access to the
     * private printer, handler and print routines.
     */
    public static void printBitmapFile(Bixolon_LabelPrinterDriver driver, String filename, int copies) {
        driver.doPrintBitmapFile(filename, copies);
    }
    public static void printBitmap(Bixolon_LabelPrinterDriver driver, Bitmap bmp, int copies) {
        driver.doPrintBitmap(bmp, copies);
    }
    public static BixolonLabelPrinter getPrinter(Bixolon_LabelPrinterDriver driver) {
        return driver.printer;
    }
    public static Handler getPrinterEventHandler(Bixolon_LabelPrinterDriver driver) {
        return driver.printerEventHandler;
    }

    /**
     * The driver, and with it the Bluetooth search, is created before the preference is checked;
     * with no default printer saved, an error is shown and null is returned, so callers must
     * handle null.
     */
    public static IPrinterDriver getDefaultPrinterDriver(Context context) {
        Bixolon_LabelPrinterDriver driver = new Bixolon_LabelPrinterDriver(context);
        driver.setDefaultPrinterProperties();

        String defaultPrinter = AplikacjaIMag.instance.getStringPref(R.string.printer_settings_default_printer, "");

        if(defaultPrinter.isEmpty())  {
            ErrorReporter.showError("Nie wybrano drukarki");
            return null;
        }

        Gson jsonMapper = new Gson();
        // The preference holds a PrinterInfo as JSON; setPrinterInfo then stores it and updates
        // the SDK config.
        PrinterInfo parameters = jsonMapper.fromJson(defaultPrinter, PrinterInfo.class);
        driver.setPrinterInfo(parameters);
        return driver;
    }
}
