package eb.gwt;

import com.google.gwt.user.client.rpc.RemoteService;

import eb.service.Service;

/**
 * GWT服务接口
 * 
 */
public interface GWTService extends Service, RemoteService {

}
