/*
 * Checks that ProtocolActivity shows the right title and page for each type extra and exposes a
 * JavaScript interface on the local agreement page. It also checks that the two links in the
 * register screen's agreement text open types 1 and 2.
 */
package com.nornenix.book.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.nornenix.book.R;
import com.nornenix.book.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProtocolActivityTest extends ServerTestCase {

    private static ProtocolActivity open(int type) {
        return Robolectric.buildActivity(ProtocolActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProtocolActivity.class).putExtra("type", type)).setup().get();
    }

    /**
     * Joins the title and the last loaded URL with a space, so one string checks both.
     */
    private static String shown(ProtocolActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText() + " "
                + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void showsTheUserAgreementAndGoesBack() {
        ProtocolActivity activity = open(ProtocolActivity.USER_AGREEMENT);
        assertEquals("用户协议 file:///android_asset/user_agreement.html", shown(activity));
        // The interface registered as "DuanZiObject" must return from getAppName, getCompanyName
        // and getKefuQQ the values asserted below.
        ProtocolActivity.JsInterface js = (ProtocolActivity.JsInterface)
                shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("DuanZiObject");
        assertEquals("诺尼书城 诺尼科技有限公司 800012345", js.getAppName() + " " + js.getCompanyName() + " " + js.getKefuQQ());

        activity.findViewById(R.id.tvLeft).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTypeLoadsItsPageAndTheRegisterLinksOpenTheirTypes() {
        String[] pages = {"隐私政策 biquge", "会员服务协议 vip_agreement", "第三方SDK共享清单 biquge_other_sdk",
                "个人信息收集清单 biquge_personal"};
        for (int type = 2; type <= 5; type++) {
            // Each expected string swaps the space for a space plus the remote host, then adds
            // .html and the query; type 2, for example, expects the privacy title followed by that
            // host's biquge.html.
            assertEquals(pages[type - 2].replace(" ", " https://privacy.reader.example/")
                    + ".html?n=诺尼书城&gs=诺尼科技有限公司&qq=800012345", shown(open(type)));
        }

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        Spanned text = (Spanned) register.cbProtocol.getText();
        // The test relies on the order of the spans: link 0 opens type 1 and link 1 opens type 2.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int type = 1; type <= 2; type++) {
            links[type - 1].onClick(register.cbProtocol);
            assertEquals(type, shadowOf(register).getNextStartedActivity().getIntExtra("type", 0));
        }
    }
}
