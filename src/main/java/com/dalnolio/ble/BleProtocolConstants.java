/*
 * Defines, under upper-case names, a second table of byte codes for the device's real-time,
 * control, upload-mode, firmware-update, encryption, USB and reset frames, plus GATT UUIDs for the
 * real-time, upload, upload-file and command services. Many byte values equal fields of
 * BleFrameConstants under other names, for example CONTROL_PACKET_QUERY_DATE_TAG and queryDateTag
 * are both 0x2D, so when moving code between the two classes match on the value, not the name.
 * Byte fields are package-or-subclass compile-time constants inlined into callers at compile time;
 * the UUIDs are public and parsed at class initialisation.
 */
package com.dalnolio.ble;

import java.util.UUID;

public class BleProtocolConstants {
    /**
     * Real-time packet lengths grow in steps of 6 bytes: 0x06, 0x0C and 0x12 are 6, 12 and 18 for
     * the 1P, 2P and 3P variants.
     */
    protected static final byte REAL_TIME_PACKET_TAG            = (byte)0x11;
    protected static final byte REAL_TIME_PACKET_LEN1P          = (byte)0x06;
    protected static final byte REAL_TIME_PACKET_LEN2P          = (byte)0x0C;
    protected static final byte REAL_TIME_PACKET_LEN3P          = (byte)0x12;
    protected static final byte USB_FUNCTION_TAG                = (byte)0x76;
    protected static final byte USB_FUNCTION_ENABLE             = (byte)0x01;
    protected static final byte USB_FUNCTION_LEN                = (byte)0x01;
    /**
     * (byte)0xFF is -1 as a signed byte; widen with & 0xFF to get 255.
     */
    protected static final byte USB_FUNCTION_QUERY              = (byte)0xFF;
    protected static final byte USB_STATES_TAG                  = (byte)0x77;       //119
    protected static final byte USB_STATES_ENABLE_TAG           = (byte)0x01;
    protected static final byte USB_STATES_DISABLE_TAG          = (byte)0x00;
    /**
     * One payload byte under RESET_TAG picks the reset kind, 0x01 for factory and 0x00 for
     * hardware; this tag is not CONTROL_PACKET_RESET_TAG (0xB5).
     */
    protected static final byte RESET_TAG                       = (byte)0x25;       //37
    protected static final byte RESET_LEN                       = (byte)0x01;
    protected static final byte RESET_FACTORY_DATA              = (byte)0x01;
    protected static final byte RESET_HARDWARE_DATA             = (byte)0x00;
    /**
     * 0xE1 is -31 when held in a byte, so mask with & 0xFF before comparing with 225.
     */
    protected static final byte RESET_USER_INFO_TAG             = (byte)0xE1;
    protected static final byte RESET_USER_INFO_LEN             = (byte)0x01;
    protected static final byte RESET_USER_INFO_DATA            = (byte)0x00;
    /**
     * Type 2 is 0x45, one above type 3's 0x44, so the numeric suffix does not follow byte order.
     */
    protected static final byte BUTTPN_CALLBACK_TYPE_1          = (byte)0x2E;       //46
    protected static final byte BUTTPN_CALLBACK_TYPE_2          = (byte)0x45;       //69
    protected static final byte BUTTPN_CALLBACK_TYPE_3          = (byte)0x44;       //68

    /**
     * Control tags lie between 0x21 and 0x28 apart from 0xB2 and 0xB5, which exceed 0x7F and read
     * back as -78 and -75.
     */
    protected static final byte CONTROL_PACKET_MODE_SWITCH_TAG          = (byte)0x21;
    protected static final byte CONTROL_PACKET_FLOW_TAG                 = (byte)0x23;
    protected static final byte CONTROL_PACKET_STOP_TRANSFER_TAG        = (byte)0x24;
    protected static final byte CONTROL_PACKET_RESET_TAG                = (byte)0xB5;       //181
    protected static final byte CONTROL_PACKET_FW_UPDATE_TAG            = (byte)0xB2;       //178
    protected static final byte CONTROL_PACKET_QUERY_FW_VER_TAG         = (byte)0x27;
    protected static final byte CONTROL_PACKET_SYNC_DATE_TAG            = (byte)0x26;
    protected static final byte CONTROL_PACKET_NEW_FW_VER_TAG           = (byte)0x28;

