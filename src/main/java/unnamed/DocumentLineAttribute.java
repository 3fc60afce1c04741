/*
 * Extends AttributeValue with line-level keys: docInfoId, a mutable documentId, a timestamp and a
 * mutable valueId. toContentValues flattens these and the inherited attribute fields into one row
 * keyed by column name.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Date;

public final class DocumentLineAttribute extends AttributeValue
{
	public final int docInfoId;
	/**
	 * documentId and valueId are not final, so they can be changed after construction.
	 * toContentValues writes their current values.
	 */
	public int documentId;
	public final Date dateTime;

	public String valueId;

	public DocumentLineAttribute(final int docInfoId, final int documentId, Date dateTime, String attributeTypeId, String name, String description, String type,
	                             boolean isRequired, String value, final String valueId, String valueExtra)
	{
		super(attributeTypeId, name, description, type, isRequired, value, valueExtra);
		this.docInfoId = docInfoId;
		this.documentId = documentId;
		this.dateTime = dateTime;
		this.valueId = valueId;
	}

	public final ContentValues toContentValues()
	{
		final ContentValues cv = new ContentValues();
		cv.put("DMPOZINF_ID", docInfoId);
		cv.put("DMPOZ_ID", documentId);
		// The timestamp is written as yyyy-MM-dd HH:mm:ss text. The fields from typeId to
		// extraData below are declared in AttributeValue, not here.
		cv.put("DMPOZINF_DTU", DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", dateTime));
		cv.put("ID_TYPU_INF_POZ_PRZ", typeId);
		cv.put("DMPOZINF_NAZWA", name);
		cv.put("DMPOZINF_OPIS", description);
		cv.put("DMPOZINF_TYP", type);
		cv.put("DMPOZINF_WYMAGANY", required);
		cv.put("DMPOZINF_WARTOSC_TEKST", value);
		cv.put("ID_WARTOSCI_INF_POZ_PRZ", valueId);
		cv.put("DMPOZINF_DANE_EX", extraData);
		return cv;
	}

	@Override
	public final String toString()
	{
		return "," + super.toString();
	}
}
