/*
 * Holds one stock position of an issue document and converts it into ContentValues keyed by column
 * name. Every field except iloscPoKontroli is final, and ItemMarkConsumer copies that one between
 * records.
 */
package unnamed;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;

public final class StockPositionRecord implements Serializable {
    public final long id;
    public final long zooPozId;
    public final int lp;
    public final String altDokPoz;
    public final String numerSerii;
    public final String idMscSklad;
    public final String adresMws;
    public final BigDecimal mwsIlosc;
    public final BigDecimal iloscDoWydania;
    /**
     * The only mutable field; a null value is written as an empty string rather than as zero.
     */
    public BigDecimal iloscPoKontroli;

    public StockPositionRecord(long id, long zooPozId, int lp, String altDokPoz, String numerSerii, String idMscSklad, String adresMws, BigDecimal mwsIlosc, BigDecimal iloscDoWydania, BigDecimal iloscPoKontroli) {
        this.id = id;
        this.zooPozId = zooPozId;
        this.lp = lp;
        this.altDokPoz = altDokPoz;
        this.numerSerii = numerSerii;
        this.idMscSklad = idMscSklad;
        this.adresMws = adresMws;
        this.mwsIlosc = mwsIlosc;
        this.iloscDoWydania = iloscDoWydania;
        this.iloscPoKontroli = iloscPoKontroli;
    }

    public final ContentValues toContentValues() {
        // id is not among the values written.
        ContentValues contentValues = new ContentValues();
        contentValues.put("ZOO_POZ_ID", Long.valueOf(this.zooPozId));
        contentValues.put("LP", Integer.valueOf(this.lp));
        contentValues.put("ALT_DOK_POZ", this.altDokPoz);
        contentValues.put("NUMER_SERII", this.numerSerii);
        contentValues.put("ID_MSC_SKLAD", this.idMscSklad);
        contentValues.put("ADRES_MWS", this.adresMws);
        // A null quantity becomes zero before conversion, and BigDecimal.doubleValue may lose
        // digits beyond double precision.
        BigDecimal mwsQuantity = this.mwsIlosc;
        if (mwsQuantity == null) {
            mwsQuantity = BigDecimal.ZERO;
        }
        contentValues.put("MWS_ILOSC", Double.valueOf(mwsQuantity.doubleValue()));
        BigDecimal quantityToIssue = this.iloscDoWydania;
        if (quantityToIssue == null) {
            quantityToIssue = BigDecimal.ZERO;
        }
        contentValues.put("ILOSC_DO_WYDANIA", Double.valueOf(quantityToIssue.doubleValue()));
        BigDecimal checkedQuantity = this.iloscPoKontroli;
        if (checkedQuantity != null) {
            contentValues.put("ILOSC_PO_KONTROLI", Double.valueOf(checkedQuantity.doubleValue()));
        } else {
            // Unlike the two columns above, a missing checked quantity is stored as an empty
            // string, so it stays distinct from a stored 0.
            contentValues.put("ILOSC_PO_KONTROLI", "");
        }
        return contentValues;
    }
}
