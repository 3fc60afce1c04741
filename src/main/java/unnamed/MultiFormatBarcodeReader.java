/*
 * Barcode reader that builds an ordered list of format-specific readers from decode hints and
 * tries them in turn, returning the first result. configure must run before decodeInternal; decode
 * does both, so the list is rebuilt on every call. The hint map is kept and passed to each
 * sub-reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

public final class MultiFormatBarcodeReader implements BarcodeFormatReader {
    public static final BarcodeFormatReader[] EMPTY_READERS = new BarcodeFormatReader[0];
    /**
     * Last map given to configure; it is passed to every sub-reader's decode.
     */
    public EnumMap hints;
    /**
     * Ordered sub-readers. While null, before any configure call, decodeInternal throws at once
     * and reset does nothing.
     */
    public BarcodeFormatReader[] readers;

    public final void configure(EnumMap map) {
        Collection collection;
        boolean containsKey;
        this.hints = map;
        ArrayList arrayList = new ArrayList();
        // TRY_HARDER counts only by being present as a key, whatever value it maps to.
        containsKey = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        if (map == null) {
            collection = null;
        } else {
            collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        if (collection != null) {
            // True when any of the eleven one-dimensional formats listed here is requested.
            boolean z = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            // Without TRY_HARDER the 1D reader goes first. With it, the same reader is added last
            // instead, after the 2D readers.
            if (z && !containsKey) {
                arrayList.add(new OneDReader(map, (byte) 0));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new MultiFormatVariant((byte) 2));
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new MultiFormatVariant((byte) 0));
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new OtherReader((byte) 1));
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new OtherReader((byte) 0));
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MultiFormatVariant((byte) 1));
            }
            if (z && containsKey) {
                arrayList.add(new OneDReader(map, (byte) 0));
            }
        }
        // The list is empty with null hints, with no POSSIBLE_FORMATS entry, or with formats
        // naming none of those handled here. In those cases every reader is added, using the same
        // TRY_HARDER ordering.
        if (arrayList.isEmpty()) {
            if (!containsKey) {
                arrayList.add(new OneDReader(map, (byte) 0));
            }
            arrayList.add(new MultiFormatVariant((byte) 2));
            arrayList.add(new MultiFormatVariant((byte) 0));
            arrayList.add(new OtherReader((byte) 1));
            arrayList.add(new OtherReader((byte) 0));
            arrayList.add(new MultiFormatVariant((byte) 1));
            if (containsKey) {
                arrayList.add(new OneDReader(map, (byte) 0));
            }
        }
        // Passing a zero-length array makes toArray allocate one of the right size.
        this.readers = (BarcodeFormatReader[]) arrayList.toArray(EMPTY_READERS);
    }

    public final Result decodeInternal(BinaryBitmap binaryBitmap) {
        BarcodeFormatReader[] barcodeFormatReaderArr = this.readers;
        if (barcodeFormatReaderArr != null) {
            // The first reader that returns wins. A BaseException moves on to the next reader, and
            // any other exception propagates.
            for (BarcodeFormatReader barcodeFormatReader : barcodeFormatReaderArr) {
                try {
                    return barcodeFormatReader.decode(binaryBitmap, this.hints);
                } catch (BaseException ignored) {
                }
            }
        }
        // Reached when readers is null or every reader failed; throws one shared instance.
        throw NoStackException.INSTANCE;
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, EnumMap map) {
        this.configure(map);
        return this.decodeInternal(binaryBitmap);
    }

    @Override
    public final void reset() {
        // Resets each sub-reader built by the last configure.
        BarcodeFormatReader[] barcodeFormatReaderArr = this.readers;
        if (barcodeFormatReaderArr != null) {
            for (BarcodeFormatReader barcodeFormatReader : barcodeFormatReaderArr) {
                barcodeFormatReader.reset();
            }
        }
    }
}