    /**
     * Firmware-update, new-version and version-query types share one mapping, 0x00 for BLE and
     * 0x01 for MCU; only the query adds 0x02 for both.
     */
    protected static final byte CONTROL_PACKET_FW_UPDATE_TYPE_BLE_SoC   = (byte)0x00;
    protected static final byte CONTROL_PACKET_FW_UPDATE_TYPE_MCU       = (byte)0x01;

    protected static final byte CONTROL_PACKET_FW_UPDATE_LEN            = (byte)0x01;
    protected static final byte CONTROL_PACKET_RESET_TYPE_NA            = (byte)0x00;
    protected static final byte CONTROL_PACKET_RESET_LEN                = (byte)0x01;
    protected static final byte CONTROL_PACKET_NEW_FW_VER_TYPE_BLE      = (byte)0x00;
    protected static final byte CONTROL_PACKET_NEW_FW_VER_TYPE_MCU      = (byte)0x01;
    protected static final byte CONTROL_PACKET_NEW_FW_VER_LEN           = (byte)0x08;


    /**
     * Mode switch picks real-time with 0x00 and upload with 0x01 in a one-byte payload.
     */
    protected static final byte CONTROL_PACKET_MODE_SWITCH_LEN          = (byte)0x01;
    protected static final byte CONTROL_PACKET_MODE_SWITCH_TYPE_REAL_TIME = (byte)0x00;
    protected static final byte CONTROL_PACKET_MODE_SWITCH_TYPE_UPLOAD  = (byte)0x01;

    /**
     * Flow control answers with 0x00 to acknowledge and 0x01 to reject, in one byte.
     */
    protected static final byte CONTROL_PACKET_FLOW_LEN                 = (byte)0x01;
    protected static final byte CONTROL_PACKET_FLOW_TYPE_ACK            = (byte)0x00;
    protected static final byte CONTROL_PACKET_FLOW_TYPE_NACK           = (byte)0x01;

    protected static final byte CONTROL_PACKET_STOP_TRANSFER_LEN        = (byte)0x01;
    protected static final byte CONTROL_PACKET_STOP_TRANSFER_TYPE_NA    = (byte)0x00;

    /**
     * Sync date sends a 4-byte date payload, while the Ask pair requests it with a single 0x00
     * byte.
     */
    protected static final byte CONTROL_PACKET_SYNC_DATE_LEN            = (byte)0x04;
    protected static final byte CONTROL_PACKET_SYNC_DATE_ASK_LEN        = (byte)0x01;
    protected static final byte CONTROL_PACKET_SYNC_DATE_ASK_DATA       = (byte)0x00;

    protected static final byte CONTROL_PACKET_QUERY_DATE_TAG           = (byte)0x2D;
    protected static final byte CONTROL_PACKET_QUERY_DATE_LEN           = (byte)0x04;

    protected static final byte CONTROL_PACKET_QUERY_FW_VER_TYPE_BLE    = (byte)0x00;
    protected static final byte CONTROL_PACKET_QUERY_FW_VER_TYPE_MCU    = (byte)0x01;
    protected static final byte CONTROL_PACKET_QUERY_FW_VER_TYPE_BOTH   = (byte)0x02;
    protected static final byte CONTROL_PACKET_QUERY_FW_VER_LEN         = (byte)0x01;

    /**
     * Device-id query sends one 0x00 byte under 0xBE; the reply tag is one higher, 0xBF, with 8
     * payload bytes.
     */
    protected static final byte CONTROL_QUERY_DEVICE_ID_TAG             = (byte)0xBE;       //190
    protected static final byte CONTROL_QUERY_DEVICE_ID_LEN             = (byte)0x01;
    protected static final byte CONTROL_QUERY_DEVICE_ID_DATA            = (byte)0x00;
    protected static final byte CONTROL_QUERY_DEVICE_ID_RESP_TAG        = (byte)0xBF;       //191
    protected static final byte CONTROL_QUERY_DEVICE_ID_RESP_LEN        = (byte)0x08;

