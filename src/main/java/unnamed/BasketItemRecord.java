package unnamed;

import java.io.Serializable;

/** One KOSZYKI element of the koszyki/dodaj reply (the older DodajKoszykiTowResult); counts stay raw strings. */
public final class BasketItemRecord implements Serializable {
    public String barcode, wrongProductCount, wrongQuantityCount, missingProductCount;
}
