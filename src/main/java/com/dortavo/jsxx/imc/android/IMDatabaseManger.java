package com.dortavo.jsxx.imc.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地消息表：IMService 收到的消息先存入此表，等应用确认接收后再标记为已接收；
 * 列由 IMMsg.getContentValues/convertCursorToIMMsg 决定。
 */
public class IMDatabaseManger {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "ebim_msg.db";
	public static final String TABLE_NAME = "im_message";
	private static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, appId VARCHAR, loginUserId VARCHAR, packetId VARCHAR, "
			+ "serverSendTime INTEGER, content TEXT, _from VARCHAR, _to VARCHAR, messageType INTEGER, "
			+ "type INTEGER, sendStatus INTEGER, receiveStatus INTEGER, createTime INTEGER, "
			+ "appReceiveTime INTEGER, showNotificationTime INTEGER)";

	private static class Helper extends SQLiteOpenHelper {
		private final Context context;

		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade only creates the table if it is missing. Existing rows and columns are
			// kept, so new columns need their own ALTER statements here.
			db.execSQL(SQL_CREATE);
		}
	}

	/**
	 * One helper is shared by all instances in the process. It is replaced only when a different
	 * application context is passed.
	 */
	private static Helper helper;

	public IMDatabaseManger(Context context) {
		synchronized (IMDatabaseManger.class) {
			Context app = context.getApplicationContext();
			// The application context is stored so the static field never holds an Activity.
			if (helper == null || helper.context != app) {
				helper = new Helper(app);
			}
		}
	}

	/**
	 * 查询当前用户尚未被应用接收的消息，按存入顺序
	 */
	public List<IMMsg> queryUnReceivedMessages(String userId, String appId) {
		List<IMMsg> list = new ArrayList<IMMsg>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, null,
				"loginUserId=? and appId=? and receiveStatus=?",
				new String[] { userId, appId, String.valueOf(IMMsg.RECEIVE_STATUS_UN_RECEIVE) },
				null, null, "id");
		try {
			while (cursor.moveToNext()) {
				list.add(IMMsg.convertCursorToIMMsg(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void saveMessage(IMMsg msg) {
		helper.getWritableDatabase().insert(TABLE_NAME, null, msg.getContentValues());
	}

	public void updateSendStatus(String packetId, int sendStatus) {
		ContentValues values = new ContentValues();
		values.put("sendStatus", sendStatus);
		update(packetId, values);
	}

	public void updateMessageToReceivedStatus(String packetId) {
		ContentValues values = new ContentValues();
		values.put("receiveStatus", IMMsg.RECEIVE_STATUS_RECEIVED);
		// Stored as epoch milliseconds in an INTEGER column.
		values.put("appReceiveTime", System.currentTimeMillis());
		update(packetId, values);
	}

	public void updateMessageToNotify(String packetId) {
		ContentValues values = new ContentValues();
		values.put("showNotificationTime", System.currentTimeMillis());
		update(packetId, values);
	}

	private void update(String packetId, ContentValues values) {
		// Every row with this packetId changes. Duplicates are all updated, and an unknown id
		// changes nothing.
		helper.getWritableDatabase().update(TABLE_NAME, values, "packetId=?", new String[] { packetId });
	}
}
