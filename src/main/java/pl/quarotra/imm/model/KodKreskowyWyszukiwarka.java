/*
 * Looks up a barcode in the dictionary database and keeps the matches found. WyszukajKody calls
 * Resetuj, stores the code, then fills KodyTowarow from TowaryExSzukajDlaKodu and
 * KodyPrzelicznikow from TowaryPrzelicznikiLista on the helper given to the constructor. The
 * Liczba methods count those lists. One instance holds the results of one search at a time.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;

public class KodKreskowyWyszukiwarka implements Serializable {
    private DBSlownikiSQLOpenHelper db;

    public String KOD_KRESKOWY;
    public List<String> KodyDodatkowe;

    public List<TowarEx> KodyTowarow;
    public List<String> KodyPartiiTowarow;
    public List<TowarPrzelicznik> KodyPrzelicznikow;

    public KodKreskowyWyszukiwarka(DBSlownikiSQLOpenHelper db) {
        this.db = db;
        KodyTowarow = new ArrayList<>();
        KodyPartiiTowarow = new ArrayList<>();
        KodyPrzelicznikow = new ArrayList<>();
    }
    public static KodKreskowyWyszukiwarka CreateAndReturn(DBSlownikiSQLOpenHelper db){
        return new KodKreskowyWyszukiwarka(db);
    }

    /**
     * Wyszukanie wszystkich trafień po kodzie kreskowym (towary i przeliczniki).
     * @return liczba trafień
     * @throws Exception gdy kod kreskowy jest pusty
     */
    public int WyszukajKody(String kodKreskowy) throws Exception {
        Resetuj();
        // The assignment inside the test records the code even when it is empty; a null or empty
        // code is passed on to BledyObsluga.PodniesWyjatek.
        if (TextUtils.isEmpty(KOD_KRESKOWY = kodKreskowy)) BledyObsluga.PodniesWyjatek("Kod kreskowy jest pusty");
        if (KodyPartiiTowarow.size() > 0
                || KodyTowarow.size() > 0
                || KodyPrzelicznikow.size() > 0) BledyObsluga.PodniesWyjatek("Nie zresetowano wyników poprzedniego wyszukiwania");


        // Both lists are replaced by the objects the helper returns rather than filled. The second
        // call passes the code as its fourth argument, with the other filters null.
        KodyTowarow = (ArrayList)db.TowaryExSzukajDlaKodu(kodKreskowy, null).getListaObiektowBase();
        KodyPrzelicznikow = (ArrayList) db.TowaryPrzelicznikiLista(null,null,null,kodKreskowy).getListaObiektowBase();
        // Same count that LiczbaTrafien reports afterwards; e.g. 1 KodyTowarow entry and 2
        // KodyPrzelicznikow entries give 3.
        return KodyTowarow.size() + KodyPrzelicznikow.size();
    }
    public int LiczbaPrzelicznikow(){return KodyPrzelicznikow.size();}
    public int LiczbaTowarow() {return KodyTowarow.size();}
    public int LiczbaTrafien(){return LiczbaTowarow()+LiczbaPrzelicznikow();}

    /**
     * Clears the lists in place, so after a search it empties the very list objects the helper
     * returned.
     */
    public void Resetuj() {
        KOD_KRESKOWY = "";
        KodyTowarow.clear();
        KodyPartiiTowarow.clear();
        KodyPrzelicznikow.clear();
    }
}
