/*
 * A callback pair: one method receives a bitmap to print, the other an error message.
 */
package pl.quarotra.imm.model;

import android.graphics.Bitmap;

public interface IWydrukEtykiety {
    void drukuj(Bitmap bmp);
    void onError(String s);
}
