/*
 * Parses a printer's binary reply to a network search into per-field byte buffers, then turns them
 * back into strings, numbers or a packed byte layout. parser picks the Wi-Fi or Ethernet layout by
 * a type code. Each layout checks a fixed ASCII header, then copies the address, port, baudrate,
 * version, DHCP and inactivity fields at fixed offsets; Wi-Fi adds HTTPS and a 64-byte system
 * name. The getters read those buffers, so they assume a parse has run. The setters replace
 * buffers that the two ...ToByteBuffer methods then emit.
 */
package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Formatter;

import unnamed.Strings;

public final class SearchResponse {
    private final String TAG = "SearchResponse";
    /**
     * Minimum reply lengths: 30 is exactly the Ethernet fields through the inactivity time, and
     * 111 is the Wi-Fi fields through the end of the 64-byte system name.
     */
    private final int RESPONSE_SIZE_ETHERNET = 30;
    private final int RESPONSE_SIZE_WIFI = 111;
    private final byte[] EMPTY_IP_ADDRESS = {0x00, 0x00, 0x00, 0x00};
    private final byte[] BROADCAST_IP_ADDRESS = {(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
    /**
     * Written in place of the reported IP by both ...ToByteBuffer methods whenever
     * checkUseDefaultIp returns true.
     */
    private final byte[] DUMMY_IP_ADDRESS = {(byte)0xc0, (byte)0xa8, (byte)0xc0, (byte)0x7b};
    private ByteBuffer response;
    private ByteBuffer macAddress = ByteBuffer.allocate(6);
    private ByteBuffer ipAddress = ByteBuffer.allocate(4);
    private ByteBuffer subnetMask = ByteBuffer.allocate(4);
    private ByteBuffer gateway = ByteBuffer.allocate(4);
    private ByteBuffer port = ByteBuffer.allocate(2);
    private byte baudrate;
    private ByteBuffer version = ByteBuffer.allocate(2);
    private byte dhcp;
    private ByteBuffer inactivityTime = ByteBuffer.allocate(2);
    private byte https;
    /**
     * Occupies two bytes in the Wi-Fi layout; parserWiFi steps over them without reading, so this
     * buffer is only ever written out as allocated.
     */
    private ByteBuffer mask = ByteBuffer.allocate(2);
    private ByteBuffer systemName = ByteBuffer.allocate(64);

    /**
     * Example: DHCP byte 1 with IP bytes ff ff ff ff gives true, while DHCP byte 0 gives false
     * whatever the IP is.
     */
    private boolean checkUseDefaultIp () {
        boolean useDefaultIp = false;

        // DHCP is on but no usable IP address was reported (0.0.0.0 or 255.255.255.255)
        boolean dhcpOn = dhcp == 0 ? false : true;
        boolean ip00 = Arrays.equals(ipAddress.array(), EMPTY_IP_ADDRESS);
        boolean ipff = Arrays.equals(ipAddress.array(), BROADCAST_IP_ADDRESS);

        if (dhcpOn && (ip00 || ipff)) {
            useDefaultIp = true;
        }
        return useDefaultIp;
    }

    /**
     * Writes each byte as two lowercase hex digits joined by the separator, with none after the
     * last; {0x00, 0x1a, 0xff} with ':' gives "00:1a:ff", and an empty array gives "".
     */
    private String getHexString(byte[] data, char sparator) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            result.append(new Formatter(new StringBuffer()).format("%02x", (int)(data[i] & 0xff)).toString());
            if (i < (data.length - 1)) {
                result.append(sparator);
            }
        }
        return result.toString();
    }