    /**
     * Battery query sends one 0x00 byte under 0x29; the status reply uses the next tag, 0x2A, and
     * two payload bytes.
     */
    protected static final byte CONTROL_QUERY_BATTERY_CHARGING_STATUS_TAG = (byte)0x29;     //41
    protected static final byte CONTROL_QUERY_BATTERY_CHARGING_STATUS_LEN = (byte)0x01;
    protected static final byte CONTROL_QUERY_BATTERY_CHARGING_STATUS_DATA = (byte)0x00;

    protected static final byte CONTROL_BATTERY_CHARGING_STATUS_TAG     = (byte)0x2A;       //42
    protected static final byte CONTROL_BATTERY_CHARGING_STATUS_LEN     = (byte)0x02;

    /**
     * Setting and getting the name use tags 0x2B and 0x2C; only the get has a fixed one-byte 0x00
     * payload here.
     */
    protected static final byte CONTROL_SET_DEVICE_NAME_TAG             = (byte)0x2B;       //43
    protected static final byte CONTROL_GET_DEVICE_NAME_TAG             = (byte)0x2C;       //44
    protected static final byte CONTROL_GET_DEVICE_NAME_LEN             = (byte)0x01;
    protected static final byte CONTROL_GET_DEVICE_NAME_DATA            = (byte)0x00;

    /**
     * Start 0xBE and end 0xED mark the firmware transfer; the same two bytes serve as
     * UPLOAD_MODE_FILE_TRANSFER_FLAG_START and _END, and 0xBE is also CONTROL_QUERY_DEVICE_ID_TAG.
     */
    protected static final byte FW_UPDATE_PACKET_TAG        = (byte)0xD1;           //209
    protected static final byte FW_UPDATE_PACKET_LEN        = (byte)0x01;
    protected static final byte FW_UPDATE_PACKET_TYPE_START = (byte)0xBE;       //190
    protected static final byte FW_UPDATE_PACKET_TYPE_END   = (byte)0xED;       //237

    /**
     * The CRC field is 4 bytes long, the same as UPLOAD_MODE_CRC_LEN.
     */
    protected static final byte FW_UPDATE_CRC_TAG           = (byte)0xD2;       //210
    protected static final byte FW_UPDATE_CRC_LEN           = (byte)0x04;

    protected static final byte FW_UPDATE_RESULT_TAG        = (byte)0xD3;       //211
    protected static final byte FW_UPDATE_RESULT_LEN        = (byte)0x01;
    /**
     * Firmware and upload transfer results use 0x00 for success, while the encryption responses
     * below use 0x01; the two conventions are opposite, so read each pair by name.
     */
    protected static final byte FW_UPDATE_RESULT_TYPE_SUCCESS= (byte)0x00;
    protected static final byte FW_UPDATE_RESULT_TYPE_FAIL  = (byte)0x01;

    /**
     * Response tags are the request tag plus one: 0x60 to 0x61, 0x62 to 0x63, 0x64 to 0x65.
     */
    protected static final byte SET_FILE_ENCRYPTION_TAG             = (byte)0x60;
    protected static final byte SET_FILE_ENCRYPTION_LEN             = (byte)0x09;
    protected static final byte SET_FILE_ENCRYPTION_OPEN            = (byte)0x01;
    protected static final byte SET_FILE_ENCRYPTION_CLOSE           = (byte)0x00;
    protected static final byte SET_FILE_ENCRYPTION_RESPONSE_TAG    = (byte)0x61;
    protected static final byte SET_FILE_ENCRYPTION_RESPONSE_SUCCESS= (byte)0x01;
    protected static final byte SET_FILE_ENCRYPTION_RESPONSE_FAIL   = (byte)0x00;

    /**
     * Verify shares the 9-byte payload size of SET_FILE_ENCRYPTION_LEN and is marked by command
     * byte 0x02, where the query uses 0x00.
     */
    protected static final byte VERIFY_FILE_ENCRYPTION_TAG             = (byte)0x64;                   //100
    protected static final byte VERIFY_FILE_ENCRYPTION_LEN             = (byte)0x09;
    protected static final byte VERIFY_FILE_ENCRYPTION_COMMAND         = (byte)0x02;
    protected static final byte VERIFY_FILE_ENCRYPTION_RESPONSE_TAG    = (byte)0x65;
    protected static final byte VERIFY_FILE_ENCRYPTION_RESPONSE_SUCCESS= (byte)0x01;
    protected static final byte VERIFY_FILE_ENCRYPTION_RESPONSE_FAIL   = (byte)0x00;

