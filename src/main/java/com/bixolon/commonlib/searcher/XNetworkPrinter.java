/*
 * Decodes one network printer's discovery reply into address, port and settings fields, using one
 * fixed byte layout for Wi-Fi replies and another for Ethernet replies. parser picks the layout
 * from the search type, stores the outcome in isValid and returns it, and the getters and toString
 * then read the fields. Only isValid is cleared before a parse. After a failed or partial parse
 * the getters may still return values from an earlier reply, or fields read before the failure.
 */
package com.bixolon.commonlib.searcher;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.util.Locale;

import unnamed.Strings;

public class XNetworkPrinter {
    private final String TAG = "XNetworkPrinter";

    private String responseCmd;
    private String macAddress;
    private String ipAddress;
    private String subnetMask;
    private String gateway;
    private int printerPort;
    private boolean isDhcp;
    private int inactivityTime;
    private boolean isHttpsEnabled;
    private String systemName;
    private int type;
    private boolean isValid;

    /**
     * Ethernet layout: bytes 0-3 command, 4-9 MAC, 10-13 IP, 14-17 subnet mask, 18-21 gateway,
     * 22-23 port, 27 DHCP flag, 28-29 inactivity time, and an optional HTTPS flag at 30; bytes
     * 24-26 are not read. The 30-byte minimum covers every fixed read up to byte 29.
     */
    private boolean parserEthernet(byte[] data) {
        if (data == null || data.length < 30) {
            return false;
        }

        try {
            final int dataLen = data.length;
            responseCmd = new String(BXLHelper.Copy(data, dataLen, 0, 4));
            if (!responseCmd.equals("IMIN")) {
                LogService.LogE(2, TAG, "Invalid response command : " + responseCmd);
                return false;
            }

            byte[] macbyte = BXLHelper.Copy(data, dataLen, 4, 6);
            // %02X on a byte prints it unsigned in two hex digits, so a byte holding 0xF0 gives F0
            // rather than a negative value.
            macAddress = String.format(Locale.getDefault(), "%02X:%02X:%02X:%02X:%02X:%02X",
                    macbyte[0], macbyte[1], macbyte[2], macbyte[3], macbyte[4], macbyte[5]);

            byte[] ipbyte = BXLHelper.Copy(data, dataLen, 10, 4);
            // %d would print a raw byte such as 0xC0 as -64, so each octet goes through byteToUint
            // before formatting.
            ipAddress = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(ipbyte[0]), BXLHelper.byteToUint(ipbyte[1]),
                    BXLHelper.byteToUint(ipbyte[2]), BXLHelper.byteToUint(ipbyte[3]));

            byte[] subnetbyte = BXLHelper.Copy(data, dataLen, 14, 4);
            subnetMask = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(subnetbyte[0]), BXLHelper.byteToUint(subnetbyte[1]),
                    BXLHelper.byteToUint(subnetbyte[2]), BXLHelper.byteToUint(subnetbyte[3]));

