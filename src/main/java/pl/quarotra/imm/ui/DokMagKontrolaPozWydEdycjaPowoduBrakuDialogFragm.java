/*
 * Walks the user through each position of one control document that still has an unexplained
 * shortage, one position at a time, and records a shortage reason and quantity for each.
 * onCreateDialog loads the shortage summary cursor for the document ID and takes the position from
 * its first row. It then builds the view and a reason spinner from the reason dictionary, and
 * UstawOknoDlaPozycji fills the labels for that position. Each successful Save inserts a record
 * and queries the summary again, then either moves the dialog to the new first row or, once none
 * remain, signals completion and closes. The summary cursor stays open as shared state until
 * onDestroy.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm extends DialogFragment  {

	/**
	 * Callback pair for the host: onPowodBrakuZapisano fires after every inserted reason with the
	 * position, reason ID and quantity, and onPowodyBrakowZakonczono fires once the document has
	 * no rows left in the shortage summary.
	 */
	public interface DokKontrolPozPowodBrakuZapisListener {
		public void onPowodBrakuZapisano(int dkPozId, int powodBrakuId, BigDecimal ilosc);
		public void onPowodyBrakowZakonczono(int dkId);
	}

	/**
	 * Cursor over the shortage summary for mDokKontrolId; its first row picks the position the
	 * dialog shows, and it is closed and replaced after every save and closed again in onDestroy.
	 */
	DBRoboczaSQLOpenHelper2.V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper pozycje_dok_kontrol_podsumowanie_brakow;
	DBRoboczaSQLOpenHelper2 dbh;

	private int mDokKontrolId;
	private DokKontrolPoz mDokKontrolPoz;

	private String mPowodBrakuId;
	Integer mIdPowoduBraku;

	/**
	 * Quantity still to be explained for the shown position, taken from the summary row; it
	 * prefills the edit field and, in single-choice mode, is the lower bound the entered quantity
	 * must reach.
	 */
	private BigDecimal mIloscZBrakujaca;

	public static final String PARAM_DANE_POWOD_BRAKU_ID = "imm.dok_poz_ilosc_powod_braku";
	public static final String PARAM_DANE_ILOSC = "imm.dok_poz_ilosc";
	Spinner spin_combo_powody_brakow;
	EditText ed_brakujaca_ilosc;

	TextView tv_komunikat;

	TextView tv_symbol;
	TextView tv_kod_kresk;
	TextView tv_jedn_ewidencyjna;
	TextView tv_cena;
	TextView tv_ilosc_do_wydania;
	TextView tv_ilosc_wydana;
	TextView tv_dok_kontrol_testy_info;
	DBSlownikiSQLOpenHelper.KonfigBazyTowarowejDict konfigDict = AplikacjaIMag.getInstance().getDBTowarySlowniki().KonfigLista();

	/**
	 * Counts spinner selection callbacks since the last reset, so the callback caused by the
	 * programmatic selection of the placeholder does not raise the warning; only later user
	 * choices do.
	 */
	int spinner_check=0;

	/**
	 * When dialog is true, context must be an AppCompatActivity because it is cast to reach the
	 * fragment manager, otherwise a ClassCastException is thrown; the other branch passes the
	 * document ID under the same DK_ID key as newInstance.
	 */
	public static void wyswietl(Context context, int dkId, boolean dialog)
	{
		if (dialog)
			DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.newInstance(dkId).show(((AppCompatActivity)context).getSupportFragmentManager(), "towar_info");
		else
		{
			Intent intent = new Intent(context, DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.class);
			intent.putExtra("DK_ID", dkId);
			context.startActivity(intent);
		}
	}

	public boolean CzyInterfejsZwrotny;
	public DokKontrolPozPowodBrakuZapisListener interfejs_zwrotny;

	/**
	 * Passes the document ID in the arguments bundle, which onCreateDialog reads back under DK_ID.
	 */
	public static DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm newInstance(int dkId)
	{
		Bundle args= new Bundle();
		args.putInt("DK_ID", dkId);
		DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm fragmentInfo= new DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm();
		fragmentInfo.setArguments(args);

		return fragmentInfo;
	}

	@Nullable
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		mDokKontrolId = getArguments().getInt("DK_ID");
		this.dbh = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
		try{
			
			pozycje_dok_kontrol_podsumowanie_brakow = dbh.DokKontrolPozPowodyBrakowSumyLista(null, this.mDokKontrolId, true);
			// No position with a shortage left: the fragment neither shows nor keeps a dialog, and
			// null is returned instead of an empty window.
			if (pozycje_dok_kontrol_podsumowanie_brakow.getFirstObject() == null)
			{
				setShowsDialog(false);
				dismiss();
				return null;
			}
			// Reads the position ID from the cursor's current row, which the getFirstObject check
			// above has just shown to exist.
			int dkPozId = pozycje_dok_kontrol_podsumowanie_brakow.getInt(pozycje_dok_kontrol_podsumowanie_brakow.getColumnIndex("DKPOZ_ID"));
			mDokKontrolPoz = dbh.getDokKontrolPoz(dkPozId);

			dbh.getDokKontrolStanKontroli(this.mDokKontrolId);

			root_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dok_mag_kontrola_wyd_edycja_powodu_braku, null);

			ed_brakujaca_ilosc = root_view.findViewById(R.id.ed_brakujaca_ilosc);
			spin_combo_powody_brakow = root_view.findViewById(R.id.spin_combo_powody_brakow);

			tv_komunikat = root_view.findViewById(R.id.tv_komunikat);

			tv_symbol = root_view.findViewById(R.id.symbol);
			tv_kod_kresk = root_view.findViewById(R.id.kod_kresk);
			tv_jedn_ewidencyjna = root_view.findViewById(R.id.jedn_ewidencyjna);
			tv_cena = root_view.findViewById(R.id.cena);
			tv_ilosc_do_wydania = root_view.findViewById(R.id.ilosc_do_wydania);
			tv_ilosc_wydana = root_view.findViewById(R.id.ilosc_wydana);

			Cursor csr = dbh.SlPowodowBrakowWydanLista(null);

			// Spinner rows are string maps keyed by the same names the SimpleAdapter binds below.
			List<? extends Map<String, ?>> data = new ArrayList<HashMap<String,String>>();
			if (data instanceof ArrayList)
			{
				// Position 0 is a placeholder with ID -1, so every reset of the spinner to index 0
				// leaves no real reason chosen until the user picks one.
				HashMap<String,String> item = new HashMap<String,String>();

				item.put("ID_POWODU", "-1");
				item.put("NAZWA_POWODU", "wybierz powód braku");
				item.put("SYMBOL_POWODU", "-");

				((ArrayList<HashMap<String,String>>) data).add(item);


				for(csr.moveToFirst();!csr.isAfterLast(); csr.moveToNext()) {
				// The Cursor is now set to the right position
					item = new HashMap<String,String>();

					item.put("ID_POWODU", csr.getString(csr.getColumnIndex("ID_POWODU")));
					item.put("NAZWA_POWODU", csr.getString(csr.getColumnIndex("NAZWA_POWODU")));
					item.put("SYMBOL_POWODU", csr.getString(csr.getColumnIndex("SYMBOL_POWODU")));

					((ArrayList<HashMap<String,String>>) data).add(item);


				}
			}


			// The cursor is only needed to copy the dictionary into the maps, so it is closed once
			// the list is built.
			csr.close();

			spin_combo_powody_brakow.setAdapter(new SimpleAdapter(getActivity(), data,
					R.layout.spinner_powod_braku_wydania,
					new String[]{"NAZWA_POWODU", "SYMBOL_POWODU"},
					new int[]{R.id.tv_nazwa, R.id.tv_symbol }));

			// Resetting the counter before setSelection(0) makes the first callback count as 1, so
			// the warning stays hidden when the dialog opens.
			spinner_check = 0;
			spin_combo_powody_brakow.setSelection(0);

			spin_combo_powody_brakow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

					HashMap<String,String> item = (HashMap<String,String>)adapter.getAdapter().getItem(position);
					// Parses the ID string of the chosen row, so the placeholder gives -1 and a
					// dictionary row gives its own ID.
					mIdPowoduBraku = item==null? null : Integer.parseInt(item.get("ID_POWODU"));

					spinner_check++;
					// Example: after a reset, the initial callback raises the counter to 1 and
					// changes nothing; picking a reason raises it to 2, and the warning is then
					// shown or cleared depending on the new ID.
					if (spinner_check>1)
					{
						Uzytki.SetText(tv_komunikat, Uzytki.IntegerNullOrNegZero(mIdPowoduBraku)? "Uwaga. Nie wybrano powodu braku" : "");
						Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, Uzytki.IntegerNullOrNegZero(mIdPowoduBraku), true);
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					// Losing the selection clears the reason, so both the warning here and the
					// Save check see null.
					mIdPowoduBraku = null;
					spinner_check++;
					if (spinner_check>1)
					{
						Uzytki.SetText(tv_komunikat, Uzytki.IntegerNullOrNegZero(mIdPowoduBraku)? "Uwaga. Nie wybrano powodu braku" : "");
						Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, Uzytki.IntegerNullOrNegZero(mIdPowoduBraku), true);
					}
				}
			});

		}
		catch (Exception exception) {
			// Any failure while loading or building the view is reported and the dialog is
			// dropped, the same way as an empty summary.
			ExceptionHandler.HandleException(getActivity(), exception);
			setShowsDialog(false);
			dismiss();
			return null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(root_view);
		builder.setTitle(mDokKontrolPoz.NAZWA_TOWARU);
		// The buttons get null listeners here; the Save handler is attached in onShow so that a
		// failed validation can return without closing the dialog.
		builder.setPositiveButton(R.string.str_Zapisz, null);
		builder.setNegativeButton(R.string.str_Anuluj, null);
		
		final AlertDialog dialog = builder.create();
		
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// getButton only returns the button once the dialog is shown, which is why the
				// listener is set in this callback; replacing it also removes the default dismiss
				// on click.
				Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try
						{
							String IloscStr = DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.this.ed_brakujaca_ilosc.getEditableText().toString();
							
							// A comma is accepted as decimal separator, so "2,5" becomes 2.5,
							// rounded half up to AppConsts.SKALA_ILOSC places; an empty or
							// non-numeric field throws and lands in the catch below.
							BigDecimal brakujace = new BigDecimal(IloscStr.replace(",", ".")).setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);

							StringBuffer komunikat = new StringBuffer();
							// In single-choice mode an entered quantity below the remaining
							// shortage is rejected: with 5 remaining, typing 3 fails, while 5 or
							// more passes.
							if (!konfigDict.CZY_KONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR)
							{
								if (mIloscZBrakujaca.compareTo(brakujace)>0)
									komunikat.append("Ilość brakująca nieprawidłowa.").append("\n");
							}
							if (Uzytki.IntegerNullOrNegZero(mIdPowoduBraku))
								komunikat.append("Nie wybrano powodu braku.").append("\n");

							// All messages are shown together, and the view is visible only when
							// there is text, so a valid Save also hides earlier warnings.
							Uzytki.SetText(tv_komunikat, komunikat.toString());
							Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, komunikat.length()>0, true);

							if (komunikat.length()>0)
								return;

							dbh.DokKontrolPozPowodyBrakowInsert(mDokKontrolPoz.DKPOZ_ID,
									mIdPowoduBraku,
									 brakujace);
							// interfejs_zwrotny is optional; it is only called when set.
							if (interfejs_zwrotny != null)
								interfejs_zwrotny.onPowodBrakuZapisano(mDokKontrolPoz.DKPOZ_ID, mIdPowoduBraku, brakujace );
							
							// The insert changes the summary, so the old cursor is closed and the
							// list is queried again to find what is left.
							pozycje_dok_kontrol_podsumowanie_brakow.close();
							pozycje_dok_kontrol_podsumowanie_brakow = dbh.DokKontrolPozPowodyBrakowSumyLista(null, mDokKontrolId, true);
							// Either an empty result or a failed move to the first row ends the
							// walk: the host is notified and the dialog closes.
							if ((pozycje_dok_kontrol_podsumowanie_brakow.getCount() == 0) || !pozycje_dok_kontrol_podsumowanie_brakow.moveToFirst())
							{
								if (interfejs_zwrotny != null)
									interfejs_zwrotny.onPowodyBrakowZakonczono(mDokKontrolId);
								dismiss();
								return;
							}
							
							// Otherwise the dialog stays open and switches to the new first
							// position, refreshing its fields and title in place.
							int dkPozId = pozycje_dok_kontrol_podsumowanie_brakow.getInt(pozycje_dok_kontrol_podsumowanie_brakow.getColumnIndex("DKPOZ_ID"));
							mDokKontrolPoz = dbh.getDokKontrolPoz(dkPozId);
							UstawOknoDlaPozycji(mDokKontrolPoz, pozycje_dok_kontrol_podsumowanie_brakow.getFirstObject());
							dialog.setTitle(mDokKontrolPoz.NAZWA_TOWARU);
							
						}
						catch(Exception exc)
						{
							// Errors here leave the dialog open on the same position, so the user
							// can correct the input and press Save again.
							ExceptionHandler.HandleException(DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.this.getActivity(), exc);
							UzytkiLog.LOGE("POWODY BRAKU", exc.getMessage());
							Uzytki.KomunikatProblem(DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.this.getActivity(), "Edycja powodu braku", exc.getMessage(), 100168);
							
						}
					}
				});
			}
		});
		// Filling the views before returning works because root_view was inflated above, before
		// the dialog is shown.
		UstawOknoDlaPozycji(mDokKontrolPoz, pozycje_dok_kontrol_podsumowanie_brakow.getFirstObject());
		return dialog;
	}

	View root_view = null;

	/**
	 * Closes the summary cursor kept open for the dialog's lifetime; it stays null if loading
	 * failed before the query.
	 */
	@Override
	public void onDestroy() {
		if (pozycje_dok_kontrol_podsumowanie_brakow != null)
			pozycje_dok_kontrol_podsumowanie_brakow.close();
		super.onDestroy();
	}

	/**
	 * Shows one position: copies its labels and resets the spinner and its counter to the
	 * placeholder. It prefills the quantity with the remaining shortage from suma_brakow,
	 * formatted by whether the item allows fractional quantities, then focuses and selects it so
	 * typing replaces it. The field is editable only when multi-choice reasons are configured,
	 * otherwise the whole remaining quantity is saved at once.
	 */
	protected void UstawOknoDlaPozycji(DokKontrolPoz _mDokKontrolPoz, DBRoboczaSQLOpenHelper2.V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals suma_brakow) {
		Uzytki.SetText(tv_symbol, _mDokKontrolPoz.SYMBOL);
		Uzytki.SetText(tv_kod_kresk, _mDokKontrolPoz.KODY_KRESKOWE_LISTA);
		Uzytki.SetText(tv_jedn_ewidencyjna, _mDokKontrolPoz.SYMBOL_JED);
		Uzytki.SetText(tv_cena, _mDokKontrolPoz.CENA);
		Uzytki.SetText(tv_ilosc_do_wydania , _mDokKontrolPoz.ILOSC);
		Uzytki.SetText(tv_ilosc_wydana , _mDokKontrolPoz.ILOSC_ZLICZONA);


		spinner_check = 0;
		spin_combo_powody_brakow.setSelection(0);
				
		mIloscZBrakujaca = suma_brakow.getILOSC_BRAKU_DO_UZUPELNIENIA();
		
		if (ed_brakujaca_ilosc!=null) 
		{
			Uzytki.SetText(ed_brakujaca_ilosc, BigDecUtils.BigDecToPlainStringSafeFix(mIloscZBrakujaca, _mDokKontrolPoz.CZY_ILOSC_ULAM, ""));
					
			ed_brakujaca_ilosc.requestFocus(); 
			ed_brakujaca_ilosc.selectAll();

			boolean brakeMulti = konfigDict.czyKONTROLA_WYDAN_POWODY_BRAKOW_MULTI_WYBOR();
			ed_brakujaca_ilosc.setEnabled(brakeMulti);
		}
			
	}

	/**
	 * Does nothing without a target fragment; with CzyInterfejsZwrotny set and a listener present
	 * only completion is signalled, otherwise the quantity text and reason ID go back through the
	 * target's onActivityResult with the given status.
	 */
	protected void wyslijResult(int status)
	{
		if (getTargetFragment()==null)
			return;

		Intent data = new Intent();
		data.putExtra(PARAM_DANE_ILOSC, ed_brakujaca_ilosc.getEditableText().toString());
		data.putExtra(PARAM_DANE_POWOD_BRAKU_ID, mPowodBrakuId);

		if (this.CzyInterfejsZwrotny && this.interfejs_zwrotny!=null)
			interfejs_zwrotny.onPowodyBrakowZakonczono(mDokKontrolId);
		else
			getTargetFragment().onActivityResult(getTargetRequestCode(), status, data);

	}

}
