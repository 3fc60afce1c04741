/*
 * Pairs each wireless authentication mode with the one-byte code used for it. getFromByte turns a
 * received code back into a constant, and getByteValue gives the code to send.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.authmode;

import unnamed.Preconditions;

public enum AuthMode {
     /**
     * open
     */
    OPEN((byte) 0x00),
     /**
     * shared
     */
    SHARED((byte) 0x01),
     /**
     * WPA1_psk
     */
    WPA1PSK((byte) 0x02),
     /**
     * WPA2_psk
     */
    WPA2PSD((byte) 0x03),
     /**
     * WPA1_eap
     */
    WPA1EAP((byte) 0x04),
     /**
     * WPA2_eap
     */
    WPA2EAP((byte) 0x05);

    private final byte byteValue;
    AuthMode(byte b){
        this.byteValue = b;
    }

    /**
     * Scans the six constants in order, so codes 0x00 to 0x05 each match exactly one. A code such
     * as 0x06 reaches reportNotFound with the text "6", and null is then returned, so callers must
     * allow for null.
     */
    public static AuthMode getFromByte(byte b){
        for (AuthMode authMode : values()) {
            if(authMode.byteValue == b){
                return authMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched AuthMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
