/*
 * Holds the byte codes and GATT UUIDs for frames exchanged with a Bluetooth LE device, grouped by
 * feature: device queries, session and packet flow, real-time mode, upload mode, firmware update,
 * file encryption, resets, serial number and USB settings. A command is described by a tag byte,
 * often joined by a length byte and fixed payload values. Byte fields are protected static
 * compile-time constants, so only this package and subclasses see them, and their values are
 * copied into callers at compile time; changing one means recompiling those callers. The UUIDs are
 * public and are built when the class initialises.
 */
package com.dalnolio.ble;

import java.util.UUID;

public class BleFrameConstants {
    protected static final byte queryDateTag = 0x2D;               // 45
    protected static final byte queryDateLen = 0x04;

    protected static final byte queryFwVerTag = 0x27;              // 39
    protected static final byte queryFwVerLen = 0x01;
    /**
     * Version type 0x00 selects the BLE side, 0x01 the MCU and 0x02 both; the newFwVer types below
     * reuse 0x00 and 0x01 but define no value for both.
     */
    protected static final byte queryFwVerTypeBle  = 0x00;
    protected static final byte queryFwVerTypeMcu  = 0x01;
    protected static final byte queryFwVerTypeBoth = 0x02;

    protected static final byte newFwVerTag = 0x28;                // 40
    protected static final byte newFwVerLen = 0x08;
    protected static final byte newFwVerTypeBle = 0x00;
    protected static final byte newFwVerTypeMcu = 0x01;

    /**
     * The charging query sends one 0x00 byte, while the status tag that follows declares a 2-byte
     * payload.
     */
    protected static final byte batteryChargingQueryTag  = 0x29;   // 41
    protected static final byte batteryChargingQueryLen  = 0x01;
    protected static final byte batteryChargingQueryData = 0x00;

    protected static final byte batteryChargingStatusTag = 0x2A;   // 42
    protected static final byte batteryChargingStatusLen = 0x02;

    /**
     * Set and get device name use adjacent tags 0x2B and 0x2C; only the get side has a fixed
     * length and a 0x00 data byte here.
     */
    protected static final byte setDeviceNameTag = 0x2B;           // 43
    protected static final byte getDeviceNameTag = 0x2C;           // 44
    protected static final byte getDeviceNameLen = 0x01;
    protected static final byte getDeviceNameData= 0x00;

    /**
     * Values above 0x7F need the (byte) cast and read back negative, so (byte)0xBE equals -66;
     * compare against bytes taken from a frame directly, or mask with & 0xFF before comparing with
     * an int such as 190.
     */
    protected static final byte queryDeviceIdTag     = (byte)0xBE;  // 190
    protected static final byte queryDeviceIdLen     = 0x01;
    protected static final byte queryDeviceIdData    = 0x00;
    /**
     * The response tag is the query tag plus one, 0xBE then 0xBF, and declares an 8-byte payload.
     */
    protected static final byte queryDeviceIdRespTag = (byte)0xBF;  // 191
    protected static final byte queryDeviceIdRespLen = 0x08;

    /**
     * Holds 0x31, the same value as uploadModeFileListAltTag; because both are compile-time
     * constants, a switch on tag bytes can use only one of them as a case label, since a second
     * gives a duplicate-label compile error.
     */
    protected static final byte uploadModeReqFileListTag = 0x31;   // 49

    // Session control
    protected static final byte sessionStartTag  = 0x13;           // 19
    protected static final byte fileSyncTag      = 0x22;           // 34

    // Packet flow
    protected static final byte packetFlowTag    = 0x23;           // 35
    protected static final byte realTimeAckTag   = 0x14;           // 20

    /**
     * These Alt tags differ in value from the similarly named usbStatesTag (0x77) and
     * modeSwitchTag (0x21), so swapping one name for the other changes the byte sent or matched.
     */
    protected static final byte usbStatesTagAlt    = 0x54;         // 84
    protected static final byte controlAckTag      = 0x41;         // 65
    protected static final byte modeSwitchTagAlt   = 0x20;         // 32

    protected static final byte uploadModeFileListAltTag = 0x31;   // 49

    protected static final byte fwUpdateTagAlt = (byte)0xB4;      // 180

    // Real-time mode
    protected static final byte modeSwitchTag       = 0x21;
    protected static final byte realTimeHeaderTag   = 0x10;       // 16
    protected static final byte deviceNotifyTag     = 0x51;       // 81
    protected static final byte resetTag            = 0x25;       // 37
    protected static final byte controlPacketTypeBoth = 0x02;
    protected static final byte realTimeHeaderLen   = 0x10;       // 16

