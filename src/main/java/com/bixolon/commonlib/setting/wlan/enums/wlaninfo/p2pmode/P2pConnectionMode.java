/*
 * Holds the peer-to-peer connection methods with their byte codes; it has one constant, PCB, with
 * code 0x00.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.p2pmode;

import unnamed.Preconditions;

public enum P2pConnectionMode {
    /**
     * pushButtonConfigure
     */
    PCB((byte) 0x00);


    private final byte byteValue ;

     P2pConnectionMode(byte b){
        this.byteValue = b;
    }

    /**
     * With only one constant, only 0 decodes. Every other byte, such as 1, is reported not found
     * as "1", and the result is null.
     */
    public static P2pConnectionMode getFromByte(byte b){
        for (P2pConnectionMode p2pConnectionMode : values()) {
            if(p2pConnectionMode.byteValue == b){
                return p2pConnectionMode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched P2pConnectionMode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
