/*
 * Gives each EAP method a byte code, from 0x00 for PEAP up to 0x04 for FAST, and converts codes
 * back to constants.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.eapMode;

import unnamed.Preconditions;

public enum EapMode {
    /**
     * PEAP
     */
    PEAP((byte) 0x00),
    /**
     * TTLS
     */
    TTLS((byte) 0x01),
    /**
     * TLS
     */
    TLS((byte) 0x02),
    /**
     * LEAP
     */
    LEAP((byte) 0x03),
    /**
     * FAST
     */
    FAST((byte) 0x04);
    private final byte byteValue;

    EapMode(byte b){
        this.byteValue = b;
    }

    /**
     * Returns the first constant whose code equals b. Any byte outside 0 to 4 is reported not
     * found as its decimal text, and then null is returned.
     */
    public static EapMode getFromByte(byte b){
        for (EapMode eapMode : values()) {
            if(eapMode.byteValue == b){
                return eapMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched EapMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
