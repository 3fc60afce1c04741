/*
 * Holds a warehouse id, symbol and name; toString joins symbol and name with a space, so "M1" and
 * "Main" give "M1 Main".
 */
package pl.quarotra.imm.model;

import java.io.Serializable;

public class MagazynProdukcja implements Serializable {
    public int IdMagazynu;
    public String Symbol;
    public String Nazwa;
    public MagazynProdukcja(int IdMagazynu, String Symbol, String Nazwa) {
        this.IdMagazynu = IdMagazynu;
        this.Symbol = Symbol;
        this.Nazwa = Nazwa;
    }
    public String toString()
    {
        return this.Symbol + " " + this.Nazwa;
    }
}
