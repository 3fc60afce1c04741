/*
 * Returns the signature array of the named package by using flag 64 (GET_SIGNATURES); a package
 * that is not installed raises NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureFetcher extends SqlScriptRunner {

    public PackageSignatureFetcher(byte kind) {
        super(kind);
    }

    @Override
    public final Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, 64).signatures;
    }
}
