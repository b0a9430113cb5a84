/*
 * Drives PayActivity against the local server: loading products into the grid, retrying when none
 * arrive, choosing pay buttons from the cached login config, and the agreement, network and
 * order-outcome steps of paying. PaySdkStandIn and the server's products and orders decide how
 * each step answers.
 */
package com.nornenix.book.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.nornenix.book.R;
import com.nornenix.book.ServerTestCase;
import com.nornenix.book.adapters.ProductAdapter;
import com.xxoo.net.net.CacheUtils;
import com.xxoo.net.net.PaySdkStandIn;
import com.xxoo.net.net.common.vo.LoginVO;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayActivityTest extends ServerTestCase {

    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @After
    public void destroy() {
        // Some tests destroy the activity themselves, so @After skips an activity that is already
        // destroyed instead of destroying it twice.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private ProductAdapter start(int products) throws InterruptedException {
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        activity = controller.get();
        ProductAdapter adapter = (ProductAdapter) activity.mRecyclerView.getAdapter();
        // Products arrive on another thread after setup, so the count is polled; a test expecting
        // 0 passes this wait at once.
        waitFor(() -> adapter.getItemCount() == products);
        return adapter;
    }

    /**
     * Tests expect the span count to equal the product count: 3 for three products, 1 for one.
     */
    private int columns() {
        return ((GridLayoutManager) activity.mRecyclerView.getLayoutManager()).getSpanCount();
    }

    private static void pressDialogButton() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bindsEveryViewAndUnbindsOnce() throws Exception {
        start(3);
        assertFalse(Arrays.asList(activity.mRecyclerView, activity.btnAlipay, activity.btnWxPay, activity.llReturn,
                activity.tvProtocol, activity.checkbox).contains(null));
        // After destroy the bound fields are null, and a second onDestroy hits the cleared
        // bindings and throws IllegalStateException.
        controller.destroy();
        assertNull(activity.checkbox);
        assertThrows(IllegalStateException.class, activity::onDestroy);
    }

    @Test
    public void listsTheProductsWithTheFirstChecked() throws Exception {
        ProductAdapter adapter = start(3);
        assertEquals(3, columns());
        assertEquals("月度会员", adapter.getCheckedProduct().getName());
        // Row views exist only after layout has run on the looper, so the test waits for all three
        // before clicking the last one.
        waitFor(() -> activity.mRecyclerView.getChildCount() == 3);
        activity.mRecyclerView.getChildAt(2).performClick();
        assertEquals("年度会员", adapter.getCheckedProduct().getName());

        activity.tvProtocol.performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        activity.llReturn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noListOpensTheRetryDialogUntilOneLoads() throws Exception {
        // With the server down the first load fails, so start waits for zero products and then for
        // the retry dialog.
        server.stop();
        ProductAdapter adapter = start(0);
        String noList = "初始化数据失败，请重试！";
        waitFor(() -> noList.equals(dialogMessage()));

        // An empty list also counts as a failure: retrying after the restart brings a new dialog,
        // found by comparing identity with the first, that carries the same message.
        server.products.clear();
        startServer();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        pressDialogButton();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first && noList.equals(dialogMessage()));

        // Once the server has one product, the next retry fills the list, sets one column and
        // leaves btnAlipay clickable.
        server.addProduct("月度会员", "18.00");
        pressDialogButton();
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals(1, columns());
        assertTrue(activity.btnAlipay.isClickable());
    }

    @Test
    public void payButtonsFollowTheCachedConfig() throws Exception {
        // The default config shows btnAlipay and hides btnWxPay, and a cached config that disables
        // the first and gives a wxappId swaps them. The first activity is destroyed here because
        // the field then points to the second one.
        start(3);
        assertEquals(View.GONE, activity.btnWxPay.getVisibility());
        assertEquals(View.VISIBLE, activity.btnAlipay.getVisibility());
        controller.destroy();
        CacheUtils.setLoginData(new Gson().fromJson("{config:{disableAlipay:'true',wxappId:'wx01'}}", LoginVO.class));
        start(3);
        assertEquals(View.VISIBLE, activity.btnWxPay.getVisibility());
        assertEquals(View.GONE, activity.btnAlipay.getVisibility());
    }

    @Test
    public void aPaidOrderOpensTheVip() throws Exception {
        start(3);
        activity.checkbox.setChecked(true);
        // payNext makes the next payment report itself paid to the server, so the checked first
        // product then shows up in the cached userFeatures.
        PaySdkStandIn.payNext();
        activity.btnAlipay.performClick();
        waitFor(() -> "开通成功".equals(dialogMessage()));
        assertTrue(new Gson().toJson(CacheUtils.getLoginData()).contains("userFeatures\":[{\"name\":\"月度会员"));
        pressDialogButton();
        waitFor(activity::isFinishing);
        assertEquals(PayActivity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void payChecksTheAgreementThenTheNetwork() throws Exception {
        start(3);
        // With the agreement unticked, the tap opens the confirm dialog and creates no order.
        activity.btnAlipay.performClick();
        assertTrue(server.orders.isEmpty());
        // Confirming ticks the checkbox and goes on to pay; without payNext the payment ends in
        // the unfinished toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(activity.checkbox.isChecked());
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // With no active network the tap only toasts, and no second order appears, so the network
        // check comes before the order is created.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.btnAlipay.performClick();
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orders.size());
    }

    @Test
    public void everyOrderOutcomeEndsThePoll() throws Exception {
        start(3);
        activity.checkbox.setChecked(true);
        // Each pair holds the status to set and the dialog message expected for it; null means the
        // order is removed from the server instead.
        for (String[] outcome : new String[][]{{"CLOSED", "交易已关闭"}, {"REFUNDED", "已退款"}, {null, "订单不存在"}}) {
            PaySdkStandIn.payNext();
            activity.btnAlipay.performClick();
            // Plain sleeps wait until the new order is PAID; earlier orders were already moved off
            // PAID, so only the new one matches.
            for (int i = 0; server.orders.values().stream().noneMatch(order -> "PAID".equals(order.get("payStatus"))); i++) {
                assertTrue(i < 500);
                Thread.sleep(10);
            }
            if (outcome[0] == null) {
                server.orders.clear();
            }
            // replace changes an order only while its status is still PAID: round one turns the
            // new order CLOSED, and round three finds no orders left after the clear.
            server.orders.values().forEach(order -> order.replace("payStatus", "PAID", outcome[0]));
            waitFor(() -> outcome[1].equals(dialogMessage()));
        }
    }
}
