/*
 * Keeps an IM connection alive in the background. A daemon thread wakes on a schedule, binds to
 * IMService when no binding exists, and then pings or reconnects through the bound IM interface.
 * Minute-tick, screen-on and connectivity broadcasts wake that thread early through receive, which
 * starts a new thread if the old one has died. The im field is shared: the service connection
 * callbacks set and clear it, while the worker thread reads it in keepAlive and checkImService.
 * Receivers and the thread are created in onCreate and released in onDestroy.
 */
package com.dortavo.jsxx.imc.android;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;

import org.apache.log4j.Logger;

public class KeepAliveService extends Service {

	private static final String TAG = "KeepAliveService";
	private static final Logger log =Logger.getLogger(KeepAliveReceiver.class);
	private AliveReceiver aliveReceiver;
	private NetworkConnectionReceiver networkReceiver;
	private IM im =null;
	private KeepAliveThread aliveThread;

	@Override
	public void onCreate() {
		initTimer();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		DialogUtils.showDLog(TAG, "KeepAliveService destroy");
		if (log.isDebugEnabled()) {
			log.debug("destroy");
		}
		// Both receivers were registered in initTimer. Interrupting the thread makes its
		// one-second sleep throw, so run returns.
		if (aliveReceiver != null)
			unregisterReceiver(aliveReceiver);
		if (networkReceiver != null)
			unregisterReceiver(networkReceiver);
		if (aliveThread != null)
			aliveThread.interrupt();
	}

