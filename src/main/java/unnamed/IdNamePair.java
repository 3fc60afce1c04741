/*
 * Pairs a number with a name. Equality ignores the case of the name, and toString returns the name
 * alone.
 */
package unnamed;

import java.util.Objects;

public final class IdNamePair {

    public final Integer number;
    public final String name;

    public IdNamePair(Integer number, String name) {
        this.number = number;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Example: (1,"Box") equals (1,"BOX"). Numbers compare with Objects.equals, so two null
        // numbers match. The other pair's name must be non-null.
        IdNamePair other;
        if (obj instanceof IdNamePair &&
                (other = (IdNamePair) obj).name.equalsIgnoreCase(name) &&
                Objects.equals(other.number, number)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
