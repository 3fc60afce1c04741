/*
 * Builds the XML body of a basket request, appends it to the caller's parameter list with an empty
 * output parameter, and passes that list to RequestParams.sendMessage. The basket header fields
 * from params become attributes of the KOSZYKI element. Each entry of params.positions becomes a
 * KOSZYK_POZ child, which can hold KOSZYK_POZ_INFOS parsed from the position's note. A failure in
 * one position is reported with that position's name, and other failures are wrapped under a
 * general basket message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;

public final class BasketXmlRequest extends ApiException {

    public final BasketParams params;

    public BasketXmlRequest(BasketParams params) {
        this.params = params;
    }

    @Override
    public final void buildRequest(ArrayList paramArrayList) throws DataException {
        String xml;

        try {
            XmlSerializer xmlserializer = Xml.newSerializer();
            StringWriter stringwriter = new StringWriter();
            xmlserializer.setOutput(stringwriter);
            xmlserializer.startTag("", "PARAMETRY");
            xmlserializer.startTag("", "KOSZYKI");
            // koszyk
            String basketName = params.name;
            String generateBarcode = params.sendFlag;
            String basketBarcode = params.barcode;
            String guid = params.guid;
            String contractorId = params.contractorId;
            String basketTypeName = params.typeName;
            String basketTypeId = params.typeId;

            // Attributes have to be written before the first child tag, so every header attribute,
            // including the store id below, is set here ahead of the position loop. The name is
            // written unconditionally; the other fields are skipped when they are null or empty.
            xmlserializer.attribute("", "NAZWA", basketName);
            if(!TextUtils.isEmpty(basketTypeId))
            {
                xmlserializer.attribute("", "KOSZ_TYP_ID", basketTypeId);
            }
            if(!TextUtils.isEmpty(basketTypeName))
            {
                xmlserializer.attribute("", "KOSZ_TYP_NAZWA", basketTypeName);
            }
            if(!TextUtils.isEmpty(contractorId))
            {
                xmlserializer.attribute("", "ID_KONTRAHENTA", contractorId);
            }
            if(!TextUtils.isEmpty(guid))
            {
                xmlserializer.attribute("", "GUID", guid);
            }
            if(!TextUtils.isEmpty(basketBarcode))
            {
                xmlserializer.attribute("", "KOD_KRESKOWY", basketBarcode);
            }
            if(!TextUtils.isEmpty(generateBarcode))
            {
                xmlserializer.attribute("", "GENERUJ_KOD_KRESKOWY", generateBarcode);
            }
            AplikacjaIMag aplikacjaimag = AplikacjaIMag.instance;
            // The store id is read from the app preferences under a string-resource key and
            // defaults to "", so a missing value just leaves ID_MAGAZYNU out.
            String storeId = aplikacjaimag.preferences.getString(aplikacjaimag.getString(2131952153), "");
            if(!TextUtils.isEmpty(storeId))
            {
                xmlserializer.attribute("", "ID_MAGAZYNU", storeId);
            }

			for (Iterator iterator = params.positions.iterator(); iterator.hasNext(); ) {
				DocumentPosition documentPosition = (DocumentPosition) iterator.next();
				// Any failure while writing this position is rethrown with code 100099 and the
				// position's name, and it ends the whole build.
				try {
					xmlserializer.startTag("", "KOSZYK_POZ");
					int iNumerOferty = documentPosition.warehouseId;
					String note = documentPosition.note;
					String code = documentPosition.code;
					xmlserializer.attribute("", "KOSZ_POZ_ID", Integer.toString(iNumerOferty));
					String unit = documentPosition.unit;
					if (unit != null) {
						xmlserializer.attribute("", "SYMBOL", unit);
					}

					if (code != null) {
						// code "000000" has no product id, so the product name is sent instead
						if (!code.equals("000000")) {
							xmlserializer.attribute("", "ID_TOWARU", code);
						} else {
							xmlserializer.attribute("", "NAZWA_TOWARU", documentPosition.name);
						}
					}
					String location = documentPosition.location;
					if (location != null) {
						// The position's location, not its code, is sent as the position's
						// KOD_KRESKOWY.
						xmlserializer.attribute("", "KOD_KRESKOWY", location);
					}
					// A null quantity throws here and is reported through the per-position
					// handler.
					String quantity = documentPosition.quantity.toString();
					xmlserializer.attribute("", "ILOSC", quantity);
					// The note is parsed twice, once as a test and once to iterate. A null result
					// leaves out KOSZYK_POZ_INFOS, while an empty map still writes an empty
					// wrapper element.
					boolean hasInfos = DocumentPosition.parseItemsByKey(note) != null;
					if (hasInfos) {
						xmlserializer.startTag("", "KOSZYK_POZ_INFOS");

						for (Iterator infoIterator = DocumentPosition.parseItemsByKey(note).entrySet().iterator(); infoIterator.hasNext(); ) {
							Map.Entry entry = (Map.Entry) infoIterator.next();
							xmlserializer.startTag("", "KOSZYK_POZ_INFO");
							String infoName = ((BasketItemInfo) entry.getValue()).name;
							xmlserializer.attribute("", "NAZWA", infoName);
							// A null info value is sent as an empty WARTOSC instead of being left
							// out.
							String infoValue = ((BasketItemInfo) entry.getValue()).value != null ? ((BasketItemInfo) entry.getValue()).value : "";
							xmlserializer.attribute("", "WARTOSC", infoValue);
							xmlserializer.endTag("", "KOSZYK_POZ_INFO");
						}

						xmlserializer.endTag("", "KOSZYK_POZ_INFOS");
					}
					xmlserializer.endTag("", "KOSZYK_POZ");
				} catch (Exception e) {
					String positionName = documentPosition != null ? documentPosition.name : "n/d";
					String message = (new StringBuilder()).append("Tworzenie XML dla pozycji: ").append(positionName).toString();
					throw ApiException.create(message, 100099, e);
				}
			}

			xmlserializer.endTag("", "KOSZYKI");
            xmlserializer.endTag("", "PARAMETRY");
            xmlserializer.endDocument();
            xml = stringwriter.toString();
        }
        catch(DataException dataException) {
            throw dataException;
        }
        catch(Exception exception) {
            throw ApiException.create("Błąd podczas tworzenia XML koszyka", 100097, exception);
        }


        paramArrayList.add(new ApiParameter("parametry", xml));
        paramArrayList.add(new ApiParameter("dane_wy", ""));
        RequestParams.sendMessage("komunikat", "", paramArrayList);
    }
}
