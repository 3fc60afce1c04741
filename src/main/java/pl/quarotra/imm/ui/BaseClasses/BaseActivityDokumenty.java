/*
 * Base for document-list screens: after BaseActivity's setup it inflates an overridable layout,
 * reads the central system type, and finds the list fragment and an optional add button. The add
 * button and the "add" menu item both go to the abstract Dodaj. Swipe-to-refresh, the public
 * refresh call and the "show sent" menu toggle all go through OdswiezListe, which subclasses
 * implement. Two helpers build a dialog with a Cancel button and show it with the positive button
 * disabled.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ListWithFilterFragment;
import pl.quarotra.imm.wspolne.ExceptionHandler;

public abstract class BaseActivityDokumenty extends BaseActivity {
    protected boolean czy_typ_systemu_detal;
    protected boolean czy_typ_systemu_ihurt;
    protected MenuItem miBaseActivityDokumentyPokazWyslane;
    protected ListWithFilterFragment fragmentDokumenty;
    protected FloatingActionButton fab;

    /**
     * Subclasses override this to use another layout; it still needs the ids looked up in
     * onCreate.
     */
    protected int getDefaultContentView() {
        return R.layout.base_activity_dokumenty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called outside the try, so the base preferences and scanner settings are in place before
        // the layout is set.
        super.onCreate(savedInstanceState);
        try{
            setContentView(getDefaultContentView());
            czy_typ_systemu_detal = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep();
            czy_typ_systemu_ihurt = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt();

            // The fragment found in the layout under R.id.lvDokumenty is cast to
            // ListWithFilterFragment; subclasses can change the lookup by overriding
            // getFragmentDokumenty.
            fragmentDokumenty = (ListWithFilterFragment) getFragmentDokumenty();

            fab = (FloatingActionButton) findViewById(R.id.fab);
            // The button is optional; layouts without R.id.fab just have no button.
            if (fab!=null) {
                fab.bringToFront();
                fab.setOnClickListener(this::Dodaj);
            }

            // The layout must contain this view; if it is absent, the exception is caught below
            // and the refresh listener is never set.
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
            swipe.setOnRefreshListener(()->{
                OdswiezListe();
                // The spinner is hidden right after OdswiezListe returns, so any loading that
                // continues after it returns is not shown.
                swipe.setRefreshing(false);
            });

        }catch (Exception ex){
            ExceptionHandler.HandleException(this,ex);
        }
    }
    protected Fragment getFragmentDokumenty(){
        return getSupportFragmentManager().findFragmentById(R.id.lvDokumenty);
    }

    protected abstract void Dodaj(View unused);

    protected void OdswiezListe() {

    }

    /**
     * Routes the base class's public refresh hook to this class's protected OdswiezListe.
     */
    public void OdswiezListePublic(){
        OdswiezListe();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.mi_base_activity_dokumenty_dodaj) {
            Dodaj(null);
            return(true);
        }
        if (id == R.id.mi_base_activity_dokumenty_pokaz_wyslane) {
            // The checked state is toggled by hand before the hook reads it, and the list is then
            // refreshed with the new state.
            item.setChecked(!item.isChecked());
            PokazWyslaneCheckboxUpdate(item);
            OdswiezListe();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void PokazWyslaneCheckboxUpdate(MenuItem mi) {

    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_base_activity_dokumenty, menu);
        // Kept so that subclasses can read or set the "show sent" state outside a menu click.
        miBaseActivityDokumentyPokazWyslane = menu.findItem(R.id.mi_base_activity_dokumenty_pokaz_wyslane);

        return true;
    }

    protected AlertDialog.Builder GetAlertDialogBase (Context ac, String title, View lTwojeKod){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac);
        dialogBuilder.setTitle(title);
        // A null listener means Cancel just dismisses the dialog.
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.setCancelable(true);
        if (lTwojeKod!=null){
            dialogBuilder.setView(lTwojeKod);
        }
        return dialogBuilder;
    }
    /**
     * The positive button is returned disabled so the caller can enable it once the dialog input
     * is valid; the builder needs a positive button, or getButton has none to return.
     */
    protected Button ShowAlertDialog(AlertDialog.Builder dialogBuilder) {
        AlertDialog dialog = dialogBuilder.show();
        dialog.setCanceledOnTouchOutside(true);

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        return positiveButton;
    }
}
