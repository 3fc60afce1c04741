/*
 * Holds one other storage place for the item of a shift position, with its address, quantity and
 * two ids, all kept as strings.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;

public class PrzesuniecieMWSInneMS implements Serializable {
    public String MS_ADRES;
    public String ILOSC;
    public String ID_MSC_SKLAD;
    public String ID_LOKALIZACJI;

    public PrzesuniecieMWSInneMS() {
    }

    public PrzesuniecieMWSInneMS(String MS_ADRES, String ILOSC, String ID_MSC_SKLAD, String ID_LOKALIZACJI) {
        this.MS_ADRES = MS_ADRES;
        this.ILOSC = ILOSC;
        this.ID_MSC_SKLAD = ID_MSC_SKLAD;
        this.ID_LOKALIZACJI = ID_LOKALIZACJI;
    }

}
