/*
 * Has no serialisation logic of its own, so the caller must build orderMessage as JSON before
 * setting it. The order field reads as 0 until it is set.
 */
package com.dortavo.zhkt.student.android.model;

/**
 * app给服务器的msg中的data
 */
public class DataForServer {
    private int order; //具体命令
    private String orderMessage;//json格式的，对应具体对象

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }
}
