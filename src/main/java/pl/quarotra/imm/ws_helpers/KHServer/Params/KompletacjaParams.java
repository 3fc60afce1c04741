/*
 * Turns a completion into web-service parameters. The fields are filled either directly or from a
 * Kompletacja record. StworzXML serialises them as a KOMPLETACJA XML document, which
 * onPropertyInfoExtList sends as dane_we along with an empty komunikat.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.util.Xml;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;

/**
 * Parametry wysłania kompletacji do IHUrt
 */
public class KompletacjaParams extends BaseWSParams {

    private String ID_MAGAZYNU_SKLADNIKOW;
    private String ID_MAGAZYNU_KOMPLETU;
    private String NR_DOK_ZEWN;
    private String ID_KOMPLETU;
    private BigDecimal ILOSC;
    private String ALT_DOK_MAG;
    private String OPERATOR_NAME;

    /**
     * Set only by the record-based constructor. It stays null otherwise, which disables the
     * already-sent check.
     */
    private Kompletacja _kompletacja;

    public KompletacjaParams(String ID_MAGAZYNU_SKLADNIKOW, String ID_MAGAZYNU_KOMPLETU, String NR_DOK_ZEWN, String ID_KOMPLETU, BigDecimal ILOSC, String ALT_DOK_MAG, String OPERATOR_NAME) {
        super();
        this.ID_MAGAZYNU_SKLADNIKOW = ID_MAGAZYNU_SKLADNIKOW;
        this.ID_MAGAZYNU_KOMPLETU = ID_MAGAZYNU_KOMPLETU;
        this.NR_DOK_ZEWN = NR_DOK_ZEWN;
        this.ID_KOMPLETU = ID_KOMPLETU;
        this.ILOSC = ILOSC;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.OPERATOR_NAME = OPERATOR_NAME;
    }

    public KompletacjaParams(
            Kompletacja kompletacja
    ) {
        // NR_DOKUMENTU becomes NR_DOK_ZEWN and ID_TOWARU becomes ID_KOMPLETU. OPERATOR_NAME is
        // ID_UZYTKOWNIKA.toString(), so a null user id throws NullPointerException during
        // construction.
        this(kompletacja.ID_MAGAZYNU_SKLADNIKOW, kompletacja.ID_MAGAZYNU_KOMPLETU, kompletacja.NR_DOKUMENTU,
                kompletacja.ID_TOWARU, kompletacja.ILOSC, kompletacja.ALT_DOK_MAG, kompletacja.ID_UZYTKOWNIKA.toString());
        _kompletacja = kompletacja;
    }

    private String StworzXML() throws Exception {
        // This is evaluated when the XML is built, so a record flagged as sent after construction
        // is rejected with code 100081.
        if (_kompletacja != null && _kompletacja.CZY_WYSLANO_DO_IHURT)
            throw BledyObsluga.StworzWyjatek("Kompletacja została już wysłana", 100081);
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startTag("", "KOMPLETACJA");
        xmlSerializer.attribute("", "ID_ZEWN", NR_DOK_ZEWN);
        xmlSerializer.attribute("", "ID_KOMPLETU", ID_KOMPLETU);
        xmlSerializer.attribute("", "ALT_DOK_MAG", ALT_DOK_MAG);
        // A null ILOSC throws NullPointerException. BigDecimal.toString may produce exponent form
        // such as 1E+3.
        xmlSerializer.attribute("", "ILOSC", ILOSC.toString());
        xmlSerializer.attribute("", "ID_MAGAZYNU_SKLADNIKOW", ID_MAGAZYNU_SKLADNIKOW);
        xmlSerializer.attribute("", "ID_MAGAZYNU_KOMPLETU", ID_MAGAZYNU_KOMPLETU);
        xmlSerializer.attribute("", "OPERATOR_NAME", OPERATOR_NAME);

        xmlSerializer.endTag("", "KOMPLETACJA");
        xmlSerializer.endDocument();
        // startDocument is never called, so the declaration and CRLF are prepended by hand before
        // the KOMPLETACJA root.
        String b = "<?xml version='1.0' ?>\r\n" + writer.toString();
        return b;
    }

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> desc_list) throws Exception {
        // dane_we is built first, so an exception from StworzXML leaves the list untouched and
        // komunikat is never added.
        desc_list.add(createPropertyInfoExt("dane_we", StworzXML()));
        desc_list.add(createPropertyInfoExt("komunikat", ""));
    }
}
