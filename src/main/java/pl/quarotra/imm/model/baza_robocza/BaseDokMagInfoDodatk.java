/*
 * Abstract base that holds one extra info item: its type id, name, description, kind and required
 * flag, plus the value as text and an extra data string. All fields are public and mutable, and
 * the constructor sets each one as given.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;

public abstract class BaseDokMagInfoDodatk implements Serializable {
    public String INF_ID_TYPU_INF;
    public String INF_NAZWA;
    public String INF_OPIS;
    public String INF_TYP;
    public boolean INF_WYMAGANY;

    public String INF_WARTOSC_TEKST;
    public String INF_DANE_EX;

    public BaseDokMagInfoDodatk(String INF_ID_TYPU_INF, String INF_NAZWA, String INF_OPIS, String INF_TYP, boolean INF_WYMAGANY, String INF_WARTOSC_TEKST, String INF_DANE_EX) {
        this.INF_ID_TYPU_INF = INF_ID_TYPU_INF;
        this.INF_NAZWA = INF_NAZWA;
        this.INF_OPIS = INF_OPIS;
        this.INF_TYP = INF_TYP;
        this.INF_WYMAGANY = INF_WYMAGANY;

        this.INF_WARTOSC_TEKST = INF_WARTOSC_TEKST;
        this.INF_DANE_EX = INF_DANE_EX;
    }
}
