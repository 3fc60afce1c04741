/*
 * Position that copies a FullPosition and adds an index to it.
 */
package unnamed;

public final class IndexedPosition extends FullPosition
{
    public final int index;
    
    public IndexedPosition(final FullPosition fullPosition, final int index) {
        // Every field of the given FullPosition goes to the superclass constructor in declaration
        // order, except the last argument, which is null and not copied from the source.
        super(fullPosition.DKPOZ_ID, fullPosition.DK_ID, fullPosition.ALT_DOK_POZ, fullPosition.LP, fullPosition.ID_TOWARU, fullPosition.SYMBOL, fullPosition.NAZWA_TOWARU, fullPosition.SYMBOL_JED, fullPosition.ILOSC_DYSP, fullPosition.ILOSC, fullPosition.ILOSC_ZLICZONA, fullPosition.STAWKA_VAT, fullPosition.CENA, fullPosition.UPUST, fullPosition.CZY_ILOSC_ULAM, fullPosition.DATA_KONTROLI, fullPosition.DKPM_ID, fullPosition.MWS_ADRES, fullPosition.MWS_ILOSC, fullPosition.MWS_ILOSC_ZLICZONA, fullPosition.MWS_DATA_KONTROLI, fullPosition.KODY_KRESKOWE_LISTA, null);
        this.index = index;
    }
}
