// Stand-in for com.xxoo.net.net: the API server's product, order and feature requests.
package com.xxoo.net.net.common;

import com.xxoo.net.net.BaseDto;
import com.xxoo.net.net.DataResponse;
import com.xxoo.net.net.common.dto.OrderStatusDto;
import com.xxoo.net.net.common.vo.OrderVO;
import com.xxoo.net.net.common.vo.ProductVO;
import com.xxoo.net.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiService {

    @POST("pay/products")
    DataResponse<List<ProductVO>> productList(@Body BaseDto dto);

    @POST("pay/order")
    DataResponse<OrderVO> createOrder(@Body Map<String, Object> order);

    @POST("pay/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    /** The payment provider's notice that the order is paid, sent by PaySdkStandIn. */
    @POST("pay/notify")
    DataResponse<OrderVO> payNotify(@Body OrderStatusDto dto);

    @POST("user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);
}
