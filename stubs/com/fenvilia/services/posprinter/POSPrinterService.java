// Stand-in for Bixolon's JavaPOS POSPrinter device service: writes what it is sent to <files>/printer-out/<logical name>.txt, bitmaps as PNG files beside it.
package com.fenvilia.services.posprinter;

import android.graphics.Bitmap;

import com.fenvilia.config.editor.BXLConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.PrinterException;

public class POSPrinterService implements POSPrinterService114 {
    private String name, productName;
    private File out;
    private boolean claimed, enabled;
    private int images;

    @Override
    public void open(String logicalName) {
        String[] entry = BXLConfigLoader.findEntry(logicalName);
        if (entry == null) throw new PrinterException("Service does not exist in loaded JCL registry: " + logicalName, null);
        productName = entry[0];
        name = logicalName.replaceAll("[^\\w.-]", "_");
        out = new File(BXLConfigLoader.getFolder(), "printer-out");
        out.mkdirs();
        write("[OPEN " + logicalName + " " + productName + " " + entry[1] + "]\n");
    }

    @Override
    public void close() {
        claimed = enabled = false;
        write("[CLOSE]\n");
    }

    /**
     * timeout is ignored and the claim always succeeds, while a JavaPOS service waits up to
     * timeout for a device held by another client and fails if it is not freed.
     */
    @Override
    public void claim(int timeout) {
        claimed = true;
    }

    @Override
    public void setDeviceEnabled(boolean deviceEnabled) {
        if (!claimed) throw new PrinterException("Device not claimed", null);
        enabled = deviceEnabled;
    }

    @Override
    public int getDeviceServiceVersion() {
        return 1014000;
    }

    @Override
    public void deleteInstance() {
    }

    // 2-, 3- and 4-inch models: SPP-R200/R210, SPP-R300/R310, SPP-R400.
    private int size() {
        return productName.contains("R4") ? 2 : productName.contains("R3") ? 1 : 0;
    }

    @Override
    public int getRecLineChars() {
        return new int[]{32, 48, 69}[size()];
    }

    @Override
    public int getRecLineWidth() {
        return new int[]{384, 576, 832}[size()];
    }

    /**
     * data is appended to the text file unchanged, so ESC | sequences are kept as text rather than
     * being interpreted as a JavaPOS printer would.
     */
    @Override
    public void printNormal(int station, String data) {
        check();
        write(data);
    }

    @Override
    public void printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition) {
        check();
        write("[BARCODE " + symbology + " h=" + height + " w=" + width + " align=" + alignment + " text=" + textPosition + "] " + data + "\n");
    }

    /**
     * width and alignment are only logged and not checked against the receipt line width, unlike a
     * JavaPOS service, which rejects a bitmap that is too wide.
     */
    @Override
    public void printBitmap(int station, String fileName, int width, int alignment) {
        File image = image();
        try {
            Files.copy(new File(fileName).toPath(), image.toPath());
        } catch (IOException e) {
            throw new PrinterException("Cannot read bitmap " + fileName, e);
        }
        write("[BITMAP " + Integer.toHexString(station) + " w=" + width + " align=" + alignment + "] " + image.getName() + "\n");
    }

    @Override
    public void printBitmap(int station, Bitmap bitmap, int width, int alignment) {
        File image = image();
        try (OutputStream o = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (IOException e) {
            throw new PrinterException("Cannot write bitmap", e);
        }
        write("[BITMAP " + Integer.toHexString(station) + " w=" + width + " align=" + alignment + "] " + image.getName() + "\n");
    }

    @Override
    public void markFeed(int type) {
        check();
        write("[FEED " + type + "]\n");
    }

    private void check() {
        if (!enabled) throw new PrinterException("Device not enabled", null);
    }

    private File image() {
        check();
        return new File(out, name + "-" + System.currentTimeMillis() + "-" + ++images + ".png");
    }

    private void write(String text) {
        try (OutputStream o = new FileOutputStream(new File(out, name + ".txt"), true)) {
            o.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new PrinterException("Cannot write " + name + ".txt", e);
        }
    }
}
