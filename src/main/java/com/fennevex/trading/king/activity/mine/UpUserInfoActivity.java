/*
 * Lets the logged-in user change their nickname and head image. The screen is prefilled from the
 * stored login info. Tapping the head asks for permissions and opens a cropping single-image
 * picker (code 188), whose cropped path lands in localPath and is previewed. Save runs in one of
 * two orders: with a new image it uploads first and calls upName from the upload callback with the
 * returned URL; otherwise it calls upName directly. A successful upName copies the non-empty
 * values into the stored login info and closes the screen.
 */
package com.fennevex.trading.king.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.GlideEngine;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpUserInfoActivity extends BaseActivity {


    @BindView(R.id.user_head_imageView)
    ImageView userHeadImageView;
    @BindView(R.id.user_name_edt)
    EditText userNameEdt;
   /**
    * Read at save time and used later inside upName's callback, so it reflects the text as of the
    * last save tap.
    */
   String nick_name;

    public static void startMyActivity() {
        Context activity = ActivityUtils.getTopActivity();
        activity.startActivity(new Intent(activity, UpUserInfoActivity.class));
    }
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Cropped file path from the picker; null until an image is chosen and kept after upload, so
     * each later save uploads it again.
     */
    private  String localPath;
    /**
     * URL returned by the last successful upload, sent as "head" by upName.
     */
    private String mPicUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_user_info);
        ButterKnife.bind(this);

        // Prefills the head and name from the login info held by LoginNewHelper.
        ImageLoaderManager.loadCircleImage(mContext,LoginNewHelper.getInstance().getUserLoginInfo().getHead(),userHeadImageView);
        userNameEdt.setText(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
    }

    @OnClick({R.id.title_back_btn,R.id.title_save_tv,R.id.user_head_imageView})
    public void onViewClicked(View view) {
        // One handler serves three ids, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
                case R.id.user_head_imageView:
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Cropping is enabled, which is why onActivityResult reads
                                    // getCutPath rather than the original path.
                                    PictureSelector.create(this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .previewImage(true)
                                            .circleDimmedLayer(true)
                                            .isEnableCrop(true)
                                            .freeStyleCropEnabled(true)
                                            .scaleEnabled(true)
                                            .isDragFrame(true)
                                            .isCompress(true)
                                            .isMultipleSkipCrop(true)
                                            .forResult(188);
                                }
                            });
                    break;
            case R.id.title_save_tv:
                nick_name = userNameEdt.getText().toString().trim();
                // Goes ahead when the trimmed name is non-empty, an image was picked, or mPicUrl
                // already holds an uploaded URL.
                if (!TextUtils.isEmpty(nick_name) || !TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(mPicUrl)) {
                    // The dialog opened here is closed by upName's callbacks or by a failed
                    // upload, whichever path runs.
                    showDialog();
                    // With no image picked, only the name is posted; on a first save mPicUrl is
                    // still null, so "head" goes out null.
                    if (TextUtils.isEmpty(localPath)){
                        upName();
                    }else{
                        uploadPicture();//提交头像
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.inputContext));
                }
                break;
        }
    }

    private void upName() {
        Map<String, Object> map = new HashMap<>();
        map.put("nick_name", nick_name);
        map.put("head", mPicUrl);
                OkHttpRequest.requestPost("https://www.tradeapp.example/api/v1/user/resetUserInfo", map, new HttpResultListener() {
                    @Override
                    public void onSuccess(String message) {
                        // Only non-empty values overwrite local data: saving with an empty name
                        // but a new image keeps the old nickname locally.
                        if (!TextUtils.isEmpty(mPicUrl)){
                            LoginNewHelper.getInstance().getUserLoginInfo().setHead(mPicUrl);
                        }
                        if (!TextUtils.isEmpty(nick_name)){
                            LoginNewHelper.getInstance().getUserLoginInfo().setNick_name(nick_name);// 修改本地数据
                        }
                        // Hands the modified login object back to LoginNewHelper so the updated
                        // fields replace what it held.
                        LoginNewHelper.getInstance().setUserLoginInfo(LoginNewHelper.getInstance().getUserLoginInfo());
                        cancelDialog();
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
     * On success, upName posts the new URL. On failure the dialog closes with the error message,
     * and localPath stays set so the next save tries the upload again.
     */
    private void uploadPicture() {
        OkHttpRequest.uploadImage(localPath, new HttpResultListener() {
            @Override
            public void onSuccess(String message) {
                // The "src" field becomes mPicUrl, and upName then runs while the dialog opened at
                // save is still showing.
                JSONObject jsonObject = JSONObject.parseObject(message);
                mPicUrl = jsonObject.getString("src");
                upName();
            }

            @Override
            public void onFailure(String msg) {
                cancelDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Single selection means the first entry is the chosen image.
            LocalMedia media = selectList.get(0);//图片选择结果回调
           // A null cut path also overwrites any earlier localPath with null and leaves the
           // preview unchanged.
           localPath = media.getCutPath();
            if (localPath != null) {
                LogUtils.e(localPath);
                ImageLoaderManager.loadCircleImage(mContext,localPath,userHeadImageView);
            }
        }
    }
}
