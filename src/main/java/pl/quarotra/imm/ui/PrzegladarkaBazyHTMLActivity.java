/*
 * Browses the tables of one of two SQLite databases as HTML pages in a WebView, 1000 rows per
 * page. The activity hosts GlownyFragment. On creation it reads the database kind from the
 * launching intent, lists every table from sqlite_master with its row count as Tabela objects, and
 * fills a table spinner. Choosing a table rebuilds a page spinner and loads page 1. The page
 * spinner and the previous and next buttons call OdswiezPodgladTabeli, which reads one page with
 * LIMIT and OFFSET, renders it with CursorToHTMLTable and updates the status line.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.BaseSQLOpenHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class PrzegladarkaBazyHTMLActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_przegladarka_bazy_html);
        setTitle("Przeglądarka bazy danych");
		// The fragment is added only on a fresh start, because on recreation the fragment manager
		// restores the existing one, and adding another would stack a second copy in the
		// container.
		if (savedInstanceState == null) {
			Fragment fragment = new GlownyFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.przegladarka_bazy_html_glowny_fragment_container, fragment).commit();
        }
		// Locks the screen to the orientation it had at creation, while still letting the sensor
		// flip it within that axis.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	/**
	 * Holds all browsing state. The table map, the name list and the last chosen table are built
	 * or restored in onCreate, before onCreateView wires the spinners and buttons that read them.
	 */
	public static class GlownyFragment extends Fragment implements Runnable, View.OnClickListener {

		public static final String PARAM_RODZAJ_BAZY = "RODZAJ_BAZY";
		Button btnOdswiez;
		WebView wvPodgladHTML;
		Spinner spin_combo_lista_tabel;
		Spinner spin_stronicowanie_lista_stron;
		Button btn_poprzednia_strona;
		Button btn_nastepna_strona;
		TextView tv_log;
		ArrayList<String> mTabeleNazwy;
		ArrayList<Tabela> mTabeleArrayList;

		enum RodzajBazy {
			BAZA_SLOWNIKOWA,
			BAZA_ROBOCZA
		}

		RodzajBazy mRodzajBazy;

		/**
		 * Page size used by both the page count in the table listener and the LIMIT and OFFSET of
		 * each query.
		 */
		int LiczbaRekordowNaStrone = 1000;
		String PARAM_OSTATNIA_TABELA = "OSTATNIA_TABELA";
		SortedMap<String, Tabela> mTableHashTreeMap = new TreeMap<String, Tabela>();
		/**
		 * Name of the table to preselect. It is overwritten by every table choice and carried
		 * across recreation through onSaveInstanceState.
		 */
		String mOstatniaTabela = "KONFIG";
		/**
		 * Counts calls to the page spinner's listener since its adapter was last replaced, so that
		 * the first call can be ignored.
		 */
		int spinner_check = 0;

		@Override
		public void onSaveInstanceState(Bundle outState) {
			outState.putString(PARAM_OSTATNIA_TABELA, mOstatniaTabela);
			super.onSaveInstanceState(outState);
		}

		BaseSQLOpenHelper mBazaPrzegladana;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getArguments();
			// A missing extra falls back to the working database. The two ifs below cover both
			// enum values, so mBazaPrzegladana is always assigned before OdswiezListeTabel queries
			// it.
			mRodzajBazy = (RodzajBazy) getActivity().getIntent().getSerializableExtra(PARAM_RODZAJ_BAZY);
			if (mRodzajBazy == null) {
				mRodzajBazy = RodzajBazy.BAZA_ROBOCZA;
			}
			if (mRodzajBazy == RodzajBazy.BAZA_ROBOCZA) {
				mBazaPrzegladana = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
			}
			if (mRodzajBazy == RodzajBazy.BAZA_SLOWNIKOWA) {
				mBazaPrzegladana = AplikacjaIMag.getInstance().getDBTowarySlowniki();
			}

			// Must run here rather than in onCreateView, because the table spinner's adapter is
			// built from mTabeleNazwy.
			OdswiezListeTabel();
			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey(PARAM_OSTATNIA_TABELA))
					mOstatniaTabela = savedInstanceState.getString(PARAM_OSTATNIA_TABELA);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_przegladarka_bazy_html, container, false);
			tv_log = (TextView) rootView.findViewById(R.id.fragment_przegladarka_bazy_html_tv_log);
			spin_combo_lista_tabel = (Spinner) rootView.findViewById(R.id.combo_lista_tabel);
			btn_poprzednia_strona = (Button) rootView.findViewById(R.id.btn_stronicowanie_poprzednia_strona);
			btn_nastepna_strona = (Button) rootView.findViewById(R.id.btn_stronicowanie_nastepna_strona);
			spin_stronicowanie_lista_stron = (Spinner) rootView.findViewById(R.id.spin_stronicowanie_lista_stron);
			Uzytki.SetViewOnClickListener(btn_poprzednia_strona,this);
			Uzytki.SetViewOnClickListener(btn_nastepna_strona,this);
			wvPodgladHTML = (WebView) rootView.findViewById(R.id.fragment_przegladarka_bazy_html_webv_podglad);
			btnOdswiez = (Button) rootView.findViewById(R.id.fragment_przegladarka_bazy_html_btn_odswiez);
			// Reloads page 1 of the table currently chosen in the spinner. Any failure, such as an
			// empty spinner, is logged and shown in a message.
			btnOdswiez.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String wybranaTabela = spin_combo_lista_tabel.getSelectedItem().toString();
						Tabela selectedTableObj = mTableHashTreeMap.get(wybranaTabela);
						OdswiezPodgladTabeli(selectedTableObj, 1);
					} catch (Exception e) {
						UzytkiLog.LOGE(this.getClass().toString(), "Problem: " + e.getMessage());
						Uzytki.KomunikatProblem(getActivity(), "Problem: ", e.getMessage(), 100031);
					}
				}
			});
			// Implementacja spinnera
			ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), R.layout.spinner_nazwa_tabeli, mTabeleNazwy);
			spin_combo_lista_tabel.setAdapter(adapter);
			// indexOf returns -1 when the remembered name is not among the listed tables.
			int selectedItemPosition = mTabeleNazwy.indexOf(mOstatniaTabela);
			spin_combo_lista_tabel.setSelection(selectedItemPosition);
			spin_combo_lista_tabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					spin_combo_lista_tabel.getSelectedItemId();

					Object
							selectedItem = spin_combo_lista_tabel.getSelectedItem();
					String wybranaTabela = (String) selectedItem;
					mOstatniaTabela = wybranaTabela;
					Tabela selectedTableObj = mTableHashTreeMap.get(wybranaTabela);
					// A name missing from the map leaves the page spinner as it was. The call
					// below then returns at once, because it ignores a null table.
					if (selectedTableObj != null) {
						ArrayList<String> aaa = new ArrayList<String>();
						// Both operands are whole numbers, so the division truncates before ceil
						// sees it. The loop's <= then adds one more entry for the remainder. One row
						// is subtracted first, so an exact multiple such as 2000 rows lists pages 1
						// to 2. For example, 2500 rows gives 2, and the spinner lists pages 1 to 3.
						long iloscStron = Math.round(Math.ceil((selectedTableObj.liczba_rekordow - 1) / LiczbaRekordowNaStrone));
						for (int i = 0; i <= iloscStron; i++) {
							aaa.add(i + 1 + "");
						}
						ArrayAdapter<String> adapter2 = new ArrayAdapter(getActivity(), R.layout.spinner_nazwa_tabeli, aaa);
						spin_stronicowanie_lista_stron.setAdapter(adapter2);
						// The counter is reset because a fresh adapter was just set. The first
						// callback that follows is skipped, since page 1 is already loaded by the
						// call at the end of this listener. Only later user choices load page
						// position+1.
						spinner_check = 0;
						spin_stronicowanie_lista_stron.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								//ToDo: do poprawki, bo listener strzela przy inicjalizacji sie controla
								spinner_check++;
								if (spinner_check > 1) {
									int numer_strony = spin_stronicowanie_lista_stron.getSelectedItemPosition();
									OdswiezPodgladTabeli(mTableHashTreeMap.get(mOstatniaTabela), numer_strony + 1);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
					}
					OdswiezPodgladTabeli(selectedTableObj, 1);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			return rootView;
		}

		/**
		 * Rebuilds the name list and the sorted map from sqlite_master, with one getRecordCount
		 * call per table. Every Tabela starts on page 1. An exception is only logged, which keeps
		 * whatever entries were added before it.
		 */
		public void OdswiezListeTabel() {
			mTableHashTreeMap = new TreeMap<String, Tabela>();
			ArrayList<Tabela> mTabeleArrayList = new ArrayList<Tabela>();
			try {
				setHasOptionsMenu(true);
				Cursor c;

				String sql = "SELECT name FROM sqlite_master WHERE type='table' order by name";
				UzytkiLog.LOGD("SQL", sql);
				c = mBazaPrzegladana.getRawQuery(sql);
				mTabeleNazwy = new ArrayList<String>();
				if (c != null) {
					long liczba_rekordow;
					c.moveToFirst();
					while (!c.isAfterLast()) {
						String nazwa_tabeli = c.getString(0);
						liczba_rekordow = mBazaPrzegladana.getRecordCount(c.getString(0));
						mTableHashTreeMap.put(nazwa_tabeli, new Tabela(nazwa_tabeli, liczba_rekordow, 1));
						mTabeleNazwy.add(nazwa_tabeli);
						c.moveToNext();
					}
					c.close();
				}


			} catch (Exception e) {
				UzytkiLog.LOGE(UzytkiLog.makeLogTag("Uzytki"), "Problem: " + e.getMessage());
			}
		}

		/**
		 * The shown range is 0-based and its end is exclusive. For example, page 3 with 1000 rows
		 * per page shows "(2000 do 3000)". Page numbers below 1 are treated as 1.
		 */
		private void OdswiezStatus(Tabela t, int aktualny_numer_strony, int rozmiar_strony) {
			tv_log.setText(String.format("Liczba rekordów: %s. Strona %s (%s do %s)",
					t.liczba_rekordow,
					aktualny_numer_strony,
					((aktualny_numer_strony < 1 ? 1 : aktualny_numer_strony) - 1) * rozmiar_strony,
					((aktualny_numer_strony < 1 ? 1 : aktualny_numer_strony) - 1) * rozmiar_strony + rozmiar_strony

			));
		}

		private void OdswiezPodgladTabeli(Tabela tabela, int aktualny_numer_strony) {
			OdswiezPodgladTabeli(tabela, aktualny_numer_strony, LiczbaRekordowNaStrone, 0);

		}

		/**
		 * Every page change goes through here: clamp the page, update the status line, remember
		 * the page on the Tabela, query one page and load the HTML.
		 */
		private void OdswiezPodgladTabeli(Tabela tabela, int aktualny_numer_strony, int rozmiar_strony, int offset) {
			if (tabela == null)
				return;
			// Clamping lets the previous button ask for page 0 from page 1 and still land on page
			// 1.
			aktualny_numer_strony = (aktualny_numer_strony < 1 ? 1 : aktualny_numer_strony);
			try {
				OdswiezStatus(tabela, aktualny_numer_strony, rozmiar_strony);
				// Stored so the previous and next buttons step from the page actually shown.
				tabela.aktualny_numer_strony = aktualny_numer_strony;
				// OFFSET is (page - 1) * size. For example, page 2 with 1000 rows per page reads
				// rows 1000 to 1999. A page past the end returns no rows and renders only the
				// header.
				String query_sql = "Select * from " + tabela.nazwa + " limit " + rozmiar_strony + " offset " + (aktualny_numer_strony - 1) * rozmiar_strony;
				UzytkiLog.LOGD("SQL", query_sql);
				Cursor c = mBazaPrzegladana.getRawQuery(query_sql);
				String html = CursorToHTMLTable(c);
				wvPodgladHTML.loadDataWithBaseURL("", html, "text/html", "ISO-8859-2", "");
			} catch (Exception e) {
				UzytkiLog.LOGE("OdswiezPodgladTabeli", e.getMessage());
				Uzytki.KomunikatProblem(getActivity(), "Problem", e.getMessage(), 100032);
			}
		}

