package unnamed;

/**
 * The printer chosen in the settings, stored as JSON: the JavaPOS driver uses logicalName, the
 * label driver model, both the Bluetooth address.
 */
public class PrinterInfo {
    public String logicalName;
    public String model;
    public String address;
}
