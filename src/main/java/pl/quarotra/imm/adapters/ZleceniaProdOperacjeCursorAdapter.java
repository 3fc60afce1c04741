/*
 * Lists the operations of one production order, with each cursor row mapped to a
 * ZlecenieProdOperacja by ZleceniaProdOperacjeCursorWrapper. getInstance queries the working
 * database for the order id and name filter and builds the adapter around that cursor, while the
 * constructor accepts any cursor a caller already has. newView keeps a row's TextViews in a
 * holder. bindView fills them from the current object, formatting dates with Tools and the
 * quantity with BigDecUtils, and shows the completion marker only for flagged operations.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2.ZleceniaProdOperacjeCursorWrapper;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Obsługa listy operacji zlecenia produkcyjnego
 */

public class ZleceniaProdOperacjeCursorAdapter extends BaseCursorAdapter {

  private final int layout;
  /**
   * Name filter given at creation and used for the operation query in getInstance. It is public,
   * so callers can read it back.
   */
  public String szukana_nazwa;
  
  @Override
  public Object getItem(int position) {
    // Relies on the cursor being a ZleceniaProdOperacjeCursorWrapper, as getInstance supplies.
    return ((ZleceniaProdOperacjeCursorWrapper)super.getItem(position)).getObject();
  }
  
  public int getOperacjaDlaKKIdOperacji(String kod_kresk) {
    Cursor kursor=getCursor();
    // Same lookup as in the order list, but it matches the barcode against the ID_OPERACJI column.
    return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(kod_kresk, kursor, "ID_OPERACJI");
  }
  //----------------------------------------------------------------------------
  
  public static ZleceniaProdOperacjeCursorAdapter getInstance(Context context, int layout, long ZLECENIE_PROD_ID, String szukana_nazwa) {
    DBRoboczaSQLOpenHelper2 bazaRobocza=AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    
    // Only the order id and the name filter are passed. The other three criteria are null.
    Cursor tmpCursor = bazaRobocza.ZlecenieProdOperacjeLista(ZLECENIE_PROD_ID,null, szukana_nazwa,null,null);
    ZleceniaProdOperacjeCursorAdapter wynik = new ZleceniaProdOperacjeCursorAdapter(context, layout, tmpCursor, szukana_nazwa);
    return wynik;
  }
  
  public ZleceniaProdOperacjeCursorAdapter(Context context, int layout, Cursor c, String szukana_nazwa) {
    super(context, c, 0);
    this.layout=layout;
    this.szukana_nazwa=szukana_nazwa;
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(layout, parent, false);
      ZleceniaOperacjeViewHolder holder = new ZleceniaOperacjeViewHolder();
      holder.SEKWENCJA = (TextView) view.findViewById(R.id.tvZlecOperacjaSekwencja);
      holder.NAZWA = (TextView) view.findViewById(R.id.chbZlecOperacjaNazwaOperacji);
      // This view works as a marker: bindView changes its visibility and never its text.
      holder.CZY_KOMPLETACJA = (TextView)view.findViewById(R.id.vZlecOperacjaCzyKompletacja);
      holder.STANOWISKO_ROBOCZE =  (TextView)view.findViewById(R.id.lbZlecOperacjaStanowisko);
      holder.SPIS_ILOSC = (TextView)view.findViewById(R.id.lbZlecOperacjaSpisIlosc);
      holder.SPIS_DTU = (TextView)view.findViewById(R.id.lbZlecOperacjaSpisDataCzas);
      holder.SPIS_DT_WYSLANIA = (TextView)view.findViewById(R.id.lbZlecOperacjaSpisDataWyslania);
      view.setTag(holder);
      return view;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ZleceniaOperacjeViewHolder holder = (ZleceniaOperacjeViewHolder) view.getTag();
    if (holder!=null) {
      ZlecenieProdOperacja zlecenieProdOperacja = ((ZleceniaProdOperacjeCursorWrapper)cursor).getObject();
      if (zlecenieProdOperacja!=null) {
        Uzytki.SetText(holder.ZLECENIE_NUMER, zlecenieProdOperacja.ZLECENIE_NUMER);
        Uzytki.SetText(holder.INDEX_ARTYKULU_ZLECENIA, zlecenieProdOperacja.INDEX_ARTYKULU_ZLECENIA);
        Uzytki.SetText(holder.SEKWENCJA, zlecenieProdOperacja.SEKWENCJA);
        Uzytki.SetText(holder.NAZWA, zlecenieProdOperacja.NAZWA);
        Uzytki.SetText(holder.STANOWISKO_ROBOCZE, zlecenieProdOperacja.STANOWISKO_ROBOCZE);
        Uzytki.SetText(holder.SPIS_DTU, Tools.dateTimeToString(zlecenieProdOperacja.SPIS_DTU));
        // The marker is visible only when CZY_KOMPLETACJA equals 1, so 0 or any other value hides
        // it.
        Uzytki.SetKontrolkaWidoczna(holder.CZY_KOMPLETACJA, zlecenieProdOperacja.CZY_KOMPLETACJA==1, true);
        // The quantity is shown as a plain decimal string, with "--" passed as the fallback text.
        Uzytki.SetText(holder.SPIS_ILOSC, BigDecUtils.BigDecToPlainStringSafeFix(zlecenieProdOperacja.SPIS_ILOSC, true, "--"));
        Uzytki.SetText(holder.SPIS_DT_WYSLANIA, Tools.dateTimeToString(zlecenieProdOperacja.SPIS_DT_WYSLANIA));
      }
    }
  }
  
  
  /**
   * Caches the row's views so bindView avoids repeated findViewById calls on recycled rows.
   */
  private static class ZleceniaOperacjeViewHolder {
    TextView ZLECENIE_NUMER;
    TextView INDEX_ARTYKULU_ZLECENIA;
    TextView SEKWENCJA;
    TextView NAZWA;
    TextView CZY_KOMPLETACJA;
    TextView STANOWISKO_ROBOCZE;
    TextView SPIS_ILOSC;
    TextView SPIS_DTU;
    TextView SPIS_DT_WYSLANIA;
  }
}
