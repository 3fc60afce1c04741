/*
 * Gives the TPD basket screens their operations on baskets and their codes, delegating each one to
 * KoszykiTPDManagerHelper, which is built over the given repository. Basket rows come back
 * converted to BasketTpd by toBasket. Position lists stay cursors, and toDatedItem assembles a
 * basket together with its full code list for sending.
 */
package unnamed;

import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.db_helpers.KoszykiTPDManagerHelper;
import pl.quarotra.imm.model.KoszykTPD;
import pl.quarotra.imm.model.KoszykTPDPoz;

/** The TPD code baskets (KOSZYKI_TPD, KOSZYKI_TPD_POZ) under the program's names; the SQL is KoszykiTPDManagerHelper's. */
public final class CartRepository {
    public final Object dataSource;
    public final KoszykiTPDManagerHelper helper;

    public CartRepository(WarehouseRepository repository) {
        this.dataSource = repository;
        this.helper = new KoszykiTPDManagerHelper(AplikacjaIMag.instance, repository);
    }

    public static BasketTpd toBasket(KoszykTPD k) {
        // A null helper row gives null, so a lookup by an unknown id yields null rather than
        // throwing here.
        return k == null ? null : new BasketTpd(k.KTPD_ID, k.KTPD_TYP, k.KTPD_NAZWA, k.KTPD_DTU, k.KTPD_DT_WYSLANIA, k.LICZBA_POZYCJI);
    }

    public BasketTpd getBasket(int ktpdId) {
        return toBasket(helper.KoszykTPDItem(ktpdId));
    }

    public BasketTpd insertBasket(String type, String name) throws Exception {
        // The helper takes the name before the type, the reverse of this method's parameters.
        return toBasket(helper.KoszykTPDStworzNowyZwroc(name, type));
    }

    public CursorWrapper queryPositions(int ktpdId) {
        return helper.KoszykiTPDPozLista(ktpdId);
    }

    public void markSent(int ktpdId, Date sent) throws Exception {
        helper.KoszykTPDUpdate(ktpdId, sent);
    }

    public void remove(DotTrackingRecord record) throws Exception {
        // Builds the helper's position row from the record's position id, document id, code and
        // date, and the helper deletes it.
        helper.KoszykTPDPozUsun(new KoszykTPDPoz(record.positionId, record.documentId, record.dotCode, record.positionDate));
    }

    public void deleteBasket(int ktpdId) throws Exception {
        helper.KoszykTPDUsun(ktpdId);
    }

    /** The basket with its codes, as the send task takes it. */
    public DatedRangeItem toDatedItem(BasketTpd basket) {
        DatedRangeItem item = new DatedRangeItem(basket.ktpdId, basket.typ, basket.nazwa, basket.created, basket.sent, basket.positions);
        // Re-reads the basket by id and expands it to its full item, copying its LISTA_POZYCJI
        // into a new list. The codes are therefore the stored ones, not taken from the passed
        // object.
        item.entries = new ArrayList(helper.KoszykTPDFullItem(helper.KoszykTPDItem(basket.ktpdId)).LISTA_POZYCJI);
        return item;
    }
}
