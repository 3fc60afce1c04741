/*
 * Serializable record of a transfer document with final fields, plus a static helper that builds a
 * basket document name from the current time. The record holds its source and target warehouse,
 * customer details, counts, status and version.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class TransferDocument implements Serializable {
    public final String author;
    public final String code;
    public final String customerAddress;
    public final String customerCode;
    public final String customerName;
    public final Date date;
    public final String email;
    public final int id;
    public final int lineCount;
    public final String note;
    public final Integer number;
    public final String phone;
    public final String sourceWarehouse;
    public final int status;
    public final String targetWarehouse;
    public final String taxNumber;
    public final int version;

    public TransferDocument(int id, String code, String customerName, String customerCode, String customerAddress, Date date, int number, String sourceWarehouse, String targetWarehouse, int lineCount, int status, String author, String note, String taxNumber, String phone, String email, int version) {
        this.id = id;
        this.code = code;
        this.date = date;
        // The int argument is boxed, so number is never null for objects built by this
        // constructor.
        this.number = Integer.valueOf(number);
        this.sourceWarehouse = sourceWarehouse;
        this.targetWarehouse = targetWarehouse;
        this.lineCount = lineCount;
        this.status = status;
        this.author = author;
        this.note = note;
        this.version = version;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.customerAddress = customerAddress;
        this.taxNumber = taxNumber;
        this.phone = phone;
        this.email = email;
    }

    // Expands the date/time placeholders of the basket's name pattern.
    public static String buildDocumentName(BasketType basket) {
        // Without a basket, the name is "IMM Koszyk " followed by a yyMMddHHmmss timestamp.
        if (basket == null) {
            return StringHelper.concat("IMM Koszyk ", AppUtils.format("yyMMddHHmmss", new Date()));
        }
        // One Date feeds every placeholder, so they all show the same instant. The braces keep
        // tokens such as {YY} from matching inside {YYYY}, so the order of the replacements does
        // not change the result. {NUMER} is removed, and unknown placeholders stay as written. For
        // example, "{HH}{mm}" at 09:05 becomes "0905".
        Date date = new Date();
        return basket.namePattern.replace("{YY}", AppUtils.format("yy", date)).replace("{YYYY}", AppUtils.format("yyyy", date)).replace("{MM}", AppUtils.format("MM", date)).replace("{DD}", AppUtils.format("dd", date)).replace("{HH}", AppUtils.format("HH", date)).replace("{mm}", AppUtils.format("mm", date)).replace("{SS}", AppUtils.format("ss", date)).replace("{DATA}", AppUtils.format("yyyyMMdd", date)).replace("{CZAS}", AppUtils.format("HHmmss", date)).replace("{DATA_CZAS}", AppUtils.format("yyMMdd-HHmm", date)).replace("{DATA_CZAS_FULL}", AppUtils.format("yyyyMMdd-HHmmss", date)).replace("{NUMER}", "");
    }
}
