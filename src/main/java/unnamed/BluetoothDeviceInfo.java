package unnamed;

/** A paired Bluetooth printer as the printer setting stores it (JSON): its name and MAC address. */
public final class BluetoothDeviceInfo {
    public String name;
    public String address;

    public BluetoothDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