    protected static final byte QUERY_FILE_ENCRYPTION_TAG             = (byte)0x62;
    protected static final byte QUERY_FILE_ENCRYPTION_LEN             = (byte)0x01;
    protected static final byte QUERY_FILE_ENCRYPTION_COMMAND         = (byte)0x00;
    protected static final byte QUERY_FILE_ENCRYPTION_RESPONSE_TAG    = (byte)0x63;
    protected static final byte QUERY_FILE_ENCRYPTION_RESPONSE_SUCCESS= (byte)0x01;
    protected static final byte QUERY_FILE_ENCRYPTION_RESPONSE_FAIL   = (byte)0x00;

    /**
     * SN query goes out under 0x70 with one 0x00 byte; GET_SN_NUMBER_TAG further down is the next
     * value, 0x71.
     */
    protected static final byte QUERY_SN_NUMBER_TAG             = (byte)0x70;
    protected static final byte QUERY_SN_NUMBER_LEN             = (byte)0x01;
    protected static final byte ASK_QUERY_SN_NUMBERE_DATA       = (byte)0x00;

    protected static final byte UPLOAD_MODE_FILE_TRANSFER_FLAG_TAG   = (byte) 0x37;          //55
    protected static final byte UPLOAD_MODE_FILE_TRANSFER_FLAG_LEN   = (byte)0x01;
    protected static final byte UPLOAD_MODE_FILE_TRANSFER_FLAG_START = (byte)0xBE;              // 0x be
    protected static final byte UPLOAD_MODE_FILE_TRANSFER_FLAG_END   = (byte)0xED;

    protected static final byte UPLOAD_MODE_TRANSFER_RESULT_TAG = (byte) 0x39;      // 57
    protected static final byte UPLOAD_MODE_TRANSFER_RESULT_LEN = (byte)0x01;
    protected static final byte UPLOAD_MODE_TRANSFER_RESULT_SUCCESS = (byte)0x00;
    protected static final byte UPLOAD_MODE_TRANSFER_RESULT_FAIL = (byte)0x01;

    protected static final byte UPLOAD_MODE_REQ_FILE_LIST_TAG   = (byte) 0x31;          //49
    protected static final byte UPLOAD_MODE_REQ_FILE_LIST_LEN   =(byte)0x01;
    protected static final byte UPLOAD_MODE_REQ_FILE_LIST_TYPE_NA   = (byte) 0x00;

    /**
     * The file notice carries one byte and the file-date notice six.
     */
    protected static final byte UPLOAD_MODE_NOTIFY_FILE_TAG     = (byte)0xCB;               //203
    protected static final byte UPLOAD_MODE_NOTIFY_FILE_LEN     = (byte)0x01;

    protected static final byte UPLOAD_MODE_NOTIFY_FILE_DATE_TAG = (byte)0xCD;              //205
    protected static final byte UPLOAD_MODE_NOTIFY_FILE_DATE_LEN = (byte)0x06;

    /**
     * Select-file and list-file-name entries both declare 5-byte payloads.
     */
    protected static final byte UPLOAD_MODE_SELECT_FILE_TAG     = (byte)0xC6;               //198
    protected static final byte UPLOAD_MODE_SELECT_FILE_LEN     = (byte)0x05;

    protected static final byte UPLOAD_MODE_FILE_NAME_SIZE_TAG  = (byte)0x36;               //54
    protected static final byte UPLOAD_MODE_FILE_NAME_SIZE_LEN  = (byte)0x08;

    protected static final byte UPLOAD_MODE_CRC_TAG             = (byte)0x38;               //56
    protected static final byte UPLOAD_MODE_CRC_LEN             = (byte)0x04;

    /**
     * Action type 0x00 asks for a transfer and 0x01 for the newest-type transfer, both under tag
     * 0x34.
     */
    protected static final byte UPLOAD_MODE_ACTION_TAG          = (byte)0x34;               //52
    protected static final byte UPLOAD_MODE_ACTION_LEN          = (byte)0x01;
    protected static final byte UPLOAD_MODE_ACTION_TYPE_TRANSFER= (byte)0x00;
    protected static final byte UPLOAD_MODE_ACTION_NEWEST_TYPE_TRANSFER = (byte)0x01;

