/*
 * List adapter that renders each DocumentItem as a row showing a number picked by a display-mode
 * setting, the description, the label, comma-joined product names, a control summary counted from
 * the database, the date and the comment. The mode is read once in the constructor from a
 * preference chosen by document type. getView reuses row views through a holder kept as the view
 * tag. Each bind queries control positions for the item's ALT_DOK_MAG, merges the rows by product
 * and counts verified and pending groups.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public final class DocumentItemAdapter extends ArrayAdapter<DocumentItem> {

   /**
    * Database taken from the application singleton; getView runs its control-position query for
    * every row it binds.
    */
   public final WarehouseRepository database;
   public final ArrayList<DocumentItem> items;
   /**
    * Compared case-insensitively with ZR, NR and ZA; any other value falls back to the plain
    * number.
    */
   public final String displayMode;
   public final int layoutResId;

   public DocumentItemAdapter(Context context, ArrayList<DocumentItem> objects, String documentType) {
      super(context, R.layout.lm_documents_list_item, objects);
      this.layoutResId = R.layout.lm_documents_list_item;
      AplikacjaIMag application = AplikacjaIMag.instance;
      this.database = application.database;
      this.items = objects;
      Resources resources = application.getResources();
      String mode;
      // Type "P" in any case reads the documents-list setting, and every other type reads the
      // other list-mode key, each with its resource default.
      if (documentType.equalsIgnoreCase("P")) {
         mode = AplikacjaIMag.instance.getStringByKey(resources.getString(R.string.PK_DOCUMENTS_LIST_DISPLAY_MODE), resources.getString(R.string.DV_DOCUMENTS_LIST_DISPLAY_MODE));
      } else {
         mode = AplikacjaIMag.instance.getStringByKey(resources.getString(R.string.PK_DOK_MAG_LIST_DISPLAY_MODE), resources.getString(R.string.DV_DOK_MAG_LIST_DISPLAY_MODE));
      }

      this.displayMode = mode;
   }

   @Override
   public final long getItemId(int itemIndex) {
      DocumentItem item = this.getItem(itemIndex);
      // -1 marks a missing item; an id goes through intValue, so item.id must be non-null.
      long itemId = -1L;
      if (item != null) {
         itemId = (long)item.id.intValue();
      }

      return itemId;
   }

   @Override
   public final View getView(int itemIndex, View convertView, ViewGroup parent) {
      DocumentItem item = this.getItem(itemIndex);
      DocumentItemViews views;
      if (convertView == null) {
         // Inflated with a null parent, so the layout root's own layout params are not applied.
         convertView = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
         if (item != null) {
            convertView.setTag(R.id.tag_document_item_id, item.id);
         }

         views = new DocumentItemViews();
         views.idView = (TextView) convertView.findViewById(R.id.document_item_number);
         views.nameView = (TextView) convertView.findViewById(R.id.document_item_name);
         views.labelView = (TextView) convertView.findViewById(R.id.document_item_label);
         views.linesView = (TextView) convertView.findViewById(R.id.document_item_lines);
         views.summaryView = (TextView) convertView.findViewById(R.id.document_item_summary);
         views.dateView = (TextView) convertView.findViewById(R.id.document_item_date);
         views.commentView = (TextView) convertView.findViewById(R.id.document_item_comment);
         // The holder uses the untagged slot and the id uses a keyed tag, so both stay on the same
         // view.
         convertView.setTag(views);
      } else {
         // A recycled view must have been inflated here, because its tag is cast to the holder.
         views = (DocumentItemViews)convertView.getTag();
      }

      if (item != null) {
         ArrayList<DocumentLine> itemLines = item.lines;
         Integer number = item.number;
         String displayMode = this.displayMode;
         String text = "";
         String numberValue;
         // ZR takes zrNumber, NR the numeric number and ZA zaNumber; other modes leave the value
         // empty. For example, mode "za" with a null zaNumber shows number.toString() instead.
         if (displayMode.equalsIgnoreCase("ZR")) {
            numberValue = item.zrNumber;
         } else {
            numberValue = "";
         }

         if (displayMode.equalsIgnoreCase("NR")) {
            numberValue = number.toString();
         }

         if (displayMode.equalsIgnoreCase("ZA")) {
            numberValue = item.zaNumber;
         }

         // Every empty choice falls back to number, so number must be non-null.
         String itemNumber = TextUtils.isEmpty(numberValue) ? number.toString() : numberValue;

         views.idView.setText(itemNumber);
         views.nameView.setText(item.getDescription());
         views.labelView.setText(item.label);

         // Example: lines for Bolt and Nut give "Bolt, Nut"; a comma is added only once text is
         // non-empty.
         for (DocumentLine documentLine : itemLines) {
            if (!TextUtils.isEmpty(text)) {
               text = text.concat(", ");
            }

            text = new StringBuilder(text)
               .append(documentLine.productName)
               .toString();
         }

         // The lines row collapses fully when the document has no lines.
         views.linesView.setText(text);
         ((LinearLayout)convertView.findViewById(R.id.document_item_layout_lines))
            .setVisibility(!itemLines.isEmpty() ? View.VISIBLE : View.GONE);
         String altDokMag = item.altDokMag;
         DatabaseHelper database = this.database;
         // double quotes are doubled so the value stays inside the quoted literal
         String quotedAltDokMag = altDokMag == null ? null : altDokMag.replace("\"", "\"\"");
         // Matches positions of the document itself and of documents whose parent is this
         // document, so child documents add to the counts.
         String query = "SELECT ID_TOWARU, ILOSC, ILOSC_ZLICZONA, DATA_KONTROLI FROM DOK_KONTROL_POZ dkp JOIN DOK_KONTROL dk ON dk.DK_ID = dkp.DK_ID WHERE dk.ALT_DOK_MAG = \"" + quotedAltDokMag + "\" OR dk.ALT_DOK_MAG_PARENT = \"" + quotedAltDokMag + "\"";
         ArrayList<ItemGroup> groups = new ArrayList<>();
         RecordCursor cursor = new RecordCursor(database.rawQuery(query), (byte) 20);

         // rows of the same product are summed into one group
         if (cursor.moveToFirst()) {
            while(!cursor.isAfterLast()) {
               // Each row becomes an ItemGroup whose productId, quantity, scanned and date fields
               // are used below.
               ItemGroup itemGroup = cursor.readStockItem();

               int index = -1;
               // Linear, case-insensitive search on product id; the first matching group absorbs
               // the row.
               for (int i = 0; i < groups.size(); ++i) {
                  if (groups.get(i).productId.equalsIgnoreCase(itemGroup.productId)) {
                     index = i;
                     break;
                  }
               }

               if (index == -1) {
                  groups.add(itemGroup);
               } else {
                  // Example: two rows for product A with quantity 3 and 2 and scanned 1 and 2
                  // merge into quantity 5 and scanned 3, and the first row's date is kept.
                  groups.get(index).quantity = groups.get(index).quantity.add(itemGroup.quantity);
                  groups.get(index).scanned = groups.get(index).scanned.add(itemGroup.scanned);
               }

               cursor.moveToNext();
            }
         }

         cursor.close();

         // Each merged group counts once, as pending when its kept date is null and as verified
         // otherwise, so verified plus pending always equals the group count.
         int groupCount = 0;
         int toControlCount = 0;
         int verifiedCount = 0;
         for(ItemGroup itemGroup : groups) {
            ++groupCount;
            Date controlDate = itemGroup.date;
            toControlCount += controlDate == null ? 1 : 0;
            verifiedCount += controlDate == null ? 0 : 1;
            itemGroup.quantity.compareTo(itemGroup.scanned);
            itemGroup.quantity.compareTo(itemGroup.scanned);
         }

         // &nbsp; keeps each label on one line with its number; flag 0 is legacy HTML mode.
         String summary = "Liczba pozycji:&nbsp;<b>" + groupCount + "</b>&nbsp;|&nbsp;Zweryfikowano:&nbsp;<b>" + verifiedCount + "</b>&nbsp;|&nbsp;Do kontroli:&nbsp;<b>" + toControlCount + "</b>";
         views.summaryView.setText(Html.fromHtml(summary, 0));
         // DateFormatter takes the pattern first and the date second here.
         views.dateView.setText(DateFormatter.formatDate("yyyy-MM-dd", item.date));
         views.commentView.setText(item.comment);
      }
      return convertView;
   }
}
