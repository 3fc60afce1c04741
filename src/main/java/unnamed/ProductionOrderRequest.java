package unnamed;

import java.util.ArrayList;

/** produkcja/zlecenieszukaj: the production order number searched for (NUMER). */
public final class ProductionOrderRequest extends ApiException {
    public final String number;

    public ProductionOrderRequest(String number) {
        this.number = number;
    }

    @Override
    public void fillParameters(ArrayList result) {
        result.add(new ApiParameter("NUMER", number));
    }
}
