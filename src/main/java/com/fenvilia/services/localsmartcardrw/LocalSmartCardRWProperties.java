/*
 * Property holder for the local smart card reader/writer. Only the interface mode, track 2, card
 * number, card due date and IC card module version are stored. Every other getter returns a fixed
 * -1 or false, and the matching setters ignore their argument. The byte-array getters and setters
 * hand over the caller's array itself, so both sides share it.
 */
package com.fenvilia.services.localsmartcardrw;

import com.fenvilia.services.CommonProperties;

public class LocalSmartCardRWProperties extends CommonProperties {
    /**
     * Defaults to 1 and is the only mode value that is actually stored.
     */
    private int interfaceMode = 1;
    private byte[] track2 = null;
    private byte[] cardNumber = null;
    private byte[] cardDueDate = null;
    /**
     * Stays 1 until LocalSmartCardRWBaseService.validateDevice receives a reply and calls
     * setICCardModulVersion.
     */
    private int icCardModulVersion = 1;

    public int getCapInterfaceMode() {
        return -1;
    }

    public int getCapIsoEmvMode() {
        return -1;
    }

    public boolean isCapCardErrorDetection() {
        return false;
    }

    public int getCapSCPresentSensor() {
        return -1;
    }

    public int getCapSCSlots() {
        return -1;
    }

    public int getCapTransmissionProtocol() {
        return -1;
    }

    public boolean getInsertCard() {
        return false;
    }

    public void setInsertCard(boolean insertCard) {

    }

    public boolean getInsertionMode() {
        return false;
    }

    public void setInsertionMode(boolean insertionMode) {

    }

    public int getInterfaceMode() {
        return interfaceMode;
    }

    public void setInterfaceMode(int interfaceMode) {
        this.interfaceMode = interfaceMode;
    }

    public int getIsoEmvMode() {
        return -1;
    }

    public void setIsoEmvMode(int isoEmvMode) {

    }

    public boolean getRemovalMode() {
        return false;
    }

    public void setRemovalMode(boolean removalMode) {

    }

    public int getSCPresentSensor() {
        return -1;
    }

    public void setSCPresentSensor(int p) {

    }

    public int getSCSlot() {
        return -1;
    }

    public void setSCSlot(int p) {

    }

    public int getTransmissionProtocol() {
        return -1;
    }

    public boolean isTransactionInProgress() {
        return false;
    }

    /**
     * Returns null until setCardDueDate has been called.
     */
    public byte[] getCardDueDate() {
        return cardDueDate;
    }

    public void setCardDueDate(byte[] cardDueDate) {
        this.cardDueDate = cardDueDate;
    }

    public byte[] getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(byte[] cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getIcCardModulVersion() {
        return icCardModulVersion;
    }

    /**
     * The value is 1 when the text contains "01" anywhere and 2 otherwise. For example, "V1.01"
     * gives 1 and "V2.00" gives 2, so any string without "01" counts as the second version.
     */
    public void setICCardModulVersion(String oldHwVersion) {
        if (oldHwVersion.contains("01")) {
            icCardModulVersion = 1;
        } else {
            icCardModulVersion = 2;
        }
    }

    public byte[] getTrack2() {
        return track2;
    }

    public void setTrack2(byte[] track2) {
        this.track2 = track2;
    }
}
