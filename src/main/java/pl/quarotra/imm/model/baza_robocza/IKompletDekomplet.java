/*
 * Read-only accessors shared by implementers: an id, a date, a document identifier and number, and
 * the two checks CzyKompletacja and CzyDekompletacja.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.util.Date;

public interface IKompletDekomplet {

    int getKOMPL_DEKOMPL_ID ();
    Date getKOMPL_DEKOMPL_DTU();
    String getALT_DOK_MAG();
    String getNR_DOKUMENTU();

    boolean CzyKompletacja ();
    boolean CzyDekompletacja();


}
