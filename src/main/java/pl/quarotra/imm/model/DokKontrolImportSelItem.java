/*
 * Holds one document row offered for import, along with a selection flag. getHeader chooses which
 * number to use as the row's title from a two-letter code and falls back to NR_DOK. getBody builds
 * a multi-line Polish description from the remaining fields.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import java.util.Locale;

import pl.quarotra.imm.Tools;

public class DokKontrolImportSelItem {
    public String ALT_DOK_MAG;
    public String NUMER;
    public String NUMER_ZEWN;
    public String NR_DOK;
    public String DATA_WYSTAWIENIA;
    public String KTH_SKROT;
    public String KOD_KRESKOWY;
    public String ZAMOWIENIE;
    public boolean SEL;

    public DokKontrolImportSelItem(String ALT_DOK_MAG, String NUMER, String NUMER_ZEWN, String NR_DOK, String DATA_WYSTAWIENIA, String KTH_SKROT, String KOD_KRESKOWY, String ZAMOWIENIE, boolean SEL)
    {
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NUMER = NUMER;
        this.NUMER_ZEWN = NUMER_ZEWN;
        this.NR_DOK = NR_DOK;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.KTH_SKROT = KTH_SKROT;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.ZAMOWIENIE = ZAMOWIENIE;
        this.SEL = SEL;
    }

    public boolean getSel(){
        return this.SEL;
    }
    public void setSel(boolean sel){
        this.SEL = sel;
    }

    /**
     * Compares the code case-insensitively: ZR → NUMER_ZEWN, NR → NR_DOK, ZA → ZAMOWIENIE. The
     * argument must not be null, since equalsIgnoreCase is called on it.
     */
    public String getHeader(String dokKontrolImportSelHeader){
        String header = "";

        if(dokKontrolImportSelHeader.equalsIgnoreCase("ZR")) {
            header = this.NUMER_ZEWN;
        }
        if(dokKontrolImportSelHeader.equalsIgnoreCase("NR")) {
            header = this.NR_DOK;
        }
        if(dokKontrolImportSelHeader.equalsIgnoreCase("ZA")) {
            header = this.ZAMOWIENIE;
        }

        // Both an unknown code and an empty chosen field end here. For example, "za" with an empty
        // ZAMOWIENIE returns NR_DOK.
        if(TextUtils.isEmpty(header)) {
            header = this.NR_DOK;
        }

        return header;
    }

    public String getBody(){
        // The source document, date and recipient lines are always present.
        String s = String.format(Locale.getDefault(),"Dok. źródł.: %s\nData: %s\nOdbiorca: %s", Tools.getString(this.NUMER), Tools.getString(this.DATA_WYSTAWIENIA), Tools.getString(this.KTH_SKROT));

        // The barcode and order lines are appended only when their values are non-empty, so the
        // body has three to five lines.
        if(!TextUtils.isEmpty(this.KOD_KRESKOWY))
            s+= String.format(Locale.getDefault(),"\nKod kreskowy: %s", Tools.getString(this.KOD_KRESKOWY));
        if(!TextUtils.isEmpty(this.ZAMOWIENIE))
            s+= String.format(Locale.getDefault(),"\nZamówienie: %s", Tools.getString(this.ZAMOWIENIE));

        return s;
    }
}
