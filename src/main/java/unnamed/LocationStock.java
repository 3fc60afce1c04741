package unnamed;

/** A location to pick a control position from (MS_POBRANIE: MS_ADRES, ILOSC). */
public final class LocationStock {
    public String address, quantity;
}
