/*
 * Holds one batch of a shift position with its quantity total and info entries. The position's
 * getPartia picks a batch by scanning Infos, which only the four-argument constructor creates.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrzesuniecieMWSPartia implements Serializable {
    public String ALT_DOK_POZ;
    public String DATA;
    public String MS_PARTIA_ILOSC_SUMA;
    public String NUMER;

    public List<PrzesuniecieMWSPartiaInfo> Infos;

    public PrzesuniecieMWSPartia() {
    }

    public PrzesuniecieMWSPartia(String ALT_DOK_POZ, String DATA, String MS_PARTIA_ILOSC_SUMA, String NUMER) {
        this.ALT_DOK_POZ = ALT_DOK_POZ;
        this.DATA = DATA;
        this.MS_PARTIA_ILOSC_SUMA = MS_PARTIA_ILOSC_SUMA;
        this.NUMER = NUMER;
        this.Infos = new ArrayList<>();
    }

}
