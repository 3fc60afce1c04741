/*
 * Links each encryption mode to its byte code in both directions, using the same scan-and-report
 * lookup as the other setting enums.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.cryptomode;

import unnamed.Preconditions;

public enum CryptoMode {
    /**
     * NONE
     */
    NONE((byte) 0x00),
    /**
     * WEP
     */
    WEP64_128((byte) 0x02),
    /**
     * TKIP
     */
    TKIP((byte) 0x03),
    /**
     * AES
     */
    AES((byte) 0x04),
    /**
     * TKIP_AES
     */
    AES_TKIP((byte) 0x05);

    private final byte byteValue;

    CryptoMode(byte b){
        this.byteValue = b;
    }

    /**
     * The codes are 0x00 and 0x02 to 0x05. Since 0x01 belongs to no constant, getFromByte((byte)
     * 1) reports "1" as not found and returns null.
     */
    public static CryptoMode getFromByte(byte b){
        for (CryptoMode cryptoMode : values()) {
            if(cryptoMode.byteValue == b){
                return cryptoMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched CryptoMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