/**
 * Takes ownership of the cursor and closes it. A null cursor yields an empty body. Each cell is
 * HTML-encoded, and a SQL NULL prints the word null.
 */
private	String CursorToHTMLTable(Cursor cursor) {
			String css="<style type=\"text/css\">" +
					"body * " +
					"{" +
					"font-size:11px;" +
					"}" +
					"table, td, th {" +
					"border:1px solid #333;" +
					"border-collapse:collapse;" +
					"}" +
					"td, th {" +
					"padding: 2px;" +
					"}" +
					"tr:hover, td:hover {" +
					"background-color:#ddd;" +
					"}" +
					"</style>";
	StringBuilder sb = new StringBuilder("<html>" + css + "<body>");

	if (cursor != null) {
		int colCount = cursor.getColumnCount();
		sb.append("<table><thead>");
		//ustawienie kolumn
		sb.append("<tr>");
		String[] sa = cursor.getColumnNames();
		for (String aSa : sa) {
			sb.append("<th>");
			// Puts a space before each underscore, so the browser can wrap long column names at
			// that point.
			sb.append(aSa.replaceAll("_"," _" ));
			sb.append("</th>");
		}
		sb.append("</tr>");
		sb.append("</thead>");
		// The isAfterLast check keeps an empty result from entering the do-while, so only the
		// header row is written.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				sb.append("<tr>");

				for (int i = 0; i < colCount; i++) {
					sb.append("<td>");
					int type = cursor.getType(i);
					if (type == Cursor.FIELD_TYPE_BLOB) {
						byte[] bytes = cursor.getBlob(i);
						// Any 16-byte blob is shown as a UUID read directly from its bytes in
						// big-endian order. All other blobs are decoded as text.
						if (bytes.length == 16) {
							ByteBuffer bb = ByteBuffer.wrap(bytes);
							sb.append(new UUID(bb.getLong(), bb.getLong()).toString());
						} else {
							String blobString = new String(bytes);
							sb.append(TextUtils.htmlEncode(blobString));
						}
					} else {
						// Non-blob types, including numbers, are read through getString, so each
						// one shows as its text form.
						String wartosc = cursor.getString(i);
						sb.append(wartosc == null ? "null" : TextUtils.htmlEncode(wartosc));
					}
					sb.append("</td>");
				}
				sb.append("</tr>");
			} while (cursor.moveToNext());
		}
		cursor.close();
		sb.append("</table>");
	}
	sb.append("</body></html>");
	return sb.toString();
}

