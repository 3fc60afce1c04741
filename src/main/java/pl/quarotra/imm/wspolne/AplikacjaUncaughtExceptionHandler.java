/*
 * Passes every uncaught exception on to the default handler held by the application object, if one
 * is set.
 */
package pl.quarotra.imm.wspolne;

import android.content.Context;

import pl.quarotra.imm.AplikacjaIMag;

public class AplikacjaUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{

	Context _context;

	public AplikacjaUncaughtExceptionHandler(Context Kontekst)
	{
		_context = Kontekst;
	}

	private final String NewLine = System.getProperty("line.separator");
	private final String SINGLE_LINE_SEP = NewLine + "-------------------------------" + NewLine;

	private final String DOUBLE_LINE_SEP = NewLine + "===============================" + NewLine;

	@Override
	public void uncaughtException(Thread Watek, final Throwable Wyjatek)
	{
        // When the application holds no default handler, the exception is not passed anywhere by
        // this method.
        if(AplikacjaIMag.getInstance().getDefaultExceptionHandler() != null)
            AplikacjaIMag.getInstance().getDefaultExceptionHandler().uncaughtException(Watek, Wyjatek);
	}
}