    private String getString(byte[] data, char sparator) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            result.append((int)(data[i] & 0xFF));
            if (i < (data.length - 1)) {
                result.append(sparator);
            }
        }
        return result.toString();
    }

    /**
     * Fixed offsets: header 0-3, MAC 4-9, IP 10-13, subnet 14-17, gateway 18-21, port 22-23,
     * baudrate 24, version 25-26, DHCP 27, inactivity 28-29, optional HTTPS 30. Null or shorter
     * input returns false without touching any field.
     */
    private boolean parserEthernet(byte[] data) {
        boolean result = false;
        if(data != null && data.length >= RESPONSE_SIZE_ETHERNET) {
            try {
                int base = 0;
                String reponseString = null;
                response = ByteBuffer.allocate(4);
                response.put(data, base, response.capacity());
                // The header is decoded with the platform default charset and compared exactly, so
                // any difference in these four bytes rejects the reply before other fields are
                // read.
                reponseString = new String(response.array());
                if(!reponseString.equals("IMIN")) {
                    LogService.LogE(2, TAG, "Invalid response command : " + reponseString);
                    return false;
                }
                base += response.capacity();
                macAddress.put(data, base, macAddress.capacity());
                base += macAddress.capacity();
                ipAddress.put(data, base, ipAddress.capacity());
                base += ipAddress.capacity();
                subnetMask.put(data, base, subnetMask.capacity());
                base += subnetMask.capacity();
                gateway.put(data, base, gateway.capacity());
                base += gateway.capacity();
                port.put(data, base, port.capacity());
                base += port.capacity();
                baudrate = data[base];
                base += 1;
                version.put(data, base, version.capacity());
                base += version.capacity();
                dhcp = data[base];
                base += 1;
                inactivityTime.put(data, base, inactivityTime.capacity());
                base += inactivityTime.capacity();

                // HTTPS is read only when the reply is longer than the 30 required bytes;
                // otherwise it keeps its previous value.
                if(base < data.length) {
                    https = data[base++];
                }

                result = true;
            } catch (Exception ex) {
                // Any copy failure is logged and reported as false, but fields copied before the
                // failure keep their new contents.
                Strings.logException(ex, new StringBuilder("XNetworkPrinter.parserEthernet : "), 2, TAG);
                result = false;
            }
        }
        return result;
    }

    /**
     * Offsets: header 0-17, MAC 18-23, IP 24-27, subnet 28-31, gateway 32-35, port 36-37, baudrate
     * 38, version 39-40, DHCP 41, inactivity 42-43, HTTPS 44, two skipped bytes 45-46, system name
     * 47-110.
     */
    private boolean parserWiFi(byte[] data) {
        boolean result = false;
        if(data != null && data.length >= RESPONSE_SIZE_WIFI) {
            try {
                int base = 0;
                String reponseString = null;
                response = ByteBuffer.allocate(18);
                response.put(data, base, response.capacity());
                reponseString = new String(response.array());
                if(!reponseString.equals("__[I_F]__[REG_RSP]")) {
                    LogService.LogE(2, TAG, "Invalid response command : " + reponseString);
                    return false;
                }
                base += response.capacity();
                macAddress.put(data, base, macAddress.capacity());
                base += macAddress.capacity();
                ipAddress.put(data, base, ipAddress.capacity());
                base += ipAddress.capacity();
                subnetMask.put(data, base, subnetMask.capacity());
                base += subnetMask.capacity();
                gateway.put(data, base, gateway.capacity());
                base += gateway.capacity();
                port.put(data, base, port.capacity());
                base += port.capacity();
                baudrate = data[base];
                base += 1;
                version.put(data, base, version.capacity());
                base += version.capacity();
                dhcp = data[base];
                base += 1;
                inactivityTime.put(data, base, inactivityTime.capacity());
                base += inactivityTime.capacity();
                https = data[base];
                base += 1;

                base += mask.capacity();
                // With base at 47 and at least 111 bytes guaranteed by the length check, this
                // holds for every accepted reply, and all 64 name bytes are present.
                if(data.length > base) {
                    systemName.put(data, base, systemName.capacity());
                }
                result = true;
            } catch (Exception ex) {
                Strings.logException(ex, new StringBuilder("XNetworkPrinter.parserWiFi : "), 2, TAG);
                result = false;
            }
        }
        return result;
    }

    public boolean available() {
        boolean dhcpOn = dhcp == 0 ? false : true;
        boolean ip00 = Arrays.equals(ipAddress.array(), EMPTY_IP_ADDRESS);
        boolean ipff = Arrays.equals(ipAddress.array(), BROADCAST_IP_ADDRESS);

        if (  dhcpOn || (!ip00 && !ipff) ){
            return true;
        }
        else{
            return false;
        }
    }

    public byte getBaudrate() {
        return baudrate;
    }

    public byte getDhcp() {
        return dhcp;
    }

    public ByteBuffer getEthernetInfoToByteBuffer() {
        // 18 bytes of addresses plus port and baudrate, version and DHCP, and inactivity and HTTPS
        // make 27, matching the ten puts below, which follow the Ethernet reply's order minus its
        // header.
        int capacity = macAddress.capacity() + ipAddress.capacity() + subnetMask.capacity() + gateway.capacity();
        capacity += (port.capacity()+1) + (version.capacity()+1) + inactivityTime.capacity()+1;

        ByteBuffer result = ByteBuffer.allocate(capacity);
        result.put(macAddress.array());
        result.put(checkUseDefaultIp() ? DUMMY_IP_ADDRESS : ipAddress.array());
        result.put(subnetMask.array());
        result.put(gateway.array());
        result.put(port.array());
        result.put(baudrate);
        result.put(version.array());
        result.put(dhcp);
        result.put(inactivityTime.array());
        result.put(https);

        // The position is left at the end rather than flipped, so callers must flip the buffer or
        // use array() to read it.
        return result;
    }

    public String getGateway() {
        return getString(gateway.array(), '.');
    }

    public byte getHttps() {
        return https;
    }

    public short getInactivityTime() {
        // ByteBuffer reads big-endian by default, so bytes 0x0e 0x10 give 3600; stored values
        // above 32767 come back negative as a short.
        return inactivityTime.getShort(0);
    }

    public String getIpAddress() {
        return getString(ipAddress.array(), '.');
    }

    public String getMacAddress() {
        return getHexString(macAddress.array(), ':');
    }

    public short getPort() {
        // Reads big-endian like getInactivityTime, so bytes 0x23 0x8c give 9100; ports above 32767
        // return as negative shorts.
        return port.getShort(0);
    }

    public String getResponse() {
        return new String(response.array());
    }

    public String getSubnetMask() {
        return getString(subnetMask.array(), '.');
    }

    public String getSystemName() {
        // All 64 bytes are decoded, so the zero padding after a shorter name shows up as trailing
        // NUL characters.
        return new String(systemName.array());
    }

    public short getVersion() {
        return version.getShort(0);
    }

    public ByteBuffer getWirelessInfoToByteBuffer() {
        int capacity = macAddress.capacity() + ipAddress.capacity() + subnetMask.capacity() + gateway.capacity();
        capacity += (port.capacity()+1) + (version.capacity()+1) + inactivityTime.capacity()+1;
        // Adds the 2 mask bytes and 64 name bytes to the 27 of the Ethernet layout, for 93 in
        // total.
        capacity += mask.capacity() + systemName.capacity();

        ByteBuffer result = ByteBuffer.allocate(capacity);
        result.put(macAddress.array());
        result.put(checkUseDefaultIp() ? DUMMY_IP_ADDRESS : ipAddress.array());
        result.put(subnetMask.array());
        result.put(gateway.array());
        result.put(port.array());
        result.put(baudrate);
        result.put(version.array());
        result.put(dhcp);
        result.put(inactivityTime.array());
        result.put(https);
        result.put(mask.array());
        result.put(systemName.array());

        return result;
    }

    /**
     * Type 1 selects the Wi-Fi layout and type 2 the Ethernet layout; any other value returns
     * false without parsing.
     */
    public boolean parser(byte[] data, int type) {
        if(type == 1) {
            return parserWiFi(data);
        }else if(type == 2) {
            return parserEthernet(data);
        }
        return false;
    }

    public void setInactivityTime(short timeoutInSeconds) {
        // Values outside 0 to 3600 are ignored silently, leaving the previous time in place; an
        // accepted value is stored big-endian.
        if(timeoutInSeconds <= 3600 && timeoutInSeconds >= 0) {
            ByteBuffer tmp = ByteBuffer.allocate(2);
            tmp.putShort(timeoutInSeconds);
            inactivityTime = tmp;
        }
    }

    public void setSystemName(String name) {
        // Checks the character count first, then the byte count in the platform default charset,
        // since multi-byte characters can push a 64-character name past 64 bytes. Accepted names
        // are zero-padded to 64 bytes.
        if(name.length() > 64) return;

        byte[] nameBytes = name.getBytes();
        if(nameBytes.length > 64) return;

        ByteBuffer tmp = ByteBuffer.allocate(64);
        tmp.put(nameBytes);
        systemName = tmp;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("Response: [" + getResponse() + "]\n");
        result.append("MAC address: [" + getMacAddress() + "]\n");
        result.append("IP address: [" + getIpAddress() + "]\n");
        result.append("Subnet mask: [" + getSubnetMask() + "]\n");
        result.append("Gateway: [" + getGateway() + "]\n");
        result.append("Port: [" + getPort() + "]\n");
        // Single-byte fields are masked with 0xff so that values above 127 print as unsigned
        // rather than negative.
        result.append("Baudrate: [" + (baudrate & 0xff) + "]\n");
        result.append("Version: [" + getVersion() + "]\n");
        result.append("DHCP: [" + (dhcp & 0xff) + "]\n");
        result.append("Inactivity time: [" + getInactivityTime() + "]\n");
        result.append("HTTPS: [" + (https & 0xff) + "]\n");
        result.append("SYSTEM NAME: [" + getSystemName() + "]\n");
        return result.toString();
    }

}
