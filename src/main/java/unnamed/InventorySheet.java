/*
 * Extends ArkuszSpisowy, passing every constructor argument up and mirroring several into public
 * aliases: the id into three fields, and the document number, the warehouse and the sent flag into
 * two each.
 */
package unnamed;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;

/** A stock-taking sheet (ARKUSZE_SPISOWE): ArkuszSpisowy under the program's names; code is its warehouse. */
public class InventorySheet extends ArkuszSpisowy {
    public int id, sheetId, value, status, checked, count;
    public String name, sheetName, code, description;
    public Date date;

    public InventorySheet(int id, String altDokMag, String stockDate, Date created, Integer userId, String userName, String warehouse,
                      String number, int sent, String error, int tries, int lines) {
        super(id, altDokMag, stockDate, created, userId, userName, warehouse, number, sent, error, tries, lines);
        // id, sheetId and value all hold the same id. count takes the number of lines, and date
        // takes the creation date.
        this.id = this.sheetId = this.value = id;
        this.name = this.sheetName = number;
        this.code = this.description = warehouse;
        this.status = this.checked = sent;
        this.date = created;
        this.count = lines;
    }
}
