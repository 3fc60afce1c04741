/*
 * Shows orders from recipients in a tabbed layout on the shared document-activity base class. The
 * flag for also showing sent orders is read from shared preferences at creation, defaulting to
 * true, and later applied to the base class's menu item. Adding and refreshing are empty overrides
 * here.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;

public class ZamowieniaOdOdbiorcowTabbedActivity extends BaseActivityDokumenty {

    boolean mPokazujRowniezWyslane;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zamowienia_od_odbiorcow_tabbed);
        this.setTitle(R.string.str_Zamowienia_od_odbiorcow);

        AplikacjaIMag app = AplikacjaIMag.getInstance();
        mPokazujRowniezWyslane = app.getSharedPrefsParamBoolean(R.string.PREF_KEY_POKAZUJ_WYSLANE_ZAMOWIENIA, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu item belongs to the base class and may be null, so the check avoids setting
        // state on a missing item.
        if(mnuPokazTakzeWyslane != null)
            mnuPokazTakzeWyslane.setChecked(mPokazujRowniezWyslane);

        return true;
    }

    @Override
    protected void Dodaj(View v)
    {
    }

    @Override
    protected void OdswiezListe()
    {
    }

}
