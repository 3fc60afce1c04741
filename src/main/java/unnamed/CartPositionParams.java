package unnamed;

/** What the basket line's extra-information editor gets and returns: the line, the field definition and its value. */
public final class CartPositionParams extends EditParams {
    public Integer positionId;
    public int documentId;
    public BasketTypeInfo infoDefinition;

    public BasketTypeInfo getInfoDefinition() {
        return infoDefinition;
    }

    public String getComment() {
        return (String) value;
    }

    public void setComment(String comment) {
        value = comment;
    }
}
