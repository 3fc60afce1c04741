/*
 * Turns a decompletion into a single web-service parameter. The fields are filled either directly
 * or from a Dekompletacja record. onPropertyInfoExtList serialises them as a DEKOMPLETACJA XML
 * document stored under dane_we. When the object is built from a record, the record is kept so
 * StworzXML can refuse a record already flagged as sent.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import android.util.Xml;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;

/**
 * Parametry wysłania dekompletacji do IHUrt
 */
public class DekompletacjaParams extends BaseWSParams {

    private String ID_MAGAZYNU;
    private String NR_DOK_ZEWN;
    private String ID_KOMPLETU;
    private BigDecimal ILOSC;
    private String ALT_DOK_MAG;
    private String OPERATOR_NAME;
    private List<AbstractMap.SimpleEntry<String, String>> INFORMACJE_POWIAZANE;

    /**
     * Set only by the record-based constructor. It stays null with the field-based one, which
     * therefore skips the already-sent check.
     */
    private Dekompletacja _dekompletacja;

    public DekompletacjaParams(String ID_MAGAZYNU, String NR_DOK_ZEWN, String ID_KOMPLETU, BigDecimal ILOSC, String ALT_DOK_MAG, String OPERATOR_NAME, List<AbstractMap.SimpleEntry<String, String>> INFORMACJE_POWIAZANE) {
        super();
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.NR_DOK_ZEWN = NR_DOK_ZEWN;
        this.ID_KOMPLETU = ID_KOMPLETU;
        this.ILOSC = ILOSC;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.OPERATOR_NAME = OPERATOR_NAME;
        this.INFORMACJE_POWIAZANE = INFORMACJE_POWIAZANE;
    }


    /**
     * Maps record fields to parameters: NR_DOKUMENTU becomes NR_DOK_ZEWN, ID_TOWARU becomes
     * ID_KOMPLETU, and KOD_KRESKOWY is passed as OPERATOR_NAME.
     */
    public DekompletacjaParams(Dekompletacja dekompletacja, List<AbstractMap.SimpleEntry<String, String>> informacje_powiazane) {
        this(dekompletacja.ID_MAGAZYNU, dekompletacja.NR_DOKUMENTU, dekompletacja.ID_TOWARU
                , dekompletacja.ILOSC, dekompletacja.ALT_DOK_MAG, dekompletacja.KOD_KRESKOWY, informacje_powiazane);
        _dekompletacja = dekompletacja;
    }


    private String StworzXML() throws Exception {
        // The check runs when the XML is built, not at construction, so a record flagged as sent
        // after this object was created is still rejected, with code 100080.
        if (_dekompletacja != null && _dekompletacja.CZY_WYSLANO_DO_IHURT) throw BledyObsluga.StworzWyjatek("Dekompletacja została już wysłana", 100080);
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startTag("", "DEKOMPLETACJA");
        xmlSerializer.attribute("", "ID_MAGAZYNU", ID_MAGAZYNU);
        xmlSerializer.attribute("", "ID_ZEWN", NR_DOK_ZEWN);
        xmlSerializer.attribute("", "ID_KOMPLETU", ID_KOMPLETU);
        xmlSerializer.attribute("", "ALT_DOK_MAG", ALT_DOK_MAG);
        // A null ILOSC throws NullPointerException here. BigDecimal.toString may use exponent
        // form, e.g. new BigDecimal("1E+3") gives 1E+3.
        xmlSerializer.attribute("", "ILOSC", ILOSC.toString());
        xmlSerializer.attribute("", "OPERATOR_NAME", OPERATOR_NAME);

        // A null list omits the INFORMACJE_POWIAZANE element entirely, while an empty list writes
        // it with no children.
        if (INFORMACJE_POWIAZANE != null) {
            xmlSerializer.startTag("", "INFORMACJE_POWIAZANE");
            for (AbstractMap.SimpleEntry<String, String> r : INFORMACJE_POWIAZANE
            ) {
                // Each pair is written as a Description element followed by a sibling Value, with
                // no wrapper per pair, so a reader matches them only by their order.
                xmlSerializer.startTag("", "Description").text(r.getKey()).endTag("", "Description");
                xmlSerializer.startTag("", "Value").text(r.getValue()).endTag("", "Value");
            }
            xmlSerializer.endTag("", "INFORMACJE_POWIAZANE");
        }

        xmlSerializer.endTag("", "DEKOMPLETACJA");
        xmlSerializer.endDocument();
        // The serializer emits no declaration because startDocument is never called, so one is
        // prepended followed by CRLF, putting the DEKOMPLETACJA root on the second line.
        String b = "<?xml version='1.0' ?>\r\n" + writer.toString();
        return b;
    }

    @Override
    protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> desc_list) throws Exception {
        // If StworzXML throws, for example the already-sent error, nothing is appended.
        desc_list.add(createPropertyInfoExt("dane_we", StworzXML()));
    }
}
