/*
 * Maps each PEM file kind to its one command byte and back, with getFromCmdByte scanning values()
 * for an exact byte match.
 */
package com.bixolon.commonlib.setting.wlan.enums.certificate.pemfiletype;

import unnamed.Preconditions;

public enum PemFileType {

    /**
     * CA
     */
    CA((byte) 0x81),
    /**
     * CLIENT_KEY
     */
    CLIENT_KEY((byte) 0x82),
    /**
     * CLIENT_CERT
     */
    CLIENT_CERT((byte) 0x83);


    private final byte cmdType;

    PemFileType(byte cmdType){
        this.cmdType = cmdType;
    }

    /**
     * Compares signed bytes, so CA is found with (byte) 0x81, which is -127. A byte that matches
     * no constant goes to reportNotFound as its signed decimal text, and null is returned if that
     * call returns.
     */
    public static PemFileType getFromCmdByte(byte b){
        for (PemFileType pemFileType : values()) {
            if(pemFileType.cmdType == b){
                return pemFileType;
            }
        }
        Preconditions.reportNotFound(String.valueOf(b), "cannot found matched PemFileType, input byte is : ");
        return null;
    }

    public byte getCmdType() {
        return cmdType;
    }
}
