/*
 * Finds and opens a supported USB printer for USBService and reports success as a Boolean;
 * USBService.connect() runs it on its executor after setAddress(). The address picks the device: a
 * 4-character address is read as a hex product id, while any other non-empty address must equal a
 * device name. A null or empty address takes the first supported device. On success, the
 * connection, claimed interface, bulk endpoints, mAddress and readTimeout are written straight
 * into the shared USBService fields, and the reader thread and writes then use them.
 */
package com.bixolon.commonlib.connectivity;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.util.concurrent.Callable;

/**
 * Returns true only after the device is opened, its interface claimed and both bulk endpoints
 * stored in usbService; failures return false, and USBService.connect() also treats a true result
 * as failure while either endpoint is still null.
 */
class ConnectionCallable implements Callable<Boolean> {

    /**
     * Shared service whose USB fields this callable fills in; USBService.initializeResource()
     * clears them again before each attempt.
     */
    final USBService usbService;
    /**
     * Set by USBService.connect() before each submit, so one instance is reused across connection
     * attempts.
     */
    private String address;

    ConnectionCallable(USBService usbService){
        this.usbService = usbService;
    }

    /**
     * Return Usb interface
     * @param device - USB device to check
     * @return - interface object
     */
    private UsbInterface isBixolonDevice(UsbDevice device) {
        // supported vendor ids
        if((device.getVendorId() == 0x1504) || (device.getVendorId() == 0x0d8f)) {
            // A device is accepted on its first interface with the printer class, subclass and
            // protocol; the other interfaces are not checked.
            int interfaceCount = device.getInterfaceCount();
            for (int idx = 0; idx < interfaceCount; idx++) {
                UsbInterface usbInterface = device.getInterface(idx);
                // printer class, printer subclass, bidirectional protocol
                if ((usbInterface.getInterfaceClass() == 0x07)
                        && (usbInterface.getInterfaceSubclass() == 0x01)
                        && (usbInterface.getInterfaceProtocol() == 0x02))
                    return usbInterface;
            }
        }
        return null;
    }

    /**
     * Set device address
     * @param address
     */
    public void setAddress(String address) {
        LogService.LogI(3, "USBService", "++ setAddress( "+address+" )++");
        this.address = address;
    }

