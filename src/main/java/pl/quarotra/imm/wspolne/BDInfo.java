/*
 * Holds the Name and Adress strings given to the constructor and exposes them read-only through
 * two getters.
 */
package pl.quarotra.imm.wspolne;

public class BDInfo {
    private String Name;
	private String Adress;

    public BDInfo(String name, String adress) {
        Name = name;
        Adress = adress;
    }

    public String getName() {
        return Name;
    }

    public String getAdress() {
        return Adress;
    }
}
