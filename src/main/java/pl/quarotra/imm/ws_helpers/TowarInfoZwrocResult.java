/*
 * Holds the answer to a product lookup: one detailed TowarInfo record plus a list of short
 * TowarInfoProste rows, with nested value types for price lists, sales totals, extra barcodes,
 * price schedules, storage places, goods in transit and the last issue. TowarInfo extends
 * ArrayObject and marks each of its fields with Data4User, giving an LP position, a Nazwa label,
 * and in some cases a MiejscPoPrzecinku digit count or Wyswietlac = false. Setting the price-list
 * flag on TowarInfo also fills the inherited NazwaDlaUzytkownika_Argumenty array with one word.
 * CenyTowaru and MiejsceSkladowaniaIloscLista print themselves one entry per line, and CenyTowaru
 * adds a case-insensitive lookup by price-list name.
 */
package pl.quarotra.imm.ws_helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ArrayObject;

/**
 * Pairs a single TowarInfo with a row list and exposes list-style methods that each forward
 * straight to that list, so callers can treat the result like the list itself.
 */
public class TowarInfoZwrocResult {
    private TowarInfo towarInfo;
    /**
     * Kept as the exact reference passed to the constructor, not a copy, so changes made through
     * this object show up in the caller's list and the other way round. A null list makes every
     * delegating method below throw NullPointerException, and an unmodifiable list makes the
     * adding, removing and setting ones throw UnsupportedOperationException.
     */
    private List<TowarInfoProste> towarInfoProsteList;
    public TowarInfoZwrocResult(TowarInfo towarInfo, List<TowarInfoProste> towarInfoProsteList){
        this.towarInfo=towarInfo;
        this.towarInfoProsteList=towarInfoProsteList;
    }

    public TowarInfo getTowarInfo(){return towarInfo;}
    /**
     * Returns the live list, so edits made through it also change what get, size and the other
     * delegates see.
     */
    public List<TowarInfoProste> getTowLista(){ return towarInfoProsteList;}

    /**
     * Inserts at index and shifts later rows right; index must lie in 0..size() inclusive, or the
     * list throws IndexOutOfBoundsException.
     */
    public void add(int index, TowarInfoProste towarInfoProste){towarInfoProsteList.add(index, towarInfoProste);}
    public boolean add(TowarInfoProste towarInfoProste){return towarInfoProsteList.add(towarInfoProste);}
    public boolean addAll(int index, Collection<? extends TowarInfoProste> collection){return towarInfoProsteList.addAll(index, collection);}
    public boolean addAll(Collection<? extends TowarInfoProste> collection){return towarInfoProsteList.addAll(collection);}
    public void clear(){towarInfoProsteList.clear();}
    public TowarInfoProste get(int index){return towarInfoProsteList.get(index);}
    public boolean removeAll(Collection<?> collection){return towarInfoProsteList.removeAll(collection);}
    public boolean retainAll(Collection<?> collection){return towarInfoProsteList.retainAll(collection);}
    public TowarInfoProste set(int index, TowarInfoProste towarInfoProste){return towarInfoProsteList.set(index, towarInfoProste);}
    public int size(){return towarInfoProsteList.size();}
    public Object[] toArray(){return towarInfoProsteList.toArray();}
    /**
     * Follows the List contract: contents is filled and returned when it is large enough,
     * otherwise a new array of the same component type is allocated.
     */
    public <T> T[] toArray(T[] contents){return towarInfoProsteList.toArray(contents);}

    /**
     * One price-list entry for a product: the list's name, net and gross price, margin and three
     * yes/no flags, all boxed so any of them may be null.
     */
    public static class CenaTowaru{
        public String NAZWA_CENNIKA;
        public Boolean CZY_DLA_WSZYSTKICH_TOWAROW;
        public String CENNIK_BRUTTO_NETTO;
        public Double CENA_NETTO;
        public Double CENA_BRUTTO;
        public Double MARZA;
        public Boolean CZY_CENNIK_ODDZIALOWY;
        public Boolean CZY_CENNIK_PODSTAWOWY;

