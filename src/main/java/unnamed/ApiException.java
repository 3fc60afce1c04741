/*
 * Serves as a request builder that extends BaseWSParams and also bundles static helpers for coded
 * errors, logging and runtime permissions. A subclass fills the request's parameter list by
 * overriding any of eight no-op hooks. onPropertyInfoExtList calls all eight in a fixed order on
 * one shared list, so later hooks see what earlier ones added. The four getters return the same
 * getPropertyInfoExtList result under different names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

/**
 * Base of the newer request builders (the older client's BaseWSParams): each subclass fills the
 * request's fields in one of the hooks below, and getParams/getParameters/toParams give the list.
 * Also the factory of the program's coded errors (DataException).
 */
public class ApiException extends BaseWSParams {

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> result) throws Exception {
        // The order is fixed. A subclass that overrides two hooks gets its writeMessageBody
        // entries before its appendToXml entries, and an exception thrown in any hook stops the
        // later ones.
        writeMessageBody(result);
        addMessages(result);
        buildDocuments(result);
        writeXml(result);
        exportDocument(result);
        buildRequest(result);
        fillParameters(result);
        appendToXml(result);
    }

    /**
     * Each default does nothing, so a subclass that overrides none produces an empty parameter
     * list.
     */
    public void writeMessageBody(ArrayList result) throws Exception {}
    public void addMessages(ArrayList result) throws Exception {}
    public void buildDocuments(ArrayList result) throws Exception {}
    public void writeXml(ArrayList result) throws Exception {}
    public void exportDocument(ArrayList result) throws Exception {}
    public void buildRequest(ArrayList result) throws Exception {}
    public void fillParameters(ArrayList result) throws Exception {}
    public void appendToXml(ArrayList result) throws Exception {}

    public ArrayList getParams() throws Exception { return getPropertyInfoExtList(); }
    public ArrayList getParameters() throws Exception { return getPropertyInfoExtList(); }
    public ArrayList toParams() throws Exception { return getPropertyInfoExtList(); }
    public ArrayList toRequestBody() throws Exception { return getPropertyInfoExtList(); }

    /**
     * The argument order differs between overloads: the two-argument forms take the code first and
     * leave the cause null, while the three-argument forms take the message first.
     */
    public static DataException create(int code, String message) { return new DataException(message, code, null); }
    public static DataException withCode(int code, String message) { return create(code, message); }
    public static DataException create(String message, int code, Throwable cause) { return new DataException(message, code, cause); }
    public static DataException wrap(String message, int code, Throwable cause) { return create(message, code, cause); }

    /**
     * Both throw IllegalArgumentException at once and never return normally.
     */
    public static void fail(String message) { throw new IllegalArgumentException(message); }
    public static void raise(String message) { throw new IllegalArgumentException(message); }

    /** Only logged with its code. */
    public static void reportError(String message, int code, Throwable cause) {
        // Appends the code in parentheses, so "Timeout" with code 5 is logged as "Timeout (5)"
        // under the shared tag, with the cause's stack trace.
        Log.e(DateFormatter.TAG, message + " (" + code + ")", cause);
    }

    /**
     * These return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; the two names are the
     * same call.
     */
    public static int checkPermission(Context ctx, String permission) { return ContextCompat.checkSelfPermission(ctx, permission); }
    public static int checkSelfPermission(Context ctx, String permission) { return ContextCompat.checkSelfPermission(ctx, permission); }
    /**
     * The answer comes back through the activity's onRequestPermissionsResult with this
     * requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) { ActivityCompat.requestPermissions(activity, permissions, requestCode); }
    public static ColorStateList getColorStateList(Context ctx, int colorId) { return ContextCompat.getColorStateList(ctx, colorId); }
}
