/*
 * Runs the student login screen. On create it checks the required permissions. Once none are
 * missing, it either tries an automatic login in the background behind an auto-login layout, or
 * shows the manual login form. Both paths first call initViewData, which stores one default
 * platform entry in tRegister_qy and AppParam. A manual login checks the fields and passes
 * Login.login a callback that saves the remembered credentials. Both the manual and the automatic
 * path end in doLogin, which runs an update check and then gotoMain. gotoMain sets the IM domain
 * and app id, opens MainActivity_yindao and finishes this activity.
 */
package com.dortavo.zhkt.student.android.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.controls.permission.PermissionsActivity;
import com.android.controls.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.znpc.main.shared.model.TRegister_qy;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.UpdateManager;
import eb.android.user.Login;
import eb.cache.android.SysparamCache;
import eb.client.LoginUser;
import eb.client.ParamProviderFactory;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 登录界面
 *
 */
public class LoginActivity extends Activity implements TextView.OnEditorActionListener {
    /**
     * 初始化权限设置
     */
    final static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private final static Logger log = Logger.getLogger(LoginActivity.class);

    /**
     * 登录页面控件
     */
    protected EditText tvUserName;
    protected TextView tvUserPwd;
    private Button btLogin;

    /**
     * Loaded in onCreate from the "znpc_sp" preferences.
     */
    private SharedPreferences spZyse;
    /**
     * Set by initQyData and read by getData to build one map per platform name.
     */
    protected List<TRegister_qy> qyList;
    /**
     * First platform entry, set by initQyData. gotoMain uses its IM app id when the server gives
     * no prefix, so initViewData must run before gotoMain.
     */
    protected TRegister_qy tRegister_qy;

    /**
     * Holds the last validation dialog so onDestroy can dismiss it and not leave it attached to a
     * destroyed activity.
     */
    private Dialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spZyse = this.getSharedPreferences("znpc_sp", Context.MODE_PRIVATE);

