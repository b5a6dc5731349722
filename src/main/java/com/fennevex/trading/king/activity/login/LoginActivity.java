/*
 * Login screen that checks the entered credentials locally, posts them with an MD5-hashed password
 * to the login endpoint and stores the returned user. FinalValueUtils.CURRENTTYPE decides which
 * input row onCreate shows. It also decides whether the login button runs the email or the phone
 * path. The fromType extra, read once in onCreate, decides whether a successful login opens
 * MainActivity before this screen closes.
 */
package com.fennevex.trading.king.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.mine.ContactUsActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppViewUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.SecurityUtils;
import com.fennevex.trading.king.utils.VerifyUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Finishes any open LoginActivity first so only one instance stays in the stack, then starts a
     * fresh one from the top activity with fromType left at 0.
     */
    public static void startMyActivity() {
        ActivityUtils.finishActivity(LoginActivity.class);
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as startMyActivity but passes fromType 1, so a successful login also starts
     * MainActivity.
     */
    public static void startMyActivity1() {
        ActivityUtils.finishActivity(LoginActivity.class);
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromType", 1);
        context.startActivity(intent);
    }

    @BindView(R.id.login_phone_edt)
    EditText loginPhoneEdt;
    @BindView(R.id.login_psd_edt)
    EditText loginPsdEdt;
    @BindView(R.id.show_psd_image)
    ImageView showPsdImage;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.login_email_edt)
    EditText loginEmailEdt;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.login_title_tv)
    TextView loginTitleTv;

    /**
     * Tracks whether the password is currently shown; it starts hidden.
     */
    private boolean flagPsdShow = false;
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setLightMode(this);
        // With the APPTYPEHAIWAI build type the email row is shown and the title and back icon
        // switch to dark variants; otherwise the phone row is shown and the email row hidden.
        if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
            findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
            loginTitleTv.setTextColor(getColor(R.color.color353B49));
            backBtn.setImageDrawable(getDrawable(R.mipmap.back_black));
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.email_layout).setVisibility(View.GONE);
        }
        downAvd();
        // Defaults to 0 when the extra is absent, which is how startMyActivity launches this
        // screen.
        fromType = getIntent().getIntExtra("fromType", 0);
        // Prefills the phone field with the user name saved by the last successful login, or
        // leaves it empty.
        loginPhoneEdt.setText(SPUtils.getInstance().getString("loginPhone", ""));
    }

    @OnClick({R.id.call_me_btn, R.id.login_btn, R.id.forget_btn, R.id.register_btn,
            R.id.show_psd_image, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_me_btn:
                ContactUsActivity.startMyActivity();
                break;
            case R.id.show_psd_image:
                // AppViewUtils receives the state from before the toggle; the flag is then
                // inverted and the icon set to match the new state.
                AppViewUtils.onCheckedChanged(loginPsdEdt, flagPsdShow);
                flagPsdShow = !flagPsdShow;
                if (flagPsdShow) {
                    showPsdImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.show_password));
                } else {
                    showPsdImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.hide_password));
                }
                break;
            case R.id.login_btn:
                if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
                    haiwaiLogin();
                } else {
                    chinaLogin();
                }
                break;
            // Both the forget and register buttons open RegisterActivity, passing 1 and 0
            // respectively as its argument.
            case R.id.forget_btn:
                RegisterActivity.startMyActivity(1);
                break;
            case R.id.register_btn:
                RegisterActivity.startMyActivity(0);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Validates the email, then the password, and stops at the first failure with a toast, so bad
     * input shows no dialog and sends no request.
     */
    private void haiwaiLogin() {
        String emailStr = loginEmailEdt.getText().toString().trim();
        if (TextUtils.isEmpty(emailStr) || !VerifyUtil.isEmail(emailStr)) {
            ToastUtils.showShort(getString(R.string.inputEmail));
            return;
        }

        String pwdStr = loginPsdEdt.getText().toString().trim();
        if (!VerifyUtil.isValidNamePassword(pwdStr)) {
            ToastUtils.showShort(getString(R.string.password_format_error_tips));
            return;
        }

        showDialog();
        // The trimmed password gets a fixed suffix and is MD5-hashed, so the raw password is not
        // put in the request; chinaLogin uses the same derivation.
        String secPassword = SecurityUtils.getMd5(pwdStr + "lx");
        Map<String, Object> params = new HashMap<>();
        params.put("username", emailStr);
        params.put("password", secPassword);
        OkHttpRequest.requestPost("https://app.example/api/v1/user/login", params, new HttpResultListener() {
            @Override
            public void onFailure(String msg) {
                cancelDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String data) {
                // Parses the response into LoginUser, hands it to LoginNewHelper and saves the
                // user name as loginPhone for the next prefill before closing the screen.
                LoginUser info = FastJsonTools.getPerson(data, LoginUser.class);
                LoginNewHelper.getInstance().setUserLoginInfo(info);
                SPUtils.getInstance().put("loginPhone", info.getUser_name());
                if (fromType == 1) {
                    MainActivity.startMyActivity();
                }
                finish();
            }
        });
    }

    /**
     * Same flow as haiwaiLogin but with phone checks; an empty number is rejected before the
     * format check, so each case gets its own message.
     */
    private void chinaLogin() {
        String phoneStr = loginPhoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(getString(R.string.toast_phone_empty));
            return;
        }
        if (!VerifyUtil.isValidPhoneNumber(phoneStr)) {
            ToastUtils.showShort(getString(R.string.toast_phone_invalid));
            return;
        }

        String pwdStr = loginPsdEdt.getText().toString().trim();
        if (!VerifyUtil.isValidNamePassword(pwdStr)) {
            ToastUtils.showShort(getString(R.string.password_format_error_tips));
            return;
        }

        showDialog();
        String secPassword = SecurityUtils.getMd5(pwdStr + "lx");
        Map<String, Object> params = new HashMap<>();
        // Sends the +86 country code alongside the phone number, which goes in as username.
        params.put("om", "+86");
        params.put("username", phoneStr);
        params.put("password", secPassword);
        OkHttpRequest.requestPost("https://app.example/api/v1/user/login", params, new HttpResultListener() {
            @Override
            public void onFailure(String msg) {
                cancelDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String data) {
                LoginUser info = FastJsonTools.getPerson(data, LoginUser.class);
                LoginNewHelper.getInstance().setUserLoginInfo(info);
                SPUtils.getInstance().put("loginPhone", info.getUser_name());
                if (fromType == 1) {
                    MainActivity.startMyActivity();
                }
                finish();
            }
        });
    }
}
