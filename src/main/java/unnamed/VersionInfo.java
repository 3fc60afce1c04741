/*
 * Gson model whose version field maps the JSON key "wersja".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("wersja")
    public String version;
}
