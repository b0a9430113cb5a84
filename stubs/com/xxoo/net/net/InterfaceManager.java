// Stand-in for com.xxoo.net.net: product list and payment, answered on EventBus.
package com.xxoo.net.net;

import android.app.Activity;

import com.xxoo.net.net.common.CommonApiService;
import com.xxoo.net.net.common.vo.OrderVO;
import com.xxoo.net.net.common.vo.ProductVO;
import com.xxoo.net.net.constants.PayTypeEnum;
import com.xxoo.net.net.event.PayEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InterfaceManager {

    public static class PayInterface {

        public static void getProductList() {
            AppExecutors.runNetworkIO(() -> {
                DataResponse<List<ProductVO>> response = service().productList(new BaseDto());
                EventBus.getDefault().post(response.success() ? response.getData() : new ArrayList<ProductVO>());
            });
        }

        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String couponId, String remark) {
            PayDao.getInstance().setActivity(activity);
            AppExecutors.runNetworkIO(() -> {
                DataResponse<OrderVO> response = service().createOrder(Map.of("productId", product.getId(), "payType", payType));
                EventBus.getDefault().post(response.success() ? PaySdkStandIn.pay(response.getData().getOrderNo())
                        : new PayEvent(false, null, response.getMsg()));
            });
        }

        private static CommonApiService service() {
            return HttpUtils.getInstance().getService(CommonApiService.class);
        }
    }
}
