package unnamed;

public final class OptionItem {

    public boolean enabled;

    public int priority;

    public String value;

    public String label;
}