        public CenaTowaru(String NAZWA_CENNIKA, Boolean CZY_DLA_WSZYSTKICH_TOWAROW, String CENNIK_BRUTTO_NETTO, Double CENA_NETTO, Double CENA_BRUTTO, Double MARZA, Boolean CZY_CENNIK_ODDZIALOWY, Boolean CZY_CENNIK_PODSTAWOWY){
            this.NAZWA_CENNIKA=NAZWA_CENNIKA;
            this.CZY_DLA_WSZYSTKICH_TOWAROW=CZY_DLA_WSZYSTKICH_TOWAROW;
            this.CENNIK_BRUTTO_NETTO=CENNIK_BRUTTO_NETTO;
            this.CENA_NETTO=CENA_NETTO;
            this.CENA_BRUTTO=CENA_BRUTTO;
            this.MARZA=MARZA;
            this.CZY_CENNIK_ODDZIALOWY=CZY_CENNIK_ODDZIALOWY;
            this.CZY_CENNIK_PODSTAWOWY=CZY_CENNIK_PODSTAWOWY;
        }

        @Override
        public String toString() {
            // Only the name and the gross and net prices are shown, each price rounded to two
            // decimals with the default locale's separator; for example CENA_BRUTTO 12.3 and
            // CENA_NETTO 10 give Cena brutto: 12.30 Cena netto: 10.00 in an English locale, and a
            // null price prints as null instead of failing.
            return String.format("Cennik: %1$s Cena brutto: %2$.2f Cena netto: %3$.2f",NAZWA_CENNIKA,CENA_BRUTTO,CENA_NETTO);
        }
    }

    /**
     * Short product row used in the result list: identifier, symbol, name and unit symbol, with a
     * no-argument constructor so the fields can be filled one by one.
     */
    public static class TowarInfoProste {
        public String ID_TOWARU;
        public String SYMBOL_TOWARU;
        public String NAZWA_TOWARU;
        public String SYMBOL_JEDNOSTKI_EWIDENCYJNEJ;
        public TowarInfoProste(){}
        public TowarInfoProste(String ID_TOWARU, String SYMBOL_TOWARU, String NAZWA_TOWARU, String SYMBOL_JEDNOSTKI_EWIDENCYJNEJ){
            this.ID_TOWARU=ID_TOWARU;
            this.SYMBOL_TOWARU=SYMBOL_TOWARU;
            this.NAZWA_TOWARU=NAZWA_TOWARU;
            this.SYMBOL_JEDNOSTKI_EWIDENCYJNEJ=SYMBOL_JEDNOSTKI_EWIDENCYJNEJ;
        }
    }

    /**
     * Detailed product record. LP gives each field's position and Nazwa its label; six fields are
     * marked Wyswietlac = false, and five Double fields set MiejscPoPrzecinku to 2 or 4.
     */
    public static class TowarInfo extends ArrayObject
    {
        @Data4User(LP=1,Nazwa="Symbol towaru")
        private String SYMBOL_TOWARU;
        @Data4User(LP=2,Nazwa="Nazwa towaru")
        private String NAZWA_TOWARU;
        @Data4User(LP=3,Nazwa="Jednostka ew.")
        private String SYMBOL_JEDNOSTKI_EWIDENCYJNEJ;
        @Data4User(LP=4,Nazwa="Stan magazynowy")
        private Double AKT_STAN_MAG;

        @Data4User(LP=4,Nazwa="Ilość zarezerwowana")
        private Double ILOSC_ZAREZ;

        @Data4User(LP=5,Nazwa="Magazyn")
        private String ID_MAGAZYNU;

        @Data4User(LP=6,Nazwa="Stan mag. u dostawcy")
        private Double STAN_MAG_ZEWN;

        @Data4User(LP=7,Nazwa="Symbol jednostki SI")
        private String SYMBOL_JEDNOSTKI_SI;

