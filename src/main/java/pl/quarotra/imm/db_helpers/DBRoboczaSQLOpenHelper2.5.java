package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyFullData;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozTmp;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2  extends BaseSQLOpenHelper {

	private static final String TAG = pl.quarotra.imm.wspolne.UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

	/**
	 * Wraps a V_DOK_KONTROL_STATYSTYKI_2 cursor and builds DokKontrolStanKontroliStat from the
	 * current row. The MWS flag is passed to every object it builds.
	 */
	public static class DokKontrolStanKontroliStatCursorWrapper extends BaseCursorWrapper{
		boolean CzyObslugaMWSiHurt;
		public DokKontrolStanKontroliStatCursorWrapper(Cursor cursor, boolean czyObslugaMWSiHurt) {
			super(cursor);
			CzyObslugaMWSiHurt = czyObslugaMWSiHurt;
		}

		/**
		 * Returns null unless the cursor sits on a row.
		 */
		public DokKontrolStanKontroliStat getObject() {
			if (isBeforeFirst() || isAfterLast())
				return null;
			else {
				return DokKontrolStanKontroliStat.GetObjectFromCursor(this, CzyObslugaMWSiHurt);
			}
		}
	}

	public DokKontrolStanKontroliStat getDokKontrolStanKontroli(int DK_ID)
	{
		// The MWS preference is read on every call, so a change takes effect on the next read.
		boolean CzyObslugaMWS = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);

		ContentValues cv = getContentValues("SELECT *  FROM V_DOK_KONTROL_STATYSTYKI_2 WHERE DK_ID = " + DK_ID);

		if (cv == null)
			return null;

		DokKontrolStanKontroliStat dokKontrolStanKontroliStat =
				new DokKontrolStanKontroliStat(
						cv.getAsInteger("DK_ID"),
						cv.getAsString("OPERACJA"),
						cv.getAsInteger("DOK_POZ_COUNT"),
						cv.getAsInteger("DOK_LICZBA_PACZEK"),
						cv.getAsInteger("POZYCJE_SKONTROLOWANE_POZ_COUNT"),
						cv.getAsInteger("POZYCJE_NIESKONTROLOWANE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZGODNE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_NIEZGODNE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT"),
						cv.getAsInteger("DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT"),
						cv.getAsInteger("DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT"),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEMENTOW")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEMENTOW_ZLICZONA")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK")),
						BigDecUtils.Nowy3MPP(cv.getAsString("ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK")),
						CzyObslugaMWS
						);

		return dokKontrolStanKontroliStat;
	}

	public StanKontroli getDokumentyStatystyki(Integer DK_ID, boolean CzyObslugaMWSiHurt) {

		Cursor c;
		int _DK_ID = 0;

	if(DK_ID != null){
		_DK_ID = DK_ID;
		c = getRawQuery("SELECT * FROM V_DOK_KONTROL_STATYSTYKI_2 WHERE DK_ID = " + DK_ID);
	}
	else
		c = getRawQuery("SELECT * FROM V_DOK_KONTROL_STATYSTYKI_2");

	DokKontrolStanKontroliStatCursorWrapper dokKontrolStanKontroliStatCursorWrapper = new DBRoboczaSQLOpenHelper2.DokKontrolStanKontroliStatCursorWrapper(c, CzyObslugaMWSiHurt);
	// On an empty cursor moveToFirst leaves it after the last row, so getObject returns null and
	// an all-zero StanKontroli is returned.
	dokKontrolStanKontroliStatCursorWrapper.moveToFirst();
	DokKontrolStanKontroliStat st = dokKontrolStanKontroliStatCursorWrapper.getObject();
	if(st == null)
		return new StanKontroli(0, 0, 0, 0, 0, 0);
	// With DK_ID null only the first row of the whole view is used, and the reported id stays 0.
	return new StanKontroli(
			_DK_ID,
			st.LiczbaPozycji,
			st.Skontrolowano,
			st.PozostaloDoKontroli,
			st.DOK_ILOSCI_ZGODNE_POZ_COUNT,
			st.DOK_ILOSCI_NIEZGODNE_POZ_COUNT);
}

	public ArkuszSpisowyCursorWrapper ArkuszSpisowyLista(Long ID, String Szukaj, Boolean czy_wyslano) {
		return ArkuszSpisowyLista(ID, Szukaj, czy_wyslano, null);
	}

	public ArkuszSpisowyCursorWrapper ArkuszSpisowyLista(Long ID, String Szukaj, Boolean czy_wyslano, String SortCol) {
		UzytkiLog.LOGD(TAG, "ArkuszeSpisowe2Lista...");
		// The key is aliased as _id because Android cursor adapters require a column with that
		// name.
		String rawQuery = 	"SELECT asin.ARK_SPIS_ID as _id," +
				"asin.ARK_SPIS_ID" +
				",asin.ALT_DOK_MAG" +
				",asin.DATA_STANOW_MAGAZYNOWYCH" +
				",asin.ARK_SPIS_DTU" +
				",asin.UZYTK_ID" +
				",asin.ID_MAGAZYNU" +
				",asin.NR_DOKUMENTU" +
				",asin.CZY_WYSLANO_DO_IHURT" +
				",asin.BLAD_WYSYLANIA" +
				",asin.PROB_WYSLANIA" +
				" , " +
				"UZYTK_NAZWA" +
				", COALESCE(poz_count.LICZBA_POZYCJI, 0) as LICZBA_POZYCJI" +
				" FROM ARKUSZE_SPISOWE asin " +
				" LEFT OUTER JOIN UZYTKOWNICY u " +
				" ON asin.UZYTK_ID=u.UZYTK_ID" +
				" LEFT OUTER JOIN (SELECT asp.ARK_SPIS_ID, COUNT(1) AS LICZBA_POZYCJI FROM ARKUSZE_SPISOWE_POZ asp GROUP by asp.ARK_SPIS_ID) AS poz_count " +
				"ON poz_count.ARK_SPIS_ID = asin.ARK_SPIS_ID " +
				"WHERE 1 = 1";

		if (ID != null) {
			rawQuery += " AND asin.ARK_SPIS_ID = " + ID;
		}

		if (Szukaj != null) {
			rawQuery += " AND asin.NR_DOKUMENTU LIKE '%' || " + DatabaseUtils.sqlEscapeString(Szukaj) + " || '%'";
		}

		if (czy_wyslano != null) {
			rawQuery += " AND asin.CZY_WYSLANO_DO_IHURT = " + (czy_wyslano ? 1 : 0);
		}
		if (SortCol != null) {
			// SortCol is appended as-is, so it must be an expression valid in this query, such as
			// asin.NR_DOKUMENTU.
			rawQuery += " ORDER BY " + SortCol;
		}
		else
			rawQuery += " ORDER BY asin.ARK_SPIS_DTU DESC";

		ArkuszSpisowyCursorWrapper dm = new ArkuszSpisowyCursorWrapper(getRawQuery(rawQuery));

		return dm;
	}

	public ArkuszSpisowy getArkuszSpisowy(int _id){

		ArkuszSpisowyCursorWrapper arkuszSpisowyCursorWrapper = ArkuszSpisowyLista((long)_id, null, null);
		ArkuszSpisowy arkuszSpisowy = (ArkuszSpisowy) arkuszSpisowyCursorWrapper.getFirstObject();
		arkuszSpisowyCursorWrapper.close();
		return arkuszSpisowy;
	}

	public ArkuszSpisowyFullData getArkuszSpisowyFullData(int _id) {
		UzytkiLog.LOGD(TAG, "ArkuszSpisowy2FullDataGet...");
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(_id);
		ArkuszSpisowyPozycjaCursorWrapper arkuszSpisowyPoz = ArkuszSpisowyPozycjaLista(_id);
		ArkuszSpisowyFullData arkuszSpisowyFullData = new ArkuszSpisowyFullData(arkuszSpisowy, arkuszSpisowyPoz.getListaObiektow());
		UzytkiLog.LOGD(TAG, "ArkuszSpisowy2FullDataGet END");
		return arkuszSpisowyFullData;
	}

	public ArkuszSpisowy ArkuszSpisowyDodaj(String NR_DOKUMENTU, String ALT_DOK_MAG, Uzytkownik2 uzytkownik) {

		ArkuszSpisowy newRec = new ArkuszSpisowy(-1, Uzytki.getNewGuid(), new Date().toString(), new Date(), uzytkownik == null ? null : uzytkownik.UZYTK_ID, uzytkownik == null ? null : uzytkownik.UZYTK_NAZWA, ALT_DOK_MAG, NR_DOKUMENTU, 0, null, 0, 0);

		ContentValues contentValues = newRec.getContentValues(true);
		// The -1 id from the constructor must not reach the insert; the database assigns
		// ARK_SPIS_ID.
		contentValues.remove("ARK_SPIS_ID");

		UzytkiLog.LOGD(TAG + ",Dodaj: ", contentValues.toString());
		Long rec_id = db.insertOrThrow("ARKUSZE_SPISOWE", null, contentValues);
		// The new sheet is only read back for a positive row id; otherwise the caller gets null.
		if (rec_id.intValue() > 0) {
			return getArkuszSpisowy(rec_id.intValue());
		}
		return null;
	}

	/**
	 * Renaming needs an existing, unsent sheet. The name is escaped before being put into the
	 * UPDATE.
	 */
	public void ArkuszSpisowyZmienNazwe(int ARK_SPIS_ID, String NR_DOKUMENTU) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
		if (tmpErrorMsg != null)
			throw new Exception("Nie można edytować arkusza: " + tmpErrorMsg);
		String rawQuery = "UPDATE ARKUSZE_SPISOWE" +
				"   SET NR_DOKUMENTU = " + DatabaseUtils.sqlEscapeString(NR_DOKUMENTU) +
				" WHERE ARK_SPIS_ID = " + ARK_SPIS_ID;
		db.execSQL(rawQuery);
	}

	public void ArkuszSpisowyZmienFlageWyslany(int ARK_SPIS_ID, boolean CZY_WYSLANO_DO_IHURT, String ALT_DOK_MAG, boolean AnulujWysylkeJesliWyslano) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return;

		// Cancelling the sent flag (sheet already sent, new flag false, AnulujWysylkeJesliWyslano
		// set) skips the edit check and keeps the stored ALT_DOK_MAG, ignoring the argument. Every
		// other change needs an editable, unsent sheet.
		if(!(arkuszSpisowy.CZY_WYSLANO_DO_IHURT > 0 && !CZY_WYSLANO_DO_IHURT && AnulujWysylkeJesliWyslano)) {
			String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
			if (tmpErrorMsg != null)
				throw new Exception("Nie można edytować arkusza: " + tmpErrorMsg);
		}
		else
			ALT_DOK_MAG = arkuszSpisowy.ALT_DOK_MAG;
		String rawQuery = "UPDATE ARKUSZE_SPISOWE" +
				"   SET CZY_WYSLANO_DO_IHURT = ?, ALT_DOK_MAG = ?" +
			    " WHERE ARK_SPIS_ID = ?";
		// The flag is bound as "1" or "0", matching how the list filter compares
		// CZY_WYSLANO_DO_IHURT.
		db.execSQL(rawQuery, new String[]{CZY_WYSLANO_DO_IHURT ? "1" : "0",  ALT_DOK_MAG, String.valueOf(ARK_SPIS_ID)});
	}

	public void ArkuszSpisowyUsun(int ARK_SPIS_ID) throws Exception {
		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return;
		// Positions and stock rows go first, then the header, all in one transaction, so a failure
		// part way leaves the sheet whole rather than an orphaned header or positions.
		db.beginTransaction();
		try {
			db.delete("ARKUSZE_SPISOWE_STANY","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.delete("ARKUSZE_SPISOWE_POZ","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.delete("ARKUSZE_SPISOWE","ARK_SPIS_ID=?",new String[]{""+arkuszSpisowy.ARK_SPIS_ID});
			db.setTransactionSuccessful();
		}
		finally{	db.endTransaction();  }
	}

	/**
	 * All positions of one sheet, with no text filters.
	 */
	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaLista(Integer ArkuszSpisowyId)
	{
		return ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId, null, null, null, false, null, false, null, false, null, null);
	}

	/**
	 * Exact-match search. The substring flags are false and no free-text search is used.
	 */
	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaSzukaj(
			Integer ArkuszSpisowyId,
			Integer ArkuszSpisowyPozycjaId,
			String ID_TOWARU,
			String KOD_KRESKOWY,
			String NUMER_SERII) {

		return ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId,
				ArkuszSpisowyPozycjaId,
				ID_TOWARU,
				KOD_KRESKOWY,
				false,
				null,
				false,
				null,
				false, NUMER_SERII
				, null
				);
	}

	public ArkuszSpisowyPozycjaCursorWrapper ArkuszSpisowyPozycjaSzukaj(
			Integer ArkuszSpisowyId,
			Integer ArkuszSpisowyPozycjaId,
			String ID_TOWARU,
			String KOD_KRESKOWY,
			boolean SzukajSubstringKodKreskowy,
			String NAZWA_TOWARU,
			boolean SzukajSubstringNazwaTowaru,
			String SYMBOL,
			boolean SzukajSubstringSymbol,
			String NUMER_SERII,
			String Szukaj
	) {
		String rawQuery = 	"SELECT asinp.ARK_SPIS_POZ_ID as _id," +
				"asinp.ARK_SPIS_POZ_ID" +
				",asinp.ARK_SPIS_ID" +
				",asinp.ARK_SPIS_POZ_DTU" +
				",asinp.ARK_SPIS_POZ_DTM" +
				",asinp.ID_TOWARU" +
				",asinp.NAZWA_TOWARU" +
				",asinp.SYMBOL" +
				",asinp.KOD_KRESKOWY" +
				",asinp.SYMBOL_JED" +
				",asinp.ILOSC" +
				",asinp.ARK_SPIS_POZ_UWAGI" +
				",asinp.NUMER_SERII" +
				",asinp.ILOSC_USZKODZONA" +
				",asinp.ARK_SPIS_POZ_DANE_EX" +
				",asinp.CZY_ILOSC_ULAMKOWA" +
				"   " +
				"FROM ARKUSZE_SPISOWE_POZ asinp " +
				" WHERE 1 = 1";

		if(ArkuszSpisowyId != null)
			rawQuery += " AND ARK_SPIS_ID = " + ArkuszSpisowyId;

		if(ArkuszSpisowyPozycjaId != null)
			rawQuery += " AND ARK_SPIS_POZ_ID = " + ArkuszSpisowyPozycjaId;

		if (ID_TOWARU != null)
			rawQuery += " AND ID_TOWARU = " + DatabaseUtils.sqlEscapeString(ID_TOWARU);

		// A free-text Szukaj replaces the barcode, series, symbol and name filters. Only the sheet
		// id, position id and ID_TOWARU still narrow it.
		if (Szukaj != null) {
			String szukajEsc = DatabaseUtils.sqlEscapeString(Szukaj);
			rawQuery += " AND (KOD_KRESKOWY LIKE '%' || " + szukajEsc + " || '%'" +
					" OR SYMBOL LIKE '%' || " + szukajEsc + " || '%'" +
					" OR NAZWA_TOWARU LIKE '%' || " + szukajEsc + " || '%'"
					+ ")";
		}
		else {
			if (!TextUtils.isEmpty(KOD_KRESKOWY)) {
				if (SzukajSubstringKodKreskowy)
					rawQuery += " AND KOD_KRESKOWY LIKE '%' || " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY) + " || '%'";
				else
					rawQuery += " AND KOD_KRESKOWY = " + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
			}

			// Unlike the other text filters, NUMER_SERII is only tested for null, so an empty
			// value still adds an exact-match condition.
			if (NUMER_SERII != null)
				rawQuery += " AND NUMER_SERII = " + DatabaseUtils.sqlEscapeString(NUMER_SERII);


			if (!TextUtils.isEmpty(SYMBOL)) {
				if (SzukajSubstringSymbol)
					rawQuery += " AND SYMBOL LIKE '%' || " + DatabaseUtils.sqlEscapeString(SYMBOL) + " || '%'";
				else
					rawQuery += " AND SYMBOL = " + DatabaseUtils.sqlEscapeString(SYMBOL);
			}
			if (!TextUtils.isEmpty(NAZWA_TOWARU)) {
				if (SzukajSubstringNazwaTowaru)
					rawQuery += " AND NAZWA_TOWARU LIKE '%' || " + DatabaseUtils.sqlEscapeString(NAZWA_TOWARU) + " || '%'";
				else
					rawQuery += " AND NAZWA_TOWARU = " + DatabaseUtils.sqlEscapeString(NAZWA_TOWARU);
			}
		}

		// Sorting by sheet, then position id, gives a stable order across calls.
		rawQuery += " ORDER BY ARK_SPIS_ID,ARK_SPIS_POZ_ID";

		ArkuszSpisowyPozycjaCursorWrapper dm = new ArkuszSpisowyPozycjaCursorWrapper(getRawQuery(rawQuery));
		return dm;
	}

	public ArkuszSpisowyPozycja getArkuszSpisowyPozycja(int ARK_SPIS_POZ_ID, Integer ArkuszSpisowyId)
	{
		ArkuszSpisowyPozycjaCursorWrapper c = ArkuszSpisowyPozycjaSzukaj(ArkuszSpisowyId, ARK_SPIS_POZ_ID, null, null, null);
		c.moveToFirst();
		try {
			// An empty result leaves the cursor after the last row, giving null. The cursor is
			// closed on both paths.
			if (c.isAfterLast())
				return null;
			else
				return c.getObject();
		}
		finally {
			c.close();
		}

	}


	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaDodaj(int ARK_SPIS_ID, ArkuszSpisowyPozTmp arkuszSpisowyPozycjaTmp, BigDecimal ILOSC_USZKODZONA, String ARK_SPIS_POZ_UWAGI) throws Exception {
		return ArkuszSpisowyPozycjaDodaj(
				ARK_SPIS_ID,
				arkuszSpisowyPozycjaTmp.Towar.getID_TOWARU(),
				arkuszSpisowyPozycjaTmp.ILOSC,
				arkuszSpisowyPozycjaTmp.Towar.getNAZWA_TOWARU(),
				arkuszSpisowyPozycjaTmp.Towar.getSYMBOL(),
				arkuszSpisowyPozycjaTmp.KOD_KRESKOWY,
				arkuszSpisowyPozycjaTmp.Towar.getSYMBOL_JED(),
				null,
				ILOSC_USZKODZONA,
				ARK_SPIS_POZ_UWAGI,
				arkuszSpisowyPozycjaTmp.Towar.getCZY_ILOSC_ULAMKOWA()
		);
	}

	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaDodaj(
			int ARK_SPIS_ID,
			String ID_TOWARU,
			BigDecimal ILOSC,
			String NAZWA_TOWARU,
			String SYMBOL,
			String KOD_KRESKOWY,
			String SYMBOL_JED,
			String NUMER_SERII,
			BigDecimal ILOSC_USZKODZONA,
			String ARK_SPIS_POZ_UWAGI,
			boolean CZY_ILOSC_ULAMKOWA) throws Exception {

		// Positions can only be added to an existing sheet that has not been sent.
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(ARK_SPIS_ID));
		if(tmpErrorMsg != null)
			throw new Exception("Nie można dodać pozycji: " + tmpErrorMsg);

		ArkuszSpisowyPozycja newRec = new ArkuszSpisowyPozycja(-1, ARK_SPIS_ID, new Date(), new Date(),
				ID_TOWARU,
				NAZWA_TOWARU,
				SYMBOL, KOD_KRESKOWY,
				SYMBOL_JED,
				ILOSC
				,NUMER_SERII
				,ILOSC_USZKODZONA
				,ARK_SPIS_POZ_UWAGI,
				CZY_ILOSC_ULAMKOWA
			);

		ContentValues contentValues = newRec.getContentValues();
		// The placeholder -1 id is dropped so the database assigns ARK_SPIS_POZ_ID.
		contentValues.remove("ARK_SPIS_POZ_ID");

		Long rec_id = db.insertOrThrow("ARKUSZE_SPISOWE_POZ", null, contentValues);
		if (rec_id.intValue() > 0)
			return getArkuszSpisowyPozycja(rec_id.intValue(), ARK_SPIS_ID);
		else
			return null;
	}

	/**
	 * When several positions share ID_TOWARU, the one with the lowest ARK_SPIS_POZ_ID in the sheet
	 * is returned, because of the ORDER BY in the search.
	 */
	public ArkuszSpisowyPozycja ArkuszSpisowyPozycjaForID_TOWARU(int ARK_SPIS_ID, String ID_TOWARU)	{
		ArkuszSpisowyPozycjaCursorWrapper c = ArkuszSpisowyPozycjaSzukaj(ARK_SPIS_ID, null, ID_TOWARU, null,  null);
		c.moveToFirst();
		try {
			if (c.isAfterLast())
				return null;
			else
				return c.getObject();
		}
		finally {
			c.close();
		}
	}


	public void KoszykDodajDoArkusza(int ARK_SPIS_ID, WSIMMSerwerClient.KoszykDoWeryfikacji koszyk) throws Exception {
		String tmpErrorMsg = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(ARK_SPIS_ID));
		if(tmpErrorMsg != null)
			throw new Exception("Nie można dodawać pozycji do arkusza: " + tmpErrorMsg);
		// The editability check runs before the transaction, and each insert checks it again.
		// insertOrThrow or a failed check rolls back the whole basket, so no partial basket is
		// stored.
		db.beginTransaction();
		try {
			for(WSIMMSerwerClient.KoszykDoWeryfikacjiPoz koszykDoWeryfikacjiPoz : koszyk.POZYCJE){
				ArkuszSpisowyPozycjaDodaj(
						ARK_SPIS_ID,
						koszykDoWeryfikacjiPoz.ID_TOWARU,
						koszykDoWeryfikacjiPoz.ILOSC,
						koszykDoWeryfikacjiPoz.NAZWA_TOWARU,
						koszykDoWeryfikacjiPoz.SYMBOL,
						koszykDoWeryfikacjiPoz.KOD_KRESKOWY,
						koszykDoWeryfikacjiPoz.SYMBOL_JED,
						null,
						null,
						null,
						koszykDoWeryfikacjiPoz.CZY_ILOSC_ULAMKOWA == 1
				);
			}
			db.setTransactionSuccessful();
		}
		finally{	db.endTransaction();  }
	}

	/**
	 * Returns null when the sheet may be edited, otherwise a message that callers put into their
	 * exception.
	 */
	public String ArkuszSpisowyCzyMozliwaEdycja(ArkuszSpisowy arkuszSpisowy) throws Exception {
		UzytkiLog.LOGD(TAG, ",ArkuszSpisowyMozliwaEdycja");

		if(arkuszSpisowy == null) {
			return "Nie odnaleziono arkusza (lub nieprawidłowy parametr arkusz (null))";
		}

		// Any positive value counts as sent and locks the sheet.
		if(arkuszSpisowy.CZY_WYSLANO_DO_IHURT > 0)
			return "Arkusz został już wysłany.";

		return null;
	}

	/**
	 * The id overload reloads the sheet, so a missing id and a missing sheet each get their own
	 * message.
	 */
	public String ArkuszSpisowyCzyMozliwaEdycja(Integer ARK_SPIS_ID) throws Exception {
		if(ARK_SPIS_ID == null) {
			return "Nieprawidłowy parametr id arkusza.";
		}

		ArkuszSpisowy arkuszSpisowy = getArkuszSpisowy(ARK_SPIS_ID);
		if(arkuszSpisowy == null)
			return "Nie odnaleziono arkusza.";

		return ArkuszSpisowyCzyMozliwaEdycja(arkuszSpisowy);
	}

}
