/*
 * Holds one extra-information row of a warehouse document. The constructor hands all twelve values
 * to DokMagInf and keeps the same values in this class's own fields.
 */
package unnamed;

import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.DokMagInf;

/** Extra information of a warehouse document (DOK_MAG_INF): DokMagInf under the program's names. */
public class DocumentExtraInfo extends DokMagInf {
    public int id, documentId;
    public Date createdDate;
    public String personType, name, description, infoType, textValue, contractorId, infoId, extraData;
    public boolean required;

    public DocumentExtraInfo(int id, int documentId, Date createdDate, String personType, String name, String description,
                      String infoType, boolean required, String textValue, String contractorId, String infoId, String extraData) {
        super(id, documentId, createdDate, personType, name, description, infoType, required, textValue, contractorId, infoId,
                extraData);
        // These fields are separate variables from whatever DokMagInf stores, so assigning one
        // after construction does not change the inherited state, and the reverse holds too.
        this.id = id;
        this.documentId = documentId;
        this.createdDate = createdDate;
        this.personType = personType;
        this.name = name;
        this.description = description;
        this.infoType = infoType;
        this.required = required;
        this.textValue = textValue;
        this.contractorId = contractorId;
        this.infoId = infoId;
        this.extraData = extraData;
    }
}
