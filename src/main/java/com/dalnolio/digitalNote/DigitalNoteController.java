/*
 * Drives a note device over Bluetooth LE by queuing named commands, writing their packets through
 * a bound BluetoothLeService and turning the device's replies into handler messages and callback
 * calls. Public methods store any argument in a field and append a command name to schedule;
 * setSchedule runs it at once only when the queue was empty, and _runSchedule sends the head to a
 * private sender that may set status. parsingCommand matches each reply by its first bytes and by
 * status, posts a result to mHandler, then usually drops the head and runs the next entry. While
 * isConnect is true, run() polls once a second and drops a head that has not changed.
 */
package com.dalnolio.digitalNote;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalnolio.ble.FrameDecoderA;
import com.dalnolio.model.DeviceInformation;
import com.dalnolio.model.DigitalNotePoint;

import norsaDex.ULog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.zip.CRC32;

/**
 * Controls a digital note device over BLE and runs its commands one by one through a schedule.
 */
public class DigitalNoteController extends DigitalNoteConnectorInfo implements Runnable{
	//Mode or Status
	String mode = "NO DEFINE MODE" ;
	/**
	 * status, with mode above it, is a free-form label: status names the command whose status
	 * reply parsingCommand is waiting for, and "PENDING" means none. Every reply branch compares
	 * it with equals, so the labels set by the senders and the ones tested there must match
	 * exactly.
	 */
	String status = "PENDING";
	
	//function
	private CRC32			crc;
	public static String		speedOfUploadFileStr;

	//Schedule
	private final String    	SET_RT_MODE = "SET_REALTIME";
	/**
	 * Command names kept in schedule. _runSchedule compares the head with these by equals, so each
	 * value must be unique, and a name that has no branch there is dispatched as a no-op.
	 */
	private final String    	SET_UP_MODE = "SET_UPLOAD";
	private final String    	DISABLE_RT    = "DISABLE_RT";	
	private final String    	DISABLE_UP    = "DISABLE_UP";	
	private final String   	 	GET_DEVICE_INFO = "GET_DEVICE_INFO";
	private final String    	MCU_UPDATE = "MCU_UPDATE";
	private final String 	SET_BLE_SoC_MODE = "SET_BLE_SoC_MODE";
	private final String SET_DEVICE_NAME = "SET_DEVICE_NAME";
	private final String SET_DATE = "SET_DATE";
	private final String GET_DATE = "GET_DATE";
	private final String GET_DEVICE_NAME = "GET_DEVICE_NAME";
	private final String QUERY_SOC_FW = "QUERY_SOC_FW";
	private final String QUERY_MCU_FW = "QUERY_MCU_FW";
	private final String QUERY_BOTH_FW = "QUERY_BOTH_FW";
	private final String GET_BATTERY_STATE = "GET_BATTERY_STATE";
	private final String QUERY_FILE_COUNT = "QUERY_FILE_COUNT";
	private final String ASK_OLDEST_FILE = "ASK_OLDEST_FILE";
	private final String ASK_NEWEST_FILE = "ASK_NEWEST_FILE";
	private final String STOP_FILE_TRANSFER = "STOP_FILE_TRANSFER";
	private final String RESET_USER_INFORMATION = "RESET_USER_INFORMATION";
	private final String RESET_HARDWARE = "RESET_HARDWARE";
	private final String RESET_FACTORY = "RESET_FACTORY";
	private final String FORMAT_MEMORY = "FORMAT_MEMORY";
	private final String SET_FILE_ENCRYPTION = "SET_FILE_ENCRYPTION";
	private final String REMOVE_FILE_ENCRYPTION = "REMOVE_FILE_ENCRYPTION";
	private final String VERIFY_FILE_ENCRYPTION = "VERIFY_FILE_ENCRYPTION";
	private final String QUERY_FILE_ENCRYPTION_STATUS = "QUERY_FILE_ENCRYPTION_STATUS";
	private final String SET_ON_UPLOAD_MODEL_STATUS = "SET_ON_UPLOAD_MODEL_STATUS";
	private final String REOMVE_ON_UPLOAD_MODEL_STATUS = "REOMVE_ON_UPLOAD_MODEL_STATUS";
	private final String CRC_SUCCESS = "CRC_SUCCESS";
	private final String CRC_FAIL = "CRC_FAIL";
	private final String GET_NEWEST_FILE_TOTAL_SIZE = "GET_NEWEST_FILE_TOTAL_SIZE";
	private final String GET_OLDEST_FILE_TOTAL_SIZE = "GET_OLDEST_FILE_TOTAL_SIZE";
	private final String QUERY_SN_NUMBER = "QUERY_SN_NUMBER";
	private final String SET_ENABLE_USB = "SET_ENABLE_USB";
	private final String QUERY_USB = "QUERY_USB";
	private final String INIT_BLE_SERVICE = "INIT_BLE_SERVICE";
	
	/**
	 * Queue of pending command names, used first in, first out: index 0 is the command in flight
	 * and new names go to the end. removeSchedule is the only way entries leave, and always from
	 * the front. It is read and changed from the callers' thread, the reply path and the run()
	 * loop.
	 */
	private ArrayList 	schedule  	= new ArrayList();
	
	private  boolean		isBoth = false;
	
	//Timer of upload status
	Timer onUploadTimer;
	
	//CRC of the file read by readFile
	byte[] 	CRCCheck  	= null;
    private byte[]       transferData;
    int upLoadTransferCount = 0;
    private boolean isDeviceName = false;
    /**
     * Chunks of a device-name reply, read by the 0x2C branch of parsingCommand, which joins the
     * first one or two entries when the final reply byte is 0x0A.
     */
    private ArrayList deviceNameByte = null;
    
    /**
     * Packet layout markers for _parsingData: DUMMY data gets a 2-byte packet index in front of 18
     * payload bytes, and FW data is cut into plain 20-byte pieces.
     */
    private final String  	TYPE_DUMMY	= "DUMMY_DATA";
    
    private final String  	TYPE_FWBIN	= "FW_DATA";
	/**
	 * Packets built by transferDummyData, written as one list to the upload characteristic once
	 * the device accepts the BLE_MODE_SENDING_DATA status.
	 */
	private ArrayList	fileUploadData;
	
    private int 	transferCount 	= 0;
    /**
     * transferSize is set from the packet list when sending and from the file-information reply
     * when receiving, so it holds whichever happened last.
     */
    private int 	transferSize 	= 0;
    private String         transferFileName;
    private long          startTransferTime    = 0;
    private String       uploadSaveFilePath;
    Thread               scheduleThread       = null;
	private Context 	context;
	private Intent 		gattServiceIntent = null;
	private Intent 		mServiceConnectionIntent = null;
	BluetoothLeService 	 bleService;
	DigitalNoteControllerCallBack  callback;
	boolean isConnect = false;

	/**
	 * Static, so this running total of real-time points is shared by every controller instance;
	 * parsingBleData adds 1, 2 or 3 per packet.
	 */
	private static int realPacketCount = 0;
	/**
	 * Seconds value for SET_DATE; -1 means unset, in which case _runSchedule substitutes the
	 * current time when the command runs.
	 */
	private int mSeconds = -1;
	
	/****************************** Upload Status *******************************/
	ByteArrayOutputStream crcbyteStream = new ByteArrayOutputStream();
	/**
	 * startTime is taken when the 0x37 0x1 reply carries 0xBE and endTime when it carries 0xED;
	 * their difference is the duration passed to onUploadStatusResult.
	 */
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Byte size from the latest file-information reply; the 0xED handler reports 100 percent
	 * progress only when it is positive.
	 */
	int totalSizeOfUploadFile = 0;
	/**
	 * Set by SET_ON_UPLOAD_MODEL_STATUS and cleared at the end of a transfer; when it is true at
	 * the 0xBE start, a new Timer is kept in onUploadTimer.
	 */
	boolean isOnUploadStatus = false;
	boolean isOnuploadStatusStartSchedule = false;
	onUploadStatus uploadStatus;
	
