package pl.quarotra.imm;

import java.math.BigDecimal;
import java.util.Date;

/** Constants of the older screens and their date conversions (the same forms as in Tools). */
public class AppConsts {
    /** Largest quantity an edit field takes. */
    public static final BigDecimal MAX_ILOSC_BC = new BigDecimal("9999999999.999");
    /** Decimal places of a quantity. */
    public static final int SKALA_ILOSC = 3;
    public static final String WALUTA = "zł";
    public static final String WALUTA_SEPAR = " " + WALUTA;

    public static String DataCzasToString(Date data) { return Tools.dateTimeToString(data); }
    public static String DataCzasToString4XML(Date data) { return Tools.dateTimeToStringXML(data); }
    public static String DataToString(Date data) { return Tools.dateToString(data); }
    public static String DataToStringFormat(Date data, String format) { return Tools.dateToString(data, format); }
    public static Date StringToData(String tekst) { return Tools.stringToDate(tekst); }
    public static Date StringToDataCzas(String tekst) { return Tools.stringToDateTime(tekst); }
    public static Date StringToDataCzas(String tekst, String format) { return Tools.stringToDate(tekst, format); }
}
