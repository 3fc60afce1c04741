package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A sales point of uzytk/autentykuj (lista_ps: idps, opis), also a title/value row of a list.
 */
public class ListItem {
    @SerializedName("idps")
    public String id;
    @SerializedName("opis")
    public String description;
    public String key;
    public String name;
    public String title;
    public String value;
}
