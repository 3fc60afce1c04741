/*
 * Callback contract: one method receives a rendered Bitmap, the other an error message.
 */
package pl.quarotra.imm.ui;

import android.graphics.Bitmap;

interface IDrukujEtykiete {
    void Drukuj(Bitmap bitmap);
    void onError(String message);
}
