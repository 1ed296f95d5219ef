/*
 * Lets a student device choose a teacher machine address, connect to it, and then open a classroom
 * screen based on the orders the teacher side sends. An address comes from a scan result, the edit
 * field, or one of up to three remembered shortcuts. Each source is checked by checkIpAddress,
 * then shows a loading dialog and starts the connection on port 50003. Connection results and data
 * arrive as ReceiveEvent objects through EventBus on the main thread, while the activity is
 * registered from onResume. A successful connect updates the stored history and asks for MAC and
 * seat info. The reply to that request triggers a PC state request, and data orders then launch
 * WelcomeActivity with a target screen stacked above it.
 */
package com.dortavo.zhkt.student.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.controls.allutils.HttpUtils;
import com.dortavo.android.zxing.activity.CaptureActivity;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.StudentAnswerActivity;
import com.dortavo.zhkt.student.android.activity.smarkclass.StudentQuickAnswerActivity;
import com.dortavo.zhkt.student.android.activity.smarkclass.StudentQuickAnswerSuccessActivity;
import com.dortavo.zhkt.student.android.activity.smarkclass.WelcomeActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.mina.MinaConfig;
import com.dortavo.zhkt.student.android.mina.ReceiveEvent;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.model.AnswerInfo;
import com.dortavo.zhkt.student.android.model.MacAndZwh;
import com.dortavo.zhkt.student.android.model.TeamMessage;
import com.dortavo.zhkt.student.android.model.WordInfo;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.dortavo.zhkt.student.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eb.client.LoginUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetTeacherMachineIPActivity extends Activity implements View.OnClickListener {
    private AppSharedPreferencesManager sharedPreferencesManager;
    private TextView mTvWifi;
    private Button btScan;
    private Button btCommitInput;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private EditText etInput;
    /**
     * Address of the latest connection attempt. It is set by connect or by the scan result before
     * the connection starts, and the CONNECT_SUCCESS branch reads it to record the PC machine IP
     * and update the history.
     */
    private String ipAddress;
    /**
     * Replaced by a new dialog on each attempt. It is dismissed on CONNECT_ERROR, on any data
     * order except 82, and when order 82 reports a student outside the class.
     */
    private LoadingDialog loadingDialog;
    /**
     * Snapshots of the three history slots, read once in initData. The history rotation in
     * onDataSynEvent compares against these snapshots, not against freshly read preferences.
     */
    private String localIpOne;
    private String localIpTwo;
    private String localIpThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.zhkt);
        initView();
        initData();
        // Runs after the views are bound, passing camera and audio recording to PermissionsUtil in
        // a single call.
        isLackPermission();
    }

    public void isLackPermission() {

        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};

        PermissionsUtil.PermissionChecker(SetTeacherMachineIPActivity.this, permissions);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releases the digital note controller and stops the connection when the activity is
        // delivered a new intent, so it resumes from a disconnected state.
        ZhktApplication.getInstance().unInitDigitalNoteController(this);
        ZhktApplication.stopServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are delivered only between this call and the unregister calls in onPause, onStop
        // or a navigation branch.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTvWifi = (TextView) findViewById(R.id.tv_wifi);
        // The network name and local address are read once at creation and are not refreshed while
        // the screen stays open.
        mTvWifi.setText("当前网络：" + HttpUtils.getWifiName(SetTeacherMachineIPActivity.this) + "-" + HttpUtils.getLocalIpAddress(SetTeacherMachineIPActivity.this));
        btScan = (Button) findViewById(R.id.bt_scan);
        btScan.setOnClickListener(SetTeacherMachineIPActivity.this);
        btCommitInput = (Button) findViewById(R.id.bt_commit_input);
        btCommitInput.setOnClickListener(SetTeacherMachineIPActivity.this);
        etInput = (EditText) findViewById(R.id.et_ip);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvOne.setOnClickListener(SetTeacherMachineIPActivity.this);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvTwo.setOnClickListener(SetTeacherMachineIPActivity.this);
        tvThree = (TextView) findViewById(R.id.tv_three);
        tvThree.setOnClickListener(SetTeacherMachineIPActivity.this);
    }

    private void initData() {
        sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getApplicationContext());
        localIpOne = sharedPreferencesManager.getLocalIPOne();
        // An empty slot hides its shortcut. This includes the empty strings written into slots two
        // and three by the history rotation.
        if (TextUtils.isEmpty(localIpOne)) {
            tvOne.setVisibility(View.GONE);
        } else {
            tvOne.setText(localIpOne);
        }

        localIpTwo = sharedPreferencesManager.getLocalIPTwo();
        if (TextUtils.isEmpty(localIpTwo)) {
            tvTwo.setVisibility(View.GONE);
        } else {
            tvTwo.setText(localIpTwo);
        }

        localIpThree = sharedPreferencesManager.getLocalIPThree();
        if (TextUtils.isEmpty(localIpThree)) {
            tvThree.setVisibility(View.GONE);
        } else {
            tvThree.setText(localIpThree);
        }

        // The hint above the shortcuts is hidden when all three slots are empty.
        if (TextUtils.isEmpty(localIpOne) && TextUtils.isEmpty(localIpTwo) && TextUtils.isEmpty(localIpThree)) {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }

        WifiManager wifiManager = (WifiManager) ZhktApplication.mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiManager returns the IPv4 address as an int with the first octet in the lowest byte,
        // or 0 when there is no address.
        int ipAddrs = wifiInfo.getIpAddress();

        if (ipAddrs != 0) {
            String newGetIP = (ipAddrs & 0xFF) + "." + ((ipAddrs >> 8) & 0xFF) + "." + ((ipAddrs >> 16) & 0xFF) + "." + (ipAddrs >> 24 & 0xFF);
            if (localIpOne != null) {
                String[] splits1 = localIpOne.split("\\.");
                String[] splits2 = newGetIP.split("\\.");
                // Requiring more than two parts on both sides keeps the [0] and [1] lookups in
                // range for malformed stored values.
                if (splits1.length > 2 && splits2.length > 2) {
                    if (splits1[0].equals(splits2[0]) && splits1[1].equals(splits2[1])) {
                        etInput.setText(localIpOne);
                    } else {
                        etInput.setText(newGetIP);
                    }
                } else {
                    etInput.setText(newGetIP);
                }
            } else {
                etInput.setText(newGetIP);
            }
        } else {
            // With no Wi-Fi address the field falls back to slot one, or to the fixed default when
            // no value is stored. An empty stored value leaves the field empty.
            if (localIpOne != null) {
                etInput.setText(localIpOne);
            } else {
                etInput.setText("192.168.1.100");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ReceiveEvent event) {
        switch (event.getCode()) {
            //服务连接成功
            case MinaConfig.CONNECT_SUCCESS:
                // Records the address this attempt used as the PC machine IP before any order is
                // requested.
                Constants.setPcMachineIP(ipAddress);
                // History rotation. A new IP goes to slot one and the older entries shift down. If
                // the IP equals slot one, nothing changes. Slot one is read later as the teacher
                // machine's address, so it always holds the IP that just connected.
                if (TextUtils.isEmpty(localIpOne)) {
                    sharedPreferencesManager.setLocalIPOne(ipAddress);
                    sharedPreferencesManager.setLocalIPTwo("");
                    sharedPreferencesManager.setLocalIPThree("");
                } else if (!TextUtils.isEmpty(localIpOne) && TextUtils.isEmpty(localIpTwo) && !localIpOne.equals(ipAddress)) {
                    sharedPreferencesManager.setLocalIPOne(ipAddress);
                    sharedPreferencesManager.setLocalIPTwo(localIpOne);
                    sharedPreferencesManager.setLocalIPThree("");
                } else if (!TextUtils.isEmpty(localIpOne) && !TextUtils.isEmpty(localIpTwo) && TextUtils.isEmpty(localIpThree) && !localIpOne.equals(ipAddress)) {
                    sharedPreferencesManager.setLocalIPOne(ipAddress);
                    sharedPreferencesManager.setLocalIPTwo(localIpOne);
                    sharedPreferencesManager.setLocalIPThree(localIpTwo);
                } else if (!localIpOne.equals(ipAddress)) {
                    sharedPreferencesManager.setLocalIPOne(ipAddress);
                    sharedPreferencesManager.setLocalIPTwo(localIpOne);
                    sharedPreferencesManager.setLocalIPThree(ipAddress.equals(localIpTwo) ? localIpThree : localIpTwo);
                }
                // The dialog stays open with new text because the MAC and seat request still has
                // to be answered.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setText("正在获取信息");
                }
                // The MAC and seat request is sent 600 ms after the success event, through a
                // Handler on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TcpOrderHelper.sendGetMac();
                    }
                }, 600);
                break;
            //无法连接
            case MinaConfig.CONNECT_ERROR:
                // On failure the dialog closes and the connection is stopped, so another address
                // can be tried from a clean state.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ZhktApplication.stopServer();
                AndroidUtil.showToast("无法连接，请检查IP是否正确哦！");
                break;
            // data
            case 2: {
                // Order 82 keeps the dialog open, because its handler sends the PC state request
                // and that reply is a later data order that dismisses it.
                if (event.getOrder() != 82 && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Each navigating branch puts WelcomeActivity below its target, so going back from
                // the target lands on the welcome screen.
                Intent intentForWelActivity = new Intent(SetTeacherMachineIPActivity.this, WelcomeActivity.class);
                switch (event.getOrder()) {
                    case 1: {
                        Intent[] intents = new Intent[2];
                        intents[0] = intentForWelActivity;
                        Intent intent = new Intent(SetTeacherMachineIPActivity.this, StudentQuickAnswerActivity.class);
                        intents[1] = intent;
                        startActivities(intents);
                        // Unregisters right after navigating so further events do not start more
                        // screens from this activity.
                        EventBus.getDefault().unregister(this);
                    }
                    break;

                    case 5: {
                        try {
                            Intent[] intents = new Intent[2];
                            intents[0] = intentForWelActivity;
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<AnswerInfo>>() {
                            }.getType();
                            // Malformed JSON throws inside the try. The empty catch then ignores
                            // it, and the screen stays as it is.
                            List<AnswerInfo> topics = gson.fromJson(event.getOrderMessage(), type);
                            if (topics != null && !topics.isEmpty()) {
                                ArrayList<AnswerInfo> answerInfos = new ArrayList<>();
                                for (AnswerInfo info : topics) {
                                    // Topics with a null stks array go to every student. Otherwise
                                    // a topic is kept only if the current user id appears in it.
                                    // With stks ["s1","s2"], user s2 keeps the topic and user s3
                                    // drops it.
                                    if (info.getStks() == null) {
                                        answerInfos.add(info);
                                        continue;
                                    }
                                    String[] stks = info.getStks();
                                    for (String stk : stks) {
                                        if (stk.equals(LoginUser.user.getUserid())) {
                                            answerInfos.add(info);
                                            break;
                                        }
                                    }
                                }
                                // If no topic is addressed to this student, nothing opens and the
                                // activity stays registered.
                                if (!answerInfos.isEmpty()) {
                                    // Orders the kept topics by ascending number, so topic 2 comes
                                    // before topic 10.
                                    Collections.sort(answerInfos, new Comparator<AnswerInfo>() {
                                        @Override
                                        public int compare(AnswerInfo o1, AnswerInfo o2) {
                                            return Integer.valueOf(o1.getNumber()).intValue() - Integer.valueOf(o2.getNumber()).intValue();
                                        }
                                    });
                                    Intent intentForAnswer = new Intent(SetTeacherMachineIPActivity.this, StudentAnswerActivity.class);
                                    intentForAnswer.putExtra("topics", answerInfos);
                                    intents[1] = intentForAnswer;
                                    startActivities(intents);
                                    EventBus.getDefault().unregister(this);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;

                    case 8: {
                        Intent[] intents = new Intent[2];
                        intents[0] = intentForWelActivity;
                        Intent intentSuccess = new Intent(SetTeacherMachineIPActivity.this, StudentQuickAnswerSuccessActivity.class);
                        // The event's message text is passed on as the student name.
                        intentSuccess.putExtra("studentName", event.getMessage());
                        intents[1] = intentSuccess;
                        startActivities(intents);
                        EventBus.getDefault().unregister(this);
                    }
                    break;

                    // Both intents in this stack open WelcomeActivity and are built the same way.
                    case 60: {
                        AndroidUtil.showToast("连接成功");
                        Intent[] intents = new Intent[2];
                        Intent intentForMain = new Intent(SetTeacherMachineIPActivity.this, WelcomeActivity.class);
                        intents[0] = intentForWelActivity;
                        intents[1] = intentForMain;
                        startActivities(intents);
                        EventBus.getDefault().unregister(this);
                    }
                    break;

                    case 82: {
                        try {
                            Gson gson = new Gson();
                            MacAndZwh macAndZwh = gson.fromJson(event.getOrderMessage(), MacAndZwh.class);
                            // This sentinel value in the mac field means the device is not in the
                            // class. The handler closes the dialog, stops the connection and
                            // returns before anything is stored.
                            if ("非本班学生".equals(macAndZwh.getMac())) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(SetTeacherMachineIPActivity.this, "你不是该班学生，无法使用哦", Toast.LENGTH_SHORT).show();
                                ZhktApplication.stopServer();
                                return;
                            }
                            // Normalises the MAC by turning hyphens into colons, then replaces
                            // every "31" substring with "32" before storing it on the application.
                            ZhktApplication.macAddress = macAndZwh.getMac().replace("-", ":").replace("31", "32");
                            // The seat number is stored with the 号 suffix appended.
                            ZhktApplication.setZwh(macAndZwh.getZwh() + "号");
                            // Requests the PC state next. Its reply comes back as another data
                            // order, which decides the screen to open.
                            TcpOrderHelper.sendGetPCState();
                        } catch (Exception e) {
                            Toast.makeText(SetTeacherMachineIPActivity.this, "获取登录信息失败，请重新尝试", Toast.LENGTH_SHORT).show();
                            ZhktApplication.stopServer();
                        }
                    }
                    break;

                    case 83: {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<WordInfo>>() {
                            }.getType();
                            List<WordInfo> wordInfos = gson.fromJson(event.getOrderMessage(), type);
                            // A non-empty word list opens the image preview with the whole list.
                            if (wordInfos != null && !wordInfos.isEmpty()) {
                                Intent[] intents = new Intent[2];
                                intents[0] = intentForWelActivity;
                                Intent intentForWord = new Intent(SetTeacherMachineIPActivity.this, PreviewImageActivity.class);
                                intentForWord.putExtra("wordinfos", (ArrayList<WordInfo>) wordInfos);
                                intents[1] = intentForWord;
                                startActivities(intents);
                                EventBus.getDefault().unregister(this);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;


                    // Order 90 works like order 5 but without the per-student stks filter, so
                    // every topic is passed on.
                    case 90: {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<AnswerInfo>>() {
                            }.getType();
                            List<AnswerInfo> answerInfos = gson.fromJson(event.getOrderMessage(), type);
                            if (answerInfos != null && !answerInfos.isEmpty()) {
                                Collections.sort(answerInfos, new Comparator<AnswerInfo>() {
                                    @Override
                                    public int compare(AnswerInfo o1, AnswerInfo o2) {
                                        return Integer.valueOf(o1.getNumber()).intValue() - Integer.valueOf(o2.getNumber()).intValue();
                                    }
                                });
                                Intent[] intents = new Intent[2];
                                intents[0] = intentForWelActivity;
                                Intent intentForAnswer = new Intent(SetTeacherMachineIPActivity.this, StudentAnswerActivity.class);
                                intentForAnswer.putExtra("topics", (ArrayList<AnswerInfo>) answerInfos);
                                intents[1] = intentForAnswer;
                                startActivities(intents);
                                EventBus.getDefault().unregister(this);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                    case 84: {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<AnswerInfo>>() {
                            }.getType();
                            List<AnswerInfo> answerInfos = gson.fromJson(event.getOrderMessage(), type);
                            if (answerInfos != null && !answerInfos.isEmpty()) {
                                Collections.sort(answerInfos, new Comparator<AnswerInfo>() {
                                    @Override
                                    public int compare(AnswerInfo o1, AnswerInfo o2) {
                                        return Integer.valueOf(o1.getNumber()).intValue() - Integer.valueOf(o2.getNumber()).intValue();
                                    }
                                });
                                Intent[] intents = new Intent[2];
                                intents[0] = intentForWelActivity;
                                Intent intentForCrop = new Intent(SetTeacherMachineIPActivity.this, StudentAnswerActivity.class);
                                intentForCrop.putExtra("topics", (ArrayList<AnswerInfo>) answerInfos);
                                // After sorting, index 0 is the lowest-numbered topic, and its
                                // tmnr value is passed on as onlinePath.
                                intentForCrop.putExtra("onlinePath", answerInfos.get(0).getTmnr());
                                intents[1] = intentForCrop;
                                startActivities(intents);
                                EventBus.getDefault().unregister(this);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;

                    case 76: {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<TeamMessage>>() {
                            }.getType();
                            List<TeamMessage> teamMessages = gson.fromJson(event.getOrderMessage(), type);
                            if (teamMessages != null && !teamMessages.isEmpty()) {
                                // Opens the discussion screen only if the current user leads one
                                // of the listed teams, and the first match wins. An empty user id
                                // ends the search without navigating.
                                for (TeamMessage teamMessage : teamMessages) {
                                    if (TextUtils.isEmpty(LoginUser.user.getUserid())) {
                                        break;
                                    }
                                    if (LoginUser.user.getUserid().equals(teamMessage.getTeamLeaderId())) {
                                        Intent[] intents = new Intent[2];
                                        intents[0] = intentForWelActivity;
                                        Intent intentForDiscuss = new Intent(SetTeacherMachineIPActivity.this, StudentDiscussActivity.class);
                                        intentForDiscuss.putExtra("teamMessage", teamMessage);
                                        intents[1] = intentForDiscuss;
                                        startActivities(intents);
                                        EventBus.getDefault().unregister(this);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
            break;

            default:
                break;
        }
    }

    public boolean checkIpAddress(String ipAddress) {
        String ipRegex = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern pattern = Pattern.compile(ipRegex);
        Matcher matcher = pattern.matcher(ipAddress);
        return matcher.matches();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops event delivery once the screen leaves the foreground. onResume registers again on
        // return.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan: {
                // Request code 0. onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(new Intent(SetTeacherMachineIPActivity.this, CaptureActivity.class), 0);
            }
            break;
            case R.id.bt_commit_input: {
                // Only emptiness is checked here, and connect validates the format.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    Toast.makeText(SetTeacherMachineIPActivity.this, "请先输入IP地址", Toast.LENGTH_SHORT).show();
                } else {
                    connect(etInput.getText().toString());
                }
            }
            break;
            case R.id.tv_one: {
                // A history shortcut connects with its own text directly, without touching the
                // edit field.
                connect(tvOne.getText().toString());
            }
            break;
            case R.id.tv_two: {
                connect(tvTwo.getText().toString());
            }
            break;

            case R.id.tv_three: {
                connect(tvThree.getText().toString());
            }
            break;
        }

    }

    private void connect(String ipaddress) {
        if (checkIpAddress(ipaddress)) {
            // A new dialog is created for each attempt, replacing any earlier one.
            loadingDialog = new LoadingDialog(SetTeacherMachineIPActivity.this, "正在连接，请稍等");
            loadingDialog.show();
            // Stored before the connection starts, so the success handler records the address that
            // was actually tried.
            ipAddress = ipaddress;
            // The port is fixed at 50003, the same as the scan path.
            ZhktApplication.startServer(ipaddress, 50003);
        } else {
            AndroidUtil.showToast("IP地址格式不正确哦！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's result is expected in the "result" extra as an address string. Other
        // results or a missing bundle are ignored.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ipAddress = bundle.getString("result");
                if (checkIpAddress(ipAddress)) {
                    // The dialog and the connection start 500 ms after the scan result returns,
                    // through a Handler on the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog = new LoadingDialog(SetTeacherMachineIPActivity.this, "正在连接，请稍等");
                            loadingDialog.show();
                            ZhktApplication.startServer(ipAddress, 50003);
                        }
                    }, 500);
                } else {
                    AndroidUtil.showToast("IP地址格式不正确哦！");
                }
            }
        }
    }
}