        /**
         * This label and the one on CENA are the only Nazwa values here with a %s slot, one each;
         * setCENNIK_BRUTTO_NETTO prepares a one-word argument array of matching size.
         */
        @Data4User(LP=8,MiejscPoPrzecinku=2,Nazwa="Cena %s za jed. SI.")//Cena Towar za jednostke SI
        private Double CENA_ZA_JEDNOSTKE_SI;

        @Data4User(LP=9,Nazwa="Stawka VAT")
        private String STAWKA_VAT_SPRZEDAZY;

        @Data4User(LP=10,Nazwa="Kod kreskowy")
        private String KOD_KRESKOWY;

        @Data4User(LP=11,MiejscPoPrzecinku=2,Nazwa="Cena %s")
        private Double CENA;

        @Data4User(LP=12,MiejscPoPrzecinku=2,Nazwa="Cena poprzednia")
        private Double CENA_POPRZEDNIA;

        @Data4User(LP=13,Nazwa="Waga")
        private Double WAGA;

        @Data4User(LP=14,Nazwa="Status towaru")
        private String STATUS_TOWARU;

        @Data4User(LP=15,Nazwa="Data utworzenia")
        private Date DATA_UTWORZENIA;

        @Data4User(LP=16,Nazwa="Data modyfikacji")
        private Date DATA_MODYFIKACJI;

        @Data4User(LP=17,Nazwa="Nazwa fiskalna")
        private String NAZWA_FISKALANA;

        @Data4User(LP=18,Nazwa="Ostatnie wydanie")
        private OstatnieWydanie OW;

        @Data4User(LP=19,Nazwa="Analiza sprzedaży")
        private AnalizaSprzedazy AS;

        @Data4User(LP=20,Nazwa="Domyslne miejsce składowania")
        private String DOM_MS_ADRES;

        @Data4User(LP=21,Nazwa="Miejsca składowania")
        private String MiejscaSkladowaniaIlosci;

        /**
         * CENA_ZAKUPU, MARZA and CenyTowaru are public and also have getters and setters, so they
         * can be changed without passing through the setters.
         */
        @Data4User(LP=22,MiejscPoPrzecinku=4,Nazwa="Cena zakupu")
        public Double CENA_ZAKUPU;

        @Data4User(LP=23,MiejscPoPrzecinku=2,Nazwa="Marża")
        public Double MARZA;

        /**
         * The field has the same name as its type; in setCenyTowaru the bare name on the left of
         * the assignment resolves to this field, not to the class.
         */
        @Data4User(LP=24,Nazwa="Ceny")
        public CenyTowaru CenyTowaru;

        /**
         * Stored but marked Wyswietlac = false; setting it through setCENNIK_BRUTTO_NETTO is also
         * what picks the brutto or netto word.
         */
        @Data4User(Wyswietlac = false)
        private String CENNIK_BRUTTO_NETTO;

        @Data4User(Wyswietlac = false)
        private String ID_TOWARU;

        @Data4User(Wyswietlac = false)
        private String KOD_KRESKOWY_TYP;

        /**
         * These arrays are stored exactly as they are passed in and may be null, so callers should
         * check them before iterating.
         */
        @Data4User(Wyswietlac = false)
        private DodatkowyKodyKreskowe[] DodatkoweKodyKreskowe;
        @Data4User(Wyswietlac = false)
        private HarmonogramZmianyCeny[] HarmonogramyZmianyCen;

        @Data4User(Wyswietlac = false)
        private TowarWDrodze[] TowaryWDrodze;

        public String getID_TOWARU() {
            return ID_TOWARU;
        }

        public void setID_TOWARU(String ID_TOWARU) {
            this.ID_TOWARU = ID_TOWARU;
        }

        public String getSYMBOL_TOWARU() {
            return SYMBOL_TOWARU;
        }

        public void setSYMBOL_TOWARU(String SYMBOL_TOWARU) {
            this.SYMBOL_TOWARU = SYMBOL_TOWARU;
        }

        public String getNAZWA_TOWARU() {
            return NAZWA_TOWARU;
        }

        public void setNAZWA_TOWARU(String NAZWA_TOWARU) {
            this.NAZWA_TOWARU = NAZWA_TOWARU;
        }

