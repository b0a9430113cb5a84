/*
 * Fills in and submits RegisterActivity against the local server. A valid form registers and
 * returns the name and password, a taken name is refused with the server's message, and each local
 * check stops the submission with its own toast.
 */
package com.nornenix.book.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nornenix.book.R;
import com.nornenix.book.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ServerTestCase {

    /**
     * Each call sets up a fresh activity and taps register at once, leaving the caller to wait for
     * any answer from the server.
     */
    private static RegisterActivity register(String name, String password, String confirm, boolean agreed) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.etUserName.setText(name);
        activity.etPassword.setText(password);
        activity.etPasswordConfirm.setText(confirm);
        activity.cbProtocol.setChecked(agreed);
        activity.fabRegister.performClick();
        return activity;
    }

    @Test
    public void registersAndRefusesATakenName() throws Exception {
        // The padded name is stored trimmed, as both server.users and the result intent show.
        RegisterActivity activity = register(" reader01 ", "abc123", "abc123", true);
        waitFor(activity::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.users.get("reader01"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("reader01", shadowOf(activity).getResultIntent().getStringExtra("username"));
        assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("password"));

        RegisterActivity again = register("reader01", "xyz789", "xyz789", true);
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_launcher, shadowOf(again.ivIcon.getDrawable()).getCreatedFromResId());
        again.tvLogin.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachFailedCheckShowsItsToastAndSendsNothing() {
        // Each case breaks one rule: a 2-letter name, a 5-character password, a symbol in the
        // password, a mismatched confirmation, and an unticked agreement.
        String[][] cases = {
                {"ab", "abc123", "abc123", "请输入3-11位的用户名"},
                {"reader01", "abc12", "abc12", "请输入6-16位的密码"},
                {"reader01", "abc12!", "abc12!", "密码只能输入字母和数字"},
                {"reader01", "abc123", "abc124", "两次输入的密码不一致"},
                {"reader01", "abc123", "abc123", "请先勾选同意用户协议和隐私政策"},
        };
        for (String[] c : cases) {
            // The reference comparison singles out the last case, the only one sent with the
            // agreement unticked.
            register(c[0], c[1], c[2], c != cases[4]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog at all means the progress dialog never opened, so none of the cases started a
        // request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
