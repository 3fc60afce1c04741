package unnamed;

import java.util.HashMap;

/** One extra-information row of a basket line being edited: its index and its row (values, also value). */
public final class BasketInfoParameters extends EditParams {
    public final HashMap<String, Object> values;

    public BasketInfoParameters(int index, HashMap<String, Object> values) {
        this.index = index;
        this.value = this.values = values;
    }

    public BasketTypeInfo getType() {
        return (BasketTypeInfo) values.get("OBIEKT");
    }

    public String getValue() {
        return (String) values.get("KOSZ_TYP_INFO_WARTOSC");
    }
}
