/*
 * Serializable settings for a basket: its type, its name and whether to generate a barcode. All
 * three are set in the constructor, but the fields stay public and can be changed.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;

import pl.quarotra.imm.model.baza_robocza.TypKoszyka;

public class KoszykParametry implements Serializable {
    public TypKoszyka typKoszyka;
    public String nazwa;
    public boolean generujKodKreskowy;

    public KoszykParametry(TypKoszyka typKoszyka, String nazwa, boolean generujKodKreskowy){
        this.typKoszyka = typKoszyka;
        this.nazwa = nazwa;
        this.generujKodKreskowy = generujKodKreskowy;
    }
}
