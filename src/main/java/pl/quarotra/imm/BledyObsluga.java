/*
 * Creates IMMException objects. The StworzWyjatek overloads return a new one for the caller to
 * throw, and each PodniesWyjatek overload throws the matching StworzWyjatek result at once.
 */
package pl.quarotra.imm;

/** Builds (StworzWyjatek, for a throw at the caller) or raises (PodniesWyjatek) an IMMException. */
public class BledyObsluga {
    public static IMMException StworzWyjatek(String komunikat) { return new IMMException(komunikat); }
    public static IMMException StworzWyjatek(String komunikat, int kod) { return new IMMException(komunikat, kod); }
    public static IMMException StworzWyjatek(String komunikat, int kod, Throwable przyczyna) { return new IMMException(komunikat, kod, przyczyna); }

    /**
     * Kod is 0 here, because the one-argument constructor passes 0 and no cause.
     */
    public static void PodniesWyjatek(String komunikat) throws IMMException { throw StworzWyjatek(komunikat); }
    public static void PodniesWyjatek(String komunikat, int kod) throws IMMException { throw StworzWyjatek(komunikat, kod); }
}
