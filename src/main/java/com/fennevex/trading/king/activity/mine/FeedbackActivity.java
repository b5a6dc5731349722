/*
 * Lets the user send feedback text, an optional email and an optional image. Text input is capped
 * at mMaxLen characters, and afterTextChanged keeps the counter label in step. Tapping the picture
 * asks for permissions and opens a single-image picker with request code 188. onActivityResult
 * previews the chosen image and uploads it at once, and the upload callback stores the returned
 * URL in mPicUrl. mPicUrl is the state shared with the submit handler, which posts content, email
 * and poster and closes the screen when the request succeeds.
 */
package com.fennevex.trading.king.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.GlideEngine;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 意见反馈
public class FeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.title_back_btn)
    ImageView titleBackBtn;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.bg_layout)
    ScrollView bgLayout;
    @BindView(R.id.et_inf)
    EditText etInf;
    @BindView(R.id.tv_len_count)
    TextView tvLenCount;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.edit_email_num)
    EditText editEmailNum;
    /**
     * Holds the uploaded image URL from the last successful upload, or null. Submit puts it into
     * the request as "poster" whatever it holds at that moment.
     */
    private String mPicUrl;
    @BindView(R.id.add_btn)
    ImageView add_btn;


    /**
     * Built when the activity object is constructed, before onCreate, and used only by
     * onViewClicked2.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Starts from whichever activity ActivityUtils reports as topmost and passes no extras.
     */
    public static void startMyActivity() {
        Context activity = ActivityUtils.getTopActivity();
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * One limit drives both the input filter and the counter label, so the label reads, say,
     * "37/200".
     */
    private int mMaxLen = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeback);
        ButterKnife.bind(this);

        titleName(getString(R.string.feedback));

        // The LengthFilter drops any typing or pasting past 200 characters, so the counter never
        // goes above 200/200.
        etInf.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLen)});
        // Registers this activity as the watcher, so afterTextChanged runs on every edit.
        etInf.addTextChangedListener(this);

    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Content and email are trimmed, so input made only of spaces counts as empty and takes
        // the toast branch below.
        String content = etInf.getText().toString().trim();
        String email = editEmailNum.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // The progress dialog opened here is closed in both callbacks, so success and failure
            // each dismiss it once.
            showDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("content", content);
            // An empty email is left out of the map rather than sent as an empty string.
            if (!TextUtils.isEmpty(email)) {
                map.put("email", email);
            }
            // An upload that has not yet returned does not update this value, so the request
            // carries the previous mPicUrl, null or an earlier URL.
            map.put("poster", mPicUrl);
            OkHttpRequest.requestPost("https://www.tradeapp.example/api/v1/user/feedbackSave", map, new HttpResultListener() {
                @Override
                public void onSuccess(String message) {
                    cancelDialog();
                    ToastUtils.showShort(R.string.feedbackSucceed);
                    // The screen closes only on success; on failure it stays open with the text
                    // kept for another try.
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    cancelDialog();
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            ToastUtils.showShort(getString(R.string.inputContext));
        }
    }


    @OnClick(R.id.iv_pic)
    public void onViewClicked2() {
        // The RxPermissions request emits true only when all three permissions are granted.
        // Otherwise nothing happens and no message is shown.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        PictureSelector.create(FeedbackActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .circleDimmedLayer(true)
                                .forResult(188);
                    }
                });
    }

    /**
     * The upload starts as soon as an image is chosen. On success it keeps the "src" field of the
     * response. On failure the error is shown and mPicUrl is cleared, so no older image is sent.
     */
    private void uploadPicture(String path) {
        OkHttpRequest.uploadImage(path, new HttpResultListener() {
            @Override
            public void onSuccess(String message) {
                // The response is parsed as a JSON object. A missing "src" key gives null, which
                // leaves mPicUrl null.
                JSONObject jsonObject = JSONObject.parseObject(message);
                mPicUrl = jsonObject.getString("src");
            }

            @Override
            public void onFailure(String msg) {
                mPicUrl = null;
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 is handled. Single selection mode means the
        // first list entry is the chosen image.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!ObjectUtils.isEmpty(selectList)) {
                //图片选择结果回调
                LocalMedia media = selectList.get(0);
                String localPath = media.getRealPath();
                // With no real path, nothing is previewed or uploaded, and the add button stays
                // visible.
                if (localPath != null) {
                    LogUtils.e(localPath);
                    ImageLoaderManager.loadImage(mContext, localPath, ivPic);
                    // The preview shows and the add button hides before the upload finishes; a
                    // failed upload leaves this preview in place.
                    add_btn.setVisibility(View.GONE);
                    uploadPicture(localPath);

                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed text, so typing "hello " shows "6/200".
        if (s.toString() != null) {
            int len = s.toString().length();
            tvLenCount.setText(len + "/" + mMaxLen);
        }
    }
}
