/*
 * Sends the finishing call for a control document as a background network task and reports the
 * outcome to the screen that started it. doInBackground posts the parameters of the
 * ControlDocumentXmlExporter given to execute to the receipt or issue endpoint chosen by kind. It
 * parses a successful reply and returns the ControlSendResult, or stores the exception in error
 * and returns null. onPostExecute then shows the error if one is set, otherwise passes the result
 * to the screen's onSendResult, and in both cases calls the superclass's onPostExecute.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;

/** Finishes the inspection of a document; kind 0 handles receipts, any other kind handles issues. */
public final class SendAfterInspectionTask extends NetworkAsyncTask {
    /**
     * Holds the exporter passed to execute; its getParams supplies the posted body.
     */
    public ControlDocumentXmlExporter request;
    public final byte kind;
    /**
     * Written in the background step and read in onPostExecute; when set, it takes precedence over
     * the result.
     */
    public Exception error;

    /**
     * Receipt variant: kind 0, error cleared, and the screen held weakly in listenerRef for
     * onPostExecute.
     */
    public SendAfterInspectionTask(Context context, Activity activity) {
        super(context, "Wysyłanie dokumentu po kontroli");
        this.kind = 0;
        this.error = null;
        this.listenerRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] paramObjects) {
        // Stays null unless the post, and the parse of a successful reply, finish without an
        // exception.
        ControlSendResult handler = null;
        switch (this.kind) {
            case 0:
                // execute must be given a ControlDocumentXmlExporter[]; any other array type fails here,
                // outside the try.
                this.request = ((ControlDocumentXmlExporter) paramObjects[0]);
                try {
                    new WebServiceClient(this.context);
                    ControlDocumentXmlExporter request = this.request;
                    ControlSendResult bodyHandler = new ControlSendResult(request);
                    try {
                        WebServiceClient.post("dokprzkontrol/dokkontrolzakoncz", request.getParams(), false, bodyHandler);
                        // A successful reply is parsed; an exception from there is logged,
                        // rethrown and recorded in error.
                        if (bodyHandler.success) {
                            bodyHandler.parse();
                        }
                    } catch (Exception exception) {
                        Strings.logError(exception, new StringBuilder("DokPrzKontrolZakoncz błąd:"), "xd0");
                        throw exception;
                    }
                    // A reply whose success flag is false is still returned, unparsed, and later
                    // handed to onSendResult.
                    handler = bodyHandler;
                } catch (Exception exception1) {
                    this.error = exception1;
                }
                return handler;
            default:
                // Same steps as case 0, sent to the dokwydkontrol endpoint with its own log
                // prefix.
                this.request = ((ControlDocumentXmlExporter) paramObjects[0]);
                try {
                    new WebServiceClient(this.context);
                    ControlDocumentXmlExporter request = this.request;
                    ControlSendResult bodyHandler = new ControlSendResult(request);
                    try {
                        WebServiceClient.post("dokwydkontrol/dokkontrolzakoncz", request.getParams(), false, bodyHandler);
                        if (bodyHandler.success) {
                            bodyHandler.parse();
                        }
                    } catch (Exception exception) {
                        Strings.logError(exception, new StringBuilder("DokWydKontrolZakoncz błąd:"), "xd0");
                        throw exception;
                    }
                    handler = bodyHandler;
                } catch (Exception exception1) {
                    this.error = exception1;
                }
                return handler;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0: {
                ControlSendResult statusCheckHandler = (ControlSendResult) result;
                // The weakly held screen is fetched here. An exception thrown by onSendResult is
                // also routed to handleError, and the finally block runs the base class's
                // post-execute step in every case.
                ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty) listenerRef.get();
                try {
                    Exception error = this.error;
                    if (error != null) {
                        DataUtils.handleError(activity, error);
                    } else {
                        activity.onSendResult(statusCheckHandler);
                    }
                } catch (Exception exception) {
                    DataUtils.handleError(activity, exception);
                } finally {
                    super.onPostExecute(statusCheckHandler);
                }
                return;
            }
            default: {
                ControlSendResult statusCheckHandler2 = (ControlSendResult) result;
                // Issue variant of the same handling, which casts the reference to the issue
                // documents screen.
                ActivityDokKontrolWydanieDokumenty activity2 = (ActivityDokKontrolWydanieDokumenty) listenerRef.get();
                try {
                    Exception error = this.error;
                    if (error != null) {
                        DataUtils.handleError(activity2, error);
                    } else {
                        activity2.onSendResult(statusCheckHandler2);
                    }
                } catch (Exception exception) {
                    DataUtils.handleError(activity2, exception);
                } finally {
                    super.onPostExecute(statusCheckHandler2);
                }
                return;
            }
        }
    }

    /**
     * Issue variant with kind 1. This constructor does not set listenerRef, which onPostExecute
     * reads, so it has to be assigned before the task completes.
     */
    public SendAfterInspectionTask(Context context, String title) {
        super(context, title);
        this.kind = 1;
    }
}
