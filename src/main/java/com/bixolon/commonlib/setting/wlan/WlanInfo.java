package com.bixolon.commonlib.setting.wlan;

import com.bixolon.commonlib.setting.wlan.enums.certificate.pemfiletype.PemFileType;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.authmode.AuthMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.cryptomode.CryptoMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.eapMode.EapMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.ipconfigmode.IpConfigMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.networkmode.NetworkMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.p2pmode.P2pConnectionMode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.rfmode.RfNode;
import com.bixolon.commonlib.setting.wlan.enums.wlaninfo.usesuppoorted.UseSupported;
import com.bixolon.commonlib.setting.wlan.utils.ByteBufferUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.Preconditions;

public class WlanInfo {

    private final ByteBuffer systemName;
    private final ByteBuffer region;
    private final ByteBuffer networkMode;
    private final ByteBuffer ipConfigMode;
    private final ByteBuffer ipAddress;
    private final ByteBuffer subnetMask;
    private final ByteBuffer gateway;

    private final ByteBuffer ssid;
    private final ByteBuffer authMode;
    private final ByteBuffer cryptoMode;
    private final ByteBuffer wepKey0;
    private final ByteBuffer wepKey1;
    private final ByteBuffer wepKey2;
    private final ByteBuffer wepKey3;
    private final ByteBuffer preSharedKey;

    private final ByteBuffer adHocChannel;
    private final ByteBuffer eapMode;
    private final ByteBuffer eapId;
    private final ByteBuffer eapPassword;

    private final ByteBuffer p2pConnectionMode;
    private final ByteBuffer p2pPinCode;
    private final ByteBuffer p2pChannel;
    private final ByteBuffer userName;
    private final ByteBuffer userPassword;

    private final ByteBuffer portNumber;

    private final ByteBuffer dummy;

    private final ByteBuffer sysContact;
    private final ByteBuffer sysLocation;
    private final ByteBuffer ipDefaultTTL;

    private final ByteBuffer dummy2;

    private final ByteBuffer isWebSSL;
    private final ByteBuffer isTelnet;
    private final ByteBuffer isFTP;
    private final ByteBuffer isSNMP;
    private final ByteBuffer isSNMPTrap;
    private final ByteBuffer snmpSetCommunity;
    private final ByteBuffer snmpGetCommunity;
    private final ByteBuffer snmpTrapCommunity;
    private final ByteBuffer trapIP;

    private final ByteBuffer inactivityTime;
    private final ByteBuffer rfNode;
    private final ByteBuffer dummy3;

    private final HashMap<PemFileType, byte[]> certificateFiles;
    private byte[] totalCertificateBinFile;

    // Zero-filled buffer for reserved fields that are not exposed.
    private static ByteBuffer createUnusedBuffer(int size) {
        byte[] dummyByteArray = new byte[size];
        Arrays.fill(dummyByteArray, (byte) 0);
        return ByteBuffer.wrap(dummyByteArray);
    }

    private int putByteThenGetNextPosition(ByteBuffer buffer, final int fromPosition, final byte[] fromByteArray) {
        buffer.rewind();

        if (buffer.capacity() == 1) {
            buffer.put(fromByteArray[fromPosition]);
        } else {
            buffer.put(fromByteArray, fromPosition, buffer.capacity());
        }

        buffer.rewind();

        return fromPosition + buffer.capacity();
    }

