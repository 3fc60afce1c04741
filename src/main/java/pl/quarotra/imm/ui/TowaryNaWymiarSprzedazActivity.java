/*
 * Lets the user pick a product by scanning or typing its barcode, enter a quantity and get a label
 * whose barcode carries that quantity. A barcode goes through BarcodeEvent to WyszukajTowar, which
 * queries the local product database. One match is shown at once; several open a choice dialog
 * whose callbacks come back through WyszukajTowar(ITowar). setKoszykPozycjaBiezaca2 is the shared
 * step that fills the product panel, loads TowarWybrany and moves focus to the quantity field.
 * btnPobierzDrukujEtykiete_onclick builds a 13-digit code from TowarWybrany.KOD_KRESKOWY, the
 * quantity and a check digit, then runs PobierzEtykieteZKodemProgressTask, which fetches the label
 * image from the server, saves it as a PNG and offers a preview with a print button.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.IKodKreskowy;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.model.TowarKodKreskowyExLista;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.DomyslnyTextWatcher;
import pl.quarotra.imm.ui.BaseClasses.PozycjaEdycjaBaseActivity;
import pl.quarotra.imm.ws_helpers.IMMSerwer.PropertyInfoExtLista;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class TowaryNaWymiarSprzedazActivity extends PozycjaEdycjaBaseActivity implements View.OnClickListener  {
    final static String TAG = UzytkiLog.makeLogTag(TowaryNaWymiarSprzedazActivity.class);
    /**
     * Barcode record for the selected product and its code; only its TYP is used, sent as
     * KOD_KRESKOWY_TYP. Both WyszukajTowar overloads set it, and ResetujWyzerujOkno does not clear
     * it.
     */
    TowarKodKreskowyEx KodKreskowyInfo;
    /**
     * Clicked from the quantity field's Enter/Done action, so a label can be requested without
     * touching the screen.
     */
    protected Button btnPobierzDrukujEtykiete;
    /**
     * Enabled and visible only while the last barcode lookup matched more than one product; it
     * reopens the choice dialog.
     */
    protected Button btnWybierzInnyTowarOKodzie;

    @Override
    protected int getLayout() {
        return R.layout.activity_towary_na_wymiar_sprzedaz;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Towary na wymiar");
        if(pref_klawiatura_fizyczna_ukryj_ekranowa){
            // With a physical keyboard preferred, the on-screen keyboard stays hidden when the
            // window opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);

        btnWyCzyscKod.setOnClickListener(this);
        // True only when pref_tryb_skanowania_kodow_kresk is 1. In that mode BarcodeEvent empties
        // the field after a scan and leaves the code as its hint.
        SkanerObslugaWKontrolceEdit = pref_tryb_skanowania_kodow_kresk == 1;
        typ_systemu_centralnego  = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
        btnWybierzInnyTowarOKodzie = (Button) findViewById(R.id.btnWybierzInnyTowarOKodzie);
        Uzytki.SetViewOnClickListener(btnWybierzInnyTowarOKodzie, this);
        btnPobierzDrukujEtykiete = (Button) findViewById(R.id.btnPobierzDrukujEtykiete);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnuluj), this);

        DomyslnyTextWatcher watcherKK = new DomyslnyTextWatcher(this, edKodKreskowy);
        edKodKreskowy.addTextChangedListener(watcherKK);

        // Enter on a hardware keyboard or Done on the soft keyboard requests the label. Only the
        // key-down event passes, so one physical Enter fires once, not on both press and release.
        // When no KeyEvent is passed, action is -1 and the branch is not taken.
        edIlosc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                int keyCode = event != null ? event.getKeyCode() : 0;
                int action = event != null ? event.getAction() : -1;
                if ((actionId == EditorInfo.IME_ACTION_DONE || keyCode == KeyEvent.KEYCODE_ENTER) &&
                        action == KeyEvent.ACTION_DOWN) {
                    btnPobierzDrukujEtykiete.callOnClick();
                    SchowajKlawiature(300);
                    handled = true;
                }
                return handled;
            }
        });

        // Starts with empty fields and no stored lookup, so the choice button begins hidden.
        ResetujWyzerujOkno();
    }


    @Override
    public void BarcodeEvent(String kod, BaseActivity.BarcodeEventZrodlo zrodlo, String barcode_type) {
        kod = OczyscKodKreskowy(kod);
        // Marks the selection as coming from a scan; setKoszykPozycjaBiezaca2 clears the flag once
        // a product is shown.
        Scaner = true;
        edKodKreskowy.setText(kod);
        try{
            // Searches with the field's text, which now holds the cleaned code. A failure is
            // reported here and does not stop the cleanup below.
            WyszukajTowar(edKodKreskowy.getText().toString());
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
        // mBufforZnakow is emptied after every scan, including one that found nothing.
        mBufforZnakow = "";
        if (SkanerObslugaWKontrolceEdit) {
            edKodKreskowy.setText("");
            edKodKreskowy.setHint(kod);
        }
    }

    /**
     * Code and product cursor of the last barcode lookup, kept so btnWybierzInnyTowarOKodzie can
     * reopen the choice. It is null after ResetujWyzerujOkno.
     */
    private DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik towaryDlaKoduKrestOstatniWynik;
    /**
     * Looks up products by barcode: none shows a message, one selects it at once, several open the
     * choice dialog and leave the panel empty until one is picked.
     */
    protected void WyszukajTowar(String kod) {
        SchowajKlawiature(300);
        towaryDlaKoduKrestOstatniWynik = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kod);
        int ile_odnalezionych = mBazaTowarowa.ZnajdzTowaryDlaKodu(kod, towaryDlaKoduKrestOstatniWynik);

        // With no match the current selection, TowarWybrany and KodKreskowyInfo are left as they
        // were.
        if (ile_odnalezionych <= 0) {
            lbTowarInfo.setText(String.format("Nie odnaleziono towaru o kodzie %s", kod));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Problem")
                    .setMessage("Nie odnaleziono towaru dla kodu lub podany kod nie jest wagowy lub ilościowy.")
                    .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
            return;
        }
        TowarEx towar;

        if (ile_odnalezionych == 1) {
            towar = (TowarEx) towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();
            // Reads the barcode record matching both this product and the scanned code. That
            // record supplies KodKreskowyInfo.TYP for the label.
            TowarKodKreskowyExLista lista = mBazaTowarowa.TowaryKodyKreskoweExLista(null, towar.TOW_ID, kod, null).getCursorAsList();
            if (!lista.isEmpty())KodKreskowyInfo = lista.get(0);
        } else {
            towar = null;
        }
        DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik wynik = towaryDlaKoduKrestOstatniWynik;
        if (ile_odnalezionych > 1) {
            WybierzTowarZPowielonymKodemK(kod, wynik.towary_kursor);
        }
        setKoszykPozycjaBiezaca2(towar);
        towaryDlaKoduKrestOstatniWynik = wynik;
        // Recomputed here because the check inside setKoszykPozycjaBiezaca2 ran while the field
        // was still null.
        Uzytki.KontrolkaWlaczonaWidoczna(btnWybierzInnyTowarOKodzie, ile_odnalezionych > 1, true);
    }

    /**
     * Selects a product chosen from a dialog, then reads the barcode record for the product's own
     * code as held in TowarWybrany.
     */
    protected void WyszukajTowar(ITowar towar) {
        SchowajKlawiature(300);
        mBazaTowarowa.ZnajdzKodyKreskoweTowaru(towar).ZnajdzKodPodstawowy(towar.getTOW_ID());
        setKoszykPozycjaBiezaca2(towar);
        // Must run after setKoszykPozycjaBiezaca2, because that call reloads TowarWybrany whose
        // TOW_ID and KOD_KRESKOWY are read here. With no record found, KodKreskowyInfo becomes
        // null.
        TowarKodKreskowyExLista lista = mBazaTowarowa.TowaryKodyKreskoweExLista(null, TowarWybrany.TOW_ID, TowarWybrany.KOD_KRESKOWY, null).getCursorAsList();
        KodKreskowyInfo = lista.isEmpty() ? null : lista.get(0);
    }

    @Override
    public void onTowarZgrupowanyWybrano(TowarEx towar_zgrupowany, TowarEx towar_nalezacy_zgrupowanego) {
        // The product picked inside the group is the one selected; the group itself is not used.
        ITowar towar = towar_nalezacy_zgrupowanego;
        WyszukajTowar(towar);
    }

    @Override
    public void onTowarPowielonyKodKresWybrano(String kod, TowarEx towar) {
        // The duplicate-code choice dialog ends here with the product the user picked.
        ITowar towarObj = towar;
        WyszukajTowar(towarObj);
    }

    @Override
    protected void UzupelnijDaneOTowarze(ITowar towarObj) {
        WyszukajTowar(towarObj);
    }

    /**
     * Czyści domyślne wartości, pozostawia kursor w polu Kod kreskowy, ilość pusta
     */
    public void ResetujWyzerujOkno() {
        // Empties the input and panel but leaves TowarWybrany and KodKreskowyInfo as they are.
        edIlosc.setText("");
        UstawInfoOTowarze("");
        UstawOstrzezenia("");
        Uzytki.setEnabledAlpha_0_3(btnUstalIlosc, false);

        edKodKreskowy.setText("");
        edKodKreskowy.setHint("");
        if (pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();

        // Dropping the stored lookup makes the next setKoszykPozycjaBiezaca2 hide the choice
        // button.
        towaryDlaKoduKrestOstatniWynik = null;
    }

    /**
     * Shows the given product or, for null, resets the window. Every path ends by working out
     * whether the choice button stays visible.
     */
    public void setKoszykPozycjaBiezaca2(ITowar towar) {
        UstawInfoIloscWSystemie("");
        UstawOstrzezenia("");
        supportInvalidateOptionsMenu();

        if (towar == null){
            ResetujWyzerujOkno();
        }else {
            try {
                UstawInfoOTowarze(towar);
                // setIlosc gets zero and the product's fractional-quantity flag. The text is then
                // emptied, so the user types the quantity into a blank, focused field.
                setIlosc(BigDecimal.ZERO, towar.getCZY_ILOSC_ULAMKOWA());
                edIlosc.setText("");
                edIlosc.requestFocus();
                edIlosc.selectAll();
                if ( !pref_klawiatura_fizyczna_ukryj_ekranowa) {
                    PokazKlawiature(300);
                }
                if (Scaner){
                    Scaner = false;
                }
                // Reloads the full TowarEx by id, because the label step reads TowarEx fields such
                // as KOD_KRESKOWY and CENA_SPRZEDAZY_BRUTTO.
                TowarWybrany = mBazaTowarowa.TowarExZwroc(towar.getTOW_ID());

            } catch (Exception ex) {
                // If loading fails, the error is reported and TowarWybrany keeps its previous
                // value.
                ExceptionHandler.HandleException(this, ex);
            }
        }
        Uzytki.KontrolkaWlaczonaWidoczna(btnWybierzInnyTowarOKodzie, towaryDlaKoduKrestOstatniWynik != null && towaryDlaKoduKrestOstatniWynik.JestWiecejNizJedenTowar(), true);
    }

    @Override
    protected void UstawInfoOTowarze(ITowar towarObj, IKodKreskowy kod_kresc) {
        if (towarObj != null) {
            // Two placeholders: a small label in kolor_etykiety, then its value in bold
            // kolor_tekstu.
            String HTML_TEMPLATE_Wartosc = "<small><font color=\""+kolor_etykiety+"\">%s</font></small>&nbsp;<b><font color=\""+kolor_tekstu+"\">%s</font></b> ";
            String cena_str = BigDecUtils.FormatKwota(towarObj.getCENA(), "", AppConsts.WALUTA);
            // The name is a coloured h3, preceded by a "(PRASA)" tag only for press items. The
            // unit and the purchase-unit quantity appear only when the central system is not
            // CzyISklep, and the latter only when it is non-null.
            String str = ""
                            + (towarObj.getCZY_PRASA() ? "<font color=\""+kolor_prasa+"\">(PRASA)</font> " : "")
                            + String.format("<b><h3><font color=\""+kolor_towar_nazwa+"\">%s</font></h3></b>", towarObj.getNAZWA_TOWARU())

                            + String.format(HTML_TEMPLATE_Wartosc, "KOD KRESK.:", towarObj.getKOD_KRESKOWY_PODSTAWOWY())
                            + String.format("<small><font color=\"%s\">%s</font></small>&nbsp;<b><font color=\"%s\">%s</font></b> ", kolor_etykiety, "SYMBOL:", kolor_towar_symbol, towarObj.getSYMBOL())
                            + (typ_systemu_centralnego.CzyISklep() ? "" : String.format(HTML_TEMPLATE_Wartosc, "JEDN. EWIDENCYJNA:", towarObj.getSYMBOL_JED()))
                            + ( (!typ_systemu_centralnego.CzyISklep() && towarObj.ILOSC_JEDN_ZAKUPU() != null) ? (" " + String.format(HTML_TEMPLATE_Wartosc, " ILOŚĆ&nbsp;W&nbsp;JEDN.ZAK.:", towarObj.ILOSC_JEDN_ZAKUPU().toPlainString())) : "" )
                            + String.format(HTML_TEMPLATE_Wartosc, "CENA:", cena_str)
                    ;
            // Converts the markup to styled text for the label view; a null product blanks the
            // view instead.
            Spanned strsp = Html.fromHtml(str);
            Uzytki.SetText(lbTowarInfo, strsp);
        } else
            Uzytki.SetText(lbTowarInfo, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnWyCzyscKod) {
            // The reset also runs ResetujWyzerujOkno and hides the choice button.
            setKoszykPozycjaBiezaca2(null);
            mBufforZnakow = "";
            edKodKreskowy.setText("");
            edKodKreskowy.setHint("");
            if (pref_ustaw_focus_na_kk_edit_po_zapisie) edKodKreskowy.requestFocus();


        } else if (id == R.id.btnWybierzInnyTowarOKodzie) {
            // After a reset the stored lookup is null and the click does nothing.
            if (towaryDlaKoduKrestOstatniWynik != null)
                WybierzTowarZPowielonymKodemK(towaryDlaKoduKrestOstatniWynik.kod_kreskowy, towaryDlaKoduKrestOstatniWynik.towary_kursor);


        } else if (id == R.id.btnPobierzDrukujEtykiete) {

        } else if (id == R.id.btnAnulujWpis || id == R.id.btnAnuluj) {
            setKoszykPozycjaBiezaca2(null);

        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so the running request does not
     * keep the activity alive. It takes one parameter list and returns the server's label result.
     */
    static public class PobierzEtykieteZKodemProgressTask extends ProgressTask<PropertyInfoExtLista, Void, WSIMMSerwerClient.TowarEtykietaBMPZwrocResult> {
        /**
         * Set in doInBackground and read in onPostExecute to choose the error path.
         */
        protected Exception mWyjatekWdoInBackground = null;
        public PropertyInfoExtLista  parametry_lista;


        public PobierzEtykieteZKodemProgressTask(Context context, Activity activity, String progressTileMsg, String progressMsg, boolean progressIndeterminate) throws Exception {
            super(context, progressTileMsg, progressMsg, progressIndeterminate);
            this.refFragment = null;
            this.refActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected WSIMMSerwerClient.TowarEtykietaBMPZwrocResult doInBackground(PropertyInfoExtLista... params) {
            // Only the first parameter list is used.
            parametry_lista =  params[0];
            WSIMMSerwerClient.TowarEtykietaBMPZwrocResult odpowiedz = new WSIMMSerwerClient.TowarEtykietaBMPZwrocResult();
            try {
                SprawdzNet();
                WSIMMSerwerClient ws = new WSIMMSerwerClient(context);
                ws.WykonajMetode("towary/zwrocetykiete", parametry_lista, false, null, odpowiedz);
                odpowiedz.ParsujWynik();
                return odpowiedz;
            } catch (Exception ex) {
                UzytkiLog.LOGE(TAG, "TowarEtykietaBMPZwroc błąd:" + ex.getMessage());
                mWyjatekWdoInBackground = ex;
                return odpowiedz;
            }
        }
        @Override
        protected void onPostExecute(WSIMMSerwerClient.TowarEtykietaBMPZwrocResult wynik) {
            final TowaryNaWymiarSprzedazActivity act = (TowaryNaWymiarSprzedazActivity)refActivity.get();
            try {
                if (mWyjatekWdoInBackground != null) {
                    mWyjatekWdoInBackground.getMessage();
                } else
                    WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(wynik);

                // An exception from the request is reported first; the result's flags are read
                // only when the request itself did not throw.
                if (mWyjatekWdoInBackground != null) {
                    /*Alert z wyjątkiem wysłanym do onPostExecute*/
                        ExceptionHandler.HandleException(act, mWyjatekWdoInBackground);

                } else {
                    // Success needs both the server's ok flag and an empty parse error.
                    if (wynik.ok && wynik.getParseError().isEmpty()) {
                        UzytkiLog.LOGD(UzytkiLog.makeLogTag(this.getClass(), "Execute"), "Rozpoczęcie pobieranie etykiety");

                        // Always the same file name in the database directory, so each new label
                        // overwrites the previous one; the print action reads it back from that
                        // path.
                        String FilePath = AplikacjaIMag.getEXTERNALSciezkaKataloguBazy() + "etykieta.png";
                        FileOutputStream fileOutputStream = new FileOutputStream(FilePath);
                        try {
                            fileOutputStream.write(wynik.dane_bitmapy.toByteArray());
                        } finally {
                            // The stream is flushed and closed even when the write throws.
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setPositiveButton("Wydrukuj etykietę", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    IPrinterDriver pd = PrinterHelper.getPrinterDriver(act);
                                    // With no printer driver a numbered error is thrown and shown
                                    // through ExceptionHandler, and nothing is printed.
                                    if (pd == null) throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100112);
                                    pd.PrintImage(FilePath);
                                } catch (Exception ex) {
                                    ExceptionHandler.HandleException(act, ex);
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        // The preview layout is attached before show, and the title bar is
                        // removed.
                        dialog.setView(act.getLayoutInflater().inflate(R.layout.dialog_podglad_grafiki, null));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                // The image is set in onShow because the inflated view can be
                                // found in the dialog only once it is showing.
                                ImageView imgv = (ImageView) dialog.findViewById(R.id.goProDialogImage);
                                imgv.setImageBitmap(wynik.etykieta_bmp);
                            }
                        });
                        dialog.show();


                    } else {
                        // Shows the response code and message, plus the parse error on a new line
                        // when there is one.
                        String blad = String.format("Kod:%s. Komunikat:%s", wynik.resp_code, wynik.resp_message);
                        if (!TextUtils.isEmpty(wynik.parse_error))
                            blad += String.format("\n%s", "Błąd parsowania wyniku:" + wynik.parse_error);
                        new AlertDialog.Builder(act)
                                .setTitle("Problem podczas pobierania")
                                .setMessage(blad)
                                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).show().setCanceledOnTouchOutside(true);
                    }

                }
            } catch (Exception ex) {
                ExceptionHandler.HandleException(act, ex);
            } finally {
                // Runs for every outcome, including one that threw above.
                super.onPostExecute(wynik);
            }
        }
    }

    /**
     * Pobiera z WS_IMM etykietę dla obecnie wybranego towaru oraz wpisanej ilości i wyświetla wynik w oknie dialogowym.
     */
    public void btnPobierzDrukujEtykiete_onclick(View view) {
        // Checks the quantity, builds the label barcode and starts the background request. Any
        // failure, including a missing TowarWybrany, is reported by the catch.
        try {
            String szablon_etk = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_KEY_SZABLON_ETYKIETY_NA_WYMIAR, getResources().getString(R.string.PREF_KEY_SZABLON_ETYKIETY_NA_WYMIAR_DEF));
            // Empty or unparsable text leaves ilosc null, which the next check turns into an
            // error.
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            if (TextUtils.isEmpty(edIlosc.getText().toString()) || ilosc == null) BledyObsluga.PodniesWyjatek("Nieprawidłowa ilość");

            // Drops the decimal point by scaling with 10^scale. Example: 1.5 has scale 1 and
            // becomes 15; 1.50 has scale 2 and becomes 150, so the digits depend on how the value
            // was parsed.
            BigDecimal iloscInt = ilosc.multiply(BigDecimal.TEN.pow(ilosc.scale()));
            if (TowarWybrany.KOD_KRESKOWY.length() > 7) BledyObsluga.PodniesWyjatek("Za długi kod kreskowy");
            if (ilosc.compareTo(BigDecimal.ZERO)<=0)BledyObsluga.PodniesWyjatek("Nieprawidłowa ilość (>=0)");
            // The product code plus the quantity's digits must fit in 12 characters. Example: with
            // a 7-character code, 123.45 gives 12345, five digits, 12 in total, accepted; 1234.56
            // gives six digits, 13, rejected.
            if (TowarWybrany.KOD_KRESKOWY.length()+(""+iloscInt.intValue()).length() > 12) BledyObsluga.PodniesWyjatek("Za duża ilość. Wynikowy kod kreskowy jest zbyt długi (>12)");

            // Pads the quantity with zeros to fill 12 characters. Example: 7-character code and
            // quantity 15 gives "%05d", so "00015".
            String codeIloscSformatowana = String.format("%0"+(12-TowarWybrany.KOD_KRESKOWY.length()) +"d", iloscInt.intValue());
            // The check digit makes 13 digits. Example: "2000001" + "00015" gives "200000100015",
            // whose check digit is 1, so the label code is "2000001000151".
            String przegotowany_kod = TowarWybrany.KOD_KRESKOWY + codeIloscSformatowana + KodKresCheckSum(TowarWybrany.KOD_KRESKOWY+codeIloscSformatowana);

            PobierzEtykieteZKodemProgressTask  progresstask = new PobierzEtykieteZKodemProgressTask(this, this, "", "Trwa generowanie etykiety, czekaj...", true);
            // The parameter map is filled by an instance initializer, so every value is read now
            // on the UI thread, before the task starts.
            progresstask.execute(PropertyInfoExtLista.HashMapatPropertyInfoExtLista(new HashMap<String, String>() {



                {
                    put("NAZWA_TOWARU", TowarWybrany.NAZWA_TOWARU);
                    put("SYMBOL", TowarWybrany.SYMBOL);
                    put("CENA", (TowarWybrany.CENA_SPRZEDAZY_BRUTTO != null) ? TowarWybrany.CENA_SPRZEDAZY_BRUTTO.toPlainString() : "" );
                    put("JEDN_MIARY", TowarWybrany.SYMBOL_JED);
                    put("KOD_KRESKOWY", przegotowany_kod);
                    // KodKreskowyInfo is set when a product is found or chosen. If it was
                    // never set, the resulting exception is reported by the catch below.
                    put("KOD_KRESKOWY_TYP", KodKreskowyInfo.TYP+"");
                    put("INFO_EXTRA1_NAZWA", "ILOŚĆ");
                    put("INFO_EXTRA1_WARTOSC", ilosc.toPlainString());
                    put("ILOSC", ilosc.toPlainString());
                    put("INFO_EXTRA2_NAZWA", "Data:");
                    // Time when the label was requested, to the minute.
                    put("INFO_EXTRA2_WARTOSC", AppConsts.DataToStringFormat(new Date(),"yyyy-MM-dd HH:mm"));
                    put("INFO_EXTRA3_NAZWA", "Kod kreskowy");
                    put("INFO_EXTRA3_WARTOSC", TowarWybrany.KOD_KRESKOWY+"");
                    // Template name from preferences, or the default from resources when none is
                    // stored.
                    put("SZABLON",szablon_etk);
                    put("TYPGRAFIKI", "png");
                    put("NO_STRETCH", "1"); //BezRozciągania
                }
            }));

        } catch (Exception ex) {
            ExceptionHandler.HandleException(this,ex);
        }

    }

    /**
     * Computes an EAN-style check digit: odd positions counted from 1 weigh 1, even ones weigh 3,
     * and the result is whatever brings the weighted sum up to the next multiple of 10.
     */
    protected String KodKresCheckSum(String kod){
        int sumaNP = 0;
        int sumaP  = 0;

        // The loop also stops at a NUL character.
        for(int i = 0; i < kod.length() && kod.charAt(i) != 0; i = i + 1) {
            // Each character is parsed as one digit; any non-digit throws NumberFormatException.
            int n = Integer.parseInt(""+kod.charAt(i));
            if ( (i+1) % 2 == 0) { //pozycja parzysta (liczona od 1)
                sumaP += n;
            } else{ //pozycja nieparzysta
                sumaNP += n;
            }
        }
        // The outer % 10 turns 10 into 0. Example for "200000100015": odd positions give
        // 2+0+0+1+0+1 = 4, even give 0+0+0+0+0+5 = 5, 4 + 3·5 = 19, so (10 − 9) % 10 = 1.
        return ""+((10 - ((sumaNP + 3*sumaP) % 10))) % 10;
    }

    @Override
    public void btnIloscZmienOJeden_OnClick(View view) {
        try {

            // The button's tag picks the direction; a null tag changes nothing but still reformats
            // the field.
            String zmiana_wartosci = (String) view.getTag();
            BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(), true);
            // Unparsable or empty text counts as zero.
            if (ilosc == null) ilosc = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(), true);
            if (zmiana_wartosci != null) {
                if (zmiana_wartosci.equals("odejmij")) {
                    // Subtracts only from 1 or more, so the value never drops below zero; 0.5
                    // stays 0.5.
                    if (ilosc.compareTo(BigDecimal.ONE) >= 0) ilosc = ilosc.subtract(BigDecimal.ONE); //>=1
                } else if (zmiana_wartosci.equals("dodaj") || (zmiana_wartosci.isEmpty())) {
                    // An empty tag counts as "dodaj".
                    ilosc = ilosc.add(BigDecimal.ONE);
                }
            }
            // The second argument is false only when a product is selected and it does not allow
            // fractional quantities; otherwise it is true.
            edIlosc.setText(BigDecUtils.BigDecToPlainStringSafeFix(ilosc, TowarWybrany != null && !TowarWybrany.getCZY_ILOSC_ULAMKOWA()? false: true));

        } catch (Exception ex) {
            ExceptionHandler.HandleException(this,ex);
        }
    }


}
