/*
 * Wraps a DecompletionRow as dekompletacja send parameters. The constructor copies the row into a
 * Dekompletacja that it hands to the parent, and toParams returns the parent's parameter list.
 */
package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DekompletacjaParams;

/**
 * dokmag/dekompletacjadodaj of one kit breakdown: the older client's DekompletacjaParams (dane_we XML).
 */
public class DecompositionSender extends DekompletacjaParams {
    public final DecompletionRow record;
    public final int id;

    public DecompositionSender(DecompletionRow r) {
        // The row's sent and completed flags are not passed on; only sentToIhurt is.
        super(new Dekompletacja(r.id, r.date, r.altDokMag, r.docNumber, r.magazineId, r.itemId, r.itemName, r.symbol, r.barcode,
                null, r.quantity, 0, r.sendAttempts, r.sentToIhurt, r.sendError), null);
        record = r;
        id = r.id;
    }

    public ArrayList toParams() throws Exception {
        return getPropertyInfoExtList();
    }
}
