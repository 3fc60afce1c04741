/*
 * Looks up goods in a local SQLite file (GoodsDB.db3) for barcode, symbol, id and free-text
 * searches, and reads goods barcodes, unit conversions, supplier symbols and the KONFIG settings
 * table. Every query is built as text from BASIC_GOODS_SQL or SORTED_GOODS_SQL plus WHERE pieces;
 * string values go through escapeQuotes, and numbers are concatenated as they are. The two base
 * queries LEFT JOIN TOWARY_INFO_DODATK twice, so goods without a block flag or creation date still
 * come back, with CZY_BLOKADA defaulting to 0. The constructor opens the file and stores it in
 * database, and close() drops it; most lookups open a cursor, read one item or list, and close it,
 * while queryGoods, queryGoodsByCode, queryGoodsCodes, queryConversions and countGoods hand an
 * open cursor to the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;

public final class GoodsDatabase extends DatabaseHelper {
	public static final int DEFAULT_VALUE;
	/**
	 * Absolute path of GoodsDB.db3, which getWritableDatabase opens; it is set before any open is
	 * attempted.
	 */
	public String databasePath;
	/**
	 * Read once in the constructor from the application mode; it decides whether queryGoodsCodes
	 * reads the RODZAJ_KODU and RODZAJ_PARTII columns or puts constants in their place.
	 */
	public boolean hasBatchCodes = false;

	// goods query with the BLOKADY / DATY_UTW join aliases, without the WHERE clause
	private static final String BASIC_GOODS_SQL = "SELECT t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW "
			+ ", COALESCE(BLOKADY.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, DATY_UTW.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA"
			+ " FROM TOWARY t "
			+ " LEFT OUTER JOIN TOWARY_INFO_DODATK BLOKADY ON BLOKADY.TOW_ID = t.TOW_ID AND BLOKADY.TOW_TYP_INFO_ID = (SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA')"
			+ " LEFT OUTER JOIN TOWARY_INFO_DODATK DATY_UTW ON DATY_UTW.TOW_ID = t.TOW_ID AND DATY_UTW.TOW_TYP_INFO_ID = (SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA')";

	// goods query with the blokady / daty_utworzenia join aliases used by the ORDER BY clauses, without the WHERE clause
	private static final String SORTED_GOODS_SQL = "SELECT t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW "
			+ ", COALESCE(blokady.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, daty_utworzenia.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA"
			+ " FROM TOWARY t "
			+ " LEFT OUTER JOIN TOWARY_INFO_DODATK blokady ON blokady.TOW_ID = t.TOW_ID AND blokady.TOW_TYP_INFO_ID = (SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA')"
			+ " LEFT OUTER JOIN TOWARY_INFO_DODATK daty_utworzenia ON daty_utworzenia.TOW_ID = t.TOW_ID AND daty_utworzenia.TOW_TYP_INFO_ID = (SELECT TOW_TYP_INFO_ID FROM TOWARY_SL_TYPOW_INFO_DODATK WHERE TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA')";
	
	static {
		DEFAULT_VALUE = 0;
	}	

	public GoodsDatabase(Context context) {
		super(1, context, "GoodsDB.db3");
		
		databasePath = null;
		// The path has to be set before getWritableDatabase runs, because that method opens
		// databasePath directly.
		databasePath = buildDatabasePath();
				
		database = getWritableDatabase();
		
		AplikacjaIMag.instance.getMode();
		// The flag is copied here, so a mode change after construction does not reach
		// queryGoodsCodes.
		hasBatchCodes = AplikacjaIMag.instance.getMode().isBatchCodesEnabled();
	}

	public static String buildDatabasePath() {
		// The file name is appended to the directory path with no separator added.
		return AplikacjaIMag.getExternalFilesDirPath().concat("GoodsDB.db3");
	}

	// doubles the double quotes so a value cannot leave its "..." literal in the SQL text
	private static String escapeQuotes(String value) {
		// Example: ab"c becomes ab""c, which SQLite reads back as ab"c inside a double-quoted
		// literal; null stays null.
		return value == null ? null : value.replace("\"", "\"\"");
	}
	
	@Override
	public final synchronized void close() {
		// Clearing the field makes the next getWritableDatabase call open the file again instead
		// of returning a closed handle.
		if (database != null) {
			database.close();
			database = null;
		}
		super.close();
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d(GoodsDatabase.class.getName(), "onCreate");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int i, int newVersion) {
		Log.d("GoodsDatabase", "onUpgrade");
		try {
			onCreate(db);
		} catch (Exception e) {
			Log.e("GoodsDatabase", "Nie można usunąć bazy danych", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		try {
			SQLiteDatabase db = database;
			// The cached handle is reused only while it is open; a fresh handle opened below is
			// returned but not stored, so only the constructor and open() fill the field.
			if (db != null && db.isOpen()) {
				return database;
			}
			// Opens read-write without the localized collator; with no create flag, a missing file
			// throws, and the catch below turns that into a null result.
			return SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			Log.e("GoodsDatabase", e.getMessage());
		}

		return null;
	}

	/** Opens the goods database for the screens that read it. */
	public final synchronized void open() {
		// Reopens after close(); queryGoods, loadConfig and isKomplLot reach the database through
		// this field, not through getWritableDatabase.
		database = getWritableDatabase();
	}

	/**
	 * Builds a PriceTagParams from every KONFIG row, ordered by group and then name, putting each
	 * KONFIG_WARTOSC in a ConfigValue under its KONFIG_NAZWA; it returns null when the table is
	 * missing or has no rows.
	 */
	public final PriceTagParams loadConfig() {
		if (tableExists("KONFIG")) {
			Cursor cursor = rawQuery("SELECT rowid as _id,knf.KONFIG_NAZWA,knf.KONFIG_WARTOSC,knf.KONFIG_TYP,knf.KONFIG_OPIS,knf.KONFIG_GRUPA " +
					" FROM KONFIG knf " +
					" ORDER BY knf.KONFIG_GRUPA, knf.KONFIG_NAZWA");
			// moveToFirst doubles as the empty-table test: no rows skips the build and ends in the
			// null return.
			if (cursor != null && cursor.moveToFirst()) {
				PriceTagParams params = new PriceTagParams();
				cursor.moveToFirst();				
				while (!cursor.isAfterLast()) {					
					ContentValues values = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(cursor, values);

					String KONFIG_Name = values.getAsString("KONFIG_NAZWA");
					Integer nKONFIG_Name = cursor.getColumnIndex("KONFIG_NAZWA");
					String KONFIG_Name_ = cursor.getString(nKONFIG_Name);
					Integer nKONFIG_WARTOSC = cursor.getColumnIndex("KONFIG_WARTOSC");
					String KONFIG_WARTOSC_ = cursor.getString(nKONFIG_WARTOSC);
					
					
					Integer nKONFIG_TYP = cursor.getColumnIndex("KONFIG_TYP");
					String KONFIG_TYP_ = cursor.getString(nKONFIG_TYP);
					Integer nKONFIG_OPIS = cursor.getColumnIndex("KONFIG_OPIS");
					String KONFIG_OPIS_ = cursor.getString(nKONFIG_OPIS);
					Integer nKONFIG_GRUPA = cursor.getColumnIndex("KONFIG_GRUPA");
					String KONFIG_GRUPA_ = cursor.getString(nKONFIG_GRUPA);
					ConfigValue cv = new ConfigValue(KONFIG_WARTOSC_);
					params.put(KONFIG_Name, cv);
					cursor.moveToNext();  
				}
				ConfigValue cvZen = (ConfigValue)params.get("KONTROLA_WYDAN_POWODY_BRAKOW");
				if(cvZen!=null) cvZen.value.equals("1");
				ConfigValue czy_Z_zwiekszanieIlosci = (ConfigValue)params.get("KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI");
				if(czy_Z_zwiekszanieIlosci!=null) czy_Z_zwiekszanieIlosci.value.equals("1");
				
				ConfigValue PowodyBrakowMultiWybor = (ConfigValue)params.get("KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR");
				if(PowodyBrakowMultiWybor!=null) PowodyBrakowMultiWybor.value.equals("1");
				
				ConfigValue poziomZabezpieczen = (ConfigValue)params.get("KONTROLA_WYDAN_POWODY_BRAKOW_POZIOM_ZABEZPIECZEN");
				if(poziomZabezpieczen!=null) {
					String d=poziomZabezpieczen.value;
							if(d.equals("B")) {}
							else if (d.equals("O")) {}
							else if (d.equals("Z")) {}
				}
				
				while (!cursor.isAfterLast()) {					
					ContentValues values = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(cursor, values);

					String KONFIG_Name = values.getAsString("KONFIG_NAZWA");
					Integer nKONFIG_Name = cursor.getColumnIndex("KONFIG_NAZWA");
					String KONFIG_Name_ = cursor.getString(nKONFIG_Name);
					Integer nKONFIG_WARTOSC = cursor.getColumnIndex("KONFIG_WARTOSC");
					String KONFIG_WARTOSC_ = cursor.getString(nKONFIG_WARTOSC);
					
					
					Integer nKONFIG_TYP = cursor.getColumnIndex("KONFIG_TYP");
					String KONFIG_TYP_ = cursor.getString(nKONFIG_TYP);
					Integer nKONFIG_OPIS = cursor.getColumnIndex("KONFIG_OPIS");
					String KONFIG_OPIS_ = cursor.getString(nKONFIG_OPIS);
					Integer nKONFIG_GRUPA = cursor.getColumnIndex("KONFIG_GRUPA");
					String KONFIG_GRUPA_ = cursor.getString(nKONFIG_GRUPA);
					ConfigValue cv = new ConfigValue(KONFIG_WARTOSC_);
					params.put(KONFIG_Name, cv);
					cursor.moveToNext();  
				}
				// The cursor is closed only after all rows are copied into params, which keeps no
				// reference to it.
				cursor.close();
				return params;
			}
			if (cursor != null)
				cursor.close();
		} 
		return null;
	}
	
	/**
	 * The returnable packaging of the goods (OPAK_ZWROT_ID_TOWARU, the key's description), as the
	 * older screens' OpakowanieDlaTowaruZwroc. A blank id, an unknown id or goods that are no
	 * returnable packaging (CZY_OPAK_ZWROT) give null.
	 */
	public final ProductRecord findGoodsByKey(GoodsKey key) {
		if(key == null || TextUtils.isEmpty(key.getDescription()))
			return null;
    	// The key's description is treated as an ID_TOWARU, resolved to a TOW_ID and then to a
    	// full goods row.
    	ProductRecord goods = getGoodsByProductId(key.getDescription());
		return (goods != null && goods.flagQ ? goods : null);					
	}

	/**
	 * Lists the supplier name and symbol pairs stored for one TOW_ID.
	 */
	public final ArrayList getSupplierSymbols(final int towarId) {
		ArrayList supplierSymbolsList = new ArrayList();
		try {
			String query = "SELECT tsd.TOW_SYM_DOST_ID as _id,tsd.TOW_SYM_DOST_ID,tsd.TOW_ID,tsd.NAZWA_DOSTAWCY,tsd.SYMBOL " +
					" FROM TOWARY_SYM_DOST tsd " +
					" WHERE tsd.TOW_ID = " + towarId;
			RecordCursor cursor = new RecordCursor(rawQuery(query), (byte)28);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				KeyValuePair suppItem = cursor.readSupplier();
				supplierSymbolsList.add(suppItem);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {}
		return supplierSymbolsList;	
	}

	public final ProductRecord getGoodsById(Integer towIdEx) {
		// With a non-null id, queryGoods filters on TOW_ID alone, so at most one goods row
		// matches.
		GoodsCursor cursor = queryGoods(towIdEx, null, null);
		ProductRecord r = (ProductRecord)cursor.getItem(); 
		cursor.close();

		return r;
	}

	public final ProductRecord getGoodsByProductId(String productId) {
		ProductRecord goods = null;
		// A null id means no goods row has this ID_TOWARU, and the method then returns null
		// without a second query.
		Integer iTowIdEx = getGoodsIdByProductId(productId);
		if(iTowIdEx != null)
			goods = getGoodsById(iTowIdEx);
		return goods;
	}
	
	public final GoodsCursor getProducts(Integer towId, Integer kompl, String query) {
		return queryGoods(towId, kompl, query);
	}

	/** Whether the goods database has the given table (a database never downloaded has none). */
	public final boolean hasTable(String table) {
		// The table name is passed as a bound argument, so it needs no quoting.
		Cursor cursor = getWritableDatabase().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public final ProductRecord findById(String productId) {
		return getGoodsByProductId(productId);
	}

	/**
	 * Maps an ID_TOWARU string to the integer TOW_ID of the first matching goods row.
	 */
	public final Integer getGoodsIdByProductId(String productId) {
		String query = "select TOW_ID from TOWARY where ID_TOWARU=\"" + escapeQuotes(productId) + "\"";
		Log.d("GoodsDatabase", "getTowarExIDFromATowaryId: " + query);
		String iTowIdEx = queryFirstString(query);
		if (iTowIdEx == null)
			return null;
		// A result with no digits at all, such as an empty string, gives null; a value such as 123
		// is parsed to 123.
		if(TextUtils.isEmpty(iTowIdEx.replaceAll("\\D+","")))
			return null;
		return Integer.parseInt(iTowIdEx);
	}

	/**
	 * Collects every conversion row carrying this barcode but returns only the first in the order
	 * SQLite returns them, or null when none match.
	 */
	public final UnitConversion getConversionByBarcode(String barcode) {
		UnitConversion unitConversion = null;
		ArrayList towPrzList = new ArrayList();
		RecordCursor cursor = queryConversions(null, null, barcode);
		try {
			if (cursor.moveToFirst()) {
				do {
					UnitConversion unitConversion2 = cursor.readUnitConversion();
					towPrzList.add(unitConversion2);
				} while (cursor.moveToNext());
			} 
		} finally {
			cursor.close();
		}
		if (!towPrzList.isEmpty()) {
			unitConversion = (UnitConversion) towPrzList.get(0);
		} 
		return unitConversion;
	}

	/**
	 * A non-null TowInd_ selects one goods row and ignores Kompl and query_; otherwise query_
	 * searches barcodes by prefix and names and symbols by substring, and Kompl adds a CZY_KOMPLET
	 * filter.
	 */
	public final GoodsCursor queryGoods(Integer TowInd_, Integer Kompl, String query_) {
		String query = null;
		if (TowInd_ != null) 
		{
			query = (BASIC_GOODS_SQL + " WHERE 1 = 1 AND t.TOW_ID = " + TowInd_);
		} else {
			if (query_ != null) {
				String escaped = escapeQuotes(query_);
				// Example: the text 59 matches goods with a barcode starting with 59, or a name or
				// symbol containing 59.
				query = ((BASIC_GOODS_SQL + " WHERE 1 = 1 AND t.TOW_ID IN"
						+ " (SELECT TOW_ID FROM TOWARY_KODY_KRESKOWE WHERE KOD_KRESKOWY LIKE \"")
						+ escaped
						+ "%\") OR NAZWA_TOWARU LIKE \"%"
						+ escaped
						+ "%\" OR SYMBOL LIKE \"%"
						+ escaped
						+ "%\"");
			} else
				query = (BASIC_GOODS_SQL + " WHERE 1 = 1");
			if (Kompl != null)
				query = (query + " AND t.CZY_KOMPLET = " + Kompl);
		}
		return new GoodsCursor(rawQuery(query));
	}

	/**
	 * Finds goods having exactly this barcode, or all goods when it is empty, ordered so that
	 * unblocked goods come first and, among them, the newest creation date.
	 */
	public final GoodsCursor queryGoodsByCode(String barcode, Boolean order_by_date) {
		String query = null;

		if (!TextUtils.isEmpty(barcode))
			query = SORTED_GOODS_SQL
					+ " WHERE 1 = 1"
					+ " AND t.TOW_ID IN"
					+ " (SELECT TOW_ID FROM TOWARY_KODY_KRESKOWE WHERE KOD_KRESKOWY = \""
					+ escapeQuotes(barcode) + "\")";
		else {
			query = SORTED_GOODS_SQL + " WHERE 1 = 1";
		}
		// A null order_by_date adds no CZY_PRASA filter; true requires CZY_PRASA = 1 and false
		// requires CZY_PRASA = 0.
		if (order_by_date != null) {
			String p = "0";
			if (order_by_date.booleanValue()==true)
			{ 
				p = "1"; 
			}
			query = (query + " AND t.CZY_PRASA = " + p);
		}
		// Goods whose TOWAR_LICZBA_KODOW is 0 or null never appear in this result, even when the
		// barcode matches.
		query = query + " AND COALESCE(t.TOWAR_LICZBA_KODOW, 0) > 0";
		{ // unblocked goods first, newest first
			// The ORDER BY uses the lowercase blokady and daty_utworzenia aliases that
			// SORTED_GOODS_SQL declares.
			query = query + " ORDER BY COALESCE(blokady.INFO_DODATK_WARTOSC, 0) ASC, daty_utworzenia.INFO_DODATK_WARTOSC DESC ";
		}
		return new GoodsCursor(rawQuery(query));
	}
	/**
	 * Returns an open cursor over a goods item's barcode rows, optionally narrowed to one barcode;
	 * the caller closes it.
	 */
	public final RecordCursor queryGoodsCodes(Integer iTowarExId,
			String barcode) {
		Log.d("GoodsDatabase", ",TowaryKodyKreskoweExLista...");
		String query = "SELECT ";
			
		    
		    // Without batch codes, RODZAJ_KODU is the constant 'T' and RODZAJ_PARTII is NULL, so
		    // the cursor has the same columns in both modes.
		    if (hasBatchCodes) query += "tkk.TOW_KOD_ID as _id,tkk.TOW_KOD_ID,tkk.TOW_ID,tkk.KOD_KRESKOWY,tkk.TYP,tkk.CZY_PODSTAWOWY,tkk.DANE_EX,tkk.RODZAJ_KODU,tkk.RODZAJ_PARTII ";
		    else query += "tkk.TOW_KOD_ID as _id,tkk.TOW_KOD_ID,tkk.TOW_ID,tkk.KOD_KRESKOWY,tkk.TYP,tkk.CZY_PODSTAWOWY,tkk.DANE_EX,'T' AS RODZAJ_KODU,NULL AS RODZAJ_PARTII ";
		    
			query += ",t"+".ID_TOWARU FROM TOWARY_KODY_KRESKOWE tkk  INNER JOIN TOWARY t  ON tkk.TOW_ID = t.TOW_ID WHERE 1 = 1";
		
		// A null id becomes the text = null, which SQL never treats as true, so such a call
		// matches no rows.
		query += " AND tkk.TOW_ID = " + iTowarExId;
		if (barcode != null)
			query = (query + " AND tkk.KOD_KRESKOWY = \"" + escapeQuotes(barcode) + "\"");
		Log.d("GoodsDatabase", ",TowaryKodyKreskoweExLista: " + query);
		RecordCursor towKodKresList = new RecordCursor(rawQuery(query), (byte)26);
		
		
		Log.d("GoodsDatabase", ",TowaryKodyKreskoweExLista-END");
		return towKodKresList;
	}

	/**
	 * Each argument that is null adds no filter; with all three null, the cursor covers every
	 * conversion that has a matching goods row, since the INNER JOIN drops the rest.
	 */
	public final RecordCursor queryConversions(Integer towPrzId, Integer iTowarId,
			String barcode) {
		Log.d("GoodsDatabase", ",TowaryPrzelicznikiLista...");
		String query = "SELECT tp.*";
		
		query += ", t"+".ID_TOWARU" + ", t"+".SYMBOL" + ", t"+".NAZWA_TOWARU "
				+ " FROM TOWARY_PRZELICZNIKI tp"
				+ " INNER JOIN TOWARY t" + " ON t.tow_id = tp.tow_id WHERE 1 = 1";
				
			
		if (towPrzId != null)
			query = (query + " AND tp.TPRZEL_ID = " + towPrzId);
			
		if (iTowarId != null)
			query = (query + " AND tp.TOW_ID = " + iTowarId);
		if (barcode != null)
			query = (query + " AND tp.KOD_KRESKOWY = \"" + escapeQuotes(barcode) + "\"");
		Log.d("GoodsDatabase", ",TowaryPrzelicznikiLista: " + query);
		RecordCursor towPrzList = new RecordCursor(rawQuery(query), (byte)27);
		Log.d("GoodsDatabase", ",TowaryPrzelicznikiLista-END");
		return towPrzList;
	}

	/**
	 * A null goods gives null, and any failure while reading the barcodes is logged and also gives
	 * null.
	 */
	public final RowList getBarcodeList(ProductRecord goods) {
		if (goods == null)
			return null;
		RowList goodsBarcodes = null;
		try {
			RecordCursor codes = queryGoodsCodes(goods.id,
				null);
			goodsBarcodes = codes.readBarcodes();
			codes.close();
		} catch (Exception e) {
			Log.e("GoodsDatabase", e.getMessage());
		}

		return goodsBarcodes;
	}

	public final ProductRecord getGoodsByBarcode(String barcode) {
		ProductRecord goods = null;
		if (!TextUtils.isEmpty(barcode)) {
			GoodsCursor goodsCursor = queryGoodsByCode(barcode, null);
			// When several goods share the barcode, the first row in the sorted order wins,
			// meaning an unblocked item ahead of a blocked one, then the newest creation date.
			if (AbstractBase.isValid(goodsCursor)) {
				goods = (ProductRecord) goodsCursor.getItem();
			}
			goodsCursor.close();
		}
		return goods;
	}
	
	/** The barcode rows of the goods (TOWARY_KODY_KRESKOWE). */
	public final RowList stockFor(ProductRecord goods) {
		// goods must not be null, because its id is read without a check.
		RecordCursor codes = queryGoodsCodes(goods.id, null);
		RowList list = codes.toList();
		codes.close();
		return list;
	}

	/** Like countGoods, leaving the goods cursor in search.cursor. */
	public final int countMatches(String code, ProductSearch search) {
		// The goods cursor opened by countGoods stays open and passes to search.cursor, so closing
		// it is the caller's job.
		ResultRef ref = new ResultRef();
		int count = countGoods(code, ref);
		search.cursor = ref.result;
		return count;
	}

	public final int countByCode(String code, ProductSearch search) {
		return countMatches(code, search);
	}

	/** The names the basket line editor uses for the lookups above. */
	public final int searchByCode(String code, ProductSearch search) {
		return countMatches(code, search);
	}

	public final UnitConversion findUnitConversion(String barcode) {
		return getConversionByBarcode(barcode);
	}

	public final ProductRecord getById(int towId) {
		return getGoodsById(towId);
	}

	public final ProductRecord findByItemId(String productId) {
		return findById(productId);
	}

	public final RecordCursor queryUnits(int towId, String barcode) {
		return queryGoodsCodes(towId, barcode);
	}

	public final RowList getUnits(ProductRecord goods) {
		return getBarcodeList(goods);
	}

	public final boolean isKitProduct(int towId) {
		return isKomplLot(towId);
	}

	/** The barcode rows of the goods, as getBarcodeList. */
	public final RowList resolveGoods(ProductRecord goods) {
		return getBarcodeList(goods);
	}

	public final ProductRecord getGoodsBySymbol(String symbol) {
		ProductRecord goods = null;
		if (!TextUtils.isEmpty(symbol)) {
			// Matches SYMBOL exactly and takes the first goods row under the same blocked-last,
			// newest-first order as the barcode lookup.
			String query = (!TextUtils.isEmpty(symbol) ?
					SORTED_GOODS_SQL + " WHERE 1 = 1 AND t.SYMBOL = \"" + escapeQuotes(symbol) + "\"" :
					SORTED_GOODS_SQL + " WHERE 1 = 1");
						
			{
				query = query + " ORDER BY COALESCE(blokady.INFO_DODATK_WARTOSC, 0) ASC, daty_utworzenia.INFO_DODATK_WARTOSC DESC ";
			}
			GoodsCursor goodsCursor = new GoodsCursor(rawQuery(query));
			if (AbstractBase.isValid(goodsCursor)) {
				goods = (ProductRecord) goodsCursor.getItem();
			}
			goodsCursor.close();
		}
		return goods;
	}

	/**
	 * An empty query returns 0 without touching resultRef; otherwise resultRef.result holds the
	 * cursor from queryGoodsByCode, still open, whether or not it is valid.
	 */
	public final int countGoods(String query, final ResultRef resultRef) {
		int result = 0;
		if (!TextUtils.isEmpty(query)) {
			GoodsCursor goodsCursor = queryGoodsByCode(query, null);
			resultRef.result = goodsCursor;
			if (AbstractBase.isValid(goodsCursor)) {
				result = ((GoodsCursor) resultRef.result).getCount();
			}
		}
		return result;
	}

	/**
	 * Returns true only when TOWARY has a CZY_KOMPL_LOT column and that column holds exactly 1 for
	 * this TOW_ID.
	 */
	public final boolean isKomplLot(int towId) {
		// The database field is used directly, so a constructor or open() call must come first and
		// no close() in between.
		Cursor cursor = database.rawQuery("PRAGMA table_info('TOWARY')", null);
		cursor.moveToFirst();
		boolean CzyWystepujeKOLumna=false;
		// The column scan stops at the first name that matches CZY_KOMPL_LOT, ignoring case.
		while (!cursor.isAfterLast() && CzyWystepujeKOLumna==false) {
			int columnIndex = cursor.getColumnIndex("name");
			if (columnIndex >= 0) {
				String columnName = cursor.getString(columnIndex);
				CzyWystepujeKOLumna |= (columnName.compareToIgnoreCase("CZY_KOMPL_LOT")==0);

			}
			cursor.moveToNext();
		}
		cursor.close();
		if (CzyWystepujeKOLumna) {
			String query = "select CZY_KOMPL_LOT from TOWARY where TOW_ID = "+towId;
			String ret = queryFirstString(query);
			int i = 0;
			// A null or non-numeric value makes parseInt throw NumberFormatException, so i stays 0
			// and the result is false.
			try { i = Integer.parseInt(ret); } catch (NumberFormatException ex) {  }   
			if (i==1) return true;
		}
		return false;
	}
}
