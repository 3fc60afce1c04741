/*
 * Copies the option picked in a spinner into the owning activity. Kinds 0 and 2 update or append a
 * name/value pair in one of the activity's filter lists. Kinds 1 and 3, and the default, call an
 * activity method with a code taken from target plus the entry's description and value. Selections
 * whose adapter item is null change nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokMagInformacjeDodatkoweEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

/**
 * Routes spinner selections for several edit screens. `kind` fixes both the owner activity type
 * and the target type (DocumentFilter, ProductStrings or DecompletionItem); a mismatch throws
 * ClassCastException.
 */
public final class ItemSelectedRouter implements AdapterView.OnItemSelectedListener {
   /**
    * The chosen item is read from this adapter by position, not from the AdapterView passed to the
    * callback.
    */
   public final ArrayAdapter adapter;
   public final byte kind;
   public final BaseScannerActivity owner;
   /**
    * Supplies the key: its code in kinds 0, 2 and 3, or its name otherwise.
    */
   public final Object target;

   public ItemSelectedRouter(BaseScannerActivity owner, ArrayAdapter adapter, Object target, byte kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.target = target;
      this.owner = owner;
   }

   private final void handleSelectionFive(AdapterView parent) {
   }

   private final void handleSelectionFour(AdapterView parent) {
   }

   private final void handleSelectionOne(AdapterView parent) {
   }

   private final void handleSelectionThree(AdapterView parent) {
   }

   private final void handleSelectionTwo(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      ArrayAdapter adapter = this.adapter;
      Object target = this.target;
      BaseScannerActivity owner = this.owner;
      switch(this.kind) {
      case 0: {
         // A null entry leaves the filter list unchanged.
         DictionaryEntry entry = (DictionaryEntry)adapter.getItem(position);
         if (entry != null) {
            ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty)owner;
            String code = ((DocumentFilter)target).code;
            String value = entry.value;
            ArrayList filters = activity.searchFilter;
            int size = filters.size();
            boolean found = false;
            // There is no break, so every pair whose name equals the code, ignoring case, gets the
            // new value. For example, with pairs ("TYP","A") and ("typ","B"), a code of "Typ" and
            // a value of "C", both pairs become "C" and nothing is appended.
            for (int index = 0; index < size; index++) {
               NameValuePair pair = (NameValuePair)filters.get(index);
               if (pair.name.equalsIgnoreCase(code)) {
                  pair.value = value;
                  found = true;
               }
            }

            // A new pair is appended only when no existing name matched, so repeated selections
            // for the same code never add duplicates.
            if (!found) {
               activity.searchFilter.add(new NameValuePair(code, value));
            }
         }
         break;
      }
      case 1: {
         DisplayLabel label = (DisplayLabel)adapter.getItem(position);
         if (label != null) {
            ActivityDokKontrolPrzyjeciePozycjaEdit activity = (ActivityDokKontrolPrzyjeciePozycjaEdit)owner;
            String code = ((DecompletionItem)target).name;
            String description = label.title;
            String value = label.key;
            // The label's title is used as the description and its key as the stored value.
            activity.upsertItemInfo(code, description, value);
         }
         break;
      }
      case 2: {
         DictionaryEntry entry = (DictionaryEntry)adapter.getItem(position);
         if (entry != null) {
            ActivityDokKontrolWydanieDokumenty activity = (ActivityDokKontrolWydanieDokumenty)owner;
            String code = ((DocumentFilter)target).code;
            String value = entry.value;
            ArrayList history = activity.documentFilters;
            int size = history.size();
            boolean found = false;
            // Same update-or-append rule as case 0, applied to documentFilters instead of
            // searchFilter.
            for (int index = 0; index < size; index++) {
               NameValuePair pair = (NameValuePair)history.get(index);
               if (pair.name.equalsIgnoreCase(code)) {
                  pair.value = value;
                  found = true;
               }
            }

            if (!found) {
               activity.documentFilters.add(new NameValuePair(code, value));
            }
         }
         break;
      }
      case 3: {
         DictionaryEntry entry = (DictionaryEntry)adapter.getItem(position);
         if (entry != null) {
            ActivityDokMagInformacjeDodatkoweEdit activity = (ActivityDokMagInformacjeDodatkoweEdit)owner;
            String code = ((ProductStrings)target).code;
            String description = entry.description;
            String value = entry.value;
            // The third argument is always null from this path.
            activity.updateInfo(code, description, null, value);
         }
         break;
      }
      // Every kind other than 0 to 3 ends here, which casts owner to ActivityDokMagPozycjaEdit and
      // target to DecompletionItem.
      default: {
         DisplayLabel label = (DisplayLabel)adapter.getItem(position);
         if (label != null) {
            ActivityDokMagPozycjaEdit activity = (ActivityDokMagPozycjaEdit)owner;
            String code = ((DecompletionItem)target).name;
            String description = label.title;
            String value = label.key;
            activity.updateAttribute(code, description, value);
         }
      }
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      switch(this.kind) {
      }
   }
}
