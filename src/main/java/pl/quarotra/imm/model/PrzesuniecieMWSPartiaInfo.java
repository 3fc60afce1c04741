/*
 * Holds one typed attribute of a batch; a batch matches a lookup when ID_TYPU_INF_POZ_PRZ equals
 * the requested type id and WARTOSC equals the code, both ignoring case.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;

public class PrzesuniecieMWSPartiaInfo implements Serializable {
    public String NAZWA_TYPU_INF;
    public String WARTOSC;
    public String RODZAJ_INF;
    public String ID_TYPU_INF_POZ_PRZ;


    public PrzesuniecieMWSPartiaInfo() {
    }

    public PrzesuniecieMWSPartiaInfo(String NAZWA_TYPU_INF, String WARTOSC, String RODZAJ_INF, String ID_TYPU_INF_POZ_PRZ) {
        this.NAZWA_TYPU_INF = NAZWA_TYPU_INF;
        this.WARTOSC = WARTOSC;
        this.RODZAJ_INF = RODZAJ_INF;
        this.ID_TYPU_INF_POZ_PRZ = ID_TYPU_INF_POZ_PRZ;
    }

}