    // Control packet tags
    protected static final byte realTimePacketTag   = 0x11;       // 17
    /**
     * Stop-transfer and the 0xB5 reset packet each declare a one-byte payload whose only defined
     * value is 0x00.
     */
    protected static final byte stopTransferTag     = 0x24;       // 36
    protected static final byte stopTransferLen     = 0x01;
    protected static final byte stopTransferNa      = 0x00;
    protected static final byte resetPacketTag      = (byte)0xB5; // 181
    protected static final byte resetLen            = 0x01;
    protected static final byte resetTypeNa         = 0x00;
    /**
     * Sync-date has two shapes: a 4-byte payload when sending a date, and a one-byte 0x00 payload,
     * the Ask pair, when requesting it.
     */
    protected static final byte syncDateTag         = 0x26;       // 38
    protected static final byte syncDateLen         = 0x04;
    protected static final byte syncDateAskLen      = 0x01;
    protected static final byte syncDateAskData     = 0x00;

    // FW update
    protected static final byte fwUpdateCrcLen      = 0x04;

    // Upload transfer result
    protected static final byte uploadModeTransferResultTag    = 0x39;
    protected static final byte uploadModeTransferResultLen    = 0x01;
    /**
     * Here success is 0x00 and failure 0x01, the reverse of the file-encryption responses below,
     * where 0x01 means success; check each group's pair rather than assuming one convention.
     */
    protected static final byte uploadModeTransferResultSuccess = 0x00;
    protected static final byte uploadModeTransferResultFail   = 0x01;

    // Upload mode
    protected static final byte uploadModeNotifyFileTag     = (byte)0xCB;
    protected static final byte uploadModeNotifyFileLen     = 0x01;
    protected static final byte uploadModeNotifyFileDateTag = (byte)0xCD;
    protected static final byte uploadModeNotifyFileDateLen = 0x06;

    // FW update
    protected static final byte fwUpdatePacketTag       = (byte)0xD1; // 209
    protected static final byte fwUpdatePacketLen       = 0x01;
    /**
     * Start 0xBE and end 0xED are also the upload transfer-flag values, and 0xBE is
     * queryDeviceIdTag too, so these bytes can only be told apart by which field of a frame they
     * are read from.
     */
    protected static final byte fwUpdatePacketTypeStart = (byte)0xBE; // 190
    protected static final byte fwUpdatePacketTypeEnd   = (byte)0xED; // 237
    protected static final byte fwUpdateCrcTag          = (byte)0xD2; // 210
    protected static final byte uploadModeCrcLen        = 0x04;
    protected static final byte fwUpdateResultTag       = (byte)0xD3; // 211
    protected static final byte fwUpdateResultLen       = 0x01;
    protected static final byte fwUpdateResultSuccess   = 0x00;
    protected static final byte fwUpdateResultFail      = 0x01;

    // Button callback
    protected static final byte buttonCallbackType1 = 0x2E;       // 46
    protected static final byte buttonCallbackType3 = 0x44;       // 68

    // Set file encryption
    protected static final byte setFileEncryptionTag             = 0x60; // 96
    protected static final byte setFileEncryptionLen             = 0x09;
    protected static final byte setFileEncryptionOpen            = 0x01;
    protected static final byte setFileEncryptionClose           = 0x00;
    protected static final byte queryFileEncryptionTag           = 0x62; // 98

    // Upload mode actions
    protected static final byte uploadModeActionLen            = 0x01;
    /**
     * Action type 0x00 requests a transfer and uploadModeActionNewestType 0x01 the newest variant,
     * both sent under uploadModeActionTag 0x34 with a one-byte length.
     */
    protected static final byte uploadModeActionTypeTransfer   = 0x00;
    protected static final byte uploadModeFileListCntTag       = 0x32; // 50
    protected static final byte uploadModeFileListCntLen       = 0x02;
    protected static final byte uploadModeAppReadyTag          = 0x33; // 51
    /**
     * App-ready uses 0x00 for ready and 0x01 for not ready, so a zero byte is the positive case.
     */
    protected static final byte uploadModeAppReadyNotReady     = 0x01;
    protected static final byte uploadModeAppReadyReady        = 0x00;
    protected static final byte uploadModeActionNewestType     = 0x01;
    protected static final byte uploadModeListFileNameTag      = (byte)0xC4; // 196
    protected static final byte uploadModeListFileNameLen      = 0x05;
    protected static final byte uploadModeActionTag            = 0x34; // 52
    protected static final byte uploadModeReqSizeDateLen       = 0x01;
    protected static final byte uploadModeReqSizeDateData      = 0x00;
    protected static final byte uploadModeReqSizeDateType      = 0x01;
    protected static final byte uploadModeReqSizeDateTag       = 0x35; // 53
    protected static final byte uploadModeReqFileListLen       = 0x01;
    protected static final byte uploadModeReqFileListTypeNa    = 0x00;

    protected static final byte uploadModeSelectFileTag        = (byte)0xC6; // 198
    protected static final byte uploadModeSelectFileLen        = 0x05;
    protected static final byte uploadModeFileNameSizeTag      = 0x36; // 54
    protected static final byte uploadModeFileNameSizeLen      = 0x08;

