/*
 * An immutable holder for one scan's details, which also keeps the returned Intent.
 */
package unnamed;

import android.content.Intent;

/** A camera scan's result (the ZXing app's SCAN_RESULT extras); text is the scanned contents. */
public final class QrScanResult {
    /**
     * Typed as Object although the constructor accepts only a String, so readers cast it back.
     */
    public final Object text;
    public final String formatName;
    public final byte[] rawBytes;
    /**
     * Boxed, so the orientation may be null.
     */
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String imagePath;
    public final Intent data;

    public QrScanResult(String text, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel, String imagePath, Intent data) {
        this.text = text;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.imagePath = imagePath;
        this.data = data;
    }
}
