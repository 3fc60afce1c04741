/*
 * Represents one operation of a production order as stored locally. It extends the JSON operation
 * fields with local keys, ZLEC_OPER_DANE_EX, the counted quantity with its two dates, and the
 * parent order's number and article index. getContentValues writes it as a database row.
 * ToZlecenieProdOperacjaPoKontroliJSON produces the reduced form used after control, holding the
 * operation id, a whole-number quantity, the date as text and the CZY_KOMPLETACJA flag.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class ZlecenieProdOperacja extends ZlecenieProdOperacjaJSON implements Serializable {
    public int ZLEC_OPER_ID;
    public int ZLEC_ID;
    public String ZLEC_OPER_DANE_EX;
    /**
     * Gson maps SPIS_ILOSC and SPIS_DTU from the JSON names ILOSC and DATA_SPISU.
     */
    @SerializedName("ILOSC")
    public BigDecimal SPIS_ILOSC;
    @SerializedName("DATA_SPISU")
    public Date SPIS_DTU;
    public Date SPIS_DT_WYSLANIA;
    public String ZLECENIE_NUMER;
    public String INDEX_ARTYKULU_ZLECENIA;

    /**
     * czyKompletacja is turned into 1 or 0 for the int CZY_KOMPLETACJA field of the base class.
     */
    public ZlecenieProdOperacja(int zlecOperId, int zlecId, Integer idZlecenia, Integer idOperacji, String nazwa, String stanowiskoRobocze,
                                int sekwencja, boolean czyKompletacja, String zlecOperDaneEx, BigDecimal spisIlosc, Date spisDtu, Date spisDtWysylania,
                                String zlecenieNumer, String indexArtykuluZlecenia) {
        super(idZlecenia,idOperacji,nazwa,stanowiskoRobocze,(czyKompletacja ? 1 : 0),sekwencja);
        ZLEC_OPER_ID = zlecOperId;
        ZLEC_ID = zlecId;
        ZLEC_OPER_DANE_EX = zlecOperDaneEx;
        SPIS_ILOSC = spisIlosc;
        SPIS_DTU = spisDtu;
        SPIS_DT_WYSLANIA = spisDtWysylania;
        this.ZLECENIE_NUMER = zlecenieNumer;
        this.INDEX_ARTYKULU_ZLECENIA = indexArtykuluZlecenia;
    }

    public ZlecenieProdOperacjaPoKontroliJSON ToZlecenieProdOperacjaPoKontroliJSON(){
        return new ZlecenieProdOperacjaPoKontroliJSON(this);
    }

    /**
     * String.valueOf shows a missing quantity as "null", giving for example "(Sekwencja: 2) Cut.
     * Ilość: null".
     */
    @Override
    public String toString() {
        return String.format("(Sekwencja: %s) %s. Ilość: %s",
                SEKWENCJA,NAZWA,String.valueOf(SPIS_ILOSC));
    }

    /**
     * Writes only the operation's own columns; ZLECENIE_NUMER and INDEX_ARTYKULU_ZLECENIA are not
     * written. Clearing cv first drops any keys left from an earlier use.
     */
    public void getContentValues(ContentValues cv) {
        cv.clear();
        cv.put("ZLEC_OPER_ID",this.ZLEC_OPER_ID);
        cv.put("ZLEC_ID",this.ZLEC_ID);
        cv.put("ID_ZLECENIA",this.ID_ZLECENIA);
        cv.put("ID_OPERACJI", this.ID_OPERACJI);
        cv.put("NAZWA", this.NAZWA);
        cv.put("STANOWISKO_ROBOCZE", this.STANOWISKO_ROBOCZE);
        cv.put("SEKWENCJA", this.SEKWENCJA);
        cv.put("CZY_KOMPLETACJA", this.CZY_KOMPLETACJA);
        cv.put("ZLEC_OPER_DANE_EX",this.ZLEC_OPER_DANE_EX);
        cv.put("SPIS_ILOSC",this.SPIS_ILOSC != null ? this.SPIS_ILOSC.toString() : null);
        cv.put("SPIS_DTU",this.SPIS_DTU != null ? Tools.dateTimeToString(this.SPIS_DTU) : null);
        cv.put("SPIS_DT_WYSLANIA",this.SPIS_DT_WYSLANIA != null ? Tools.dateTimeToString(this.SPIS_DT_WYSLANIA) : null);
    }

    /**Operacja po kontroli w postaci JSON*/
    public static class ZlecenieProdOperacjaPoKontroliJSON implements Serializable {
        @SerializedName("ID_OPERACJI")
        public int ID_OPERACJI;
        @SerializedName("ILOSC")
        public Integer SPIS_ILOSC;
        @SerializedName("DATA_SPISU")
        public String SPIS_DTU;
        @SerializedName("CZY_KOMPLETACJA")
        public int CZY_KOMPLETACJA;

        public ZlecenieProdOperacjaPoKontroliJSON(ZlecenieProdOperacja zlecOper){
            this.ID_OPERACJI = zlecOper.ID_OPERACJI;
            // intValue drops any fraction, so 5.000 becomes 5 and 2.7 becomes 2. A null quantity
            // stays null.
            this.SPIS_ILOSC = zlecOper.SPIS_ILOSC != null ? Integer.valueOf(zlecOper.SPIS_ILOSC.stripTrailingZeros().intValue()) : null;
            // The date is sent as the text produced by Tools.dateTimeToString, not as a Date.
            this.SPIS_DTU = Tools.dateTimeToString(zlecOper.SPIS_DTU);
            this.CZY_KOMPLETACJA = zlecOper.CZY_KOMPLETACJA;
        }
    }
}
