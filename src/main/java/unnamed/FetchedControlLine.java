/*
 * Wraps a fetched control-document position: the text fields go to the parent constructor, and the
 * four related lists are kept in this class's own fields.
 */
package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;

/** A position of a document fetched for control, with its locations, pick locations, barcodes and infos. */
public final class FetchedControlLine extends DokKontrolPobierzWSResultItem.POZ {
    public final ArrayList locations, pickLocations, barcodes, infoAttributes;

    public FetchedControlLine(String lp, String altDokPoz, String idTowaru, String symbol, String nazwaTowaru, String symbolJed,
                         String iloscDysp, String ilosc, String iloscZliczona, String stawkaVat, String cena, String upust,
                         String czyIloscUlam, String msAdres, String domMsAdres, String idInfDodatk, String nazwaInf,
                         String numerSerii, String dataWaz, ArrayList locations, ArrayList pickLocations, ArrayList barcodes,
                         ArrayList infoAttributes) {
        // The parent constructor receives three new empty lists, not the caller's lists.
        super(lp, altDokPoz, idTowaru, symbol, nazwaTowaru, symbolJed, iloscDysp, ilosc, iloscZliczona, stawkaVat, cena, upust,
                czyIloscUlam, msAdres, domMsAdres, idInfDodatk, nazwaInf, numerSerii, dataWaz, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>());
        // The lists are stored as given and not copied, so later changes the caller makes to them
        // show through these fields.
        this.locations = locations;
        this.pickLocations = pickLocations;
        this.barcodes = barcodes;
        this.infoAttributes = infoAttributes;
    }
}
