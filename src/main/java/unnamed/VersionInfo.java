package unnamed;

public class VersionInfo {
    /**
     * Maps to the JSON key "wersja"; renaming the field keeps the key.
     */
    @JsonName("wersja")
    public String version;
}
