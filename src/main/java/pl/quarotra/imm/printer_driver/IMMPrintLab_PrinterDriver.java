/*
 * The three PrintImage overloads differ in what they pass along. A Bitmap is first written as a
 * PNG into the app's external files directory and that path is sent, a file path is sent as is,
 * and a resource id sends no image but names the receiving activity explicitly. Basket printing
 * and PrintEx do nothing.
 */
package pl.quarotra.imm.printer_driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BasketRecord;

/**
 * Hands printing to a separate app through the "pl.quarotra.immprintlab.DRUKUJ" intent. The copies
 * argument is ignored, and every failure, including the case where no app receives the intent, is
 * rethrown to the caller as with the other drivers. The connection calls do nothing.
 */
public class IMMPrintLab_PrinterDriver extends BasePrinterDriver<Object> implements IPrinterDriver {
    public IMMPrintLab_PrinterDriver(Context context) {
        this.context = context;
    }

    public static IPrinterDriver getDefaultPrinterDriver(Context context) {
        return new IMMPrintLab_PrinterDriver(context);
    }

    @Override
    public void ClosePrinter(boolean throwException) {

    }

    @Override
    public void OpenPrinter(Object parameters) {

    }

    @Override
    public void PrintEx(String methodName, Object data) {

    }

    @Override
    public void PrintImage(Bitmap bitmap, int copies) {
        try {
            // The path from getExternalFilesDirPath must end with a separator, since the file name
            // is appended directly; each call overwrites the same file.
            String path = AplikacjaIMag.getExternalFilesDirPath().concat("etykieta4printlab.png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            FileOutputStream f = new FileOutputStream(path);
            try {
                f.write(bytes.toByteArray());
            }
            finally {
                // flush and close run even if the write fails, releasing the file before the
                // exception reaches the outer catch.
                f.flush();
                f.close();
            }

            // Only an action is set, so the system picks the receiver among activities that
            // declare it; BITMAPA_URL carries the path.
            Intent intent = new Intent("pl.quarotra.immprintlab.DRUKUJ");
            intent.putExtra("TEST", "TEST...");
            intent.putExtra("BITMAPA_URL", path);
            context.startActivity(intent);
        } catch(Exception e){
            DealWithException(e);
        }
    }


    @Override
    public void PrintKoszyk(BasketRecord basket, boolean drukujProduktyWKoszyku) {

    }

    @Override
    public void PrintImage(String filePath, int copies) {
        try {
            Intent intent = new Intent("pl.quarotra.immprintlab.DRUKUJ");
            intent.putExtra("TEST", "TEST...");
            intent.putExtra("BITMAPA_URL", filePath);
            context.startActivity(intent);
        } catch(Exception e){
            DealWithException(e);
        }
    }

    @Override
    public void PrintImage(int imageResourceId, int copies) {
        try {
            Intent intent = new Intent();
            intent.setAction("pl.quarotra.immprintlab.DRUKUJ");
            // The activity is named explicitly, and only the action and the TEST extra are sent.
            intent.setClassName("pl.quarotra.immprintlab", "pl.quarotra.immprintlab.PrintLabMainActivity");
            intent.putExtra("TEST", "TEST...");
            context.startActivity(intent);
        } catch(Exception e){
            DealWithException(e);
        }
    }
}
