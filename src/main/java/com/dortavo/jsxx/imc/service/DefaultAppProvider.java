/*
 * Gives the fallback AppProvider: each service comes from ClientFactory.createService, OA is
 * reported unsupported, and push handling only shows a message dialog.
 */
package com.dortavo.jsxx.imc.service;

import android.app.Activity;

import com.dortavo.jsxx.imc.PushMsg;
import com.dortavo.jsxx.imc.msg.SysMsg;

import eb.android.DialogUtils;
import eb.client.ClientFactory;

import java.util.Map;

public class DefaultAppProvider implements AppProvider {

    @Override
    public IMCQunService createIMCQunService() {
       return ClientFactory.createService(IMCQunService.class);
    }

    @Override
    public IMCService createIMCService() {
      return  ClientFactory.createService(IMCService.class);
    }

    @Override
    public IMCIconService createIMCIconService() {
        return ClientFactory.createService(IMCIconService.class);
    }

    @Override
    public boolean supportOA() {
        return false;
    }

    @Override
    public Map<String, Object> getPushAction(Activity con, PushMsg pm) {
        // A push that SysMsg claims shows its getNr() text, and only when the parsed type is null.
        // Any other push shows its title.
        if(SysMsg.isMe(pm)){
            SysMsg sm=SysMsg.init(pm);
            if(sm.getType()==null){
                DialogUtils.showMessageDialog(con,pm.getNr());
            }
        }else{
            DialogUtils.showMessageDialog(con,pm.getTitle());
        }
        // Always returns null, whichever branch ran.
        return null;
    }

    @Override
    public void getPushSysAction(Activity con, PushMsg pm) throws Exception {

    }

    /**
     * The body is empty, so neither onSuccess nor onFail is ever called on callBack.
     */
    @Override
    public void operratSysAction(Activity con, PushMsg pm, DataSourceCallBack<Integer> callBack) {

    }
}
