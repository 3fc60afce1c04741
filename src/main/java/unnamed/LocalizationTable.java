package unnamed;

import java.util.Map;

import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoMetaInfo;

/**
 * Display names of reply attributes; an attribute without one is shown under its own name.
 * The names are those of the older goods-info parser (TowarInfoMetaInfo.meta).
 */
public final class LocalizationTable extends TowarInfoMetaInfo {
    public final Map<String, String> translations = meta;

    public LocalizationTable() {
    }

    public LocalizationTable(String siUnitSymbol) {
        super(siUnitSymbol);
    }
}
