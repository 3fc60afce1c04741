package unnamed;

/** An extra information of a document or position: type id, name, description, kind, required flag, value and extra data. */
public class AttributeValue {
    public String typeId, name, description, type, value, extraData;
    public boolean required;

    public AttributeValue(String typeId, String name, String description, String type, boolean required, String value, String extraData) {
        this.typeId = typeId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.required = required;
        this.value = value;
        this.extraData = extraData;
    }
}
