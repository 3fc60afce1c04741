/*
 * Holds the settings of one connection and builds a semicolon-separated key:value parameter string
 * from them. Each builder comes in two forms: one takes this object and forwards its fields, and
 * the other takes the values directly. The plain form uses long keys. The EX form uses short keys
 * and adds idu. Either form can append a digest of the string joined with a key. The shortest EX
 * overload uses the current time, an empty key and no digest. opis_ps is stored but goes into no
 * string.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.Uzytki;

public class DanePolaczeniaDoBazyIHurt implements Serializable {
    public String serwer;
    public String baza;
    public String login;
    public String haslo;
    public String idps;
    public String opis_ps;

    public DanePolaczeniaDoBazyIHurt(String serwer, String baza, String login, String haslo, String idps, String opis_ps) {
        this.serwer = serwer;
        this.baza = baza;
        this.login = login;
        this.haslo = haslo;
        this.idps = idps;
        this.opis_ps = opis_ps;
    }

    public static String StworzParametrConn(DanePolaczeniaDoBazyIHurt dane, Date localDateTime, String key, boolean haskujuzywajacklucz, String verKHServer){
        return StworzParametrConn(dane.serwer, dane.baza, dane.login, dane.haslo, localDateTime, key, dane.idps, haskujuzywajacklucz, verKHServer);
    }
    public static String StworzParametrConn(String serwer, String baza, String login, String haslo, Date localDateTime, String key, String idps, boolean haskujuzywajacklucz, String verKHServer) {
        // For serwer "S", baza "B", login "L", haslo "H", idps "7" and verKHServer "1", the result
        // is "serwer:S;baza:B;uzytkownik:L;haslo:H;idps:7;dt:<formatted time>;ver:1;bt:R;".
        // String.format writes a null argument as "null".
        String clientConnParams =
                String.format("serwer:%s;baza:%s;uzytkownik:%s;haslo:%s;idps:%s;dt:%s;ver:%s;bt:%s;",
                        serwer, baza, login, haslo, idps,
                        Tools.dateTimeToStringConn(localDateTime),
                        verKHServer, "R"
                );

        // the hash of the parameters and the key is appended only when requested
        String hashedConnParams = clientConnParams.concat(Uzytki.getMD5(String.format("%s%s", clientConnParams, key)));
        // The digest is always computed, but it is returned only when the flag is true. It is
        // appended right after the final ';' with no separator.
        return (haskujuzywajacklucz == true? hashedConnParams : clientConnParams);
    }

    public static String StworzParametrConnEX(DanePolaczeniaDoBazyIHurt dane, Date localDateTime, String key, boolean haskujuzywajacklucz, String verKHServer, String idu) {
        return StworzParametrConnEX(dane.serwer, dane.baza, dane.login, dane.haslo, localDateTime, key, dane.idps, haskujuzywajacklucz, verKHServer, idu);
    }
    public static String StworzParametrConnEX(String serwer, String baza, String login, String haslo, Date localDateTime, String key, String idps, boolean haskujuzywajacklucz, String verKHServer, String idu) {

        // The same layout as the plain form, but with keys s, b, u and h, and with idu placed
        // before bt.
        String clientConnParams =
                String.format("s:%s;b:%s;u:%s;h:%s;idps:%s;dt:%s;ver:%s;idu:%s;bt:%s;",
                        serwer, baza, login, haslo, idps,
                        Tools.dateTimeToStringConn(localDateTime),
                        verKHServer, idu, "R"
                );
        // The digest covers the parameter string followed directly by key, the same scheme as the
        // plain builder.
        String hashedConnParams = clientConnParams + Uzytki.getMD5(String.format("%s%s", clientConnParams, key));

        return (haskujuzywajacklucz == true? hashedConnParams : clientConnParams);
    }

    public static String StworzParametrConnEX(DanePolaczeniaDoBazyIHurt dane, String verKHServer, String idu) {
        return StworzParametrConnEX(dane.serwer, dane.baza, dane.login, dane.haslo, dane.idps, verKHServer, idu);
    }

    public static String StworzParametrConnEX(String serwer, String baza, String login, String haslo, String idps, String verKHServer, String idu) {
        // Because the flag is false, the digest built over the empty key is dropped, and the
        // result is the bare string ending in "bt:R;".
        return StworzParametrConnEX(serwer, baza, login, haslo, new Date(), "", idps, false, verKHServer, idu);
    }
}
