/*
 * Extends the card reader service with four firmware members, each of which rejects the call by
 * throwing PrinterException as unsupported; all card reading is inherited unchanged.
 */
package com.fenvilia.services.localsmartcardrw;

import unnamed.PrinterException;

public class LocalSmartCardRWService19 extends LocalSmartCardRWService18 {
    /**
     * Throws before reading any argument, so result is left untouched.
     */
    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getCapCompareFirmwareVersion() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getCapUpdateFirmware() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void updateFirmware(String firmwareFileName) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }
}
