package unnamed;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;

/**
 * A production order row (ZLECENIA_PROD) as the program's lists read it: ZlecenieProd with the number as name,
 * the article index, operations (quantity), unsent counts (count) and sent counts (doneQuantity).
 */
public class ProductionOrderRecord extends ZlecenieProd {
    public int id;
    public String name, number, article, description;
    public Date date;
    public Integer count, quantity, doneQuantity;

    public ProductionOrderRecord(int zlecId, Integer idZlecenia, String numer, String indexArtykuluZlecenia, Date zlecProdDtPobrania,
                       String zlecDaneEx, Integer liczbaOperacji, Integer liczbaSpisowNiewyslanych, Integer liczbaSpisowWyslanych) {
        super(zlecId, idZlecenia, numer, indexArtykuluZlecenia, zlecProdDtPobrania, zlecDaneEx, liczbaOperacji,
                liczbaSpisowNiewyslanych, liczbaSpisowWyslanych);
        id = zlecId;
        name = number = numer;
        article = description = indexArtykuluZlecenia;
        date = zlecProdDtPobrania;
        quantity = liczbaOperacji;
        count = liczbaSpisowNiewyslanych;
        doneQuantity = liczbaSpisowWyslanych;
    }
}
