package unnamed;

import pl.quarotra.imm.wspolne.UzytkiLog;

/** The log of the background services: one line a step, under the service's name. */
public final class AppLog {
    public static void log(String source, String text) { UzytkiLog.LOGD(source, text); }

    public static void warn(String source) { UzytkiLog.LOGW(source, "Błąd pobierania danych z serwera"); }

    public static void error(String source) { UzytkiLog.LOGE(source, "Błąd wykonania akcji"); }

    public static void report(String text) { UzytkiLog.LOGE("IMM", text); }
}
