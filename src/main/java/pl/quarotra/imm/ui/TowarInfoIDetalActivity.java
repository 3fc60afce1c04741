/*
 * Shows product information in an embedded fragment, finding the product from a scanned or typed
 * barcode or from a product picker. A barcode is stripped of the configured scanner prefix and
 * suffix, then looked up in the dictionary database. One plain product is sent to the fragment by
 * ID, a grouped product goes to WybierzTowarZgrupowany, and several matches go to
 * WybierzTowarZPowielonymKodemK. With no match, the raw code is sent instead. Both selection
 * callbacks and the picker's result end in the same fragment query, so the fragment must be found
 * in onCreate first.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseTextWatcher;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class TowarInfoIDetalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; every lookup path calls OdpytajOTowar on it, passing either a barcode
     * or a product ID and leaving the other empty.
     */
    private TowarInfoIDetalFragment mTowarInfoFragment;
    public EditText edKodKreskowy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(R.string.str_Informacje_o_towarze);

        setContentView(R.layout.activity_towar_info_idetal);

        edKodKreskowy = (EditText) findViewById(R.id.edKodKreskowy);
        // The watcher is attached only if the layout has the field, but clearCode does not check
        // for null.
        if (edKodKreskowy != null) {
            edKodKreskowy.addTextChangedListener(new BaseTextWatcher(this, edKodKreskowy));
        }

        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWybierzTowar), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWyczyscKK), this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnSkanujKK), this);

        mTowarInfoFragment = (TowarInfoIDetalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_towar_info_idetal);

    }

    public void clearCode() {
        edKodKreskowy.setText("");
    }

    @Override
    public void BarcodeEvent(String kod, BarcodeEventZrodlo barcodeEventZrodlo) {
        String oczyszczonyKod;

        if (TextUtils.isEmpty(kod)) return;

        // Cleaning happens only when both prefix and suffix are configured and the code is wrapped
        // by both; otherwise the code is searched unchanged.
        if (!skanerPrefix.isEmpty() && !skanerSuffix.isEmpty()) {
            if (kod.startsWith(skanerPrefix) && kod.endsWith(skanerSuffix)) {
                oczyszczonyKod = Tools.OczyscKodKreskowy(kod, skanerPrefix);
                // A code that is empty after the prefix is stripped is dropped rather than
                // searched.
                if (TextUtils.isEmpty(oczyszczonyKod)) return;
                kod = Tools.RegexKodKreskowy(oczyszczonyKod);
            }
        }

        WyszukajTowar(kod);

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if(id == R.id.btnWyczyscKK) {
            clearCode();
        } else if(id == R.id.btnSkanujKK) {
            skanujKK(null);
        } else if(id == R.id.btnWybierzTowar) {
            try {
                // Clears the field first so an old barcode is not left showing next to the picked
                // product.
                clearCode();
                startActivityForResult(new Intent(this, ActivityWyborTowaru.class), getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE));
            } catch (Exception ex) {
                ExceptionHandler.HandleException(getApplicationContext(), ex);
            }
        }
    }

    @Override
    public void onTowarZgrupowanyWybrano(TowarEx mainTowar, TowarEx zgrupowanyTowar) {
        // The product picked in the dialog (a variant, or the main product itself) takes
        // precedence, the main one is used only without it, and nothing happens if both are null.
        if (zgrupowanyTowar != null) {
            this.mTowarInfoFragment.OdpytajOTowar("", zgrupowanyTowar.ID_TOWARU);
            return;
        }

        if (mainTowar != null) {
            this.mTowarInfoFragment.OdpytajOTowar("", mainTowar.ID_TOWARU);
        }
    }

    @Override
    public void onTowarPowielonyKodKresWybrano(final String KodKreskowy, TowarEx mTowar) {
        // A null selection is ignored.
        if (mTowar == null) return;

        // A grouped product still needs a variant chosen, so it is not queried by ID directly.
        if (mTowar.CZY_TOW_ZGRUPOWANY) {
            WybierzTowarZgrupowany(mTowar);
        } else {
            this.mTowarInfoFragment.OdpytajOTowar("", mTowar.ID_TOWARU);
        }
    }

    private void WyszukajTowar(String kodKreskowy) {
        // The keyboard is hidden before the empty check, so it closes even when nothing is
        // searched.
        SchowajKlawiature(300);

        if (TextUtils.isEmpty(kodKreskowy)) {
            return;
        }

        final DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik mTowarWynik = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kodKreskowy);
        // Returns the number of matching products and fills mTowarWynik.towary_kursor with them.
        final int lTowar = AplikacjaIMag.getInstance().getDBTowarySlowniki().ZnajdzTowaryDlaKodu(kodKreskowy, mTowarWynik);

        // With a count of 1 the single row is used, with 3 the duplicate-barcode choice is shown,
        // and with 0 the fragment is given the barcode itself.
        if (lTowar > 0) {
            if (lTowar == 1) {
                final TowarEx mTowar = (TowarEx)mTowarWynik.towary_kursor.getFirstObject();
                if (mTowar.CZY_TOW_ZGRUPOWANY) {
                    WybierzTowarZgrupowany(mTowar);
                } else {
                    this.mTowarInfoFragment.OdpytajOTowar("", mTowar.ID_TOWARU);
                }
            } else {
                WybierzTowarZPowielonymKodemK(kodKreskowy, mTowarWynik.towary_kursor);
            }
        } else {
            // With no local match, the fragment queries by barcode with an empty ID.
            this.mTowarInfoFragment.OdpytajOTowar(kodKreskowy, "");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker request is handled, so a cancelled pick leaves the
        // screen unchanged.
        if (requestCode == getResources().getInteger(R.integer.WYBOR_TOWARU_Z_LISTY_REQUEST_CODE) && resultCode == RESULT_OK) {
            final TowarEx mTowar = (TowarEx)data.getSerializableExtra(getString(R.string.WYBRANY_TOWAR));
            if (mTowar != null) {
                if (mTowar.CZY_TOW_ZGRUPOWANY) {
                    WybierzTowarZgrupowany(mTowar);
                } else {
                    this.mTowarInfoFragment.OdpytajOTowar("", mTowar.ID_TOWARU);
                }
            }
        }
    }

}