@Override
public void onClick(View v) {
	// Both buttons share this listener. Each steps one page from the page last stored on the
	// chosen Tabela. Stepping down is stopped at 1 by the clamp in OdswiezPodgladTabeli, and
	// stepping up has no upper bound here.
	if (v.getId() == R.id.btn_stronicowanie_poprzednia_strona) {
		String wybranaTabela = (String) spin_combo_lista_tabel.getSelectedItem();
		Tabela selectedTableObj = mTableHashTreeMap.get(wybranaTabela);
		if (selectedTableObj != null) {
			OdswiezPodgladTabeli(selectedTableObj, selectedTableObj.aktualny_numer_strony - 1);
		}
	} else if (v.getId() == R.id.btn_stronicowanie_nastepna_strona) {
		String wybranaTabela = (String) spin_combo_lista_tabel.getSelectedItem();
		Tabela selectedTableObj = mTableHashTreeMap.get(wybranaTabela);
		if (selectedTableObj != null) {
			OdswiezPodgladTabeli(selectedTableObj, selectedTableObj.aktualny_numer_strony + 1);
		}
	}
}

//region Fragment komunikatów do metod

private Handler m_handler = new Handler();

/**
 * Disables the controls, posts three status texts one second apart on the calling thread, then
 * re-enables them. On an exception it shows the error in the status line and in a dialog, and
 * re-enables the controls anyway.
 */