            byte[] gatewaybyte = BXLHelper.Copy(data, dataLen, 18, 4);
            gateway = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(gatewaybyte[0]), BXLHelper.byteToUint(gatewaybyte[1]),
                    BXLHelper.byteToUint(gatewaybyte[2]), BXLHelper.byteToUint(gatewaybyte[3]));

            byte[] portByte = BXLHelper.Copy(data, dataLen, 22, 2);
            // The first byte is the high byte, so bytes 0x23 0x8C give (0x23 << 8) | 0x8C = 9100;
            // << binds tighter than |, so no parentheses are needed.
            printerPort = BXLHelper.byteToUint(portByte[0]) << 8 | BXLHelper.byteToUint(portByte[1]);

            // Only a value of exactly 1 counts as DHCP; any other value gives false.
            isDhcp = data[27] == 1;

            byte[] inactiveTimeByte = BXLHelper.Copy(data, dataLen, 28, 2);
            inactivityTime = BXLHelper.byteToUint(inactiveTimeByte[0]) << 8 | BXLHelper.byteToUint(inactiveTimeByte[1]);

            // The HTTPS flag is read only when the response is long enough.
            if (30 < data.length) {
                // With exactly 30 bytes this is skipped, and the flag is cleared below.
                isHttpsEnabled = (data[30] == 1);
            } else {
                isHttpsEnabled = false;
            }
            // Ethernet responses carry no name.
            systemName = null;

            // toString prints type 0 as Wi-Fi and anything else as Ethernet; this layout sets 1.
            type = 1;
        } catch (Exception e) {
            Strings.logException(e, new StringBuilder("XNetworkPrinter.parserEthernet : "), 2, TAG);
            return false;
        }

        return true;
    }

    /**
     * Wi-Fi layout: bytes 0-17 command, 18-23 MAC, 24-27 IP, 28-31 subnet mask, 32-35 gateway,
     * 36-37 port, 41 DHCP flag, 42-43 inactivity time, 44 HTTPS flag, 47-110 name. The 111-byte
     * minimum is 47 + 64, so every read stays inside the array.
     */
    private boolean parserWiFi(byte[] data) {
        if (data == null || data.length < 111) {
            return false;
        }

        try {
            final int dataLen = data.length;
            responseCmd = new String(BXLHelper.Copy(data, dataLen, 0, 18));
            if (!responseCmd.equals("__[I_F]__[REG_RSP]")) {
                LogService.LogE(2, TAG, "Invalid response command : " + responseCmd);
                return false;
            }

            // Every field up to the HTTPS flag sits 14 bytes later than in the Ethernet layout,
            // because the command header is 18 bytes instead of 4.
            byte[] macbyte = BXLHelper.Copy(data, dataLen, 18, 6);
            macAddress = String.format(Locale.getDefault(), "%02X:%02X:%02X:%02X:%02X:%02X",
                    macbyte[0], macbyte[1], macbyte[2],macbyte[3],macbyte[4],macbyte[5]);

            byte[] ipbyte = BXLHelper.Copy(data, dataLen, 24, 4);
            ipAddress = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(ipbyte[0]), BXLHelper.byteToUint(ipbyte[1]),
                    BXLHelper.byteToUint(ipbyte[2]), BXLHelper.byteToUint(ipbyte[3]));

            byte[] subnetbyte = BXLHelper.Copy(data, dataLen, 28, 4);
            subnetMask = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(subnetbyte[0]), BXLHelper.byteToUint(subnetbyte[1]),
                    BXLHelper.byteToUint(subnetbyte[2]), BXLHelper.byteToUint(subnetbyte[3]));

            byte[] gatewaybyte = BXLHelper.Copy(data, dataLen, 32, 4);
            gateway = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    BXLHelper.byteToUint(gatewaybyte[0]), BXLHelper.byteToUint(gatewaybyte[1]),
                    BXLHelper.byteToUint(gatewaybyte[2]), BXLHelper.byteToUint(gatewaybyte[3]));

            byte[] portByte = BXLHelper.Copy(data, dataLen, 36, 2);
            printerPort = BXLHelper.byteToUint(portByte[0]) << 8 | BXLHelper.byteToUint(portByte[1]);

            isDhcp = data[41] == 1;

            byte[] inactiveTimeByte = BXLHelper.Copy(data, dataLen, 42, 2);
            inactivityTime = BXLHelper.byteToUint(inactiveTimeByte[0]) << 8 | BXLHelper.byteToUint(inactiveTimeByte[1]);

            isHttpsEnabled = data[44] == 1;

            byte[] nameByte = BXLHelper.Copy(data, dataLen, 47, 64);
            systemName = new String(nameByte);
            // Removes every NUL character, not only trailing padding, so a name of ABC followed by
            // 61 zero bytes becomes ABC.
            systemName = systemName.replaceAll("\0", "");

            type = 0;
        } catch (Exception e) {
            // Copy or format exceptions are logged and give a false result, and any fields already
            // assigned keep their new values.
            Strings.logException(e, new StringBuilder("XNetworkPrinter.parserWiFi : "), 2, TAG);
            return false;
        }

        return true;
    }

    /**
     * Fields keep their defaults until parser succeeds; until then toString reports an invalid
     * printer.
     */
    public XNetworkPrinter() {
    }

    public String getGateway() {
        return gateway;
    }

    public int getInactivityTime() {
        return inactivityTime;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getPrinterPort() {
        return printerPort;
    }

    public String getResponseCmd() {
        return responseCmd;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    /**
     * null after an Ethernet parse; after a Wi-Fi parse it holds the name with NUL characters
     * removed.
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * 0 after a Wi-Fi parse and 1 after an Ethernet parse.
     */
    public int getType() {
        return type;
    }

    public boolean isDhcp() {
        return isDhcp;
    }

    public boolean isHttpsEnabled() {
        return isHttpsEnabled;
    }

    /**
     * Parsing data searched networkPrinter.
     *
     * @param data (in) search result
     * @param searchType
     *      2 : Wi-Fi
     *      3 : Ethernet
     * @return true(parsing success)
     */
    public boolean parser(byte[] data, int searchType) {
        this.isValid = false; // clear data
        // Any search type other than 2 or 3 gives false without touching the other fields.
        return isValid = (searchType == 2) ? parserWiFi(data) : (searchType == 3) ? parserEthernet(data) : false;
    }

    @Override
    public String toString() {
        if (!isValid) {
            return "Invalid network printer";
        }

        StringBuilder text = new StringBuilder();
        // Only the interface, MAC, IP and port are printed; the other parsed fields are available
        // only through the getters.
        text.append("Printer I/F : ").append((type == 0) ? "Wi-Fi" : "Ethernet").append("\n");
        text.append("Printer MAC Address : ").append(macAddress).append("\n");
        text.append("---> IP : ").append(ipAddress).append(" / Port : ").append(printerPort);

        return text.toString();
    }
}
