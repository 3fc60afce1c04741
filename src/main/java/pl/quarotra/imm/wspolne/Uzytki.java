/*
 * Static helpers shared across the app: an MD5 hex digest, Base64 text and random UUIDs; custom
 * and plain toasts; alert dialogs; checks on network, Wi-Fi, location and Bluetooth state;
 * null-guarded setters for views and menu items; lookups in string arrays and cursors; a
 * percentage-deviation check against bounds. The toast overloads all end in the eight-argument
 * ToastCustomViewParams, which inflates a layout through the application instance and puts text
 * and colour into it. The dialog overloads end in the four-argument Komunikat. The class keeps no
 * mutable state, only constants.
 */
package pl.quarotra.imm.wspolne;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.util.Base64;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.UUID;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

/**
 * Różne takie przydatności.
 *
 */
public class Uzytki {



	/**
	 * Default toast placement, bottom and horizontally centred, used by the overloads that take
	 * only a vertical offset.
	 */
	public static final int TOAST_DOMYSLNY_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	public static final int TOAST_KOLOR_SUCCES = Color.parseColor("#5b7552");
	public static final int TOAST_KOLOR_SUCCES_V2 = Color.parseColor("#a3c4ec");
	public static final int TOAST_KOLOR_PROBLEM = Color.parseColor("#d72638");
	/**
	 * Default toast layout; ToastCustomViewParams needs it to contain views with ids
	 * toast_layout_root and toast_tekst.
	 */
	public static final int TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID = R.layout.toast;
	public static final int TOAST_DOMYSLNY_KOLOR_TLA = Color.parseColor("#848884");

    /**
     * Null-coalescing pick: returns ifCond unless it is null, then thenData. The result is typed
     * Object even though both inputs are strings.
     */
    public static Object ifThen(String ifCond, String thenData)
    {
        if (ifCond == null)
            return thenData;
        return ifCond;
    }

