package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * A control document: a row chosen from the server search (code = ALT_DOK_MAG, what
 * dokkontrolpobierz fetches) or a local issue control with its batch of grouped documents
 * (lines, the document itself first).
 */
public class DocumentItem extends ChildItem {
    public Integer id, number;
    public String documentNumber, altDokMag, altDocumentNumber, altNumber, zrNumber, zaNumber, mwsOperationCode, comment,
            note, label, contractor, result, controlResult;
    public Date date, sentAt, issueDate;
    public ArrayList<DocumentLine> lines = new ArrayList<>();
    public ControlDocumentRow header;

    public DocumentItem(String code, String documentNumber, String a3, String a4, String a5, String a6, String a7, String a8,
                        String a9, String a10, int linkedCount, boolean checked) {
        this.code = this.altDokMag = this.altDocumentNumber = code;
        this.documentNumber = documentNumber;
        this.linkedCount = linkedCount;
        this.checked = checked;
    }

    /** The issue control at the cursor's DOK_KONTROL row. */
    public static DocumentItem fromCursor(DocumentCursor cursor) {
        ControlDocumentRow d = cursor.readDocumentItem();
        DocumentItem item = new DocumentItem(d.altNumber, d.altNumber, null, null, null, null, null, null, null, null, d.quantity, false);
        item.header = d;
        item.id = d.id;
        item.number = d.number;
        item.altNumber = item.zrNumber = d.externalNumber;
        item.zaNumber = d.ZAMOWIENIE;
        item.name = d.documentNumber;
        item.mwsOperationCode = d.mwsOperationCode;
        item.comment = item.note = d.comment;
        item.contractor = item.label = d.getDisplayName();
        item.controlResult = item.result = d.controlResult;
        item.date = d.documentDate;
        item.issueDate = d.issueDate;
        item.sentAt = d.sentDate;
        item.lines.add(new DocumentLine(d.altNumber, d.documentNumber));
        return item;
    }

    public String getDescription() {
        return header == null ? DateFormatter.formatValue(documentNumber) : header.documentNumber;
    }

    /** The document's name in the chosen numbering (ZR, NR, ZA). */
    public String formatTitle(String key) {
        return header == null ? DateFormatter.formatValue(documentNumber) : header.getNazwaDokumentu(key);
    }

    public String formatHeader(String key) {
        return formatTitle(key);
    }

    public String describe(String key) {
        return formatTitle(key);
    }

    public String formatSubtitle() {
        return DateFormatter.formatValue(label);
    }
}
