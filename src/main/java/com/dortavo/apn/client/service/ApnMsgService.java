/*
 * Declares pushing a titled message to one user or as a broadcast, each call scoped by an app key
 * and access token.
 */
package com.dortavo.apn.client.service;

public interface ApnMsgService{

    /**
     * 发送APN到指定用户
     */
    void sendToUser(String appKey, String user, String title, String msg,String accessToken);

    /**
     * 广播APN
     */
    void sendBroadcast(String appKey, String title, String msg,String accessToken);
}
