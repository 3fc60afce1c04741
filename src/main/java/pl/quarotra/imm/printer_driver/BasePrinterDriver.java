/*
 * Base class for printer drivers, parameterised by the type that describes the printer to open. It
 * keeps the brightness, compress and alignment settings that subclasses read while printing.
 * DealWithException closes the printer without reporting errors before rethrowing.
 * setDefaultPrinterProperties fills brightness from a stored preference through the application
 * instance, so it needs the application to have been created.
 */
package pl.quarotra.imm.printer_driver;

import android.content.Context;

import lombok.SneakyThrows;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.DateFormatter;

public abstract class BasePrinterDriver<T>
{
    /**
     * Both transports are reported as supported for every driver.
     */
    public static boolean isWiFiSupported() { return true; }
    public static boolean isBluetoothSupported() { return true; }

    protected Context context;
    protected int brightness = 50;
    protected int compress = 0;
    protected int aligment = 0;

    abstract public void OpenPrinter(T printerInfo);
    /**
     * The no-argument form asks the subclass to throw if closing fails.
     */
    public void ClosePrinter() {ClosePrinter(true);}
    abstract public void ClosePrinter(boolean throwException);

    // Zamyka drukarkę bez zgłaszania błędów i ponownie rzuca przekazany wyjątek.
    @SneakyThrows
    public <ExType extends Exception>  void DealWithException(ExType e) {
        // SneakyThrows lets the checked exception be rethrown without a throws clause. If
        // ClosePrinter(false) itself throws, that exception replaces e.
        try {
            ClosePrinter(false);
        } finally {}
        throw e;
    }

    public int getAlignment() {
        return aligment;
    }

    public int getBrightness() { return brightness; }

    public int getCompress() {
        return compress;
    }

    /**
     * Ustaw "wyrównanie" druku.
     * Powinien to byc parametr tej klasy, nie kazdego poleceina drukowania.
     * @param aligment -1 - Lewo; 0 - środek; 1 - prawo;
     */
    public void setAlignment(int aligment) { //Ustawić to TYLKO PRZED Wywołaniami.
        this.aligment = aligment;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    public void setDefaultPrinterProperties() {
        String szablon = AplikacjaIMag.instance.getResources()
                .getString(R.string.defaultPrinterTemplatePath);
        // The stored preference is read as text and converted with DateFormatter.parseInt before
        // it becomes the brightness.
        int jasnosc = DateFormatter.parseInt(AplikacjaIMag.instance.
                getStringPref(R.string.defaultPrinterBrightenssImagePath, szablon));
        setBrightness(jasnosc);
    }
}
