/*
 * Carries the input and output of one print job: a printer address and bitmap set at construction,
 * plus a connection result filled in later through its setter.
 */
package pl.quarotra.imm.printer_driver;

import android.graphics.Bitmap;

/**
 * Parametry zadania drukowania: adres drukarki, bitmapa do wydruku oraz wynik połączenia
 */
public class SewooTaskParams {
    //#region Params
    private String IPAdress;

    private Bitmap BitmapToPrint;
    //#endregion
    //#region Results

    private Integer ConectionResult;
    //#endregion

    public SewooTaskParams (String IPAdress, Bitmap BitmapToPrint)
    {
        // Goes through the setters rather than assigning fields directly. ConectionResult is left
        // null.
        setIPAdress(IPAdress);
        setBitmapToPrint(BitmapToPrint);

    }

    public String getIPAdress() {
        return IPAdress;
    }

    public void setIPAdress(String IPAdress) {
        this.IPAdress = IPAdress;
    }

    public Bitmap getBitmapToPrint() {
        return BitmapToPrint;
    }

    public void setBitmapToPrint(Bitmap BitmapToPrint) {
        this.BitmapToPrint = BitmapToPrint;
    }

    /**
     * Returns null until setConectionResult has been called, so callers must handle a missing
     * result.
     */
    public Integer getConectionResult() {
        return ConectionResult;
    }

    public void setConectionResult(Integer ConectionResult) {
        this.ConectionResult = ConectionResult;
    }

}
