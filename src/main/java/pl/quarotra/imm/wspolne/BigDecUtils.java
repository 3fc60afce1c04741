/*
 * Converts between text and BigDecimal, fixes scales with half-up rounding, and formats values for
 * display with a comma as the decimal separator. Parsing helpers accept either ',' or '.' through
 * FixSeparator. Most of them return null or a caller-given default for unparseable or empty input
 * instead of throwing. The two shared DecimalFormat instances are static and hold no per-call
 * state.
 */
package pl.quarotra.imm.wspolne;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BigDecUtils
{
	///
	/// Formaty drukowania i konwersji string
	///
	static DecimalFormat DecFormatKwota;
	static DecimalFormat DecFormatIlosc;
	
	static 
	{
		 // The "0.00" pattern always prints exactly two decimals, so 2.5 is shown as "2,50" and 3
		 // as "3,00".
		 DecFormatKwota = new DecimalFormat("0.00"); //MPP
		 DecimalFormatSymbols Symb2miejsca = DecFormatKwota.getDecimalFormatSymbols(); 
		 Symb2miejsca.setDecimalSeparator(',');
		 DecFormatKwota.setDecimalFormatSymbols(Symb2miejsca); 
		 DecFormatKwota.setDecimalSeparatorAlwaysShown(true); //XX.00
		 
		 // The "0.000" pattern prints exactly three decimals, so 1.5 is shown as "1,500".
		 DecFormatIlosc = new DecimalFormat("0.000");
		 DecimalFormatSymbols Symb3miejsca = DecFormatIlosc.getDecimalFormatSymbols();
		 Symb3miejsca.setDecimalSeparator(',');
		 DecFormatIlosc.setDecimalSeparatorAlwaysShown(false);
		 DecFormatIlosc.setDecimalFormatSymbols(Symb3miejsca);
	}
	
	
	/**
	 * Returns null for null or unparseable text instead of throwing NumberFormatException.
	 */
	public static BigDecimal SafeNewBigDecimal(String val) {
		BigDecimal result;

		if(val == null)
			result = null;
		else
		{
			try {
				result = new BigDecimal(val);
			} catch (NumberFormatException e) {
				result = null;
			}
		}

		return result;
	}

	public static BigDecimal SafeNewBigDecimalTrim(String val)
	{
		BigDecimal result;

		if(val == null)
			result = null;
		else
		{
			try {
				// stripTrailingZeros drops redundant zeros, so "12.500" becomes 12.5 with scale 1.
				result = new BigDecimal(val).stripTrailingZeros();
			} catch (NumberFormatException e) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * Nie przyjmuje wartosci null
	 */
	public static BigDecimal DodajKwoty(BigDecimal Kwota1, BigDecimal Kwota2)
	{
		return UstawSkale2MPP(Kwota1.add(Kwota2));
	}

	public static BigDecimal DodajLiczba(BigDecimal Liczba1, BigDecimal Liczba2, int skala)
	{
		return UstawSkale(Liczba1.add(Liczba2), skala);
	}
	
	public static BigDecimal NowaKwota(String val, boolean fixseparator)
	{
		return Nowy2MPP(val, fixseparator);
	}

	public static BigDecimal Nowy2MPP(String val)
	{
		return Nowy2MPP(val, true);
	}

	public static BigDecimal Nowy2MPP(String val, BigDecimal wartdomyslna)
	{
		if(TextUtils.isEmpty(val))
			return wartdomyslna;
		else
			return Nowy2MPP(val, true);

	}
	
	/**
	 * With fixseparator false, the text goes straight to new BigDecimal, so a comma or bad text
	 * throws NumberFormatException. With true, bad text yields null.
	 */
	public static BigDecimal Nowy2MPP(String str, boolean fixseparator)
	{
		BigDecimal bd = null;
		if(fixseparator) //Tutaj dopasujemy separatory
			bd = FixSeparator(str);
		else
			bd = new BigDecimal(str);
		return UstawSkale2MPP(bd);
	}

	public static BigDecimal Nowy3MPP(String val, BigDecimal wartdomyslna)
	{
		if(TextUtils.isEmpty(val))
			return wartdomyslna;
		else
			return Nowy3MPP(val, true);

	}

	public static BigDecimal Nowy3MPP(String str)
	{
		return Nowy3MPP(str, true);
	}
	
	/**
	 * Unlike Nowy2MPP, both branches here return null for unparseable text rather than throwing.
	 */
	public static BigDecimal Nowy3MPP(String str, boolean fixseparator)
	{
		BigDecimal bd = null;
		if(fixseparator) //Tutaj dopasujemy separatory
			bd = FixSeparator(str);
		else
			bd = SafeNewBigDecimal(str);
		return UstawSkale3MPP(bd);
	}

	public static BigDecimal Nowy4MPP(String val, BigDecimal wartdomyslna)
	{
		if(TextUtils.isEmpty(val))
			return wartdomyslna;
		else
			return Nowy4MPP(val, true);

	}

	public static BigDecimal Nowy4MPP(String str, boolean fixseparator)
	{
		BigDecimal bd = null;
		if(fixseparator) //Tutaj dopasujemy separatory
			bd = FixSeparator(str);
		else
			bd = SafeNewBigDecimal(str);
		return UstawSkale(bd, 4);
	}


	/**
	 * A null string returns the default, but an empty or unparseable string returns null.
	 */
	public static BigDecimal NowyXMPP(String str, int MPP, BigDecimal wartdomyslna)
	{
		BigDecimal result = null;
		BigDecimal bd = null;
		if(str == null)
			return wartdomyslna;
		if(FixSeparator(str) == null)
			return null;
		
		if(MPP <= 0)
		{
			BigInteger bi = FixSeparator(str).toBigInteger();
			bd = new BigDecimal(bi);
		}
		else
			bd = FixSeparator(str);

		bd.unscaledValue();

		// The returned value is the parsed text rounded half-up to MPP places. For example,
		// "1,005" with MPP 2 gives 1.01.
		result = UstawSkale(FixSeparator(str), MPP);

		return result;
	}

	/**
	 * A null input passes through as null. Otherwise ROUND_HALF_UP is used, so 2.345 at scale 2
	 * becomes 2.35.
	 */
	public static BigDecimal UstawSkale(BigDecimal bd, int MPP)
	{
		BigDecimal result;
		if(bd == null)
			result = null;
		else
			result = bd.setScale(MPP, BigDecimal.ROUND_HALF_UP);
		return result;
	}

	public static BigDecimal UstawSkale2MPP (BigDecimal bd)
	{
		return UstawSkale(bd,2);
	}

	public static BigDecimal UstawSkale3MPP (BigDecimal bd)
	{
		return UstawSkale(bd,3);
	}
	
	/**
	 * Only ',' is replaced, so "12,5" parses as 12.5. The input must not be null, because replace
	 * would throw.
	 */
	public static BigDecimal FixSeparator(String str) {
		String tmpstr = str.replace(",", ".");
		return SafeNewBigDecimal(tmpstr);
	}

	/**
	 * Empty text yields the default. With a null MPP, the scale written in the text is kept, so
	 * "1,50" stays 1.50.
	 */
	public static BigDecimal NowyBD(String str, Integer MPP, BigDecimal wartdomyslna)
	{
		BigDecimal bd = null;

		if(TextUtils.isEmpty(str))
			bd = wartdomyslna;
		else
		{
			bd = FixSeparator(str);
			if(MPP != null) //Ustawimy skale
				bd = UstawSkale(bd, MPP);
		}

		return bd;
	}

	public static String BigDecToPlainStringSafeFix(BigDecimal val, String fail) {
		String result;
		// Only the '.' of the plain form is swapped, so 1234.5 becomes "1234,5" with no grouping.
		// A null fail becomes the text "null" through the concatenation.
		if(val != null)
			result = val.toPlainString().replace(".",",");
		else
			result = "" + fail;
		return result;
	}

	public static String BigDecToPlainStringSafeNOFixSeparator(BigDecimal val, String fail) {
		String result;
		if(val != null)
			result = val.toPlainString();
		else
			result = "" + fail;
		return result;
	}

	public static String BigDecToPlainStringSafeFix(BigDecimal val, boolean removeTrailingZeroes) {
		return BigDecToPlainStringSafeFix(val, removeTrailingZeroes, "");
	}

	public static String BigDecToPlainStringSafeNOFixSeparator(BigDecimal val, boolean removeTrailingZeroes) {
		return BigDecToPlainStringSafeNOFixSeparator(val, removeTrailingZeroes, "");
	}

	public static String BigDecToPlainStringSafeFix(BigDecimal val, boolean removeTrailingZeroes, String fail) {
		// Callers pass CZY_ILOSC_ULAM: true keeps the scale, false strips trailing zeros (as unnamed.DecimalUtils).
		if(!removeTrailingZeroes) {
			// Zero is set to scale 0 directly, so values such as 0.000 print as "0". Other values
			// lose trailing zeros, so 2.500 prints as "2,5".
			val = val != null ? (val.compareTo(BigDecimal.ZERO) == 0 ? val.setScale(0) : val.stripTrailingZeros()) : null;
		}
		return BigDecToPlainStringSafeFix(val, fail);
	}

	public static String BigDecToPlainStringSafeNOFixSeparator(BigDecimal val, boolean removeTrailingZeroes, String fail) {
		// Callers pass CZY_ILOSC_ULAM: true keeps the scale, false strips trailing zeros (as unnamed.DecimalUtils).
		if(!removeTrailingZeroes) {
			val = val != null ? (val.compareTo(BigDecimal.ZERO) == 0 ? val.setScale(0) : val.stripTrailingZeros()) : null;
		}
		return BigDecToPlainStringSafeNOFixSeparator(val, fail);
	}

	public static String FormatKwota(BigDecimal val)
	{
		return FormatKwota(val, "");
	}
	
	public static String FormatKwota(BigDecimal val, String fail)
	{
		String result;
		
		if(val == null)
			result = fail;
		else
			result = DecFormatKwota.format(val);
		
		return result;
	}

	public static String FormatKwota(BigDecimal val, String fail, String JednostkaMiary)
	{
		String result;

		if(val == null)
			result = fail;
		else
			result = DecFormatKwota.format(val) + (TextUtils.isEmpty(JednostkaMiary) ? "" : " " + JednostkaMiary);

		return result;
	}
	
	public static String FormatIlosc(BigDecimal val)
	{
		return FormatIlosc(val, "", Boolean.valueOf(true));
	}
	
	public static String FormatIlosc(BigDecimal val, String fail, Boolean pelneMPP)
	{
		String result;
		
		if(val == null)
			result = fail;
		else
		{
			// The identity check works because pelneMPP is compared with the shared Boolean.FALSE
			// instance, which Boolean.valueOf(false) also returns.
			if(pelneMPP == Boolean.FALSE)
				result = DecFormatIlosc.format(val.stripTrailingZeros());
			else
				result = DecFormatIlosc.format(val);
		}
		
		return result;		
	}

	public static String FormatLiczba(BigDecimal val, String fail, String maskaFormat)
	{
		String result;

		if(val == null)
			result = fail;
		else
		{
			// A new DecimalFormat is built per call from the caller's mask. It uses the default
			// locale's symbols rather than the comma set up above.
			DecimalFormat df = new DecimalFormat(maskaFormat);
			df.setDecimalSeparatorAlwaysShown(true);

			result = df.format(val);
		}

		return result;
	}

	public static boolean czyLiczbaUlamkowa(BigDecimal liczba)
	{
		// The remainder after dividing by one decides: 2.50 leaves 0.50 and returns true, while
		// 3.00 leaves 0.00 and returns false.
		return liczba.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0;
	}
}
