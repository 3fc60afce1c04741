/*
 * Maps each wireless network mode to its byte code, 0x00 to 0x03, and decodes received codes back
 * to constants.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.networkmode;

import unnamed.Preconditions;

public enum NetworkMode {
    /**
     * INFRA
     */
    INFRA((byte) 0x00),
    /**
     * AD_HOC
     */
    AD_HOC((byte) 0x01),
    /**
     * P2P
     */
    P2P((byte) 0x02),
    /**
     * SOFT_AP
     */
    SOFT_AP((byte) 0x03);


    private byte byteValue;

    NetworkMode(byte b) {
        this.byteValue = b;
    }

    /**
     * Searches the four constants in declaration order. A code such as 0x04 matches none, so it is
     * reported not found as "4" and null comes back.
     */
    public static NetworkMode getFromByte(byte b) {
        for (NetworkMode networkMode : values()) {
            if (networkMode.byteValue == b) {
                return networkMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched NetworkMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
