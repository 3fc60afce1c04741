package unnamed;

/** The RC reply of a sent document: {"return":code,"komunikat":value}; code 0 = accepted. */
public final class StatusHolder {
    public final int code;
    public final Object value;

    public StatusHolder(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
