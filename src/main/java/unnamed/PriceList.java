/*
 * ArrayList whose text form depends on a kind tag fixed at construction. Kind 3 joins
 * AttributeItem names with commas. Kinds 5, 8 and 9 join each element's own toString with CRLF and
 * trim the ends, and other kinds use the default list text. findByName and findByKeyAndValue scan
 * linearly for the first case-insensitive match.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public final class PriceList extends ArrayList {
    /**
     * Decides both the element type expected and how toString renders the list; elements of
     * another type make the casts throw.
     */
    public final byte kind;

    public PriceList(byte b) {
        kind = b;
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        int i = 0;
        switch (kind) {
            case 3: {
                int size = size();
                String str = "";
                while (i < size) {
                    AttributeItem attributeItem = (AttributeItem) get(i);
                    i++;
                    // The comma is added only once text exists, so an empty first name gets no
                    // comma after it: names "" then "a" give "a".
                    if (!TextUtils.isEmpty(str)) {
                        str = str + ",";
                    }
                    str = new StringBuilder(str).append(attributeItem.name).toString();
                }
                return str;
            }
            case 5: {
                sb = new StringBuilder();
                int size = size();
                while (i < size) {
                    PriceEntry priceEntry = (PriceEntry) get(i);
                    i++;
                    // A separator goes in only after some text exists, so an empty first entry
                    // adds none: entries "" then "x" give "x".
                    if (sb.length() > 0) {
                        sb.append("\r\n");
                    }
                    sb.append(priceEntry.toString());
                }
                // trim also strips spaces and CR/LF at both ends, including those inside the first
                // or last entry's own text.
                return sb.toString().trim();
            }
            case 8: {
                sb = new StringBuilder();
                int size = size();
                while (i < size) {
                    DetailRecord detailRecord = (DetailRecord) get(i);
                    i++;
                    if (sb.length() > 0) {
                        sb.append("\r\n");
                    }
                    sb.append(detailRecord.toString());
                }
                return sb.toString().trim();
            }
            case 9: {
                sb = new StringBuilder();
                int size = size();
                while (i < size) {
                    DefaultLocation defaultLocation = (DefaultLocation) get(i);
                    i++;
                    if (sb.length() > 0) {
                        sb.append("\r\n");
                    }
                    sb.append(defaultLocation.toString());
                }
                return sb.toString().trim();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Returns the first AttributeItem whose name equals str ignoring case. Null or empty str, or
     * no match, gives null.
     */
    public final AttributeItem findByName(String str) {
        if (!TextUtils.isEmpty(str)) {
            int size = size();
            for (int i = 0; i < size; i++) {
                AttributeItem attributeItem = (AttributeItem) get(i);
                if (str.equalsIgnoreCase(attributeItem.name)) {
                    return attributeItem;
                }
            }
        }
        return null;
    }

    /**
     * Key and value must both match ignoring case. Either argument null or empty returns null
     * without scanning, and elements must be PositionInfoValues.
     */
    public final PositionInfoValues findByKeyAndValue(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int size = size();
            for (int i = 0; i < size; i++) {
                PositionInfoValues positionInfoValues = (PositionInfoValues) get(i);
                if (str.equalsIgnoreCase(positionInfoValues.key) && str2.equalsIgnoreCase(positionInfoValues.value)) {
                    return positionInfoValues;
                }
            }
        }
        return null;
    }
}
