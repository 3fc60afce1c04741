/*
 * Sends the public dane_wy string as its only parameter. It is empty unless set before the list is
 * built.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Wejsciowe parametry do sprawdzenia listy dokumentów
 */
public class KontrolaWydanListaDokumentowParams extends BaseWSParams {
    public String dane_wy = "";
    public String komunikat = "";


    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> desc_list) throws IOException {
        desc_list.add(PropertyInfoExt.createPropertyInfoExt("dane_wy", dane_wy));
    }
}
