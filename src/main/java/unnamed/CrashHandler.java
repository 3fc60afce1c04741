package unnamed;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.wspolne.AplikacjaUncaughtExceptionHandler;

/**
 * The program's uncaught-exception handler: the older AplikacjaUncaughtExceptionHandler, which
 * passes the crash on to the handler that was installed before it. Built after instance is set.
 */
public class CrashHandler extends AplikacjaUncaughtExceptionHandler {
    public CrashHandler() {
        super(AplikacjaIMag.instance);
    }
}