        public String getNAZWA_FISKALANA() {
            return NAZWA_FISKALANA;
        }

        public void setNAZWA_FISKALANA(String NAZWA_FISKALANA) {
            this.NAZWA_FISKALANA = NAZWA_FISKALANA;
        }

        public String getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ() {
            return SYMBOL_JEDNOSTKI_EWIDENCYJNEJ;
        }

        public void setSYMBOL_JEDNOSTKI_EWIDENCYJNEJ(String SYMBOL_JEDNOSTKI_EWIDENCYJNEJ) {
            this.SYMBOL_JEDNOSTKI_EWIDENCYJNEJ = SYMBOL_JEDNOSTKI_EWIDENCYJNEJ;
        }

        public String getSTAWKA_VAT_SPRZEDAZY() {
            return STAWKA_VAT_SPRZEDAZY;
        }

        public void setSTAWKA_VAT_SPRZEDAZY(String STAWKA_VAT_SPRZEDAZY) {
            this.STAWKA_VAT_SPRZEDAZY = STAWKA_VAT_SPRZEDAZY;
        }

        public Date getDATA_UTWORZENIA() {
            return DATA_UTWORZENIA;
        }

        public void setDATA_UTWORZENIA(Date DATA_UTWORZENIA) {
            this.DATA_UTWORZENIA = DATA_UTWORZENIA;
        }

        public Date getDATA_MODYFIKACJI() {
            return DATA_MODYFIKACJI;
        }

        public void setDATA_MODYFIKACJI(Date DATA_MODYFIKACJI) {
            this.DATA_MODYFIKACJI = DATA_MODYFIKACJI;
        }

        public Double getWAGA() {
            return WAGA;
        }

        public void setWAGA(Double WAGA) {
            this.WAGA = WAGA;
        }

        public String getSTATUS_TOWARU() {
            return STATUS_TOWARU;
        }

        public void setSTATUS_TOWARU(String STATUS_TOWARU) {
            this.STATUS_TOWARU = STATUS_TOWARU;
        }

        public String getSYMBOL_JEDNOSTKI_SI() {
            return SYMBOL_JEDNOSTKI_SI;
        }

        public void setSYMBOL_JEDNOSTKI_SI(String SYMBOL_JEDNOSTKI_SI) {
            this.SYMBOL_JEDNOSTKI_SI = SYMBOL_JEDNOSTKI_SI;
        }

        public Double getCENA_ZA_JEDNOSTKE_SI() {
            return CENA_ZA_JEDNOSTKE_SI;
        }

        public void setCENA_ZA_JEDNOSTKE_SI(Double CENA_ZA_JEDNOSTKE_SI) {
            this.CENA_ZA_JEDNOSTKE_SI = CENA_ZA_JEDNOSTKE_SI;
        }

        public Double getCENA_POPRZEDNIA() {
            return CENA_POPRZEDNIA;
        }

        public void setCENA_POPRZEDNIA(Double CENA_POPRZEDNIA) {
            this.CENA_POPRZEDNIA = CENA_POPRZEDNIA;
        }

        public Double getAKT_STAN_MAG() {
            return AKT_STAN_MAG;
        }

        /**
         * The assignment reaches the field even without this., because the parameter name differs
         * from the field name in case; the other setters written this way rely on the same thing.
         */
        public void setAKT_STAN_MAG(Double aKT_STAN_MAG) {
            AKT_STAN_MAG = aKT_STAN_MAG;
        }

        public Double getILOSC_ZAREZ() {
            return ILOSC_ZAREZ;
        }

        public void setILOSC_ZAREZ(Double iLOSC_ZAREZ) {
            ILOSC_ZAREZ = iLOSC_ZAREZ;
        }

        public String getID_MAGAZYNU() {
            return ID_MAGAZYNU;
        }

        public void setID_MAGAZYNU(String iD_MAGAZYNU) {
            ID_MAGAZYNU = iD_MAGAZYNU;
        }

        public Double getSTAN_MAG_ZEWN() {
            return STAN_MAG_ZEWN;
        }

