/*
 * Handles a click in one of several pick lists. The variant chooses the screen and what the stored
 * source, dialog and payload are, since each case casts them to different types. Variants 0 and 1
 * build a label template from the clicked cursor row, store it on the screen, close the alert,
 * then load or print the label with the payload text. Variant 2 records the picked sales point in
 * configuration and logs the login. Any other variant closes a goods picker and reports a replaced
 * product to the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityStart;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
   public final byte variant;
   public final BaseScannerActivity activity;
   public final Object source;
   public final Object dialog;
   public final Serializable payload;

   public ItemClickListener(BaseScannerActivity activity, Object source, Object dialog, Serializable payload, byte variant) {
      this.variant = variant;
      this.activity = activity;
      this.source = source;
      this.dialog = dialog;
      this.payload = payload;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // Starts null and stays null unless column 4 has a value; it also supplies the null for
      // firstValue.
      Integer secondValue = null;
      Serializable payload = this.payload;
      Object dialog = this.dialog;
      Object source = this.source;
      BaseScannerActivity activity = this.activity;
      switch (this.variant) {
         case 0: {
            ActivityDokKontrolWydaniePozycje screen = (ActivityDokKontrolWydaniePozycje)activity;
            TwoColumnCursorAdapter holder = (TwoColumnCursorAdapter)source;
            AlertDialog alert = (AlertDialog)dialog;
            String text = (String)payload;
            // Reads the clicked row of the holder's cursor.
            Cursor cursor = holder.cursor;
            cursor.moveToPosition(position);
            String first = cursor.getString(1);
            String second = cursor.getString(2);
            Integer firstValue;
            // A SQL NULL in column 3 or 4 becomes a null Integer instead of being read with
            // getInt.
            if (cursor.isNull(3)) {
               firstValue = secondValue;
            } else {
               firstValue = cursor.getInt(3);
            }

            if (!cursor.isNull(4)) {
               secondValue = cursor.getInt(4);
            }

            // The template is stored on the screen before the alert closes, and that same instance
            // is then passed to loadLabel.
            screen.template = new LabelTemplate(first, second, firstValue, secondValue);
            alert.dismiss();
            screen.loadLabel(screen.template, text);
            break;
         }
         case 1: {
            // Reads the row the same way as variant 0, but stores the template in labelTemplate on
            // this screen and prints it instead of loading it.
            ActivityDokKontrolWydaniePozycjeMws screen = (ActivityDokKontrolWydaniePozycjeMws)activity;
            TwoColumnCursorAdapter holder = (TwoColumnCursorAdapter)source;
            AlertDialog alert = (AlertDialog)dialog;
            String text = (String)payload;
            Cursor cursor = holder.cursor;
            cursor.moveToPosition(position);
            String first = cursor.getString(1);
            String second = cursor.getString(2);
            Integer firstValue;
            if (cursor.isNull(3)) {
               firstValue = secondValue;
            } else {
               firstValue = cursor.getInt(3);
            }

            if (!cursor.isNull(4)) {
               secondValue = cursor.getInt(4);
            }

            screen.labelTemplate = new LabelTemplate(first, second, firstValue, secondValue);
            alert.dismiss();
            screen.printLabel(screen.labelTemplate, text);
            break;
         }
         case 2: {
            ActivityStart start = (ActivityStart)activity;
            TwoColumnCursorAdapter holder = (TwoColumnCursorAdapter)source;
            AlertDialog alert = (AlertDialog)dialog;
            Uzytkownik user = (Uzytkownik)payload;
            Cursor cursor = holder.cursor;
            cursor.moveToPosition(position);
            // Column 1 is read as the point id and column 2 as its name.
            String pointId = cursor.getString(1);
            String pointName = cursor.getString(2);
            ListItem point = new ListItem();
            point.id = pointId;
            point.name = pointName;
            start.salesPoint = point;
            alert.dismiss();
            if (start.salesPoint == null) {
               String key = start.getResources().getString(2131952196);
               AplikacjaIMag.instance.putBooleanByKey(key, false);
               DateFormatter.showToast(start, "Nie wybrano punktu sprzedaży");
            } else {
               // The same point id is written under two configuration keys.
               ActivityStart.setConfigValue(start.getResources().getString(2131952190), start.salesPoint.id);
               ActivityStart.setConfigValue(start.getResources().getString(2131952193), start.salesPoint.id);
               // The log entry is tagged LIN, and a null user contributes an empty login.
               start.database.addLog(Strings.concat("Zalogowano login:", user != null ? user.UZYTK_NAZWA : "", ",idps:", start.salesPoint.id), null, null, "LIN");
               String previousId = start.requestSigner.serverId;
               // The comparison ignores case. The same point, or none used before (""), closes the
               // screen; a different point only shows the warning and leaves the screen open.
               if (previousId != null && !previousId.isEmpty() && previousId.compareToIgnoreCase(start.salesPoint.id) != 0) {
                  DateFormatter.showMessage(start, "Wybrany punkt sprzedaży jest inny niż poprzednio używany. Zaleca się wyczyścić poprzednie dane lokalne za pomocą polecenia \"Wyczyść dane\" w bocznym menu.\nPozostawienie istniejących danych może doprowadzić do powstania nieoczekiwanych zmian, bardzo trudnych do wycofania lub naprawienia w centralnej bazie ISklep.");
               } else {
                  start.finish();
               }
            }
            break;
         }
         // Any other variant replaces a product. The picker is closed first, then the record id is
         // read from the host cursor, which must be a GroupedGoodsCursor.
         default: {
            AppAlertDialog picker = (AppAlertDialog)source;
            TwoColumnCursorAdapter host = (GoodsPickerAdapter)dialog;
            ProductRecord product = (ProductRecord)payload;
            picker.dismiss();
            // The record id is read from the grouped cursor's current record. The goods row for
            // that id is then fetched through the application's data helper.
            int recordId = ((GroupedGoodsCursor)host.cursor).getRecord().id;
            activity.onProductReplaced(product, AplikacjaIMag.instance.getDataHelper().getGoodsById(recordId));
         }
      }

   }
}
