/*
 * Thin calls of RestApiClient for the background services. Dictionary reads go through rawQuery
 * and come back as JSON. Each send posts to a fixed endpoint and hands the reply to a result
 * object that post fills. The send methods keep one order: post first, then parse only when post
 * has set success.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * The REST client as the background services use it: dictionaries of getdata and the basket types.
 */
public final class SyncClient extends RestApiClient {
    public SyncClient(Context ctx) {
        super(ctx);
    }

    public JsonValue getDictionary(String name) throws MalformedURLException {
        return rawQuery(name);
    }

    public JsonValue getDictionaryWithParams(String name, HashMap<String, String> params) throws MalformedURLException {
        return rawQuery(name, params);
    }

    public BasketTypesReader getBasketTypes() {
        BasketTypesReader reader = new BasketTypesReader((byte) 1);
        post("typykoszykow/lista", null, false, reader);
        reader.flush();
        return reader;
    }

    /** dokmag/kompletacjadodaj of one kit; the reply's return code and message in result. */
    public AssemblySendResult sendAssembly(KompletacjaSender request) throws Exception {
        AssemblySendResult r = new AssemblySendResult();
        post("dokmag/kompletacjadodaj", request.toParams(), false, r);
        // A failed post returns the result unparsed, so callers must check success before reading
        // any parsed field.
        if (r.success) r.parse();
        return r;
    }

    public AssemblySendResult sendDismantling(DecompositionSender request) throws Exception {
        AssemblySendResult r = new AssemblySendResult();
        post("dokmag/dekompletacjadodaj", request.toParams(), false, r);
        if (r.success) r.parse();
        return r;
    }

    /** dokwydkontrol/dokkontrolzakoncz of one issue control. */
    public ControlSendResult sendWithdrawalControl(ControlDocumentXmlExporter request) throws Exception {
        // Unlike the assembly results, this result is built with the request itself.
        ControlSendResult r = new ControlSendResult(request);
        post("dokwydkontrol/dokkontrolzakoncz", request.getParams(), false, r);
        if (r.success) r.parse();
        return r;
    }
}
