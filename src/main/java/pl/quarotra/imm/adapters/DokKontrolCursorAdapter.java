/*
 * Lists control documents (DokKontrol) from a DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper
 * cursor. The constructor reads from shared preferences which document field to show as the name,
 * using the wp preference keys when operacja is "P" and the kw keys otherwise. bindView picks that
 * field for each row and falls back to the document number when the field is empty. When the
 * layout includes a control-state view, bindView queries the working database for that document's
 * statistics and shows them as HTML text.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.wspolne.Uzytki;

public class DokKontrolCursorAdapter extends BaseCursorAdapter {

    private final int layout;
    /**
     * Passed on to getDokumentyStatystyki for every statistics query.
     */
    boolean czyObslugaMWSiHurt;
    /**
     * Operation code; it must not be null, because the constructor calls equalsIgnoreCase on it.
     */
    String operacja;
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;
    /**
     * Configured code that chooses the displayed name: ZR, NR or ZA, compared ignoring case.
     */
    private final String nazwaDokumentu;


    public DokKontrolCursorAdapter(Context context, int layout, Cursor c, boolean czyObslugaMWSiHurt, String operacja) {
        super(context, c, 0);
        this.layout = layout;
        this.czyObslugaMWSiHurt = czyObslugaMWSiHurt;
        this.operacja = operacja;
        this.bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        Resources res = AplikacjaIMag.getInstance().getResources();
        // "P" in either letter case selects the wp key and default, and any other value selects
        // the kw pair.
        if (operacja.equalsIgnoreCase("P")) {
            this.nazwaDokumentu = AplikacjaIMag.getInstance().getSharedPrefsParamString(res.getString(R.string.konf_wp_Nazwa_dokumentu_key), res.getString(R.string.konf_wp_Nazwa_dokumentu_def));
        } else {
            this.nazwaDokumentu = AplikacjaIMag.getInstance().getSharedPrefsParamString(res.getString(R.string.konf_kw_Nazwa_dokumentu_key), res.getString(R.string.konf_kw_Nazwa_dokumentu_def));
        }
    }


    @Override
    public Object getItem(int position) {
        // The base getItem positions the cursor; the cast requires the wrapper cursor type.
        DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper crs = (DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper) super.getItem(position);
        return crs.getObject();
    }

    /**
     * Position lookup through Uzytki on the ALT_DOK_MAG column of the current cursor.
     */
    public int getPositionForALT_DOK_MAG(String wartosc) {
        Cursor kursor = this.getCursor();
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(wartosc, kursor, "ALT_DOK_MAG");
    }

    private StanKontroli getStatystyki(int dkId) {
        // Runs a working-database query; bindView calls it once for each row it binds.
        return bazaRobocza.getDokumentyStatystyki(dkId, czyObslugaMWSiHurt);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(this.layout, parent, false);

        DokKontrolViewHolder holder = new DokKontrolViewHolder();
        holder.nazwa_dokumentu = (TextView) view.findViewById(R.id.tv_nazwa_dokumentu);
        holder.numer_systemowy = (TextView) view.findViewById(R.id.tv_numer_systemowy);
        holder.kontrahent = (TextView) view.findViewById(R.id.tv_kontrahent);
        holder.stan_kontroli = (TextView) view.findViewById(R.id.tv_stan_kontroli);
        holder.data_importu = (TextView) view.findViewById(R.id.tv_data_importu);
        holder.komentarz = (TextView) view.findViewById(R.id.tv_komentarz);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DokKontrolViewHolder holder = (DokKontrolViewHolder) view.getTag();

        if (holder != null) {
            DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper crs = ((DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper) cursor);
            DokKontrol document = crs.getObject();
            if (document != null) {
                // Starts empty so that an unrecognised code falls through to the NR_DOK fallback
                // below.
                String nazwaDokumentu = "";
                // ZR shows NUMER_ZEWN, NR shows NR_DOK and ZA shows the order field; e.g. with ZA
                // and an empty ZAMOWIENIE, the row shows NR_DOK.
                if (this.nazwaDokumentu.equalsIgnoreCase("ZR")) {
                    nazwaDokumentu = document.NUMER_ZEWN;
                }
                if (this.nazwaDokumentu.equalsIgnoreCase("NR")) {
                    nazwaDokumentu = document.NR_DOK.toString();
                }
                if (this.nazwaDokumentu.equalsIgnoreCase("ZA")) {
                    nazwaDokumentu = document.ZAMOWIENIE;
                }
                if (TextUtils.isEmpty(nazwaDokumentu)) {
                    nazwaDokumentu=document.NR_DOK.toString();
                }
                holder.nazwa_dokumentu.setText(nazwaDokumentu);
                holder.numer_systemowy.setText(document.NUMER);
                // The recipient text comes from the document's getOdbiorcaDokumentu.
                holder.kontrahent.setText(document.getOdbiorcaDokumentu());
                holder.data_importu.setText(Tools.dateToString(document.DATA_IMPORTU));

                holder.komentarz.setText(document.KOMENTARZ);

                // Layouts without tv_stan_kontroli skip the statistics query entirely.
                if (holder.stan_kontroli != null) {

                    StanKontroli stats = getStatystyki(document.DK_ID);
                    // When no statistics come back, the view keeps its previous text.
                    if (stats != null) {
                        // The result of toHtml is passed to setText as it is.
                        holder.stan_kontroli.setText(stats.toHtml());
                    }

                }
            }
        }
    }


    private static class DokKontrolViewHolder {
        TextView nazwa_dokumentu;
        TextView numer_systemowy;
        TextView kontrahent;
        TextView data_importu;
        TextView komentarz;
        TextView stan_kontroli;
    }


}
