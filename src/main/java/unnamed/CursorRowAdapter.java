/*
 * Shows several kinds of warehouse, sales, basket and production records in an Android list
 * through one CursorAdapter class. The constructor overload that is called, one of eleven, fixes
 * `viewType` (0 to 10) and usually `layoutId`. CursorAdapter calls `newView` to inflate that
 * layout and cache its child views in a holder stored as the view's tag. It then calls `bindView`,
 * which reads that tag and the typed cursor's current record into the views. `getItem` uses the
 * same `viewType` switch to return the decoded record rather than the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import pl.quarotra.imm.R;

public final class CursorRowAdapter extends CursorAdapter {
	/**
	 * Passing 0 as the CursorAdapter flags sets neither FLAG_AUTO_REQUERY nor
	 * FLAG_REGISTER_CONTENT_OBSERVER, so the adapter does not watch the cursor for content
	 * changes.
	 */
	public static final int NO_FLAGS = 0b00000000;
    /**
     * Layout resource inflated by every branch of `newView`. It is public and non-final, so it can
     * be reassigned after construction; the new value applies only to views inflated afterwards.
     */
    public int layoutId;
	/**
	 * Selects the branch in `bindView`, `getItem` and `newView`, and therefore which cursor
	 * subclass the cursor is cast to. Only the value 10 reaches the `default` branches.
	 */
	public final byte viewType;

	/**
	 * Java resolves the overload from the cursor argument's static type at compile time, so the
	 * declared type of the variable passed in decides the row kind, not the runtime class.
	 */
	public CursorRowAdapter(Context context, DecompletionCursor cursor) {
		super(context, cursor, NO_FLAGS);
		viewType = 1;
		context.getApplicationContext();
		this.layoutId = R.layout.row_pozycja;
	}

	public CursorRowAdapter(Context context, CartCursor cursor) {
         super(context, cursor, NO_FLAGS);
		this.viewType = 5;
		this.layoutId = R.layout.row_wybor_koszyka;
    }

	public CursorRowAdapter(Context context, BasketItemCursor cursor) {
         super(context, cursor, NO_FLAGS);
		this.viewType = 6;
		this.layoutId = R.layout.row_zapas;
    }

    public CursorRowAdapter(Context context, WarehouseDocumentCursor cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 2;
		this.layoutId = R.layout.row_dokument;
	}

	public CursorRowAdapter(Context context, DocumentPositionCursor cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 3;
		this.layoutId = R.layout.row_sprzedaz;
	}

	public CursorRowAdapter(Context context, InventorySheetCursor cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 0;
		this.layoutId = R.layout.row_dzien;
	}

	public CursorRowAdapter(Context context, KompletCursor cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 4;
		context.getApplicationContext();
		this.layoutId = R.layout.row_wybor_transportu;
	}

	public CursorRowAdapter(Context context, MagazynList cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 7;
		this.layoutId = R.layout.row_wybor_magazynu;
	}
	
	/**
	 * This overload is chosen only when the argument's static type is plain `Cursor`. `bindView`
	 * then casts that cursor to `PrzyjecieList` and `getItem` does the same.
	 */
	public CursorRowAdapter(Context context, Cursor cursor) {
		super(context, cursor, NO_FLAGS);
		this.viewType = 8;
		this.layoutId = R.layout.row_stock;
	}

	// The layout id is not set here.
	public CursorRowAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
		// The flags reach CursorAdapter unchanged. With `viewType` 9, `bindView` and `getItem`
		// cast the cursor to `ProductCursorReader`.
		viewType = 9;
	}

	public CursorRowAdapter(Context context, ProductionOperationCursor cursor) {
		super(context, cursor, NO_FLAGS);
		viewType = 10;
		layoutId = R.layout.row_terminkompletowania;
	}

	/**
	 * CursorAdapter has already moved the cursor to this row, so each branch reads the current
	 * record through its typed reader and writes it into the holder cached by `newView`. A view
	 * without a holder tag, or a row that reads as null, is left exactly as it was, which keeps
	 * any text from an earlier row.
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		switch (viewType) {
			case 0: {
				// The tag is present only if `newView` produced this view in the same branch; the
				// cast relies on `viewType` matching in both methods.
				InventorySheetRowHolder holder = (InventorySheetRowHolder) view.getTag();
				if (holder != null) {
					InventorySheetCursor c = (InventorySheetCursor) cursor;
					InventorySheet od = c.readRecord();
					if (od != null) {
						holder.nameView.setText(DateFormatter.orEmpty(od.name));
						holder.codeView.setText(DateFormatter.orEmpty(od.code));
						holder.countView.setText(String.valueOf(od.count));
						holder.dateView.setText(DateFormatter.format("yyyy-MM-dd HH:mm:ss", od.date));
						holder.checkBox.setChecked(od.checked == 1);
					}
				}
				return;
			}
			case 1: {
				DecompletionRowHolder holder = (DecompletionRowHolder) view.getTag();
				if (holder != null) {
					DecompletionCursor cursor2 = (DecompletionCursor) cursor;
					DecompletionRow row = cursor2.toDecompletion();
					if (row != null) {
						String row3 = row.note;
						holder.dateView.setText(DateFormatter.format("yyyy-MM-dd", row.date));
						holder.codeView.setText(DateFormatter.orEmpty(row.code));
						holder.nameView.setText(DateFormatter.orEmpty(row.name));
						// The unit and location are joined before `orEmpty` sees them; unit "szt"
						// with location "A1" gives "szt [A1]".
						holder.unitView.setText(DateFormatter.orEmpty(row.unit + " [" + row.location + "]"));
						holder.amountView.setText(row.quantity.toString());
						// Completion appears as "TAK"/"NIE" followed by the count, so `completed`
						// true with `count` 3 gives "TAK (3)".
						holder.countView.setText(String.format(Locale.getDefault(), "%s (%d)",
								row.completed ? "TAK" : "NIE",
								row.count));
						holder.noteView.setText(DateFormatter.orEmpty(row3));
						// Collapsing the note with GONE instead of leaving it blank removes its
						// space from the row when the note is null or "".
						holder.noteView.setVisibility(TextUtils.isEmpty(row3) ? View.GONE : View.VISIBLE);
					}
				}
				return;
			}
			case 2: {
				DocumentHolder holder = (DocumentHolder) view.getTag();
				if (holder != null) {
					WarehouseDocumentCursor cursor3 = (WarehouseDocumentCursor) cursor;
					Document doc = cursor3.readDocument();
					if (doc != null) {
						String noteText = doc.note;
						holder.dateView.setText(DateFormatter.format("yyyy-MM-dd", doc.date));
						holder.codeView.setText(DateFormatter.orEmpty(doc.code));
						holder.nameView.setText(DateFormatter.orEmpty(doc.name));
						holder.sourceView.setText(DateFormatter.orEmpty(doc.source));
						// Only one target is shown: `primaryTarget` when `hasPrimaryTarget` is
						// set, otherwise `secondaryTarget`.
						holder.targetView.setText(DateFormatter.orEmpty(doc.hasPrimaryTarget ? doc.primaryTarget : doc.secondaryTarget));
						TextView countView = holder.countView;
						String approved = doc.approved ? "TAK" : "NIE";
						int count = doc.count;
						// Same "TAK (n)"/"NIE (n)" shape as the other rows, built with a
						// StringBuilder; approved with count 5 gives "TAK (5)".
						countView.setText(new StringBuilder(approved).append(" (").append(count).append(")").toString());
						holder.noteView.setText(DateFormatter.orEmpty(noteText));
						holder.noteView.setVisibility(TextUtils.isEmpty(noteText) ? View.GONE : View.VISIBLE);
					}
				}
				return;
			}
			case 3: {
				SaleLineHolder holder = (SaleLineHolder) view.getTag();
				if (holder != null) {
					DocumentPositionCursor cursor4 = (DocumentPositionCursor) cursor;
					WarehouseDocumentPosition header = cursor4.getProduct();
					if (header != null) {
						// The cursor position is zero-based, so the first row shows "1".
						holder.positionView.setText(String.valueOf(cursor.getPosition() + 1));
						holder.codeView.setText(DateFormatter.orEmpty(header.symbol));
						holder.barcodeView.setText(DateFormatter.orEmpty(header.barcode));
						holder.nameView.setText(DateFormatter.orEmpty(header.productName));
						Locale.getDefault();
						// "-,-" is shown when the quantity cannot be formatted, and the unit is
						// always appended after a space.
						holder.quantityView.setText(DecimalUtils.toPlainStringOrDefault(header.quantity, true, "-,-") + ' ' + header.unit);
						holder.priceView.setText(header.price != null ? header.price.toString() : "-,-");
						// The view named `valueView` shows `discount`, and "-,-" when it is null.
						holder.valueView.setText(header.discount != null ? header.discount.toString() : "-,-");
					}
				}
				return;
			}
			case 4: {
				KompletacjaRowHolder holder = (KompletacjaRowHolder) view.getTag();
				if (holder != null) {
					KompletCursor cursor5 = (KompletCursor) cursor;
					AssemblyRow document = cursor5.readItem();
					if (document != null) {
						String reference = document.reference;
						// The formatted date is passed through `orEmpty` as well, so a null result
						// from `format` shows as empty text.
						holder.dateView.setText(DateFormatter.orEmpty(DateFormatter.format("yyyy-MM-dd", document.createdDate)));
						holder.nameView.setText(DateFormatter.orEmpty(document.itemName));
						holder.unitView.setText(DateFormatter.orEmpty(document.unit));
						holder.descriptionView.setText(DateFormatter.orEmpty(document.description));
						// Location and batch share one view, e.g. location "R1" with batch "B7"
						// gives "R1 [B7]".
						holder.locationView.setText(DateFormatter.orEmpty(document.location + " [" + document.batch + "]"));
						holder.amountView.setText(document.amount.toString());
						holder.statusView.setText(String.format(Locale.getDefault(), "%s (%d)",
								document.selected ? "TAK" : "NIE",
								document.status));
						holder.noteView.setText(DateFormatter.orEmpty(reference));
						holder.noteView.setVisibility(TextUtils.isEmpty(reference) ? View.GONE : View.VISIBLE);
					}
				}
				return;
			}
			case 5: {
				BasketChoiceRowHolder holder = (BasketChoiceRowHolder) view.getTag();
				if (holder != null) {
					CartCursor cursor6 = (CartCursor) cursor;
					TransferDocument transferDocument = cursor6.readCart();
					if (transferDocument != null) {
						String taxNumber = transferDocument.taxNumber;
						// The tax-number suffix is added only when `taxNumber` is non-empty;
						// otherwise the view shows just `targetWarehouse`.
						holder.firstText.setText(transferDocument.targetWarehouse + (TextUtils.isEmpty(taxNumber) ? "" : Strings.wrap(" (KK: ", taxNumber, ")")));
						holder.secondText.setText(String.valueOf(transferDocument.version));
						holder.thirdText.setText(DateFormatter.orEmpty(transferDocument.customerCode));
						holder.fourthText.setText(DateFormatter.format("yyyy-MM-dd HH:mm:ss", transferDocument.date));
						// The box is checked only when `lineCount` is exactly 1; 0 or 2 both leave
						// it unchecked.
						holder.checkBox.setChecked(transferDocument.lineCount == 1);
					}
				}
				return;
			}
			case 6: {
				ProductHolder holder = (ProductHolder) view.getTag();
				if (holder != null) {
					BasketItemCursor cursor7 = (BasketItemCursor) cursor;
					DocumentPosition position = cursor7.currentItem();
					if (position != null) {
						String note = position.note;
						holder.positionView.setText(String.valueOf(cursor.getPosition() + 1));
						holder.nameView.setText(DateFormatter.orEmpty(position.name));
						holder.locationView.setText(DateFormatter.orEmpty(position.location));
						holder.quantityView.setText(DecimalUtils.toPlainStringOrDefault(position.quantity, position.controlled, "") + ' ' + position.barcode);
						// A note of exactly "[]" counts as no detail, just like null, and hides
						// the detail view.
						boolean visible = note != null && !note.equals("[]");
						holder.detailView.setVisibility(visible ? View.VISIBLE : View.GONE);
						if (visible) {
							// The note is parsed into a map of `BasketItemInfo` values; a null map
							// leads to `setText(null)` below, which shows empty text.
							HashMap items = DocumentPosition.parseItemsByKey(note);
							TextView detailView = holder.detailView;
							Spanned spanned;
							if (items == null) {
								spanned = null;
							} else {
								String html = "";
								// Each entry adds "name: value; ", or "name: brak " when the value
								// is null. For example, entries (Kolor, red) and (Rozmiar, null)
								// give "Kolor: red; Rozmiar: brak ". The order follows HashMap
								// iteration, which is not defined.
								for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
									if (((BasketItemInfo) entry.getValue()).value != null) {
										html += new StringBuilder(String.valueOf(((BasketItemInfo) entry.getValue()).name)).append(": ").append(((BasketItemInfo) entry.getValue()).value + "; ").toString();
									} else {
										html += ((BasketItemInfo) entry.getValue()).name + ": brak ";
									}
								}
								// The joined text is parsed as HTML with flags 0 (legacy mode), so
								// any tags or entities inside names or values are rendered rather
								// than shown literally.
								spanned = Html.fromHtml(html, 0);
							}
							detailView.setText(spanned);
						}
					}
				}
				return;
			}
			case 7: {
				WarehouseRowHolder holder = (WarehouseRowHolder) view.getTag();
				if (holder != null) {
					MagazynList list = (MagazynList) cursor;
					Magazyn magazyn = list.readMagazyn();
					if (magazyn != null) {
						holder.nameView.setText(DateFormatter.orEmpty(magazyn.name));
						holder.codeView.setText(DateFormatter.orEmpty(magazyn.code));
					}
				}
				return;
			}
			case 8: {
				ProductionReceiptRowHolder holder = (ProductionReceiptRowHolder) view.getTag();
				if (holder != null) {
					PrzyjecieList list = (PrzyjecieList) cursor;
					PrzyjecieZProdukcji przyjecie = list.readPrzyjecie();
					if (przyjecie != null) {
						holder.positionView.setText(String.valueOf(cursor.getPosition() + 1));
						holder.codeView.setText(DateFormatter.orEmpty(przyjecie.code));
						holder.nameView.setText(DateFormatter.orEmpty(przyjecie.name));
						holder.unitView.setText(DateFormatter.orEmpty(przyjecie.location));
						// The quantity is followed by a space and `uom`; `location` goes into the
						// view held as `unitView`.
						holder.quantityView.setText(przyjecie.quantity.toString() + " " + przyjecie.uom);
					}
				}
				return;
			}
			case 9: {
				CustomerOrderPositionHolder holder = (CustomerOrderPositionHolder) view.getTag();
				if (holder != null) {
					CustomerOrderPosition movement = ((ProductCursorReader) cursor).readRow();
					if (movement != null) {
						holder.positionView.setText(String.valueOf(cursor.getPosition() + 1));
						holder.codeView.setText(DateFormatter.orEmpty(movement.code));
						holder.nameView.setText(DateFormatter.orEmpty(movement.name));
						holder.quantityView.setText(DecimalUtils.toPlainStringOrDefault(movement.quantity, true, ""));
						// A reserve quantity is shown only when `reserveFlag` is 1; any other
						// value shows the "-,---" placeholder, and the unit is appended in both
						// cases.
						String str = movement.reserveFlag == 1 ? DecimalUtils.toPlainStringOrDefault(movement.reserveQuantity, true, "") : "-,---";
						holder.reserveView.setText(str + ' ' + DateFormatter.orEmpty(movement.unit));
					}
				}
				return;
			}
			default: {
				ProductionOperationHolder holder = (ProductionOperationHolder) view.getTag();
				if (holder != null) {
					ProductionOperationCursor cursor8 = (ProductionOperationCursor) cursor;
					ProductionOrderOperation operation = cursor8.readItemDetail();
					if (operation != null) {
						TextView textView = holder.numberView;
						Integer num = operation.operationRef;
						// A null operation reference shows as empty text rather than "null".
						TextViewUtils.setText(textView, num != null ? num.toString() : "");
						TextViewUtils.setText(holder.codeView, operation.workstation);
						TextViewUtils.setText(holder.nameView, operation.name);
						TextViewUtils.setText(holder.issueDateView, DateFormatter.format("yyyy-MM-dd HH:mm:ss", operation.issueDate));
						// The completion box is checked only when `completion` equals 1.
						TextViewUtils.setChecked(holder.completedBox, operation.completion == 1);
						TextViewUtils.setText(holder.quantityView, DecimalUtils.toPlainStringOrDefault(operation.quantity, true, "--"));
						TextViewUtils.setText(holder.dateView, DateFormatter.format("yyyy-MM-dd HH:mm:ss", operation.date));
					}
				}
				return;
			}
		}
	}

	/**
	 * CursorAdapter's `getItem` moves the cursor to position `i` and returns the cursor itself.
	 * Each branch casts it to the subclass chosen by `viewType` and reads that row, so callers
	 * receive a record object, not a Cursor. The shared cursor is left positioned at `i`.
	 */
	@Override
	public final Object getItem(int i) {
		switch (viewType) {
			case 0:
				InventorySheetCursor orderCursor = (InventorySheetCursor) super.getItem(i);
				return orderCursor.readRecord();
			case 1:
				DecompletionCursor decompletionCursor = (DecompletionCursor) super.getItem(i);
				return decompletionCursor.toDecompletion();
			case 2: {
				WarehouseDocumentCursor cursor = (WarehouseDocumentCursor)super.getItem(i);
				return cursor.readDocument();
			}
			case 3:
				return ((DocumentPositionCursor) super.getItem(i)).getProduct();
			case 4:
				KompletCursor kompletCursor = (KompletCursor) super.getItem(i);
				return kompletCursor.readItem();
			case 5:
				CartCursor cartCursor = (CartCursor)super.getItem(i);
				return cartCursor.readCart();
			case 6:
				BasketItemCursor basketItemCursor = (BasketItemCursor)super.getItem(i);
				return basketItemCursor.currentItem();
			case 7:
					MagazynList magazynList = (MagazynList) super.getItem(i);
					return magazynList.readMagazyn();
			case 8:
				PrzyjecieList przyjecieList = (PrzyjecieList)super.getItem(i);
				return przyjecieList.readPrzyjecie();
			case 9:
				ProductCursorReader productCursorReader = (ProductCursorReader)super.getItem(i);
				return productCursorReader.readRow();
			// `viewType` 10 lands here and reads a production operation record.
			default:
				ProductionOperationCursor itemDetailCursor = (ProductionOperationCursor) super.getItem(i);
				return itemDetailCursor.readItemDetail();
		}
	}

	/**
	 * Every branch inflates the same `layoutId` and caches its child views in a holder, so
	 * `bindView` does not call `findViewById` for each row it binds. The branch must use the same
	 * holder class that `bindView` casts the tag to for this `viewType`.
	 */
	@Override
	 public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		View rootView;
        switch (viewType) {
		case 0: {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the ListView adds it itself.
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			InventorySheetRowHolder holder = new InventorySheetRowHolder();
			holder.nameView = (TextView) rootView.findViewById(R.id.row_dzien_name);
			holder.countView = (TextView) rootView.findViewById(R.id.row_dzien_count);
			holder.codeView = (TextView) rootView.findViewById(R.id.row_dzien_code);
			holder.dateView = (TextView) rootView.findViewById(R.id.row_dzien_date);
			holder.checkBox = (CheckBox) rootView.findViewById(R.id.row_dzien_checkbox);
			// `bindView` finds the holder only through this tag.
			rootView.setTag(holder);
			return rootView;
		}
		case 2: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			DocumentHolder holder = new DocumentHolder();
			holder.dateView = (TextView)rootView.findViewById(R.id.row_dokument_date);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_dokument_number);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_dokument_name);
			holder.sourceView = (TextView)rootView.findViewById(R.id.row_dokument_source);
			holder.targetView = (TextView)rootView.findViewById(R.id.row_dokument_target);
			holder.countView = (TextView)rootView.findViewById(R.id.row_dokument_count);
			holder.noteView = (TextView)rootView.findViewById(R.id.row_dokument_note);
			rootView.setTag(holder);
			return rootView;
		}
		case 1: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			DecompletionRowHolder holder = new DecompletionRowHolder();
			holder.dateView = (TextView)rootView.findViewById(R.id.row_pozycja_date);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_pozycja_code);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_pozycja_name);
			holder.unitView = (TextView)rootView.findViewById(R.id.row_pozycja_unit);
			holder.amountView = (TextView)rootView.findViewById(R.id.row_pozycja_amount);
			holder.countView = (TextView)rootView.findViewById(R.id.row_pozycja_count);
			holder.noteView = (TextView)rootView.findViewById(R.id.row_pozycja_note);
			rootView.setTag(holder);
			return rootView;
		}
		case 3: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			SaleLineHolder holder = new SaleLineHolder();
			holder.positionView = (TextView)rootView.findViewById(R.id.row_sprzedaz_pozycja);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_sprzedaz_code);
			holder.barcodeView = (TextView)rootView.findViewById(R.id.row_sprzedaz_ean);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_sprzedaz_name);
			holder.quantityView = (TextView)rootView.findViewById(R.id.row_sprzedaz_quantity);
			holder.priceView = (TextView)rootView.findViewById(R.id.row_sprzedaz_price);
			holder.valueView = (TextView)rootView.findViewById(R.id.row_sprzedaz_value);
			rootView.setTag(holder);
			return rootView;
		}
		case 4: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			KompletacjaRowHolder holder = new KompletacjaRowHolder();
			// Holder fields map to ids with different names, e.g. `nameView` to row_pozycja_code
			// and `locationView` to row_pozycja_unit. `bindView` writes by field, so the text
			// lands in the view with that id.
			holder.dateView = (TextView)rootView.findViewById(R.id.row_pozycja_date);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_pozycja_code);
			holder.unitView = (TextView)rootView.findViewById(R.id.row_pozycja_name);
			holder.descriptionView = (TextView)rootView.findViewById(R.id.row_pozycja_description);
			holder.locationView = (TextView)rootView.findViewById(R.id.row_pozycja_unit);
			holder.amountView = (TextView)rootView.findViewById(R.id.row_pozycja_amount);
			holder.statusView = (TextView)rootView.findViewById(R.id.row_pozycja_count);
			holder.noteView = (TextView)rootView.findViewById(R.id.row_pozycja_note);
			rootView.setTag(holder);
			return rootView;
			
		}
		case 5: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			BasketChoiceRowHolder holder = new BasketChoiceRowHolder();
			holder.firstText = (TextView)rootView.findViewById(R.id.row_wybor_text1);
			holder.secondText = (TextView)rootView.findViewById(R.id.row_wybor_text2);
			holder.thirdText = (TextView)rootView.findViewById(R.id.row_wybor_text3);
			holder.fourthText = (TextView)rootView.findViewById(R.id.row_wybor_text4);
			holder.checkBox = (CheckBox)rootView.findViewById(R.id.row_wybor_checkbox);
			rootView.setTag(holder);
			return rootView;
		}
		case 6: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			ProductHolder holder = new ProductHolder();
			holder.positionView = (TextView)rootView.findViewById(R.id.row_zapas_nr);
			holder.locationView = (TextView)rootView.findViewById(R.id.row_zapas_location);
			// `nameView` and `quantityView` take the row_pozycja ids, which the layout must
			// contain alongside the row_zapas ones.
			holder.nameView = (TextView)rootView.findViewById(R.id.row_pozycja_unit);
			holder.quantityView = (TextView)rootView.findViewById(R.id.row_pozycja_amount);
			holder.detailView = (TextView)rootView.findViewById(R.id.row_zapas_note);
			rootView.setTag(holder);
			return rootView;
		}
		case 7: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			WarehouseRowHolder holder = new WarehouseRowHolder();
			// The warehouse name goes into the view with id row_dokument_source, which the layout
			// must contain.
			holder.nameView = (TextView)rootView.findViewById(R.id.row_dokument_source);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_wybor_code);
			rootView.setTag(holder);
			return rootView;
		}
		case 8: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			ProductionReceiptRowHolder holder = new ProductionReceiptRowHolder();
			holder.positionView = (TextView)rootView.findViewById(R.id.row_zapas_nr);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_stock_code);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_stock_name);
			holder.unitView = (TextView)rootView.findViewById(R.id.row_pozycja_unit);
			holder.quantityView = (TextView)rootView.findViewById(R.id.row_pozycja_amount);
			rootView.setTag(holder);
			return rootView;
		}
		case 9: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			CustomerOrderPositionHolder holder = new CustomerOrderPositionHolder();
			holder.positionView = (TextView)rootView.findViewById(R.id.row_zapas_nr);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_stanmag_code);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_pozycja_unit);
			holder.quantityView = (TextView)rootView.findViewById(R.id.row_pozycja_quantity_value);
			holder.reserveView = (TextView)rootView.findViewById(R.id.row_pozycja_value_dostepna);
			rootView.setTag(holder);
			return rootView;
		}
		// Used for `viewType` 10, whose holder also takes a CompoundButton for the completion
		// flag.
		default: {
			rootView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			ProductionOperationHolder holder = new ProductionOperationHolder();
			holder.numberView = (TextView)rootView.findViewById(R.id.row_terminkompletowania_numer);
			holder.codeView = (TextView)rootView.findViewById(R.id.row_dokument_kod);
			holder.completedBox = (CompoundButton)rootView.findViewById(R.id.row_wybor_transportu_zatwierdzony);
			holder.nameView = (TextView)rootView.findViewById(R.id.row_terminkompletowania_nazwa);
			holder.quantityView = (TextView)rootView.findViewById(R.id.row_terminkompletowania_ilosc);
			holder.issueDateView = (TextView)rootView.findViewById(R.id.row_terminkompletowania_data);
			holder.dateView = (TextView)rootView.findViewById(R.id.row_terminkompletowania_modyfikacja);
			rootView.setTag(holder);
			return rootView;
		}
        }
    }
}
