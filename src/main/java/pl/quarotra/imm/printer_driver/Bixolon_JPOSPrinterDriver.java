/*
 * Drives a printer through a POS printer control, opening, claiming and enabling it for each print
 * and closing it afterwards. The constructor prepares the control and loads or creates the
 * configuration file. setPrinterInfo records the chosen printer and writes its address into that
 * file. Images come from a raw resource, a file path or a Bitmap, and each is sent with a packed
 * settings word built from brightness and compress. PrintKoszyk lays out a basket as formatted
 * text lines and barcodes. getDefaultPrinterDriver builds a driver from the printer stored as JSON
 * in preferences.
 */
package pl.quarotra.imm.printer_driver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

import lombok.SneakyThrows;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BasketLine;
import unnamed.BasketRecord;
import unnamed.EmojiInitializer;
import unnamed.ExceptionThrower;
import unnamed.Notifier;
import unnamed.PosPrinterControl;
import unnamed.PrinterControlBase;
import unnamed.PrinterException;
import unnamed.PrinterInfo;
import unnamed.StringConcat;
import unnamed.StringUtil;

public class Bixolon_JPOSPrinterDriver extends BasePrinterDriver<PrinterInfo>
        implements IPrinterDriver
{
    /**
     * The single control reused by every open, print and close. Its four lists are created in the
     * constructor before anything else touches it.
     */
    private final PosPrinterControl printer;
    /**
     * Set by setPrinterInfo. Every print call opens this printer, so it must be set before
     * printing.
     */
    private PrinterInfo printerInfo;
    private final BXLConfigLoader configLoader;

    public Bixolon_JPOSPrinterDriver(Context context) {
        this.context = context;
        setAlignment(-1);//Do lewej.
        printer =
                new PosPrinterControl();
        printer.queue = new java.util.Vector<>();
        printer.buffer = new java.util.Vector<>();
        printer.jobs = new java.util.Vector<>();
        printer.pending = new java.util.Vector<>();
        EmojiInitializer.instance.context = context;

        configLoader = new BXLConfigLoader(context);

        try {/* Open file at first time. */
            configLoader.openFile();
        } catch (Exception ignored) {/* Create new file if not found file or failure of opening. */
            configLoader.newFile();
        }
    }

    /**
     * Returns null after showing a notice when no printer was chosen, so callers must check for
     * null. A stored JSON string is parsed with Gson and passed through setPrinterInfo, which may
     * rewrite the configuration file.
     */
    public static IPrinterDriver getDefaultPrinterDriver(Context context) {
        Bixolon_JPOSPrinterDriver driver = new Bixolon_JPOSPrinterDriver(context);
        driver.setDefaultPrinterProperties();

        //Pobierz dane wybranej drukarki Bixolona z ustawień (JSON).
        String printerJson = AplikacjaIMag.instance.
                getStringPref(R.string.pref_bixolon_jpos_printer_key,
                "");

        if(!printerJson.isEmpty())
            driver.setPrinterInfo(new Gson().fromJson(printerJson, PrinterInfo.class));
        else {
            Notifier.show("Nie wybrano drukarki");
            return null;
        }
        return driver;
    }

    /**
     * Packs four bytes: 2, brightness, compress and 0. getInt(0) reads them big-endian from an
     * absolute index, so brightness 50 and compress 0 give 0x02320000, which is 36831232.
     */
    private ByteBuffer MakeBuffer() {
        ByteBuffer buf = ByteBuffer.allocate(4);
        byte b = 2;
        buf.put(b);
        b = (byte)getBrightness();
        buf.put(b);
        b = (byte)getCompress();
        buf.put(b);
        b = 0;
        buf.put(b);
        return buf;
    }

    /**
     * Returns the first known model name contained in logicalName, or null if none matches. The
     * longer of the two R200 names is checked first because it contains the shorter one.
     */
    private String getProductName() {
        String deviceName = null;

        if (printerInfo.logicalName.contains("SPP-R200III")) {
            deviceName = "SPP-R200III";
        }else if (printerInfo.logicalName.contains("SPP-R200II")) {
            deviceName = "SPP-R200II";
        }else if (printerInfo.logicalName.contains("SPP-R210")) {
            deviceName = "SPP-R210";
        }else if (printerInfo.logicalName.contains("SPP-R300")) {
            deviceName = "SPP-R300";
        }else if (printerInfo.logicalName.contains("SPP-R310")) {
            deviceName = "SPP-R310";
        }else if (printerInfo.logicalName.contains("SPP-R400")) {
            deviceName = "SPP-R400";
        }

        return deviceName;
    }

    @Override
    public void PrintEx(String comment, Object images) {}

    /**
     * Decodes the raw resource once, limits the width to the printer's line width, and prints
     * count copies with a paper feed after each. A count of 0 prints nothing, and
     * try-with-resources closes the stream.
     */
    private void print(int images, int count) throws IOException {
        Bitmap bitmap = null;
        try (InputStream fis = context.getResources().openRawResource(images)) {
            bitmap = BitmapFactory.decodeStream(fis);
            int width = Math.min(bitmap.getWidth(), printer.getLineWidth());

            for(int i = 0; i < count; i++){
                printer.printBitmap(MakeBuffer().getInt(0),
                        bitmap, width, getAlignment());
                printer.feedPaper();
            }
        }
    }

    @SneakyThrows
    private void print(String image, int count) {
        //====== DRUKOWANIE OBRAZU (PODANE JAKO PLIK)
        for (int i = 0; i < count; i++) {
            PosPrinterControl printer = this.printer;
            int data = MakeBuffer().getInt(0);
            int width = this.printer.getLineWidth();
            int alignment = getAlignment();
            // An unopened control stops all remaining copies and only logs the error. Non-printer
            // exceptions are logged and rethrown as a PrinterException. No paper feed is sent
            // between copies in this overload.
            if (!printer.opened) {
                ExceptionThrower.error("Control not opened", null);
                break;
            }
            try {
                printer.service12.printBitmap(data, image, width, alignment);
            } catch (PrinterException ex) {
                throw ex;
            } catch (Exception ex) {
                ExceptionThrower.error("Unhandled exception from Device Service", ex);
                throw new PrinterException("Unhandled exception from Device Service", ex);
            }
        }
        //======
    }

    /**
     * Works like the resource overload but with a caller-supplied Bitmap, which must not be null.
     */
    private void print(Bitmap image, int count) {
        //====== DRUKOWANIE OBRAZU (PODANE JAKO OBIEKT BITMAPY)
        Bitmap bitmap = image;
        int width = Math.min(bitmap.getWidth(), printer.getLineWidth());

        for(int i = 0; i < count; i++) {
            printer.printBitmap(MakeBuffer().getInt(0),
                    bitmap, width, getAlignment());
            printer.feedPaper();
        }
    }

    @Override
    public void OpenPrinter(PrinterInfo printerInfo) {
        // Opens the printer by logical name, claims it with a 5000 ms timeout and then enables it,
        // checking the opened flag before each step. Any failure goes to DealWithException, so the
        // control is closed before the error reaches the caller.
        try
        {
            printer.open(printerInfo.logicalName);
            PrinterControlBase control = printer;

            if (!control.opened)
                throw new PrinterException("Control not opened", null);
            try {
                control.service.claim(5000);
            } catch (PrinterException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new PrinterException("Unhandled exception from Device Service", ex);
            }

            if (!control.opened)
                throw new PrinterException("Control not opened", null);
            try {
                control.service.setDeviceEnabled(true);
            } catch (PrinterException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new PrinterException("Unhandled exception from Device Service", ex);
            }
        }
        catch (Exception ex)
        {
            DealWithException(ex);
        }
    }

    /**
     * With throwException false, a PrinterException from close is swallowed. Other exceptions
     * propagate either way.
     */
    @SneakyThrows
    @Override
    public void ClosePrinter(boolean throwException) {
        try {
            printer.close();
        } catch (PrinterException ex) {
            if (throwException) throw ex;
        }
    }

    //Ustawia drukarkę i zapisuje jej adres w pliku konfiguracji BXL.
    public void setPrinterInfo(PrinterInfo printerInfo) {
        // Stored even when the address is unchanged, so the early return below only skips the file
        // write.
        this.printerInfo = printerInfo;

        //=======
        /*
            ZAPIS MAC ADRESU DO PLIKU
        */
        BXLConfigLoader bxlConfigLoader = configLoader;

        String logicalName = printerInfo.logicalName;
        String address = printerInfo.address;

        String oldAddress = bxlConfigLoader.getAddress(logicalName);

        // If the stored address matches, ignoring case, the file is left untouched. If it differs,
        // the old entry is removed before the new one is added.
        if(oldAddress != null) {
            if (oldAddress.equalsIgnoreCase(address)) return; //Ten sam adres. Nic nie robić...
            else //Usunięcie starej wartości klucza
                bxlConfigLoader.removeEntry(logicalName);
        }

        String productName = getProductName();
        // Falls back to the logical name when no known model matches.
        if(android.text.TextUtils.isEmpty(productName)) productName = logicalName;

        // Failures while adding or saving are ignored, and the driver keeps the new printerInfo
        // regardless.
        try {/* Modify entry. */
            bxlConfigLoader.addEntry(
                    printerInfo.logicalName /* logicalName */,
                    2,
                    productName,
                    0, address);

            bxlConfigLoader.saveFile();
        } catch (Exception ignored) {}

    }

    @Override
    public void PrintImage(int images, int count) {
        // RuntimeExceptions are rethrown after a quiet close. Only checked exceptions go through
        // DealWithException, which closes the printer first.
        try {
            // Opens and closes around every print, so nothing stays open between calls.
            OpenPrinter(printerInfo);
            print(images, count);
            ClosePrinter();
        } catch (RuntimeException ex) {
            ClosePrinter(false);
            throw ex;
        } catch (Exception ex) {
            DealWithException(ex);
        }
    }

    @Override
    public void PrintImage(String images, int count) {
        // Follows the same open, print and close pattern as the resource overload.
        try {
            OpenPrinter(printerInfo);
            print(images, count);
            ClosePrinter();
        } catch (RuntimeException ex) {
            ClosePrinter(false);
            throw ex;
        } catch (Exception ex) {
            DealWithException(ex);
        }
    }

    @Override
    public void PrintImage(Bitmap images, int count) {
        // Follows the same open, print and close pattern as the resource overload.
        try {
            OpenPrinter(printerInfo);
            print(images, count);
            ClosePrinter();
        } catch (RuntimeException ex) {
            ClosePrinter(false);
            throw ex;
        } catch (Exception ex) {
            DealWithException(ex);
        }
    }

    @SneakyThrows
    @Override
    public void PrintKoszyk(BasketRecord koszyk, boolean drukujZrodlo) {
        // The prefix of every formatting sequence below; each string is this prefix followed by a
        // command code.
        String GS = new String(new byte[]{0x1b, 0x7c});

        String left = GS + "lA";
        String center = GS + "cA";
        String right = GS + "rA";
        String emp = GS + "bC";
        String UL = GS + "uC";
        String NORMAL = GS + "N";
        String CURSIV = GS + "bM";
        String H2 = GS + "2hC"; //Heightscale
        String D2 = GS + "2vC"; //Double

        // Exceptions after this point propagate through SneakyThrows, and ClosePrinter still runs
        // in the finally block.
        OpenPrinter(printerInfo);
        try {

        PosPrinterControl p = printer;
        int lineWidth;

        // If the control is not open, the error is only logged and the method returns; the finally
        // block still closes the printer.
        if (!p.opened) {
            ExceptionThrower.error("Control not opened", null);
            return;
        }
        try {
            // Characters per line, used to draw full-width dash rules.
            lineWidth = p.service12.getRecLineChars();
        } catch (PrinterException ex) {
            throw ex;
        } catch (Exception ex) {
            ExceptionThrower.error("Unhandled exception from Device Service", ex);
            throw new PrinterException("Unhandled exception from Device Service", ex);
        }

        //== Make Document =============================================================
        p.printText(NORMAL + StringUtil.dashes(lineWidth) + "\n");
        // The header holds the name with the user id, the number of lines and the creation date,
        // then the basket barcode passed through StringUtil.padStart with "0".
        p.printText(NORMAL + center + UL + emp + D2 + koszyk.name + " (" + koszyk.userId + ")" + "\n");
        p.printText(NORMAL + center + emp + "liczba pozycji: " + koszyk.lines.length + "\n");
        p.printText(NORMAL + center + emp + "data utworzenia: " + koszyk.createdDate + "\n");
        p.printBarcode(160, 5, -2, StringUtil.padStart(koszyk.barcode, "0"));
        p.printText(NORMAL + StringUtil.dashes(lineWidth) + "\n");

        // Lines are printed only when drukujZrodlo is true. Each line gets its name, its quantity,
        // its barcode or a missing-code notice, and a rule. toPlainString writes a quantity such
        // as 1E+1 as "10" instead of in exponent form.
        if (drukujZrodlo)
            for (BasketLine przypisanie : koszyk.lines) {
                p.printText(StringConcat.builderOf2(NORMAL, left).append(przypisanie.name).append("\n").toString());
                p.printText(StringConcat.builderOf3(CURSIV, emp, "ilość: ").append(przypisanie.quantity.toPlainString()).append(NORMAL)
                        .append("\n").toString());
                // TextUtils.isEmpty covers both null and empty, so either prints the text notice
                // instead of a barcode.
                if (android.text.TextUtils.isEmpty(przypisanie.barcode))
                    p.printText(StringConcat.concat5(NORMAL, right,
                            emp, H2, "[BRAK KODU KRESK]\n"));
                else
                    p.printBarcode(40, 2, -3, przypisanie.barcode);
                p.printText(NORMAL + StringUtil.dashes(lineWidth) + "\n");
            }
        p.printText(NORMAL + "\n");

        // Feeds paper once after the whole document, before the finally block closes the printer.
        p.feedPaper();

        //=============================================================================

        //=======
        } finally {
            // The no-argument ClosePrinter throws if closing fails, which would replace any
            // exception already thrown from the try block.
            ClosePrinter();
        }
    }
}
