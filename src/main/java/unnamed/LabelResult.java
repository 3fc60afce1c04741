/*
 * Handles the towary/zwrocetykiete reply as raw bytes rather than parsed text. On a successful
 * reply the whole stream is copied into one buffer, which all three stream fields share, and then
 * decoded into a bitmap. Error replies go to the base handling, and the error and warning texts
 * both come from the parse error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.TowarEtykietaBMPZwrocResult;

/**
 * towary/zwrocetykiete: the label image bytes (kept as image/imageStream/output) and the decoded
 * bitmap, as the older client's TowarEtykietaBMPZwrocResult.
 */
public final class LabelResult extends ParseResult {
    public ByteArrayOutputStream image;
    public ByteArrayOutputStream imageStream;
    public ByteArrayOutputStream output;
    public Bitmap bitmap;

    @Override
    public void ObsluzInputStream(InputStream in) throws Exception {
        // A failed reply is handled as an ordinary response body, so its error text can be read.
        if (!ok) {
            super.ObsluzInputStream(in);
            return;
        }
        // All three names point to the same buffer, so a write through one shows in the others.
        image = imageStream = output = new ByteArrayOutputStream();
        // A null stream leaves an empty buffer and a null bitmap.
        if (in == null) return;
        TowarEtykietaBMPZwrocResult.copyAllBytes(in, image);
        byte[] bytes = image.toByteArray();
        // BitmapFactory returns null when the bytes are not a decodable image.
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String getErrors() {
        return getParseError();
    }

    public String getWarningText() {
        return getParseError();
    }
}
