package eb.dao;

import eb.service.multipart.MultipartResponseClient;

/**
 * 多行查询客户端的返回接口
 */
public interface MultipartQueryClient extends MultipartResponseClient {
	
}
