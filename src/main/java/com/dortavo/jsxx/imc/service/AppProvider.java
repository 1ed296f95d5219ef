/*
 * Declares the app-specific hooks: three factories for the chat, qun and icon services, handlers
 * for push messages, and an OA support flag. DefaultAppProvider is the shown implementation.
 */
package com.dortavo.jsxx.imc.service;

import android.app.Activity;

import com.dortavo.jsxx.imc.PushMsg;

import java.util.Map;

public interface AppProvider {
    Map<String,Object> getPushAction(Activity con,PushMsg pm);
    void getPushSysAction(Activity con,PushMsg pm)throws Exception;
    /**
     * The Integer outcome is delivered through callBack, not returned.
     */
    void operratSysAction(Activity con,PushMsg pm, DataSourceCallBack<Integer> callBack);

    public IMCQunService createIMCQunService();
    public IMCService createIMCService();
    public IMCIconService createIMCIconService();
    /**
     * 是否支持OA系统
     */
    boolean supportOA();
}
