/*
 * Turns a document's header parameters into one PARAMETRY XML fragment. Each non-empty field
 * becomes an escaped element in a fixed order, followed by an INFORMACJE_ZWIAZANE list built from
 * relatedInfos. The fragment is added to the caller's list as a ParameterNode named parametry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public final class ParametersXmlItem extends GenericTypes {

    public final String typeCode;
    public final String barcode;
    public final String receiptSymbol;
    public final String externalDocNumber;
    public final String shortCode;
    public final String fullName;
    public final String warehouseId;
    /**
     * Raw list that appendToXml reads as NameValuePair items; any other element type fails there
     * with a ClassCastException.
     */
    public final ArrayList relatedInfos;

    public ParametersXmlItem(
            String typeCode,
            String barcode,
            String receiptSymbol,
            String externalDocNumber,
            String shortCode,
            String fullName,
            String warehouseId,
            ArrayList relatedInfos
    ) {
        this.typeCode = typeCode;
        this.barcode = barcode;
        this.receiptSymbol = receiptSymbol;
        this.externalDocNumber = externalDocNumber;
        this.shortCode = shortCode;
        this.fullName = fullName;
        this.warehouseId = warehouseId;
        this.relatedInfos = relatedInfos;
    }

    @Override
    public void appendToXml(ArrayList parameters) {
        StringBuffer buffer = new StringBuffer("<PARAMETRY>");
        // typeCode has to be non-null here; only the exact value P adds the temporary flag
        // element.
        if (typeCode.equals("P")) {
            buffer.append("<CZY_TMP>T</CZY_TMP>");
        }
        // Null and empty fields are both skipped. Values are escaped with htmlEncode, e.g. barcode
        // A&B becomes <KOD_KRESKOWY>A&amp;B</KOD_KRESKOWY>.
        if (!TextUtils.isEmpty(barcode)) {
            buffer.append("<KOD_KRESKOWY>" + TextUtils.htmlEncode(barcode) + "</KOD_KRESKOWY>");
        }
        if (!TextUtils.isEmpty(receiptSymbol)) {
            buffer.append("<SYMBOL_KWITU>" + TextUtils.htmlEncode(receiptSymbol) + "</SYMBOL_KWITU>");
        }
        if (!TextUtils.isEmpty(externalDocNumber)) {
            buffer.append("<NR_DOK_ZEWN>" + TextUtils.htmlEncode(externalDocNumber) + "</NR_DOK_ZEWN>");
        }
        if (!TextUtils.isEmpty(shortCode)) {
            buffer.append("<KTH_SKROT>" + TextUtils.htmlEncode(shortCode) + "</KTH_SKROT>");
        }
        if (!TextUtils.isEmpty(fullName)) {
            buffer.append("<KTH_NAZWA_PELNA>" + TextUtils.htmlEncode(fullName) + "</KTH_NAZWA_PELNA>");
        }
        if (!TextUtils.isEmpty(warehouseId)) {
            buffer.append("<ID_MAGAZYNU>" + TextUtils.htmlEncode(warehouseId) + "</ID_MAGAZYNU>");
        }
        // The related-information wrapper is always written, even when the list is empty or every
        // value is empty.
        buffer.append("<INFORMACJE_ZWIAZANE>");
        for (NameValuePair item : (ArrayList<NameValuePair>) relatedInfos) {
            if (!TextUtils.isEmpty(item.value)) {
                // Only the value is escaped; the name is inserted into its attribute as it stands.
                buffer.append(Strings.concat("<IZ ALT_TYPU_OSOBY=\"", item.name, "\" ID_INFORMACJI_POW=\"",
                        TextUtils.htmlEncode(item.value.toString()), "\" />"));
            }
        }
        buffer.append("</INFORMACJE_ZWIAZANE></PARAMETRY>");
        parameters.add(new ParameterNode("parametry", buffer));
    }
}