@Override
public void run() {
	try {
		WlaczKontrolkiOnUIThread(false);
		WyswietlKomunikatStatusOnUIThread("Robienie czegoś tam ...");
		Thread.sleep(1000);
		WyswietlKomunikatStatusOnUIThread("Robienie czegoś tam innego ...");
		Thread.sleep(1000);
		WyswietlKomunikatStatusOnUIThread("Robienie czegoś tam jeszcze innego ...");
		Thread.sleep(1000);
		WyswietlKomunikatStatusOnUIThread("Zakończone.");
		WlaczKontrolkiOnUIThread(true);


	} catch (Exception e) {
		e.printStackTrace();
		WyswietlKomunikatStatusOnUIThread("Błąd: " + e.getMessage());
		ShowMessageBoxOnUIThread(e.getMessage(), "Błąd aplikacji");
		WlaczKontrolkiOnUIThread(true);
	}
}

/**
 * Posted through m_handler, so the dialog is built on the looper of the thread that created the
 * fragment. It can only be dismissed with its Close button, because it is not cancelable.
 */
public void ShowMessageBoxOnUIThread(final String message, final String title) {
	m_handler.post(new Runnable() {
		public void run() {
			LayoutInflater li = LayoutInflater.from(getActivity());
			View promptsView = li.inflate(R.layout.messagebox, null);

			TextView t = ((TextView) promptsView.findViewById(R.id.textmsg));
			t.setText(message);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

			// set messagebox layout to alertdialog builder
			alertDialogBuilder.setView(promptsView);
			alertDialogBuilder.setTitle(title).setCancelable(false).setNegativeButton(R.string.str_Zamknij,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	});
}

/**
 * Enables or disables the refresh button and the WebView together, through the same handler.
 */
public void WlaczKontrolkiOnUIThread(final boolean wartosc) {
	m_handler.post(new Runnable() {
		public void run() {
			btnOdswiez.setEnabled(wartosc);
			wvPodgladHTML.setEnabled(wartosc);
		}
	});
}

/**
 * Looks the status TextView up through the activity by the same id as tv_log, makes it visible and
 * sets the text.
 */
public void WyswietlKomunikatStatusOnUIThread(final String komunikat) {
	m_handler.post(new Runnable() {
		public void run() {
			TextView t = (TextView) getActivity().findViewById(R.id.fragment_przegladarka_bazy_html_tv_log);
			t.setVisibility(View.VISIBLE);
			t.setText(komunikat);
		}
	});
}
// endregion
	}
/**
 * Describes one listed table. The row count is taken once, when the list is built, and drives the
 * page spinner. The current page is changed only by OdswiezPodgladTabeli.
 */
protected static class Tabela {
		public Tabela(String nazwa, long liczba_rekordow, int aktualny_numer_strony) {
			this.nazwa = nazwa;
			this.liczba_rekordow = liczba_rekordow;
			this.aktualny_numer_strony = aktualny_numer_strony;
		}

		public final String nazwa;
		public long liczba_rekordow;
		public int aktualny_numer_strony;
	}
}
