/*
 * Picks the printer driver from two preferences. The chosen printer's position in the
 * printer_drivers array selects the driver class. The connection type's position in
 * printer_connection_types selects which static support check is called on that class by
 * reflection. Invalid or unsupported settings throw with a localized message, while missing
 * Bluetooth hardware, Bluetooth being off, or an unexpected index return null after a message, so
 * callers must handle both outcomes.
 */
package pl.quarotra.imm.printer_driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ErrorReporter;

@SuppressWarnings("rawtypes")
public class PrinterHelper {
	/**
	 * Index 0 of connectionTypes means Bluetooth and 1 means WiFi, so the array order must match.
	 * The driver class needs public static isBluetoothSupported and isWiFiSupported methods
	 * returning boolean, and a missing one throws NoSuchMethodException. Any other index is
	 * reported and treated as supported.
	 */
	public static <WithDriverClass extends BasePrinterDriver> boolean ConnectionNotSupported(
		final Class<WithDriverClass> classWithDriverClass, List<String> connectionTypes, String connectionType
	) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch(connectionTypes.indexOf(connectionType)) {
            case 0: {
                if (!(boolean) classWithDriverClass.getMethod("isBluetoothSupported").invoke(null)) {
                    return true;
                }

                return false;
            }
            case 1: {
                boolean wifiNotSupported = !(boolean) classWithDriverClass.getMethod("isWiFiSupported").invoke(null);      // check if WiFi connection type is not included in this printer driver

                return wifiNotSupported;
            }
            default: {
                ErrorReporter.unexpectedValue(connectionType);
                return false;
            }
        }
    }
	
	public static IPrinterDriver getPrinterDriver(Context context) throws Exception {
        String preferredPrinter = AplikacjaIMag.instance.getStringPref(R.string.printer_settings_preferred_printer,"");
        // The connection type defaults to Bluetooth, but like the printer it must still appear in
        // its resource array.
        String preferredConnectionType = AplikacjaIMag.instance.getStringPref(R.string.printer_settings_preferred_connection_type,"Bluetooth");

        List<String> printerDrivers = Arrays.asList(context.getResources().getStringArray(R.array.printer_drivers));
        List<String> connectionTypes = Arrays.asList(context.getResources().getStringArray(R.array.printer_connection_types));

        if(TextUtils.isEmpty(preferredPrinter) || !printerDrivers.contains(preferredPrinter))
            throw new InvalidParameterException(context.getString(R.string.printer_is_not_selected));

        if(TextUtils.isEmpty(preferredConnectionType) || !connectionTypes.contains(preferredConnectionType))
            throw new InvalidParameterException(context.getString(R.string.connection_type_is_not_selected));

        // Both preferences were checked against their arrays above, so the default case is reached
        // only if printer_drivers has more than three entries.
        switch (printerDrivers.indexOf(preferredPrinter)) {
            case 0: {
                if(ConnectionNotSupported(Bixolon_JPOSPrinterDriver.class, connectionTypes, preferredConnectionType)) {
                    throw new Exception(String.format(context.getString(R.string.connection_type_is_unsupported), preferredConnectionType));
                }

                IPrinterDriver driver = Bixolon_JPOSPrinterDriver.getDefaultPrinterDriver(context);
                return driver;
            }
            case 1: {
                if(ConnectionNotSupported(Bixolon_LabelPrinterDriver.class, connectionTypes, preferredConnectionType)) {
                    throw new Exception(String.format(context.getString(R.string.connection_type_is_unsupported), preferredConnectionType));
                }

                // This driver's Bluetooth adapter is checked whatever connection type was chosen;
                // a missing or disabled adapter shows a toast and returns null instead of
                // throwing.
                BluetoothAdapter btAdapter = context.getSystemService(BluetoothManager.class).getAdapter();

                if (btAdapter == null) {
                    // Device does not support Bluetooth
                    Toast.makeText(context, "Bluetooth nie jest obsługiwany.", Toast.LENGTH_LONG).show();
                    return null;
                }

                if (!btAdapter.isEnabled()) {
                    Toast.makeText(context, "Bluetooth jest wyłączony.", Toast.LENGTH_LONG).show();
                    // Bluetooth is not enabled
                    return null;
                }

                IPrinterDriver driver = Bixolon_LabelPrinterDriver.getDefaultPrinterDriver(context);
                return driver;
            }
            // No connection-type check is made for this driver.
            case 2: {	// PRINT LAB
                IPrinterDriver driver = IMMPrintLab_PrinterDriver.getDefaultPrinterDriver(context);
                return driver;
            }
            default: {
                ErrorReporter.unexpectedValue(preferredPrinter);
                return null;
            }
        }
    }
}
