/*
 * Holds only static final constants and declares no methods of its own beyond what it inherits
 * from PacketBuilder. The constants are string labels for discovery and request states, two scan
 * filter byte sequences, an offset value and integer message codes numbered 0 to 16. The protected
 * constants are for code in com.dalnolio.digitalNote or in subclasses, while the message codes are
 * public.
 */
package com.dalnolio.digitalNote;

import com.dalnolio.ble.PacketBuilder;

public class DigitalNoteConnectorInfo extends PacketBuilder
{
    /**
     * Code matching these labels sees the literal text, not the constant name, so a name and its
     * text may differ: BLE_MODE_ASK_NEWEST_FILE holds "ASK_NEWELST". Editing the text changes what
     * matches, while renaming a constant does not.
     */
    protected static final String DISCOVERY_MODE_REAL_TIME = "REAL TIME MODE";
    protected static final String DISCOVERY_MODE_TRANSFER_FILE = "TRANSFER FILE";
    protected static final String DISCOVERY_MODE_UPLOAD = "UPLOAD MODE";
    protected static final String DISCOVERY_MODE_NONE = "NO DEFINE MODE";

    protected static final String BLE_MODE_ASK_RT_MODE = "ASK_REAL_TIME";
    protected static final String BLE_MODE_ASK_UPLOAD_MODE = "ASK_UPLOAD";;
    protected static final String BLE_MODE_ASK_TRANSFER_FILE = "ASK_TRANSFER_FILE";
    protected static final String BLE_MODE_ASK_STOP_RT_MODE = "ASK_STOP_REAL_TIME";
    protected static final String BLE_MODE_ASK_STOP_UPLOAD_MODE = "ASK_STOP_UPLOAD_MODE";
    protected static final String BLE_MODE_ASK_STOP_TRANSFER_FILE = "ASK_STOP_TRANSFER_FILE";
    protected static final String BLE_MODE_ASK_NEWEST_FILE = "ASK_NEWELST";
    protected static final String BLE_MODE_ASK_OLDEST_FILE = "ASK_OLDELST";
    protected static final String BLE_MODE_ASK_BATTERY_STATUS = "ASK_BATTERY_STATUS";

    protected static final String BLE_MODE_APPID_CONNECTION_CONFIRM = "BLE_MODE_APPID_CONNECTION_CONFIRM";
    protected static final String BLE_MODE_ASK_CONNECTION_CONFIRM = "BLE_MODE_ASK_CONNECTION_CONFIRM";
    protected static final String BLE_MODE_SET_NAME = "BLE_MODE_SET_NAME";
    protected static final String BLE_MODE_SET_TIME = "BLE_MODE_SET_TIME";
    protected static final String BLE_MODE_TRANSFER_FILE = "TRANSFER_FILE";
    protected static final String BLE_MODE_TRANSFER_DUMMY_DATA = "BLE_MODE_TRANSFER_DUMMY_DATA";
    protected static final String BLE_MODE_SENDING_DATA = "BLE_MODE_SENDING_DATA";
    protected static final String BLE_MODE_SENDING_DATA_END = "BLE_MODE_SENDING_DATA_END";
    protected static final String BLE_MODE_PENDING = "PENDING";
    protected static final String BLE_MODE_ASK_Ble_SoC_MODE = "BLE_MODE_ASK_Ble_SoC_MODE";
    protected static final String BLE_MODE_ASK_STOP_Ble_SoC_MODE = "BLE_MODE_ASK_STOP_Ble_SoC_MODE";

    protected static final String BLE_MODE_RESET_FACTORY = "BLE_MODE_RESET_FACTORY";
    protected static final String BLE_MODE_RESET_HARDWARE = "BLE_MODE_RESET_HARDWARE";
    protected static final String BLE_MODE_FORMAT_MEMORY = "BLE_MODE_FORMAT_MEMORY";
    protected static final String BLE_MODE_RESET_USER_INFORMATION = "BLE_MODE_RESET_USER_INFORMATION";

    /**
     * The six bytes of SCAN_SEARCH_FILTER are exactly the first six of SCAN_AUTO_FILTER, which
     * appends three more. Anything that begins with the auto filter therefore also begins with the
     * search filter, but not the reverse. The trailing commas are legal and add no element.
     */
    protected static final byte[] SCAN_SEARCH_FILTER = {0x55,0x47, 0x2D, 0x44,0x49, 0x53, };
    protected static final byte[] SCAN_AUTO_FILTER = {0x55, 0x47, 0x2D, 0x44, 0x49, 0x53, 0x2E, 0x73, 0x61,};
    protected static final int FILTER_START_POSITION = 9;

    /**
     * The message codes run from 0 to 16 with no gaps or repeats, so each one is distinct, and a
     * new code needs an unused value such as 17 to stay distinguishable. As int compile-time
     * constants they are inlined into readers, which also lets them serve as switch case labels.
     */
    public static final int MSG_SCAN_START = 0;
    public static final int MSG_SCAN_CALLBACK = 1;
    public static final int MSG_SCAN_END = 2;
    public static final int MSG_BT_NOT_ENABLE = 3;
    public static final int MSG_GATT_CONNECTED = 4;
    public static final int MSG_GATT_DISCONNECTED = 5;
    public static final int MSG_REALTIME_UP = 6;
    public static final int MSG_DEVICE_INFO_UPDATE_COMPLETE = 7;
    public static final int MSG_BATTERY_UPDATE = 8;
    public static final int MSG_SET_REAL_TIME_FAIL = 9;
    public static final int MSG_GATT_SERVICE_DISVOCERED = 10;
    public static final int MSG_SET_UPLOAD_FAIL = 11;
    public static final int MSG_GET_FILE_LIST = 12;
    public static final int MSG_NOTIFY_DATA_RATE = 13;
    public static final int MSG_GATT_SERVICE_READY = 14;
    public static final int MSG_FILE_LIST_UPDATE = 15;
    public static final int MSG_FILE_TRANSFER_COMPLETE = 16;

}
