/*
 * Maps each radio band choice, including the combined-band priority settings and a not-supported
 * marker, to its byte code and back.
 */
package com.bixolon.commonlib.setting.wlan.enums.wlaninfo.rfmode;

import unnamed.Preconditions;

public enum RfNode {
    /**
     * RF_2.4
     */
    RF_2_4((byte) 0x00),
    /**
     * RF_5
     */
    RF_5((byte) 0x01),
    /**
     * RF_2_4_PRIORITY_&_5_DUAL
     */
    RF_2_4_PRIORITY_AND_5_DUAL((byte) 0x02),
    /**
     * RF_2_4_&_5_PRIORITY
     */
    RF_2_4_AND_5_PRIORITY((byte) 0x03),
    /**
     * NOT_SUPPORTED
     */
    NOT_SUPPORTED((byte) 0x0A);

    private final byte byteValue;

    RfNode(byte b){
        this.byteValue = b;
    }

    /**
     * Codes 0x00 to 0x03 name band settings and 0x0A marks no support. Bytes in the gap from 0x04
     * to 0x09 match nothing, so for example 5 is reported as "5" and null is returned.
     */
    public static RfNode getFromByte(byte b){
        for (RfNode rfNode : values()) {
            if(rfNode.byteValue == b){
                return rfNode;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched RfNode, input byte is : ");
        return null;
    }

    public byte getByteValue() {
        return byteValue;
    }
}
