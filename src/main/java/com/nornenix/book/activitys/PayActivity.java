/*
 * Lets the user buy a membership product by choosing a payment button, then polls the server until
 * the order settles and reports the outcome. onCreate registers for EventBus, builds the grid and
 * asks PayInterface for products; the list comes back to VipBus on the main thread. A successful
 * PayEvent starts getOrderStatus, which loops on a network thread sharing the shouldLoading flag
 * and posts a PayResultEvent. payResultEvent then shows a dialog whose button finishes the screen
 * with RESULT_OK.
 */
package com.nornenix.book.activitys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.book.R;
import com.nornenix.book.activitys.baseInfo.BaseActivity;
import com.nornenix.book.adapters.ProductAdapter;
import com.nornenix.book.dialog.DialogVipAgreementConfirm;
import com.nornenix.book.utils.rxjava.NetUtil;
import com.xxoo.net.net.AppExecutors;
import com.xxoo.net.net.BaseDto;
import com.xxoo.net.net.CacheUtils;
import com.xxoo.net.net.DataResponse;
import com.xxoo.net.net.HttpUtils;
import com.xxoo.net.net.InterfaceManager.PayInterface;
import com.xxoo.net.net.PayDao;
import com.xxoo.net.net.common.CommonApiService;
import com.xxoo.net.net.common.dto.OrderStatusDto;
import com.xxoo.net.net.common.vo.LoginVO;
import com.xxoo.net.net.common.vo.OrderVO;
import com.xxoo.net.net.common.vo.ProductVO;
import com.xxoo.net.net.common.vo.UserFeatureVO;
import com.xxoo.net.net.constants.PayTypeEnum;
import com.xxoo.net.net.event.PayEvent;
import com.xxoo.net.net.event.PayResultEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.btnAlipay)
    protected Button btnAlipay;
    @BindView(R.id.btnWxPay)
    protected Button btnWxPay;

    @BindView(R.id.llReturn)
    protected LinearLayout llReturn;

    @BindView(R.id.tvProtocol)
    protected TextView tvProtocol;

    @BindView(R.id.checkbox)
    protected CheckBox checkbox;

    private ProductAdapter productAdapter;

    /**
     * Keeps the order-status polling loop running. It is set true before each poll starts and
     * cleared on the worker thread at CLOSED, PAID, REFUNDED or a failed request, and in onDestroy,
     * so it has to be safe to share across threads.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean(false);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Alipay is hidden only when the cached config sets disableAlipay to true, and WeChat pay
        // is hidden when wxappId is missing or empty, so both buttons can end up hidden.
        boolean hideAliPay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        boolean hideWxPay = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));

        // Both buttons start as GONE, so a button appears only when its own check passes.
        btnAlipay.setVisibility(View.GONE);
        btnWxPay.setVisibility(View.GONE);

        if (!hideAliPay) {
            btnAlipay.setVisibility(View.VISIBLE);
        }

        if (!hideWxPay) {
            btnWxPay.setVisibility(View.VISIBLE);
        }

        // Both buttons share payVip; the flag true selects WXPAY_APP and false selects ALIPAY_APP.
        btnWxPay.setOnClickListener(view -> payVip(true));
        btnAlipay.setOnClickListener(view -> payVip(false));
        llReturn.setOnClickListener(view -> finish());
        tvProtocol.setOnClickListener(view -> ProtocolActivity.startIntent(context, ProtocolActivity.VIP_PROTOCOL));
    }

    /**
     * 获取vip列表
     */
    private void getRootVipList() {
        showProgress();
        // The product list is not returned here; it comes back as an EventBus event handled by
        // VipBus, which also hides the progress shown above.
        PayInterface.getProductList();
    }

    /**
     * Runs on the main thread for any posted List of ProductVO; a null or empty list disables both
     * buttons and opens the retry dialog instead of filling the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(List<ProductVO> productVOS) {
        if (productVOS != null && productVOS.size() > 0) {
            // initRecyclerView sets three columns, so a single product switches the grid to one
            // column; two or more keep three columns.
            if (productVOS.size() == 1) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            }
            // Pre-selects the first product so payVip always has a checked product after a
            // successful load; productAdapter must already exist, which onCreate ensures.
            productAdapter.setCheckedProduct(productVOS.get(0));
            productAdapter.getCheckedProduct().setChecked(true);
            setData(productVOS);
            // Re-enables the buttons that showGetDataFail may have made unclickable on an earlier
            // failed load.
            btnAlipay.setClickable(true);
            btnWxPay.setClickable(true);
        } else {
            showGetDataFail();
        }

        hideProgress();
    }

    private void setData(List<ProductVO> productVOS) {
        if (productAdapter != null) {
            productAdapter.setDatas(productVOS);
        }
    }

    private void showGetDataFail() {
        btnAlipay.setClickable(false);
        btnWxPay.setClickable(false);
        // The retry button calls getRootVipList again, which shows progress and requests the list
        // once more; cancelling the dialog leaves the buttons unclickable.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", (dialogInterface, i) -> getRootVipList())
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Checks network, then the agreement checkbox, then the selected product, in that order; the
     * first failing check shows a message and stops.
     */
    private void payVip(boolean isWxPay) {
        if (!NetUtil.isNetWorkAvailable(PayActivity.this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkbox.isChecked()) {
            // When the user confirms the dialog, the checkbox is ticked before payVip re-enters,
            // so the second pass skips this dialog and goes on to pay.
            new DialogVipAgreementConfirm(context)
                    .setOnConfirmClickListener(v -> {
                        // 同意直接开通vip
                        checkbox.setChecked(true);
                        payVip(isWxPay);
                    })
                    .show();
            return;
        }
        PayTypeEnum pte = isWxPay ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;

        if (productAdapter != null && productAdapter.getCheckedProduct() != null) {
            // Starts the payment through PayInterface with empty strings for the last two
            // arguments; the result arrives later as a PayEvent.
            PayInterface.pay(this, productAdapter.getCheckedProduct(), pte, "", "");
        } else {
            Toast.makeText(context, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before getRootVipList so the product-list event has a subscriber, and
        // initRecyclerView comes before it so VipBus finds productAdapter set.
        EventBus.getDefault().register(this);
        initRecyclerView();
        getRootVipList();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag makes a running polling loop exit after its current request instead of
        // continuing to post events after the screen is gone.
        shouldLoading.set(false);
        PayDao.getInstance().setActivity(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 支付弹窗
    private void showPaySuccessDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialogInterface, i) -> returnResult())
                .show();
    }

    private void returnResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A successful PayEvent only means payment was handed off; the order number is then polled to
     * learn the real status, while a failure just shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(context, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whatever the outcome, the dialog is non-cancelable and its only button finishes the screen
     * with RESULT_OK; a null event gets a fixed data-sync failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payResult) {
        hideProgress();
        if (payResult != null) {
            if (payResult.isSuccess()) {
                showPaySuccessDialog("提示", "开通成功");
            } else {
                showPaySuccessDialog("提示", payResult.getResult());
            }
        } else {
            showPaySuccessDialog("提示", "数据同步失败，请重新登录或联系客服");
        }
    }

    /**
     * The request loop runs on a network thread, and all results reach the UI only through
     * PayResultEvent delivered on the main thread.
     */
    private void getOrderStatus(String orderNo) {
        showProgress("温馨提示", "正在同步支付数据,请稍后...", false);
        shouldLoading.set(true);
        AppExecutors.runNetworkIO(() -> {
            // 查询订单状态
            final CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
            // Repeats until a terminal status, a failed request or onDestroy clears the flag; each
            // pass sends one status request.
            while (shouldLoading.get()) {
                OrderStatusDto statusDto = new OrderStatusDto(orderNo);
                DataResponse<OrderVO> response = commonApiService.orderStatus(statusDto);
                if (response.success()) {
                    // CLOSED and REFUNDED end polling with a failure message, PENDING waits three
                    // seconds and polls again, and PAID ends polling and refreshes membership
                    // data.
                    switch (response.getData().getPayStatus()) {
                        case CLOSED:
                            // 订单关闭
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                            break;
                        case PAID:
                            // 更新vip状态
                            shouldLoading.set(false);
                            // 获取会员
                            DataResponse<List<UserFeatureVO>> featuresResponse = commonApiService.userFeatures(new BaseDto());
                            // On success the fetched features replace those in the cached login
                            // data, which is saved back before success is posted, so later reads
                            // of CacheUtils see the new membership.
                            if (featuresResponse.success()) {
                                LoginVO loginData = CacheUtils.getLoginData();
                                loginData.setUserFeatures(featuresResponse.getData());
                                CacheUtils.setLoginData(loginData);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                            } else {
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                            }
                            break;
                        case PENDING:
                            // Pauses 3000 ms between polls so a pending order is checked about
                            // every three seconds rather than in a tight loop.
                            try {
                                // 等待
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case REFUNDED:
                            // 已退款
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                            break;
                    }
                } else {
                    // Any unsuccessful status response stops polling at once and shows the
                    // server's message.
                    shouldLoading.set(false);
                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult(response.getMsg()));
                }
            }
        });

    }

    /**
     * Three columns by default; VipBus drops to one column when only one product arrives.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        productAdapter = new ProductAdapter(this);
        mRecyclerView.setAdapter(productAdapter);
    }

}
