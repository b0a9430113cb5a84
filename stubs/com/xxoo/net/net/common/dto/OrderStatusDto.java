// Stand-in for com.xxoo.net.net: the order asked about.
package com.xxoo.net.net.common.dto;

import com.xxoo.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {

    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