	/**
	 * 开启保活使能
	 */
	private void initTimer() {
		// TIME_TICK arrives once a minute and can only be received by a receiver registered in
		// code. Together with SCREEN_ON, it triggers an immediate check.
		aliveReceiver = new AliveReceiver();
		networkReceiver = new NetworkConnectionReceiver();
		IntentFilter filters = new IntentFilter();
		filters.addAction(Intent.ACTION_TIME_TICK);
		filters.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(aliveReceiver, filters);
		
		// 网络广播接收启动
		IntentFilter conn = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, conn);
		// Daemon, so this thread alone does not keep the process alive.
		aliveThread = new KeepAliveThread();
		aliveThread.setDaemon(true);
		aliveThread.start();
	}

	/**
	 * 返回在线状态
	 * @return
	 */
	// 为了确保更新保持同步
	private synchronized boolean keepAlive() {
		// Only an IM reporting exit or a successful ping gives true. Starting the binding, a
		// reconnect attempt, no network or a remote error all give false, so the thread retries on
		// the short DELAY_FAILD schedule.
		boolean online = false;
		if (im == null) {
			// Binding is asynchronous: im stays null until onServiceConnected runs, so this pass
			// returns false and a later pass uses the binding.
			startService();
		} else {
			try {
				if (im.isExit()) {
					online = true;
				} else {
					if (!AndroidUtils.isNetworkConnect(this)) {
						DialogUtils.showDLog(TAG, "网络不通");
						if (log.isDebugEnabled()) {
							DialogUtils.showDLog(TAG, "isDebugEnabled()="+log.isDebugEnabled());
							log.debug("KeepAlive 网络不通");
						}
					} else if (!im.isLogined()) {
						DialogUtils.showDLog(TAG, "!im.isLogined");
						// The reconnect result is only logged; online stays false, so the next
						// check comes after the short delay.
						boolean reconned = im.reConnection();
						DialogUtils.showDLog(TAG, "KeepAlive 掉线重连:" + reconned);
						if (log.isDebugEnabled()) {
							log.debug("KeepAlive 掉线重连:" + reconned);
						}
						DialogUtils.showDLog(TAG, "已掉线");
					} else {
						DialogUtils.showDLog(TAG, "im.isLogined");
						if (im != null) {
							if (!im.pingServer()) {
								DialogUtils.showDLog(TAG, "!im.pingServer");
								boolean reconned = im.reConnection();
								if (log.isDebugEnabled()) {
									log.debug("在线，ping失败, 重连:"+ reconned);
								}
							} else {
								DialogUtils.showDLog(TAG, "im.pingServer");
								if (log.isDebugEnabled()) {
									log.debug("在线");
								}
								online = true;
							}
						}
					}
				}
			} catch (DeadObjectException e) {
				// DeadObjectException is a subclass of RemoteException, so it must be caught
				// first. It means the bound process died, so the service is started and bound
				// again.
				if (log.isDebugEnabled()) {
					log.debug("keepalive dead restart");
				}
				startService();
			} catch (RemoteException e) {
				DialogUtils.showDLog(TAG, "异常", e);
				if (log.isDebugEnabled()) {
					log.debug("keepalive 异常", e);
				}
			}
		}
		return online;
	}
	
	/**
	 * True only when a binding exists and reports logged in. Remote failures are swallowed as
	 * false, which cuts the thread's wait short.
	 */
	private boolean checkImService() {
		boolean valid =false;
		if(im!=null){
			try {
				valid = im.isLogined();
			} catch(DeadObjectException e) {
				
			} catch (RemoteException e) {
				
			}
			
		}
		return valid;
	}

	private class AliveReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DialogUtils.showDLog(TAG, "action="+action);
			if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_TIME_TICK.equals(action)) {
				if (log.isDebugEnabled()) {
					DialogUtils.showDLog(TAG, action);
					log.debug("Keep Alive: " + action);
				}
				receive(context);
			}
		}
	}
	


	/**
	 * Fires on any connectivity change, including loss; receive ignores it while there is no
	 * network.
	 */
	private class NetworkConnectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DialogUtils.showDLog(TAG, "network change");
			if (log.isDebugEnabled()) {
				log.debug("network change");
			}
			receive(context);
		}
	}

	/**
	 * Runs from the receivers. With no network it does nothing; otherwise it ensures a live thread
	 * and sets the flag that breaks that thread's wait within about a second.
	 */
	private void receive(Context context) {
		if (!AndroidUtils.isNetworkConnect(context)) {
			if (log.isDebugEnabled()) {
				log.debug("接收激活，网络不通");
			}
			return;
		}

		// A Java thread that has finished cannot be started again, so a fresh one replaces it.
		if (aliveThread !=null && !aliveThread.isAlive()) {
			aliveThread.interrupt();
			DialogUtils.showDLog(TAG, "aliveThread.interrupt();");
			aliveThread = null;
		}

		if (aliveThread == null) {
			aliveThread = new KeepAliveThread();
			aliveThread.setDaemon(true);
			aliveThread.start();
		}
		aliveThread.setCheckImmediate();
	}

	private class IMServiceConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName className, IBinder service) {
			im = IM.Stub.asInterface(service);
		}

		/**
		 * Clearing im makes the next keepAlive start and bind the service again.
		 */
		public void onServiceDisconnected(ComponentName className) {
			if (im != null) {
				try {
					im.disconnect();
				} catch (RemoteException e) {
					DialogUtils.showDLog(TAG, "onServiceDisconnected", e);
				}
				im = null;
			}
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Restarts IMService with the same extra that startService uses. Returning true asks the
		// system to call onRebind for later binds.
		Intent intent2 = new Intent(this, IMService.class);
		intent2.putExtra("alive", "1");
		this.startService(intent2);
		return true;
	}

	private void startService() {
		Intent intent2 = new Intent(this, IMService.class);
		intent2.putExtra("alive", "1");
		this.startService(intent2);
		// Starting before binding keeps IMService running independently of this binding;
		// BIND_AUTO_CREATE creates it if needed.
		this.bindService(intent2, new IMServiceConnection(), Context.BIND_AUTO_CREATE);
	}

	private class KeepAliveThread extends Thread {
		/**
		 * Counted in seconds, because run sleeps 1000 ms per count.
		 */
		private static final int DELAY_DEFAULT = 120;//2分钟
		private static final int DELAY_FAILD = 4;//4秒

		private int delayTime = DELAY_DEFAULT;
		/**
		 * Consecutive failed checks; reset to 0 on any success.
		 */
		private int faildNum = 0;
		/**
		 * Set by receive on the main thread and cleared after each check completes.
		 */
		private boolean immediateCheck;

		public KeepAliveThread() {
			super("IMKeepAliveThread");
		}

		public void setCheckImmediate() {
			immediateCheck = true;
		}

		@Override
		public void run() {
			DialogUtils.showDLog(TAG, "KeeAliveThread start");
			while (!isInterrupted()) {
				if (!immediateCheck) {
					// Counts down one second at a time. With 120 it consults checkImService at i =
					// 120, 90, 60 and 30, and leaves early if that returns false.
					for (int i=getNextTime();i>0;i--) {
						if (immediateCheck) {
							break;
						}
						try {
							sleep(1000);
						} catch(InterruptedException e) {
							interrupt();
							return;
						}
						if(i%30==0) {
							DialogUtils.showDLog(TAG, "check");
							if(!checkImService()) {
								DialogUtils.showDLog(TAG, "!checkImService()="+(!checkImService()));
								break;
							}
						}
					}
				}
				DialogUtils.showDLog(TAG, "check out");
				boolean online = keepAlive();
				if (online) {
					delayTime = DELAY_DEFAULT;
					faildNum = 0;
				} else {
					delayTime = DELAY_FAILD;
					faildNum++;
				}

				immediateCheck = false;
				DialogUtils.showDLog(TAG, "!isInterrupted()="+(!isInterrupted()));

			}
			
			log.info("KeepAliveThread exit");
		}

		/**
		 * Every sixth failure scales the short delay. With faildNum 12 the value is 2, giving 4 ×
		 * 2 = 8 s. With faildNum 7 it stays 1, giving 4 s. With faildNum 0 (after success) the
		 * default of 120 s is used. Past 120 failures the count restarts at 0.
		 */
		private int getNextTime() {
			int value = 1;

			if (faildNum % 6 == 0) {
				value = faildNum / 6;
			}
			if (value > 0 && value <= 20) {
				return delayTime * value;
			}
			if (value > 20) {
				faildNum = 0;
			}
			return delayTime * 1;
		}
	}

}
