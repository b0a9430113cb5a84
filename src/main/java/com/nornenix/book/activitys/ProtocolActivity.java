/*
 * Shows one of five agreement pages in a WebView, chosen by the int "type" extra that startIntent
 * puts on the Intent. The user agreement loads from a bundled asset. The other four load remote
 * pages whose query carries the app name plus the COMPANY_NAME and KEFU_QQ metadata values. The
 * same three values are also exposed to page scripts through JsInterface under the name
 * DuanZiObject, and the title bar text is set to match the page.
 */
package com.nornenix.book.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenix.book.R;
import com.nornenix.book.utils.UtilityException;
import com.nornenix.book.widget.LollipopFixedWebView;
import com.nornenix.book.widget.MyAppTitle;
import com.xxoo.net.net.util.PublicUtil;

public class ProtocolActivity extends AppCompatActivity {

    /**
     * Falls back to USER_AGREEMENT when the Intent carries no "type" extra.
     */
    private int type = USER_AGREEMENT;

    /**
     * 用户协议
     */
    public static final int USER_AGREEMENT = 1;

    /**
     * 隐私协议
     */
    public static final int PROTOCOL = 2;

    /**
     * 会员协议
     */
    public static final int VIP_PROTOCOL = 3;

    /**
     * 第三方SDK 共享清单
     */
    public static final int SDK_SHARE_AGREEMENT = 4;

    /**
     * 个人信息收集清单
     */
    public static final int INFO_AGREEMENT = 5;

    /**
     * Pass one of the constants above as type.
     */
    public static void startIntent(Context context, int type) {
        // The extra key "type" must match the one initView reads back.
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    public void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        LollipopFixedWebView webView = findViewById(R.id.webView);
        // Page scripts can call getAppName, getCompanyName and getKefuQQ on the object named
        // DuanZiObject; the arguments must follow the constructor's order of app name, company
        // name, KEFU_QQ.
        webView.addJavascriptInterface(new JsInterface(this,
                PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"),
                PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // These three interface names are removed so that only DuanZiObject is left as a bridge
        // from page scripts.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // A type outside the five constants matches no branch, so no title is set and nothing is
        // loaded.
        if (type == USER_AGREEMENT) {
            // 用户协议
            setCenterTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == PROTOCOL) {
            setCenterTitle("隐私政策");
            // The n, gs and qq parameters carry the same app name, COMPANY_NAME and KEFU_QQ values
            // that the JS interface exposes; the next three branches differ only in page and
            // title.
            webView.loadUrl(String.format("https://privacy.reader.example/biquge.html?n=%s&gs=%s&qq=%s",
                    PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")));
        } else if (type == VIP_PROTOCOL) {
            setCenterTitle("会员服务协议");
            webView.loadUrl(String.format("https://privacy.reader.example/vip_agreement.html?n=%s&gs=%s&qq=%s",
                    PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")));
        } else if (type == SDK_SHARE_AGREEMENT) {
            setCenterTitle("第三方SDK共享清单");
            webView.loadUrl(String.format("https://privacy.reader.example/biquge_other_sdk.html?n=%s&gs=%s&qq=%s",
                    PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")));
        } else if (type == INFO_AGREEMENT) {
            setCenterTitle("个人信息收集清单");
            webView.loadUrl(String.format("https://privacy.reader.example/biquge_personal.html?n=%s&gs=%s&qq=%s",
                    PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")));
        }
    }

    private void setCenterTitle(String title) {
        initMyAppTitle(title);
    }

    /**
     * 初始化标题栏
     */
    public void initMyAppTitle(String title) {
        // Returns quietly when the layout has no title view; any exception is handed to
        // UtilityException instead of crashing the screen.
        try {
            MyAppTitle myAppTitle = findViewById(R.id.myAppTitle);
            if (myAppTitle == null) {
                return;
            }
            myAppTitle.initViewsVisible(true, true, false, false);
            myAppTitle.setAppTitle(title);
            myAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
                @Override
                public void onLeftButtonClick(View view) {
                    // The title's left button acts like the system back button.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            UtilityException.catchException(e);
        }
    }

    /**
     * Holds fixed strings captured once when the page is set up; each annotated getter just
     * returns one of them to page scripts.
     */
    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String kefuQQ;
        private String companyName;

        public JsInterface(Context context, String appName, String companyName, String kefuQQ) {
            this.mContext = context;
            this.appName = appName;
            this.kefuQQ = kefuQQ;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName() {
            return this.appName;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return this.kefuQQ;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return this.companyName;
        }
    }

}
