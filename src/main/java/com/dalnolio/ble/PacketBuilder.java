/*
 * Builds the command frames sent to the device, each as a fresh byte array with a command id in
 * byte 0, a length byte in byte 1 and the payload after it. Most frames are three bytes long, and
 * byte 2 picks a variant: it is left at 0 by Java's array initialisation or set to 0x01, 0x02 or
 * another value. The name-based builders return an ArrayList of frames and hand back an empty list
 * for names they reject. The hex helpers near the end turn bytes into hex text for logging and hex
 * text into bytes for the time frame. No state is kept between calls.
 */
package com.dalnolio.ble;

import java.util.ArrayList;

public class PacketBuilder extends BleProtocolConstants {

    protected static byte[] resetPacket() {
        // temp[2] is never assigned here, so the frame goes out as B5 01 00.
        byte[] temp = new byte[3];

        temp[0] = (byte) 0xB5;
        temp[1] = (byte) 0x01;

        return temp;
    }

    protected static byte[] resetUserInfoPacket() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0xE1;
        temp[1] = (byte) 0x01;

        return temp;
    }

    // 0x76 Usb function
    protected static byte[] queryUsbFunction() {
        // The 0x76 frames differ only in byte 2: 0xFF here and 0x01 in enableUsbFunction.
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x76;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0xFF;

        return temp;
    }

    protected static byte[] enableUsbFunction() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x76;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    // 0xC6
    protected static byte[] selectFileName(String name) {
        int len = 2;
        // Seven bytes: the two header bytes plus a five-byte payload.
        byte[] temp = new byte[len + 5];
        temp[0] = (byte) 0xC6;
        temp[1] = (byte) 0x05;

        // The name's bytes come from the platform default charset. A name longer than five bytes
        // makes arraycopy throw IndexOutOfBoundsException. A shorter name leaves zero bytes at the
        // end of the payload.
        System.arraycopy(name.getBytes(), 0, temp, 2, name.getBytes().length);

        // Subtracting 0x30 turns ASCII digits into their values, so "12345" becomes 01 02 03 04
        // 05. Any unfilled zero byte becomes 0xD0, because 0 - 0x30 wraps to -48.
        for (int i = 2; i < temp.length; i++)
            temp[i] = (byte) (temp[i] - (byte) 0x30);

        return temp;
    }

    // 0x31
    protected static byte[] requestDiscoveryFilecount() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x31;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * Shares id 0x34 with the two methods below, but sets byte 2 to 0x01 where they leave it at 0.
     */
    protected static byte[] actionNewestDataTranfer() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x34;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] actionRequestSizeAndDataTimeOfTransferedFile() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x35;
        temp[1] = (byte) 0x01;

        return temp;
    }

    // 0x34
    protected static byte[] actionDataTranfer() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x34;
        temp[1] = (byte) 0x01;

        return temp;
    }

    // 0x34
    protected static byte[] actionAppReadyDataTranfer() {
        // Produces exactly the same bytes as actionDataTranfer: 34 01 00.
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x34;
        temp[1] = (byte) 0x01;

        return temp;
    }


    protected static byte[] flowACK() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x23;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * The 0x23 flow frames differ only in byte 2: 0 for ACK and 0x01 for NACK.
     */
    protected static byte[] flowNACK() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x23;
        temp[1] = (byte) 0x01;

        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] appReady() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x33;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * Same as appReady except that byte 2 is 0x01.
     */
    protected static byte[] appNOTReady() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x33;
        temp[1] = (byte) 0x01;

        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] requestDiscoveryFileEncryptionStatus() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x62;
        temp[1] = (byte) 0x01;

        return temp;
    }

    //0x60
    protected static ArrayList setFileEncryptionPacket(String fileRename) {
        ArrayList fileRenamePacketList = new ArrayList();
        byte[] fileRenameData = fileRename.getBytes();

        // Names that are empty or longer than eight bytes produce no frames.
        if (fileRenameData.length > 8 || fileRenameData.length == 0) {
            return fileRenamePacketList;
        }


        fileRename = fileRename+"\n";
        byte synCounters = 0x01;
        byte packetID = 0x60;
        // 0x09 counts the sync byte plus the eight payload bytes, that is the 11-byte frame minus
        // the id and length bytes.
        byte packetLen = 0x09;
        byte[] fileRenameTempData = fileRename.getBytes();// need to append new line to flag end of the string if not block length is 8

        // An 8-byte name plus '\n' is 9 bytes, giving one frame without the '\n'. A 7-byte name
        // gives exactly one frame. Shorter names give one frame with the rest of the block left
        // 0.
        for (int i = 0; i < (fileRenameTempData.length + 6) / 8; i++) {

            byte[] setFileEncryptionPacket = new byte[11];
            byte[] temp2 = new byte[8];

            setFileEncryptionPacket[0] = packetID;
            setFileEncryptionPacket[1] = packetLen;
            setFileEncryptionPacket[2] = synCounters;

            // Math.min keeps the copy inside the source array. "abc\n" fills 61 62 63 0A and
            // leaves four zero bytes, while a 9-byte source loses its trailing newline.
            System.arraycopy(fileRenameTempData, i * 8, temp2, 0, Math.min(temp2.length, fileRenameTempData.length - i * 8));
            System.arraycopy(temp2, 0, setFileEncryptionPacket, 3, temp2.length);
            fileRenamePacketList.add(setFileEncryptionPacket);

        }


        return fileRenamePacketList;
    }

    /**
     * Builds the same 11-byte layout as setFileEncryptionPacket, but with id 0x64 and sync byte
     * 0x02.
     */
    protected static ArrayList verifyFileEncryptionPacket(String fileRename) {
        ArrayList fileRenamePacketList = new ArrayList();
        byte[] fileRenameData = fileRename.getBytes();

        if (fileRenameData.length > 8 || fileRenameData.length == 0) {
            return fileRenamePacketList;
        }

        fileRename = fileRename+"\n";
        byte synCounters = 0x02;
        byte packetID = 0x64;
        byte packetLen = 0x09;
        byte[] fileRenameTempData = fileRename.getBytes();// need to append new line to flag end of the string if not block length is 8

        for (int i = 0; i < (fileRenameTempData.length + 6) / 8; i++) {

            byte[] setFileEncryptionPacket = new byte[11];
            byte[] temp2 = new byte[8];

            setFileEncryptionPacket[0] = packetID;
            setFileEncryptionPacket[1] = packetLen;
            setFileEncryptionPacket[2] = synCounters;

            System.arraycopy(fileRenameTempData, i * 8, temp2, 0, Math.min(temp2.length, fileRenameTempData.length - i * 8));
            System.arraycopy(temp2, 0, setFileEncryptionPacket, 3, temp2.length);
            fileRenamePacketList.add(setFileEncryptionPacket);

        }


        return fileRenamePacketList;
    }

    //0x60
    protected static ArrayList removeFileEncryptionPacket(String fileRename) {
        ArrayList fileRenamePacketList = new ArrayList();
        byte[] fileRenameData = fileRename.getBytes();

        if (fileRenameData.length > 8 || fileRenameData.length == 0) {
            return fileRenamePacketList;
        }

        fileRename = fileRename+"\n";
        // Uses the same id 0x60 as setFileEncryptionPacket, with sync byte 0x00 instead of 0x01,
        // so byte 2 is the only header byte that tells removing from setting.
        byte synCounters = 0x00;
        byte packetID = 0x60;
        byte packetLen = 0x09;
        byte[] fileRenameTempData = fileRename.getBytes();// need to append new line to flag end of the string if not block length is 8

        for (int i = 0; i < (fileRenameTempData.length + 6) / 8; i++) {

            byte[] removeFileEncryptionPacket = new byte[11];
            byte[] temp2 = new byte[8];

            removeFileEncryptionPacket[0] = packetID;
            removeFileEncryptionPacket[1] = packetLen;
            removeFileEncryptionPacket[2] = synCounters;

            System.arraycopy(fileRenameTempData, i * 8, temp2, 0, Math.min(temp2.length, fileRenameTempData.length - i * 8));
            System.arraycopy(temp2, 0, removeFileEncryptionPacket, 3, temp2.length);
            fileRenamePacketList.add(removeFileEncryptionPacket);
        }

        return fileRenamePacketList;
    }

    protected static byte[] stopTransferFile() {
        byte[] temp = new byte[3];

        // Sent as 24 01 00.
        temp[0] = (byte) 0x24;
        temp[1] = (byte) 0x01;

        return temp;
    }

    // 0x39
    protected static byte[] transferFileComplete() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x39;
        temp[1] = (byte) 0x01;

        return temp;
    }

    // 0x39
    protected static byte[] transferFileFail() {
        // The 0x39 frames differ only in byte 2: 0 means complete and 0x01 means fail.
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x39;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    /**
     * Gives the same bytes as the instance method getBatteryState: 29 01 00.
     */
    protected static byte[] getBatteryChargingStatus() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0x29;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * The 0xB2 frames differ only in byte 2: 0x01 for this one and 0 for updateBLESoC.
     */
    protected static byte[] updateMCU() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0xB2;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] updateBLESoC() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0xB2;
        temp[1] = (byte) 0x01;

        return temp;
    }

    protected static byte[] queryDeviceTime() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x26;
        temp[1] = (byte) 0x01;

        return temp;
    }


    /**
     * The 0x27 version queries select by byte 2: 0x01 here, 0x02 in queryBothFWVersion and 0 in
     * queryBLEFWVersion.
     */
    protected static byte[] queryMCUFWVersion() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x27;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] queryBothFWVersion() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x27;
        temp[1] = (byte) 0x01;

        temp[2] = (byte) 0x02;

        return temp;
    }

    protected static byte[] queryBLEFWVersion() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x27;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * Unlike most builders this one is an instance method, so callers need an instance of the
     * class.
     */
    protected byte[] getBatteryState() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0x29;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * Also an instance method. It shares id 0x2B with setDeviceNamePacket but carries no name
     * bytes.
     */
    protected byte[] getDeviceNameCommand() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x2B;
        temp[1] = (byte) 0x01;

        return temp;
    }

    protected static byte[] querySNnumberPacket() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x70;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * The 0x25 frames differ only in byte 2: 0x01 for the factory reset and 0 for the hardware
     * reset.
     */
    protected static byte[] resetFactoryPacket() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x25;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    protected static byte[] resetHardwarePacket() {
        byte[] temp = new byte[3];

        temp[0] = (byte) 0x25;
        temp[1] = (byte) 0x01;

        return temp;
    }

    private static String toHexadecimal(byte[] hash) {
        String hexString = "";

        // Writes two lowercase hex digits per byte, adding a leading "0" when toHexString gives
        // one digit, so {0x0A, 0xFF} becomes "0aff".
        for (int i = 0; i < hash.length; ++i) {
            int number = hash[i] & 0xff; // unsigned byte value from 0 to 255
            if (Integer.toHexString(number).length() == 1) hexString += "0";
            hexString += Integer.toHexString(number);
        }

        return hexString;
    }

    protected static ArrayList setDeviceNamePacket(String name) {
        ArrayList devcieNamePacketList = new ArrayList();
        System.out.println(name);
        byte[] deviceNameData = name.getBytes();

        // Names that are empty or longer than fourteen bytes give an empty list.
        if (deviceNameData.length > 14 || deviceNameData.length == 0) {
            return devcieNamePacketList;
        }

        byte packetID = 0x2B;
        byte packetLen = 0x01;
        int payloadLength = 14;
        // For the accepted lengths of 1 to 14 bytes this is always 0, so the whole name goes into
        // a single frame.
        int index = (deviceNameData.length - 1) / 14;// find which block we are


        // payload includes header and length and data part. All the data part except last block should be 14 bytes, the last block payload is determined by (deviceNameData.length - index * 14).
        // in this app, only one packet will be sent every time, after get the x index, x+1 index... will skip 14 bytes because every payload will contain 14 bytes device name except last payload.

        packetLen = (byte) (deviceNameData.length - index * 14);
        // The frame is the name length plus two header bytes. For a 7-byte name packetLen is 7 and
        // the frame has 9 bytes: 2B 07 followed by the name.
        payloadLength = deviceNameData.length - index * 14 + 2;
        byte[] setDeviceNamePacket = new byte[payloadLength];

        setDeviceNamePacket[0] = packetID;
        setDeviceNamePacket[1] = packetLen;

        System.arraycopy(deviceNameData, index * 14, setDeviceNamePacket, 2, setDeviceNamePacket.length - 2);

        devcieNamePacketList.add(setDeviceNamePacket);


        System.out.println(toHexadecimal(setDeviceNamePacket));

        return devcieNamePacketList;
    }

    private static byte charToByte(char c) {
        // Returns the digit's position in the uppercase table, or -1 for any character not found
        // there.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Integer division drops a final odd character, so "ABC" yields one byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted into the upper nibble, so "A5" gives 0xA5.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    // The hex form of the time value is padded with zeros on the right to 8 digits;
    // a value with an odd number of hex digits is sent as all zeros.
    protected static byte[] syncDateTime(int tempv) {
        byte[] temp = new byte[6];
        // Shares id 0x26 with queryDeviceTime, with a four-byte payload after the length byte.
        temp[0] = (byte) 0x26;
        temp[1] = (byte) 0x04;
        String hex = "00000000";

        // 0x1234 has four hex digits and becomes "12340000". A negative value has eight digits in
        // two's complement and is used unchanged.
        if (Integer.toHexString(tempv).toString().length() == 2) {
            hex = Integer.toHexString(tempv).toString() + "000000";
        } else if (Integer.toHexString(tempv).toString().length() == 4) {
            hex = Integer.toHexString(tempv).toString() + "0000";
        } else if (Integer.toHexString(tempv).toString().length() == 6) {
            hex = Integer.toHexString(tempv).toString() + "00";
        } else if (Integer.toHexString(tempv).toString().length() == 8) {
            hex = Integer.toHexString(tempv).toString();
        }

        // Each two-digit slice becomes one byte, so "12340000" is sent as 12 34 00 00.
        temp[2] = hexStringToBytes(hex.substring(0, 2))[0];
        temp[3] = hexStringToBytes(hex.substring(2, 4))[0];
        temp[4] = hexStringToBytes(hex.substring(4, 6))[0];
        temp[5] = hexStringToBytes(hex.substring(6, 8))[0];

        return temp;
    }

    /**
     * The 0x21 mode frames differ only in byte 2: 0x01 for upload and 0 for real time.
     */
    public static byte[] switchModeToUpload() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0x21;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0x01;

        return temp;
    }

    public static byte[] switchModeToRealTime() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0x21;
        temp[1] = (byte) 0x01;

        return temp;
    }

    protected static byte[] firmwareFileStart() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0xD1;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0xBE;

        return temp;
    }

    /**
     * Same id as firmwareFileStart. The two differ only in their byte 2 marker, 0xED here and 0xBE
     * there.
     */
    public static byte[] firmwareFileEnd() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0xD1;
        temp[1] = (byte) 0x01;
        temp[2] = (byte) 0xED;

        return temp;
    }

    public static byte[] queryDeviceID() {
        byte[] temp = new byte[3];
        temp[0] = (byte) 0xBE;
        temp[1] = (byte) 0x01;

        return temp;
    }

    /**
     * crcArray needs at least four elements, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] setCRCPacket(byte[] crcArray) {
        byte[] temp = new byte[6];
        byte packetID = (byte) 0xD2;
        byte packetLength = 0x04;

        temp[0] = packetID;
        temp[1] = packetLength;
        // The first four bytes are written in reverse order, so {11, 22, 33, 44} gives D2 04 44 33
        // 22 11.
        temp[2] = crcArray[3];
        temp[3] = crcArray[2];
        temp[4] = crcArray[1];
        temp[5] = crcArray[0];

        return temp;
    }
}