	/****************************** Handler message codes *******************************/
	static final int       ACTION_GATT_CONNECTED           = 1000;
    /**
     * Message what codes posted to mHandler. Several carry the result in arg1, others carry a
     * value in obj, as the calls in parsingCommand show.
     */
    static final int       ACTION_GATT_DISCONNECTED        = 1001; 
    static final int       ACTION_GATT_SERVICES_DISCOVERED = 1002;
    private static final int       ACTION_GATT_SERVICES_READY      = 1003;
    static final int       ACTION_DATA_AVAILABLE           = 1004;
    static final int       DEVICE_INFORMATION              = 1005;
    private static final int       NOTIFY_DATA_UPLOAD              = 1007;
    private static final int       ACTION_GATT_SEND_COMPLETE       = 1008;
    static final int       ACTION_GATT_SEND_SIZE           = 1009;
    static final int       FILE_TRANSFER_COMPLETE          = 1010;
    static final int       ACTION_GATT_SEND_FAIL           = 1012;
    private static final int       ACTION_GATT_BLE_SOC_MODE		 = 1013;
    static final int       DEVICE_TIME_NOTIFY              = 1014;
    static final int       ACTION_GET_DEVICE_NAME              = 1015;
    static final int       ACTION_FW_UPDATE_PROCESSING 	   	= 1016;
    static final int       MCU_VERSION 	   	= 1017;
    static final int       BATTERY_STATE_UPDATE = 1018;
    private static final int       REAL_TIME_NEWPAGE = 1019;
    static final int       BLE_VERSION = 1020;
    static final int		FILE_COUNT_NOTIFY = 1021;
    static final int      NO_FILE_TO_TRANSFER = 1022;
    private static final int		RESET_USER_INFO_RESULT = 1023;
    private static final int		FORMAT_MEMORY_RESULT = 1024;
    
    static final int		SET_DEVICE_TIME = 1025;
    static final int		SET_DEVICE_NAME_STATUS = 1026;
    private static final int		ASK_OTA_MODE_FAIL = 1027;
    
    static final int		CONNECTION_CONFIRM_COMPLETE = 1028;
    private static final int		CONNECTION_CONFIRM_FAIL = 1029;
    private static final int		CONNECTION_CONFIRM_NEED = 1030;
    private static final int		CONNECTION_CONFIRM_NO_NEED_FAIL = 1031;

    static final int		SET_UPLOAD_MODEL = 1032;
    static final int		SET_REAL_TIME_MODEL = 1033;
    
    private static final int             RESET_FACTORY_RESULT = 1034;
    private static final int             RESET_HARDWARE_RESULT = 1035;
    
    static final int		SET_FILE_ENCRYPTION_SUCCESS = 1036;
    static final int		SET_FILE_ENCRYPTION_FAIL = 1037;
    static final int		QUERY_FILE_ENCRYPTION_SUCCESS = 1038;
    static final int		QUERY_FILE_ENCRYPTION_FAIL = 1039;
    static final int 		QUERY_FILE_SIZE = 1040;
    static final int		GET_SN_NUMBER = 1041;
    static final int		QUERY_USB_STATES = 1042;
    static final int		QUERY_FILE_DATE_TIME = 1043;
   
    Boolean         isDeviceStatus = false ;
    DeviceInformation deviceInfo;
    String deviceName = "";

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    String ADDRESS;
    
    /**
     * Set by stopDigitalNoteTransferFile and cleared when a file request is sent. The 15-second
     * connection-confirm thread also checks it and posts CONNECTION_CONFIRM_FAIL only while it is
     * false.
     */
    private boolean isStopTransfer = false;
    
    /**
     * Content : Set A5 LCD Device Name
     */
    public void setA5DigitalNoteName(String newName) {
    	// The name waits in deviceName until SET_DEVICE_NAME runs, so a second call before then
    	// replaces the name that the first queued entry will send.
    	deviceName = newName;
    	setSchedule(SET_DEVICE_NAME);
    }
   
  
    
    /**
     * Content : Get Digital Note Name
     */
    public void getDigitalNoteName() {
    	setSchedule(GET_DEVICE_NAME);
    }
    
    
    /**
     * Content : Enable the USB function of the device
     */
    public void setEnableUsb() {
    	setSchedule(SET_ENABLE_USB);
    }
    
    /**
     * Content : Set new time to LCD module (unit second , ex: 1399855306)
     */
    public void setDigitalNoteTime(int newTime) {
    	// Negative input is refused without queuing and SET_DEVICE_TIME goes out with arg1 1.
    	// Example: setDigitalNoteTime(1399855306) stores that value and queues SET_DATE; a zero
    	// status byte in the reply then yields SET_DEVICE_TIME with arg1 0.
    	if(newTime >=0) {
    		status = "BLE_MODE_SET_TIME";
    		mSeconds = newTime;
    		setSchedule(SET_DATE);
    	}
    	else {
    		mHandler.obtainMessage(SET_DEVICE_TIME,1, 0).sendToTarget(); 
    	}

   }

    /**
     * Content : Set without waiting, set schedule
     */
    public void setUploadFileStatus() {
    	setSchedule(SET_ON_UPLOAD_MODEL_STATUS);
    }
    
    
    /**
     * Content : set without waiting , set schedule
     */    
    public void removeUploadFileStatus() {
    	setSchedule(REOMVE_ON_UPLOAD_MODEL_STATUS);
    }

    /**
     * Content : Get Digital Note Time
     */
    public void getDigitalNoteDate() {
    	setSchedule(GET_DATE);
    }
    
    
    public void queryFileCount() {
    	setSchedule(QUERY_FILE_COUNT);
    }
    
    /**
     * Content : return device name 
     */
    public String getNoteName() {
   	 
   	 return bleService.getDviceName();
    }
    
    public String getCopyright() {
    	return "NoteWorks";
    }
    
    public void queryBleVerision() {
   	 
    	isBoth = false;
    	 setSchedule(QUERY_SOC_FW);
   	 
    }
    
    public void queryMCUVerision() {
       	 
    	isBoth = false;
    	 setSchedule(QUERY_MCU_FW);
       	 
     }
    
    public void querySNnumber() {
    	setSchedule(QUERY_SN_NUMBER);
    }
    
    public void queryUsb() {
    	setSchedule(QUERY_USB);
    }
    
    /**
     * Content : verify device connect
     */
    public Boolean getDeviceConnectStatus() {
   	 return isDeviceStatus;
    }
 
    private boolean isCurrentAutoLink(){
    	// Reads "_AUTOCONNECT" from the private (mode 0) "_APIUSEDATABASE" preferences and gives
    	// false when the key is absent; the connection-confirm branch of parsingCommand writes
    	// "_PAIRMAC" into the same file.
    	return context.getSharedPreferences("_APIUSEDATABASE", 0).getBoolean("_AUTOCONNECT", false); 
    }
    
    /**
     * Content : Stop Bluetooth connection
     */
    public void digitalNoteDisconnect() {
    	bleService.disconnect();
    } 
    
    public DigitalNoteController(Context context,DigitalNoteControllerCallBack callback , String ADDRESS){
   	
    	 // Starts BluetoothLeService, binds it with BIND_AUTO_CREATE and registers the broadcast
    	 // receiver. mServiceConnection and mGattUpdateReceiver are declared further down, but
    	 // Java runs every instance field initializer before the constructor body, so both already
    	 // exist here. scheduleThread is created but not started.
    	 this.ADDRESS = ADDRESS;
    	 this.context = context;
    	 this.callback = callback;
    	 gattServiceIntent = new Intent(context, BluetoothLeService.class);
         context.startService(gattServiceIntent);
         context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
         registerReceiver();
         discoverPoint = new ArrayList();
         scheduleThread = new Thread(this);

    }


	public DigitalNoteController(Context context, String _ADDRESS) {
		// Same setup but without a callback, so callback stays null until
		// setDigitalNoteControllerCallBack is called. Any exception during setup is swallowed, and
		// the fields assigned after the failing step stay unset.
		try{
		     gattServiceIntent = new Intent(context, BluetoothLeService.class);
		     this.ADDRESS = _ADDRESS;
		     this.context = context;
		     context.startService(gattServiceIntent);
		     context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		     registerReceiver();
		     discoverPoint = new ArrayList();
		     scheduleThread = new Thread(this);
		}catch(Exception e){
		}
	}

	/**
	 * Passed to bindService in the constructors and to unbindService in unregisterReceiver; it is
	 * built with a reference to this controller.
	 */
	private final ServiceConnection mServiceConnection = new BleServiceConnection(this);
	    
		BluetoothLeServiceCallBack bluetoothLeServiceCallBack = new BleServiceCallBackHandler(this);

