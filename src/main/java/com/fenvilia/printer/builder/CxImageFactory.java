package com.fenvilia.printer.builder;

import android.webkit.MimeTypeMap;

import com.fenvilia.cximage.CxImage;
import com.fenvilia.printer.PrinterCommand;
import com.fenvilia.util.BXLUtility;

import java.io.File;
import java.nio.ByteBuffer;

import jpos.POSPrinter;

/**
 * A CxImageFactory builds a byte array data to be sent to a printer from a image file.
 * Note : The CxImage library is required to create a byte array data.
 */
public final class CxImageFactory {

    private static final String TAG = CxImageFactory.class.getSimpleName();

    /**
     * Written by decodeFile on the monochrome path and read by decode right after it, so decode
     * relies on decodeFile running first. The value is shared by all calls.
     */
    private static int height;

    /**
     * Get a CxImage format type from the extension of an image file.
     *
     * @param url A path of an image file
     * @return A CxImage format type, or -1 if the extension is unknown
     */
    private static int getType(String url) {
        String extension;

        // A path without a dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        extension = url.substring(url.lastIndexOf('.'));
        // Only the text from the last dot onward is passed in, so dots in directory names don't
        // affect the result.
        extension = MimeTypeMap.getFileExtensionFromUrl(extension);
        if (extension == null) {
            return -1;
        }
        if (extension.equalsIgnoreCase("bmp")) {
            return 1;
        }
        if (extension.equalsIgnoreCase("gif")) {
            return 2;
        }
        if (extension.equalsIgnoreCase("ico")) {
            return 5;
        }
        if (extension.equalsIgnoreCase("tga")) {
            return 7;
        }
        // Both "jpg" and "jpeg" are matched here.
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            return 3;
        }
        if (extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("tiff")) {
            return 6;
        }
        if (extension.equalsIgnoreCase("png")) {
            return 4;
        }
        if (extension.equalsIgnoreCase("wbmp")) {
            return 9;
        }
        if (extension.equalsIgnoreCase("pcx")) {
            return 8;
        }
        if (extension.equalsIgnoreCase("j2k") || extension.equalsIgnoreCase("jp2")) {
            return 11;
        }
        if (extension.equalsIgnoreCase("jpc")) {
            return 12;
        }
        if (extension.equalsIgnoreCase("pgx")) {
            return 13;
        }
        if (extension.equalsIgnoreCase("pnm")) {
            return 14;
        }
        if (extension.equalsIgnoreCase("ras")) {
            return 15;
        }
        return -1;
    }

    /**
     * Decode a file to a monochrome or gray-scale bitmap.
     *
     * @param file         A file
     * @param width        A width to resize the image to
     * @param alignment    An alignment
     * @param bitmapOption A options
     * @return A bitmap, or null if the image could not be loaded
     * @throws IllegalArgumentException if an option value is invalid.
     */
    private static byte[] decodeFile(String file, int width, int alignment, POSPrinter.BitmapOptions bitmapOption) throws IllegalArgumentException {
        CxImage image;
        byte[] bitmap = null;

        image = new CxImage();
        // A failed load or an invalid image gives null, and decode passes that null on to its
        // caller.
        if (!image.load(file, getType(file)) || !image.isValid()) {
            image.destroy();
            return null;
        }
        // The image is flipped before any resampling and before rows are read with getBits.
        image.flip();

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // The aspect ratio is kept and the new height is truncated. For example, 800x600 resized
        // to width 400 gives 400x300, and 1000x333 resized to 384 gives 384x127. The resize mode
        // is only checked when a resize happens.
        if (width != imageWidth) {
            if (0 <= bitmapOption.inResizeMode && bitmapOption.inResizeMode <= 2) {
                image.resample(width, (int) (((double) width) / (double) imageWidth * (double) imageHeight), bitmapOption.inResizeMode);
            } else {
                image.destroy();
                throw new IllegalArgumentException("Invalid resize mode.");
            }
        }
        // Brightness must be within -255..255 and contrast within -100..100. Both are checked and
        // applied on every call, even when they are zero.
        if (-255 <= bitmapOption.inBrightness && bitmapOption.inBrightness <= 255) {
            if (-100 <= bitmapOption.inContrast && bitmapOption.inContrast <= 100) {
                image.light(bitmapOption.inBrightness, bitmapOption.inContrast);
            } else {
                image.destroy();
                throw new IllegalArgumentException("Invalid contrast value.");
            }
        } else {
            image.destroy();
            throw new IllegalArgumentException("Invalid brightness value.");
        }
        // The monochrome path inverts the image and then reduces it to 1 bit per pixel. A negative
        // dither method means plain reduction, 0..6 selects a dither, and 7 or more is rejected.
        if (!bitmapOption.inGrayScale) {
            image.negative();
            if (bitmapOption.inDitherMethod < 0) {
                if (image.getBpp() > 1) {
                    image.decreaseBpp(1, false, null, 2);
                }
            } else if (bitmapOption.inDitherMethod < 7) {
                image.dither(bitmapOption.inDitherMethod);
            } else {
                image.destroy();
                throw new IllegalArgumentException("Invalid dither method.");
            }
            // Stored for the RunLengthEncoder call in decode, which needs the height after
            // resampling.
            height = image.getHeight();

            // One row takes ceil(width / 8) bytes. For example, width 384 gives 48 bytes and width
            // 500 gives 63. getBits must return exactly that many bytes per row, or put throws
            // BufferOverflowException.
            ByteBuffer sb = ByteBuffer.allocate(
                    ((width / 8) + ((width % 8 == 0) ? 0 : 1)) * height);
            for (int index = 0; index < height; index++) {
                byte[] bits = image.getBits(index);
                sb.put(bits);
            }

            bitmap = sb.array();

        } else {
            // The gray-scale output is returned without the row packing above, and height is not
            // updated on this path.
            bitmap = image.grayScale();
        }
        image.destroy();
        return bitmap;
    }

    /**
     * Decode a file to a byte array.
     * <p>
     * This method returns a byte array created by {@link PrinterCommand#LEFT_ALIGNMENT},
     * {@link PrinterCommand#CENTER_ALIGNMENT} or {@link PrinterCommand#RIGHT_ALIGNMENT} bytes
     * and image bytes created by {@link RunLengthEncoder#encode(byte[], int, int, ByteBuffer)}.
     * If the gray-scale option is set, the image bytes are not encoded by
     * {@link RunLengthEncoder#encode(byte[], int, int, ByteBuffer)}.
     * </p>
     *
     * @param file         A file
     * @param width        A width
     * @param alignment    An alignment
     * @param bitmapOption A bitmap option
     * @return A byte array
     * @throws IllegalArgumentException if file name does not exist or other illegal parameters.
     * @throws ClassNotFoundException   if a image library does not exist.
     */
    public static byte[] decode(String file, int width, int alignment, POSPrinter.BitmapOptions bitmapOption) throws ClassNotFoundException, IllegalArgumentException {

        // Throws ClassNotFoundException when the CxImage library is absent, before the file is
        // checked.
        Class.forName("com.fenvilia.cximage.CxImage");
        byte[] bitmap;
        ByteBuffer buffer;

        // A null, empty or non-existent path is rejected before any decoding.
        if (file == null || file.length() == 0 || !new File(file).exists()) {
            throw new IllegalArgumentException("Invalid file name.");
        }

        bitmap = decodeFile(file, width, alignment, bitmapOption);
        if (bitmap == null) {
            return null;
        }

        // The gray-scale buffer is sized with the LEFT_ALIGNMENT length, so all three alignment
        // commands must have that same length. The monochrome path uses the encoder's fixed
        // capacity instead.
        buffer = ByteBuffer.allocate((bitmapOption.inGrayScale) ? bitmap.length + PrinterCommand.LEFT_ALIGNMENT.length : RunLengthEncoder.BUFFER_CAPACITY);
        // Only -1, -2 and -3 are accepted. Any other value throws, and this check comes after the
        // image has already been decoded.
        switch (alignment) {
            case -3: // right
                buffer.put(PrinterCommand.RIGHT_ALIGNMENT);
                break;

            case -2: // center
                buffer.put(PrinterCommand.CENTER_ALIGNMENT);
                break;

            case -1: // left
                buffer.put(PrinterCommand.LEFT_ALIGNMENT);
                break;

            default:
                throw new IllegalArgumentException("Alignment is invalid or too big");
        }
        if (bitmapOption.inGrayScale) {
            buffer.put(bitmap);
            return buffer.array();
        } else {
            RunLengthEncoder.encode(bitmap, width, height, buffer);
            // Trimmed to the bytes the encoder actually wrote, because the buffer is larger than
            // the output.
            return BXLUtility.copyOfRange(buffer.array(), 0, buffer.position());
        }
    }
}
