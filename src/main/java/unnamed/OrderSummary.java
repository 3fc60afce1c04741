package unnamed;

/** One customer order of the zoo/lista reply: its key, number, dates and the recipient's short name. */
public final class OrderSummary {
    public String altKey;
    public String number;
    public String issueDate;
    public String plannedDate;
    public String customerShortName;
}
