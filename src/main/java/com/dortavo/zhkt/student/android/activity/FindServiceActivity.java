/*
 * Finds PC servers on the local network and lets the student connect to one of them. A worker
 * thread listens for UDP datagrams on port 9999 and turns each one into a ServiceInfo made of the
 * payload text and the sender's address. It posts that to a main-thread Handler, which adds it to
 * the list adapter. Tapping a row pings that address; on success the address is saved as the PC's
 * IP and the app moves on to MainActivity. The socket field and the stop flag are shared between
 * the UI thread and the listener, so onDestroy can end the loop.
 */
package com.dortavo.zhkt.student.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.api.TestApi;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.main.MainActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindServiceActivity extends Activity {


    private static final String TAG = FindServiceActivity.class.getName();
    private View mNotServiceLayoutView;
    private ListView mServiceListView;
    private Button mFindServiceBtn;
    private ServiceInfoAdapter mServiceInfoAdapter;
    /**
     * Set on the UI thread and read by the listener thread between receives.
     */
    private boolean mStopListenFlag = false;
    private Handler mHandler;
    private Thread mFindServiceThread;
    /**
     * Shared with onDestroy so it can close the socket that the listener thread opened.
     */
    private DatagramSocket mDatagramSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_service);
        mNotServiceLayoutView = findViewById(R.id.layout_not_service);
        mFindServiceBtn = (Button) findViewById(R.id.btn_find_service);
        mServiceListView = (ListView) findViewById(R.id.lv_service_info);
        mNotServiceLayoutView.setVisibility(View.GONE);
        mServiceListView.setVisibility(View.VISIBLE);
        mServiceInfoAdapter = new ServiceInfoAdapter(this);
        mServiceListView.setAdapter(mServiceInfoAdapter);

        // Created on the main thread, so messages from the listener are handled there, where the
        // adapter may be changed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                mServiceInfoAdapter.addServiceInfo(serviceInfo);
                mNotServiceLayoutView.setVisibility(View.GONE);
                mServiceListView.setVisibility(View.VISIBLE);
            }
        };
        listenPCServer();

        mServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getView stores the server's IP as the row's tag, and that tag is what identifies
                // the clicked server here.
                String ipAddress = (String) view.getTag();
                pingPcServer(ipAddress);
            }
        });
    }

    private void pingPcServer(final String ipAddress) {
        TestApi testApi = new TestApi();
        testApi.pingPcServer(ipAddress, new HttpResponse.Listener<TestApi.TestConnectResult>() {
            @Override
            public void onResponse(TestApi.TestConnectResult response) {
                // The address is stored, in Constants and in shared preferences, only after a
                // successful ping, and then MainActivity opens and this screen finishes; a failed
                // ping leaves the list up so another server can be chosen.
                Constants.setPcMachineIP(ipAddress);
                AppSharedPreferencesManager sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getApplicationContext());
                sharedPreferencesManager.setLocalIPOne(ipAddress);
                Intent intent = new Intent(FindServiceActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast("无法访问服务，请重新选择");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either condition ends the listener loop at its next check.
        mStopListenFlag = true;
        mFindServiceThread.interrupt();
        // interrupt does not unblock receive(); closing the socket does.
        if (mDatagramSocket != null) mDatagramSocket.close();
    }

    /**
     * 监听pc server，
     */
    private void listenPCServer() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                StringBuffer stringBuffer = new StringBuffer();
                DatagramSocket ds = null;
                try {
                    // Binding port 9999 throws SocketException if another socket already holds it;
                    // the thread then ends without listening.
                    ds = mDatagramSocket = new DatagramSocket(9999);
                    Log.i("", "监听广播端口打开：");
                    while (!Thread.currentThread().isInterrupted() &&
                            !mStopListenFlag) {
                        // A fresh, zeroed buffer on each pass lets the zero scan below find where
                        // this datagram's bytes end; a payload longer than 1024 bytes is cut to
                        // fit.
                        byte[] buf = new byte[1024];
                        DatagramPacket dp = new DatagramPacket(buf, buf.length);
                        ds.receive(dp);
                        //只需解析数据报中有效的长度
                        int len = buf.length;
                        // The name runs up to the first zero byte, or the full 1024 bytes if there
                        // is none; for the seven bytes of ClassPC followed by zeros, len becomes
                        // 7. A zero inside the payload would cut the name at that point.
                        for (int i = 0; i < buf.length; i++) {
                            if (buf[i] == 0) {
                                len = i;
                                break;
                            }
                        }
                        byte[] data = Arrays.copyOf(buf, len);
                        // Decoded with the platform default charset.
                        String serviceName = new String(data);
                        String ipAddress = dp.getAddress().getHostAddress();
                        ServiceInfo serviceInfo = new ServiceInfo(serviceName, ipAddress);
                        // The handler ignores what (10) and treats msg.obj as a ServiceInfo.
                        Message message = mHandler.obtainMessage(10, serviceInfo);
                        message.sendToTarget();
                        Log.i(TAG,"收到广播消息：" +serviceName + ipAddress);
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the socket on every exit, including when onDestroy has already closed
                    // it.
                    if (ds != null) {
                        ds.close();
                    }
                }

            }
        };

        mFindServiceThread = new Thread(runnable);
        mFindServiceThread.start();
    }

    /**
     * One discovered server: the name sent in the datagram and the address it came from.
     */
    class ServiceInfo {
        public String serviceName;
        public String ipAddress;

        public ServiceInfo(String serviceName, String ipAddress) {
            this.serviceName = serviceName;
            this.ipAddress = ipAddress;
        }
    }

    private class ServiceInfoAdapter extends BaseAdapter {

        private Context mContext;

        private List<ServiceInfo> mServiceInfoList = new ArrayList<>();

        public ServiceInfoAdapter(Context context) {
            mContext = context;
        }

        /**
         * Servers are deduplicated by IP address, so repeated broadcasts from one PC keep its
         * first name and do not redraw the list.
         */
        public void addServiceInfo(ServiceInfo serviceInfo) {
            boolean exist = false;
            for (ServiceInfo tempServiceInfo : mServiceInfoList) {
                if (tempServiceInfo.ipAddress.equals(serviceInfo.ipAddress)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mServiceInfoList.add(serviceInfo);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mServiceInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are identified by their view tag, not by getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A recycled row is reused, and only its text and tags are overwritten.
            if (view == null) {
                view = inflater.inflate(R.layout.item_service_info, null);
            }

            ServiceInfo serviceInfo = mServiceInfoList.get(i);

            TextView serviceNameTextView = (TextView) view.findViewById(R.id.tv_service_name);
            serviceNameTextView.setText(serviceInfo.serviceName + "(" + serviceInfo.ipAddress + ")");
            serviceNameTextView.setTag(serviceInfo.ipAddress);
            // Both the row and its text view carry the IP; the click listener reads the row's tag.
            view.setTag(serviceInfo.ipAddress);
            return view;
        }
    }
}
