/*
 * Serializable record with public mutable fields for a header that names a warehouse, a date,
 * flags and the ids of two related documents. The no-argument constructor leaves every field at
 * its default. The full constructor assigns each field from its argument. Info turns the fields
 * into a multi-line Polish summary.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import pl.quarotra.imm.Tools;

public class Inwentaryzacja implements Serializable {

    public int IdInwent;
    public int IdGrupyCen;
    public String IdMagazynu;
    public String Nazwa;
    public String Uwagi;
    public Date NaDzien;
    public String Flaga;
    public String Wykonal;
    public java.util.UUID AltDokMagPrzyj;
    public java.util.UUID AltDokMagWyd;
    public Integer Rok;
    public Boolean CzyGenerowacDok;
    public Boolean CzyCalosciowa;
    public Boolean CzyBlokujaca;
    public Integer IdUzytkownika;
    public Date DataUtworzenia;
    public Boolean CzyIlosciowa;
    public String ParamKomIlosciowych;


    /**
     * Leaves every object field null and the int ids at 0. Info cannot be called until the four
     * Boolean flags are set.
     */
    public Inwentaryzacja()
    {
    }

    public Inwentaryzacja( int IdInwent, int IdGrupyCen, String IdMagazynu, String Nazwa, String Uwagi, Date NaDzien, String Flaga, String Wykonal, UUID AltDokMagPrzyj, UUID AltDokMagWyd, Integer Rok, Boolean CzyGenerowacDok, Boolean CzyCalosciowa, Boolean CzyBlokujaca, Integer IdUzytkownika, Date DataUtworzenia, Boolean CzyIlosciowa, String paramKomIlosciowych)
    {
        this.IdInwent =IdInwent;
        this.IdGrupyCen =IdGrupyCen;
        this.IdMagazynu =IdMagazynu;
        this.Nazwa =Nazwa;
        this.Uwagi =Uwagi;
        this.NaDzien =NaDzien;
        this.Flaga =Flaga;
        this.Wykonal =Wykonal;
        this.AltDokMagPrzyj =AltDokMagPrzyj;
        this.AltDokMagWyd =AltDokMagWyd;
        this.Rok =Rok;
        this.CzyGenerowacDok =CzyGenerowacDok;
        this.CzyCalosciowa =CzyCalosciowa;
        this.CzyBlokujaca = CzyBlokujaca;
        this.IdUzytkownika=IdUzytkownika;
        this.DataUtworzenia=DataUtworzenia;
        this.CzyIlosciowa=CzyIlosciowa;
        this.ParamKomIlosciowych=paramKomIlosciowych;
    }

    /**
     * CzyGenerowacDok, CzyCalosciowa, CzyBlokujaca and CzyIlosciowa are unboxed by the
     * conditionals, so each must be non-null. Null values in Wykonal, ParamKomIlosciowych and
     * Uwagi print as "-", an empty string and "brak", and a null Rok prints as "null".
     */
    public String Info () {
        return "Data utworzenia: " + Tools.dateTimeToString(DataUtworzenia) + ". Rok: " + Rok +"."  + "\n Na dzień: " +
                Tools.dateTimeToString(NaDzien) +  ". Flaga: " + Flaga + "." + "\n Magazyn: " + IdMagazynu +
                ". Id. gr. cen: " + IdGrupyCen  + ". Wykonał: " + ((Wykonal == null)? "-" : Wykonal) +  "." +
                "\n Czy generować dokument: " + ((CzyGenerowacDok) ? "tak" : "nie") +
                ".\n Całościowa: " + ((CzyCalosciowa) ? "tak" : "nie") + ". Blokująca: " + ((CzyBlokujaca) ? "tak" : "nie") + ".\n Ilościowa: " + ((!CzyIlosciowa) ? "nie" : "tak") +
                " Kompensat ilosciowych: " + ((ParamKomIlosciowych == null) ? "" : ParamKomIlosciowych)+
                "." +
                "\n Uwagi: " + ((Uwagi == null) ? "brak" : Uwagi);
    }
}
