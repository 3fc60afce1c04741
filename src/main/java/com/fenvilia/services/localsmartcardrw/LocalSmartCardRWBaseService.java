/*
 * Base service for a local smart card reader/writer built on CommonService. claim checks the
 * configured bus and address against the connected device, requires the thread pool's event, input
 * and print runnables, and attaches this service and its response queue to readerRunnable before
 * calling validateDevice. validateDevice registers the properties with a MobilePrinter and writes
 * an empty command. It then waits up to 2 seconds for a reply that sets the IC card module
 * version. release disables the device, clears the claim and detaches readerRunnable. checkHealth
 * and directIO always throw.
 */
package com.fenvilia.services.localsmartcardrw;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;
import com.fenvilia.printer.MobilePrinter;
import com.fenvilia.services.CommonService;
import com.fenvilia.services.PrintJob;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.JposEntryConfig;
import unnamed.ExceptionThrower;
import unnamed.PrinterException;

public abstract class LocalSmartCardRWBaseService extends CommonService {
    private static final String TAG = "LocalSmartCardRWBaseService";

    /**
     * Unbounded queue handed to readerRunnable in claim and polled by validateDevice for the
     * device's reply.
     */
    private final LinkedBlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<>();

    private String getCardStatusString(int chipZone) {
        return null;
    }

    @Override
    public void checkHealth(int level) throws PrinterException {
        throw new PrinterException("The device is not enabled.", null);
    }

    @Override
    public void claim(int i) {
        LogService.LogI(2, TAG, "claim(" + i + ")");

        // A second claim reports an error and returns without touching any state.
        if (getClaimed()) {
            ExceptionThrower.error("This device is already claimed", null);
            return;
        }

        // The timeout is stored before the checks below, so it stays changed even if the claim
        // fails.
        super.timeout = i;

        String deviceBus = (String) ((JposEntryConfig)super.getJposEntry()).values.get("deviceBus");
        String address = (String) ((JposEntryConfig)super.getJposEntry()).values.get("address");
        if (!deviceBus.equals(super.getDeviceBus())) {
            ExceptionThrower.error("This device cannot be claimed for exclusive access.", null);
            return;
        }

        // For USB the address is not compared; every other bus must match both bus and address.
        if (!"USB".equals(deviceBus) && !address.equals(super.getAddress())) {
            ExceptionThrower.error("This device cannot be claimed for exclusive access.", null);
            return;
        }

        if (super.getThreadPool().eventRunnable == null || super.getThreadPool().inputRunnable == null || super.getThreadPool().printRunnable == null) {
            ExceptionThrower.error("This device cannot be claimed for exclusive access.", null);
            return;
        }

        // Attached before validateDevice so that replies can reach responseQueue while
        // validateDevice is waiting on it.
        readerRunnable.setLocalSmartCardRWService(this, responseQueue);

        if (validateDevice()) {
            super.getProperties().setClaimed(true);
            super.getProperties().setPowerState(2001);
        } else {
            // On failure the runnable is detached again, so it no longer delivers data to an
            // unclaimed service.
            readerRunnable.setLocalSmartCardRWService(null, null);
            ExceptionThrower.error("This device cannot be claimed for exclusive access.", null);
        }
    }

    @Override
    public void directIO(int i, int[] ini, Object obj) throws PrinterException {
        throw new PrinterException("The device is not enabled.", null);
    }

    public BlockingQueue<byte[]> getResponseQueue() {
        return responseQueue;
    }

    public String getResponseString(int i) {
        return null;
    }

    @Override
    public void release() {
        if (!getClaimed()) {
            ExceptionThrower.error("The application does not have exclusive access to the device.", null);
            return;
        }

        // The device is disabled before the claim is cleared, and readerRunnable is detached last.
        setDeviceEnabled(false);
        getProperties().setClaimed(false);
        getProperties().setPowerState(2004);

        readerRunnable.setLocalSmartCardRWService(null, null);
    }

    private static final byte[] ZERO_ARR = new byte[]{};

    public void resetRemainedCardDataEnd() {
        try {
            // The interruption is only printed and the interrupt flag is not restored, so the job
            // may be silently missing from the queue. The start variant below enqueues the same
            // type -1 job with an empty payload.
            inputQueue.put(new PrintJob(-1, ZERO_ARR));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void resetRemainedCardDataStart() {
        try {
            inputQueue.put(new PrintJob(-1, ZERO_ARR));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean validateDevice() {
        LogService.LogD(2, TAG, "productName: " + getProductName() + ", printer: " + getPrinter());
        // The product name must be exactly "LocalSmartCardRW".
        if (!getProductName().equals("LocalSmartCardRW") || !getPrinter().getDeviceName().contains("")) {
            return false;
        }

        if (!(getPrinter() instanceof MobilePrinter)) {
            return false;
        }

        ((MobilePrinter) getPrinter()).addLocalSmartCardRW((LocalSmartCardRWProperties) getProperties());

        LocalSmartCardRWProperties localSmartCardRWProperties = (LocalSmartCardRWProperties) super.getProperties();
        // Sends an empty payload, then waits for whatever the device answers on responseQueue.
        super.connectivityManager.write(ZERO_ARR);

        try {
            // poll returns null after 2000 ms without a reply, which leaves the module version at
            // its default of 1.
            byte[] buffer = getResponseQueue().poll(2000, TimeUnit.MILLISECONDS);
            if (buffer != null) {
                // The reply bytes are decoded with the platform default charset before
                // setICCardModulVersion checks them for "01".
                String icCardModule = new String(BXLHelper.Copy(buffer, buffer.length));
                localSmartCardRWProperties.setICCardModulVersion(icCardModule);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Returns true even when no reply arrived or the wait was interrupted.
        return true;
    }
}
