/*
 * Encodes the address setup mode as one byte, 0 for static and 1 for DHCP, and decodes it again.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.ipconfigmode;

import unnamed.Preconditions;

public enum IpConfigMode {
    /**
     * STATIC
     */
    STATIC((byte) 0),
    /**
     * DHCP
     */
    DHCP((byte) 1);

    private final byte byteValue;

    IpConfigMode(byte b){
        this.byteValue = b;
    }

    /**
     * Only 0 and 1 match. For example, 2 is handed to reportNotFound as "2", and the method then
     * returns null, so callers must handle null.
     */
    public static IpConfigMode getFromByte(byte b){
        for (IpConfigMode ipConfigMode : values()) {
            if(ipConfigMode.byteValue == b){
                return ipConfigMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched IpConfigMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
