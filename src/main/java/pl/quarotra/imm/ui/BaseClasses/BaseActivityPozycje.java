/*
 * Abstract base for list screens. onCreate titles the screen with its local class name, inflates
 * the layout and keeps the list fragment. It also wires the optional floating button to Dodaj, and
 * setup errors go to ExceptionHandler.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ListWithFilterFragment;
import pl.quarotra.imm.wspolne.ExceptionHandler;

public abstract class BaseActivityPozycje extends BaseActivity {

    protected ListWithFilterFragment fragmentPozycje;

    // region Ogolne

    protected int getDefaultContentView(){
        return R.layout.base_activity_pozycje;
    }

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);

        try {
            setTitle(getLocalClassName());

            // Must come before the fragment and button lookups.
            setContentView(getDefaultContentView());

            // An override of getFragmentPozycje must return a ListWithFilterFragment or null; any
            // other fragment fails this cast, and the exception goes to ExceptionHandler.
            fragmentPozycje = (ListWithFilterFragment) getFragmentPozycje();

            FloatingActionButton fab = findViewById(R.id.fab);

            if (fab != null) {
                // Brought to the front so it stays above the list.
                fab.bringToFront();
                fab.setOnClickListener(this::Dodaj);
            }
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    protected Fragment getFragmentPozycje(){
        return getSupportFragmentManager().findFragmentById(R.id.lvPozycje);
    }

    protected abstract void Dodaj(View view);

    // endregion

}