        // When the checker reports missing permissions, setup waits until onActivityResult gets
        // request code 876 with a granted result.
        boolean isLack = PermissionsUtil.PermissionChecker(this, PERMISSIONS);
        if (!isLack) {
            initCreate();
        }
    }

    private void initCreate() {
        // If the user has not logged out, the auto-login layout is shown and a background login is
        // tried. Otherwise the form appears at once.
        if (!AppParam.getInstance().isLogout()) {
            this.getAutoLoginLayout();
            // Runs before the background login so tRegister_qy is already set if auto-login
            // succeeds and reaches gotoMain.
            this.initViewData();// 资源平台（gotoMain 取其 IM 应用id）
            // 自动登录
            ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(this,
                    R.drawable.progress_bar_loading) {
                @Override
                public Boolean execute() throws Exception {
                    log.info("自动登录！");
                    return Login.autoLogin();
                }

                @Override
                public void doException(Exception ex) {
                    log.warn("自动登录异常！");
                    // Any exception from Login.autoLogin falls back to the manual form, the same
                    // as a false result.
                    initLoginForm();
                }

                @Override
                public void doResult(Boolean success) {
                    if (success) {
                        log.warn("自动登录成功！");
                        doLogin();// 更新并进入主界面
                    } else {
                        log.warn("自动登录失败！");
                        initLoginForm();
                    }
                }
            };
            pe.start();
        } else {
            initLoginForm();
        }
    }

    @Override
    protected void onDestroy() {
        if (dlg != null) {
            dlg.dismiss();
        }
        super.onDestroy();
    }

    private void initLoginForm() {
        // Replaces whichever layout is showing. initView must run before initListener, because the
        // listeners are attached to the views it looks up.
        this.setContentView(R.layout.activity_denglu);
        this.initView();
        this.initViewData();
        this.initListener();// 注册监听
    }

    public void getAutoLoginLayout() {
        this.setContentView(R.layout.activity_auto_login);
    }

    private void initView() {
        tvUserName = (EditText) findViewById(R.id.edUserId);
        tvUserPwd = (TextView) findViewById(R.id.edPwd);
        btLogin = (Button) findViewById(R.id.btLogin);
    }

    protected void initListener() {
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                denglu();
            }
        });
        // Fills the user name field with the remembered account. The password is not filled in.
        tvUserName.setText(AppParam.getInstance().getRememberAccount());
        tvUserPwd.setOnEditorActionListener(this);

        tvUserPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the password field focusable only after it is clicked.
                tvUserPwd.setFocusable(true);
                tvUserPwd.setFocusableInTouchMode(true);
            }
        });
    }

    private void denglu() {
        final String userid = tvUserName.getText().toString();
        final String pwd = tvUserPwd.getText().toString();
        // The user name is checked first, so when both fields are empty only the user name prompt
        // appears. Its dialog action moves focus back to the empty field.
        if (Utils.isEmpty(userid)) {
            dlg = DialogUtils.showMessageDialog(this, "警告", "请输入用户名",
                    new DialogAction() {
                        @Override
                        public boolean action() {
                            tvUserName.requestFocus();
                            return true;
                        }
                    });
        } else if (Utils.isEmpty(pwd)) {
            dlg = DialogUtils.showMessageDialog(this, "警告", "请输入密码",
                    new DialogAction() {
                        @Override
                        public boolean action() {
                            tvUserPwd.requestFocus();
                            return true;
                        }
                    });
        } else {
            // Set before the login request is sent.
            AppParam.getInstance().setLoginUseAccount(true);
            // 异步登录
            DialogAction action = new DialogAction() {
                @Override
                public boolean action() {
                    // Runs when Login.login invokes this action. It stores the account, password
                    // and LoginUser's user name, then saves them.
                    AppParam.getInstance().setRememberAccount(userid);
                    AppParam.getInstance().setRememberPassword(pwd);
                    AppParam.getInstance().setRememberUserName(LoginUser.user.getUserName());
                    try {
                        // A failed save is only printed. doLogin still runs.
                        AppParam.getInstance().save();// 保存登录状态
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    doLogin();// 更新并进入主界面
                    return true;
                }
            };
            Login.login(userid, pwd, false, this, action, true,
                    R.drawable.progress_bar_loading);
        }
    }

    protected void initViewData() {
        List<TRegister_qy> qys = new ArrayList<TRegister_qy>();
        // 默认添加资源库（地址取自应用设置 AppServer.properties / AppParam）
        TRegister_qy defaultQy = new TRegister_qy();
        // Builds exactly one entry, named "资源", using the provider's app URL and an empty IM app
        // id. This means initQyData never gets an empty list from here.
        defaultQy.setQymc("资源");
        defaultQy.setQyurl(ParamProviderFactory.getParamProvider().getAppURL());
        defaultQy.setImAppID("");
        defaultQy.setPxh("0");
        qys.add(defaultQy);
        initQyData(qys);
    }

    protected void initQyData(List<TRegister_qy> qys) {
        //判断资源管理平台是否获取到
        qyList = new ArrayList<TRegister_qy>();
        // On a null or empty list only a toast appears. qyList stays a new empty list and
        // tRegister_qy keeps its old value.
        if (qys != null && qys.size() > 0) {
            //取出第一个
            qyList = qys;
            tRegister_qy = qyList.get(0);
            //保存资源管理平台的名称、地址和IM应用id
            AppParam.getInstance().setQy(tRegister_qy.getQymc());
            AppParam.getInstance().setSpecAppUrl(tRegister_qy.getQyurl());
            AppParam.getInstance().setSpecImAppID(tRegister_qy.getImAppID());
            try {
                AppParam.getInstance().save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //提示信息，无法获取资源管理平台
            DialogUtils.showShortToast(this, "无法获取所在地区，请与管理员联系！");
        }
    }

    protected boolean gotoMain() {
        boolean success = false;
        try {
            // 获取im配置
            String domain = SysparamCache.cache.getValue("im", "app", "domain");
            String appId = SysparamCache.cache.getValue("im", "app", "prefix");
            //域名不同时才更新
            if (domain != null) {
                String dm = ParamProviderFactory.getParamProvider().getImDomain();
                if (!domain.equals(dm)) {
                    ParamProviderFactory.getParamProvider().setImDomain(domain);
                }
            }
            //去掉前缀的最后一个字符作为IM应用id
            if (appId != null) {
                // The last character of the prefix is dropped, so "school1_" becomes "school1". An
                // empty prefix makes substring throw, and the catch below then shows a toast and
                // does not navigate.
                ParamProviderFactory.getParamProvider().setImAppID(appId.substring(0, appId.length() - 1));
            } else {
                // With no prefix in the cache, the IM app id comes from the stored platform entry.
                // After initViewData that is an empty string.
                ParamProviderFactory.getParamProvider().setImAppID(tRegister_qy.getImAppID());
            }

            this.startMyActivity(MainActivity_yindao.class);

            // Finishing removes the login screen from the back stack, so pressing Back from the
            // main screen does not return here.
            this.finish();
            success = true;
        } catch (Exception e) {
            // Shows the exception message and returns false. The activity stays open.
            DialogUtils.showLongToast(this, "系统错误！发生异常="
                    + e.getMessage());
        }
        return success;
    }

    protected void startMyActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        this.startActivity(intent);
    }


    /**
     * Returns one map per entry in qyList, each holding the platform name under "key". qyList must
     * already be set, or the loop fails.
     */
    protected List<Map<String, Object>> getData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> city;
        for (TRegister_qy qy : qyList) {
            city = new HashMap<String, Object>();
            city.put("key", qy.getQymc());
            data.add(city);
        }
        return data;
    }


    /**
     * Navigation to the main screen happens only through the update checker's callback, which
     * calls gotoMain.
     */
    protected void doLogin() {
        // 检查是否有更新版本
        UpdateManager.check(this, new DialogAction() {
            @Override
            public boolean action() {
                gotoMain();
                return false;
            }
        }, R.drawable.progress_bar_loading);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {

            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 876 is handled here. A denied result closes the activity and a granted
        // result runs initCreate. Other results are ignored.
        if (requestCode == 876 && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else if (requestCode == 876 && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            initCreate();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME "done" action starts a login. Returning true marks every editor action as
        // handled, including ones that are ignored.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                denglu();
                break;
        }
        return true;
    }
}
