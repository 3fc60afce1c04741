/*
 * Reads card data from a smart card reader by polling byte chunks from the shared response queue.
 * It walks a KiccStep state machine over one reply frame: five leading bytes, a start byte, a
 * two-byte length, four header bytes, a data block and an end byte. getCardInfo picks the timeout
 * and interface mode and calls getKiccCardInfo, which passes an accepted data block to
 * setKiccCardInfo to fill the track 2, card number and due date properties. On timeout, and on
 * some rejected blocks, getKiccCardInfo calls cancelKiccCardInfo, which parses its reply with the
 * same states. Most other UnifiedPOS members throw PrinterException as unsupported.
 */
package com.fenvilia.services.localsmartcardrw;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import unnamed.ExceptionThrower;
import unnamed.PrinterException;

public class LocalSmartCardRWService18 extends LocalSmartCardRWBaseService {
    private final static String TAG = LocalSmartCardRWService18.class.getSimpleName();

    /**
     * Parser states in frame order: BXL skips five leading bytes, STX waits for the start byte,
     * LEN reads two length bytes, CNT, CMD, GOC and FNC each skip one header byte, DAT collects
     * the data block and ETX waits for the end byte; RST, END and ERR are outcomes rather than
     * positions in the frame.
     */
    private enum KiccStep {
        STEP_BXL,
        STEP_STX,
        STEP_LEN,
        STEP_CNT,
        STEP_CMD,
        STEP_GOC,
        STEP_FNC,
        STEP_DAT,
        STEP_ETX,
        STEP_RST,
        STEP_END,
        STEP_ERR,
    }

    /**
     * Like the other members here that only throw, this rejects the call with PrinterException;
     * the working public members are clearInput, getCardInfo, the interface-mode getter and
     * setter, and the three card-data getters.
     */
    public void beginInsertion(int timeout) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void beginRemoval(int timeout) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    /**
     * Drops every chunk still queued so a later getCardInfo or cancel does not parse bytes left
     * over from an earlier reply.
     */
    public void clearInput() {
        getResponseQueue().clear();
    }

    public void clearOutput() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void endInsertion() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void endRemoval() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getCapCardErrorDetection() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapInterfaceMode() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapIsoEmvMode() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapPowerReporting() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapSCPresentSensor() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapSCSlots() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getCapStatisticsReporting() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getCapTransmissionProtocol() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getCapUpdateStatistics() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    /**
     * Returns the due-date bytes stored by the last parse; getKiccCardInfo sets this to null at
     * its start, so after a failed read it stays null unless parsing had already filled it.
     */
    public byte[] getCardDueDate() {
        return ((LocalSmartCardRWProperties) getProperties()).getCardDueDate();
    }

    /**
     * Reads one card synchronously; requestedTimeout is in seconds, since getKiccCardInfo
     * multiplies it by 1000 before comparing it with elapsed milliseconds.
     */
    public void getCardInfo(int requestedTimeout) {
        int interfaceMode = ((LocalSmartCardRWProperties) getProperties()).getInterfaceMode();
        int timeout = requestedTimeout;

        // Zero or negative falls back to 10 seconds, so getCardInfo(0) and getCardInfo(-5) both
        // wait as getCardInfo(10) would.
        if (timeout <= 0) {
            timeout = 10;
        }

        // Only interface mode 1 runs the reader exchange; any other mode goes to
        // ExceptionThrower.error as unsupported without touching the device.
        if (interfaceMode == 1) {
            // A false result covers a bad frame, a rejected response code, a failed
            // acknowledgement, a timeout and a caught exception alike, all reported with the same
            // invalid-response message.
            if (getKiccCardInfo(timeout) == false) {
                ExceptionThrower.error("The response of SCR/W is invalid", null);
            }
        } else {
            ExceptionThrower.error("The specified method is not supported by the UnifiedPOS Service.", null);
        }
    }

    public byte[] getCardNumber() {
        return ((LocalSmartCardRWProperties) getProperties()).getCardNumber();
    }

    public int getDataCount() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public boolean getDataEventEnabled() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getInterfaceMode() {
        return ((LocalSmartCardRWProperties) getProperties()).getInterfaceMode();
    }

    public int getIsoEmvMode() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getOutputID() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getPowerNotify() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getPowerState() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getSCPresentSensor() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getSCSlot() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public byte[] getTrack2() {
        return ((LocalSmartCardRWProperties) getProperties()).getTrack2();
    }

    public boolean getTransactionInProgress() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public int getTransmissionProtocol() throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void readData(int action, int[] count, String[] data) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void resetStatistics(String statisticsBuffer) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void retrieveStatistics(String[] statisticsBuffer) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void setDataEventEnabled(boolean dataEventEnabled) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void setInterfaceMode(int interfaceMode) {
        ((LocalSmartCardRWProperties) getProperties()).setInterfaceMode(interfaceMode);
    }

