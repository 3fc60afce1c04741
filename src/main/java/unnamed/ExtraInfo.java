package unnamed;

/** An extra information of a control document (INFO_POW: NAZWA, WARTOSC). */
public final class ExtraInfo {
    public String name, value;
}
