/*
 * Bundles a warehouse document header (DokMag) with its positions, the contractor and the source
 * and destination warehouses. The first constructor takes every header field and forwards it to
 * DokMag. The second copies the header from an existing DokMag and delegates to the first. The
 * attached list and objects are stored by reference, not copied. Because the class is
 * Serializable, these objects must also be serializable for Java serialization of the whole
 * document to succeed.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DokMagFull extends DokMag implements Serializable {

    /**
     * The list exactly as handed to the constructor; it may be null.
     */
    public List<DokMagPoz> POZYCJE;
    public Kontrahent KONTRAHENT;
    public Magazyn MAGAZYN;
    /**
     * Destination warehouse, filled from the magazynDest argument.
     */
    public Magazyn MAGAZYN_DEST;



    // Pelny konstruktor

    public DokMagFull(Integer DM_ID, Date DM_DTU, boolean DM_CZY_KONTROLA, Date DM_KONTROLA_DT_POB,
                      String DM_KONTROLA_STATUS, String DM_STATUS, String SYMBOL_KWITU,
                      String OPERACJA, boolean CZY_PRZESUNIECIE, String ODBIORCA_DOKUMENTU,
                      int NR_DOK, int ROK, String ALT_DOK_MAG, String NUMER_DOK_MAG,
                      Date DATA_WYSTAWIENIA, String ID_MAGAZYNU, String ID_MAGAZYNU_DEST,
                      String ID_KONTRAHENTA, String SYMBOL, String NAZWA_PELNA,
                      String SYMBOL_TRANSP, String ID_STATUSU_LOG, String BRUTTO_NETTO,
                      boolean CZY_WYSLANO_DO_IHURT, int PROB_WYSLANIA, String BLAD_WYSYLANIA,
                      List<DokMagPoz> POZYCJE, Kontrahent kontrahent,
                      Magazyn magazyn, Magazyn magazynDest){

        // The arguments must follow the parameter order of the DokMag constructor one by one,
        // because many of them share the type String or boolean.
        super(DM_ID, DM_DTU, DM_CZY_KONTROLA, DM_KONTROLA_DT_POB, DM_KONTROLA_STATUS, DM_STATUS, SYMBOL_KWITU,  OPERACJA,
                CZY_PRZESUNIECIE,  ODBIORCA_DOKUMENTU,  NR_DOK,  ROK,  ALT_DOK_MAG,  NUMER_DOK_MAG,  DATA_WYSTAWIENIA,  ID_MAGAZYNU,  ID_MAGAZYNU_DEST,
                ID_KONTRAHENTA,  SYMBOL,  NAZWA_PELNA,  SYMBOL_TRANSP,  ID_STATUSU_LOG, BRUTTO_NETTO, CZY_WYSLANO_DO_IHURT, PROB_WYSLANIA, BLAD_WYSYLANIA);
        this.POZYCJE = POZYCJE;
        this.KONTRAHENT = kontrahent;
        this.MAGAZYN = magazyn;
        this.MAGAZYN_DEST = magazynDest;

    }

    /**
     * dokMag must be non-null, since its fields are read directly. Only its header fields are
     * copied; the positions and related objects come from the other arguments.
     */
    public DokMagFull(DokMag dokMag, List<DokMagPoz> pozycja, Kontrahent kontrahent, Magazyn magazyn, Magazyn magazynDest) {
        this(dokMag.DM_ID, dokMag.DM_DTU, dokMag.DM_CZY_KONTROLA, dokMag.DM_KONTROLA_DT_POB,
                dokMag.DM_KONTROLA_STATUS, dokMag.DM_STATUS, dokMag.SYMBOL_KWITU,
                dokMag.OPERACJA, dokMag.CZY_PRZESUNIECIE, dokMag.ODBIORCA_DOKUMENTU, dokMag.NR_DOK,
                dokMag.ROK, dokMag.ALT_DOK_MAG, dokMag.NUMER_DOK_MAG, dokMag.DATA_WYSTAWIENIA,
                dokMag.ID_MAGAZYNU, dokMag.ID_MAGAZYNU_DEST, dokMag.ID_KONTRAHENTA,
                dokMag.SYMBOL, dokMag.NAZWA_PELNA, dokMag.SYMBOL_TRANSP,
                dokMag.ID_STATUSU_LOG, dokMag.BRUTTO_NETTO, dokMag.CZY_WYSLANO_DO_IHURT,
                dokMag.PROB_WYSLANIA, dokMag.BLAD_WYSYLANIA, pozycja, kontrahent,
                magazyn, magazynDest);
    }

}