    public WlanInfo(byte[] source) {
        if (source.length != 620) {
            Preconditions.failWithValue(source.length, "byteArray length is not matched. input byteArray length is ");
            throw null;
        }

        // Buffers in the order of the device's binary layout.
        ArrayList<ByteBuffer> initSequences = new ArrayList<ByteBuffer>();

        systemName = ByteBuffer.allocate(64);
        initSequences.add(systemName);
        region = createUnusedBuffer(1);
        initSequences.add(region);
        networkMode = ByteBuffer.allocate(1);
        initSequences.add(networkMode);
        ipConfigMode = ByteBuffer.allocate(1);
        initSequences.add(ipConfigMode);
        ipAddress = ByteBuffer.allocate(4);
        initSequences.add(ipAddress);
        subnetMask = ByteBuffer.allocate(4);
        initSequences.add(subnetMask);
        gateway = ByteBuffer.allocate(4);
        initSequences.add(gateway);

        ssid = ByteBuffer.allocate(32);
        initSequences.add(ssid);
        authMode = ByteBuffer.allocate(1);
        initSequences.add(authMode);
        cryptoMode = ByteBuffer.allocate(1);
        initSequences.add(cryptoMode);
        wepKey0 = ByteBuffer.allocate(26);
        initSequences.add(wepKey0);

        wepKey1 = createUnusedBuffer(26);
        initSequences.add(wepKey1);
        wepKey2 = createUnusedBuffer(26);
        initSequences.add(wepKey2);
        wepKey3 = createUnusedBuffer(26);
        initSequences.add(wepKey3);
        preSharedKey = ByteBuffer.allocate(64);
        initSequences.add(preSharedKey);

        adHocChannel = ByteBuffer.allocate(1);
        initSequences.add(adHocChannel);
        eapMode = ByteBuffer.allocate(1);
        initSequences.add(eapMode);
        eapId = ByteBuffer.allocate(32);
        initSequences.add(eapId);
        eapPassword = ByteBuffer.allocate(32);
        initSequences.add(eapPassword);

        p2pConnectionMode = ByteBuffer.allocate(1);
        initSequences.add(p2pConnectionMode);
        p2pPinCode = ByteBuffer.allocate(9);
        initSequences.add(p2pPinCode);
        p2pChannel = ByteBuffer.allocate(3);
        initSequences.add(p2pChannel);
        userName = ByteBuffer.allocate(32);
        initSequences.add(userName);
        userPassword = ByteBuffer.allocate(32);
        initSequences.add(userPassword);

        portNumber = ByteBuffer.allocate(2);
        initSequences.add(portNumber);

        dummy = createUnusedBuffer(1);
        initSequences.add(dummy);

        sysContact = createUnusedBuffer(64);
        initSequences.add(sysContact);
        sysLocation = createUnusedBuffer(64);
        initSequences.add(sysLocation);
        ipDefaultTTL = createUnusedBuffer(1);
        initSequences.add(ipDefaultTTL);

        dummy2 = createUnusedBuffer(1);
        initSequences.add(dummy2);

        isWebSSL = ByteBuffer.allocate(1);
        initSequences.add(isWebSSL);
        isTelnet = ByteBuffer.allocate(1);
        initSequences.add(isTelnet);
        isFTP = ByteBuffer.allocate(1);
        initSequences.add(isFTP);
        isSNMP = ByteBuffer.allocate(1);
        initSequences.add(isSNMP);
        isSNMPTrap = createUnusedBuffer(1);
        initSequences.add(isSNMPTrap);
        snmpSetCommunity = ByteBuffer.allocate(16);
        initSequences.add(snmpSetCommunity);
        snmpGetCommunity = ByteBuffer.allocate(16);
        initSequences.add(snmpGetCommunity);
        snmpTrapCommunity = ByteBuffer.allocate(16);
        initSequences.add(snmpTrapCommunity);
        trapIP = ByteBuffer.allocate(4);
        initSequences.add(trapIP);

        inactivityTime = ByteBuffer.allocate(2);
        initSequences.add(inactivityTime);
        rfNode = ByteBuffer.allocate(1);
        initSequences.add(rfNode);
        dummy3 = createUnusedBuffer(1);
        initSequences.add(dummy3);

        ByteBuffer[] tempArray = new ByteBuffer[initSequences.size()];
        for (int i = 0; i < initSequences.size(); i++) {
            tempArray[i] = initSequences.get(i);
        }
        dataSequence = (tempArray);

        int position = 0;

        // Copy consecutive slices of the source into each field.
        for (ByteBuffer byteBuffer : dataSequence) {
            position = putByteThenGetNextPosition(byteBuffer, position, source);
        }

        certificateFiles = new HashMap<PemFileType, byte[]>();
        totalCertificateBinFile = null;
    }

