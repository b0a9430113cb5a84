// Stand-in for com.xxoo.net.net: an order and its payment status.
package com.xxoo.net.net.common.vo;

public class OrderVO {

    public enum PayStatus {
        CLOSED, PAID, PENDING, REFUNDED
    }

    private String orderNo;
    private PayStatus payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }
}
