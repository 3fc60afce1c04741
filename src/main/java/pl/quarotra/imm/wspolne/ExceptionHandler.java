/*
 * Logs a Throwable under the app's short-name string and shows its message in an error dialog on
 * the given Activity. Every public HandleException overload passes its arguments on until the call
 * reaches the five-argument method, and only that method does the work. The two private helpers
 * build text from a Throwable: one from its stack frames, the other from its message, its cause
 * and its class.
 */
package pl.quarotra.imm.wspolne;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.quarotra.imm.IMMException;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;

/**
 * Deleguje obsluge bledow tam gdzie trzeba
 */
public class ExceptionHandler {
	private static void HandleFirstOperations(@NonNull Context contextFromApp, Throwable e){
		// The log tag is read from resources, so this needs a Context whose resources can resolve
		// it.
		Log.e(contextFromApp.getResources().getString(R.string.aplikacja_nazwa_skrot), e.getMessage(), e);			
	}

	public static void HandleException(@NonNull Context contextFromApp, Throwable e, @Nullable Looper looper){
		HandleException(contextFromApp, e, false, looper);
	}
	
	public static void HandleException(@NonNull Context contextFromApp, Throwable e, boolean skipExMessage){
		HandleException(contextFromApp, e, skipExMessage, null);
	}

	public static void HandleException(@NonNull Context contextFromApp, Throwable e){
		HandleException(contextFromApp, e, false, null);
	}
	
	public static void HandleException(@NonNull Context contextFromApp, Throwable e, @Nullable String formatMsgException){
		HandleException(contextFromApp, e, false, null);
	}
	
	public static void HandleException(@NonNull Context contextFromApp, Throwable e, boolean skipExMessage, @Nullable Looper looper){
		HandleException(contextFromApp, e, null, skipExMessage, looper);
	}
	
	public static void HandleException(@NonNull Context contextFromApp, Throwable e, @Nullable String formatMsgException, boolean skipExMessage, @Nullable Looper looper){
		HandleFirstOperations(contextFromApp, e);
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here, after the error has already been logged.
		Tools.showError((Activity)contextFromApp, e.getMessage());
	}

	
	private static String ExStackTraceFormat(Throwable e){
		if(e.getStackTrace() == null)
			return "";
			
		StringBuilder sb = new StringBuilder();
		String lineSeparator = System.getProperty("line.separator");

		for(StackTraceElement st:e.getStackTrace()){
			sb.append(String.format("%1$s%2$s", st.toString(), lineSeparator));
		}

		// The result is the line separator, a run of 20 underscores, the separator again, and then
		// the frames, each ending in a separator.
		return String.format("%2$s%3$s%2$s%1$s",
				sb.toString(),
				lineSeparator,
				new String(new char[20]).replace("\0", "_"));
	}

	private static String ExMessageFormat(Throwable e){
		String lineSeparator = System.getProperty("line.separator");
		String causeStr = "";
		if(e.getCause() != null)
			causeStr = lineSeparator + "Przyczyna: " + e.getCause().toString();

		// An IMMException gives its message, a separator and then the cause text. Any other
		// Throwable gives its message, the cause text, a separator and then "Typ: " with its
		// class.
		if(e instanceof IMMException)
			return String.format("%1$s%2$s%3$s",
						e.getMessage(),
						lineSeparator,
						causeStr
						);
		else
			return String.format("%3$s%4$s%1$sTyp: %2$s",
					lineSeparator,
					e.getClass() == null ? "" : e.getClass().toString(),
					e.getMessage(),
					causeStr
					);
	}
}
