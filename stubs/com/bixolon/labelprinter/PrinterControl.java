// Stand-in for the Bixolon label printer SDK's printer control: writes the SLCS commands, images and data it is sent to <files>/printer-out/label-N.*, and reports to the handler like the SDK.
package com.bixolon.labelprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class PrinterControl {
    private final Handler handler;
    private final File out;
    private final StringBuilder job = new StringBuilder();
    private String address;
    private boolean transaction;
    private int count;

    public PrinterControl(Context context, Handler handler, Looper looper) {
        this.handler = handler;
        this.out = new File(context.getFilesDir(), "printer-out");
    }

    public void findBluetoothPrinters() {
        Set<BluetoothDevice> devices = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && !adapter.getBondedDevices().isEmpty()) devices = adapter.getBondedDevices();
        } catch (SecurityException ignored) {
        }
        handler.obtainMessage(101, devices).sendToTarget();
    }

    /**
     * This only stores the address and posts the connecting and connected state messages, unlike
     * the SDK, which opens a Bluetooth link to the printer, so any address counts as connected
     * until disconnect clears it.
     */
    public String connect(String address) {
        handler.obtainMessage(105, 1, 0).sendToTarget();
        this.address = address;
        handler.obtainMessage(105, 2, 0).sendToTarget();
        return address;
    }

    public boolean isConnected() {
        return address != null;
    }

    public void disconnect() {
        address = null;
    }

    public void beginTransactionPrint() {
        transaction = true;
    }

    public void endTransactionPrint() {
        transaction = false;
        if (job.length() > 0) send();
    }

    public void setLength(int labelLength, int gapLength, int mediaType, int offsetLength) {
        job.append("SL").append(labelLength).append(',').append(gapLength).append(',').append((char) mediaType).append(',').append(offsetLength).append('\n');
    }

    public void setWidth(int labelWidth) {
        job.append("SW").append(labelWidth).append('\n');
    }

    public void drawBitmap(String fileName, int x, int y, int width, int level, boolean dithering) {
        drawBitmap(BitmapFactory.decodeFile(fileName), x, y, width, level, dithering);
    }

    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int level, boolean dithering) {
        File image = next(".png");
        try (OutputStream o = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        job.append("BITMAP ").append(x).append(',').append(y).append(',').append(width).append(',').append(level).append(',').append(dithering).append(' ').append(image.getName()).append('\n');
    }

    public void print(int set, int copy) {
        job.append('P').append(set).append(',').append(copy).append('\n');
        if (!transaction) send();
    }

    /**
     * The command is only written to a .slcs file, and the reply is a zeroed array of
     * responseLength bytes, not data read back from a printer as the SDK returns.
     */
    public byte[] executeDirectIo(byte[] command, boolean hasResponse, int responseLength) {
        save(".slcs", command);
        return new byte[hasResponse ? responseLength : 0];
    }

    /**
     * firmwareCallbackFunc is ignored and nothing is sent to a device: the data only goes to a
     * .firmware file, and the result is 0 if that file was written, else -1.
     */
    public int firmwareDownload(byte[] data, Object firmwareCallbackFunc) {
        return save(".firmware", data) ? 0 : -1;
    }

    // No WLAN module: no WlanInfo is read, certificates are refused.
    public <T> T getWlanInfo(byte[] data) {
        return null;
    }

    public int setBinaryCertificateFile(Object wlanInfo) {
        return -1;
    }

    public int setPemCertificateFile(Object wlanInfo, Object pemFileType) {
        return -1;
    }

    public boolean write(byte[] data) {
        return save(".bin", data);
    }

    // The callback (BixolonLabelPrinter.TransferFileCallback) hears the result from the caller.
    public int write(byte[] data, Object callback) {
        return save(".bin", data) ? 0 : -1;
    }

    public int wlanModuleFirmwareDownload(byte[] data, Object callback) {
        return write(data, callback);
    }

    // Write progress, passed on to the caller's file-transfer callback.
    public static void a(BixolonLabelPrinter.TransferFileCallback callback, byte[] data, int sent) {
        callback.onSending(sent, data.length);
    }

    private void send() {
        if (save(".txt", ("# " + address + "\n" + job).getBytes(StandardCharsets.UTF_8))) handler.obtainMessage(100, 104, 0).sendToTarget();
        job.setLength(0);
    }

    private boolean save(String ext, byte[] data) {
        if (!isConnected()) {
            Message message = handler.obtainMessage(107);
            message.getData().putString("toast", "Printer not connected");
            message.sendToTarget();
            return false;
        }
        try (OutputStream o = new FileOutputStream(next(ext))) {
            o.write(data);
            return true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private File next(String ext) {
        out.mkdirs();
        File f;
        while ((f = new File(out, "label-" + ++count + ext)).exists());
        return f;
    }
}
