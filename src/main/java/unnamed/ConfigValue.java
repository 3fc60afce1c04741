package unnamed;

/**
 * One KONFIG_WARTOSC of the goods database, kept under its KONFIG_NAZWA by GoodsDatabase.loadConfig.
 */
public final class ConfigValue {
    public final String value;

    public ConfigValue(String value) {
        this.value = value;
    }
}
