/*
 * Fills the English-named fields from the same constructor arguments the parent receives, so both
 * naming schemes read the same values. Many fields are aliases set in one chained assignment. Only
 * documentDate and the contractor names are transformed on the way in.
 */
package unnamed;

import java.util.ArrayList;

import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;

/**
 * A warehouse document from the server: a search result (dok(prz|wyd)kontrol/listadokszukaj) or a
 * document fetched for control with its positions (lines), infos and grouped documents.
 */
public final class WarehouseDocument extends DokKontrolPobierzWSResultItem {
    public String id, code, documentNumber, externalNumber, symbol, docType, operation, mwsOperationCode, documentDate, date,
            warehouseCode, divider, person, personCode, personName, contractor, contractorName, contractorNip, contractorPesel,
            subtitle, comment, description, docParent, parentCode;
    /**
     * gkDocuments is the one list behind positions and relatedDocuments, so anything added through
     * any of the three names shows in all of them. lines and extraInfo are separate lists.
     */
    public final ArrayList lines = new ArrayList(), extraInfo = new ArrayList(), gkDocuments = new ArrayList();
    /** The grouped documents (GK_DOK) that come with this one. */
    public final ArrayList positions = gkDocuments, relatedDocuments = gkDocuments;

    public WarehouseDocument(String altDokMag, String numer, String nrDokZewn, String symbol, String operacja, String czyPrzesuniecie,
                             String dataWystawienia, String data, String nrDok, String kodKreskowy, String odbiorca, String idMagazynu,
                             String idMagazynuDest, String kthNazwa, String kthSkrot, String komentarz, String zamowienie,
                             String adresDostawy) {
        super(altDokMag, numer, nrDokZewn, symbol, operacja, czyPrzesuniecie, dataWystawienia, data, nrDok, kodKreskowy, odbiorca,
                idMagazynu, idMagazynuDest, kthNazwa, kthSkrot, null, komentarz, zamowienie, adresDostawy);
        this.id = this.code = altDokMag;
        this.documentNumber = numer;
        this.externalNumber = nrDokZewn;
        this.symbol = this.docType = symbol;
        this.operation = this.mwsOperationCode = operacja;
        // documentDate is the issue date run through DateFormatter.formatShort, while date keeps
        // the raw data argument.
        this.documentDate = DateFormatter.formatShort(dataWystawienia);
        this.date = data;
        this.warehouseCode = this.divider = idMagazynu;
        this.person = odbiorca;
        this.personCode = kthSkrot;
        // All three names get the same nullToEmpty result of kthNazwa.
        this.contractor = this.contractorName = this.personName = DateFormatter.nullToEmpty(kthNazwa);
        this.subtitle = nrDokZewn;
        this.comment = this.description = komentarz;
        // NIP and PESEL are not among the arguments, so both start as empty strings.
        this.contractorNip = this.contractorPesel = "";
    }
}
