/*
 * A single OnItemClickListener class serves many list screens. The kind byte picks the case, and
 * the case fixes the type that target is cast to. Each case reads the tapped row, or just passes
 * its position, and then opens a child activity, an editor or a dialog. Any kind not handled by a
 * case stores the adapter's item in a ListWithFilterFragment without opening anything.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityDokMagPozycje;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycje;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;
import pl.quarotra.imm.ui.ListWithFilterFragment;

public final class ItemClickRouter implements AdapterView.OnItemClickListener {
   /**
    * Values 0 to 14 select a screen, and every other value is the fragment case. target must have
    * the type that its case casts to, or a ClassCastException is thrown.
    */
   public final byte kind;
   public final Object target;

   public ItemClickRouter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Object target = this.target;
      switch(this.kind) {
      case 0: {
         ActivityArkuszeSpisoweInwentaryzacjiDokumenty activity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty)target;
         InventorySheet item = (InventorySheet)activity.listFragment.listView.getItemAtPosition(position);
         // A null row is ignored, so nothing is launched.
         if (item != null) {
            // The key for the id extra comes from a string resource, so the child screen has to
            // read the same key.
            activity.startActivity((new Intent(activity, ActivityArkuszeSpisoweInwentaryzacjiPozycje.class)).putExtra(activity.getString(2131951621), item.id));
         }
         return;
      }
      case 1: {
         ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty)target;
         // Negative positions are skipped before the list is read. The document itself, which may
         // be null, is passed on to openDocument unchecked.
         if (position >= 0) {
            activity.openDocument((ControlDocumentRow)activity.listFragment.listView.getItemAtPosition(position));
         }
         return;
      }
      case 2: {
         ActivityDokKontrolPrzyjeciePozycje activity = (ActivityDokKontrolPrzyjeciePozycje)target;
         ControlDocumentLine item = (ControlDocumentLine)activity.positionsList.getItemAtPosition(position);
         // With hideMatching on, rows already checked (a control date) are ignored.
         if (item != null && (!activity.hideMatching || item.controlDate == null)) {
            // The row index is stored before openEditActivity runs, in that order.
            activity.selectedPosition = position;
            activity.openEditActivity(item, BigDecimal.ZERO);
         }
         return;
      }
      case 3: {
         ActivityDokKontrolWydanieDokumenty activity = (ActivityDokKontrolWydanieDokumenty)target;
         if (position >= 0) {
            DocumentItem item = (DocumentItem)activity.listFragment.listView.getItemAtPosition(position);
            if (item != null) {
               // Runs before the child screen starts, using the document's MWS operation code.
               activity.removePreference(item.mwsOperationCode);
               Intent intent;
               // mwsMode picks between the MWS and the plain positions screen. Both get the id
               // under the same resource key.
               if (activity.mwsMode) {
                  intent = new Intent(activity, ActivityDokKontrolWydaniePozycjeMws.class);
               } else {
                  intent = new Intent(activity, ActivityDokKontrolWydaniePozycje.class);
               }

               intent.putExtra(activity.getString(2131951617), item.id);
               activity.startActivity(intent);
            }
         }
         return;
      }
      case 4: {
         ActivityDokKontrolWydaniePozycje activity = (ActivityDokKontrolWydaniePozycje)target;
         OrderEntry item = (OrderEntry)activity.itemList.getItemAtPosition(position);
         if (item != null) {
            // A null item was already filtered out above, so only checked positions are skipped
            // here.
            if (activity.hideMatching) {
               // A position with a control date is already checked.
               if (item.date != null) {
                  return;
               }
            }

            // The row index is recorded before startEditItem runs, as in case 2.
            activity.selectedPosition = position;
            activity.startEditItem(item, BigDecimal.ZERO);
         }
         return;
      }
      case 5: {
         ActivityDokKontrolWydaniePozycjeMws activity = (ActivityDokKontrolWydaniePozycjeMws)target;
         FullPosition item = (FullPosition)activity.itemListView.getItemAtPosition(position);
         // When hideMatched is on, rows whose checkedMark is non-empty are skipped.
         // TextUtils.isEmpty treats null and "" alike, so both count as not yet checked.
         if (item != null && (!activity.hideMatched || TextUtils.isEmpty(item.checkedMark))) {
            activity.selectedPosition = position;
            activity.openEditor(item, BigDecimal.ZERO);
         }
         return;
      }
      case 6: {
         ActivityDokMagDokumenty activity = (ActivityDokMagDokumenty)target;
         // Only the raw position is passed, and the activity resolves the row itself. Cases 9, 10,
         // 11 and 14 work the same way.
         activity.openPosition(position);
         return;
      }
      case 7: {
         ActivityDokMagPozycje activity = (ActivityDokMagPozycje)target;
         // There is no null check here, so a null row reaches openEditPosition as it is.
         activity.openEditPosition((WarehouseDocumentPosition)activity.listFragment.listView.getItemAtPosition(position));
         return;
      }
      case 8: {
         ActivityKoszykiTowaroweDokumenty activity = (ActivityKoszykiTowaroweDokumenty)target;
         TransferDocument item = (TransferDocument)activity.listFragment.listView.getItemAtPosition(position);
         if (item != null) {
            // The literal key "KOSZ_ID" must match what the positions screen reads.
            activity.startActivity((new Intent(activity, ActivityKoszykiTowarowePozycje.class)).putExtra("KOSZ_ID", item.id));
         }
         return;
      }
      case 9: {
         ActivityKoszykiTowarowePozycje activity = (ActivityKoszykiTowarowePozycje)target;
         activity.showQuantityDialog(position);
         return;
      }
      case 10: {
         ActivityPrzesunieciaMWS activity = (ActivityPrzesunieciaMWS)target;
         // The two extra arguments are always null from this path.
         activity.openPosition(position, null, null);
         return;
      }
      case 11: {
         ActivityZamowienieOdOdbiorcyDokumenty activity = (ActivityZamowienieOdOdbiorcyDokumenty)target;
         activity.openOrderItems(position);
         return;
      }
      case 12: {
         ActivityZamowienieOdOdbiorcyPozycje activity = (ActivityZamowienieOdOdbiorcyPozycje)target;
         // As in case 7, the row goes to openPositionEdit without a null check. The second
         // argument is null.
         activity.openPositionEdit((CustomerOrderPosition)activity.list.getItemAtPosition(position), null);
         return;
      }
      case 13: {
         ActivityZleceniaProdDokumenty activity = (ActivityZleceniaProdDokumenty)target;
         if (position >= 0) {
            // The record is read from dataSource rather than the list view, so the position
            // must index that adapter directly.
            int orderId = ((ProductionOrderRecord)activity.dataSource.getItem(position)).id;
            Intent intent = new Intent(activity, ActivityZlecenieProdPozycje.class);
            // The literal key "ZLEC_ID" must match what ActivityZlecenieProdPozycje reads.
            intent.putExtra("ZLEC_ID", orderId);
            activity.startActivity(intent);
         }
         return;
      }
      case 14: {
         ActivityZlecenieProdPozycje activity = (ActivityZlecenieProdPozycje)target;
         activity.showItemDialog(position);
         return;
      }
      default:
         ((ListWithFilterFragment)target).pendingItem = parent.getAdapter().getItem(position);
         return;
      }
   }
}
