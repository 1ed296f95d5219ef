/*
 * Declares fifteen operations of a messaging service reached over Binder, from sending messages
 * and login queries to reconnection, group joining and notification settings. A caller gets an IM
 * through Stub.asInterface: in the same process it receives the implementation directly, otherwise
 * a Proxy. The Proxy writes the interface token and the arguments into a Parcel and calls transact
 * with the operation's code. Stub.onTransact in the service checks the token, reads the arguments
 * back in the same order, calls the implementation and writes a no-exception marker followed by
 * any result. Both ends must therefore agree on the codes, the descriptor and the order and types
 * of every parcel field.
 */
package com.dortavo.jsxx.imc.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface IM extends IInterface {
	/**
	 * Base class for the service implementation: subclasses supply the fifteen abstract methods,
	 * and Binder delivers incoming calls to onTransact.
	 */
	public static abstract class Stub extends Binder implements IM {
		/**
		 * Identifies this interface on both sides. attachInterface and queryLocalInterface use it
		 * to find a local object, Proxy writes it as the token, and onTransact enforces it on
		 * every defined code.
		 */
		private static final String DESCRIPTOR = "com.dortavo.jsxx.imc.android.IM";
		/**
		 * Operation codes shared by Proxy and onTransact, numbered 1 to 15. Each must stay unique
		 * and identical on both ends, or a call reaches the wrong case or falls through to
		 * Binder's default handling.
		 */
		static final int TRANSACTION_disconnect = 4;
		static final int TRANSACTION_fireReceived = 6;
		static final int TRANSACTION_getLoginedUser = 2;
		static final int TRANSACTION_getOnlineFriend = 8;
		static final int TRANSACTION_isExit = 14;
		static final int TRANSACTION_isLogined = 3;
		static final int TRANSACTION_joinQun = 12;
		static final int TRANSACTION_pingServer = 13;
		static final int TRANSACTION_reConnection = 9;
		static final int TRANSACTION_resetNotify = 15;
		static final int TRANSACTION_sendMessage = 1;
		static final int TRANSACTION_setIsNormalStop = 7;
		static final int TRANSACTION_setNotificationParam = 5;
		static final int TRANSACTION_setQunNameMap = 11;
		static final int TRANSACTION_setUserNameMap = 10;

		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface return it, which is
		 * how asInterface avoids marshalling for callers in the same process.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the implementation itself when the binder is local, and
		 * otherwise a new Proxy on every call. In the local case arguments are passed by
		 * reference, so a map handed to setUserNameMap is the caller's own object rather than a
		 * copy.
		 */
		public static IM asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				android.os.IInterface localInterface = obj
						.queryLocalInterface(DESCRIPTOR);
				if (localInterface != null && localInterface instanceof IM)
					return (IM) localInterface;
				else
					return new Proxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Client-side implementation. Each method obtains two parcels, writes the token and the
		 * arguments, and transacts synchronously with flags 0. It then checks for a remote
		 * exception and reads any result. Both parcels are recycled in finally, so they are
		 * released even when transact or readException throws.
		 */
		private static class Proxy implements IM {

			public IBinder asBinder() {
				return mRemote;
			}

			public String sendMessage(String to, String msg)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(to);
					data.writeString(msg);
					mRemote.transact(Stub.TRANSACTION_sendMessage, data, reply,
							0);
					// Must come before reading the result: it consumes the status written by the
					// service and throws if an exception was reported; skipping it would read the
					// result from the wrong position.
					reply.readException();
					String s = reply.readString();
					return s;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String getLoginedUser() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLoginedUser, data,
							reply, 0);
					reply.readException();
					String s = reply.readString();
					return s;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The service sends the boolean as an int, 1 or 0; any nonzero value is read as true.
			 */
			public boolean isLogined() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isLogined, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void disconnect() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_disconnect, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setNotificationParam(int icon, String action,
					String title, String ring, String shark)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(icon);
					data.writeString(action);
					data.writeString(title);
					data.writeString(ring);
					// The five arguments are written in the same order that onTransact reads them
					// into icon, action, title, ring and shark.
					data.writeString(shark);
					mRemote.transact(Stub.TRANSACTION_setNotificationParam,
							data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean fireReceived(String id) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(id);
					mRemote.transact(Stub.TRANSACTION_fireReceived, data, reply,
							0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setIsNormalStop() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_setIsNormalStop, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Reads the reply into a fresh HashMap using this class's loader, so the result is
			 * never null; its entries are whatever the service wrote with writeMap.
			 */
			public Map<String, Integer> getOnlineFriend()
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getOnlineFriend, data,
							reply, 0);
					reply.readException();
					Map<String, Integer> mOnline = new HashMap<String, Integer>();
					reply.readMap(mOnline, getClass().getClassLoader());
					return mOnline;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean reConnection() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_reConnection, data, reply,
							0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean pingServer() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_pingServer, data, reply,
							0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isExit() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isExit, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * writeMap needs every key and value to be a type Parcel can write; onTransact
			 * rebuilds the entries into a new HashMap.
			 */
			public void setUserNameMap(Map<String, String> mUser)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeMap(mUser);
					mRemote.transact(Stub.TRANSACTION_setUserNameMap, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setQunNameMap(Map<String, String> mQun)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeMap(mQun);
					mRemote.transact(Stub.TRANSACTION_setQunNameMap, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean joinQun(String qid) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean flag = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(qid);
					mRemote.transact(Stub.TRANSACTION_joinQun, data, reply, 0);
					reply.readException();
					int i = reply.readInt();
					if (i != 0) {
						flag = true;
					}
					return flag;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void resetNotify() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_resetNotify, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Binder of the remote service; every call is sent through it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}
		}

		/**
		 * Dispatches by code. Each defined case rejects a parcel whose token is not DESCRIPTOR,
		 * reads the arguments in the order Proxy wrote them and calls the implementation. It then
		 * writes writeNoException before any result, matching the readException-then-read order in
		 * Proxy. Returns true for every code handled here.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean flag = false;
			switch (code) {
			// Binder's built-in query for the interface name, answered with DESCRIPTOR and without
			// a token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				flag = true;
				break;

			case TRANSACTION_sendMessage:
				data.enforceInterface(DESCRIPTOR);
				String to = data.readString();
				String msg = data.readString();
				String result = sendMessage(to, msg);
				reply.writeNoException();
				reply.writeString(result);
				flag = true;
				break;

			case TRANSACTION_isLogined:
				data.enforceInterface(DESCRIPTOR);
				boolean logined = isLogined();
				reply.writeNoException();
				// Booleans go out as 1 or 0 to match the int read in Proxy.
				reply.writeInt(logined ? 1 : 0);
				flag = true;
				break;
			case TRANSACTION_getLoginedUser:
				data.enforceInterface(DESCRIPTOR);
				String user = getLoginedUser();
				reply.writeNoException();
				reply.writeString(user);
				flag = true;
				break;
			case TRANSACTION_disconnect:
				data.enforceInterface(DESCRIPTOR);
				disconnect();
				reply.writeNoException();
				flag = true;
				break;

			case TRANSACTION_setNotificationParam:
				data.enforceInterface(DESCRIPTOR);
				int icon = data.readInt();
				String action = data.readString();
				String title = data.readString();
				String ring = data.readString();
				String shark = data.readString();
				setNotificationParam(icon, action, title, ring, shark);
				reply.writeNoException();
				flag = true;
				break;

			case TRANSACTION_fireReceived:
				data.enforceInterface(DESCRIPTOR);
				String id = data.readString();
				boolean fired = fireReceived(id);
				reply.writeNoException();
				reply.writeInt(fired ? 1 : 0);
				flag = true;
				break;

			case TRANSACTION_setIsNormalStop:
				data.enforceInterface(DESCRIPTOR);
				setIsNormalStop();
				reply.writeNoException();
				flag = true;
				break;
			case TRANSACTION_getOnlineFriend:
				data.enforceInterface(DESCRIPTOR);
				Map<String, Integer> mFriend = getOnlineFriend();
				reply.writeNoException();
				reply.writeMap(mFriend);
				flag = true;
				break;
			case TRANSACTION_reConnection:
				data.enforceInterface(DESCRIPTOR);
				boolean reconnected = reConnection();
				reply.writeNoException();
				reply.writeInt(reconnected ? 1 : 0);
				flag = true;
				break;

			case TRANSACTION_pingServer:
				data.enforceInterface(DESCRIPTOR);
				boolean pinged = pingServer();
				reply.writeNoException();
				reply.writeInt(pinged ? 1 : 0);
				flag = true;
				break;

			case TRANSACTION_isExit:
				data.enforceInterface(DESCRIPTOR);
				boolean exit = isExit();
				reply.writeNoException();
				reply.writeInt(exit ? 1 : 0);
				flag = true;
				break;
			case TRANSACTION_setUserNameMap:
				data.enforceInterface(DESCRIPTOR);
				// The implementation receives a newly built map filled by readMap, not the
				// sender's object.
				Map<String, String> mUser = new HashMap<String, String>();
				data.readMap(mUser, getClass().getClassLoader());
				setUserNameMap(mUser);
				reply.writeNoException();
				flag = true;
				break;
			case TRANSACTION_setQunNameMap:
				data.enforceInterface(DESCRIPTOR);
				Map<String, String> mQun = new HashMap<String, String>();
				data.readMap(mQun, getClass().getClassLoader());
				setQunNameMap(mQun);
				reply.writeNoException();
				flag = true;
				break;
			case TRANSACTION_joinQun:
				data.enforceInterface(DESCRIPTOR);
				String qid = data.readString();
				boolean jq = joinQun(qid);
				reply.writeNoException();
				reply.writeInt(jq ? 1 : 0);
				flag = true;
				break;
			case TRANSACTION_resetNotify:
				data.enforceInterface(DESCRIPTOR);
				resetNotify();
				reply.writeNoException();
				flag = true;
				break;
			default:
				// Codes this interface does not define are left to Binder.onTransact.
				flag = super.onTransact(code, data, reply, flags);
				break;
			}
			return flag;

		}
	}

	public abstract String sendMessage(String to, String msg)
			throws RemoteException;

	public abstract String getLoginedUser() throws RemoteException;

	public abstract boolean isLogined() throws RemoteException;

	public abstract void disconnect() throws RemoteException;

	/**
	 * The second parameter is named ticker here but action in Proxy and onTransact; it is the same
	 * second string in the parcel.
	 */
	public abstract void setNotificationParam(int icon, String ticker,
			String title, String ring, String shark) throws RemoteException;

	public abstract boolean fireReceived(String id) throws RemoteException;

	public abstract void setIsNormalStop() throws RemoteException;

	/**
	 * The returned map is sent with writeMap, so its keys and values must be writable by Parcel;
	 * remote callers receive a rebuilt copy.
	 */
	public abstract Map<String, Integer> getOnlineFriend()
			throws RemoteException;

	public abstract boolean reConnection() throws RemoteException;

	public abstract boolean pingServer() throws RemoteException;

	public abstract boolean isExit() throws RemoteException;

	public abstract void setUserNameMap(Map<String, String> mUser)
			throws RemoteException;

	public abstract void setQunNameMap(Map<String, String> mQun)
			throws RemoteException;

	public abstract boolean joinQun(String qid) throws RemoteException;

	public abstract void resetNotify() throws RemoteException;
}
