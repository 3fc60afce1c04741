/*
 * Pairs a label bitmap with the number of copies to print; both fields stay mutable.
 */
package pl.quarotra.imm.model;

import android.graphics.Bitmap;

public class WydrukEtykietyParams {
    public Bitmap bitmap;
    public int iloscKopii;

    public WydrukEtykietyParams(Bitmap bitmap, int iloscKopii) {
        this.bitmap = bitmap;
        this.iloscKopii = iloscKopii;
    }
}
