/*
 * List screen built on ActivityBase. It swaps in a list layout and wires up a filter field, a list
 * view and a floating add button. Text typed into the filter is delivered to BarcodeEvent through
 * a delayed text watcher with the text-change source, and the button calls the abstract Dodaj.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.DrawableEndTouchListener;
import pl.quarotra.imm.wspolne.TextWatcherWithDelay;

@SuppressWarnings("unused")
abstract public class ActivityBaseList extends ActivityBase
{
    //////////////////////////////////////     WŁASCIWOSCI           //////////////////////

    protected FloatingActionButton fab;

    protected EditText edFiltry;
    protected ListView lvLista;



    //////////////////////////////////////     LIFE CYCLE methods    //////////////////////
    
    @Override
    protected int getDefaultContentView()
    {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This private initUI is separate from the private one in ActivityBase, so both run: the
        // base one during super.onCreate and this one afterwards.
        initUI();
    }

    private void initUI()
    {
        edFiltry = findViewById(R.id.edFiltry);
        if (edFiltry != null)
        {
            edFiltry.addTextChangedListener(new TextWatcherWithDelay(500)
            {
                @Override
                public void textWasChanged(String s)
                {
                    // BarcodeEvent leaves this source unchanged, so filter text reaches
                    // obslugaKodu only if it already has the scanner prefix and suffix; otherwise
                    // it goes to wyszukiwanieTekstu.
                    BarcodeEvent(s, BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER);
                }
            });
            edFiltry.setOnTouchListener(new DrawableEndTouchListener(edFiltry));
        }

        lvLista = findViewById(R.id.lvLista);

        fab = findViewById(R.id.fab);
        if (fab != null)
        {
            // Moves the button above its sibling views, such as the list, in drawing order.
            fab.bringToFront();
            fab.setOnClickListener(this::Dodaj);
        }
    }
    
    
    ///////////////////////////////////// Listeners //////////////////////////////////////////

    protected abstract void Dodaj(View v);
}
