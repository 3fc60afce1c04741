/*
 * Base screen showing the many entries of one document position in a list fragment. The item id,
 * document id and barcode come from the launching intent, and the working database helper comes
 * from the application. Subclasses fill the list and handle clicks through onItemClick.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.ui.ListWithFilterFragment;

public abstract class PozycjaWieleEDActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    protected ListWithFilterFragment lvListaPozycjiED;
    protected DBRoboczaSQLOpenHelper2 mDBRobocza2;

    protected long IdDokumentu;
    protected String IdTowaru;
    protected String KodKreskowy;

    protected Button btnOKPozWieleEd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setComponents looks up views and fragments in this layout, so it must run after
        // setContentView.
        setContentView(R.layout.activity_pozycja_wiele_ed);

        setComponents();
    }

    protected void setComponents()
    {
        lvListaPozycjiED = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.lvListaPozycjiED);
        lvListaPozycjiED.setFiltered(false);
        lvListaPozycjiED.setHeader(getLayoutInflater(), R.layout.listview_pozycja_wiele_ed_header, false);
        // The item-click listener is attached inside this callback, so its timing depends on when
        // the fragment runs it.
        lvListaPozycjiED.setAfterAdapterSet(new ListWithFilterFragment.OnAfterAdapterSet() {
            @Override
            public boolean Do(BaseAdapter adapterImplementation) {
                lvListaPozycjiED.setOnItemClickListener(PozycjaWieleEDActivity.this);
                return true;
            }
        });

        btnOKPozWieleEd = (Button)findViewById(R.id.btnOKPozWieleEd);

        Intent intent = getIntent();
        // The extra keys are string resources; the document id falls back to -1 when the extra is
        // absent.
        IdDokumentu = intent.getLongExtra(getString(R.string.POZ_DO_EDYCJI_ID_DOKUMENTU),-1);
        IdTowaru = intent.getStringExtra(getString(R.string.POZ_DO_EDYCJI_ID_TOWARU));
        KodKreskowy = intent.getStringExtra(getString(R.string.POZ_DO_EDYCJI_KOD_KRESKOWY));

        mDBRobocza2 = ((AplikacjaIMag)getApplication()).getDBRoboczaLokalna2();
    }

    public void btnOKPozWieleEdOnClick(View v)
    {
        // Closes the screen without setting a result.
        finish();
    }
}
