/*
 * Shows production orders from a cursor that the working database helper returns, with each row
 * mapped to a ZlecenieProd object by ZleceniaProdCursorWrapper. Refresh and the filter both
 * replace the cursor with a ZleceniaProdLista query for a search number. The filter runs that
 * query in performFiltering, which Android runs on a worker thread, and swaps the cursor in
 * publishResults. newView inflates a row and keeps its TextViews in a holder, and bindView fills
 * them from the wrapper's current object. getItem and bindView both assume the cursor is a
 * ZleceniaProdCursorWrapper.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2.ZleceniaProdCursorWrapper;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Obsługa listy zleceń produkcyjnych
 */

public class ZleceniaProdCursorAdapter extends BaseCursorAdapter implements Filterable {

  /**
   * Application context taken in the constructor, used to report errors from Refresh.
   */
  private final Context context;
  private final int layout;
  private final DBRoboczaSQLOpenHelper2 bazaRobocza;
  private ZleceniaProdFilter filter;
  /**
   * Last search number passed to Refresh.
   */
  private String szukany_numer;
  
  @Override
  public Object getItem(int position) {
    // CursorAdapter's getItem returns the cursor moved to the position, so the cast gives the
    // wrapper and getObject maps that row. Any other cursor type throws ClassCastException here.
    return ((ZleceniaProdCursorWrapper)super.getItem(position)).getObject();
  }
  public int getZlecenieDlaKoduKreskPoNazwie(String kod_kresk) {
    Cursor kursor=getCursor();
    // Looks for the barcode in the NUMER column of the current cursor and returns whatever Uzytki
    // reports for that search.
    return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(kod_kresk, kursor, "NUMER");
  }
  
  
  //--------------------------------------------------------------------------------
  public void Refresh(String szukany_numer) {
    try {
      this.szukany_numer = szukany_numer;
      // The query uses the number as its second argument and null as its first. changeCursor
      // closes the previous cursor once the new one is in place.
      Cursor tmpCursor = bazaRobocza.ZleceniaProdLista(null,szukany_numer);
      changeCursor(tmpCursor);
      notifyDataSetChanged();
    } catch(Exception ex) {
      // If the query throws, changeCursor is not reached, so the old cursor and the rows shown
      // stay unchanged and the error goes to ExceptionHandler.
      ExceptionHandler.HandleException(context, ex);
    }    
  }
  
  
    public ZleceniaProdCursorAdapter(Context context, int layout, Cursor c) {
      super(context, c, 0);
      // Storing the application context rather than the one passed in means the adapter does not
      // keep a reference to the calling component.
      this.context=context.getApplicationContext();
      this.layout=layout;
      this.bazaRobocza=AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }
    
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false applies its layout params, while the list
        // view itself adds the row.
        View view = inflater.inflate(layout, parent, false);
        ZleceniaProdViewHolder holder = new ZleceniaProdViewHolder();
        holder.NUMER = (TextView) view.findViewById(R.id.lbZlecenieNumer);
        holder.INDEX_ARTYKULU_ZLECENIA = (TextView) view.findViewById(R.id.lbZlecenieArtykulZlecenia);
        holder.ZLEC_PROD_DT_POBRANIA = (TextView) view.findViewById(R.id.lbZlecenieDataPobrania);
        holder.LICZBA_OPERACJI = (TextView)view.findViewById(R.id.lbZlecenieLiczbaOperacji);
        holder.LICZBA_SPISOW_NIEWYSLANYCH =  (TextView)view.findViewById(R.id.lbZlecProdLiczbaSpisowDoWyslania);
        holder.LICZBA_SPISOW_WYSLANYCH = (TextView)view.findViewById(R.id.lbZlecProdLiczbaSpisowWyslana);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is set only in newView, so a view without a holder is left as it is.
        ZleceniaProdViewHolder holder = (ZleceniaProdViewHolder) view.getTag();
        if (holder!=null) {
          // CursorAdapter has already moved the cursor to this row before bindView, so getObject
          // maps the current record.
          ZlecenieProd zlecenie = ((ZleceniaProdCursorWrapper)cursor).getObject();
          if (zlecenie!=null) {
            Uzytki.SetText(holder.NUMER, zlecenie.NUMER);
            Uzytki.SetText(holder.INDEX_ARTYKULU_ZLECENIA, zlecenie.INDEX_ARTYKULU_ZLECENIA);
            Uzytki.SetText(holder.ZLEC_PROD_DT_POBRANIA, Tools.dateTimeToString(zlecenie.ZLEC_PROD_DT_POBRANIA));
            Uzytki.SetText(holder.LICZBA_OPERACJI, zlecenie.LICZBA_OPERACJI);
            Uzytki.SetText(holder.LICZBA_SPISOW_NIEWYSLANYCH, zlecenie.LICZBA_SPISOW_NIEWYSLANYCH);
            Uzytki.SetText(holder.LICZBA_SPISOW_WYSLANYCH, zlecenie.LICZBA_SPISOW_WYSLANYCH);
          }
        }
    }   
    
    
    private static class ZleceniaProdViewHolder {
      TextView NUMER;
      TextView INDEX_ARTYKULU_ZLECENIA;
      TextView ZLEC_PROD_DT_POBRANIA;
      TextView LICZBA_OPERACJI;
      TextView LICZBA_SPISOW_NIEWYSLANYCH;
      TextView LICZBA_SPISOW_WYSLANYCH;
    }
    
    //region "Filtrowanie listy"
    
    @Override
    public Filter getFilter() {
      // Created on first request and reused, so repeated filter calls share one Filter and its
      // request queue.
      if (filter==null) {
        filter = new ZleceniaProdFilter();
      }
      return filter;
    }
    
    private class ZleceniaProdFilter extends Filter {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        // A null result means the query threw in runQueryOnBackgroundThread. Count 0 and null
        // values then tell publishResults to leave the list alone.
        ZleceniaProdCursorWrapper results = (ZleceniaProdCursorWrapper)runQueryOnBackgroundThread(constraint);
        FilterResults filterResults = new FilterResults();
        if(results != null) {
          filterResults.count = results.getCount();
          filterResults.values = results;
        } else {
          filterResults.count = 0;
          filterResults.values = null;
        }
          return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {

        ZleceniaProdCursorWrapper oldCursor = (ZleceniaProdCursorWrapper)getCursor();

        // Swaps the cursor only for a new, non-null result. On a failed query the current rows
        // stay, and changeCursor closes the replaced cursor.
        if (results.values != null && results.values != oldCursor) {
          changeCursor((ZleceniaProdCursorWrapper)results.values);
        }
      }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence filter) {
      ZleceniaProdCursorWrapper cursor = null;
      try {
        // A null constraint makes toString throw inside the try, so it is logged like a query
        // error and null is returned.
        cursor = bazaRobocza.ZleceniaProdLista (null,filter.toString());
      } catch(Exception ex) {
        UzytkiLog.LOGD("ZleceniaProd Adapter błąd:", ex.getMessage());
      }
        return cursor;
    }
    //endregion "Filtrowanie listy"
}