    /**
     * Try to open USB device
     * @return result
     */
    @Override
    public Boolean call() {
        try {
            // 예외적으로 사용되는 포트타입
            int targetPid = -1;
            // Exactly four characters marks a hex product id. For example, if HexStr2Hex gives the
            // bytes 0x1A and 0x2B, targetPid becomes 0x1A2B (6699).
            if (address!=null && address.length() == 4) {
                byte[] temp = BXLHelper.HexStr2Hex(address);
                // byteToUint keeps bytes of 0x80 and above from sign-extending before the high
                // byte is shifted left by 8.
                targetPid = (BXLHelper.byteToUint(temp[0]) << 8) | BXLHelper.byteToUint(temp[1]);
            }

            String pid = this.address;
            // A non-empty address that is not a product id must equal the device name. A null or
            // empty address, or a product id, takes the first supported device found with that id.
            if(pid != null && !pid.isEmpty() && targetPid == -1) {
                // Find the device with the given name and get permission
                for (UsbDevice device : usbService.usbManager.getDeviceList().values()) {
                    LogService.LogI(3, "USBService", "-> device.getDeviceName() : " + device.getDeviceName());
                    // The break below ends the search after the first device whose name matches.
                    // If that device has no supported interface, nothing is opened and call()
                    // still returns true; connect then fails on the null endpoints.
                    if (device.getDeviceName().equals(address)) {
                        // Check if vendor id is a supported one
                        usbService.usbInterface = isBixolonDevice(device);
                        if (usbService.usbInterface != null) {
                            if(targetPid != -1 && targetPid != device.getProductId()) {
                                continue;
                            }

                            // check and get permission
                            if (usbService.usbManager.hasPermission(device)) {
                                // open device
                                usbService.usbDeviceConnection = usbService.usbManager.openDevice(device);
                                // UsbManager.openDevice returns null when the device cannot be
                                // opened.
                                if (usbService.usbDeviceConnection == null) {
                                    LogService.LogE(1, "USBService", "USB open failed");
                                    return false;
                                }

                                // claim interface
                                if (!usbService.usbDeviceConnection.claimInterface(usbService.usbInterface, true)) {
                                    LogService.LogE(1, "USBService", "USB claim interface failed");
                                    return false;
                                } else {
                                    // set device address
                                    usbService.mAddress = String.format("PID_%04X", device.getProductId());

                                    // set Null Packet delay time, max packet write size
                                    usbService.readTimeout = usbService.checkNoNullPacket(usbService.mAddress);
                                }

                                // find end points
                                for (int endPointIdx = 0; endPointIdx < usbService.usbInterface.getEndpointCount(); endPointIdx++) {
                                    // When an interface has several bulk endpoints in one
                                    // direction, the last one found is kept.
                                    UsbEndpoint endpoint = usbService.usbInterface.getEndpoint(endPointIdx);
                                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                            usbService.endpointOut = endpoint;
                                        } else if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                            usbService.endpointIn = endpoint;
                                        }
                                    }
                                }

                                // check if both Endpoints are found
                                if ((usbService.endpointOut == null) || (usbService.endpointIn == null)) {
                                    // Both endpoints are required because USBConnectedThread reads
                                    // from endpointIn and write() sends to endpointOut.
                                    return false;
                                }

                            } else {
                                // Permission is not requested here; it must already be granted, or
                                // the attempt fails at once.
                                LogService.LogE(3, "USBService", "Has not given permission to UsbDevice : " + device.getProductId());
                                return false;
                            }
                        }
                        break;
                    }
                }
            }else {
                // Check if vendor id is a supported one
                for (UsbDevice device : usbService.usbManager.getDeviceList().values()) {
                    // Each device overwrites the shared interface field. If no device matches, the
                    // loop ends without opening anything and call() returns true with null
                    // endpoints, which connect rejects.
                    usbService.usbInterface = isBixolonDevice(device);
                    if ((usbService.usbInterface != null)
                            && ((targetPid == -1) || (targetPid == device.getProductId())) ) {
                        // check and get permission
                        if (usbService.usbManager.hasPermission(device)) {
                            // open device
                            usbService.usbDeviceConnection = usbService.usbManager.openDevice(device);
                            if (usbService.usbDeviceConnection == null) {
                                LogService.LogE(1, "USBService", "USB open failed");
                                return false;
                            }

                            // claim interface
                            if (!usbService.usbDeviceConnection.claimInterface(usbService.usbInterface, true)) {
                                LogService.LogE(1, "USBService", "USB claim interface failed");
                                return false;
                            } else {
                                // set device address
                                usbService.mAddress = String.format("PID_%04X", device.getProductId());

                                // set Null Packet delay time, max packet write size
                                usbService.readTimeout = usbService.checkNoNullPacket(usbService.mAddress);
                            }

                            // find end points
                            for (int endPointIdx = 0; endPointIdx < usbService.usbInterface.getEndpointCount(); endPointIdx++) {
                                UsbEndpoint endpoint = usbService.usbInterface.getEndpoint(endPointIdx);
                                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                        usbService.endpointOut = endpoint;
                                    } else if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                        usbService.endpointIn = endpoint;
                                    }
                                }
                            }

                            // check if both Endpoints are found
                            if ((usbService.endpointOut == null) || (usbService.endpointIn == null)) {
                                return false;
                            }

                            // stop at the first opened device
                            break;
                        } else {
                            LogService.LogE(3, "USBService", "Has not given permission to UsbDevice : " + device.getProductId());
                            // The first matching device without permission ends the whole search;
                            // later devices are not tried.
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any runtime failure from the USB API counts as a failed attempt; connect() then
            // resets the resources.
            return false;
        }

        return true;
    }
}
