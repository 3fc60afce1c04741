/*
 * Carries the production order fields exchanged as JSON (order id, number and article index),
 * which Gson maps through @SerializedName. ZlecenieProd extends it with the local database
 * columns.
 */
package pl.quarotra.imm.model.baza_robocza;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZlecenieProdJSON implements Serializable {
    @SerializedName("ID_ZLECENIA")
    public int ID_ZLECENIA;
    @SerializedName("NUMER")
    public String NUMER;
    @SerializedName("INDEX_ARTYKULU_ZLECENIA")
    public String INDEX_ARTYKULU_ZLECENIA;

    public ZlecenieProdJSON(int idZlecenia, String numer, String indexArtykuluZlecenia) {
        ID_ZLECENIA = idZlecenia;
        NUMER = numer;
        INDEX_ARTYKULU_ZLECENIA = indexArtykuluZlecenia;
    }

    /**
     * For number Z/1 and index A100, gives "Nr: Z/1. Indeks: A100".
     */
    @Override
    public String toString() {
        return String.format("Nr: %s. Indeks: %s",NUMER,INDEX_ARTYKULU_ZLECENIA);
    }
}