    public void setIsoEmvMode(int isoEmvMode) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void setPowerControl(boolean powerControl) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void setPowerNotify(int powerNotify) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void setSCSlot(int slot) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void updateStatistics(String statisticsBuffer) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    public void writeData(int action, int count, String data) throws PrinterException {
        throw new PrinterException("The specified method is not supported by the UnifiedPOS Service.", null);
    }

    //----------------------------------------------------------------------------------------------
    private boolean cancelKiccCardInfo() {
        // Parses a cancel reply with the same frame states as getKiccCardInfo, but accepts only
        // response code 0 and waits about 3 s; the card properties are cleared first so no data
        // from an earlier read survives a cancel.
        KiccStep step = KiccStep.STEP_BXL;
        int bxl = 0;
        int stx = 0;
        int len = 0;
        int len1 = 0;
        int len2 = 0;
        int dat = 0;
        byte[] response;
        byte[] data = null;
        long start_time, current_time;

        ((LocalSmartCardRWProperties) getProperties()).setTrack2(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardNumber(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(null);

        response = null;
        try {
            // Timing starts after the write, so the window counts only time spent waiting for the
            // reply.
            connectivityManager.write(new byte[]{});
            start_time = System.currentTimeMillis();
            while (true) {
                // Each poll blocks at most 1 s; a null result means nothing arrived and the loop
                // goes on to the window check.
                response = getResponseQueue().poll(1 * 1000, TimeUnit.MILLISECONDS);
                for (int i = 0; response != null && i < response.length; i++) {
                    // The first five bytes are skipped whatever their values; only their count
                    // matters.
                    if (step == KiccStep.STEP_BXL) {
                        bxl++;
                        if (bxl == 5) {
                            step = KiccStep.STEP_STX;
                            bxl = 0;
                        }
                    } else if (step == KiccStep.STEP_STX) {
                        // Before the start byte 2, byte 21 aborts, byte 6 is counted and every
                        // third one sends the parser back to skip five more leading bytes, and any
                        // other byte is ignored.
                        if (response[i] == 2) {
                            step = KiccStep.STEP_LEN;
                        } else if (response[i] == 6) {
                            stx++;
                            if (stx == 3) {
                                step = KiccStep.STEP_BXL;
                                stx = 0;
                            }
                        } else if (response[i] == 21) {
                            step = KiccStep.STEP_ERR;
                        }
                    } else if (step == KiccStep.STEP_LEN) {
                        // len++ == 0 picks the first length byte; negative bytes get 256 added so
                        // each is read as 0 to 255.
                        if (len++ == 0) {
                            if (response[i] < 0) {
                                len1 = 256 + response[i];
                            } else {
                                len1 = response[i];
                            }
                        } else {
                            if (response[i] < 0) {
                                len2 = 256 + response[i];
                            } else {
                                len2 = response[i];
                            }
                            // high byte first, then low byte
                            len2 = (len1 << 8) | len2;
                            // The data block is len2 - 6 bytes: length bytes 0x00 0x1A give 26 and
                            // a 20-byte block, while 6 or less would leave no data and is an
                            // error.
                            if (len2 <= 6) {
                                step = KiccStep.STEP_ERR;
                            } else {
                                data = new byte[len2 - 6];
                                step = KiccStep.STEP_CNT;
                            }
                        }
                    } else if (step == KiccStep.STEP_CNT) {
                        // CNT, CMD, GOC and FNC each consume one byte without checking it.
                        step = KiccStep.STEP_CMD;
                    } else if (step == KiccStep.STEP_CMD) {
                        step = KiccStep.STEP_GOC;
                    } else if (step == KiccStep.STEP_GOC) {
                        step = KiccStep.STEP_FNC;
                    } else if (step == KiccStep.STEP_FNC) {
                        step = KiccStep.STEP_DAT;
                    } else if (step == KiccStep.STEP_DAT) {
                        // The response code is data[0], checked only once the whole block is in;
                        // in a cancel reply only 0 counts as success.
                        data[dat++] = (byte) response[i];
                        if (dat == len2 - 6) {
                            if (data[0] == 0) {
                                step = KiccStep.STEP_ETX;
                            } else {
                                return false;
                            }
                        }
                    } else if (step == KiccStep.STEP_ETX) {
                        // Bytes between the block and the end byte 3 are ignored.
                        if (response[i] == 3) {
                            LogService.LogD(2, TAG, "Success card reading cancel!!");
                            return true;
                        }
                    }
                    // Checked after every byte so a 21 or a bad length fails at once instead of
                    // waiting out the window.
                    if (step == KiccStep.STEP_ERR) {
                        // Invalid data.
                        LogService.LogE(2, TAG, "---> [KICC] Invalid card data!!");
                        return false;
                    }
                }
                current_time = System.currentTimeMillis();
                // Checked only between polls: if nothing arrives, polls end near 1000, 2000, 3000
                // and 4000 ms, and since 3000 is not greater than 3000 the loop exits at the
                // fourth check.
                if (((current_time - start_time)) > 1000 * 3) {
                    break;
                }
            }
        } catch (InterruptedException | NullPointerException e) {
            // An interrupt while polling, or a null dereference inside the loop, ends the cancel
            // as failed.
            e.printStackTrace();
            return false;
        }

        // Reached only when the window runs out with no end byte, error or rejected code.
        return false;
    }

    /**
     * Reads one card reply with the same frame states as the cancel parser, accepting response
     * code 0 or 2, and on modules reporting version 1 completes an OK acknowledgement before
     * returning true; the card properties are cleared first so a failed read leaves them null.
     */
    private boolean getKiccCardInfo(int timeout) {
        KiccStep step = KiccStep.STEP_BXL;
        int bxl = 0;
        int stx = 0;
        int len = 0;
        int len1 = 0;
        int len2 = 0;
        int dat = 0;
        byte[] response = null;
        byte[] data = null;
        long start_time, current_time;


        ((LocalSmartCardRWProperties) getProperties()).setTrack2(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardNumber(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(null);

        try {
            connectivityManager.write(new byte[]{});
            start_time = System.currentTimeMillis();
            while (true) {
                // Each poll waits up to 2 s, so the timeout is only checked at that granularity.
                response = getResponseQueue().poll(2 * 1000, TimeUnit.MILLISECONDS);
                for (int i = 0; response != null && i < response.length; i++) {
                    if (step == KiccStep.STEP_BXL) {
                        bxl++;
                        if (bxl == 5) {
                            step = KiccStep.STEP_STX;
                            bxl = 0;
                        }
                    } else if (step == KiccStep.STEP_STX) {
                        // Start-byte, length and header handling match cancelKiccCardInfo byte for
                        // byte.
                        if (response[i] == 2) {
                            step = KiccStep.STEP_LEN;
                        } else if (response[i] == 6) {
                            stx++;
                            if (stx == 3) {
                                step = KiccStep.STEP_BXL;
                                stx = 0;
                            }
                        } else if (response[i] == 21) {
                            step = KiccStep.STEP_ERR;
                        }
                    } else if (step == KiccStep.STEP_LEN) {
                        if (len++ == 0) {
                            if (response[i] < 0) {
                                len1 = 256 + response[i];
                            } else {
                                len1 = response[i];
                            }
                        } else {
                            if (response[i] < 0) {
                                len2 = 256 + response[i];
                            } else {
                                len2 = response[i];
                            }
                            // high byte first, then low byte
                            len2 = len1 << 8 | len2;
                            if (len2 <= 6) {
                                step = KiccStep.STEP_ERR;
                            } else {
                                data = new byte[len2 - 6];
                                step = KiccStep.STEP_CNT;
                            }
                        }
                    } else if (step == KiccStep.STEP_CNT) {
                        step = KiccStep.STEP_CMD;
                    } else if (step == KiccStep.STEP_CMD) {
                        step = KiccStep.STEP_GOC;
                    } else if (step == KiccStep.STEP_GOC) {
                        step = KiccStep.STEP_FNC;
                    } else if (step == KiccStep.STEP_FNC) {
                        step = KiccStep.STEP_DAT;
                    } else if (step == KiccStep.STEP_DAT) {
                        data[dat++] = (byte) response[i];
                        if (dat == len2 - 6) {
                            // Codes 0 and 2 are both accepted, and the block is parsed into the
                            // properties right away, before the end byte arrives; any other code
                            // fails the read.
                            if (data[0] == 0 || data[0] == 2) {
                                setKiccCardInfo(data);
                                step = KiccStep.STEP_ETX;
                            } else {
                                // card fallback 등 IC카드 읽기 에러 발생 시 cancel 수행.
                                if (data[0] != 243) {
                                    LogService.LogE(2, TAG, "Card FallBack!!");
                                    cancelKiccCardInfo();
                                }
                                return false;
                            }
                        }
                    } else if (step == KiccStep.STEP_ETX) {
                        // The break leaves the byte loop at end byte 3, dropping any bytes left in
                        // this chunk; they are not put back on the queue.
                        if (response[i] == 3) {
                            step = KiccStep.STEP_RST;
                            break;
                        }
                    }
                    if (step == KiccStep.STEP_ERR) {
                        // Invalid data.
                        LogService.LogE(2, TAG, "---> [KICC] Invalid card data!!");
                        return false;
                    }
                }
                // Success is handled outside the byte loop so the acknowledgement below can poll
                // the queue itself.
                if (step == KiccStep.STEP_RST) {
                    LogService.LogD(2, TAG, "Success card reading!!");
                    // Modules reporting version 1 need an extra exchange: the reply must be
                    // exactly the two bytes 'O' 'K' within 3 s, or the read fails even though the
                    // properties were already filled.
                    if (((LocalSmartCardRWProperties) getProperties()).getIcCardModulVersion() == 1) {
                        connectivityManager.write(new byte[]{});
                        response = getResponseQueue().poll(3 * 1000, TimeUnit.MILLISECONDS);
                        if (response != null && response.length == 2 && response[0] == 'O' && response[1] == 'K') {

                        } else {
                            // On a missing or wrong acknowledgement another write goes out before
                            // returning false.
                            connectivityManager.write(new byte[]{});
                            return false;
                        }
                        connectivityManager.write(new byte[]{});
                    }
                    step = KiccStep.STEP_END;
                }
                // END is reached only through RST, so a completed frame returns here before the
                // timeout check.
                if (step == KiccStep.STEP_END) {
                    return true;
                }
                current_time = System.currentTimeMillis();
                // With timeout 10 the read fails once more than 10000 ms have passed, checked
                // after each poll, and then a cancel is sent and awaited for about 4 s more.
                if ((current_time - start_time) > (1000 * timeout)) {
                    LogService.LogE(2, TAG, "Card reading timeout!!");
                    cancelKiccCardInfo();
                    return false;
                }
            }
        } catch (InterruptedException | NullPointerException e) {
            // An interrupt while polling, or a null dereference such as a missing connection, ends
            // the read as failed without a cancel.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Splits the data block, response code included, into the card fields and stores them in the
     * properties.
     */
    private boolean setKiccCardInfo(byte[] pResponse) {

        // Null or empty input stores nothing and returns false.
        if (pResponse == null || pResponse.length == 0) {
            return false;
        }

        byte[] byteResponseCode = null;
        byte[] bytePublicCertSpec = null;
        byte[] byteCardDueDate = null;
        ByteBuffer buffer;
        byte ch;

        try {
            // [KICC CARD SIGNATURE]
            // [0]byteResponseCode[1byte] + [1]bytePublicCertSpec[4byte] + [5]card number[up to 20byte] + '=' + byteCardDueDate[4byte]

            int dataBase = 0;

            byteResponseCode = new byte[1];
            bytePublicCertSpec = new byte[4];
            byteCardDueDate = new byte[4];

            // The card-number loop puts at most 20 bytes, so this buffer cannot overflow; its
            // position() gives how many were put.
            buffer = ByteBuffer.allocate(20);
            byteResponseCode[0] = pResponse[dataBase++];
            for (int i = 0; i < bytePublicCertSpec.length; i++) {
                bytePublicCertSpec[i] = pResponse[dataBase++];
            }

            // Card-number bytes run from index 5 until '=': a 16-digit number puts '=' at index
            // 21, the loop consumes and drops it, and the due date comes from indexes 22 to 25;
            // with no '=' in 20 bytes the due date starts at index 25.
            for (int i = 0; i < 20; i++) {
                ch = pResponse[dataBase++];
                if (ch == (byte) 0x3d) { // '='
                    break;
                }
                buffer.put(ch);
            }
            // A block too short for these four bytes throws IndexOutOfBoundsException before any
            // property is set.
            for (int i = 0; i < byteCardDueDate.length; i++) {
                byteCardDueDate[i] = pResponse[dataBase++];
            }

            ((LocalSmartCardRWProperties) getProperties()).setTrack2(pResponse);
            ((LocalSmartCardRWProperties) getProperties()).setCardNumber(BXLHelper.Copy(buffer.array(), buffer.position()));
            ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(byteCardDueDate);

            LogService.LogI(2, TAG, "ResponseCode : " + String.format("", byteResponseCode[0]));
            // The four bytes after the response code are logged as hex.
            LogService.LogI(2, TAG, "CardSeperator : " + BXLHelper.Hex2HexStr(bytePublicCertSpec, bytePublicCertSpec.length, true, true));
            // card data is masked before logging
            LogService.LogI(2, TAG, "CardNumber : " + new String(getCardNumber()).replaceAll(".(?=.{4})", "*"));
            LogService.LogI(2, TAG, "CardDueDate : " + new String(getCardDueDate()).replaceAll(".", "*"));
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            // A short block is only logged; the properties keep the nulls set at the start of the
            // read.
            e.printStackTrace();
        }

        // Returns true for any non-empty input, including when parsing threw; getKiccCardInfo
        // ignores this result.
        return true;
    }
}
