/*
 * Edits the extra information fields of one warehouse document, found by the "DM_ID" extra; the
 * screen closes with a toast if there is no such document. onCreate reads the document's
 * DOK_MAG_INF rows into infoList, then builds a label and an input for each information type by
 * its code: "T" and "L" give text fields, "K" a clickable contractor field, "S" a dictionary
 * spinner. updateInfo merges one value into infoList in memory. saveAll replaces the document's
 * stored rows with infoList and closes the screen. For an approved document, the OK button is
 * hidden and saveAll writes nothing.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.CompanyInfo;
import unnamed.DateFormatter;
import unnamed.DatabaseHelper;
import unnamed.DictionaryEntry;
import unnamed.DispatchAdapter;
import unnamed.DocMagInfoWatcher;
import unnamed.Document;
import unnamed.InfoClickListener;
import unnamed.ItemSelectedRouter;
import unnamed.DocumentExtraInfo;
import unnamed.ProductRecord;
import unnamed.ProductStrings;
import unnamed.RecordCursor;
import unnamed.RequestPermissionsContract;
import unnamed.StockItemActivity;
import unnamed.Strings;

public class ActivityDokMagInformacjeDodatkoweEdit extends StockItemActivity implements View.OnClickListener {

    public Document document;
    /**
     * DocumentExtraInfo entries loaded for the document, ordered by DMINF_NAZWA. Edits change this list;
     * nothing is written until saveAll.
     */
    public ArrayList infoList;
    public TextView numberText;
    public TextView headerText;
    public TextView addLabel;
    public LinearLayout fieldsContainer;
    public String unusedText;
    public TextView unusedLabel;


    /**
     * Linear search on personType. It returns the first match, or null so the caller can create a
     * new entry or leave the field empty.
     */
    public final DocumentExtraInfo findInfo(String personType) {
        for (Object obj : this.infoList) {
            DocumentExtraInfo cursor = (DocumentExtraInfo) obj;
            if (cursor.personType.equals(personType)) {
                return cursor;
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dokmagpozycje;
    }

    /**
     * Skipped when there is no support action bar, so themes without one do not fail here.
     */
    public final void setWarehouseLabel(String warehouse) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(warehouse);
    }

    @Override
    public final void onProductSelected(ProductRecord product) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(this.getString(R.string.activity_dok_mag_info_dod_edit_title));
        // A missing extra falls back to DEFAULT_VALUE, which getDokMag then looks up like any
        // other id.
        int docId = this.getIntent().getIntExtra("DM_ID", DEFAULT_VALUE);

        this.document = currentConfig.getDokMag(docId);
        if (this.document == null) {
            DateFormatter.showToast(this, "Brak dokumentu!");
            this.finish();
            return;
        }

        this.setWarehouseLabel(this.document.warehouseName);

        DatabaseHelper database = this.currentConfig;
        int documentId = this.document.id;
        ArrayList list = new ArrayList<>();
        try {
            // The id is an int, so it goes straight into the SQL. Ordering by DMINF_NAZWA sets the
            // order of infoList and so the order in which saveAll inserts the rows.
            String query = ("SELECT dmi.DMINF_ID,dmi.DM_ID,dmi.DMINF_DTU,dmi.ALT_TYPU_OSOBY,dmi.DMINF_NAZWA,dmi.DMINF_OPIS,dmi.DMINF_TYP,dmi.DMINF_WYMAGANY,dmi.DMINF_WARTOSC_TEKST,dmi.ID_KONTRAHENTA,dmi.ID_INFORMACJI_POW,dmi.DMINF_DANE_EX FROM DOK_MAG_INF dmi  WHERE dmi.DM_ID = "
                    + documentId).concat(" ORDER BY DMINF_NAZWA");
            RecordCursor infoCursor = new RecordCursor(database.rawQuery(query), (byte) 10);
            if (infoCursor.moveToFirst()) {
                while (!infoCursor.isAfterLast()) {
                    list.add(infoCursor.readPersonInfo());
                    infoCursor.moveToNext();
                }
            }
            infoCursor.close();
        } catch (Exception e) {
            // A failed query is only logged. infoList then holds whatever rows were read before
            // the failure, possibly none.
            Log.e("DokMagInfArrayList: ", e.getMessage());
        }
        this.infoList = list;

        this.numberText = (TextView) this.findViewById(R.id.tvDokMagNumber);
        this.headerText = (TextView) this.findViewById(R.id.tvDokMagName);
        this.addLabel = (TextView) this.findViewById(R.id.tvDokMagPozycjaAdd);
        this.addLabel.setOnClickListener(new InfoClickListener(this, (byte) 0));
        this.fieldsContainer = (LinearLayout) this.findViewById(R.id.llLista);

        ((Button) this.findViewById(R.id.btDmpOk)).setOnClickListener(new InfoClickListener(this, (byte) 1));
        ((Button) this.findViewById(R.id.btDmpCancel)).setOnClickListener(new InfoClickListener(this, (byte) 2));

        // Approved documents become read-only: no OK button, no keyboard hint, and Cancel is
        // relabelled Zamknij.
        if (this.document.isApproved()) {
            ((Button) this.findViewById(R.id.btDmpOk)).setVisibility(View.GONE);
            this.findViewById(R.id.tv_keyboard_info).setVisibility(View.GONE);
            ((Button) this.findViewById(R.id.btDmpCancel)).setText("Zamknij");
        }

        ArrayList infoTypes = this.currentConfig.getInfoTypes(null, this.document.type);
        Iterator it = infoTypes.iterator();

        // one label and one input per information type of the document
        TextView label,field;
        while (it.hasNext()) {
            ProductStrings cursor9 = (ProductStrings) it.next();
            String Nazwa = cursor9.name;
            String Symbol = cursor9.code;
            String Description = cursor9.unit;
            // When the unit text is empty, the name is used as the hint, so no input shows an
            // empty hint.
            if (TextUtils.isEmpty(Description)) Description = Nazwa;

            // The type code is taken from the price field. Codes other than T, K, S and L get no
            // label and no input.
            switch (cursor9.price) {
                case "T":
                    ContextThemeWrapper adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditText);
                    label = new TextView(adapter2Context);
                    label.setText(Nazwa);
                    this.fieldsContainer.addView(label);

                    adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditTextCzarny);
                    field = new EditText(adapter2Context);
                    field.setHint(Description);
                    field.setSelectAllOnFocus(true);

                    // Fields are matched to stored values by the type's code against each entry's
                    // personType.
                    DocumentExtraInfo info9 = this.findInfo(Symbol);
                    if (info9 != null) {
                        field.setText(info9.textValue);
                    }
                    field.addTextChangedListener(new DocMagInfoWatcher(this, cursor9, (byte) 0));

                    this.fieldsContainer.addView(field);
                    break;

                case "K":
                    adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditText);
                    label = new TextView(adapter2Context);
                    label.setText(Nazwa);
                    this.fieldsContainer.addView(label);

                    adapter2Context = new ContextThemeWrapper(this, R.style.ButtonText);
                    field = new TextView(adapter2Context);
                    field.setHint(Description);

                    info9 = this.findInfo(Symbol);
                    if (info9 != null) {
                        // Stores only the contractor id. The field shows the name found by
                        // getRecordByName, or stays empty when no record matches.
                        CompanyInfo Obiekt = this.currentConfig.getRecordByName(info9.contractorId);
                        if (Obiekt != null) {
                            field.setText(Obiekt.name);
                        }
                    }

                    field.setOnClickListener(new ActionClickListener(this, cursor9, field, (byte) 10));
                    this.fieldsContainer.addView(field);
                    break;

                case "S":
                    adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditText);
                    label = new TextView(adapter2Context);
                    label.setText(Nazwa);
                    this.fieldsContainer.addView(label);

                    Spinner field2 = new Spinner(this);

                    ArrayList Listas = this.currentConfig.getInformationList(Symbol);
                    // The empty entry at index 0 lets the spinner show no choice. Without a stored
                    // value, the spinner stays on it.
                    Listas.add(0,new DictionaryEntry("",""));
                    ArrayAdapter adapter2 = new ArrayAdapter<>(this, R.layout.dict_spinner_entry, Listas);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    field2.setAdapter(adapter2);
                    info9 = this.findInfo(Symbol);
                    if (info9 != null) {
                        Iterator iterator3 = Listas.iterator();
                        while (iterator3.hasNext()) {
                            Object o = iterator3.next();
                            DictionaryEntry cursor5 = (DictionaryEntry) o;
                            // Preselects the entry whose key equals the stored infoId. The search
                            // stops at the first match.
                            if (cursor5.key.equals(info9.infoId)) {
                                field2.setSelection(adapter2.getPosition(cursor5));
                                break;
                            }
                        }
                    }
                    field2.setOnItemSelectedListener(new ItemSelectedRouter(this, adapter2, cursor9, (byte) 3));
                    this.fieldsContainer.addView(field2);
                    break;

                case "L":
                    adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditText);
                    label = new TextView(adapter2Context);
                    label.setText(Nazwa);
                    this.fieldsContainer.addView(label);

                    adapter2Context = new ContextThemeWrapper(this, R.style.DokMagEditTextZielony);
                    field = new EditText(adapter2Context);
                    field.setHint(Description);
                    field.setSelectAllOnFocus(true);

                    info9 = this.findInfo(Symbol);
                    if (info9 != null) {
                        field.setText(info9.textValue);
                    }
                    field.addTextChangedListener(new DocMagInfoWatcher(this, cursor9, (byte) 1));

                    this.fieldsContainer.addView(field);
                    break;

                default:
                    break;
            }
        }

        this.numberText.setText(this.document.number);
        // Html markup is used so the field values show in bold.
        StringBuilder builder = new StringBuilder(Strings.concatStrings("Data: <b>", DateFormatter.format("yyyy-MM-dd", this.document.date), "</b>"));
        builder.append("<br/>").append("Magazyn: <b>" + this.document.warehouseName + "</b>").append("<br/>");
        Document document2 = this.document;
        // Shows the contractor name for contractor documents, otherwise the target warehouse name.
        this.headerText.setText(Html.fromHtml(builder.append("Kontrahent lub magazyn docelowy:<br/><b>" + (document2.isContractor ? document2.contractorName : document2.targetWarehouseName) + "</b>").toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public final void onScanned(int flags, String barcode) {
        // A non-empty scan with flag 1 that ends with a newline acts like OK: it saves and closes.
        if (!TextUtils.isEmpty(barcode) && Strings.hasFlag(flags, 1) && barcode.endsWith("\n")) {
            this.saveAll();
        }
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Changes only the in-memory list; nothing is stored until saveAll.
     */
    public final void updateInfo(String personType, String textValue, String contractorId, String infoId) {

        DocumentExtraInfo info = this.findInfo(personType);

        if (info == null) {
            // With no entry for this type, the type's row is read and a new entry is built. It
            // gets id -1, the current date, and required set when vatRate equals "W".
            RecordCursor cursor8 = currentConfig.queryPersonTypes(personType, null, null);
            ProductStrings cursor = cursor8.readProductStrings();
            cursor8.close();

            DocumentExtraInfo Activateme = new DocumentExtraInfo(-1, this.document.id, new Date(), cursor.code, cursor.name, cursor.unit, cursor.price, cursor.vatRate.equals("W"), textValue, contractorId, infoId, null);
            this.infoList.add(Activateme);
        } else {
            info.textValue = textValue;
            info.contractorId = contractorId;
            info.infoId = infoId;
            // An existing entry keeps its id and metadata. Its three values are replaced and
            // extraData is cleared.
            info.extraData = null;
        }
    }

    public final void saveAll() {
        DatabaseHelper database;
        // Approved documents skip writing, but the screen still closes at the end.
        if (!this.document.isApproved()) {
            database = currentConfig;
            long documentId = (long) this.document.id;
            // Only the delete runs inside the transaction. Each insert below is a separate write,
            // so the stored rows are the in-memory list as it stands now.
            database.database.beginTransaction();
            try {
                database.database.delete("DOK_MAG_INF", "DM_ID = ?", new String[]{String.valueOf(documentId)});
                database.database.setTransactionSuccessful();
            } finally {
                database.database.endTransaction();
            }

            Iterator it4 = this.infoList.iterator();
            while (it4.hasNext()) {
                DocumentExtraInfo lpozycjomag = (DocumentExtraInfo) it4.next();
                DatabaseHelper dbText;
                dbText = this.currentConfig;

                ContentValues KodValu = new ContentValues();

                KodValu.put("DMINF_ID", Integer.valueOf(lpozycjomag.id));
                KodValu.put("DM_ID", Integer.valueOf(lpozycjomag.documentId));
                KodValu.put("DMINF_DTU", DateFormatter.format("yyyy-MM-dd HH:mm:ss", lpozycjomag.createdDate));
                KodValu.put("ALT_TYPU_OSOBY", lpozycjomag.personType);
                KodValu.put("DMINF_NAZWA", lpozycjomag.name);
                KodValu.put("DMINF_OPIS", lpozycjomag.description);
                KodValu.put("DMINF_TYP", lpozycjomag.infoType);
                // Stored as a Boolean. ContentValues keeps the value type and SQLite stores it by
                // column affinity.
                KodValu.put("DMINF_WYMAGANY", Boolean.valueOf(lpozycjomag.required));
                KodValu.put("DMINF_WARTOSC_TEKST", lpozycjomag.textValue);
                KodValu.put("ID_KONTRAHENTA", lpozycjomag.contractorId);
                KodValu.put("ID_INFORMACJI_POW", lpozycjomag.infoId);
                KodValu.put("DMINF_DANE_EX", lpozycjomag.extraData);

                // The id is dropped so the insert never carries the in-memory id, including -1 for
                // new entries. The database assigns each row's id.
                KodValu.remove("DMINF_ID");
                dbText.database.insert("DOK_MAG_INF", null, KodValu);
            }
        }
        this.finish();
    }

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created as a field initializer, so the launcher is registered before onCreate runs.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 5));
}
