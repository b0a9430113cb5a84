/*
 * Lets a new user create an account from a username and a password typed twice, after ticking a
 * checkbox that links to the user agreement and privacy policy pages. register checks the fields
 * in a fixed order and shows a toast for the first failure. It then encrypts both values with
 * RSAUtil and sends them through RetrofitUtils. On success it returns the plain username and
 * password to the calling screen with RESULT_OK.
 */
package com.nornenix.book.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenix.book.R;
import com.nornenix.book.activitys.baseInfo.BaseActivity;
import com.nornenix.book.utils.rxjava.RequestListener;
import com.nornenix.book.utils.rxjava.RetrofitUtils;
import com.nornenix.book.utils.rxjava.ToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xxoo.net.net.ApiResponse;
import com.xxoo.net.net.common.dto.RegisterUserDto;
import com.xxoo.net.net.util.PublicUtil;
import com.xxoo.net.net.util.RSAUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.etUserName)
    protected EditText etUserName;
    @BindView(R.id.etPassword)
    protected EditText etPassword;
    @BindView(R.id.etPasswordConfirm)
    protected EditText etPasswordConfirm;
    @BindView(R.id.cbProtocol)
    protected CheckBox cbProtocol;

    @BindView(R.id.fabRegister)
    protected FloatingActionButton fabRegister;
    @BindView(R.id.tvLogin)
    protected TextView tvLogin;

    @BindView(R.id.ivIcon)
    protected ImageView ivIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Shows the app's own launcher icon, read from its application info.
        ivIcon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        tvLogin.setOnClickListener(view -> finish());
        fabRegister.setOnClickListener(v -> register());
        initProtocol();
    }

    private void initProtocol() {
        // 显示多个颜色的文字
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // In this 15-character text, indices 2 to 8 cover the first bracketed title and 9 to the
        // end cover the second, which is how the span offsets below are chosen.
        spannableStringBuilder.append("同意《用户协议》和《隐私政策》");

        // 用户协议点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startIntent(context, ProtocolActivity.USER_AGREEMENT);
            }
        };

        // 隐私政策点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.startIntent(context, ProtocolActivity.PROTOCOL);
            }
        };

        // 设置用户协议点击事件
        spannableStringBuilder.setSpan(clickableSpan1, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置隐私政策点击事件
        spannableStringBuilder.setSpan(clickableSpan2, 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is set once here and again at the end, after the color spans are added, so the
        // final call shows both the click and color spans.
        cbProtocol.setText(spannableStringBuilder);

        // 设置字体颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#1975FE"));
        // Both titles use the same blue; the span objects are separate because each span instance
        // can be attached at only one range.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#1975FE"));
        // 用户协议字体颜色
        spannableStringBuilder.setSpan(foregroundColorSpan1, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策字体颜色
        spannableStringBuilder.setSpan(foregroundColorSpan2, 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使设置生效
        cbProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // 填充到控件中去
        cbProtocol.setText(spannableStringBuilder);
    }

    /**
     * Fields are trimmed before checking, so leading or trailing spaces neither count toward
     * length limits nor reach the server.
     */
    private void register() {
        // 验证输入的密码
        final String username = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String passwordConfirm = etPasswordConfirm.getText().toString().trim();

        // Username must be 3 to 11 characters and password 6 to 16; for example a 2-character name
        // or a 17-character password stops here.
        if (username.length() < 3 || username.length() > 11) {
            ToastUtils.show("请输入3-11位的用户名");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("请输入6-16位的密码");
            return;
        }
        // Only the punctuation listed in hasSpecialCharacter is refused, so a password like abc123
        // passes and abc#123 is rejected.
        if (hasSpecialCharacter(password)) {
            ToastUtils.show("密码只能输入字母和数字");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        // The agreement box is checked last, after all field errors have been reported.
        if (!cbProtocol.isChecked()) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策");
            return;
        }
        // Both values are encrypted before the request is built; an exception thrown here or while
        // building the call shows the generic error toast.
        try {
            // 加密用户名和密码
            String user = RSAUtil.encrypt(username);
            String psw = RSAUtil.encrypt(password);
            RegisterUserDto registerUserDto = new RegisterUserDto(user, psw);
            // The true argument and the listener are handled by RetrofitUtils; only onSuccess is
            // overridden, so this code adds nothing on failure.
            RetrofitUtils.request(context,
                    true,
                    RetrofitUtils.getRetrofit().register(registerUserDto),
                    new RequestListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            ToastUtils.show("注册成功！");
                            // 返回成功并回显用户名和密码
                            Intent intent = new Intent();
                            // Returns the unencrypted, trimmed values so the calling screen can
                            // prefill its login fields.
                            intent.putExtra("username", username);
                            intent.putExtra("password", password);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("数据错误，请重试");
        }
    }

    /**
     * 字符串是否存在特殊字符
     */
    private Boolean hasSpecialCharacter(String str) {
        // The character class lists ASCII and full-width punctuation; find reports a match
        // anywhere in the string, so one listed character is enough to return true.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
