/*
 * Holds one document line in memory and turns it into a ContentValues row keyed by the column
 * names used in toContentValues. The constructor passes price, discount and VAT through
 * setScaleHalfUp with scale 2, and the three quantities with scale 3. toContentValues writes those
 * fields back as plain strings. The list filled by db.loadKodyKreskowe is loaded on the first
 * resolveValueHolder or getBarcodes call. It is then kept in cachedValueHolder and reused by later
 * calls.
 */
package unnamed;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Reprezentuje dzialajacy egzemplarz pozycji dokumentu wewnatrz aplikacji
 */
public final class ControlDocumentLine implements Serializable
{
	public final int documentId;
	public final int positionId;
	public final String altDocument;
	public final int lineNumber;
	public final String productId;
	public final String productName;
	public final String symbol;
	public final String unitSymbol;
	public final BigDecimal vatRate;

	public final BigDecimal price;
	public final BigDecimal discount;

	/**
	 * Czy ilosc pozycji jest ulamkowa
	 */
	public final boolean wholeQuantity;
	public final BigDecimal displayedQuantity;
	public final BigDecimal quantity;
	/**
	 * Ilosc zliczona
	 */
	public BigDecimal countedQuantity;

	/**
	 * Unlike domesticMsAddress, these two addresses are not final. toContentValues writes whatever
	 * they hold when it is called.
	 */
	public String msAddress;
	public String msAddressControl;
	public final String domesticMsAddress;

	public final String infoId;
	public final String infoName;

	public final Date controlDate;
	public String serialNumber;
	public String expiryDate;

	public final String batchInfo;

	/**
	 * Stays null until resolveValueHolder fills it, unless the constructor was given a list. Once
	 * non-null it is returned as is and never reloaded.
	 */
	public NamedItemList cachedValueHolder;
	/**
	 * In this class it is only assigned by the constructor.
	 */
	public NamedItemList cachedAltValueHolder;
	/** The batch barcodes, loaded on the first batch scan. */
	public NamedItemList batchCodes;

	public ControlDocumentLine(int positionId, int documentId, String altDocument, int lineNumber, String productId, String symbol, String productName, String unitSymbol, BigDecimal vatRate, BigDecimal price, BigDecimal discount, boolean wholeQuantity, BigDecimal displayedQuantity, BigDecimal quantity, BigDecimal countedQuantity, String msAddress, String msAddressControl, String domesticMsAddress, final String infoId, final String infoName, final Date controlDate, String serialNumber, String expiryDate, String batchInfo, NamedItemList cachedValueHolder, NamedItemList cachedAltValueHolder)
	{
		this.documentId = documentId;
		this.positionId = positionId;
		this.altDocument = altDocument;
		this.lineNumber = lineNumber;
		this.productId = productId;
		this.symbol = symbol;
		this.productName = productName;
		this.unitSymbol = unitSymbol;
		// Money fields get scale 2 and quantities scale 3 here, so toContentValues works on values
		// that already have a fixed scale.
		this.vatRate = DecimalUtils.setScaleHalfUp(vatRate, 2);
		this.price = DecimalUtils.setScaleHalfUp(price, 2);
		this.discount = DecimalUtils.setScaleHalfUp(discount, 2);
		this.wholeQuantity = wholeQuantity;
		this.displayedQuantity = DecimalUtils.setScaleHalfUp(displayedQuantity, 3);
		this.quantity = DecimalUtils.setScaleHalfUp(quantity, 3);
		this.countedQuantity = DecimalUtils.setScaleHalfUp(countedQuantity, 3);
		this.msAddress = msAddress;
		this.msAddressControl = msAddressControl;
		this.domesticMsAddress = domesticMsAddress;

		this.infoId = infoId;
		this.infoName = infoName;

		this.controlDate = controlDate;
		this.serialNumber = serialNumber;
		this.expiryDate = expiryDate;

		this.batchInfo = batchInfo;
		this.cachedValueHolder = cachedValueHolder;
		this.cachedAltValueHolder = cachedAltValueHolder;
	}

	public final ContentValues toContentValues()
	{
		final ContentValues cv = new ContentValues();
		cv.put("DK_ID", documentId);
		cv.put("DKPOZ_ID", positionId);
		cv.put("ALT_DOK_POZ", altDocument);
		cv.put("LP", lineNumber);
		cv.put("ID_TOWARU", productId);
		cv.put("SYMBOL", symbol);
		cv.put("NAZWA_TOWARU", productName);
		cv.put("SYMBOL_JED", unitSymbol);
		// The same wholeQuantity flag goes to all three quantity conversions, so they are always
		// formatted alike.
		cv.put("ILOSC_DYSP", DecimalUtils.toPlainString(displayedQuantity, wholeQuantity));
		cv.put("ILOSC", DecimalUtils.toPlainString(quantity, wholeQuantity));
		cv.put("ILOSC_ZLICZONA", DecimalUtils.toPlainString(countedQuantity, wholeQuantity));
		// VAT is rounded to 2 places with HALF_UP and has no null check. A null vatRate throws
		// NullPointerException here, while a null price or discount is stored as a null column.
		cv.put("STAWKA_VAT", vatRate.setScale(2, RoundingMode.HALF_UP).toPlainString());
		// A null price or discount becomes a null value in the row rather than the text "null".
		cv.put("CENA", price != null ? price.toPlainString() : null);
		cv.put("UPUST", discount != null ? discount.toPlainString() : null);
		cv.put("CZY_ILOSC_ULAM", wholeQuantity);
		cv.put("MS_ADRES", msAddress);
		cv.put("MS_ADRES_KONTROL", msAddressControl);
		cv.put("TOWAR_DOM_MS_ADRES", domesticMsAddress);

		cv.put("ID_INF_DODATK", infoId);
		cv.put("NAZWA_INF", infoName);

		// The date is written as text with a 24-hour clock and seconds, in yyyy-MM-dd HH:mm:ss
		// form.
		cv.put("DATA_KONTROLI", DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", controlDate));
		// serialNumber and expiryDate are copied unchanged. batchInfo, cachedAltValueHolder and
		// batchCodes have no column in this row.
		cv.put("NUMER_SERII", serialNumber);
		cv.put("DATA_WAZNOSCI", expiryDate);

		return cv;
	}

	/**
	 * Loads on the first call only: it creates an empty NamedItemList, has db.loadKodyKreskowe
	 * fill it for this positionId, and caches it. Later calls return the same list without using
	 * db. If a list was passed to the constructor, no load ever happens.
	 */
	public final NamedItemList resolveValueHolder(final WarehouseRepository db)
	{
		if (cachedValueHolder == null)
		{
			cachedValueHolder = new NamedItemList((byte) 3);
			db.loadKodyKreskowe(positionId, cachedValueHolder);
		}
		return cachedValueHolder;
	}

	/**
	 * Returns exactly what resolveValueHolder returns, with the same lazy load and caching.
	 */
	public final NamedItemList getBarcodes(final WarehouseRepository db)
	{
		return resolveValueHolder(db);
	}

	@Override
	public final String toString()
	{
		return StringHelper.concat("(", documentId, "-$s) ", positionId);
	}
}
