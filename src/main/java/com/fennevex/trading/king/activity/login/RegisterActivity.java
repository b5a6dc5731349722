/*
 * Runs one screen that either registers a new account or resets a password, chosen by the "type"
 * extra, where 0 means register and any other value means reset. onCreate shapes the layout for
 * that mode and for whether FinalValueUtils.CURRENTTYPE equals APPTYPEHAIWAI, which switches the
 * account identifier from phone to email. Clicks land in onViewClicked, which validates the
 * inputs, stores them in the shared fields nickname, email, phone, code and password, hashes the
 * password, and then calls registerRequest or resetPasswordData. Those two methods read the shared
 * fields, so validation must run first. The code button posts a send request and starts a 60
 * second countdown, and picking an avatar uploads it and keeps the returned URL in mPicUrl for
 * registration.
 */
package com.fennevex.trading.king.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.mine.ContactUsActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppViewUtils;
import com.fennevex.trading.king.utils.DataReportUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.GlideEngine;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.SecurityUtils;
import com.fennevex.trading.king.utils.VerifyUtil;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.now_login_btn)
    TextView nowLoginBtn;
    @BindView(R.id.contact_us_btn)
    TextView contactUsBtn;
    @BindView(R.id.name_layout)
    RoundLinearLayout nameLayout;
    @BindView(R.id.register_code_edt)
    EditText registerCodeEdt;
    @BindView(R.id.register_code_tv)
    RoundTextView registerCodeTv;
    @BindView(R.id.register_phone_edt)
    EditText registerPhoneEdt;
    @BindView(R.id.register_psd_edt)
    EditText registerPsdEdt;
    @BindView(R.id.register_name_edt)
    EditText registerNameEdt;
    @BindView(R.id.show_psd_image)
    ImageView showPsdImage;
    @BindView(R.id.register_imageView)
    ImageView registerImageView;
    @BindView(R.id.email_layout)
    RoundLinearLayout emailLayout;
    @BindView(R.id.register_rule_layout)
    LinearLayout registerRuleLayout;
    @BindView(R.id.email_edt)
    EditText emailEdt;
    @BindView(R.id.register_agree_btn)
    ImageView registerAgreeBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.yinsi_url_btn)
    TextView yinsiUrlBtn;
    /**
     * Toggled by the agree button; registerRequest refuses to send anything while it is false.
     */
    private boolean flagAgree = false;
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Set from the "src" field of the upload response and sent as "head" when registering; it is
     * null until an upload succeeds, and a failed upload sets it back to null.
     */
    private String mPicUrl;
    /**
     * Tracks whether the password is shown; it starts false to match a hidden password and is
     * flipped on each tap of show_psd_image.
     */
    private boolean flagPsdShow = false;
    /**
     * Blocks new code requests while a countdown runs: each tick clears it and onFinish sets it
     * again, so taps on the code button return silently until then.
     */
    private boolean canSendCode = true;
    /**
     * Mode read from the "type" extra. Submit and the "type" sent with a code request treat 0 as
     * register and every other value as reset.
     */
    private int titleType;
    /**
     * The identifier, name, code and password fields are filled by the submit branch of
     * onViewClicked and read later by the two request methods.
     */
    private String nickname;
    private String email;
    private String phone;
    private String code;
    private String password;
    /**
     * Holds the timer from the latest successful code request so that onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Finishes any existing RegisterActivity first, so only one copy stays on the stack. It then
     * launches from the current top activity, with the mode passed as the "type" extra.
     */
    public static void startMyActivity(int type) {
        ActivityUtils.finishActivity(RegisterActivity.class);
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        StatusBarUtil.setLightMode(this);
        downAvd();
        // A missing extra defaults to 0, which opens the screen in register mode.
        titleType = getIntent().getIntExtra("type", 0);
        // Reset mode hides the name, avatar, email, rules and "log in now" parts and relabels the
        // title and button; only the identifier, password and code remain.
        if (titleType == 1) {
            nameLayout.setVisibility(View.GONE);
            nowLoginBtn.setVisibility(View.GONE);
            registerImageView.setVisibility(View.INVISIBLE);
            emailLayout.setVisibility(View.INVISIBLE);
            registerRuleLayout.setVisibility(View.GONE);
            findViewById(R.id.user_name_line_view).setVisibility(View.GONE);
            findViewById(R.id.user_email_line_view).setVisibility(View.GONE);
            titleTv.setText(getString(R.string.forgetPassword));
            registerBtn.setText(getString(R.string.btn_submit));
        } else if (titleType == 0) {
            titleTv.setText(getString(R.string.register));
        }

        // Runs after the mode block, so in APPTYPEHAIWAI mode the email row and its line are shown
        // even in reset mode, where the block above had hidden them; the phone row is hidden
        // instead.
        if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
            emailEdt.setHint(getString(R.string.inputHindEmail));
            findViewById(R.id.register_phone_layout).setVisibility(View.GONE);
            findViewById(R.id.user_email_line_view).setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            titleTv.setTextColor(getColor(R.color.color353B49));
            backBtn.setImageDrawable(getDrawable(R.mipmap.back_black));
            yinsiUrlBtn.setTextColor(getColor(R.color.black));
        }
        // This listener is set by hand because yinsi_url_btn is not in the @OnClick list below.
        findViewById(R.id.yinsi_url_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startMyActivity(FinalValueUtils.WEB3);
            }
        });
    }


    @OnClick({R.id.register_btn, R.id.now_login_btn, R.id.contact_us_btn, R.id.register_agree_btn, R.id.register_code_tv, R.id.show_psd_image, R.id.register_imageView, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order: identifier, password format, then code. The first
            // failure shows a toast and returns without sending anything. Here the nickname is
            // required only in register mode.
            case R.id.register_btn:
                if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
                    nickname = registerNameEdt.getText().toString().trim();
                    if (titleType == 0) {
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtils.showShort(getString(R.string.inputYourName));
                            return;
                        }
                    }

                    email = emailEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(email) || !VerifyUtil.isEmail(email)) {
                        ToastUtils.showShort(getString(R.string.inputEmail));
                        return;
                    }
                } else {
                    phone = registerPhoneEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(getString(R.string.toast_phone_empty));
                        return;
                    }

                    if (!VerifyUtil.isValidPhoneNumber(phone)) {
                        ToastUtils.showShort(getString(R.string.toast_phone_invalid));
                        return;
                    }
                }
                // The password is read from the edit text on every submit, so tapping submit again
                // hashes the typed text rather than the previous hash.
                password = registerPsdEdt.getText().toString().trim();
                if (!VerifyUtil.isValidNamePassword(password)) {
                    ToastUtils.showShort(getString(R.string.password_format_error_tips));
                    return;
                }
                code = registerCodeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(getString(R.string.inputCode));
                    return;
                }
                // From here the field holds the MD5 of the typed password plus the fixed suffix
                // "lx", and both request methods send that value.
                password = SecurityUtils.getMd5(password + "lx");
                // Mode 0 registers; any other mode sends a password reset.
                if (titleType == 0) {
                    registerRequest();
                } else {
                    resetPasswordData();
                }

                break;
            case R.id.now_login_btn:
                LoginActivity.startMyActivity();
                break;
            case R.id.contact_us_btn:
                ContactUsActivity.startMyActivity();
                break;
            // The icon is set for the new state before the flag flips: a false flag shows the
            // confirmed icon and then becomes true.
            case R.id.register_agree_btn:
                if (flagAgree) {
                    registerAgreeBtn.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.cube_icon_unconfirmed));
                } else {
                    registerAgreeBtn.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.cube_icon_confirmed));
                }
                flagAgree = !flagAgree;
                break;
            case R.id.register_code_tv:
                if (!canSendCode) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The identifier is checked again here, separately from submit. Only the email, or
                // the phone number with a fixed "+86", is sent.
                if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
                    String email = emailEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(email) || !VerifyUtil.isEmail(email)) {
                        ToastUtils.showShort(getString(R.string.inputEmail));
                        return;
                    }
                    map.put("email", email);
                } else {
                    String phone = registerPhoneEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(getString(R.string.toast_phone_empty));
                        return;
                    }

                    if (!VerifyUtil.isValidPhoneNumber(phone)) {
                        ToastUtils.showShort(getString(R.string.toast_phone_invalid));
                        return;
                    }
                    map.put("om", "+86");
                    map.put("phone", phone);
                }

                // The dialog opens only after validation passes, so the early returns above never
                // leave it showing; both callbacks close it.
                showDialog();
                // The request "type" is "1" in register mode and "2" in every other mode.
                if (titleType == 0) {
                    map.put("type", "1");
                } else {
                    map.put("type", "2");
                }
                OkHttpRequest.requestPost("https://www.tradehost.example/api/v1/user/sendCode", map, new HttpResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
                            ToastUtils.showShort(getString(R.string.verificationCode));
                        } else {
                            ToastUtils.showShort(getString(R.string.verifycode_sended));
                        }
                        // The timer counts down 60000 ms in 1000 ms ticks. The label shows whole
                        // seconds left, so 59,400 ms remaining appears as "59s".
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                canSendCode = false;
                                registerCodeTv.setText(millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                registerCodeTv.setText(getString(R.string.getCode));
                                canSendCode = true;
                            }
                        }.start();
                        cancelDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                        cancelDialog();
                    }
                });
                break;
            case R.id.show_psd_image:
                // The helper receives the flag's value from before the toggle; the flag then
                // flips, and the icon is chosen from the new value.
                AppViewUtils.onCheckedChanged(registerPsdEdt, flagPsdShow);
                flagPsdShow = !flagPsdShow;
                if (flagPsdShow) {
                    showPsdImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.show_password));
                } else {
                    showPsdImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.hide_password));
                }
                break;
            case R.id.register_imageView:
                // Asks for storage and camera permissions together. The single-image picker opens
                // only when the result is true. The request code 188 must match the one checked in
                // onActivityResult.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        PictureSelector.create(RegisterActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .circleDimmedLayer(true)
                                .forResult(188);
                    }
                });
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 注册方法
     */
    private void registerRequest() {
        // Nickname and email are read and checked again here in both identifier modes, along with
        // the agreement flag. Phone, code and password come from the fields that onViewClicked has
        // just set.
        nickname = registerNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(getString(R.string.inputYourName));
            return;
        }
        email = emailEdt.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !VerifyUtil.isEmail(email)) {
            ToastUtils.showShort(getString(R.string.inputEmail));
            return;
        }

        if (!flagAgree) {
            ToastUtils.showShort(getString(R.string.checkyinsi));
            return;
        }
        // The dialog is shown only after every check passes, so the early returns leave no dialog
        // open.
        showDialog();

        // Sends phone, email and the fixed "+86" whichever mode filled them. A field the current
        // mode never assigned keeps its earlier value, which is null if it was never set. "head"
        // is mPicUrl, which is null when no upload has finished.
        Map<String, Object> registerMap = new HashMap<>();
        registerMap.put("om", "+86");
        registerMap.put("phone", phone);
        registerMap.put("code", code);
        registerMap.put("reg_type", "android");
        registerMap.put("password", password);
        registerMap.put("nickname", nickname);
        registerMap.put("head", mPicUrl);
        registerMap.put("email", email);

        OkHttpRequest.requestPost("https://www.tradehost.example/api/v1/user/register", registerMap, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                // On success the method reports the registration event and parses the response
                // into a LoginUser. It stores that user as the logged-in user, saves the user name
                // under "loginPhone", and closes the screen.
                cancelDialog();
                DataReportUtils.getInstance().report(FinalValueUtils.AndroidRegisterSuccessed);
                LoginUser loginValue = FastJsonTools.getPerson(result, LoginUser.class);
                LoginNewHelper.getInstance().setUserLoginInfo(loginValue);
                SPUtils.getInstance().put("loginPhone", loginValue.getUser_name());
                RegisterActivity.this.finish();
            }

            @Override
            public void onFailure(String msg) {
                cancelDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Does no checks of its own; it sends the code, hashed password and identifier fields exactly
     * as onViewClicked left them.
     */
    private void resetPasswordData() {
        showDialog();
        Map<String, Object> resetPwdMap = new HashMap<>();
        resetPwdMap.put("om", "+86");
        resetPwdMap.put("phone", phone);
        resetPwdMap.put("code", code);
        resetPwdMap.put("password", password);
        resetPwdMap.put("email", email);
        OkHttpRequest.requestPost("https://www.tradehost.example/api/v1/user/resetPassword", resetPwdMap, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                cancelDialog();
                ToastUtils.showShort(getString(R.string.passwordUpSuccess));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                cancelDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 选择头像返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result for request code 188. It uses the first item, because
        // the picker was opened in single-selection mode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (ObjectUtils.isEmpty(list)) {
                    return;
                }
                // A null real path skips both the preview and the upload.
                String path = list.get(0).getRealPath();
                if (path != null) {
                    // The background is cleared so that the circular image replaces the
                    // placeholder instead of being drawn over it.
                    registerImageView.setBackground(null);
                    ImageLoaderManager.loadCircleImage(mContext, path, registerImageView);
                    // The upload is asynchronous. A registration sent before it finishes carries
                    // whatever mPicUrl held at that moment.
                    uploadPicture(path);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Uploads the chosen image and stores the "src" value from the JSON response. A failure clears
     * mPicUrl, so a failed second pick never leaves the URL of an earlier picture in place.
     */
    private void uploadPicture(String path) {
        OkHttpRequest.uploadImage(path, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                mPicUrl = jsonObject.getString("src");
            }

            @Override
            public void onFailure(String msg) {
                mPicUrl = null;
                ToastUtils.showShort(msg);
            }
        });
    }


}
