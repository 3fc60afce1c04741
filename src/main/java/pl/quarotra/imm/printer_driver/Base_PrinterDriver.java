package pl.quarotra.imm.printer_driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pl.quarotra.imm.R;

/**
 * Bazowy sterownik jednostki drukującej
 */
public abstract class Base_PrinterDriver<T> {

    /**
     * Jasność wydruku
     */
    protected int brightness = 50;
    /**
     * Kompresja wydruku
     */
    protected int compress = 0;
    /**
     * Wyrównanie wydruku
     */
    protected int aligment = 0;

    // Abstract Methods
    protected abstract boolean OpenPrinter(T driver) throws Exception;

    /**
     * When silently is true the caller does not expect a failure to be reported; the no-argument
     * overload always passes true.
     */
    protected abstract boolean ClosePrinter(boolean silently) throws Exception;

    // Wrapped Method
    protected boolean ClosePrinter() throws Exception {
        return ClosePrinter(true);
    }

    /**
     * Statyczna metoda informująca o tym czy drukarka obsługuje Bluetooth
     */
    public static boolean IsBluetoothSupported() {
        // Static, so a subclass can only hide this with its own static method, not override it.
        // This base version always answers true.
        return true;
    }

    /**
     * Statyczna metoda informująca o tym czy drukarka obsługuje WiFi
     */
    public static boolean IsWiFiSupported() {
        // Same as IsBluetoothSupported: static, always true here, and hidden rather than
        // overridden by subclasses.
        return true;
    }

    // Context
    protected Context _context;

    /**
     * Metoda wczytująca ustawienia drukarki
     */
    protected void setDefaultPrinterProperties(Context context) throws Exception {

        // Only brightness is loaded, falling back to the integer resource default; compress and
        // aligment keep their current values.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int intJasnosc = sp.getInt(context.getString(R.string.pref_key_printer_jasnosc), context.getResources().getInteger(R.integer.pref_key_printer_jasnosc_def));
        setBrightness(intJasnosc);
    }

    // Metoda wywoływana w bloku catch celem zamknięcia drukarki
    protected <ExType extends Exception> void DealWithException(ExType ex) throws ExType, Exception {
        // Closes non-silently, then rethrows the original exception. If ClosePrinter throws, that
        // exception propagates instead and ex is lost.
        ClosePrinter(false);
        throw ex;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCompress() {
        return compress;
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    public int getAligment() {
        return aligment;
    }

    public void setAligment(int aligment) {
        this.aligment = aligment;
    }
}
