package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.model.KoszykTPD;
import pl.quarotra.imm.model.KoszykTPDFull;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;

/**
 * Kind 0 (zoo/pobierz) and 1 (zoo/rozpocznij): ALT_ZAM = the order key. Kind 2: a TPD basket for
 * koszykitpd/koszykzapisz, its XML built by the older client's KoszykTPDWysylanieWSParams.
 */
public final class RequestWrapper {
    private final Object value;
    private final byte kind;

    public RequestWrapper(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    public ArrayList toParams() throws Exception {
        if (kind != 2) {
            ArrayList params = new ArrayList();
            params.add(new ApiParameter("ALT_ZAM", value));
            return params;
        }
        DatedRangeItem basket = (DatedRangeItem) value;
        KoszykTPD header = new KoszykTPD(basket.ktpdId, basket.typ, basket.nazwa, basket.created, basket.sent, basket.positions);
        return new WSIMMSerwerClient.KoszykTPDWysylanieWSParams(new KoszykTPDFull(header, (List) basket.entries)).getPropertyInfoExtList();
    }
}