        public void setSTAN_MAG_ZEWN(Double STAN_MAG_ZEWN) {
            this.STAN_MAG_ZEWN = STAN_MAG_ZEWN;
        }

        public String getKOD_KRESKOWY() {
            return KOD_KRESKOWY;
        }

        public void setKOD_KRESKOWY(String KOD_KRESKOWY) {
            this.KOD_KRESKOWY = KOD_KRESKOWY;
        }

        public String getKOD_KRESKOWY_TYP() {
            return KOD_KRESKOWY_TYP;
        }

        public void setKOD_KRESKOWY_TYP(String KOD_KRESKOWY_TYP) {
            this.KOD_KRESKOWY_TYP = KOD_KRESKOWY_TYP;
        }

        public DodatkowyKodyKreskowe[] getDodatkoweKodyKreskowe() {
            return DodatkoweKodyKreskowe;
        }

        public void setDodatkoweKodyKreskowe(DodatkowyKodyKreskowe[] dodatkoweKodyKreskowe) {
            DodatkoweKodyKreskowe = dodatkoweKodyKreskowe;
        }

        public HarmonogramZmianyCeny[] getHarmonogramyZmianyCen() {
            return HarmonogramyZmianyCen;
        }

        public void setHarmonogramyZmianyCen(HarmonogramZmianyCeny[] harmonogramyZmianyCen) {
            HarmonogramyZmianyCen = harmonogramyZmianyCen;
        }

        public OstatnieWydanie getOW() {
            return OW;
        }

        public void setOW(OstatnieWydanie OW) {
            this.OW = OW;
        }

        public TowarWDrodze[] getTowaryWDrodze() {
            return TowaryWDrodze;
        }

        public void setTowaryWDrodze(TowarWDrodze[] towaryWDrodze) {
            TowaryWDrodze = towaryWDrodze;
        }

        public AnalizaSprzedazy getAS() {
            return AS;
        }

        public void setAS(AnalizaSprzedazy AS) {
            this.AS = AS;
        }

        public String getDOM_MS_ADRES() {
            return DOM_MS_ADRES;
        }

        public void setDOM_MS_ADRES(String DOM_MS_ADRES) {
            this.DOM_MS_ADRES = DOM_MS_ADRES;
        }

        public String getMiejscaSkladowaniaIlosci() {
            return MiejscaSkladowaniaIlosci;
        }

        public void setMiejscaSkladowaniaIlosci(String miejscaSkladowaniaIlosci) {
            MiejscaSkladowaniaIlosci = miejscaSkladowaniaIlosci;
        }

        public String getCENNIK_BRUTTO_NETTO() {
            return CENNIK_BRUTTO_NETTO;
        }

        /**
         * Sets the price-list kind and, for any non-null value, replaces the inherited
         * NazwaDlaUzytkownika_Argumenty with a new one-element array.
         */
        public void setCENNIK_BRUTTO_NETTO(String CENNIK_BRUTTO_NETTO) {
            if(CENNIK_BRUTTO_NETTO!=null)
                NazwaDlaUzytkownika_Argumenty=new Object[]{(CENNIK_BRUTTO_NETTO.equalsIgnoreCase("T")?"brutto":"netto")};
            this.CENNIK_BRUTTO_NETTO = CENNIK_BRUTTO_NETTO;
        }

        public Double getCENA() {
            return CENA;
        }

        public void setCENA(Double CENA) {
            this.CENA = CENA;
        }

        public Double getCENA_ZAKUPU() {
            return CENA_ZAKUPU;
        }

        public void setCENA_ZAKUPU(Double CENA_ZAKUPU) {
            this.CENA_ZAKUPU = CENA_ZAKUPU;
        }

        public Double getMARZA() {
            return MARZA;
        }

        public void setMARZA(Double MARZA) {
            this.MARZA = MARZA;
        }

        public CenyTowaru getCenyTowaru() {
            return CenyTowaru;
        }

        public void setCenyTowaru(CenyTowaru cenyTowaru) {
            CenyTowaru = cenyTowaru;
        }
    }