    // Upload mode transfer flag
    protected static final byte uploadModeTransferFlagTag      = 0x37; // 55
    protected static final byte uploadModeTransferFlagLen      = 0x01;
    protected static final byte uploadModeTransferFlagStart    = (byte)0xBE; // 190
    protected static final byte uploadModeTransferFlagEnd      = (byte)0xED; // 237

    protected static final byte uploadModeCrcTag               = 0x38; // 56

    // File encryption
    protected static final byte fileEncryptionResultOk         = 0x01;
    protected static final byte fileEncryptionResultFail       = 0x00;

    protected static final byte verifyFileEncryptionTag        = 0x64; // 100
    protected static final byte verifyFileEncryptionLen        = 0x09;
    protected static final byte verifyFileEncryptionCommand    = 0x02;
    /**
     * Each response tag is its request tag plus one: set 0x60 to 0x61, query 0x62 to 0x63, verify
     * 0x64 to 0x65; all three responses use 0x01 for success.
     */
    protected static final byte setFileEncryptionResponseTag   = 0x61; // 97
    protected static final byte setFileEncryptionResponseSuccess = 0x01;
    protected static final byte setFileEncryptionResponseFail   = 0x00;
    protected static final byte verifyFileEncryptionResponseTag = 0x65; // 101
    protected static final byte verifyFileEncryptionResponseSuccess = 0x01;
    protected static final byte verifyFileEncryptionResponseFail    = 0x00;
    protected static final byte queryFileEncryptionResponseTag  = 0x63; // 99
    protected static final byte queryFileEncryptionResponseSuccess  = 0x01;
    protected static final byte queryFileEncryptionResponseFail     = 0x00;

    // Reset user info
    protected static final byte resetUserInfoTag = (byte)0xE1; // 225
    protected static final byte resetUserInfoLen = 0x01;
    protected static final byte resetUserInfoData = 0x00;

    // Reset frame
    protected static final byte resetFrameTag  = 0x25; // 37
    protected static final byte resetFrameLen  = 0x01;
    protected static final byte resetFrameData = 0x00;

    // SN number query
    protected static final byte querySnNumberTag = 0x70;
    protected static final byte querySnNumberLen = 0x01;
    protected static final byte getSnNumberTag   = 0x71;
    protected static final byte getSnNumberLen   = 0x01;
    protected static final byte getSnNumberData  = 0x00;

    // USB function
    protected static final byte usbFunctionTag      = 0x76; // 118
    protected static final byte functionEnableFlag  = 0x01;
    protected static final byte usbFunctionLen      = 0x01;
    /**
     * (byte)0xFF reads back as -1, so widening it to int without & 0xFF gives -1, not 255.
     */
    protected static final byte usbFunctionQuery    = (byte)0xFF;
    protected static final byte usbStatesTag        = 0x77; // 119
    protected static final byte usbStatesEnableTag  = 0x01;
    protected static final byte usbStatesDisableTag = 0x00;

    // --- GATT UUIDs ---

    public static final UUID serviceRealTimeSettings         = UUID.fromString("1b7e1311-2242-41c3-b46e-cf057c562023");
    public static final UUID characteristicRealTimeSettingsWrite = UUID.fromString("1b7e1312-2242-41c3-b46e-cf057c562023");
    public static final UUID descriptorRealTimeSettings      = UUID.fromString("00002322-2242-1000-8000-00805f9b34fb");

    public static final UUID serviceUploadSettings           = UUID.fromString("1b7e1321-2132-41c3-b46e-cf057c562023");
    public static final UUID characteristicUploadSettingsWrite = UUID.fromString("1b7e1322-2132-41c3-b46e-cf057c562023");
    /**
     * 0x2902 in the Bluetooth base UUID is the standard Client Characteristic Configuration
     * descriptor, written to turn notifications or indications on.
     */
    public static final UUID descriptorUploadSettings        = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Same string as characteristicCommandWriteAlt, so UUID.equals treats the two as one
     * characteristic.
     */
    public static final UUID characteristicUploadWriteAlt    = UUID.fromString("1b7e8272-2877-41c3-b46e-cf057c562023");

    // File data service
    public static final UUID serviceFileDataAlt              = UUID.fromString("1b7e2132-2877-41c3-b46e-cf057c562023");
    public static final UUID characteristicFileDataNotify    = UUID.fromString("1b7e2132-2877-41c3-b46e-cf057c562023");
    public static final UUID descriptorFileDataNotify        = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicFileDataWrite     = UUID.fromString("1b7e2132-2877-41c3-b46e-cf057c562023");

    // Command service
    public static final UUID serviceCommandAlt               = UUID.fromString("1b7e8271-2877-41c3-b46e-cf057c562023");
    public static final UUID characteristicCommandNotifyAlt  = UUID.fromString("1b7e8273-2877-41c3-b46e-cf057c562023");
    public static final UUID descriptorCommandNotifyAlt      = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicCommandWriteAlt   = UUID.fromString("1b7e8272-2877-41c3-b46e-cf057c562023");
}
