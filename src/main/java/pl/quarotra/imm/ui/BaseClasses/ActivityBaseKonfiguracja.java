/*
 * Base for settings screens. onCreate sets the layout from getActivityContentView, shows a flat
 * action bar with an Up arrow, and then calls the initUI and loadValues hooks in that order for
 * subclasses to override. The getKonfig and setKonfig methods read and write named values through
 * the application singleton's shared-preference accessors, and each getter returns the given
 * default when nothing is stored.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;

@SuppressWarnings("unused")
public class ActivityBaseKonfiguracja extends AppCompatActivity
{
    
    //region OverridableMethods
    protected int getActivityContentView()
    {
        return R.layout.activity_base;
    }

    protected void initUI()
    {
    }

    protected void loadValues()
    {
    }
    //endregion

    
    //////////////////////////////////////     Android life cycle    //////////////////////
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getActivityContentView());

        ActionBar bar = getSupportActionBar();
        if (bar != null)
        {
            bar.setDisplayHomeAsUpEnabled(true);
            // Zero elevation removes the shadow under the action bar.
            bar.setElevation(0.0f);
        }

        // initUI runs before loadValues, so an override of loadValues can fill views that initUI
        // looked up.
        initUI();
        loadValues();

    }

    //////////////////////////////////////     obsluga konfiguracji  //////////////////////
    
    public String getKonfigString(String nazwa, String wartoscDomyslna)
    {
        // Returns wartoscDomyslna when no value is stored under nazwa.
        return AplikacjaIMag.getInstance().getSharedPrefsParamString(nazwa, wartoscDomyslna);
    }

    public void setKonfigString(String nazwa, String wartosc)
    {
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, wartosc);
    }

    public boolean getKonfigBoolean(String nazwa, boolean wartoscDomyslna)
    {
        return AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(nazwa, wartoscDomyslna);
    }

    public void setKonfigBoolean(String nazwa, boolean wartosc)
    {
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, wartosc);
    }

    public int getKonfigInteger(String nazwa, int wartoscDomyslna)
    {
        return AplikacjaIMag.getInstance().getSharedPrefsParamInt(nazwa, wartoscDomyslna);
    }

    public void setKonfigInteger(String nazwa, int wartosc)
    {
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, wartosc);
    }

    public void setKonfigInteger(String nazwa, String wartosc)
    {
        // Stores the result of Tools.getInteger on the text, not the raw string, so the value can
        // be read back with getKonfigInteger.
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, Tools.getInteger(wartosc));
    }

    ///////////////////////////////////// Menu //////////////////////////////////////////
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow finishes this activity.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
