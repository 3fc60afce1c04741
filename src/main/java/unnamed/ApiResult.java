package unnamed;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Without a request: towary/towarstanymag, {"STAN_MAG_SUMA_STR","SYMBOL_JED","STANY_MAG":[{ID_MAGAZYNU,
 * ILOSC,ILOSC_ZAREZERWOWANA}]}, items are the STANY_MAG rows (maps). With a DocumentRequest: the
 * control document of dok(prz|wyd)kontrol/dokkontrolpobierz, items hold the WarehouseDocument.
 */
public final class ApiResult extends ParseResult {
    public final DocumentRequest request;
    public ArrayList items = new ArrayList();
    private BigDecimal stock;

    public ApiResult() {
        this(null);
    }

    public ApiResult(DocumentRequest request) {
        this.request = request;
    }

    public void processResult() {
        parse();
    }

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        if (request != null) {
            items = new DocumentXmlParser("P".equals(request.type) ? (byte) 1 : (byte) 3).parseDocument(buffer.toString()).items;
            return;
        }
        stock = BigDecimal.ZERO;
        items = ResultBase.toList(getRoot().asObject().get("STANY_MAG"));
        for (JsonElement row : getJSON().getAsJsonObject().getAsJsonArray("STANY_MAG"))
            stock = stock.add(new BigDecimal(row.getAsJsonObject().get("ILOSC").getAsString().replace(',', '.')));
    }

    /** The sum of ILOSC over the warehouses. */
    public BigDecimal getStock() {
        return stock;
    }
}