    /**
     * Zwraca kod hashujący
     */
    public static String getMD5(String st)
    {
        // Stays empty and is returned as "" if the MD5 algorithm cannot be obtained.
        String zwrot = "";

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so a null argument throws
            // NullPointerException here.
            messageDigest.update(st.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Bajt jako liczba bez znaku w zapisie szesnastkowym
                StringBuilder tmp = new StringBuilder(Integer.toHexString((b & 0xFF)));
                // Pads single-digit values so each byte gives exactly two characters: byte 0x0A
                // gives "a", then "0a". The result is always 32 lowercase hex characters.
                while (tmp.length() < 2) // TODO: jeśli jest w Formaterze jakoś opcja zera przed 2+ cyframi, to to ;)
                {
                    tmp.insert(0, "0");
                }
                sb.append(tmp);
            }
            zwrot = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return zwrot;
    }
    public static String getNewGuid()
    {
        // Gives the standard 36-character form with hyphens, in upper case.
        return UUID.randomUUID().toString().toUpperCase();
    }
	public static String toHex(byte[] bytes)
	{
		// Zapis bajtów w Base64
		String zwrot_ = "";
		// Despite the method name, this is Base64. Base64.DEFAULT wraps long output into lines and
		// ends it with a newline, so callers comparing or embedding the string may need to trim
		// it.
		zwrot_ += Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
		return zwrot_;
	}
	/**
	 * Sprawdza, czy sieć ok
	 */
	public static boolean CheckNetwork(Context context)
	{
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active default network; the null check makes that case return
		// false.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Toast
	 */
	public static void ToastSukces(String docelowyTekst)
	{
		// Shown short, centred vertically, in the success colour, with zero offsets.
		ToastCustomViewParams(docelowyTekst,
				TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, false, Gravity.CENTER_VERTICAL, 0, 0, TOAST_KOLOR_SUCCES);
	}

	// Praktycznie jakbyśmy mieli ToastCentered, albo do gory/doly
	public static void ToastSukces(String docelowyTekst, int wlascicielOff0_LubPokazPrzyPushdownOff16)
	{
		// The int argument is passed into the gravity slot of the seven-argument overload, not
		// into an offset; both offsets stay 0.
		ToastCustomViewParams(docelowyTekst,
				TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, false,
				wlascicielOff0_LubPokazPrzyPushdownOff16, 0, 0, TOAST_KOLOR_SUCCES);
	}
	public static void ToastSukces(String docelowyTekst, int wlascicielOff0_LubPokazPrzyPushdownOff16, boolean dlugi)
	{
		ToastCustomViewParams(docelowyTekst,
				TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, dlugi,
				wlascicielOff0_LubPokazPrzyPushdownOff16, 0, 0, TOAST_KOLOR_SUCCES);
	}
	
	/*
	 * Toast krótki, w drugim wariancie kolorystycznym.
	 */
	public static void ToastSukcesWariant2(String docelowyTekst)
	{
		ToastCustomViewParams(docelowyTekst,
				TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, false, Gravity.CENTER_VERTICAL, 0, 0, TOAST_KOLOR_SUCCES_V2);
	}
	
	public static void ToastProblem(String docelowyTekst, boolean dlugi)
	{
		ToastCustomViewParams(docelowyTekst,
				TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, dlugi, Gravity.CENTER_VERTICAL, 0, 0, TOAST_KOLOR_PROBLEM);
	}

	/**
	 * Z jakiegoś podanego kontekstu pokazuje długiego toasta
	 */
	public static void ToastDlugi(Context context, int resInt)
	{
		ToastDlugi(context, context.getResources().getText(
				resInt).toString());
	}
		
	
	/**
	 * Pokazuje długi Toast z podanym tekstem.
	 */
	public static void ToastDlugi(Context context, String docelowyTekst)
	{
		// Uses the caller's context, unlike the custom toasts, which always use the application
		// context.
		Toast toast = Toast.makeText(context, docelowyTekst,
				Toast.LENGTH_LONG);
		toast.show();
	}
	public static void ToastKrotki(String docelowyTekst)
	{
		Toast toast = Toast.makeText(AplikacjaIMag.getInstance().getApplicationContext(), docelowyTekst,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void ToastKrotki(Context context, String docelowyTekst)
	{
		Toast toast = Toast.makeText(context, docelowyTekst,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Pokazuje wycentrowany Toast z podanym tekstem.
	 */
	public static void ToastWycentrowany(String docelowyTekstWiadomosci, boolean dlugi)
	{
		ToastWycentrowanyCustomView(docelowyTekstWiadomosci, TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, dlugi);
	}

	public static void ToastWycentrowanyKrotki(String docelowyTekstWiadomosci)
	{
		ToastWycentrowanyCustomView(docelowyTekstWiadomosci, TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, false);
	}

	public static void ToastWycentrowanyDlugi(String docelowyTekstWiadomosci)
	{
		ToastWycentrowanyCustomView(docelowyTekstWiadomosci, TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, true);
	}

	/**
	 * Pokazuje wycentrowany Toast z podanym tekstem w podanym layoucie.
	 * @param docelowyTekstWiadomosci Docelowy tekst wiadomości.
	 * @param toastIdLayouta Identyfikator zasobu layout.
	 * @param dlugi Czy pokazać długo - true, lub krótko- false.
	 */
	public static void ToastWycentrowanyCustomView(String docelowyTekstWiadomosci,
												   int toastIdLayouta,
												   boolean dlugi)
	{
		ToastCustomViewParams(docelowyTekstWiadomosci,
			toastIdLayouta,
			dlugi,
			Gravity.CENTER_VERTICAL,
			0,
			0,
			TOAST_DOMYSLNY_KOLOR_TLA);
	}

	public static void ToastCustomViewParams(String docelowyTekstWiadomosci,
											 int wlascicielOff0_LubPokazPrzyPushdownOff16,
											 boolean dlugi)
	{
		// Here the int is the vertical offset from the bottom-centre gravity, with no horizontal
		// offset and the default grey background.
		ToastCustomViewParams(docelowyTekstWiadomosci,
			Uzytki.TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID,
			dlugi,
			TOAST_DOMYSLNY_GRAVITY,
			0,
			wlascicielOff0_LubPokazPrzyPushdownOff16,
			TOAST_DOMYSLNY_KOLOR_TLA);
	}

	public static void ToastCustomViewParams(String docelowyTekstWiadomosci,
											 boolean dlugi,
											 int wlascicielOff0_LubPokazPrzyPushdownOff16,
											 int backgroundColor)
	{
		// Same as the three-argument form, but the caller chooses the background colour.
		ToastCustomViewParams(docelowyTekstWiadomosci,
			Uzytki.TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID,
			dlugi,
			TOAST_DOMYSLNY_GRAVITY,
			0,
			wlascicielOff0_LubPokazPrzyPushdownOff16,
			backgroundColor);
	}

	public static void ToastCustomViewParams(String docelowyTekstWiadomosci,
											 boolean dlugi,
											 int w,
											 int wlascicielOff0_LubPokazPrzyPushdownOff16,
											 int backgroundColor)
	{
		// Caller chooses the gravity, the vertical offset and the colour; the layout and a zero
		// horizontal offset are fixed.
		ToastCustomViewParams(docelowyTekstWiadomosci,
			Uzytki.TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID,
			dlugi,
			w,
			0,
			wlascicielOff0_LubPokazPrzyPushdownOff16,
			backgroundColor);

	}
	public static void ToastCustomViewParams(String docelowyTekstWiadomosci,
											 int toastIdLayouta,
											 boolean dlugi,
											 int w,
											 int x_Pusta_OdlegloscOdWlascicielaPrzyOrjentacjiPoziomej,
											 int wlascicielOff0_LubPokazPrzyPushdownOff16,
											 int backgroundColor
											 )
	{

		// Boxes the colour and passes a null text size, so the layout's own text size is kept.
		ToastCustomViewParams(docelowyTekstWiadomosci,
			toastIdLayouta,
			dlugi,
			w,
			x_Pusta_OdlegloscOdWlascicielaPrzyOrjentacjiPoziomej,
			wlascicielOff0_LubPokazPrzyPushdownOff16,
			Integer.valueOf(backgroundColor),
			null);
	}


	public static void ToastCustomViewParams(String docelowyTekstWiadomosci,
											 int toastIdLayouta,
											 boolean dlugi,
											 int w,
											 int x_Pusta_OdlegloscOdWlascicielaPrzyOrjentacjiPoziomej,
											 int wlascicielOff0_LubPokazPrzyPushdownOff16,
											 Integer kolor_tla,
											 Integer text_size)
	{
		// Inflater comes from the application instance, so this works without an activity. Toast
		// itself still needs a thread with a Looper, normally the main thread.
		LayoutInflater inflater = (LayoutInflater)AplikacjaIMag
				.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root layout parameters declared in the layout
		// XML.
		View layout = inflater.inflate(toastIdLayouta, null);
		
		ViewGroup root = (ViewGroup) layout.findViewById(R.id.toast_layout_root);
		// With a null colour the background defined in the layout stays.
		if (kolor_tla != null)
			root.setBackgroundColor(kolor_tla);
		
		TextView text = (TextView) layout.findViewById(R.id.toast_tekst);
		if (text_size != null)
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);		
		text.setText(docelowyTekstWiadomosci);

		Toast toast = new Toast(AplikacjaIMag.getInstance().getApplicationContext());
		// Arguments are gravity, horizontal offset and vertical offset, in pixels.
		toast.setGravity(w, x_Pusta_OdlegloscOdWlascicielaPrzyOrjentacjiPoziomej, wlascicielOff0_LubPokazPrzyPushdownOff16);
		toast.setDuration(dlugi ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

    /**
     * Pokazuje komunikat o problemie, zamykany guzikiem ok.
     */
    public static void KomunikatProblem(Context context, String docelowyTekstWiadomosci)
    {
        Komunikat(context, context.getString(R.string.str_Problem), docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    public static void KomunikatProblem(Context context, String tytulKomunikatu, String docelowyTekstWiadomosci)
    {
        Komunikat(context, tytulKomunikatu, docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    public static void KomunikatProblem(Context context, String docelowyTekstWiadomosci, int kodProblemu)
    {
        // The title becomes the str_Problem text directly followed by the code in brackets, with
        // no space, e.g. code 42 appends "(42)". The overloads that take a title add a space
        // before the bracket instead.
        Komunikat(context, context.getString(R.string.str_Problem).concat("(").concat(Integer.toString(kodProblemu)).concat(")"), docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    /** Problem o innym niż główny tytule i kodzie.
     *
     */
    public static void KomunikatProblem(Context context, String tytulKomunikatu, String docelowyTekstWiadomosci, int kodProblemu)
    {
        Komunikat(context, tytulKomunikatu + " (" +  kodProblemu + ")", docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    public static void KomunikatProblem(Context context, int idStringaTytulu, String docelowyTekstWiadomosci, int kodProblemu)
    {
        Komunikat(context, context.getString(idStringaTytulu) + " (" +  kodProblemu + ")", docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    /**
     * Pokazuje komunikat zamykany guzikiem ok.
     */
    public static void Komunikat(Context context, String docelowyTekstWiadomosci)
    {
        // Title is a fixed Polish string rather than a resource.
        Komunikat(context, "Komunikat", docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    /**
     * Pokazuje komunikat zamykany guzikiem ok.
     */
    public static void Komunikat(Context context, String tytulK, String docelowyTekstWiadomosci)
    {
        Komunikat(context, tytulK, docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }

    public static void Komunikat(Context context, int tytulId, String docelowyTekstWiadomosci)
    {
        Komunikat(context, context.getString(tytulId), docelowyTekstWiadomosci, context.getString(android.R.string.ok));
    }



    /**
     * Pokazuje komunikat zamykany guzikiem o podanym tekście.
     */
    public static void Komunikat(Context context, String tytulKomunikatu, String docelowyTekstWiadomosci, String tekstOk)
    {
        // show() returns at once; the dialog does not block the caller. The context must be able
        // to host a window, such as an activity. The neutral button only closes the dialog.
        new AlertDialog.Builder(context).setTitle(tytulKomunikatu).setMessage(docelowyTekstWiadomosci).setNeutralButton(tekstOk, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
	/**
	 * Pytanie tak/nie. Przycisk tak wykonuje podany callback, przycisk nie ustawia zmienną o1 na false.
	 */
	public static void Pytanie(Context context,
			String pytacZestring,
			String tytulOkna,
			DialogInterface.OnClickListener polecenie)
	{
		// One-element array so the anonymous listeners below can write to it while the local
		// reference stays effectively final.
		final boolean[] o1 = new boolean[1];

		// Without a callback, pressing yes only sets the flag and the dialog closes.
		if (polecenie == null)
		{
			polecenie = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					o1[0] = true;
				};
			};
		}
		// The first string goes to the window title and the second to the message, whatever the
		// parameter names say.
		new AlertDialog.Builder(context).setTitle(pytacZestring).setMessage(tytulOkna)
				.setPositiveButton(context.getText(android.R.string.yes), polecenie)
				.setNegativeButton(context.getText(R.string.str_Nie), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						o1[0] = false;
					}
				}).show();

	}

	

		
    /// Sprawdza czy skonfigurowana do internetu jest sieć Wi-Fi
    public static boolean SprawdzPolaczenieWifi(Context context) 
    {
    	ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	Network[] networks = connManager.getAllNetworks();
    	// Returns true at the first network that is Wi-Fi and connected; with no networks at all,
    	// the loop is skipped and the result is false.
    	for (Network network : networks)
		{
    		final NetworkInfo networkInfo = connManager.getNetworkInfo(network);
    	     if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected())    	    	
                 return true;
		}
        return false;
    }
    
    /// Sprawdzanie połączenia komórkowego
    public static boolean SprawdzPolaczenie3G(Context context) 
    {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for network information by type number 0; null makes the method return false.
        NetworkInfo mInternetInfo = connManager.getNetworkInfo(0);
        return (mInternetInfo != null ? mInternetInfo.isConnected() : false);
    }
    
	/**
	 * Zwraca true, gdy GPS lub lokalizacja z sieci jest wyłączona
	 */
	public static boolean SprawdzPolaczenieGPS(Context context)
	{
	    LocationManager manager = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
	    boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    boolean statusOfNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    // True when either provider is off; false only when GPS and network location are both on.
	    if (statusOfGPS == false || statusOfNetwork == false)
	    {
	    	return true;
	    }
	    
	    return false;
	}
	
	/**
     * Sprawdza czy Bluetooth jest dostępny i włączony.
     * W przeciwnym razie pokazuje Toast z informacją i zwraca false.
	 */
	public static boolean SprawdzPolaczenieBluetooth(Context context)
	{
	    // Three outcomes: no adapter (toast, false), adapter off (toast, false), adapter on (true,
	    // no toast).
	    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    if (mBluetoothAdapter == null) {
	    	Toast.makeText(context, "Bluetooth nie jest obsługiwany." , Toast.LENGTH_LONG).show();
	    	return false;
	    }
	    else
	    {
	    	if (mBluetoothAdapter.isEnabled())
		    {    	
		    	return true;
		    }
		    else
		    {
		    	Toast.makeText(context, "Bluetooth jest wyłączony." , Toast.LENGTH_LONG).show();
		    	return false;
		    }	        	
	    }	   
	}
	

		

	/**
	 * Wyszukuje w tablicy elementu, Gdy nie znalazł, to zwraca -1
	 */
	public static int IndeksElementuTablicy(String[] docelowyRejestr, String element)
	{
		for (int i = 0; i < docelowyRejestr.length; i++)
		{
			String elem = docelowyRejestr[i];
			// Null entries are skipped, and a null element never matches because equals(null) is
			// false; the first matching index wins.
			if (elem != null && elem.equals(element))
			{
				return i;
			}
			
		}
		return -1;
	}

	/**
	 * Zaparsuj stringa do inta, gdy się nie udało, to zwróć wartość domyślną
	 */
	public static int ParsujInt(String ss, int domyslna)
	{
		try
		{
			// Integer.parseInt throws NumberFormatException for null, empty, spaced or
			// out-of-range text, so "12 " or "3000000000" both return the default.
			return Integer.parseInt(ss);
		}
		catch (NumberFormatException s)
		{
			return domyslna;
		}
	}

	public static float ParsujFloat(String ss, float domyslna)
	{
		try
		{
			// Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3", so "
			// 2.5 " parses to 2.5.
			return Float.parseFloat(ss);
		}
		catch (NumberFormatException s)
		{
			return domyslna;
		}
	}

	/**
	 * A null default lets the caller tell a failed parse from a real value.
	 */
	public static Integer ParsujInteger(String ss, Integer domyslna)
	{
		try
		{
			return Integer.parseInt(ss);
		}
		catch (NumberFormatException s)
		{
			return domyslna;
		}
	}

	/**
	 * Zwraca czy nie jest ciągiem pustym, lub nie jest nullem ustalony parametr
	 */
	public static boolean isNotNullNotEmpty(String doZbadania)
	{
		// Trims first, so "   " counts as empty here, while isEmpty below treats it as non-empty.
		return doZbadania != null && !doZbadania.trim().isEmpty();
	}

	public static boolean isEmpty(CharSequence tekst)
	{
		return TextUtils.isEmpty(tekst);
	}

	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetViewOnClickListener(View kontrolka,
			View.OnClickListener clickListener)
	{
		if (kontrolka != null)
		{
			kontrolka.setOnClickListener(clickListener);
		}
	}

	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetViewOnLongClickListener(View kontrolka,
			View.OnLongClickListener clickListener)
	{
		if (kontrolka != null)
		{
			kontrolka.setOnLongClickListener(clickListener);
		}
	}
	public static void SetText(TextView target, BigDecimal value)
	{
		// toPlainString avoids exponent notation, so 1E+3 is shown as "1000"; null shows as empty
		// text.
		String tmp = (value != null ? value.toPlainString() : "");
		SetText(target, tmp);
	}

	public static void SetText(TextView target, double value)
	{
		SetText(target, value, 3);
	}
	public static void SetText(TextView target, int value)
	{
		SetText(target, value + "");
	}
	public static void SetText(TextView target, Integer value)
	{
		SetText(target, (value != null ? (value.toString()) : ""));
	}

	public static void SetText(TextView target, double value, int iloscCyfr)
	{
		// Three digits by default through the double overload; the formatter comes from the
		// application instance.
		SetText(target, AplikacjaIMag.getInstance().getFormatNumber(iloscCyfr).format(value));
		// TODO: a co z przypadkiem Float.NaN?
	}

	public static void SetText(TextView target, Object value, Class typ_wartosci, int iloscCyfr)
	{

		if (value != null)
		{
			// The branch is chosen by the class passed in, not by the value's runtime class, so
			// value must really be a Double when typ_wartosci is Double.class.
			if (typ_wartosci == Double.class)
				SetText(target, ((Double) value).doubleValue(), iloscCyfr);
			else if (typ_wartosci == Date.class)
			{
				// Renders a date as two-digit day, two-digit month and four-digit year separated
				// by dots.
				String formattedDate = String.format("%1$td.%1$tm.%1$tY",  value);
				SetText(target, formattedDate);
			}
			else
			{
				SetText(target, value.toString());
			}
		}
		else
		{
			SetText(target, "");
		}
		
	}

	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetText(TextView target, String value)
	{
		if (target != null)
		{
			target.setText(value);
		}
	}
	
	public static void SetTag(View target, Object value)
	{
		if (target != null)
		{			
			target.setTag(value);
		}
	}	
	public static void SetTag(View target, int index, Object value)
	{
		if (target != null)
		{			
			// The key must be an application resource id, as View.setTag(int, Object) requires.
			target.setTag(index, value);
		}
	}	
	
	public static void SetBigDecimal(TextView target, BigDecimal value, String dl_null)
	{		
		// dl_null lets the caller choose the placeholder shown for a null amount, such as "-".
		String sp = (value != null ? value.toPlainString() : dl_null);
		SetText(target, sp);		
	}
	public static void SetBigDecimal(TextView target, BigDecimal value)
	{		
		SetBigDecimal(target, value, "");		
	}
	
		
	
	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetText(TextView target, Spanned value)
	{
		if (target != null)
		{
			target.setText(value);
		}
	}

	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetChecked(CheckBox target, boolean value)
	{
		if (target != null)
		{
			target.setChecked(value);
		}
	}

	/**
	 * Opakowanie na kontrolkę - z walidacją null-i
	 */
	public static void SetChecked(ToggleButton target, boolean value)
	{
		if (target != null)
		{
			target.setChecked(value);
		}
	}
	public static void SetChecked(MenuItem target, boolean value)
	{
		if (target != null)
		{
			target.setChecked(value);
		}
	}	
	public static void SetTextColor(TextView target, int color)
	{
		 if (target != null)
		 {		
			 target.setTextColor(color);			 
		 }
	}
	public static void SetBackgroundColor(View target, int color)
	{
		 if (target != null)
		 {
			 target.setBackgroundColor(color);			 
		 }
	}
	public static void SetBackgroundColor(View target, boolean kryterium, int color_true, int color_false)
	{
		 if (target != null)
		 {
			 target.setBackgroundColor(kryterium ? color_true : color_false);
		 }	
	}
	public static void setEnabledAlpha_0_3(View target, boolean kryterium)
	{
		setEnabledAlpha(target, kryterium, 0.3f);
	}
	/**
	 * Ostatni parametr to przezroczystość kontrolki wyłączonej
	 */
	public static void setEnabledAlpha(View target, boolean kryterium, float enabled_ref)
	{
		if (target == null)
			return;
		
		target.setEnabled(kryterium);
		// A disabled view is dimmed to the given alpha and an enabled one is fully opaque;
		// setEnabledAlpha_0_3 uses 0.3.
		target.setAlpha(kryterium ? 1.0f : enabled_ref);
	}

	public static void SetKontrolkaWidoczna(View kontrolka,
			boolean czy_ma_byc_widoczna, boolean visible_0_gone_1)
	{
		if (kontrolka != null)
		{
			// When hidden, true gives GONE, which frees the space in the layout, and false gives
			// INVISIBLE, which keeps it.
			kontrolka.setVisibility(czy_ma_byc_widoczna ? View.VISIBLE
					: (visible_0_gone_1 ? View.GONE : View.INVISIBLE));
		}
	}

	public static void KontrolkaWlaczonaWidoczna(View kontrolka, boolean kryterium, boolean visible_0_gone_1)
	{
		if (kontrolka == null)
			return;

		kontrolka.setEnabled(kryterium);
		Uzytki.SetKontrolkaWidoczna(kontrolka, kryterium, visible_0_gone_1);
	}
	public static void KontrolkaWlaczonaWidoczna(MenuItem kontrolka, boolean kryterium)
	{
		if (kontrolka == null)
			return;

		kontrolka.setEnabled(kryterium);
		kontrolka.setVisible(kryterium);
	}

	public static void KontrolkaUstawSzerokosc(View kontrolka, int szerokosc)
	{
		if (kontrolka == null)
			return;

		// Needs layout parameters already set, which is normally the case once the view is
		// inflated into a parent. The width is in pixels or one of the MATCH_PARENT or
		// WRAP_CONTENT constants.
		ViewGroup.LayoutParams lp = kontrolka.getLayoutParams();
		lp.width = szerokosc;
		kontrolka.setLayoutParams(lp);

	}
	public static void KontrolkaUstawMargins(View kontrolka, Integer top, Integer bottom, Integer left, Integer right)
	{
		if (kontrolka == null)
			return;
		ViewGroup.LayoutParams params = kontrolka.getLayoutParams();
		// A null value passes the cast and is caught below; parameters that are not margin
		// parameters throw ClassCastException.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;

		if (lp == null)
			return;

		// A null argument leaves that margin unchanged; values are in pixels.
		if (top != null)
			lp.topMargin = top;

		if (bottom != null)
			lp.bottomMargin = bottom;

		if (left != null)
			lp.leftMargin = left;

		if (right != null)
			lp.rightMargin = right;

		// Setting the parameters again requests a new layout pass, so the changed margins take
		// effect.
		kontrolka.setLayoutParams(lp);
	}

	public static void setEnabled(View target, boolean e)
	{
		if (target == null)
			return;

		target.setEnabled(e);
	}


	/**
	 * Zwraca indeks rekordu w kursorze zawierającego daną wartość, lub -1, gdy nie znaleziono
	 */
	public static int ZnajdzRekordWKursorzeDlaWartosci(String docelowa_wartosc, Cursor rekordy_ktore_ogarniemy, String nazwa_pola_tekstowego_zawierajaceego_wartosc)
	{
		// A null value returns -1 before the cursor is moved.
		if (docelowa_wartosc == null)
			return -1;

		// Starting before the first row makes the search cover every row whatever the cursor
		// position was. On return the cursor stays on the found row, or after the last row when
		// nothing matched.
		rekordy_ktore_ogarniemy.moveToPosition(-1);
		while (rekordy_ktore_ogarniemy.moveToNext())
		{
			// A missing column gives -1, and then every row is skipped, so the result is -1.
			int i_ob = rekordy_ktore_ogarniemy.getColumnIndex(nazwa_pola_tekstowego_zawierajaceego_wartosc);

			if (i_ob < 0)				
				continue;
			
			String pp = rekordy_ktore_ogarniemy.getString(i_ob);

			if (pp == null)
			{
				continue;
			}

			// Case-insensitive, so "abc" finds a row holding "ABC".
			if (pp.equalsIgnoreCase(docelowa_wartosc)) {
				int id = rekordy_ktore_ogarniemy.getPosition();				

				// Wybierz rekord
				return id;
			}
		}
		return -1;
	}
	
	/**
	 * Zwraca indeks rekordu w kursorze zawierającego daną wartość, lub -1, gdy nie znaleziono
	 */
	public static int ZnajdzRekordWKursorzeDlaWartosci(int docelowa_wartosc, Cursor rekordy_ktore_ogarniemy, String nazwa_pola_intowego_zawierajaceego_wartosc)
	{		
		rekordy_ktore_ogarniemy.moveToPosition(-1);
		while (rekordy_ktore_ogarniemy.moveToNext())
		{
			int i_ob = rekordy_ktore_ogarniemy.getColumnIndex(nazwa_pola_intowego_zawierajaceego_wartosc);

			if (i_ob < 0)				
				continue;
			
			int pp = rekordy_ktore_ogarniemy.getInt(i_ob);

			if (pp == docelowa_wartosc) {
				int id = rekordy_ktore_ogarniemy.getPosition();				

				// Wybierz rekord
				return id;
			}
		}
		return -1;
	}
	
	public static int ZnajdzRekordWKursorzeDlaWartosci(long docelowa_wartosc, Cursor rekordy_ktore_ogarniemy, String nazwa_pola_intowego_zawierajaceego_wartosc)
	{		
		rekordy_ktore_ogarniemy.moveToPosition(-1);
		while (rekordy_ktore_ogarniemy.moveToNext())
		{
			int i_ob = rekordy_ktore_ogarniemy.getColumnIndex(nazwa_pola_intowego_zawierajaceego_wartosc);
	
			if (i_ob < 0)				
				continue;
			
			long pp = rekordy_ktore_ogarniemy.getLong(i_ob);
	
			// The long argument is boxed to Long, so this compares values, as == on the primitives
			// would.
			if (Long.valueOf(pp).equals(docelowa_wartosc)) {
				int id = rekordy_ktore_ogarniemy.getPosition();				
	
				// Wybierz rekord
				return id;
			}
		}
		return -1;
	}
	

	public static String KolorIntToHTMLKolor6(int color)
	{		
		// The mask drops alpha and %06X pads to six upper-case digits: 0x80112233 gives "#112233".
		return String.format("#%06X", (0xFFFFFF & color));
	}

	public static String KolorIntToHTMLKolor8(int color)
	{
		// Keeps alpha, in lower case and without padding: 0xFF112233 gives "#ff112233", but
		// 0x0000FF00 gives "#ff00".
		return "#" + Integer.toHexString(color);
	}
	
	// Wynik sprawdzania liczby: procentowa różnica ilości i o ile procent przekroczono widełki
	public static class WynikSprawdzaniaLiczby
	{					
		/**
		 * Signed percentage by which the checked amount differs from the reference amount.
		 */
		public BigDecimal roznica_procentowa_ilosci;
		/**
		 * How far the deviation goes past the matching bound; positive means outside the bounds,
		 * zero or negative means within.
		 */
		public BigDecimal przekroczenie_widelek_o_procent;
		public WynikSprawdzaniaLiczby(BigDecimal _roznica_procentowa_ilosci, BigDecimal _przekroczenie_widelek_o_procent)
		{					
			roznica_procentowa_ilosci = _roznica_procentowa_ilosci;
			przekroczenie_widelek_o_procent = _przekroczenie_widelek_o_procent;			
		}
	}
	// Funkcja pomocnicza - wynik ewaluacji tej liczby przeciw widelkom
	public static WynikSprawdzaniaLiczby SprawdzLiczbeWWidelkach(BigDecimal ilosc_wzorcowa, BigDecimal ilosc_ktora_kontrolujemy, BigDecimal dolny_widelek, BigDecimal gorny_widelek)
	{
		// Both fields stay zero when either amount is null.
		WynikSprawdzaniaLiczby zwrot = new WynikSprawdzaniaLiczby(BigDecimal.ZERO, BigDecimal.ZERO);
		if (ilosc_ktora_kontrolujemy != null && ilosc_wzorcowa != null)
		{
			// stripTrailingZeros does not change the value; when the difference is zero, both
			// fields of the result are zero and no division happens.
			BigDecimal roznica_ilosci = ilosc_ktora_kontrolujemy.stripTrailingZeros().subtract(ilosc_wzorcowa.stripTrailingZeros());
			BigDecimal tmp = roznica_ilosci;
			BigDecimal tmp1 = new BigDecimal(BigInteger.ZERO);
			
			// odchylka_procentowa = (ilość kontrolowana - ilość wzorcowa)*100%/ilość wzorcowa, 2 znaki
			if (roznica_ilosci.compareTo(BigDecimal.ZERO) != 0)
			{
				// Ok. docelowa odchyłka
				tmp = roznica_ilosci.divide(ilosc_wzorcowa, 4, BigDecimal.ROUND_HALF_UP);
				// The quotient is rounded to 4 places before scaling, so the percentage keeps two
				// decimal places. Reference 8 and checked 9 give 1/8 = 0.125 → 12.50; reference 3
				// and checked 4 give 33.33. A zero reference with a non-zero
				// difference makes divide throw ArithmeticException.
				tmp = tmp.multiply(new BigDecimal("100"));
				// Multiplying a four-place quotient by 100 leaves two trailing zeros, so this only
				// drops them and never rounds.
				tmp = tmp.setScale(2, BigDecimal.ROUND_HALF_UP);
				// Below the reference the result is -(percentage + lower bound), with the bound
				// given as a positive size. Reference 10 and checked 9 give -10.00; with lower
				// bound 5 the overrun is 5.00, and with lower bound 15 it is -5.00, i.e. within. A
				// null bound gives 0.
				if (tmp.compareTo(BigDecimal.ZERO) < 0)
				{
					// Small value
					tmp1 = dolny_widelek == null ? BigDecimal.ZERO : tmp.subtract(dolny_widelek.negate()).negate();					
				}
				// Above the reference it is percentage minus upper bound: reference 10 and checked
				// 12 give 20.00; with upper bound 15 the overrun is 5.00. A null bound gives 0.
				if (tmp.compareTo(BigDecimal.ZERO) > 0)
				{
					// Big value
					tmp1 = gorny_widelek == null ? BigDecimal.ZERO : tmp.subtract(gorny_widelek);
				}
			}
			zwrot = new WynikSprawdzaniaLiczby(tmp, tmp1);						
		}
		return zwrot;
	}
	public static String ConcatTablicaInt(int[] tablica, String separator) {
		
	    int dlugosc = tablica.length;

	    // An empty array gives "", and a separator is added only between values: {1, 2, 3} with
	    // "," gives "1,2,3".
	    if(dlugosc == 0) return "";
	    
	    int i = 0;
	    StringBuffer bufor = new StringBuffer();
	    
	    for (int dokSynchr : tablica) {
	    	bufor.append(dokSynchr);
	        i++;
	        if(i < dlugosc)
	        	bufor.append(separator);
	    }

	    return bufor.toString();
	}

	/**
	 * Zwraca text, lub wartość domyślną
	 */
	public static String getTextLubDef(TextView ctl, String def) {
		if (ctl == null)
			return def;
		
		// The default is used only for a null view; an empty field returns "".
		return ctl.getText().toString();
	}

	public static boolean IntegerNotNullGTTZero(Integer i) {
		// False for null, zero and negatives; the next method is its exact negation.
		return (i != null && i > 0);
	}
	public static boolean IntegerNullOrNegZero(Integer i) {
		return !IntegerNotNullGTTZero(i);
	}
	
	// Pobierz wymiary tekstu

	/** @return para wysokość, szerokość */
	public static Pair<Integer, Integer> WymiaryTekstu(String text, int size, Typeface f)
	{
		// Text size is set in raw pixels, and a null typeface falls back to the default one.
		Paint p = new Paint();
		Rect b = new Rect(0, 0, 0, 0);
		p.setTypeface(f);
		p.setTextSize(size);
		// Tight bounds of the drawn glyphs, not the line height, so "ace" is shorter than "Ag" at
		// the same size; null text throws.
		p.getTextBounds(text, 0,text.length(), b);
		int height = b.height();
		int length = b.width();
		return new Pair<>(height, length);
	}
}
