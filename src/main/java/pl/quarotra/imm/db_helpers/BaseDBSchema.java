/*
 * Declares the constants a table schema interface carries: table name, alias, dotted alias, name
 * with alias, and primary key column.
 */
package pl.quarotra.imm.db_helpers;

public class BaseDBSchema {
    public interface BaseTabela {
        String TBL_NAZWA = null;

        String TBL_ALIAS = null;
        String TBL_ALIAS_DOT = null;

        String TBL_NAZWA_ALIAS = TBL_NAZWA + " " + TBL_ALIAS;

        String _KOLUMNA_PK = null;

    }
}
