/*
 * Carries the operation fields of a production order as exchanged in JSON, named for Gson through
 * @SerializedName. It is the base that ZlecenieProdOperacja extends with locally kept data.
 */
package pl.quarotra.imm.model.baza_robocza;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZlecenieProdOperacjaJSON implements Serializable {
    @SerializedName("ID_ZLECENIA")
    public Integer ID_ZLECENIA;
    @SerializedName("ID_OPERACJI")
    public Integer ID_OPERACJI;
    @SerializedName("NAZWA")
    public String NAZWA;
    @SerializedName("STANOWISKO_ROBOCZE")
    public String STANOWISKO_ROBOCZE;
    /**
     * Kept as an int flag. ZlecenieProdOperacja passes 1 or 0 here, and the same value is written
     * to the database and copied into the after-control JSON.
     */
    @SerializedName("CZY_KOMPLETACJA")
    public int CZY_KOMPLETACJA;
    @SerializedName("SEKWENCJA")
    public Integer SEKWENCJA;

    public ZlecenieProdOperacjaJSON(Integer idZlecenia, Integer idOperacji, String nazwa, String stanowiskoRobocze, int czyKompletacja, Integer sekwencja) {
        ID_ZLECENIA = idZlecenia;
        ID_OPERACJI = idOperacji;
        NAZWA = nazwa;
        STANOWISKO_ROBOCZE = stanowiskoRobocze;
        CZY_KOMPLETACJA = czyKompletacja;
        SEKWENCJA = sekwencja;
    }
}
