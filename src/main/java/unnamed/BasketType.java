/*
 * Adapts TypKoszyka to the program's field names, passing null as the parent's last argument and
 * keeping copies of the values in final fields.
 */
package unnamed;

import pl.quarotra.imm.model.baza_robocza.TypKoszyka;

/** A basket type (TYPY_KOSZYKOW): TypKoszyka under the program's names. */
public class BasketType extends TypKoszyka {
    public final int id;
    public final String typeId, type, name, namePattern;
    public final boolean allowUnknownGoods, allowUnknownProducts;

    public BasketType(int id, String typeId, String name, String description, String namePattern, boolean allowUnknownGoods) {
        super(id, typeId, name, description, namePattern, null);
        this.id = id;
        // typeId and type always hold the same value, as do the two allow flags.
        this.typeId = this.type = typeId;
        this.name = name;
        this.namePattern = namePattern;
        this.allowUnknownGoods = this.allowUnknownProducts = allowUnknownGoods;
    }

    /**
     * Lists and spinners that display items with toString show the type's name.
     */
    @Override
    public String toString() { return name; }
}
