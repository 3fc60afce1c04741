package pl.quarotra.imm.model.baza_robocza;

import java.util.Date;

/**
 * Getters mirror the inventory sheet columns, and each note gives the column type. The interface
 * is package-private, so only this package can implement it.
 */
interface IArkuszSpisowy {
    /**
     * int (PK Autoincrement, NotNull)
     */
    int getARK_SPIS_ID();
    /**
     * Nvarchar(15)
     */
    String getNR_DOKUMENTU();
    /**
     * Nvarchar(50)
     */
    String getID_MAGAZYNU();
    /**
     * Nvarchar(50)
     */
    String getALT_DOK_MAG();
    /**
     * Integer
     */
    Integer getUZYTK_ID();
    /**
     * Nvarchar(50)
     */
    String getUZYTK_NAZWA();
    /**
     * DateTime (Notnull)
     */
    Date getARK_SPIS_DTU();
    /**
     * Nvarchar(50)
     */
    String getBLAD_WYSYLANIA();
    /**
     * Date
     */
    String getDATA_STANOW_MAGAZYNOWYCH();
    /**
     * int (Notnull, Default=0)
     */
    int getPROB_WYSLANIA();
    /**
     * int (Notnull, Default=0)
     */
    int getCZY_WYSLANO_DO_IHURT();
}
