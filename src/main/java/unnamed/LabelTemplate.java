/*
 * Describes one label template that gson fills from the towary/szablonyetykiet reply, using Polish
 * JSON keys mapped onto English fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A label template of towary/szablonyetykiet (the older client's SzablonEtykiety).
 */
public final class LabelTemplate {
    @SerializedName("symbol")
    public String code;
    @SerializedName("opis")
    public String description;
    /**
     * Gson also accepts the "_pix" key as the source of the same field, for both width and height.
     */
    @SerializedName(value = "szerokosc", alternate = {"szerokosc_pix"})
    public Integer width;
    @SerializedName(value = "wysokosc", alternate = {"wysokosc_pix"})
    public Integer height;

    public LabelTemplate(String code, String description, Integer width, Integer height) {
        this.code = code;
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
