/*
 * Wraps a printer Device Service behind a control whose opened and revision fields, from
 * PrinterControlBase, gate every call. bindService checks the service object against each
 * interface level up to the reported revision and keeps the three references the print methods
 * need. service12 handles text, barcodes and line width, service15 feeds to the mark, and
 * service114 prints bitmaps. Each public operation checks opened first and calls the service. It
 * then rethrows PrinterException unchanged and passes any other exception to
 * ExceptionThrower.error with a fixed message. A static block loads the native library when the
 * class is initialized.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvilia.services.posprinter.POSPrinterService113;
import com.fenvilia.services.posprinter.POSPrinterService114;

import java.util.Vector;

public final class PosPrinterControl extends PrinterControlBase {

    // references to the service
    public PosPrinterService12 service12;
    /**
     * Assigned only when bindService sees a revision of at least 1005000, which is why feedPaper
     * repeats that revision check before using it.
     */
    public FeedMarkerListener service15;
    /**
     * Assigned only when bindService sees a revision of at least 1014000.
     */
    public POSPrinterService114 service114;

    public Vector queue;

    public Vector buffer;

    public Vector pending;

    public Vector jobs;

    // load native library
    static {
        try {
            // Skips the load when the Printer class reports the library as already loaded; an
            // Exception thrown here is printed and class initialization continues.
            if(!com.fenvilia.printer.Printer.isLoadLibrary) {
                System.loadLibrary("bxl_common");
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * A null handle detaches the control by clearing all three kept references. Otherwise the
     * checks run in ascending order of revision, as each adjacent comment labels them. They stop
     * at the first interface the service lacks, because the failed cast is caught and the method
     * returns, so references set at earlier levels stay set. For example, revision 1006000 runs
     * the 1.2 through 1.6 checks, sets service12 and service15, and leaves service114 as it was.
     */
    @Override
    public final void bindService(ServiceHandle sdi) {
        if (sdi == null) {
            service12 = null;
            service15 = null;
            service114 = null;
        } else {
            // the service must implement every interface up to its reported revision

            // 1.2 compliant?
            if (revision >= 1002000) {
                try {
                    // A failed cast throws ClassCastException, which the Exception clause catches.
                    service12 = (PosPrinterService12) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService12 interface", err);
                    return;
                }
            }

            // 1.3 compliant?
            if (revision >= 1003000) {
                try {
                    // Only whether this cast succeeds matters; the local is not kept.
                    PosPrinterService13 service13 = (PosPrinterService13) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService13 interface", err);
                    return;
                }
            }

            // 1.4 compliant?
            if (revision >= 1004000) {
                try {
                    PosPrinterService14 service14 = (PosPrinterService14) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService14 interface", err);
                    return;
                }
            }

            // 1.5 compliant?
            if (revision >= 1005000) {
                try {
                    service15 = (FeedMarkerListener) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService15 interface", err);
                    return;
                }
            }

            // 1.6 compliant?
            if (revision >= 1006000) {
                try {
                    PosPrinterService16 service16 = (PosPrinterService16) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService16 interface", err);
                    return;
                }
            }

            // 1.7 compliant?
            if (revision >= 1007000) {
                try {
                    PosPrinterService17 service17 = (PosPrinterService17) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService17 interface", err);
                    return;
                }
            }

            // 1.8 compliant?
            if (revision >= 1008000) {
                try {
                    PosPrinterService18 service18 = (PosPrinterService18) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService18 interface", err);
                    return;
                }
            }

            // 1.9 compliant?
            if (revision >= 1009000) {
                try {
                    PosPrinterService19 service19 = (PosPrinterService19) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService19 interface", err);
                    return;
                }
            }

            // 1.10 compliant?
            if (revision >= 1010000) {
                try {
                    PosPrinterService110 service110 = (PosPrinterService110) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService110 interface", err);
                    return;
                }
            }

            // 1.11 compliant?
            if (revision >= 1011000) {
                try {
                    PosPrinterService111 service111 = (PosPrinterService111) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService111 interface", err);
                    return;
                }
            }

            // 1.12 compliant?
            if (revision >= 1012000) {
                try {
                    PosPrinterService112 service112 = (PosPrinterService112) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService112 interface", err);
                    return;
                }
            }

            // 1.13 compliant?
            if (revision >= 1013000) {
                try {
                    POSPrinterService113 service113 = (POSPrinterService113) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService113 interface", err);
                    return;
                }
            }

            // 1.14 compliant?
            if (revision >= 1014000) {
                try {
                    // Reached only when every lower level's cast has succeeded.
                    service114 = (POSPrinterService114) sdi;
                } catch (Exception err) {
                    ExceptionThrower.error("Service does not fully implement POSPrinterService113 interface", err);
                    return;
                }
            }
        }
    }

    // returns the receipt line width, or 0 when it cannot be read
    public int getLineWidth() throws PrinterException {
        int result = 0;

        if (opened) {
            // The PrinterException clause must come before the Exception clause, or the code does
            // not compile; the order also lets device errors pass through unchanged.
            try {
                // service12 is set by bindService only for revision 1002000 or higher.
                result = service12.getRecLineWidth();

            } catch (PrinterException err) {
                throw err;
            } catch (Exception err) {
                ExceptionThrower.error("Unhandled exception from Device Service", err);
            }
        } else ExceptionThrower.error("Control not opened", null);

        return result;
    }

    // feeds paper to the mark
    public void feedPaper() throws PrinterException {
        if (opened) {
            // service15 is assigned only at revision 1.5 and above, so lower revisions get the
            // compliance error instead of a call.
            if (revision >= 1005000) {
                try {
                    service15.markFeed(0);

                } catch (PrinterException err) {
                    throw err;
                } catch (Exception err) {
                    ExceptionThrower.error("Unhandled exception from Device Service", err);
                }
            } else ExceptionThrower.error("Device Service is not 1.5.0 compliant.", null);
        } else ExceptionThrower.error("Control not opened", null);
    }

    /**
     * Passes the caller's width, height, alignment and data through; the other three printBarCode
     * arguments are fixed values.
     */
    public void printBarcode(int width, int height, int alignment, String data) throws PrinterException {
        if (opened) {
            try {
                service12.printBarCode(2, data,
                        103, width, height, alignment,
                        -13);

            } catch (PrinterException err) {
                throw err;
            } catch (Exception err) {
                ExceptionThrower.error("Unhandled exception from Device Service", err);
            }
        } else ExceptionThrower.error("Control not opened", null);
    }

    // method use to print bitmap received
    public void printBitmap(int width, Bitmap bitmap, int printerWidth, int alignment)
            throws PrinterException {
        if (opened) {
            try {
                // service114 is set only by bindService at revision 1014000 or higher; this method
                // does not check the revision itself.
                service114.printBitmap(width, bitmap, printerWidth, alignment);

            } catch (PrinterException err) {
                throw err;
            } catch (Exception err) {
                ExceptionThrower.error("Unhandled exception from Device Service", err);

            }
        } else ExceptionThrower.error("Control not opened", null);
    }

    // method use to print string received
    public void printText(String data) throws PrinterException {
        if (opened) {
            try {
                // Uses the same first argument as printBarcode; the data string goes to
                // printNormal as given.
                service12.printNormal(2, data);

            } catch (PrinterException err) {
                throw err;
            } catch (Exception err) {
                ExceptionThrower.error("Unhandled exception from Device Service", err);
            }
        } else ExceptionThrower.error("Control not opened", null);
    }
}
