package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;

/**
 * The goods information request (towary/towarinfo) of one item, built from the screen's ReportLine:
 * label is the goods id, primary the barcode, secondary the price group, tertiary the warehouse,
 * quaternary the days of sales analysis.
 */
public final class GoodsInfoRequest extends TowarInfoZwrocWSParams {
    public final ReportLine report;
    public final GoodsInfoRequest info = this;
    public final String warehouseName;
    public final ItemField productId;

    public GoodsInfoRequest(ReportLine report) {
        super(new TowarInfoItem((String) report.label, (String) report.primary, AplikacjaIMag.instance, (Integer) report.quaternary));
        this.report = report;
        this.productId = new ItemField((String) report.label);
        towarinfoItem.NazwaGrupyCen = (String) report.secondary;
        towarinfoItem.IdMagazynu = warehouseName = (String) report.tertiary;
    }

    /** IHurt form: dane_we (XML), dane_wy, lista_tow. */
    public ArrayList getParameters() throws Exception {
        return getPropertyInfoExtList();
    }

    /** ISklep form: parametry={"ID_TOWARU","KOD_KRESKOWY"}. */
    public ArrayList getServerParameters() throws Exception {
        return getPropertyInfoExtListJson();
    }
}
