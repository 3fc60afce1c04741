package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;

/**
 * produkcja/dodajwpisy: the filled stock-taking operations of one production order, as the older
 * client's ZlecenieProdSpisWyslijPoKontroliWSParams sends them (dane_json={"WPISY":[...]}).
 */
public final class ProductionSheetRequest extends WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams {
    public final int orderId;

    public ProductionSheetRequest(int orderId, ZlecenieProd order, List<ZlecenieProdOperacja> sheets) {
        super(order, sheets);
        this.orderId = orderId;
    }

    public ArrayList toParams() throws Exception {
        return getPropertyInfoExtList();
    }
}
