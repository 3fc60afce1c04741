/*
 * ScanDecoder variant that wraps each YUV frame in InvertedImageSource, then ItemProviderBase, and
 * returns the resulting BinaryBitmap; the reader is handed to the base class.
 */
package unnamed;

public final class ByteStreamFactory extends ScanDecoder {
    @Override
    public final BinaryBitmap createWrapper(PlanarYuvSource source) {
        return new BinaryBitmap(new ItemProviderBase(new InvertedImageSource(source)), (byte) 8);
    }

    public ByteStreamFactory(MultiFormatBarcodeReader reader) {
        super(reader);
    }
}
