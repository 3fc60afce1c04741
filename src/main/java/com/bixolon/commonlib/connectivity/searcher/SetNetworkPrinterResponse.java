/*
 * Checks a printer's reply to a network-settings command and keeps only the MAC address it
 * carries. parser picks the Wi-Fi layout for type 1 or the Ethernet layout for type 2. Each layout
 * verifies its ASCII header and then copies the six bytes that follow it. getMacAddress formats
 * those bytes as colon-separated hex.
 */
package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.nio.ByteBuffer;
import java.util.Formatter;

import unnamed.Strings;

public class SetNetworkPrinterResponse {
    private final String TAG = "SetNetworkPrinterResponse";
    /**
     * These minimum lengths equal the search-reply sizes, even though only the header and MAC are
     * read: 10 bytes for Ethernet and 24 for Wi-Fi.
     */
    private final int RESPONSE_SIZE_ETHERNET = 30;
    private final int RESPONSE_SIZE_WIFI = 111;

    private ByteBuffer macAddress = ByteBuffer.allocate(6);

    private String getHexString(byte[] data, char sparator) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            result.append(new Formatter(new StringBuffer()).format("%02x", (int)(data[i] & 0xff)).toString());
            if (i < (data.length - 1)) {
                result.append(sparator);
            }
        }
        return result.toString();
    }

    private boolean parserEthernet(byte[] data) {
        boolean result = false;
        if(data != null && data.length >= RESPONSE_SIZE_ETHERNET) {
            try {
                int base = 0;
                String responseString = null;
                ByteBuffer response = ByteBuffer.allocate(4);
                response.put(data, base, response.capacity());
                responseString = new String(response.array());
                // The comparison is exact after default-charset decoding, so a search reply's
                // header is rejected here as well.
                if(!responseString.equals("SETC")) {
                    LogService.LogE(2, TAG, "Invalid response command : " + responseString);
                    return false;
                }
                base += response.capacity();
                // The MAC follows the 4-byte header at offsets 4-9, and nothing past it is read.
                macAddress.put(data, base, macAddress.capacity());
                result = true;
            } catch (Exception ex) {
                Strings.logException(ex, new StringBuilder("XNetworkPrinter.parserWiFi : "), 2, TAG);
                result = false;
            }
        }
        return result;
    }

    private boolean parserWiFi(byte[] data) {
        boolean result = false;
        if(data != null && data.length >= RESPONSE_SIZE_WIFI) {
            try {
                int base = 0;
                String responseString = null;
                ByteBuffer response = ByteBuffer.allocate(18);
                response.put(data, base, response.capacity());
                responseString = new String(response.array());
                if(!responseString.equals("__[I_F]__[SET_RSP]")) {
                    LogService.LogE(2, TAG, "Invalid response command : " + responseString);
                    return false;
                }
                base += response.capacity();
                // Here the MAC sits at offsets 18-23, right after the 18-byte header.
                macAddress.put(data, base, macAddress.capacity());
                result = true;
            } catch (Exception ex) {
                Strings.logException(ex, new StringBuilder("XNetworkPrinter.parserWiFi : "), 2, TAG);
                result = false;
            }
        }
        return result;
    }

    /**
     * On a new object with no successful parse, this gives six zero pairs: "00:00:00:00:00:00".
     */
    public String getMacAddress() {
        return getHexString(macAddress.array(), ':');
    }

    /**
     * Any type other than 1 or 2 returns false and leaves the MAC buffer untouched.
     */
    public boolean parser(byte[] data, int type) {
        if(type == 1) {
            return parserWiFi(data);
        }else if(type == 2) {
            return parserEthernet(data);
        }
        return false;
    }


}
