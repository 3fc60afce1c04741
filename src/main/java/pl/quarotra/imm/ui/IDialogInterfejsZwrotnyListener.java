/*
 * Declares a callback that forwards an activity result's request code, result code and data.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;

public interface IDialogInterfejsZwrotnyListener
{
    void onActivityResultEx(int requestCode, int resultCode, Intent data);
}
