package pl.quarotra.imm.ws_helpers.IMMSerwer;

import java.util.ArrayList;
import java.util.HashMap;

import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;

/**
 * Lista parametrów PropertyInfoExt
 */
public class PropertyInfoExtLista extends ArrayList<BaseWSParams.PropertyInfoExt>{

    /**
     * Zwraca PropertyInfoExtLista z HashMap
     * @param hm Mapowanie parametrów (klucz-wartość)
     * @return PropertyInfoExtLista
     */
    public static PropertyInfoExtLista HashMapatPropertyInfoExtLista(HashMap<String, String> hm) {
        // A null map gives an empty list. Entries follow the HashMap's iteration order, not
        // insertion order.
        PropertyInfoExtLista pieLst = new PropertyInfoExtLista();

        if (hm != null) {
            for (String key : hm.keySet())
                pieLst.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt(key, hm.get(key)));
        }

        return pieLst;
    }

    /**
     * Metoda tworzy i dodaje do listy parametr na bazie podanych informacji
     * @param name Nazwa parametru
     * @param value Wartość parametru
     */
    public PropertyInfoExtLista DodajParametr(String name, String value) {
        // Returns this, so several parameters can be added in one chained expression.
        add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt(name, value));
        return this;
    }
}
