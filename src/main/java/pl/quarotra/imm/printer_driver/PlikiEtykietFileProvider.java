/*
 * Serves label files through this FileProvider and wraps a content URI string as an Intent's data.
 */
package pl.quarotra.imm.printer_driver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class PlikiEtykietFileProvider extends FileProvider {

    /**
     * Always builds the URI for default_image.jpg in the etykiety folder under internal files; the
     * authority must match the provider declaration, and that folder must be in its paths, or
     * getUriForFile throws IllegalArgumentException.
     */
    public static String StworzSciezkeURIDoEtykiety(Context context, String nazwaPlikuPoZmianie) {
        File direktoria = new File(context.getFilesDir(), "etykiety");
        File newFile = new File(direktoria, "default_image.jpg");
        Uri contentUri = getUriForFile(context, "pl.quarotra.imm.etykiety_fileprovider", newFile);

        Uri uri = Uri.parse(contentUri.toString());
        return uri.toString();
    }

    public static Intent StworzParametrIntent(String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        return intent;
    }
}
