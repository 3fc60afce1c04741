/*
 * Handles Android handler messages for a BarcodeView, choosing its branch by the mode byte fixed
 * at construction. Mode 0 handles decode messages: it forwards a decoded result through the view's
 * D callback and adds candidate points to the viewfinder, capped at 20. Any other mode handles
 * camera messages: a ready preview size sets the view's r, t and u rects, and camera errors or
 * closes go to the B listener. Both branches read and write the view's fields directly.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.Iterator;
import java.util.List;

public final class BarcodeViewCallback implements Handler.Callback {
    // 0 handles decode messages, any other value handles camera state messages
    public final byte mode;
    public final BarcodeView barcodeView;

    public BarcodeViewCallback(BarcodeView barcodeView, byte mode) {
        this.mode = mode;
        this.barcodeView = barcodeView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                BarcodeView barcodeView = this.barcodeView;
                int what = message.what;
                if (what == R.id.zxing_decode_succeeded) {
                    vc result = (vc) message.obj;
                    if (result != null) {
                        t9 callback = barcodeView.D;
                        // A result is forwarded only while a D callback is set and C is not 1;
                        // otherwise the message is still consumed.
                        if (callback != null && barcodeView.C != 1) {
                            fn delegate = (fn) callback.d;
                            ((uf) delegate.a).b.a.c();
                            w8 notifier = ((uf) delegate.a).i;
                            // Locking the notifier makes the check of its flag and the call to c()
                            // one step that other threads holding the same lock cannot split.
                            synchronized (notifier) {
                                if (notifier.a) {
                                    notifier.c();
                                }
                            }
                            ((uf) delegate.a).j.post(new d2(delegate, result, (byte) 18));
                            // When C is 2, C becomes 1 and D is cleared, so a later decode message
                            // fails the guard above and is ignored.
                            if (barcodeView.C == 2) {
                                barcodeView.C = 1;
                                barcodeView.D = null;
                                barcodeView.h();
                                return true;
                            }
                        }
                    }
                    // A null result is consumed without any action.
                    return true;
                }
                if (what != R.id.zxing_decode_failed) {
                    if (what != R.id.zxing_possible_result_points) {
                        return false;
                    }
                    List list = (List) message.obj;
                    t9 callback = barcodeView.D;
                    if (callback != null && barcodeView.C != 1) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) callback.f;
                            bi0 resultPoint = (bi0) it.next();
                            ViewfinderView viewfinderView = decoratedBarcodeView.d;
                            // Points beyond 20 are dropped while the list is full; for example, 25
                            // points into an empty list leave 20 stored.
                            if (viewfinderView.j.size() < 20) {
                                viewfinderView.j.add(resultPoint);
                            }
                        }
                    }
                    return true;
                }
                // A failed decode is consumed with no action.
                return true;
            }
            default: {
                BarcodeView barcodeView2 = this.barcodeView;
                lf stateListener = barcodeView2.B;
                int what = message.what;
                if (what == R.id.zxing_preview_size_ready) {
                    bl0 previewSize = (bl0) message.obj;
                    // The preview size is stored even when p is null; in that case no rects are
                    // computed.
                    barcodeView2.q = previewSize;
                    bl0 containerSize = barcodeView2.p;
                    if (containerSize != null) {
                        // If the preview size or n_2 is missing, all derived rects are reset and
                        // an IllegalStateException is thrown.
                        if (previewSize == null || barcodeView2.n_2 == null) {
                            barcodeView2.u = null;
                            barcodeView2.t = null;
                            barcodeView2.r = null;
                            throw new IllegalStateException("containerSize or previewSize is not set yet");
                        } else {
                            int previewWidth = previewSize.a;
                            int previewHeight = previewSize.d;
                            int containerWidth = containerSize.a;
                            int containerHeight = containerSize.d;
                            oi displayConfig = barcodeView2.n_2;
                            Rect scaledRect = ((au) displayConfig.c).e0(previewSize, (bl0) displayConfig.b);
                            // An empty scaled rect leaves r, t and u as they were, but layout is
                            // still requested below.
                            if (scaledRect.width() > 0 && scaledRect.height() > 0) {
                                barcodeView2.r = scaledRect;
                                Rect containerRect = new Rect(0, 0, containerWidth, containerHeight);
                                Rect surfaceRect = barcodeView2.r;
                                double marginFraction = barcodeView2.w;
                                // The framing rect starts as the overlap of the container and the
                                // surface rect r.
                                Rect framingRect = new Rect(containerRect);
                                framingRect.intersect(surfaceRect);
                                if (barcodeView2.v != null) {
                                    // A set v centres a box of v.a by v.d; the insets never go
                                    // negative. For example, width 1000 with v.a 600 gives an
                                    // inset of 200 per side.
                                    framingRect.inset(Math.max(0, (framingRect.width() - barcodeView2.v.a) / 2),
                                            Math.max(0, (framingRect.height() - barcodeView2.v.d) / 2));
                                } else {
                                    // The margin comes from the smaller side. For example,
                                    // 1000×1600 with w 0.1 gives min(100, 160) = 100, which leaves
                                    // 800×1400.
                                    int margin = (int) Math.min(framingRect.width() * marginFraction, framingRect.height() * marginFraction);
                                    framingRect.inset(margin, margin);
                                    // Only a tall rect is squared: 800×1400 gets an inset of
                                    // (1400-800)/2 = 300, leaving 800×800. A wide rect keeps its
                                    // shape.
                                    if (framingRect.height() > framingRect.width()) {
                                        framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
                                    }
                                }
                                barcodeView2.t = framingRect;
                                Rect previewFramingRect = new Rect(barcodeView2.t);
                                Rect surface = barcodeView2.r;
                                // The framing rect is moved into coordinates relative to the
                                // surface's top-left corner.
                                previewFramingRect.offset(-surface.left, -surface.top);
                                // Each edge is scaled from surface to preview pixels, multiplying
                                // before the integer divide. For example, left 100 with preview
                                // width 1920 and surface width 1080 gives 192000/1080 = 177.
                                barcodeView2.u = new Rect((previewFramingRect.left * previewWidth) / barcodeView2.r.width(), (previewFramingRect.top * previewHeight) / barcodeView2.r.height(), (previewFramingRect.right * previewWidth) / barcodeView2.r.width(), (previewFramingRect.bottom * previewHeight) / barcodeView2.r.height());
                                if (barcodeView2.u.width() <= 0 || barcodeView2.u.height() <= 0) {
                                    barcodeView2.u = null;
                                    barcodeView2.t = null;
                                    Log.w("BarcodeView", "Preview frame is too small");
                                } else {
                                    // The listener's e() runs only after t and u are both set and
                                    // non-empty.
                                    stateListener.e();
                                }
                            }
                            barcodeView2.requestLayout();
                            barcodeView2.g();
                            return true;
                        }
                    }
                    return true;
                } else if (what == R.id.zxing_camera_error) {
                    Exception exc = (Exception) message.obj;
                    // An error is reported only when a is non-null, and c() runs before the
                    // listener is told.
                    if (barcodeView2.a != null) {
                        barcodeView2.c();
                        stateListener.c(exc);
                    }
                } else if (what == R.id.zxing_camera_closed) {
                    stateListener.a();
                }
                // Camera error, camera closed and unknown messages all return false, so they are
                // not marked as consumed.
                return false;
            }
        }
    }
}
