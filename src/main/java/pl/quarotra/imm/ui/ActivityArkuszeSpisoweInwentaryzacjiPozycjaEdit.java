/*
 * Runs the screen that edits one line of an inventory sheet, chosen by an int extra. onCreate
 * reads the preference flags, binds the views, loads the sheet and clears the form. A product
 * arrives in one of two ways. A scan goes to onScanned. A picker callback goes through
 * selectProduct. Either way it reaches setCurrentItem, which fills the form and shows any lines
 * already on the sheet for that product. saveItem checks the entered quantities, then adds a new
 * line or adds to an existing one, and resets the form. Every step shares currentItem, which is
 * null whenever the form is empty.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.BaseStockItemActivity;
import unnamed.RowList;
import unnamed.InventorySheet;
import unnamed.SheetLineEditHelper;
import unnamed.CursorUtils;
import unnamed.DataLoadTask;
import unnamed.DataUtils;
import unnamed.DialogUtils;
import unnamed.EditorActionListener;
import unnamed.GoodsKey;
import unnamed.InventoryLine;
import unnamed.ItemBundle;
import unnamed.ItemContext;
import unnamed.NumberParser;
import unnamed.GoodsCursor;
import unnamed.RecordCursor;
import unnamed.SerializableFlagText;
import unnamed.AppMode;
import unnamed.ProductRecord;
import unnamed.ProductBarcode;
import unnamed.ProductSearch;
import unnamed.QuantityLimits;
import unnamed.QuantityLine;
import unnamed.ReportLine;
import unnamed.GoodsInfoRequest;
import unnamed.InventoryLineCursor;
import unnamed.EditedTextWatcher;
import unnamed.UnitConversion;
import unnamed.ValueCell;

public class ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit extends BaseStockItemActivity implements View.OnClickListener {
	public static final int NO_VALUE = 0;
	/**
	 * Read from the intent extra in onCreate, defaulting to -1 when the extra is absent.
	 */
	public int sheetId;
	/**
	 * Loaded in onCreate from sheetId; its id filters every line lookup, and its description is
	 * sent with the goods-info request.
	 */
	public InventorySheet sheet;
	/**
	 * The product being edited, with its entered amounts; setCurrentItem assigns it, clearForm
	 * nulls it, and saveItem and setCurrentItem write amount, otherValue and count into it.
	 */
	public ValueCell currentItem=null;
	/**
	 * When true and the product already has a line on this sheet, saveItem adds the entered
	 * amounts onto that line instead of inserting another row, and setCurrentItem shows
	 * replaceButton.
	 */
	public boolean replaceEnabled;
	/**
	 * When true, setCurrentItem starts a background DataLoadTask for goods info after filling the
	 * form.
	 */
	public boolean fetchInfoEnabled;
	/**
	 * When true, showStockInfo fills the quantity field with the known stock level instead of 1.
	 */
	public boolean useStockAsDefault;
	/**
	 * When true, scanning a different product calls saveItem on the current one before switching;
	 * otherwise the scan is refused with a dialog.
	 */
	public boolean autoSaveOnSwitch;
	/**
	 * When true, a scanned code with no match becomes a product from
	 * ProductRecord.createUnknownProduct instead of being ignored.
	 */
	public boolean allowNewProduct;



	public TextView stockLabel;
	public TextView stockNoteLabel;
	public LinearLayout serialLayout;
	public EditText serialInput;
	public EditText damagedInput;

	/**
	 * Shown only when rights.isAdmin() is true; both clearForm and setCurrentItem reapply this
	 * rule.
	 */
	public LinearLayout adminLayout;

	/**
	 * Mode from the application instance; isAdmin controls the admin layout and message text, and
	 * isSymbolMode makes scans look up by symbol instead of barcode.
	 */
	public AppMode rights;
	/**
	 * Hidden by clearForm; made visible only in setCurrentItem, when a matching line exists and
	 * replaceEnabled is set.
	 */
	public Button replaceButton;

	@Override
	public final int getLayoutId() {
		return R.layout.arkusze_spisowe_inwentaryzacja_pozycja_edit;
	}

	@Override
	public final void onProductFound(ProductRecord product) {
		selectProduct(product);
	}

	/**
	 * Only the replacement product is used; the replaced one is ignored.
	 */
	@Override
	public final void onProductReplaced(ProductRecord from, ProductRecord to) {
		selectProduct(to);
	}

	@Override
	public final void onProductSelected(ProductRecord product) {
		selectProduct(product);
	}

	/**
	 * Only acts when a product is current. Input errors are thrown as exceptions and caught at the
	 * end, where showError reports them. Problems with the sheet's state show a warning and return
	 * instead. Either way the form is kept so the user can correct it. After a successful add or
	 * update, the form is cleared.
	 */
	public final void saveItem(){
		try {
			if (currentItem != null &&currentItem.product != null) {

				// parseDecimal's null result marks unparsable text and is rejected just below; the
				// damaged field instead uses ZERO as its fallback.
				final BigDecimal quantity = NumberParser.parseDecimal(quantityInput.getText().toString());
				final BigDecimal damagedQuantity = NumberParser.parseDecimalOrDefault(damagedInput.getText().toString(), BigDecimal.ZERO);


				if (quantity == null)
					throw new Exception("Nieprawidłowa ilość.");

				// Checks run in this order: unparsable, then exactly zero, then above
				// QuantityLimits.MAX_QUANTITY. Negative values pass here and are checked later,
				// per branch.
				if (quantity.compareTo(BigDecimal.ZERO) == 0)
					throw new Exception("Nie można dodać do spisu towaru z ilością 0");

				if (quantity.compareTo(QuantityLimits.MAX_QUANTITY) > 0){
					// On an oversized value the field is reset to 1 before the error is shown.
					quantityInput.setText(BigDecimal.ONE.toString());
					throw new Exception(String.format("Za duża ilość (maksimum: %s).", QuantityLimits.MAX_QUANTITY));
				}

				// Stored on the cell so that getValueText in the confirmation toast shows the
				// saved amount.
				currentItem.amount=quantity;
				currentItem.otherValue=damagedQuantity;

				InventoryLineCursor d;

				// The lookup key depends on the item. For the item id "000000" only the label is
				// matched. Press items also match the unit, with null turned into "". Other items
				// match on item id and label.
				if ("000000".equalsIgnoreCase(currentItem.product.itemId) )
					d = repository.queryInventoryItems(sheet.id, null,null, currentItem.label,null);
				else if (currentItem.product.pressFlag) {
					String unit = currentItem.unit;
					if (unit == null) unit = "";
					d = repository.queryInventoryItems(sheet.id, null, currentItem.product.itemId, currentItem.label, unit);
				} else{
					d = repository.queryInventoryItems(sheet.id, null,currentItem.product.itemId, currentItem.label, null);
				}

				// The finally block closes the cursor on every path, including the early returns
				// for warnings.
				try {
				int q = d.getCount();
				// Press items need a serial before anything is written; this check comes before
				// the existing-line branches.
				if(currentItem.product.pressFlag && TextUtils.isEmpty( serialInput.getText().toString())) {
					DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Nie podano numeru serii dla towaru prasa.");
					return;
				}else{
					// No matching line: a new row is inserted. Negative quantity and negative
					// damaged quantity are both rejected.
					if(q < 1) {//Brak rekordu o podanym towarze

						if (quantity .compareTo(BigDecimal.ZERO) < 0) {
							DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość jest mniejsza od zera.");
							return;
						}

						if (damagedQuantity .compareTo(BigDecimal.ZERO) < 0) {
							DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość uszkodzona jest mniejsza od zera.");
							return;
						}

							repository.addSheetItem(sheet.id, currentItem.product.itemId, currentItem.amount, currentItem.product.name, currentItem.product.symbol, currentItem.label, currentItem.product.unitSymbol, null, damagedQuantity, serialInput.getText().toString(), currentItem.product.flagP);
							String message = "Dodano: " + currentItem.product.name + "\nIlość: " + currentItem.getValueText();
							DialogUtils.showToast(message);
					}
					// A matching line exists. Without replaceEnabled, a second row is inserted
					// exactly as for a new product. With replaceEnabled, the entered amounts are
					// added onto the first matching row.
					if(q>0){//Istnieje wpis o towarze
						if (!replaceEnabled) {
							if (quantity .compareTo(BigDecimal.ZERO) < 0) {
								DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość jest mniejsza od zera.");
								return;
							}

							if (damagedQuantity .compareTo(BigDecimal.ZERO) < 0) {
								DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość uszkodzona jest mniejsza od zera.");
								return;
							}

							repository.addSheetItem(sheet.id, currentItem.product.itemId, currentItem.amount, currentItem.product.name, currentItem.product.symbol, currentItem.label, currentItem.product.unitSymbol, null, damagedQuantity, serialInput.getText().toString(), currentItem.product.flagP);
							String message = "Dodano: " + currentItem.product.name + "\nIlość: " + currentItem.getValueText();
							DialogUtils.showToast(message);
						} else {
							// Example: the first row holds 4 with damaged 1, and the user enters 3
							// and 0, so the row becomes 7 and 1. Entering -5 gives -1, which is
							// rejected below.
							InventoryLine pozycjaArkusza = (InventoryLine) d.current();
							BigDecimal previousQuantity = pozycjaArkusza.quantity;
							BigDecimal nowaIlosc = previousQuantity.add(quantity);
							// A row with no stored damaged quantity counts as zero, so the sum
							// below never starts from null.
							BigDecimal previousDamagedQuantity = pozycjaArkusza.damagedQuantity != null ? pozycjaArkusza.damagedQuantity : BigDecimal.ZERO;
							BigDecimal nowaIloscUszkodzona = previousDamagedQuantity;
							if(damagedQuantity!=null)
							 nowaIloscUszkodzona = nowaIloscUszkodzona.add(damagedQuantity);

							if (nowaIlosc.compareTo(BigDecimal.ZERO) < 0) {
								DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość po zmianie jest mniejsza od zera.");
								return;
							}

							if (nowaIloscUszkodzona.compareTo(BigDecimal.ZERO) < 0) {
								DialogUtils.showWarning(ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.this, "Ilość uszkodzona po zmianie jest mniejsza od zera.");
								return;
							}

							// currentItem.count holds the id of the first matching line, set in
							// setCurrentItem; that id picks the row to update.
							repository.updateSheetItem(currentItem.count, nowaIlosc, nowaIloscUszkodzona, serialInput.getText().toString());
							DialogUtils.showStatusMessage("Zmieniono ilość na: " + nowaIlosc.toString() + "\nPozycja: " + currentItem.product.name, 16, -6044436, false);
						}
					}
				}
				} finally {
					d.close();
				}

				// Reached only after a write succeeds; the early returns above skip the reset so
				// the entered values stay on screen.
				setCurrentItem(null);
				DialogUtils.setText(infoView, "");
				scanInput.setText("");
				scanInput.setHint("");
				if (autoFocus) scanInput.requestFocus();
			}
		}catch(Exception ex){
			DataUtils.showError(this, ex);
		}
	}

	/**
	 * Puts every field back in its empty state: quantity "0", no stock labels, no serial row and
	 * no replace button. Admin visibility follows rights again. onCreate calls it, and so does
	 * setCurrentItem with null.
	 */
	public final void clearForm()
	{
		currentItem = null;
		quantityInput.setText("0");
		DialogUtils.setText(infoView, "");
		clearMessage();
		setStockLevel("");

		stockLabel.setVisibility(View.GONE);
		stockNoteLabel.setVisibility(View.GONE);
		DialogUtils.setText(serialInput, "");
		DialogUtils.setText(damagedInput, "");
		DialogUtils.setVisible(serialLayout, false);

		adminLayout.setVisibility(rights.isAdmin() ? View.VISIBLE : View.GONE);
		scanInput.setText("");
		if (autoFocus) scanInput.requestFocus();
		replaceButton.setVisibility(View.GONE);
	}

	/**
	 * Looks up the product's barcode record by id in its stock source. Then it starts editing with
	 * quantity 1, damaged zero and no unit. The argument is cast to ProductRecord.
	 */
	public final void selectProduct(GoodsKey o){
		scheduleReset(300);
		ProductBarcode p = null;
		p = goodsDatabase.stockFor((ProductRecord) o).findById(((ProductRecord) o).id);
		setCurrentItem(new ValueCell((ProductRecord) o, BigDecimal.ONE, p,BigDecimal.ZERO,null));
	}



	/**
	 * "+" adds one and any other text subtracts one. The result is written back with three
	 * decimals for flagP products, or when no product is current; otherwise with none. Example:
	 * "1.250" minus one gives "0.250".
	 */
	public final void stepQuantity(String operatorText) {
		boolean flag = true;
		if (currentItem != null && currentItem.product != null) {
			flag = currentItem.product.flagP;
		}
		// The field value may go below zero here; saveItem rejects or sums negatives later.
		BigDecimal value = SheetLineEditHelper.readDecimal(quantityInput);

		if ("+".equalsIgnoreCase(operatorText))
			value = value.add(BigDecimal.ONE);
		else
			value = value.subtract(BigDecimal.ONE);

		String pattern = flag ? "%.3f" : "%.0f";
		quantityInput.setText(DataUtils.formatDecimal(pattern, value));
	}

	/**
	 * The same stepping and formatting rule as stepQuantity, applied to the damaged field.
	 */
	public final void stepDamagedQuantity(String operatorText) {
		boolean flag = true;
		if (currentItem != null && currentItem.product != null) {
			flag = currentItem.product.flagP;
		}
		BigDecimal value = SheetLineEditHelper.readDecimal(damagedInput);

		if ("+".equalsIgnoreCase(operatorText))
			value = value.add(BigDecimal.ONE);
		else
			value = value.subtract(BigDecimal.ONE);

		String pattern = flag ? "%.3f" : "%.0f";
		damagedInput.setText(DataUtils.formatDecimal(pattern, value));
	}

	/**
	 * Picks a stock source in order. First comes the AKT_STAN_MAG string in the result bundle. If
	 * that is empty, the first state row stored for this sheet and item is used. If neither
	 * exists, only a note is shown. When a stock value is found, the quantity field becomes that
	 * value with useStockAsDefault, or 1 otherwise.
	 */
	public final void showStockInfo(ItemContext result) {
		stockLabel.setVisibility(View.GONE);
		stockNoteLabel.setVisibility(View.GONE);
		BigDecimal value = null;
		String label = "";
		if(result != null && result.found) {
			ItemBundle bundle = result.getBundle();
			if (bundle != null) {
				label = bundle.getStringOrDefault("AKT_STAN_MAG", "");

				if (!TextUtils.isEmpty(label))
					label = "Stan magazynu " + label;

			}
			// Computed only for a found result; a missing currentStock falls back to 1. It is used
			// only when the bundle label is non-empty.
			value = result.product != null && result.product.currentStock != null ? BigDecimal.valueOf(result.product.currentStock) : null;
			if (value == null)
				value = BigDecimal.ONE;
		}if (!TextUtils.isEmpty(label)) {
			stockLabel.setText(label);
			stockLabel.setVisibility(View.VISIBLE);
			if(useStockAsDefault) setQuantity(value,true);
			else setQuantity(NumberParser.parseDecimal("1"),true);
		} else if (currentItem != null && currentItem.product != null) {
			String itemId = currentItem.product.itemId;
			// The sheet id is concatenated as a number. Ordering by sheet and state id makes the
			// first row the one with the lowest state id.
			String sql = "SELECT ass.ARK_SPIS_STANY_ID as _id,ass.ARK_SPIS_STANY_ID,ass.ARK_SPIS_ID,ass.ID_TOWARU,ass.ILOSC  FROM ARKUSZE_SPISOWE_STANY ass  WHERE 1 = 1 AND ARK_SPIS_ID = "
					+ sheet.id;
			// quotes inside the item id are doubled so they stay part of the literal
			String query = (itemId != null ? sql + " AND ID_TOWARU = \"" + itemId.replace("\"", "\"\"") + "\"" : sql)
					.concat(" ORDER BY ARK_SPIS_ID,ARK_SPIS_STANY_ID");
			// Only the first row is read, and the cursor is closed straight away. A null row means
			// no stored state and is handled below.
			RecordCursor cursor = new RecordCursor(repository.query(query), (byte) 0);
			QuantityLine pozycjaStanu = (QuantityLine) cursor.current();
			cursor.close();

			if(pozycjaStanu != null) {
				BigDecimal ilosc=pozycjaStanu.quantity;
				// A stored row without a quantity is shown and used as 1.
				if (ilosc==null)
					ilosc=BigDecimal.ONE;

				stockLabel.setText("Stan magazynu: " + DataUtils.formatDecimal("%.3f", ilosc));
				stockLabel.setVisibility(View.VISIBLE);

				stockNoteLabel.setText("Stan na moment dodania koszyka");
				stockNoteLabel.setVisibility(View.VISIBLE);

				if(useStockAsDefault) setQuantity(ilosc,true);
				else setQuantity(NumberParser.parseDecimal("1"),true);
			}

			else {//Brak informacji o stanie
				// A null result reaches this point when setCurrentItem failed to start the info
				// task, so that case gets a different note from a result that simply had no data.
				if(result==null){
					stockNoteLabel.setText("Brak połączenia z siecią");
					stockNoteLabel.setVisibility(View.VISIBLE);
				}
				else{
					stockNoteLabel.setText("Brak danych o stanie magazynowym");
					stockNoteLabel.setVisibility(View.VISIBLE);
				}
			}
		}

		// The soft keyboard opens only when a quantity field has focus and no hardware scanner is
		// configured.
		if( (quantityInput.hasFocus() || damagedInput.hasFocus()) && !hardwareScanner)
			showKeyboard();
	}

	/**
	 * Normalises the scanned text with scanPrefix and scanSuffix, as the type flags require, and
	 * acts only on text wrapped in both. The code between them goes through lookup by symbol or
	 * barcode, then a wider search. It ends in one of several outcomes: a new item, a picker list,
	 * a group view, adding to the current amount, or switching products.
	 */
	@Override
	public final void onScanned(int type, String text){
		if(!TextUtils.isEmpty(text)) {
			// With flag 4, the prefix is added only when the text already ends with the suffix;
			// flags 2 and 3 add whichever marker is missing at each end.
			if (SheetLineEditHelper.hasFlag(type, 4)) if (text.endsWith(scanSuffix) && !text.startsWith(scanPrefix)) text = scanPrefix + text;

			if (SheetLineEditHelper.hasFlag(type, 2)) {
				if (!text.startsWith(scanPrefix)) text = scanPrefix + text;
				if (!text.endsWith(scanSuffix)) text = text + scanSuffix;

			}

			if (SheetLineEditHelper.hasFlag(type, 3)) {
				if (!text.startsWith(scanPrefix)) text = scanPrefix + text;
				if (!text.endsWith(scanSuffix)) text = text + scanSuffix;

			}

			// Text missing either marker is ignored here, and scanInput is cleared only for
			// complete codes.
			if (text.startsWith(scanPrefix) && text.endsWith(scanSuffix)) {
				scanInput.setText("");
				String tmp = DataUtils.extractBetween(text, scanPrefix, scanSuffix);
				if (!TextUtils.isEmpty(tmp)){
					text = DataUtils.normalizeCode(tmp);
					scheduleReset(300);
					BigDecimal quantity = BigDecimal.ONE;
					String serial=null;
					ProductBarcode search = null;
					// A unit conversion for this barcode sets the starting quantity to its factor.
					// For example, a factor of 6 starts the line at 6.
					UnitConversion ujm =goodsDatabase.getConversionByBarcode(text);
					if(ujm!=null)quantity= ujm.factor;


					ProductRecord product;
					if(rights.isSymbolMode()){
						product = goodsDatabase.getGoodsBySymbol(text);

					}else
						product = goodsDatabase.getGoodsByBarcode(text);

					// With no direct hit, matches are counted. If there are none and the code is
					// longer than 13 characters, the first 13 characters are searched again by
					// code; an invalid cursor counts as zero.
					if(product==null){
						ProductSearch table = new ProductSearch((byte) 13, text, false);
						int count = goodsDatabase.countMatches(text, table);
						if (count < 1 && text.length() > 13) {
							String shortCode = text.substring(0, 13);
							table = new ProductSearch((byte) 13, shortCode, false);
							if (!TextUtils.isEmpty(shortCode)) {
								GoodsCursor found = goodsDatabase.queryGoodsByCode(shortCode, Boolean.TRUE);
								table.cursor = found;
								if (CursorUtils.isValid(found))
									count = ((GoodsCursor) table.cursor).getCount();
								else
									count = 0;
							} else
								count = 0;
						}//Jezeli nie udalo sie znalezc wiersza szukamy maksymalnej liczby znakow
						// The placeholder product starts at quantity 1; any conversion factor
						// found above is not applied.
						if(count<1 && allowNewProduct){
							ProductRecord p= ProductRecord.createUnknownProduct(text);
							setCurrentItem(new ValueCell(p,BigDecimal.ONE, null,BigDecimal.ZERO,null));
							return;
						}
						// With exactly one match the product comes from the cursor. For a press
						// item with a longer code, everything after the first 13 characters
						// becomes the serial. For example, a 17-character code puts its last 4
						// characters into the serial field.
						if(count==1) {
							GoodsCursor data = (GoodsCursor)table.cursor;
							product = (ProductRecord) data.current();
							if(product.pressFlag && text.length() > 13) {
								serial = text.substring(13);
								DialogUtils.setText(serialInput, serial);
							}//Dla towarów prasowych dołączony numer seryjny jest wypełniany na ekranie
							RowList searchGroup = goodsDatabase.queryGoodsCodes(product.id, product.barcode).toList();
							if(!searchGroup.isEmpty())
							search = (ProductBarcode) searchGroup.get(0);
							}
						// Routing: an ungrouped or missing product with several matches opens the
						// list picker. With no product at all the method returns silently. A
						// grouped product opens its group. Only an ungrouped single product
						// continues below.
						if(product==null || !product.groupedFlag) {
							if (count > 1) {
								showItemList(text, (GoodsCursor) table.cursor);
								return;
							} else if (product == null) {
								return;
							}
						}else{
							showGroup(product);
							return;
						}
					}
						// Scanning the same item again adds the scanned quantity to the field's
						// current text. For example, "2" plus a factor of 6 gives 8. Parse errors
						// are shown as a dialog by the catch below.
						try {
							if (currentItem != null && currentItem.product != null) {

								if (currentItem.product.itemId.equals(product.itemId)) {
									quantity = DataUtils.parseDecimal(quantityInput.getText().toString()).add(quantity);
									setQuantity(quantity,true);
								}
							else {
								// A different item replaces the current one only with
								// autoSaveOnSwitch, which first runs saveItem; otherwise the scan
								// is refused.
								if (autoSaveOnSwitch) {
									saveItem();
									setCurrentItem(new ValueCell(product,quantity, search, BigDecimal.ZERO, serial));
								}else
									DataUtils.showDialog(this, "Brak możliwości wczytania towaru!\nZakończ edycję aktualnej pozycji, aby możliwe było dodanie kolejnej");
							}
							}else {
								setCurrentItem(new ValueCell(product,quantity, search, BigDecimal.ZERO, serial));
						}
						}catch (Exception ex){
							DataUtils.showDialog(this, ex.getMessage());
						}
				}
			}
		}
	}


	/**
	 * With null, the form is cleared. Otherwise the method sets the input types, fills the fields
	 * and focuses the quantity field. It then looks up lines already on the sheet for this
	 * product, shows their totals and optionally starts the info fetch. Any exception is reported
	 * through showError, but currentItem stays assigned.
	 */
	public final void setCurrentItem(ValueCell cell) {

		currentItem = cell;
		if (cell == null) clearForm();
		else
			try {
				ProductBarcode producer = cell.source;
				ProductRecord product = cell.product;

				adminLayout.setVisibility(rights.isAdmin() ? View.VISIBLE : View.GONE);
				// The serial row appears only for press products.
				DialogUtils.setVisible(serialLayout, product != null && product.pressFlag);

				if (product != null) {
					boolean flag = product.flagP;
					showProductInfo(product, producer);

					if (flag) {
						// The keyboard allows fractions for items measured in parts. Other items get
						// whole numbers only.
						quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						quantityInput.setText(cell.getValueText());
						damagedInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						damagedInput.setText(cell.getOtherValueText());
					} else {
						{
							quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
							quantityInput.setText(cell.getValueText());
							damagedInput.setInputType(InputType.TYPE_CLASS_NUMBER);
							damagedInput.setText(cell.getOtherValueText());
						}
					}

						quantityInput.requestFocus();
						if (!hardwareScanner)
							showKeyboard();

					InventoryLineCursor dane;

					// The key resembles saveItem's, but it matches on the barcode record's code,
					// or the product barcode for "000000", rather than the cell label.
					if ("000000".equalsIgnoreCase(product.itemId) )
						dane = repository.queryInventoryItems(sheet.id, null,null, product.barcode,null);
					else if (product.pressFlag) {
						String unit = cell.unit;
						if (unit == null) unit = "";
						dane = repository.queryInventoryItems(sheet.id, null, product.itemId, producer != null ? producer.code : null, unit);
					} else
						dane = repository.queryInventoryItems(sheet.id, null, product.itemId, producer != null ? producer.code : null, null);

					try {
					int q = dane.getCount();
					BigDecimal ilosc= BigDecimal.ZERO;
					BigDecimal iluszk=BigDecimal.ZERO;
					// All matching rows are summed. For example, rows of 3 and 2.5 give a current
					// amount of 5.5. The first row also supplies the serial and the line id.
					if(q>=1){//Znaleziono taką pozycję na arkuszu
								InventoryLine pozycja = (InventoryLine) dane.current();
								// Kept on the cell so that saveItem's replace path updates this
								// row.
								cell.count=pozycja.itemId;
								DialogUtils.setText(serialInput,pozycja.serial);
								// current() was read before the loop, so the cursor is moved back
								// to the first row to sum every row.
								dane.moveToFirst();
								while (!dane.isAfterLast()) {
									ilosc=ilosc.add(dane.toRecord().quantity);
									if(dane.toRecord().damagedQuantity!=null)
										iluszk=iluszk.add(dane.toRecord().damagedQuantity);
									dane.moveToNext();
								}
									// Admins also see the damaged total. With replaceEnabled, both
									// roles get the replace button and its explanation.
									if (rights.isAdmin()) {
										if(replaceEnabled) {
											replaceButton.setVisibility(View.VISIBLE);
											showMessage(Html.fromHtml(String.format("TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU!<br/>" +
													"PRZYCISK <b>ZAMIEŃ</b> ZAMIENI OBECNĄ ILOŚĆ NA PODANĄ<br/>" +
													"PRZYCISK <b>DODAJ</b> DODA PODANĄ ILOŚĆ DO OBECNEJ<br/>" +
													"<br/><h4>OBECNA ILOŚĆ: %s (ILOŚĆ USZKODZONA: %s)</h4>", NumberParser.format(ilosc, flag, ""),NumberParser.format(iluszk, flag, "")), Html.FROM_HTML_MODE_LEGACY));
										}else{
											showMessage(Html.fromHtml(String.format("TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU!<br/>" +
													"PRZYCISK <b>DODAJ</b> DODA NOWĄ POZYCJĘ Z PODANĄ ILOŚCIĄ<br/>" +
													"<br/><h4>OBECNA ILOŚĆ: %s (ILOŚĆ USZKODZONA: %s)</h4>", NumberParser.format(ilosc, flag, ""),NumberParser.format(iluszk, flag, "")), Html.FROM_HTML_MODE_LEGACY));
										}


									} else {
										if(replaceEnabled) {
											replaceButton.setVisibility(View.VISIBLE);
											showMessage(Html.fromHtml(String.format("TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU!<br/>" +
													"PRZYCISK <b>ZAMIEŃ</b> ZAMIENI OBECNĄ ILOŚĆ NA PODANĄ<br/>" +
													"PRZYCISK <b>DODAJ</b> DODA PODANĄ ILOŚĆ DO OBECNEJ<br/>" +
													"<br/><h4>OBECNA ILOŚĆ: %s</h4>", NumberParser.format(ilosc, flag, "")), Html.FROM_HTML_MODE_LEGACY));
										}else{
											showMessage(Html.fromHtml(String.format("TOWAR ZNAJDUJE SIĘ JUŻ NA ARKUSZU!<br/>" +
													"PRZYCISK <b>DODAJ</b> DODA NOWĄ POZYCJĘ Z PODANĄ ILOŚCIĄ<br/>" +
													"<br/><h4>OBECNA ILOŚĆ: %s</h4>", NumberParser.format(ilosc, flag, "")), Html.FROM_HTML_MODE_LEGACY));
										}

									}
					}
					} finally {
						dane.close();
					}

					// The fetch runs only when enabled and the product id resolves in the goods
					// database. The request carries the item id, a parameter name from preferences
					// (empty by default) and the sheet description.
					if(fetchInfoEnabled && goodsDatabase.getGoodsByProductId(product.itemId)!=null) {
						try {
							String symbol = product.itemId;
							String paramNazwa = AplikacjaIMag.instance.getStringPref(R.string.pref_fail_param_name, "");
							String paramWartosc = sheet.description;
							ReportLine parametry = new ReportLine((byte) 2);
							parametry.label = symbol;
							parametry.primary = null;
							parametry.secondary = paramNazwa;
							parametry.tertiary = paramWartosc;
							parametry.quaternary = 0;
							DataLoadTask task = new DataLoadTask(this, "Pobieranie informacji o towarze", (byte) 1);
							task.activityRef = null;
							// The listener is held through a WeakReference, so the running task
							// does not by itself keep this activity reachable.
							task.listenerRef = new WeakReference<>(this);
							task.execute(new GoodsInfoRequest(parametry));
						} catch (Exception ex) {
							// A failure while building or starting the task falls back to showing
							// local stock data or a no-connection note.
							showStockInfo(null);
						}
					}
				}
			}catch(Exception ex){
				DataUtils.showError(this, ex);
			}
	}

	/**
	 * A product picker result always clears the form, whatever its result code. A successful
	 * extra-info edit copies its text into the serial field. All other requests go to the base
	 * class.
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean success = resultCode == Activity.RESULT_OK;

		if ( requestCode == getResources().getInteger(R.integer.activity_code_produkt) ) {
			setCurrentItem(null);
		} else if ( requestCode == getResources().getInteger(R.integer.activity_code_info_dodatkowa_uniwersalna_edycja) && success ) {
			SerializableFlagText params = (SerializableFlagText) data.getSerializableExtra( "pl.quarotra.imm.infodod.edycja.PARAMETRY" );
			if (params != null) {
				serialInput.setText(params.text);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Dispatches this activity's own buttons. The extra-edit button reads currentItem.product, so
	 * it expects a product to be selected. It passes the press flag and current serial to the
	 * editor, whose result comes back in onActivityResult.
	 */
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.asie_btn_select) {
			super.btnWybierzTowarOnClick(null);
			return;
		}
		if (id == R.id.asie_btn_reset) {
			setCurrentItem(null);
			scanInput.setText("");
			scanInput.setHint("");
			if (autoFocus) {
				scanInput.requestFocus();
				return;
			}
		} else {
			if (id == R.id.asie_btn_scan) {
				onScanButtonClick(null);
				return;
			}
			if (id == R.id.asie_btn_extra_edit) {
				Intent intent = new Intent(this, InformacjaDodatkowaUniwersalnaEdycjaActivity.class);
				intent.putExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY", new SerializableFlagText(currentItem.product.pressFlag, serialInput.getText().toString()));
				startActivityForResult(intent, getResources().getInteger(R.integer.activity_code_info_dodatkowa_uniwersalna_edycja));
			}
		}
	}

	/**
	 * super.onCreate must run first, because the fields it provides (scanInput, quantityInput) are
	 * used below. The sheet is loaded after the views are bound, and clearForm comes last because
	 * it touches every bound view and rights.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.arkusze_spisowe_inwentaryzacja_pozycje_title);
		sheetId = getIntent().getIntExtra(getString(R.string.ark_spis_id), -1);
		if (sheetId < 0){
			finish();
		}
		if(hardwareScanner) scheduleReset(0);

		// Each flag is read from preferences, falling back to a boolean resource default.
		replaceEnabled = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_ark_spis_replace), getResources().getBoolean(R.bool.pref_ark_spis_replace_def));
		fetchInfoEnabled = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_fetch_info), getResources().getBoolean(R.bool.pref_fetch_info_def));
		useStockAsDefault = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_stock_value_as_default), getResources().getBoolean(R.bool.pref_stock_value_as_default_def));
		autoSaveOnSwitch = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_auto_save_on_switch), getResources().getBoolean(R.bool.pref_auto_save_on_switch_def));
		allowNewProduct = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_allow_new_product), getResources().getBoolean(R.bool.pref_allow_new_product_def));

		this.rights = AplikacjaIMag.instance.getMode();

		scanInput.addTextChangedListener(new EditedTextWatcher(this));

		DialogUtils.setOnClick(findViewById(R.id.asie_btn_select),this);
		DialogUtils.setOnClick(findViewById(R.id.asie_btn_reset),this);
		DialogUtils.setOnClick(findViewById(R.id.asie_btn_scan), this);
		infoView = (TextView)findViewById(R.id.asie_message_label);

		stockLabel = (TextView)findViewById(R.id.asie_stock_label);
		stockLabel.setVisibility(View.GONE);
		stockNoteLabel = (TextView)findViewById(R.id.asie_stock_note_label);
		stockNoteLabel.setVisibility(View.GONE);
		serialLayout = (LinearLayout) findViewById(R.id.asie_serial_layout);
		serialInput = (EditText) findViewById(R.id.asie_serial_input);
		DialogUtils.setOnClick(findViewById(R.id.asie_btn_extra_edit),this);

		adminLayout  = (LinearLayout) findViewById(R.id.asie_admin_layout);
		damagedInput = (EditText) findViewById(R.id.asie_damaged_quantity_input);
		quantityInput.addTextChangedListener(new EditedTextWatcher(this, (byte) 0));
		findViewById(R.id.asie_btn_oper_0).setOnClickListener(new ActionClickListener(this,(byte) 0));
		findViewById(R.id.asie_btn_oper_1).setOnClickListener(new ActionClickListener(this,(byte) 1));

		findViewById(R.id.asie_btn_damaged_oper_0).setOnClickListener(new ActionClickListener(this,(byte) 2));
		findViewById(R.id.asie_btn_damaged_oper_1).setOnClickListener(new ActionClickListener(this,(byte) 3));
		replaceButton= (Button) findViewById(R.id.asie_btn_replace);
		replaceButton.setOnClickListener(new ActionClickListener(this,(byte) 4));
		((Button) findViewById(R.id.asie_btn_apply)).setOnClickListener(new ActionClickListener(this,(byte) 5));
		((Button) findViewById(R.id.asie_btn_save)).setOnClickListener(new ActionClickListener(this,(byte) 6));
		// One editor-action listener is shared by both quantity fields.
		EditorActionListener zalacznik = new EditorActionListener(this, (byte) 0);
		quantityInput.setOnEditorActionListener(zalacznik);
		damagedInput.setOnEditorActionListener(zalacznik);
		// Every line lookup and write goes through sheet.id, so this must be loaded before any
		// product can be selected.
		sheet = repository.getControlItem(sheetId);
		clearForm();
	}
}
