/*
 * Shows information about one product in tabs and offers three actions: price check, label
 * printing and change of storage location. loadTowarInfo starts a DataLoadTask with tag 13;
 * showItemInfo and showTowarInfo turn the result into one OrderFragment tab per attribute group in
 * a ViewPager2 joined to the TabLayout. For labels, loadLabelTemplate(null) fetches the templates
 * (tag 12), showLabelTemplates picks one directly or through a pick dialog, loadLabelTemplate with
 * a template fetches the label (tag 0), and printLabel prints it or shows a preview. For storage,
 * the move button starts a dialog activity for a result, and onActivityResult feeds its answer to
 * changeStorageLocation. Each task holds this fragment only through a WeakReference.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;

import unnamed.CancelClickListener;
import unnamed.DateFormatter;
import unnamed.InventoryDialogClickListener;
import unnamed.LabelTemplate;
import unnamed.StorageChangeClickListener;
import unnamed.LabelTemplatesResult;
import unnamed.TabLayoutListener;
import unnamed.Strings;
import unnamed.DataLoadTask;
import unnamed.OrderFragment;
import unnamed.TabItem;
import unnamed.DialogItemClickListener;
import unnamed.StorageChangeTask;
import unnamed.QuantityStepClickListener;
import unnamed.PrintTask;
import unnamed.TextViewUtils;
import unnamed.ApiException;
import unnamed.ReportLine;
import unnamed.WarehouseRepository;
import unnamed.DialogActionClickListener;
import unnamed.DispatchAdapter;
import unnamed.LabelParamsBuilder;
import unnamed.GoodsInfoTabAdapter;
import unnamed.PrintRequest;
import unnamed.TwoColumnCursorAdapter;
import unnamed.ProductDetails;
import unnamed.ItemField;
import unnamed.LocalizedAttributes;
import unnamed.AlertDialogDismissListener;
import unnamed.GoodsInfoRequest;
import unnamed.ItemInfoResult;
import unnamed.AppActivity;
import unnamed.AppFragment;
import unnamed.ItemContext;

public class FragmentTowarInfo extends AppFragment implements View.OnClickListener {


    public TabLayout tabLayout;
    public LinearLayout tabContainer;
    public ViewPager2 viewPager;
    public TextView nameView;
    public View rootView;

    public Button priceButton;
    public Button labelButton;
    public Button moveButton;


    /**
     * Set by showTowarInfo; onClick and loadLabelTemplate read it without a check, so product data
     * must already be shown before those run.
     */
    public ItemInfoResult towarData;
    /**
     * Set only when the server returns exactly one template.
     */
    public LabelTemplate selectedTemplate;

    /**
     * With isSingle false, the bitmap goes straight to the configured printer driver with
     * baseCount as the copy count. With isSingle true, a preview dialog opens with a count field
     * starting at "1" and two step buttons, and the OK listener receives that field, the dialog
     * and the bitmap. Nothing happens if the fragment has no activity.
     */
    public final void printLabel(Bitmap label, boolean isSingle, int baseCount){
        FragmentActivity context = getActivity();
        if(context==null){
            return;
        }
        if(!isSingle) {
            try {
                IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(requireContext());
                if(printerDriver!=null) {
                    new PrintTask(getActivity()).execute(
                            new PrintRequest(
                                  printerDriver
                                , label
                                , baseCount)
                    );
                    return;
                }
                // A missing driver becomes an ApiException with code 100158, which the catch just
                // below turns into an error message, the same as a failure from the print task.
                throw ApiException.withCode(100158,"Sterownik drukarki = null");
            } catch (Exception e) {
                DateFormatter.showError(requireActivity(), e.getMessage());
            }
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater
                .inflate(
                          R.layout.dialog_print
                        , null
                );
        builder.setView(view);
        AlertDialog dialog = builder.create();

        ((ImageView)view.findViewById(R.id.imageViewReport))
                .setImageBitmap(label);

        EditText editTextSum = view.findViewById(R.id.editTextPilosc);
        editTextSum.setText("1");
        view.findViewById(R.id.btDecrement)
                .setOnClickListener(new QuantityStepClickListener(editTextSum,(byte)5));
        view.findViewById(R.id.btIncrement)
                .setOnClickListener(new QuantityStepClickListener(editTextSum,(byte)4));

        ((TextView)view.findViewById(R.id.txtOK))
                .setOnClickListener(
                        new DialogActionClickListener(
                                this,editTextSum,dialog,label,(byte)16));
        ((TextView)view.findViewById(R.id.txtCANCEL))
                .setOnClickListener(
                        new AlertDialogDismissListener(
                                dialog,(byte)26));

        DateFormatter.showDialog(context,dialog);
    }

    /**
     * Empty strings become null before the request is built; for example, productId "" and symbol
     * "A1" give a ReportLine of (null, "A1").
     */
    public final void loadTowarInfo(String productId, String symbol){
        try {
            GoodsInfoRequest request = new GoodsInfoRequest(
                    new ReportLine(
                        TextUtils.isEmpty(productId)?null:productId,
                        TextUtils.isEmpty(symbol)?null:symbol
                        , AplikacjaIMag.instance));
            DataLoadTask task = new DataLoadTask(getActivity(),"Pobieranie informacji o towarze",(byte)13);
            task.activityRef = new WeakReference<>(this);
            task.execute(request);
        }
        catch (Exception e){
            DateFormatter.handleError(getActivity(),e);
        }

    }

    /**
     * A null template starts the template download instead of a label download, so this one method
     * is both the start and the end of the label flow.
     */
    public final void loadLabelTemplate(LabelTemplate _template){
        try {
            if(_template==null){
                DataLoadTask task = new DataLoadTask(getActivity(),"Pobieranie szablonów etykiet",(byte)12);
                task.activityRef = new WeakReference<>(this);
                task.execute(new Void[0]);
                return;
            }
            ProductDetails td = towarData.details;
            // Without product details or an id, no label is requested and no message is shown.
            if(td!=null){
                String towarID = td.id;
                if(towarID !=null) {
                    // The product must exist in the local database; the missing case is reported
                    // through ApiException.fail, and anything thrown lands in the catch below and
                    // goes to handleError.
                    if(AplikacjaIMag.instance.getDataHelper().findById(towarID)==null){
                        ApiException.fail(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", towarID));
                    }

                    // The flag is the inverse of the two-sum preference, and the preference's
                    // default comes from a boolean resource.
                    boolean withoutTwoSum = !AplikacjaIMag.instance
                            .getBooleanPref(R.string.label_twoSum_preference,getResources().getBoolean(R.bool.label_default_twoSum_preference));
                    LabelParamsBuilder params = new LabelParamsBuilder(
                                     towarData
                                    ,_template
                                    ,withoutTwoSum);
                    DataLoadTask task = new DataLoadTask(
                            getActivity()
                            , "Pobieranie etykiety"
                            , (byte)0);
                    task.activityRef = new WeakReference<>(this);
                    task.execute(params);
                }
            }
        }
        catch (Exception e){
            DateFormatter.handleError(getActivity(),e);
        }

    }


    /**
     * onlyDefault true only shows a confirmation dialog, whose OK listener receives all the
     * arguments; false sends the change at once through StorageChangeTask. An empty address stops
     * both paths with a warning.
     */
    public final void changeStorageLocation(String productId,String address, Boolean czyPrzesunac, Boolean czyZmienicDomyslneMS, boolean onlyDefault){
        if(TextUtils.isEmpty(address)){
            TextViewUtils.showWarning(getActivity(),
                    "Nie podano miejca składowania.");
            return;
        }
        if(onlyDefault){
            FragmentActivity context = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_confirm_ok_cancel,null);
            builder.setView(view);
            AlertDialog dialog = builder.create();

            TextView textView = view.findViewById(R.id.textViewMsg);
            // With czyPrzesunac true and address A-01 the question ends with " i przesunąć całość
            // towaru na nowe miejsce: A-01?"; with false it ends right after "składowania".
            textView.setText(
                    "Czy na pewno zmienić domyślny adres miejsca składowania"
                            +
                            (czyPrzesunac?Strings.concat(" i przesunąć całość towaru na nowe miejsce: ", address):"")+"?");

            ((TextView)view.findViewById(R.id.txtOK))
                    .setOnClickListener(
                            new StorageChangeClickListener(
                                     this
                                    ,dialog
                                    ,productId
                                    ,address
                                    ,czyPrzesunac
                                    ,czyZmienicDomyslneMS));
            ((TextView)view.findViewById(R.id.txtCANCEL))
                    .setOnClickListener(new AlertDialogDismissListener(
                            dialog,(byte)24));
            DateFormatter.showDialog(context,dialog);
            return;
        }
        try {
            // An empty product id sends nothing and shows no message.
            if (!TextUtils.isEmpty(productId)) {
                if(AplikacjaIMag.instance.getDataHelper().findById(productId)==null){
                    ApiException.fail(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", productId));
                }
                // Every task field is set before execute, since the task reads them when it runs.
                StorageChangeTask task = new StorageChangeTask(
                        getActivity()
                        ,"Wysyłanie polecenia zmiany miejsca składowania");
                task.fragmentRef = new WeakReference<>(this);
                task.productId = productId;
                task.address = address;
                task.moveProduct = czyPrzesunac;
                task.changeDefaultLocation = czyZmienicDomyslneMS;
                task.execute(new Void[0]);
            }
        }
        catch (Exception e){
            DateFormatter.handleError(getActivity(),e);
        }
    }

    /**
     * The tab container stays hidden while the tabs are rebuilt and becomes visible only after the
     * mediator is attached. Each attribute group becomes one tab, titled with the group's name and
     * showing the whole result, with the group as its config.
     */
    public final void showTowarInfo(ItemInfoResult ItemInfoResult){
        tabContainer.setVisibility(View.GONE);
        towarData=ItemInfoResult;
        ProductDetails td = towarData.details;
        if(td!=null){
            nameView.setText(td.name);
        }
        FragmentActivity context = getActivity();
        ArrayList<TabItem> items = new ArrayList<>();
        for(LocalizedAttributes row : towarData.attributeGroups){
            OrderFragment fragment = new OrderFragment();
            // The host activity is cast to AppActivity, so this fragment has to sit inside one.
            fragment.activity=(AppActivity) context;
            fragment.data=towarData;
            fragment.config=row;
            String name = row.name;
            items.add(new TabItem(fragment,name));
        }

        GoodsInfoTabAdapter tabAdapter = new GoodsInfoTabAdapter(getChildFragmentManager(),getLifecycle());
        tabAdapter.items = items;
        viewPager.setAdapter(tabAdapter);
        // The mediator reads tab titles through a DispatchAdapter wrapped around the same adapter
        // the pager uses, so titles and pages stay in the same order.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,new DispatchAdapter(tabAdapter,(byte)10));
        mediator.attach();
        tabContainer.setVisibility(View.VISIBLE);
    }
    public final AppActivity getHostContext() {
        return getActivityContext();
    }

    public final void showItemInfo(ItemContext itemInfo) {
        showTowarInfo((ItemInfoResult) itemInfo);
    }

    /**
     * A null array is reported as an error. Exactly one template skips the dialog and goes
     * straight to loading the label. Any other count, including zero, opens a pick list showing
     * the "opis" and "opis2" columns of a cursor built from the templates.
     */
    public final void showLabelTemplates(LabelTemplatesResult apiResponse){
        FragmentActivity context = getActivity();
        if(context==null){
            return;
        }
        LabelTemplate[] templateArray = apiResponse.templates;
        if(templateArray==null){
            DateFormatter.showError(context,"Brak szablonów etykiet!");
            return;
        }
        if(templateArray.length==1){
            selectedTemplate=templateArray[0];
            loadLabelTemplate(selectedTemplate);
            return;
        }
        TwoColumnCursorAdapter adapter = new TwoColumnCursorAdapter(
                context,
                R.layout.listitem_szablon_etykiety,
                WarehouseRepository.toTemplateCursor(apiResponse.templates),
                new String[]{"opis","opis2"},
                new int[]{R.id.opis1,R.id.opis2});

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater
                .inflate(
                            R.layout.dialog_pick
                        , null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        ListView listView = view.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        // The item listener gets the adapter and the dialog, so the tapped row can be turned back
        // into a template and the dialog closed.
        listView.setOnItemClickListener(new DialogItemClickListener(this,adapter,dialog,(byte)5));

        TextView cancelButton = view.findViewById(2131362880);
        cancelButton.setOnClickListener(
                new CancelClickListener(
                        this,dialog,(byte)22
                ));
        DateFormatter.showDialog(context,dialog);
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        // This button starts the label flow by loading templates, not by printing directly.
        if(id == R.id.printLabelFabNonPrinterPrecounting){
            loadLabelTemplate(null);
            return;
        }
        if(id == R.id.printLabelFabProdLabel){

            LocalizedAttributes records = towarData.getAttributes();
            ItemField idEntry = records.findEntry("ID_TOWARU");
            ItemField msAddressEntry = records.findEntry("DOM_MS_ADRES");

            String msAddress = msAddressEntry!=null? msAddressEntry.value:null;
            // The ID_TOWARU attribute is preferred, and the source's product id is the fallback
            // when that attribute is missing.
            String productId = idEntry!=null? idEntry.value :towarData.source.productId.value;

            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity,TowarMiejsceSkladZmienPrzesunDialogActivity.class);

            intent.putExtra("ID_TOWARU",productId);
            intent.putExtra("MS_ADRES",msAddress);
            intent.putExtra(
                            "TEKST_NAGLOWKA"
                    ,  "Zmiana domyślnego miejsca składowania i przesuwanie towaru na nowe miejsce");
            // The dialog starts with "change default location" set and its checkbox hidden, and
            // with "move all stock" unset but its checkbox shown.
            intent.putExtra("CZY_WYSWIETL_CHB_ZMIANY_DOM_MS",false);
            intent.putExtra("CZY_ZMIENIC_DOMYSLNE_MS",true);
            intent.putExtra("CZY_WYSWIETL_CHB_PRZESUNIECIA_CALOSC_TOWARU",true);
            intent.putExtra("CZY_PRZESUNAC_TOWAR",false);
            intent.putExtra("requestCode", getResources().getInteger(R.integer.changeStorageLocationRequestCode));
            // The same resource value is sent as an extra, used as the request code, and compared
            // in onActivityResult, so all three stay in step.
            final int requestCode = getResources().getInteger(R.integer.changeStorageLocationRequestCode);
            this.startActivityForResult(intent,requestCode);
            return;
        }
        if(id ==R.id.fab_price){
            LocalizedAttributes tableRow = towarData.getAttributes();
            ItemField idTowirField = tableRow.findEntry("ID_TOWARU");
            String productId = idTowirField!=null?idTowirField.value:towarData.source.productId.value;
            FragmentActivity context = getActivity();
            if(context==null){
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = getLayoutInflater();
            View view1 = inflater
                    .inflate(   R.layout.dialog_inventory_precount
                            , null);
            builder.setView(view1);
            AlertDialog dialog = builder.create();

            TextView nameTextView = view1.findViewById(R.id.textViewName);
            EditText editTextCount1 = view1.findViewById(R.id.editText);

            // The price group comes from preferences and is an empty string when it has never been
            // set.
            String priceGroup = AplikacjaIMag.instance.getStringPref(R.string.priceGroup_defaultValue,"");
            ProductDetails td = towarData.details;
            if(td!=null){
                TextViewUtils.bind(nameTextView,td.name);
            }
            TextViewUtils.bind((TextView)view1.findViewById(R.id.textViewPriceGroup),"Grupa cen: "+priceGroup);
            // The price field is filled from the CENA attribute, or left empty when the product
            // has none.
            TextViewUtils.bind(editTextCount1,tableRow.getStringOrDefault("CENA",""));
            final String finalProdutId=productId;
            final String finalPriceGrup=priceGroup;
            ((TextView)view1.findViewById(R.id.btPrecountClear)).setOnClickListener(new InventoryDialogClickListener(this,dialog,finalProdutId,finalPriceGrup,editTextCount1));
            ((TextView)view1.findViewById(2131362880)).setOnClickListener(new AlertDialogDismissListener(dialog,(byte)25));
            DateFormatter.showDialog(context,dialog);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with the storage request code is handled here; every other result goes
        // to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            final int dialogRequestCode = getResources().getInteger(R.integer.changeStorageLocationRequestCode);

            if (requestCode == dialogRequestCode) {
                try {
                    String productId = data.getStringExtra("ID_TOWARU");
                    String msAddress = data.getStringExtra("MS_ADRES_NOWY");
                    // A missing extra means "do not move the stock" but "do change the default
                    // location", the same as the dialog's starting state; onlyDefault true then
                    // asks for confirmation before anything is sent.
                    boolean czyPrzesunacTowar = data.getBooleanExtra("CZY_PRZESUNAC_TOWAR", false);
                    boolean czyZmienicDomyslneMS = data.getBooleanExtra("CZY_ZMIENIC_DOMYSLNE_MS", true);
                    changeStorageLocation(
                            productId
                            , msAddress
                            , czyPrzesunacTowar
                            , czyZmienicDomyslneMS
                            , true);
                } catch (Exception e) {
                    DateFormatter.handleError(getActivity(),e);
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tabs, container, false);

        AplikacjaIMag app = AplikacjaIMag.instance;
        boolean isStocktake = app
                .getMode()
                .isStocktakeEnabled();
        boolean isLabelsEnabled = app
                .getMode()
                .isLabelEnabled();
        nameView = rootView.findViewById(R.id.textTowarName);
        // The price button is hidden unless the price-check preference is on. The label button is
        // disabled in stocktake mode. The move button is enabled only when label mode and the
        // location-change preference are both on, and it gets its click listener only in label
        // mode.
        boolean isPriceEnabled = app
                .getBooleanPref(R.string.ActionMenu_PriceCheck_Preference,false);
        priceButton = rootView.findViewById(R.id.fab_price);
        priceButton.setOnClickListener(this);
        if(!isPriceEnabled){
            priceButton.setVisibility(View.GONE);
        }
        labelButton = rootView.findViewById(R.id.printLabelFabNonPrinterPrecounting);
        labelButton.setOnClickListener(this);
        TextViewUtils.setEnabledSafe(labelButton,!isStocktake);
        moveButton = rootView.findViewById(R.id.printLabelFabProdLabel);
        boolean isZmianaMsEnable = app
                .getBooleanPref(R.string.ChangeStorageLocationEnabled_Preference,false);
        TextViewUtils.setEnabledSafe(moveButton,true && isLabelsEnabled && isZmianaMsEnable);
        if(isLabelsEnabled){
            moveButton.setOnClickListener(this);
        }

        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.view_pager);
        tabContainer = rootView.findViewById(R.id.tabsContainer);
        // The tabs stay hidden until showTowarInfo has product data to fill them.
        tabContainer.setVisibility(View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayoutListener());

        return rootView;
    }

}
