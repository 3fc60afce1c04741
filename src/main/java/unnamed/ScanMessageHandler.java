/*
 * Dispatches Android Handler messages to one of three targets, chosen by `handlerType`: a camera
 * controller to restart the preview, a decoder worker for barcode frames, or a permission result.
 * For a frame, it rotates the luminance plane by the preview rotation and crops the framing
 * rectangle. It decodes the crop with the worker's reader, sends a found or not-found message to
 * the worker's result handler, and sends the candidate points mapped back to preview coordinates.
 * It then posts a PreviewRequest so the camera delivers the next frame.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public final class ScanMessageHandler implements Handler.Callback {
    /**
     * Fixed at construction; decides both the branch in `handleMessage` and the class `target` is
     * cast to.
     */
    public final byte handlerType;
    /**
     * A CameraController2 for type 0, a DecoderWorker for type 1 and a PermissionResult for any
     * other type.
     */
    public final Object target;

    public ScanMessageHandler(Object target, byte handlerType) {
        super();
        this.handlerType = handlerType;
        this.target = target;
    }

    /**
     * Returning true marks the message as handled, so the Handler skips its own `handleMessage`.
     * Type 0 returns true only for `what` 1, type 1 returns true for every message, and other
     * types return false.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (this.handlerType) {
            case 0:
                if (message.what == 1) {
                    ((CameraController2) this.target).restartPreview();
                    return true;
                }
                return false;
            case 1: {
                DecoderWorker worker = (DecoderWorker) this.target;
                AccessibilityProviderBase view = (AccessibilityProviderBase) worker.provider;
                CameraController camera = (CameraController) worker.camera;
                // Only this code triggers decoding; code 2131363167 further down skips decoding
                // and only re-posts the preview request.
                if (message.what == 2131363163) {
                    PreviewFrame previewFrame = (PreviewFrame) message.obj;
                    Handler resultHandler = (Handler) worker.resultHandler;
                    // The timer starts before rotation and cropping, so the logged time covers the
                    // whole pipeline.
                    long start = System.currentTimeMillis();
                    // The worker's current rectangle is copied onto the frame, so the later point
                    // mapping uses the same rectangle the crop used.
                    previewFrame.framingRect = (Rect) worker.framingRect;
                    LuminancePlane luminancePlane = previewFrame.plane;
                    // Read before any rotation, so the mirroring step below uses the unrotated
                    // width even after a 90 or 270 turn.
                    int width = luminancePlane.width;
                    PlanarYuvSource frame = null;
                    // With no framing rectangle there is nothing to crop, `frame` stays null and
                    // the message reports no barcode.
                    if (previewFrame.framingRect != null) {
                        int rotation = previewFrame.rotation;
                        byte[] luminancePlaneData = luminancePlane.data;
                        int height = luminancePlane.height;
                        // Rotate the luminance plane by the preview rotation before cropping.
                        switch (rotation) {
                            // Reversing the byte order rotates the image by 180 degrees while
                            // width and height stay the same.
                            case 180: {
                                int size = width * height;
                                byte[] rotated = new byte[size];
                                for (int index = 0; index < size; index++) {
                                    rotated[size - 1 - index] = luminancePlaneData[index];
                                }
                                luminancePlane = new LuminancePlane(rotated, width, height);
                                break;
                            }
                            // Reads each column from the bottom row up, which turns the image
                            // clockwise and swaps the dimensions. For width 3 and height 2 with
                            // data [a b c / d e f], the output is [d a / e b / f c], with width 2
                            // and height 3.
                            case 90: {
                                byte[] rotated = new byte[width * height];
                                int target = 0;
                                for (int column = 0; column < width; column++) {
                                    for (int row = height - 1; row >= 0; row--) {
                                        rotated[target] = luminancePlaneData[row * width + column];
                                        target++;
                                    }
                                }
                                luminancePlane = new LuminancePlane(rotated, height, width);
                                break;
                            }
                            // Same read order as the 90 case but filling from the end, which gives
                            // the counter-clockwise turn; any other rotation value leaves the
                            // plane unchanged.
                            case 270: {
                                int size = width * height;
                                byte[] rotated = new byte[size];
                                int target = size - 1;
                                for (int column = 0; column < width; column++) {
                                    for (int row = height - 1; row >= 0; row--) {
                                        rotated[target] = luminancePlaneData[row * width + column];
                                        target--;
                                    }
                                }
                                luminancePlane = new LuminancePlane(rotated, height, width);
                                break;
                            }
                        }
                        // Copy the framing rectangle out of the (rotated) plane.
                        Rect rect = previewFrame.framingRect;
                        byte[] planeData = luminancePlane.data;
                        int cropWidth = rect.width();
                        int cropHeight = rect.height();
                        byte[] cropped = new byte[cropWidth * cropHeight];
                        int rowStride = luminancePlane.width;
                        // Start of the rectangle's first row: top 20 and left 10 on a 640-wide
                        // plane give 20*640+10 = 12810.
                        int offset = rect.top * rowStride + rect.left;
                        for (int row = 0; row < cropHeight; row++) {
                            // One rectangle row is copied per pass, stepping a full plane row each
                            // time. The rectangle must lie inside the rotated plane, or
                            // `arraycopy` throws IndexOutOfBoundsException.
                            System.arraycopy(planeData, offset, cropped, row * cropWidth, cropWidth);
                            offset += rowStride;
                        }
                        frame = new PlanarYuvSource(cropWidth, cropped, cropHeight, cropWidth, cropHeight);
                    }

                    DecodedBarcode result;
                    if (frame != null) {
                        ScanDecoder decoder = (ScanDecoder) worker.decoder;
                        ScanBitmap bitmap = decoder.toBitmap(frame);
                        CombinedReader reader = decoder.reader;
                        // Points collected while decoding a previous frame are cleared so that
                        // only this frame's points are sent afterwards.
                        decoder.resultPoints.clear();
                        try {
                            // `setHints` is called before the first decode if the reader list has
                            // not been built yet.
                            if (reader.readers == null) {
                                reader.setHints(null);
                            }
                            result = reader.decodeInternal(bitmap);
                        } catch (Exception e) {
                            result = null;
                        } finally {
                            // The reader is reset whether decoding succeeded or threw, so no state
                            // carries into the next frame.
                            reader.reset();
                        }
                    } else {
                        result = null;
                    }

                    if (result != null) {
                        Log.d("DecoderThread", "Found barcode in " + (System.currentTimeMillis() - start) + " ms");
                        if (resultHandler != null) {
                            ScanResult3 scanResult = new ScanResult3();
                            scanResult.result = result;
                            scanResult.frame = previewFrame;
                            // The result message carries both the decoded barcode and the source
                            // frame in a ScanResult3.
                            Message msg = Message.obtain(resultHandler, 2131363165, scanResult);
                            msg.setData(new Bundle());
                            msg.sendToTarget();
                        }
                    } else if (resultHandler != null) {
                        Message.obtain(resultHandler, 2131363164).sendToTarget();
                    }

                    if (resultHandler != null) {
                        ScanDecoder decoder = (ScanDecoder) worker.decoder;
                        // The decoder's points are copied into a new list before mapping, so later
                        // changes to the decoder's list do not affect the message.
                        ArrayList points = new ArrayList<>(decoder.resultPoints);
                        ArrayList mappedPoints = new ArrayList<>(points.size());
                        // Map the points back from the cropped frame to preview coordinates.
                        for (Object element : points) {
                            ScanPoint point = (ScanPoint) element;
                            Rect rect = previewFrame.framingRect;
                            float x = point.x * 1.0F + rect.left;
                            float y = point.y * 1.0F + rect.top;
                            if (previewFrame.mirrored) {
                                // For a mirrored preview, x is flipped across the original width:
                                // point x 50 with left 100 maps to 150, and with width 640 it
                                // becomes 490.
                                x = width - x;
                            }
                            mappedPoints.add(new ScanPoint(x, y));
                        }
                        Message.obtain(resultHandler, 2131363166, mappedPoints).sendToTarget();
                    }
                    // Requests the next preview frame after each decode attempt, whether it
                    // succeeded or not, which keeps the scanning loop running.
                    camera.handler.post(new PreviewRequest(camera, view, (byte) 0));
                } else if (message.what == 2131363167) {
                    camera.handler.post(new PreviewRequest(camera, view, (byte) 0));
                }
                return true;
            }
            default:
                // Only `what` 0 is acted on here; the branch returns false, so the Handler's own
                // handling still runs.
                if (message.what == 0) {
                    PermissionResult permissionResult = (PermissionResult) this.target;
                    if (message.obj == null) {
                        synchronized (permissionResult.lock) {
                            throw null;
                        }
                    }
                    JsonLogger.flush();
                }
                return false;
        }
    }
}