    public byte[] getCertificateFile(PemFileType type) {
        byte[] certificateFile = certificateFiles.get(type);

        if (certificateFile == null) {
            return null;
        } else {

            return certificateFile.clone();
        }
    }

    public byte[] getTotalCertificateBinFile() {

        return (totalCertificateBinFile == null) ? null : totalCertificateBinFile.clone();
    }

    private final ByteBuffer[] dataSequence;

    public ByteBuffer toByteBuffer() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(620);

        for (ByteBuffer buffer : dataSequence) {
            buffer.rewind();
            byteBuffer.put(buffer);
        }
        return byteBuffer;
    }

    public String getSystemName() {
        final String systemNameStr = new String(systemName.array());
        return systemNameStr.replace("\u0000", "");
    }

    public IpConfigMode getIpConfigMode() {
        return IpConfigMode.getFromByte(ipConfigMode.get(0));
    }

    public RfNode getRfNode() {
        return RfNode.getFromByte(rfNode.get(0));
    }

    public AuthMode getAuthMode() {
        return AuthMode.getFromByte(authMode.get(0));
    }

    public CryptoMode getCryptoMode() {
        return CryptoMode.getFromByte(cryptoMode.get(0));
    }

    public NetworkMode getNetworkMode() {
        return NetworkMode.getFromByte(networkMode.get(0));
    }

    public P2pConnectionMode getP2pConnectionMode() {
        return P2pConnectionMode.getFromByte(p2pConnectionMode.get(0));
    }

    public UseSupported getIsWebSSL() {
        return UseSupported.getFromByte(isWebSSL.get(0));
    }

    public UseSupported getIsTelnet() {
        return UseSupported.getFromByte(isTelnet.get(0));
    }

    public UseSupported getIsFTP() {
        return UseSupported.getFromByte(isFTP.get(0));
    }

    public UseSupported getIsSNMP() {
        return UseSupported.getFromByte(isSNMP.get(0));
    }

    public EapMode getEapMode() {
        return EapMode.getFromByte(eapMode.get(0));
    }

    public String getEapId() {
        final String eapIdStr = new String(eapId.array());
        return eapIdStr.replace("\u0000", "");
    }

    public String getEapPassword() {
        final String eapPassStr = new String(eapPassword.array());
        return eapPassStr.replace("\u0000", "");
    }

    public String getSSID() {
        final String ssidStr = new String(ssid.array());
        return ssidStr.replace("\u0000", "");
    }

    public String getWepKey() {
        final String wepKeyStr = new String(wepKey0.array());
        return wepKeyStr.replace("\u0000", "");
    }

    public String getTrapIp() {
        final InetAddress address;

        try {
            address = InetAddress.getByAddress(trapIP.array());
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    public short getInactivityTime() {
        inactivityTime.rewind();
        return inactivityTime.getShort();
    }

    public Short getAdhocChannel() {
        return (short) (adHocChannel.get(0) & 0xFF);
    }

    public String getIpAddress() {
        final InetAddress address;

        try {
            address = InetAddress.getByAddress(ipAddress.array());
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    public String getSubnetMask() {
        final InetAddress address;

        try {
            address = InetAddress.getByAddress(subnetMask.array());
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    public String getGateway() {
        final InetAddress address;

        try {
            address = InetAddress.getByAddress(gateway.array());
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    public String getP2pPinCode() {
        final String p2pPinCodeStr = new String(p2pPinCode.array());
        return p2pPinCodeStr.replace("\u0000", "");
    }

    public String getP2pChannel() {
        final String p2pChannelStr = new String(p2pChannel.array());
        return p2pChannelStr.replace("\u0000", "");
    }

    public String getUserName() {
        final String userNameStr = new String(userName.array());
        return userNameStr.replace("\u0000", "");
    }

    public Short getPortNumber() {
        portNumber.rewind();
        return portNumber.getShort();
    }

    public void setSystemName(String systemName) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.systemName, systemName);
    }

    public void setIpConfigMode(IpConfigMode ipConfigMode) {
        this.ipConfigMode.rewind();
        this.ipConfigMode.put(ipConfigMode.getByteValue());
    }

    public void setRfNode(RfNode rfNode) {
        this.rfNode.rewind();
        this.rfNode.put(rfNode.getByteValue());
    }

    public void setAuthMode(AuthMode authMode) {
        this.authMode.rewind();
        this.authMode.put(authMode.getByteValue());
    }

    public void setCryptoMode(CryptoMode cryptoMode) {
        this.cryptoMode.rewind();
        this.cryptoMode.put(cryptoMode.getByteValue());
    }

    public void setNetworkMode(NetworkMode networkMode) {
        this.networkMode.rewind();
        this.networkMode.put(networkMode.getByteValue());
    }

    public void setP2pConnectionMode(P2pConnectionMode p2pConnectionMode) {
        this.p2pConnectionMode.rewind();
        this.p2pConnectionMode.put(p2pConnectionMode.getByteValue());
    }

    public void setIsWebSSL(UseSupported isWebSSL) {
        this.isWebSSL.rewind();
        this.isWebSSL.put(isWebSSL.getByteValue());
    }

    public void setIsTelnet(UseSupported isTelnet) {
        this.isTelnet.rewind();
        this.isTelnet.put(isTelnet.getByteValue());
    }

    public void setIsFTP(UseSupported isFTP) {
        this.isFTP.rewind();
        this.isFTP.put(isFTP.getByteValue());
    }

    public void setIsSNMP(UseSupported isSNMP) {
        this.isSNMP.rewind();
        this.isSNMP.put(isSNMP.getByteValue());
    }

    public void setEapMode(EapMode eapMode) {
        this.eapMode.rewind();
        this.eapMode.put(eapMode.getByteValue());
    }

    public void setEapId(String eapId) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.eapId, eapId);
    }

    public void setEapPassword(String eapPassword) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.eapPassword, eapPassword);
    }

    public void setSSID(String ssid) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.ssid, ssid);
    }

    public void setWepKey(String wepKey) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.wepKey0, wepKey);
    }

    public void setPreSharedKey(String preSharedKey) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.preSharedKey, preSharedKey);
    }

    public void setTrapIp(String trapIp) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(trapIp);
        ByteBufferUtils.clearThenSetIpAddressToByteBuffer(this.trapIP, address);
    }

    public void setInactivityTime(short inactivityTime) {
        ByteBufferUtils.clearThenSetShortToByteBuffer(this.inactivityTime, inactivityTime);
    }


    public void setAdhocChannel(short adHocChannel) {
        this.adHocChannel.rewind();
        this.adHocChannel.put((byte) adHocChannel);
    }

    public void setIpAddress(String ipAddress) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(ipAddress);
        ByteBufferUtils.clearThenSetIpAddressToByteBuffer(this.ipAddress, address);
    }

    public void setSubnetMask(String subnetMask) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(subnetMask);
        ByteBufferUtils.clearThenSetIpAddressToByteBuffer(this.subnetMask, address);
    }

    public void setGateway(String gateway) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(gateway);
        ByteBufferUtils.clearThenSetIpAddressToByteBuffer(this.gateway, address);
    }

    public void setP2pPinCode(String p2pPinCode) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.p2pPinCode, p2pPinCode);
    }

    public void setP2pChannel(String p2pChannel) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.p2pChannel, p2pChannel);
    }

    public void setUserName(String userName) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.userName, userName);
    }

    public void setUserPassword(String userPassword) {
        ByteBufferUtils.clearThenSetStringToByteBuffer(this.userPassword, userPassword);
    }

    public void setPortNumber(short portNumber) {
        ByteBufferUtils.clearThenSetShortToByteBuffer(this.portNumber, portNumber);
    }

    public void setCertificateFile(byte[] byteArray, PemFileType type) {

        certificateFiles.put(type, byteArray);
    }

    public void setCertificateBinFile(byte[] byteArray) {
        totalCertificateBinFile = byteArray;
    }
}
