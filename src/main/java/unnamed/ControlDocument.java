package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A control document (DOK_KONTROL) with its positions and shortage reasons, as sent after control. */
public final class ControlDocument {
    public final int id;
    public final ControlDocumentRow document, header;
    public final String altDocMag, type, documentType, documentKind;
    public String comment, result;
    public final RowList positions = new RowList();
    /** Shortage reasons by DKPOZ_ID. */
    public final HashMap<Integer, List<ShortageReason>> shortages = new HashMap<>();

    public ControlDocument(ControlDocumentRow header) {
        this.document = this.header = header;
        this.id = header.id;
        this.altDocMag = header.altNumber;
        this.type = this.documentType = header.operation;
        this.documentKind = header.mwsOperationCode;
        this.comment = header.comment;
        this.result = header.controlResult;
    }

    /** The document's name in the chosen numbering (ZR, NR, ZA). */
    public String formatName(String key) {
        return header.getNazwaDokumentu(key);
    }

    public String formatInfo(String key) {
        return formatName(key) + " " + DateFormatter.formatValue(header.getDisplayName());
    }
}
