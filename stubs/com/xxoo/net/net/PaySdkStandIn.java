// Stand-in for the Alipay and WeChat payment SDKs: unpaid, unless a test's payNext() makes the next
// payment pay; it then tells the stub server the order is paid, as the provider would.
package com.xxoo.net.net;

import com.xxoo.net.net.common.CommonApiService;
import com.xxoo.net.net.common.dto.OrderStatusDto;
import com.xxoo.net.net.event.PayEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class PaySdkStandIn {

    private static final AtomicBoolean PAY_NEXT = new AtomicBoolean();

    public static void payNext() {
        PAY_NEXT.set(true);
    }

    static PayEvent pay(String orderNo) {
        if (!PAY_NEXT.getAndSet(false)) {
            return new PayEvent(false, orderNo, "支付未完成");
        }
        DataResponse<?> response = HttpUtils.getInstance().getService(CommonApiService.class)
                .payNotify(new OrderStatusDto(orderNo));
        return new PayEvent(response.success(), orderNo, response.getMsg());
    }
}
