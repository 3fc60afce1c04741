/*
 * Builds in-memory Android cursors from web-service results so that list adapters can bind them
 * like database rows. Each static method creates a MatrixCursor with a fixed set of columns and
 * adds rows in order. Most methods add one row per input item, in input order. The "_id" column is
 * always the zero-based row position, not a server identifier. DokMagDoKontroliLista2Cursor wraps
 * its cursor in a DBRoboczaSQLOpenHelper2 wrapper, while the other methods return the bare cursor.
 * The two list-based methods return null for a null list.
 */
package pl.quarotra.imm.adapters.wrappers;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;

public class MatrixCursorFabryka extends MatrixCursor {
    public MatrixCursorFabryka(JsonElement element) {
        super(new String[]{"_id", "nazwa", "opis"});

    }

    /**
     * Fills "nazwa" with id_punktu_sprzedazy and "opis" with opis_punktu_sprzedazy, giving "_id"
     * values 0, 1, 2 and so on. A null array throws NullPointerException in the for-each loop.
     */
    public static Cursor PunktySprzedazyJson2Cursor(WSIMMSerwerClient.PunktSprzedazy[] punktSprzedazies) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "nazwa", "opis"});
        int i = 0;
        for (WSIMMSerwerClient.PunktSprzedazy pktSprz : punktSprzedazies) {
            // MatrixCursor row values are positional, so the order of the add calls must match the
            // column array.
            matrixCursor.newRow().add(i).add(pktSprz.id_punktu_sprzedazy)
                    .add(pktSprz.opis_punktu_sprzedazy);
            i++;
        }
        return matrixCursor;
    }

    /**
     * Produces six columns, where "opis2" is a ready-made display label. For example, SZEROKOSC
     * 50, WYSOKOSC 30 and SYMBOL "E1" give "Rozmiar (s x w): 50 x 30. Szablon: E1". String.format
     * prints a null field as "null".
     */
    public static Cursor SzablonyEtykietMap2Cursor(WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety[] szablonyEtykietLista) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "symbol", "opis", "szerokosc", "wysokosc", "opis2"});
        int i = 0;
        for (WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety szablonEtykiety : szablonyEtykietLista) {
            matrixCursor.newRow().add(i).add(szablonEtykiety.SYMBOL)
                    .add(szablonEtykiety.OPIS).add(szablonEtykiety.SZEROKOSC).add(szablonEtykiety.WYSOKOSC).add(
                    String.format("Rozmiar (s x w): %s x %s. Szablon: %s", szablonEtykiety.SZEROKOSC, szablonEtykiety.WYSOKOSC, szablonEtykiety.SYMBOL));
            i++;
        }
        return matrixCursor;
    }

    /**
     * Returns null rather than an empty cursor for a null list, so callers must check. The sixteen
     * column names line up one-to-one with the add calls below, and the wrapper reads rows by
     * these names.
     */
    public static DBRoboczaSQLOpenHelper2.DokMagListaWyborDoKontroliCursorWrapper DokMagDoKontroliLista2Cursor(List<DokKontrolPobierzWSResultItem> dokKontrolPobierzWSResultItems) {
        if (dokKontrolPobierzWSResultItems == null)
            return null;

        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "ALT_DOK_MAG",
                "NUMER", "NUMER_ZEWN", "SYMBOL_KWITU", "OPERACJA", "CZY_PRZESUNIECIE", "DATA_WYSTAWIENIA", "DATA", "NR_DOK", "KOD_KRESKOWY",
                "ODBIORCA_DOKUMENTU", "ID_MAGAZYNU", "ID_MAGAZYNU_DEST", "KTH_NAZWA_PELNA", "ID_KONTRAHENTA"});
        int i = 0;
        for (DokKontrolPobierzWSResultItem r : dokKontrolPobierzWSResultItems) {
            // To add a column, insert its name and its add call at the same position. Otherwise
            // every later value shifts into the wrong column.
            matrixCursor.newRow().add(i).add(r.ALT_DOK_MAG)
                    .add(r.NUMER).add(r.NUMER_ZEWN).add(r.SYMBOL_KWITU).add(r.OPERACJA)
                    .add(r.CZY_PRZESUNIECIE).add(r.DATA_WYSTAWIENIA)
                    .add(r.DATA).add(r.NR_DOK).add(r.KOD_KRESKOWY)
                    .add(r.ODBIORCA_DOKUMENTU).add(r.ID_MAGAZYNU)
                    .add(r.ID_MAGAZYNU_DEST).add(r.KTH_NAZWA_PELNA).add(r.ID_KONTRAHENTA);
            i++;
        }
        return new DBRoboczaSQLOpenHelper2.DokMagListaWyborDoKontroliCursorWrapper(matrixCursor);
    }

    /**
     * Variant for multi-select lists: each row carries a three-line NAZWA label and a ZAZNACZONY
     * flag that starts at 0 for every row.
     */
    public static MatrixCursor DokMagDoKontroliLista2CursorDlaMultiwyboru(List<DokKontrolPobierzWSResultItem> dokKontrolPobierzWSResultItems) {
        if (dokKontrolPobierzWSResultItems == null)
            return null;

        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "ALT_DOK_MAG",
                "NAZWA", "ZAZNACZONY"});
        int i = 0;
        for (DokKontrolPobierzWSResultItem r : dokKontrolPobierzWSResultItems) {
            // Post-increment gives the first row "_id" 0. NAZWA uses NUMER_ZEWN when it is
            // non-empty, otherwise NUMER. For example, an empty NUMER_ZEWN and NUMER "WZ/1" give
            // "WZ/1\r\n" + name + "\r\n" + date. A null name or date is concatenated as "null".
            matrixCursor.newRow().add(i++).add(r.ALT_DOK_MAG)
                    .add(
                            ((!TextUtils.isEmpty(r.NUMER_ZEWN) ? r.NUMER_ZEWN : r.NUMER)
                                    + "\r\n" + r.KTH_NAZWA_PELNA + "\r\n" + r.DATA_WYSTAWIENIA)
                    ).add(0)
            ;

        }
        return matrixCursor;
    }


    public MatrixCursor test() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AplikacjaIMag.getInstance().getApplicationContext());

        HashMap<String, String> dupa = new HashMap<String, String>() {{
            put("Canada", "Ottawa");
            put("England", "London");
            put("France", "Paris");
        }};

        String[] kolumny = new String[]{"aaa"};
        MatrixCursor matrixCursor = new MatrixCursor(kolumny);

        Set<String> klucze = preferences.getAll().keySet();
        return matrixCursor;

    }

    /**
     * Returns ten fixed rows with "_id" 0 to 9 and ZAZNACZONY 0. Note that the column order here
     * puts ZAZNACZONY before NAZWA.
     */
    public static Cursor TestCursor2() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "ZAZNACZONY", "NAZWA", "OPIS"});
        int i = 0;
        for (int b = 0; b < 10; b++)
        {
            // b + 1 makes the labels run from "Nzawa 1" to "Nzawa 10", while "_id" starts at 0.
            matrixCursor.newRow().add(i).add(0)
                    .add(String.format("Nzawa %s", b + 1))
                    .add(String.format("Opis %s", b + 1));
            i++;
        }
        return matrixCursor;

    }


}
