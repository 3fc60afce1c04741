package unnamed;

import java.util.Date;

/** A production order row (ZLECENIA_PROD) under the program's name: the same record as ZlecenieProd. */
public class ProductionOrder extends ProductionOrderRecord {
    public ProductionOrder(int zlecId, Integer idZlecenia, String numer, String indexArtykuluZlecenia, Date zlecProdDtPobrania,
                           String zlecDaneEx, Integer liczbaOperacji, Integer liczbaSpisowNiewyslanych, Integer liczbaSpisowWyslanych) {
        super(zlecId, idZlecenia, numer, indexArtykuluZlecenia, zlecProdDtPobrania, zlecDaneEx, liczbaOperacji,
                liczbaSpisowNiewyslanych, liczbaSpisowWyslanych);
    }
}