    /**
     * List of price-list entries for one product, with a multi-line text form and a lookup by
     * price-list name.
     */
    public static class CenyTowaru extends ArrayList<CenaTowaru>{

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            int i=0;
            for(CenaTowaru cenaTowaru : this) {
                // The counter is incremented before the comparison, so a CRLF follows every entry
                // except the last: three entries A, B, C give A CRLF B CRLF C.
                buffer.append(cenaTowaru.toString() + ((++i) < size() ? "\r\n" : ""));
            }
            // trim also strips whitespace at the outer edges of the first and last entries; an
            // empty list gives an empty string.
            return buffer.toString().trim();
        }

        /**
         * Returns the entry whose name matches without regard to case, or null when none does, so
         * callers must check for null.
         */
        public CenaTowaru CenaCennikaZwroc(String NAZWA_CENNIKA){
            int index =IndeksCennikaCennikCzyIstnieje(NAZWA_CENNIKA);
            if(index<0)
                return null;
            return this.get(index);
        }

        /**
         * Walks the entries in order and returns the position of the first one whose NAZWA_CENNIKA
         * equals the argument ignoring case, or -1 when there is none.
         */
        public int IndeksCennikaCennikCzyIstnieje(String NAZWA_CENNIKA){
            // An empty list returns -1 at once, the same answer the loop would reach.
            if(this.isEmpty())
                return -1;
            // The index comes from indexOf on the matching object; since CenaTowaru keeps Object's
            // identity equals, this is the position of that same object's first occurrence.
            for(CenaTowaru cenaTowaru: this){
                // Both names must be non-null: a null NAZWA_CENNIKA on an entry, or a null
                // argument, makes compareToIgnoreCase throw NullPointerException.
                if(cenaTowaru.NAZWA_CENNIKA.compareToIgnoreCase(NAZWA_CENNIKA)==0)
                    return this.indexOf(cenaTowaru);
            }
            return -1;
        }
    }

    /**
     * List of storage places with their quantities, printed as text one place per line.
     */
    public static class MiejsceSkladowaniaIloscLista extends ArrayList<MiejsceSkladowaniaIlosc>{

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            int i=0;
            for(MiejsceSkladowaniaIlosc miejsceSkladowaniaIlosc : this) {
                // Same joining rule as CenyTowaru.toString: a CRLF after each entry but the last,
                // then trim on the whole text.
                buffer.append(miejsceSkladowaniaIlosc.toString() + ((++i) < size() ? "\r\n" : ""));
            }
            return buffer.toString().trim();
        }
    }

    /**
     * Sales totals for a product: quantity, net and gross value, and the margin both as an amount
     * and as a percentage.
     */
    public static class AnalizaSprzedazy{
        public Double ILOSC;
        public Double WARTOSC_SPRZED_NETTO;
        public Double WARTOSC_SPRZED_BRUTTO;
        public Double MARZA_KWOTOWA;
        public Double MARZA_PROC;

        public AnalizaSprzedazy(Double ILOSC, Double WARTOSC_SPRZED_NETTO, Double WARTOSC_SPRZED_BRUTTO, Double MARZA_KWOTOWA, Double MARZA_PROC){
            this.ILOSC=ILOSC;
            this.WARTOSC_SPRZED_NETTO = WARTOSC_SPRZED_NETTO;
            this.WARTOSC_SPRZED_BRUTTO = WARTOSC_SPRZED_BRUTTO;
            this.MARZA_KWOTOWA = MARZA_KWOTOWA;
            this.MARZA_PROC = MARZA_PROC;
        }

        @Override
        public String toString() {
            // Five lines joined by newlines, each number rounded to two decimals in the default
            // locale; %% writes a literal percent sign, so MARZA_PROC 25 ends the text with
            // 25.00%.
            return String.format("Ilość: %1$.2f\nWartość sprzedaży netto: %2$.2f\nWartość sprzedaży brutto: %3$.2f\nMarża kwotowa: %4$.2f\nMarża procentowa: %5$.2f%%",ILOSC,WARTOSC_SPRZED_NETTO,WARTOSC_SPRZED_BRUTTO,MARZA_KWOTOWA,MARZA_PROC);
        }
    }

    /**
     * One extra barcode together with its type; TowarInfo keeps an array of these, not shown in
     * its text form.
     */
    public static class DodatkowyKodyKreskowe{
        public String KOD_KRESKOWY;
        public String KOD_KRESKOWY_TYP;

        public DodatkowyKodyKreskowe(){}
        public DodatkowyKodyKreskowe(String KOD_KRESKOWY, String KOD_KRESKOWY_TYP){
            this.KOD_KRESKOWY=KOD_KRESKOWY;
            this.KOD_KRESKOWY_TYP=KOD_KRESKOWY_TYP;
        }
    }

    /**
     * A planned price and the date on which it applies.
     */
    public static class HarmonogramZmianyCeny{
        public Double CENA;
        public Date DATA_ZMIANY;
        public HarmonogramZmianyCeny(){}
        public HarmonogramZmianyCeny(Double CENA, Date DATA_ZMIANY)
        {
            this.CENA=CENA;
            this.DATA_ZMIANY=DATA_ZMIANY;
        }
    }

    /**
     * One storage place and the quantity of the product held there.
     */
    public static class MiejsceSkladowaniaIlosc{
        public String ID_MSC_SKLAD; //identyfikator Miejsce Składowania
        public String MS_ADRES; //Adres lokalizacji Miejsca Składowania
        public Double ILOSC; //Ilość Towaru lokalizacji Miejsca Składowania

        public MiejsceSkladowaniaIlosc(String ID_MSC_SKLAD, String MS_ADRES,Double ILOSC){
            this.ID_MSC_SKLAD=ID_MSC_SKLAD;
            this.MS_ADRES=MS_ADRES;
            this.ILOSC=ILOSC;
        }

        @Override
        public String toString() {
            // The quantity goes through Tools.valueToString and is inserted with %s, so its
            // appearance is set by that helper, not by a format digit count.
            return String.format(Locale.getDefault(),"MWS: %s ilość: %s",MS_ADRES,Tools.valueToString(ILOSC));
        }
    }

    /**
     * Confirmed quantity on the way, in the product's stock unit, with a flag telling whether it
     * belongs to an order to a supplier.
     */
    public static class TowarWDrodze{
        public Double ILOSC_POTW_JEDN_EWID; //Ilość potwierdzona towaru w jednostce ewidencyjnej
        public Boolean CZY_ZAM_DO_DOST; //Czy zamówienie do dostawcy

        public TowarWDrodze(){}
        public TowarWDrodze(Double ILOSC_POTW_JEDN_EWID, Boolean CZY_ZAM_DO_DOST){
            this.ILOSC_POTW_JEDN_EWID=ILOSC_POTW_JEDN_EWID;
            this.CZY_ZAM_DO_DOST=CZY_ZAM_DO_DOST;
        }
    }

    /**
     * The most recent issue of the product: date, document, price, discount and quantity.
     */
    public static class OstatnieWydanie{
        public Date DATA;
        public String DUKUMENT;
        public Double CENA;
        public Double UPUST;
        public Double ILOSC;

        public OstatnieWydanie(){}
        public OstatnieWydanie(Date DATA, String DUKUMENT, Double CENA, Double UPUST, Double ILOSC)
        {
            this.DATA=DATA;
            this.DUKUMENT=DUKUMENT;
            this.CENA=CENA;
            this.UPUST=UPUST;
            this.ILOSC=ILOSC;
        }

        @Override
        public String toString() {
            // Each value is converted by a Tools helper and placed with %s, giving one labelled
            // value per line joined by newlines.
            return String.format(Locale.getDefault(),"Data: %s\nDokument: %s\nCena: %s\nUpust: %s\nIlość: %s",
                    Tools.dateToString(DATA),
                    DUKUMENT,
                    Tools.valueToString(CENA),
                    Tools.valueToString(UPUST),
                    Tools.valueToString(ILOSC));
        }
    }
}