    /**
     * App-ready treats 0x00 as ready and 0x01 as not ready.
     */
    protected static final byte UPLOAD_MODE_APP_READY_TAG       = (byte)0x33;               //51
    protected static final byte UPLOAD_MODE_APP_READY_LEN       = (byte)0x01;
    protected static final byte UPLOAD_MODE_APP_READY_TYPE_READY=(byte)0x00;
    protected static final byte UPLOAD_MODE_APP_READY_TYPE_NOT_READY = (byte)0x01;

    /**
     * The file-list count declares a 2-byte payload.
     */
    protected static final byte UPLOAD_MODE_FILE_LIST_CNT_TAG   = (byte)0x32;               //50
    protected static final byte UPLOAD_MODE_FILE_LIST_CNT_LEN   = (byte)0x02;

    /**
     * Tag 0x35 asks for size and date-time with a one-byte 0x00 payload.
     */
    protected static final byte UPLOAD_MODE_REQUEST_SIZE_AND_DATE_TIME      = (byte)0x35;   // 53
    protected static final byte UPLOAD_MODE_REQUEST_SIZE_AND_DATE_TIME_LEN  = (byte)0x01;
    protected static final byte UPLOAD_MODE_REQUEST_SIZE_AND_DATE_TIME_DATA= (byte)0x00;

    protected static final byte UPLOAD_MODE_LIST_FILE_NAME_TAG   = (byte)0xC4;              //196
    protected static final byte UPLOAD_MODE_LIST_FILE_NAME_LEN   = (byte)0x05;

    protected static final byte GET_SN_NUMBER_TAG   = (byte)0x71;


    /**
     * UUIDs are parsed from strings at class initialisation; a malformed one throws
     * IllegalArgumentException and leaves the class failing with ExceptionInInitializerError.
     */
    public static final UUID SERVICE_REAL_TIME = UUID.fromString("1b7e8261-2877-41c3-b46e-cf057c562023");
    public static final UUID CHARACTERISTIC_REAL_TIME = UUID.fromString("1b7e8262-2877-41c3-b46e-cf057c562023");
    /**
     * 0x2902 in the Bluetooth base UUID is the standard Client Characteristic Configuration
     * descriptor, used to turn notifications on.
     */
    public static final UUID DESCRIPTOR_REAL_TIME = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Upload and command constants hold identical strings (8271, 8273, 8272), so either pair names
     * the same service and characteristics; fromString builds a separate object per field, so
     * compare with equals, not ==.
     */
    public static final UUID SERVICE_UPLOAD = UUID.fromString("1b7e8271-2877-41c3-b46e-cf057c562023");
    public static final UUID CHARACTERISTIC_UPLOAD_NOTIFY = UUID.fromString("1b7e8273-2877-41c3-b46e-cf057c562023");
    public static final UUID DESCRIPTOR_UPLOAD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UPLOAD_WRITE = UUID.fromString("1b7e8272-2877-41c3-b46e-cf057c562023");

    /**
     * Upload-file UUIDs follow the same digit pattern as upload: the service ends 8281, write
     * 8282, notify 8283.
     */
    public static final UUID SERVICE_UPLOAD_FILE = UUID.fromString("1b7e8281-2877-41c3-b46e-cf057c562023");
    public static final UUID CHARACTERISTIC_UPLOAD_FILE_NOTIFY = UUID.fromString("1b7e8283-2877-41c3-b46e-cf057c562023");
    public static final UUID DESCRIPTOR_UPLOAD_FILE = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UPLOAD_FILE_WRITE = UUID.fromString("1b7e8282-2877-41c3-b46e-cf057c562023");

    public static final UUID SERVICE_COMMAND = UUID.fromString("1b7e8271-2877-41c3-b46e-cf057c562023");
    public static final UUID CHARACTERISTIC_COMMAND_NOTIFY = UUID.fromString("1b7e8273-2877-41c3-b46e-cf057c562023");
    public static final UUID DESCRIPTOR_COMMAND_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_COMMAND_WRITE = UUID.fromString("1b7e8272-2877-41c3-b46e-cf057c562023");
}