    public void setDigitalNoteControllerCallBack(DigitalNoteControllerCallBack callback){
    	this.callback = callback;
    }
    
    private int Hex2Oct(int value){
    	// Reads a value whose hex digits are decimal digits as that decimal number. Example: 0x25
    	// (37) gives 2*10 + 5 = 25.
    	return (value/16)*10+value%16;
    }
    
    ArrayList discoverPoint;
    
    public ArrayList getNewestPointArray() {
    	ArrayList points = new ArrayList();
    	// Returns a shallow copy of the collected real-time points and empties the live list, so
    	// each point is handed out once.
    	points = (ArrayList) discoverPoint.clone();
    	discoverPoint.clear();
    	return points;
    }

    private void _setMCUUpload(){
    	status = "BLE_MODE_SENDING_DATA";
    	// status is set before the write so that the device's status reply is matched by the
    	// BLE_MODE_SENDING_DATA branch of parsingCommand, which then sends the packets.
    	startTransferTime = System.currentTimeMillis() - 1 ;  	
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, updateMCU());
    }

    private int countCRC(byte[] orginalData){
    	int crc = 0;
    	CRC32 cr;
    	
    	// null gives 0. Otherwise the 32-bit CRC32 value is cast to int, so a checksum of
    	// 0x80000000 or above comes out negative but keeps its bits.
    	if (orginalData == null) {
    		crc = 0;
    	}else {
    		cr = new CRC32();
    		cr.update(orginalData);
    		crc = (int) cr.getValue();
    	}
    	
    	return crc;
    }
    
    /**
     * Every result from this class goes through this handler; obtainMessage(...).sendToTarget()
     * queues the message on the handler's Looper, so it is handled later on that thread, not
     * inside the parser.
     */
    Handler mHandler = new CallbackMessageHandler(this);

    
    
    
    /**************************************************************************/
	/*                        Handle Bluetooth Service                        */
	/**************************************************************************/
    
    private void registerReceiver(){
    	// Registers mGattUpdateReceiver for the actions of makeGattUpdateIntentFilter;
    	// unregisterReceiver removes it again.
    	context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }
    
    private void runOnUiThread(Runnable runnable){
    }
    
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Only broadcasts with one of these action strings reach mGattUpdateReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_CONNECTING");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.usi.btLE.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.usi.btLE.DEVICE_INFORMATION");
        intentFilter.addAction("com.usi.btLE.BATTERY_UPDATE");
        intentFilter.addAction("com.usi.btLE.COMMAND_NOTIFY");
        intentFilter.addAction("com.usi.btLE.NOTIFY_REAL_TIME");
        intentFilter.addAction("com.usi.btLE.NOTIFY_UPLOAD");
        intentFilter.addAction("com.usi.btLE.NOTIFY_REAL_TIME_STOP");
        intentFilter.addAction("com.usi.btLE.NOTIFY_UPLOAD_STOP");
        intentFilter.addAction("com.usi.btLE.NOTIFY_DATA_UPLOAD");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_SERVICES_READY");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_COMPLETE");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_SIZE");
        intentFilter.addAction("com.usi.btLE.ACTION_GATT_SEND_FAIL");
        return intentFilter;
    }
    
	@Override
	public void run() {
		
		// tmp holds the head seen on the previous tick.
		String tmp = null ; 
		
		while (isConnect) {

			ULog.i(this,"Thread = " + tmp);
			
			try {
				// One-second tick. An interrupt only prints the trace; the loop ends only when
				// isConnect is false, as the BLE SoC mode branch of parsingCommand sets it.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				
			// A head that is still the same name one tick later counts as stalled: it is removed
			// and the next command runs. Example: GET_DATE seen at the head on two ticks is
			// dropped one to two seconds after it first showed up. Two identical names queued back
			// to back look the same as one stalled entry. MCU_UPDATE and the two file-request
			// commands are never dropped here.
			if(schedule.size() > 0 && ((String)schedule.get(0)).equals(tmp) && !((String)schedule.get(0)).equals(MCU_UPDATE)&& !((String)schedule.get(0)).equals(ASK_OLDEST_FILE)&& !((String)schedule.get(0)).equals(ASK_NEWEST_FILE)){
				removeSchedule();
				_runSchedule();
			}
				
			// tmp changes only while the queue is non-empty, so after the queue empties it keeps
			// the last name, and a new command with that same name can be dropped on the next
			// tick.
			if(schedule.size() > 0){
				tmp = (String)schedule.get(0);
			}

		}
	
	}
	
    
    public void unregisterReceiver(Context context) {
    	// Acts only when given the same Context instance (reference equality) as the constructor
    	// got: it stops and unbinds the service, unregisters the receiver and clears pending
    	// commands. Any other context makes the call a no-op.
    	if(context != null && this.context != null && context == this.context) {
    		if(gattServiceIntent != null) this.context.stopService(gattServiceIntent);
    		if(mServiceConnection != null) this.context.unbindService(mServiceConnection);
    		this.context.unregisterReceiver(mGattUpdateReceiver);
    		schedule.clear();
    	}
    }
  
    /**************************************************************************/
	/*                        Character notify function                       */
	/**************************************************************************/
    
    public final BroadcastReceiver mGattUpdateReceiver = new BleBroadcastReceiver(this);

    /**************************************************************************/
	/*                        Handle Schedule                        */
	/**************************************************************************/
    
    private void setSchedule(String data){
    	 ULog.i(this,"Add Schedule " + data);
    	 ULog.i(this,"schedule.size() = " + schedule.size());
    	 
    	 schedule.add(data) ;
    	 // A command starts here only when it is the sole entry; otherwise it waits until a reply
    	 // handler or run() removes the head and calls _runSchedule. Example: with GET_DATE in
    	 // flight, getBatteryStatus() leaves GET_BATTERY_STATE at index 1.
    	 if(schedule.size() == 1)_runSchedule();
    }
    
	final void removeSchedule(){
		ULog.i(this,"removeSchedule");
		// On an empty queue this is a no-op, so callers may remove without checking.
		if(schedule.size() > 0){
		try {
			ULog.i(this,"removeSchedule = " + (String)schedule.get(0));
			schedule.remove(0);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		}
	}
    
    final void _runSchedule(){
    	ULog.i(this,"_runSchedule.size() = " + schedule.size());


    	try{    
    		// On an empty queue get(0) throws and the catch below swallows it, so nothing runs;
    		// exceptions thrown by the sender methods are swallowed the same way.
    		String cmd = (String)schedule.get(0);
		 	ULog.i("AA", System.currentTimeMillis()+" , "+"action = " + cmd);
		    if(cmd.equals(SET_RT_MODE))_setRealTimeMode();
		    else if(cmd.equals(SET_UP_MODE))_setUploadMode();
		    else if(cmd.equals(RESET_FACTORY))_resetFactory();
		    else if(cmd.equals(RESET_HARDWARE))_resetHardware();
			else if(cmd.equals(SET_DATE)){
				// mSeconds of -1 means no time was given, so the current clock in seconds is used.
				if( mSeconds == -1) mSeconds = (int)System.currentTimeMillis() / 1000;
				_setDeviceDate(mSeconds);
			}
			else if(cmd.equals(GET_DATE))_getDeviceDate();
			else if(cmd.equals(QUERY_SOC_FW))_queryBleSocVerision();
			else if(cmd.equals(QUERY_MCU_FW))_queryMCUVerision();
			else if(cmd.equals(GET_BATTERY_STATE))_getBatteryStatus();
			else if(cmd.equals(SET_DEVICE_NAME))_setDeviceName();
			else if(cmd.equals(GET_DEVICE_NAME))_getDeviceName();
			else if(cmd.equals(QUERY_FILE_COUNT))_queryFileCount();
			else if(cmd.equals(ASK_OLDEST_FILE))_askOldestFileTransfer();
			else if(cmd.equals(ASK_NEWEST_FILE))_askNewestFileTransfer();
			else if(cmd.equals(SET_FILE_ENCRYPTION))_setFileEncryptionWithKey();
			else if(cmd.equals(REMOVE_FILE_ENCRYPTION))_removeFileEncryptionWithKey();
			else if(cmd.equals(VERIFY_FILE_ENCRYPTION))_verifyFileEncryptionByKey();
			else if(cmd.equals(QUERY_FILE_ENCRYPTION_STATUS))_queryFileEncryptionStatus();
			else if(cmd.equals(SET_ON_UPLOAD_MODEL_STATUS))_setUploadFileStatus();
			else if(cmd.equals(REOMVE_ON_UPLOAD_MODEL_STATUS))_removeUploadFileStatus();
			else if(cmd.equals(CRC_SUCCESS))_crcCheckSuccessDeleteFile();
			else if(cmd.equals(CRC_FAIL))_crcCheckFail();
			else if(cmd.equals(GET_NEWEST_FILE_TOTAL_SIZE))_getNewestTransferFileTotalSize();
			else if(cmd.equals(GET_OLDEST_FILE_TOTAL_SIZE))_getOldestTransferFileTotalSize();
			else if(cmd.equals(QUERY_SN_NUMBER))_querySNnumber();
			else if(cmd.equals(SET_ENABLE_USB))_setEnableUsb();
			else if(cmd.equals(QUERY_USB))_queryUsb();
			else if(cmd.equals(INIT_BLE_SERVICE))_initBle();
		
    	}catch(Exception e){
    		
    	}


    }
    
    
    /**************************************************************************/
	/*                        Handle Schedule function                        */
	/**************************************************************************/
    
    private void transferDummyData(byte[] data , boolean isPayPad){
    
    	// isPayPad selects the indexed 18-byte layout; otherwise the data is cut into plain
    	// 20-byte pieces.
    	if(isPayPad){
    		fileUploadData = _parsingData(data , TYPE_DUMMY);
    	}else{
    		fileUploadData = _parsingData(data , TYPE_FWBIN);
    	}

		// Total bytes to send: every packet except the last is 20 bytes. Example: 40 bytes of
		// dummy data give three packets, two of 20 and one of 4 + 2 = 6, so 20*2 + 6 = 46. data
		// must be non-empty, since an empty list makes get(size() - 1) throw.
		transferSize = (20 * (fileUploadData.size() - 1)) + ((byte[])fileUploadData.get(fileUploadData.size() -1 )).length;
		// Added directly instead of through setSchedule and dispatched at once, whatever else is
		// queued.
		schedule.add(MCU_UPDATE);
		_runSchedule();
    	}
    
	public void setUploadMode() {
		setSchedule(SET_UP_MODE);
	
	}
    
	public void setRealTimeMode(){
		setSchedule(SET_RT_MODE);

	}
	
	public void getBatteryStatus(){
		setSchedule(GET_BATTERY_STATE);
	}
	
	public String getDeviceMacAddress() {
		return bleService.getMACADDRESS();
	}

    
    /**
     * Request oldest file transfer
     */
    public void askOldestFileTransfer(){
    	setSchedule(ASK_OLDEST_FILE);
    }
    
    /**
     * Request newest file transfer
     */
    public void askNewestFileTransfer(){
    	setSchedule(ASK_NEWEST_FILE);
    }
    
    public void getNewestTransferFileTotalSize() {
    	setSchedule(GET_NEWEST_FILE_TOTAL_SIZE);
    }
    
    public void getOldestTransferFileTotalSize() {
    	setSchedule(GET_OLDEST_FILE_TOTAL_SIZE);
    }
    
    /**
     * Content : Set new time to LCD module (unit second , ex: 1399855306)
     */
    private void _setDeviceDate(int second) {
     
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null , syncDateTime(second));

    }
    
    /**
     * Content : Set new Device name to LCD module
     */
    private void _setDeviceName(){
    	status = "BLE_MODE_SET_NAME";
    	// Name packets are written 10 ms apart. An empty packet list posts SET_DEVICE_NAME_STATUS
    	// with arg1 1 at once and leaves the entry queued.
    	ArrayList packetList = setDeviceNamePacket(deviceName);
    	
    	 if(packetList.size() != 0){
    	   	 for(int i = 0 ; i < packetList.size(); i++){
    	   		 bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, (byte[])packetList.get(i));
    	 			 try {
    	 				 Thread.sleep(10); 
    		 		} catch (InterruptedException e) {
    		 			e.printStackTrace();
    			 	}
    	   	 }
    	}	 else {
      		 mHandler.obtainMessage(SET_DEVICE_NAME_STATUS,1, 0).sendToTarget(); 
      	 }
    	 
  
    }
    
    /**
     * Content : Switch the device to real time mode
     */
    private void _setRealTimeMode(){
    	// Notifications are enabled first and given 300 ms before the mode command; status is set
    	// right before the write so the reply lands in the ASK_REAL_TIME branch of parsingCommand.
    	bleService.enableRealTimeNotify();
    	try {
    		Thread.sleep(300);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
    	status = "ASK_REAL_TIME";
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, switchModeToRealTime());
    }
    
    /**
     * Content : Switch the device to upload mode
     */
    private void _setUploadMode(){
    	// Same order as _setRealTimeMode, using the upload notification and the ASK_UPLOAD label.
    	bleService.enableDiscoveryUploadFileServiceNotify();
    	try {
    		Thread.sleep(300);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
    	status = "ASK_UPLOAD";
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, switchModeToUpload());
    }
    
    /**
     * Content : Get LCD Device name
     */
    private void _getDeviceName(){

    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null , getDeviceNameCommand());

    	
    }
    
    /**
     * Content : Get LCD Device Time
     */
    private void _getDeviceDate(){

    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null , queryDeviceTime());

    	
    }
    
    /**
     * Content : Get LCD Module Battery State
     */
    private void _getBatteryStatus(){
    	
      	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, getBatteryState());


    }
    
    /**
     * Content : Get LCD Module BLE SOC Verision 
     */
    private void _queryBleSocVerision(){
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, queryBLEFWVersion());

    }
    /**
     * Content : Get LCD Module MCU Verision 
     */
    private void _queryMCUVerision(){
    	
  
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, queryMCUFWVersion());
    }
    
    /**
     * Content : Get LCD Module File Count
     */
    private void _queryFileCount(){
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, requestDiscoveryFilecount());
    }

    
    /**
     * Content : Reset LCD Module factory
     */
    private void _resetFactory(){
    	
    	// This label tells parsingCommand to post RESET_FACTORY_RESULT for the next status reply;
    	// _resetHardware below does the same with RESET_HARDWARE_RESULT.
    	status = "BLE_MODE_RESET_FACTORY";
    	
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, resetFactoryPacket());
    
    }
    
    /**
     * Content : Reset LCD Module Hardware
     */
    private void _resetHardware(){
    	
    	status = "BLE_MODE_RESET_HARDWARE";
    	
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, resetHardwarePacket());
    	
    }
    
    /**
     * Content : Oldest File Transfer
     */   
    private void _askOldestFileTransfer(){
    	// Clears the stop flag, sends the request, waits 200 ms, then sends appReady and the
    	// request again. A nonzero status reply while status is ASK_OLDELST posts
    	// NO_FILE_TO_TRANSFER; otherwise the entry stays at the head for the whole transfer, since
    	// run() never drops it.
    	isStopTransfer = false;	    	
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionDataTranfer());
	    try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, appReady());
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionDataTranfer());
    	status = "ASK_OLDELST";
    
    
    }
    
    /**
     * Content : Newest File Transfer
     */    
    private void _askNewestFileTransfer(){
    	// Same sequence as _askOldestFileTransfer, with the newest-file request and the
    	// ASK_NEWELST label.
    	isStopTransfer = false;	    	
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionNewestDataTranfer());
	    try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, appReady());
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionNewestDataTranfer());
    	status = "ASK_NEWELST";

    }
    
    private void _crcCheckFail(){
    	// This sender and the three below wait for no reply to move the queue on, so each removes
    	// its own entry and starts the next one right after its write.
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, transferFileFail());
    	removeSchedule();
		_runSchedule();
    }
    
    /**
     * Content :  Device Delete Files 
     */    
    private void _crcCheckSuccessDeleteFile(){
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, transferFileComplete());
    	removeSchedule();
		_runSchedule();
    	
    }
    
    private void _getOldestTransferFileTotalSize() {
    	// Sends the same request packet as _askOldestFileTransfer, but without appReady or a
    	// status label.
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionDataTranfer());
    	removeSchedule();
		_runSchedule();
    }
    
    private void _getNewestTransferFileTotalSize() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, actionNewestDataTranfer());
    	removeSchedule();
		_runSchedule();
    }
    
    private void _setUploadFileStatus() {
    	// Only sets flags; the entry is not removed here, so the queue moves on when run() finds
    	// it unchanged or another path removes the head.
    	isOnUploadStatus = true;
    	isOnuploadStatusStartSchedule = true;
    }
    
    private void _removeUploadFileStatus() {
    	isOnUploadStatus = false;
    	isOnuploadStatusStartSchedule = false;
    	// Stops any upload-status Timer; cancel followed by purge discards its scheduled tasks.
    	if(onUploadTimer != null) {
    		onUploadTimer.cancel();
    		onUploadTimer.purge();
    	}
    }
    
    private void _initBle() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, null);
    }
    
    public void queryFileEncryptionStatus() {
    	setSchedule(QUERY_FILE_ENCRYPTION_STATUS);
    }
    
    private void _queryFileEncryptionStatus() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, requestDiscoveryFileEncryptionStatus());
    }
    
    private void _querySNnumber() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, querySNnumberPacket());
    }

    
    private void _verifyFileEncryptionByKey() {
    	// Key packets go out 10 ms apart; an empty list posts SET_FILE_ENCRYPTION_FAIL with arg1 1
    	// and leaves the entry queued. The remove and set senders below work the same way.
    	ArrayList packetList = verifyFileEncryptionPacket(verifyFileEncryptionKey);
    	
    	 if(packetList.size() != 0){
    	   	 for(int i = 0 ; i < packetList.size(); i++){
    	   		 bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, (byte[])packetList.get(i));
    	 			 try {
    	 				 Thread.sleep(10); 
    		 		} catch (InterruptedException e) {
    		 			e.printStackTrace();
    			 	}
    	   	 }
    	}	 else {
      		 mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL,1, 0).sendToTarget(); 
      	 }
   }
    
    private void _removeFileEncryptionWithKey() {
    	ArrayList packetList = removeFileEncryptionPacket(removeFileEncryptionKey);
    	
    	 if(packetList.size() != 0){
    	   	 for(int i = 0 ; i < packetList.size(); i++){
    	   		 bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, (byte[])packetList.get(i));
    	 			 try {
    	 				 Thread.sleep(10); 
    		 		} catch (InterruptedException e) {
    		 			e.printStackTrace();
    			 	}
    	   	 }
    	}	 else {
      		 mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL,1, 0).sendToTarget(); 
      	 } 
    }
    
    /**
     * Keys wait here until their command runs, so a later call overwrites the key that an earlier
     * queued entry will send.
     */
    private String setFileEncryptionKey = "" ;
    
    private String removeFileEncryptionKey = "" ;
    
    private String verifyFileEncryptionKey = "" ;
    
    public void setFileEncryptionWithKey(String PSW) {
    	setFileEncryptionKey = PSW;
    	setSchedule(SET_FILE_ENCRYPTION);
    }
    
    private void _setFileEncryptionWithKey() {
    	ArrayList packetList = setFileEncryptionPacket(setFileEncryptionKey);
    	
    	 if(packetList.size() != 0){
    	   	 for(int i = 0 ; i < packetList.size(); i++){
    	   		 bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, (byte[])packetList.get(i));
    	 			 try {
    	 				 Thread.sleep(10); 
    		 		} catch (InterruptedException e) {
    		 			e.printStackTrace();
    			 	}
    	   	 }
    	}	 else {
      		 mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL,1, 0).sendToTarget(); 
      	 } 
    }
    
    public void removeFileEncryptionWithKey(String PSW) {
    	removeFileEncryptionKey = PSW;
    	setSchedule(REMOVE_FILE_ENCRYPTION);
    }
    
    public void verifyFileEncryptionByKey(String PSW) {
    	verifyFileEncryptionKey = PSW;
    	setSchedule(VERIFY_FILE_ENCRYPTION);
    }
    
    private void _setEnableUsb() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, enableUsbFunction());
    }
    
    private void _queryUsb() {
    	bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, queryUsbFunction());
    }
    
    public void resetHardware(){
    	setSchedule(RESET_HARDWARE);
    }

    public void resetFactory(){
    	setSchedule(RESET_FACTORY);
    }  
    

	public void stopDigitalNoteTransferFile(){
		
		// Sent at once instead of queued: the stop packet goes out, whatever command is at the
		// head (usually the file request) is removed and the next one runs. The flag also silences
		// a pending connection-confirm failure message.
		isStopTransfer = true;
		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, stopTransferFile());
		removeSchedule();
		_runSchedule();
		
	
	}
    
    /***************************************************************************
	 * Command execution result processing
	 **************************************************************************/
   
    final void parsingCommand(byte[] data){
    
        // Every reply byte is logged as two hex digits before dispatch.
        for(int i = 0 ; i < data.length; i++){
    	  ULog.i(this,"get command 0x" + String.format("%02X", data[i]));
				
    	}
    
        // Replies starting with 0x2E, 0x45 or 0x44 go to getButtonCallback as a hex string. This
        // check stands apart from the chain below, so the same data is still tested there.
        if(data[0] == (byte)0x2E || data[0] == (byte)0x45 || data[0] == (byte)0x44){
	    	callback.getButtonCallback(toHexadecimal(data));

	    }
	    // Status reply: data[2] of 0 takes the first group of branches and any other value the
	    // second, while status decides which command it answers. Result messages posted here carry
	    // arg1 0 for a zero byte and 1 otherwise.
	    if(data[0] == (byte)0x23 &&  data[1] == (byte)0x1){
	    	ULog.i(this,"Status = " + status);
	    	ULog.i(this,"Mode = " + mode);
	    	if(data[2] == 0){
		    	if(status.equals("ASK_REAL_TIME")){
		    		mode = "REAL TIME MODE";
		    		status = "PENDING";
		    		
		    		mHandler.sendEmptyMessage(SET_REAL_TIME_MODEL);
		    		removeSchedule();
		    		_runSchedule();
		    	}else if(status.equals("ASK_UPLOAD")){
		    		mode = "UPLOAD MODE";
		    		status = "PENDING";
		    		mHandler.sendEmptyMessage(SET_UPLOAD_MODEL);
		    		removeSchedule();
		    		_runSchedule();
		    	}else if(status.equals("ASK_STOP_TRANSFER_FILE")) {
		    		if(onUploadTimer != null) {
		    			onUploadTimer.cancel();
		    			onUploadTimer.purge();
		    		}
		    		
		    		mode = "UPLOAD MODE";
		    		status = "PENDING";
		    		removeSchedule();
		    		_runSchedule();
		    	}else if(status.equals("BLE_MODE_SENDING_DATA")){
    
		    		// The device accepted the sending-data request: the start packet is written,
		    		// then every packet of fileUploadData in one call. The queue is not advanced
		    		// here; the 0xD3 0x01 reply does that.
		    		bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, firmwareFileStart());
		    		status = "BLE_MODE_TRANSFER_DUMMY_DATA";	
		    		try {
						Thread.sleep(1);
					}catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
		    		
		    		bleService.writeCharacteristic(SERVICE_UPLOAD, CHARACTERISTIC_UPLOAD_WRITE, fileUploadData);
		    	}else if(status.equals("BLE_MODE_SET_TIME")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(SET_DEVICE_TIME,0, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    	}else if(status.equals("BLE_MODE_RESET_USER_INFORMATION")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_USER_INFO_RESULT,0, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    	}else if(status.equals("BLE_MODE_RESET_FACTORY")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_FACTORY_RESULT,0, 0).sendToTarget(); 
		    		
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_RESET_HARDWARE")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_HARDWARE_RESULT,0, 0).sendToTarget(); 
		    		
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_FORMAT_MEMORY")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(FORMAT_MEMORY_RESULT,0, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    	}else if(status.equals("BLE_MODE_SET_NAME")){
		    		status = "PENDING";
		    		 mHandler.obtainMessage(SET_DEVICE_NAME_STATUS,0, 0).sendToTarget(); 
		    		 removeSchedule();
		    		_runSchedule();		    		 
		    	}else if(status.equals("BLE_MODE_ASK_Ble_SoC_MODE")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(ACTION_GATT_BLE_SOC_MODE,0, 0).sendToTarget(); 
		    		// isConnect false ends the run() loop after its current tick, and the
		    		// interrupt cuts its sleep short.
		    		isConnect = false;
		    		scheduleThread.interrupt();
		    		removeSchedule();
		    		_runSchedule();
		    	}else if(status.equals("BLE_MODE_ASK_CONNECTION_CONFIRM")){
		    		status = "PENDING";
		    		// Asks for device information and starts a one-shot thread that posts
		    		// CONNECTION_CONFIRM_FAIL with arg1 1 after 15 seconds unless isStopTransfer
		    		// was set by then. This branch does not advance the queue.
		    		bleService.queryDeviceInfo();
		    		Thread runnable = new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(15 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							if(!isStopTransfer) {
								mHandler.obtainMessage(CONNECTION_CONFIRM_FAIL,1, 0).sendToTarget();
							}
							
						}
					});
					
		    		runnable.start();
		    		
					// Stores the device address under "_PAIRMAC"; commit writes it synchronously.
					SharedPreferences setting = context.getSharedPreferences("_APIUSEDATABASE", 0);
					
					setting.edit()
					.putString("_PAIRMAC", ADDRESS)
					.commit();
		    		

		    	}
	    	}else{
		    	if(status.equals("ASK_REAL_TIME")){
		    	
		    		try {
						Thread.sleep(10);
					}catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
		    		// Retry: another SET_RT_MODE is appended while the refused entry stays at the
		    		// head, so the retry runs only once that head is removed; status stays
		    		// ASK_REAL_TIME.
		    		setRealTimeMode();
				
		    	}else if(status.equals("ASK_UPLOAD")){

		    		try {
						Thread.sleep(10);
					}catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
		    		// A refused upload-mode switch is dropped without a message and the next
		    		// command runs; status is left as ASK_UPLOAD.
		    		removeSchedule();
					_runSchedule();
		    		
		    	}else if(status.equals("BLE_MODE_SENDING_DATA")){
		    		status = "PENDING";
		    		mHandler.sendEmptyMessage(ASK_OTA_MODE_FAIL);
		    		removeSchedule();
		    		_runSchedule();
		    	}else if(status.equals("BLE_MODE_SET_TIME")){

		    		// Reports the failure, then reruns the head without removing it, so the same
		    		// time is sent again; status stays BLE_MODE_SET_TIME and each further refusal
		    		// repeats this.
		    		mHandler.obtainMessage(SET_DEVICE_TIME,1, 0).sendToTarget(); 
		    		
		    		try {
						Thread.sleep(10);
					}catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
		    		
		    		_runSchedule();	
				
		    	}else if(status.equals("ASK_OLDELST")){
		    		// For a file request a nonzero byte means there is nothing to send:
		    		// NO_FILE_TO_TRANSFER is posted and the entry leaves the queue.
		    		mHandler.sendEmptyMessage(NO_FILE_TO_TRANSFER);
		    		status = "PENDING";    	
		    		removeSchedule();
		    		_runSchedule();	    		
		    	}else if(status.equals("ASK_NEWELST")){
		    		mHandler.sendEmptyMessage(NO_FILE_TO_TRANSFER);
		    		status = "PENDING";    	
		    		removeSchedule();
		    		_runSchedule();		    		
		    	}else if(status.equals("BLE_MODE_RESET_USER_INFORMATION")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_USER_INFO_RESULT,1, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_RESET_FACTORY")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_FACTORY_RESULT,1, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_RESET_HARDWARE")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(RESET_HARDWARE_RESULT,1, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_FORMAT_MEMORY")){
		    		status = "PENDING";
		    		mHandler.obtainMessage(FORMAT_MEMORY_RESULT,1, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_SET_NAME")){
		    	
		    		 // Same retry as for the time: failure is reported and the head is sent again
		    		 // without being removed.
		    		 mHandler.obtainMessage(SET_DEVICE_NAME_STATUS,1, 0).sendToTarget(); 
		    		 try {
		 				 Thread.sleep(10);
					}catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						e.printStackTrace();
					}
		    		_runSchedule();	
		    		
		    	}else if(status.equals("BLE_MODE_ASK_Ble_SoC_MODE")){

		    		status = "PENDING";
		    		mHandler.obtainMessage(ACTION_GATT_BLE_SOC_MODE,1, 0).sendToTarget(); 
		    		removeSchedule();
		    		_runSchedule();	
		    		
		    	}

	    	}
			//File count
	    }else if(data[0] == (byte)0x32 && data[1] == (byte)0x2){
	    	// The value sits little-endian in data[2] and data[3]. data[3] is signed, so a high
	    	// byte of 0x80 or more makes the sum negative; masking with 0xFFFF restores it.
	    	// Example: 0x05, 0x01 gives 0x0105 = 261, and 0x05, 0xFF gives 0xFF05 = 65285.
	    	int a = (data[3] << 8) + (0xFF & data[2]);
	    	ULog.i(this,"fileCount = " + (a&0xFFFF)); 
	    	int b = a&0xFFFF;
	    	mHandler.obtainMessage(FILE_COUNT_NOTIFY,b,0).sendToTarget();
	    	removeSchedule();
			_runSchedule();	
	    }
	    else if(data[0] == (byte)0xC4 && data[1] == (byte)0x05){

	    }
	    //Real time new page
	    else if(data[0] == (byte)0xCB && data[1] == (byte)0x01){
	    	mHandler.sendEmptyMessage(REAL_TIME_NEWPAGE);

	    }
	    //File information 
	    else if(data[0] == (byte)0x36 && data[1] == (byte)0x08){
	    	// This reply does not advance the queue.
	    	status = "PENDING";
	    	// The size is the 4 little-endian bytes at data[2..5], rendered as hex and parsed with
	    	// radix 16. Example: 10 27 00 00 becomes "00002710", which is 10000 bytes. The date
	    	// uses data[6..9] the same way and goes out as a decimal string.
	    	transferSize = Integer.valueOf(getInteger(data, 2 , 4), 16);
	    	ULog.i(this,"size = " + transferSize);
	    	
	    	totalSizeOfUploadFile = transferSize;
	    	
	    	mHandler.obtainMessage(QUERY_FILE_SIZE, (Integer)transferSize).sendToTarget();
	    	
	    	int date = Integer.valueOf(getInteger(data, 6 , 4), 16);
	    	mHandler.obtainMessage(QUERY_FILE_DATE_TIME, date+"").sendToTarget();
	    
	    }
	    //App Ready
	    else if(data[0] == (byte)0xCD && data[1] == (byte)0x06){
			// Answers with appReady every time the device sends this reply.
			bleService.writeCharacteristic(SERVICE_COMMAND, CHARACTERISTIC_COMMAND_WRITE, null, appReady());

	    }
	    //Start Transfer
	    else if(data[0] == (byte)0x37 && data[1] == (byte)0x1){

	    	// 0xBE opens a transfer: a fresh CRC32, the start time, the transfer counters and,
	    	// only when upload status is on, a new Timer.
	    	if(data[2] == (byte)0xBE){
	    		crc = new CRC32();
	    		startTime = System.currentTimeMillis();
	    		uploadStatus = new onUploadStatus(this);
		    	if(isOnUploadStatus) {
		    	    onUploadTimer = new Timer();
		    	}
		    	
	    		status = "TRANSFER_FILE";
				transferCount = 0;
				startTransferTime = System.currentTimeMillis() - 1 ;
	    	}else if(data[2] == (byte)0xED){

		    	// 0xED closes it and reports size in KB, seconds and KB per second. Example: 20480
		    	// bytes over 4000 ms give 20.0 KB, 4.0 s and 5.0 KB/s. The checksum is checked
		    	// later by the 0x38 reply.
		    	isOnUploadStatus = false;
		    	isOnuploadStatusStartSchedule = false;
	    		endTime = System.currentTimeMillis();
	    		byte[] b = crcbyteStream.toByteArray();
	    		double fileSize = (totalSizeOfUploadFile/1024.0);

	    		callback.onUploadStatusResult(fileSize , (float)((endTime - startTime)/1000.0) , (float)(fileSize)/(float)((endTime-startTime)/1000.0));
	    		if(onUploadTimer != null) {
	    			onUploadTimer.cancel();
	    			onUploadTimer.purge();
	    		}
	    		
	    		if(totalSizeOfUploadFile > 0) {
	    			callback.onUploadStatusNotify(0, 100, totalSizeOfUploadFile);
	    		}
	    		
	    		
	    		status = "PENDING";
	    		ULog.i(this, "END = " + System.currentTimeMillis());
	    	}

	    }
	    //CRC32
	    else if(data[0] == (byte)0x38 && data[1] == (byte)0x04){
	    	// The device CRC is data[2..5] little-endian as 8 lowercase hex digits; the local CRC
	    	// of the collected bytes is padded to the same width by intToHexString, so the strings
	    	// are equal exactly when the values are. Example: a local value of 0x1A2B gives
	    	// "00001a2b".
	    	String c = getInteger(data, 2 , 4);
	    	byte[] b = crcbyteStream.toByteArray();
	    	crc.update(b);
	    
	    	if(intToHexString((int)(crc.getValue()), 4).equals(c)){
	    		ULog.i(this, "CRC Check OK");
	    		System.out.println("CRC Check OK");
	    		
	    		// On a match the bytes are decoded into three sample sets and a count, which are
	    		// then read through FrameDecoderA's static getters.
	    		FrameDecoderA f = new FrameDecoderA(b);
	    		
	    		f.decodeFrames();
	    		
	    		
	    		mHandler.obtainMessage(FILE_TRANSFER_COMPLETE , 1 , 0).sendToTarget();
	    		callback.uploadModelwithPointArray(FrameDecoderA.getSamplesA(), FrameDecoderA.getSamplesB(), FrameDecoderA.getSamplesC(), FrameDecoderA.getCount());
	    	
	    	}else{
	    		ULog.i(this, "CRC Check FAIL");
	    		
	    		mHandler.obtainMessage(FILE_TRANSFER_COMPLETE,0 , 0).sendToTarget();

	    	}
	    	// The buffer and counters are reset on both outcomes, so the next transfer starts
	    	// empty; then the file request entry leaves the queue.
	    	crcbyteStream.reset();
	    	transferCount = 0;
	    	transferData = null;
	    	removeSchedule();
			_runSchedule();	

	    }
	    //End of Transfer
	    else if(data[0] == (byte)0xD3 && data[1] == (byte)0x01){
	    	// 0 means the upload finished: the queue advances before ACTION_GATT_SEND_COMPLETE is
	    	// posted. Any other value stops the large transfer in the service and posts
	    	// ACTION_GATT_SEND_FAIL.
	    	if(data[2] == (byte)0x00){
	    		
	    		status = "PENDING";
	    		removeSchedule();
	    		_runSchedule();	
	    		mHandler.sendEmptyMessage(ACTION_GATT_SEND_COMPLETE);
	    		upLoadTransferCount = 0;
	    	}else{
	    		bleService.stopBigFileTransfer();
	    		mHandler.sendEmptyMessage(ACTION_GATT_SEND_FAIL);
				removeSchedule();
				_runSchedule();

	    	}
	    }
	    else if(data[0] == (byte)0x2D && data[1] == (byte)0x04){
		
	    	// Rebuilds data[2..5] little-endian: hex characters 10-12, 8-10, 6-8 and 4-6 are bytes
	    	// 5, 4, 3 and 2. Example: bytes 02 72 70 53 become "53707202". The value goes to
	    	// DEVICE_TIME_NOTIFY in obj.
	    	int time = Integer.parseInt(toHexadecimal(data).substring(10, 12) + toHexadecimal(data).substring(8, 10) + toHexadecimal(data).substring(6, 8) + toHexadecimal(data).substring(4, 6) , 16);
	    	mHandler.obtainMessage(DEVICE_TIME_NOTIFY,0 , 0 , (Integer)time).sendToTarget();
	    	removeSchedule();
			_runSchedule();	
		
	    }
	    
	    else if(data[0] == (byte)0x2C){
 
			// A final 0x0A marks a name collected in deviceNameByte: all chunk lengths are summed,
			// the first one or two chunks are copied in, the last byte is cut off and the rest is
			// decoded as UTF-8. Otherwise the name is data.length - 2 bytes from index 2, decoded
			// with the platform default charset.
			if(data[data.length-1] == (byte)0x0A){
					int length = 0;
					
					for(byte[] b : (ArrayList<byte[]>) deviceNameByte){
						length += b.length;
					}
					
					byte[] tmpB = new byte[length];					
					
					System.arraycopy(deviceNameByte.get(0), 0, tmpB, 0, ((byte[]) deviceNameByte.get(0)).length);
					if(deviceNameByte.size() > 1) System.arraycopy(deviceNameByte.get(1), 0, tmpB, ((byte[]) deviceNameByte.get(0)).length, ((byte[]) deviceNameByte.get(1)).length);
					
					byte[] tmpC = new byte[tmpB.length - 1];
					System.arraycopy(tmpB, 0, tmpC, 0, tmpC.length);

					try {
						
						
						deviceName = new String(tmpC,"UTF-8");
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				
				mHandler.sendEmptyMessage(ACTION_GET_DEVICE_NAME);
				removeSchedule();
				_runSchedule();	
				isDeviceName = false;
				
				}else{
				deviceName = new String(subBytes(data, 2,data.length-2));
				mHandler.sendEmptyMessage(ACTION_GET_DEVICE_NAME);
				removeSchedule();
				_runSchedule();	   
				isDeviceName = false;
				
			}
	    }
	    
	    else if(data[0] == (byte)0x28){

	    	// data[2] of 1 means the MCU version and 0 the BLE version; hex characters 6-20 are
	    	// the 7 bytes data[3..9]. Other values post nothing, but the queue still advances.
	    	if(data[2] == 0x01){
	    		
	    		mHandler.obtainMessage(MCU_VERSION, toHexadecimal(data).substring(6, 20)).sendToTarget();
	    		
	    	}else if(data[2] == 0x00){
	    		mHandler.obtainMessage(BLE_VERSION, toHexadecimal(data).substring(6, 20)).sendToTarget();
	    	}
	    	
	    	removeSchedule();
			_runSchedule();	
	   
    	}
	    
	    else if(data[0] == (byte)0x2A && data[1] == (byte)0x02){
	    	// Both bytes are masked to 0-255, so arg1 and arg2 are never negative.
	    	mHandler.obtainMessage(BATTERY_STATE_UPDATE, data[2] & 0xFF, data[3]&0xFF).sendToTarget();
	    	removeSchedule();
			_runSchedule();	    
			
    	}
     
	    else if(data[0] == (byte)0xBF && data[1] == (byte)0x08){
			String tmpDeviceID = "";

			// Every byte from index 2 on becomes two uppercase hex digits of the device ID;
			// deviceInfo is fetched from the service the first time only. This reply does not
			// advance the queue.
			for(int i = 2 ; i < data.length ; i++){
				tmpDeviceID += String.format("%02X", data[i]);
			}
		
			if(deviceInfo == null)deviceInfo = bleService.getDeviceInformation();
			deviceInfo.setDeviceID(tmpDeviceID);
			
			mHandler.sendEmptyMessage(DEVICE_INFORMATION);
	    }
	    else if(data[0] == (byte)0x61){
	    	 // Result byte 1 posts success with arg1 0 and 0 posts failure with arg1 1; any other
	    	 // value posts nothing. Either way the queue advances. The 0x65 and 0x63 branches
	    	 // below follow the same pattern.
	    	 if(data[2] == 0x01){
	    		 mHandler.obtainMessage(SET_FILE_ENCRYPTION_SUCCESS, 0 , 0 ).sendToTarget();
	    	 }else if(data[2] == 0x00){
	    		 mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1 , 0 ).sendToTarget();
	    	 }
	    	 removeSchedule();
	    	 _runSchedule();
	    }
	    else if(data[0] == (byte)0x65){
	    	if(data[2] == 0x01) {
	    		mHandler.obtainMessage(SET_FILE_ENCRYPTION_SUCCESS, 0, 0).sendToTarget();
	    	}else if(data[2] == 0x00) {
	    		mHandler.obtainMessage(SET_FILE_ENCRYPTION_FAIL, 1, 0).sendToTarget();
	    	}
	    	removeSchedule();
	    	_runSchedule();
	    }
	    else if(data[0] == (byte)0x63){
	    	 if(data[2] == 0x01){
	    		 mHandler.obtainMessage(QUERY_FILE_ENCRYPTION_SUCCESS, 0 , 0 ).sendToTarget();
	    	 }else if(data[2] == 0x00){
	    		 mHandler.obtainMessage(QUERY_FILE_ENCRYPTION_FAIL, 1 , 0 ).sendToTarget();
	    	 }
	    	 removeSchedule();
	    	 _runSchedule();
	    }
	    else if(data[0] == (byte)0x71){
	    	// Hex characters 4-24 are the 10 bytes data[2..11]; this reply does not advance the
	    	// queue.
	    	mHandler.obtainMessage(GET_SN_NUMBER, toHexadecimal(data).substring(4, 24)).sendToTarget();

	    }
	    else if(data[0] == (byte)0x77){
	    	 // QUERY_USB_STATES carries arg1 0 when data[2] is 1 and arg1 1 when it is 0; the
	    	 // queue is not advanced.
	    	 if(data[2] == 0x01){
	    		 mHandler.obtainMessage(QUERY_USB_STATES, 0 , 0 ).sendToTarget();
	    	 }else if(data[2] == 0x00){
	    		 mHandler.obtainMessage(QUERY_USB_STATES, 1 , 0 ).sendToTarget();
	    	 } 
	    }
	    
	 }
    
    /**
     * Reads count little-endian bytes starting at start and returns them as a big-endian hex string.
     */
    private String getInteger(byte[] data, int start, int count) {
    	String hex = toHexadecimal(data);
    	String result = "";
    	// Walks the byte indexes backwards, taking two hex characters per byte. Example: bytes 10
    	// 27 00 00 at indexes 2..5 with start 2 and count 4 are read as 5, 4, 3, 2, giving
    	// "00002710".
    	for(int i = start + count - 1; i >= start; i--) {
    		result += hex.substring(i * 2, i * 2 + 2);
    	}
    	return result;
    }
    
    private static String intToHexString(int num, int byteLength)
    {
        StringBuilder sb = new StringBuilder("");
        String hexStr = Integer.toHexString(num);
        // Pads with leading zeros up to byteLength * 2 digits; a longer string is left as it is.
        // Example: (0x1A2B, 4) gives "00001a2b", and a negative int already has 8 digits.
        for (int i = 0; i < ((byteLength << 1) - hexStr.length()); i++)
        {
            sb.append("0");
        }
        sb.append(hexStr);
        hexStr = sb.toString();
        return hexStr;
    }

    final String toHexadecimal(byte[] _data) {

            String str = "";

            for(int i = 0; i < _data.length; i++) {
                // Each byte is masked to 0-255 and written as two lowercase digits: {0x0A, 0xFF}
                // gives "0aff".
                int ch = (int)_data[i] & 0xFF;
                if(Integer.toHexString(ch).length() == 1) str += "0";
            str += Integer.toHexString(ch);
            }
        return str;
    }
    
    private byte[] int2byteArray(int target, int size){
		byte[] byteArray = new byte[size];
		// Lowest byte first: (0x0102, 2) gives {0x02, 0x01}; bits above size bytes are dropped.
		for(int i = size; i > 0; i--){
			byteArray[i-1] = (byte) (target >> (8*(i-1)));
		}
		return byteArray;
	}

    /**
     * Handle realtime discovery data.
     */
    public void parsingBleData(byte[] _mbyte,ArrayList _discoverPoint){
    	// The caller's list replaces discoverPoint, so getNewestPointArray then reads from that
    	// list.
    	mbyte = _mbyte;
    	discoverPoint = _discoverPoint;
		// Only packets starting with 0x11 are parsed. data[1] is the payload length at 6 bytes per
		// point: 0x06, 0x0C and 0x12 hold one, two or three points at offsets 2, 8 and 14. Any
		// other length is ignored.
		switch(mbyte[0]){
		case 0x11:
			if (0x06 == mbyte[1]) {
				realPacketCount++;
				parsingRealData(2);
			}else if (0x0C == mbyte[1]) {
				realPacketCount+=2;
				parsingRealData(2);
				parsingRealData(8);
			}else if (0x12 == mbyte[1]) {
				realPacketCount+=3;
				parsingRealData(2);
				parsingRealData(8);
				parsingRealData(14);
			}
			break;

		default:
			break;
		}
    }

    /**
     * Parse one real time point (x, y, pressure) starting at startByte.
     *
     * @param startByte
     */
    private byte[]			mbyte;
    private void parsingRealData(int startByte) {
		// The same three values are both stored in discoverPoint and pushed to getRealTimeXYP, so
		// the polled list and the callback see each point once.
		discoverPoint.add(new DigitalNotePoint(
			(int) new IntegerCompute(mbyte).getIntValue(18,0 + startByte),
			(int) new IntegerCompute(mbyte).getIntValue(18,2 + startByte),
			(int) new IntegerCompute(mbyte).getIntValue(18,4 + startByte)));
		callback.getRealTimeXYP(
			(int) new IntegerCompute(mbyte).getIntValue(18,0 + startByte),
			(int) new IntegerCompute(mbyte).getIntValue(18,2 + startByte),
			(int) new IntegerCompute(mbyte).getIntValue(18,4 + startByte));

	}

	public void crcCheckSuccessDeleteFile() {
		// Queued, so the delete packet goes out only when this entry reaches the head;
		// crcCheckFail below works the same way.
		setSchedule(CRC_SUCCESS);
	
	}
	
	public void crcCheckFail() {
		setSchedule(CRC_FAIL);
	
	}
	
	private byte[] readFile(String path) {
		byte[] data = null;
        FileInputStream in = null;
    	File file = null;

    	try {
            file=new File(path);
            in = new FileInputStream(file);
            // The buffer size comes from available(), and a single read() fills it. If data was
            // read, CRCCheck then holds its CRC32 as 4 bytes, lowest first. If opening the file
            // fails, null is returned and CRCCheck keeps its old value.
            data = new byte[in.available()];
            in.read(data);
            in.close();
        }
        catch (IOException e){
        	e.printStackTrace();
        }
    	
    	if(data != null){
    		ULog.i(this ,"len = " + data.length) ;
    		CRCCheck = int2byteArray(countCRC(data), 4);
    	
    	}

    	return data;
    }
	
	 public static byte[] subBytes(byte[] src, int begin, int count) {  
	        
		 byte[] bs = new byte[count];
         // Copies src[begin] through src[begin + count - 1]; for example (src, 2, 3) takes indexes
         // 2, 3 and 4.
         for (int i = begin; i < begin + count; i++) bs[i-begin] = src[i];
         return bs;
	 }  
	 
	 private ArrayList _parsingData(byte[] data,String type){
			ULog.i(this, type);
			int count = 0 ;
			
			ArrayList list = new ArrayList();
			
			
				if(type.equals(TYPE_DUMMY)){
					
					int i = 0;
					
					// Full 18-byte slices each get a 2-byte index, lowest byte first, in front.
					// Example: 40 bytes give slices at 0 and 18 (at 36 the test 36 <= 22 fails),
					// then a 6-byte packet holding index 2 and the last 4 bytes.
					for(i = 0 ; i <= data.length - 18 ; i+=18, count++){
						byte[] cmd = new byte[20];
						int num = 2;
						System.arraycopy(int2byteArray(count,num), 0, cmd, 0, num);
						
						System.arraycopy(data, i, cmd, 2, 18);
						
						list.add(cmd);
					}					


					
					if(data.length % 18 != 0){
						byte[] cmd = new byte[(data.length % 18) + 2];
						int num = 2;
						System.arraycopy(int2byteArray(count,num), 0, cmd, 0, num);
						count++;
						
						System.arraycopy(data, (data.length / 18) * 18, cmd, 2, data.length % 18);
						list.add(cmd);
					}


				}else if (type.equals(TYPE_FWBIN)){
					
					// Plain 20-byte slices with no index: 45 bytes give two full packets and a
					// 5-byte tail.
					for(int i = 0 ; i <= data.length - 20 ; i+=20){
						byte[] cmd = new byte[20];
						
						System.arraycopy(data, i, cmd, 0, 20);
						
						list.add(cmd);
					}				
					
					if(data.length % 20 != 0){
						byte[] cmd = new byte[data.length % 20];
	
						System.arraycopy(data, (data.length / 20) * 20, cmd, 0, data.length % 20);
						list.add(cmd);
					}
					
				}

			
			// A type matching neither marker returns an empty list.
			return list;
		}

}
