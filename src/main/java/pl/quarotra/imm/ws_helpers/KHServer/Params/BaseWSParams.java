/*
 * Base for web-service parameter sets. getPropertyInfoExtList creates an empty list and hands it
 * to the onPropertyInfoExtList hook, which subclasses override to add named values. The base hook
 * adds nothing, so a plain instance yields an empty list. The static names are XML element and
 * attribute names shared with subclasses.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import java.util.ArrayList;

import pl.quarotra.imm.ws_helpers.KHServer.ProstyParam;

public class BaseWSParams {

    static public String Element_PARAMETRY = "PARAMETRY";
    static public String Element_PARAMETR = "PARAMETR";
    static public String Attribute_NAZWA = "NAZWA";
    static public String Attribute_WARTOSC = "WARTOSC";

    static public class PropertyInfoExt extends ProstyParam
    {
        /**
         * Protected, so code outside this hierarchy obtains instances through the factory methods.
         */
        protected PropertyInfoExt(String key, Object value) {
            super(key, value);
        }

        static public PropertyInfoExt createPropertyInfoExt(String key, Object value)
        {
            return new PropertyInfoExt(key, value);
        }
    }

    static public PropertyInfoExt createPropertyInfoExt(String key, Object value)
    {
        return PropertyInfoExt.createPropertyInfoExt(key, value);
    }

    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> result) throws Exception {

    }

    public ArrayList<PropertyInfoExt> getPropertyInfoExtList() throws Exception
    {
        ArrayList<PropertyInfoExt> result = new ArrayList<>();
        onPropertyInfoExtList(result);
        return result;
    }

}
