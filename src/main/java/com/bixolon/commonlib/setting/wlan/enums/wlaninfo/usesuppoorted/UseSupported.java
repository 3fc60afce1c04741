/*
 * Encodes a feature's state as one byte, 0 for disabled, 1 for enabled and 10 for not supported,
 * and decodes it back.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.usesuppoorted;

import unnamed.Preconditions;

public enum UseSupported {
    /**
     * DISABLE
     */
    DISABLE((byte) 0),
    /**
     * ENABLE
     */
    ENABLE((byte) 1),
    /**
     * NOT_SUPPORTED
     */
    NOT_SUPPORTED((byte) 10);

    private final byte byteValue;

    UseSupported(byte b){
        this.byteValue = b;
    }

    /**
     * The 10 here is decimal, the same value as 0x0A. Bytes 2 to 9, and all other unlisted values,
     * are reported not found and produce null.
     */
    public static UseSupported getFromByte(byte b){
        for (UseSupported useSupported : values()) {
            if(useSupported.byteValue == b){
                return useSupported;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched UseSupported, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
