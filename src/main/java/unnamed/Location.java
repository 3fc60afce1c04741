package unnamed;

import java.util.ArrayList;

/** The contents of one storage location (przesunieciamws/pobierz): its goods rows. */
public final class Location {
    public final String address, mode;
    public final ArrayList<ItemRow> items = new ArrayList<>();

    public Location(String address, String mode) {
        this.address = address;
        this.mode = mode;
    }
}
