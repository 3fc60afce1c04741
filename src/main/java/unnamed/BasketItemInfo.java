/*
 * Extends the basket type record with a value field that Gson maps to the JSON key WARTOSC; the
 * constructor hands all six arguments to the superclass.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketItemInfo extends BasketTypeInfo implements Serializable
{
    @SerializedName("WARTOSC")
    public String value;
    
    public BasketItemInfo(final int n, final String String, final String s, final String s2, final String s3, final boolean b) {
        super(n, String, s, s2, s3, b);
    }
}
