package unnamed;

/** A paired Bluetooth printer as the printer setting stores it (JSON): its name and MAC address; the drivers read it as PrinterInfo. */
public final class BluetoothDeviceInfo extends PrinterInfo {
    public String name;

    public BluetoothDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
        logicalName = model = name;
    }
}
