/*
 * Shows the outcome of a chart trading challenge and submits the trade record once.
 * startMyActivity packs the opponent's record, a JSON detail string and the user's return rate
 * into an Intent started from the top activity. onCreate unpacks them and fills both players'
 * names, rates and avatars, then chooses win or loss artwork and an ad by comparing the two rates.
 * It then calls requestSubmitData, which adds the challenge id to the parsed detail,
 * Base64-encodes it as a "data" field and, on success, posts the user's rate on the app event bus
 * under code 302.
 */
package com.fennevex.trading.king.activity.kchart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.bean.ActivityBean;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;

import java.util.HashMap;
import java.util.Map;

public class ChallengeResultActivity extends BaseActivity {

    @BindView(R.id.tiaozhan_name_tv)
    TextView tiaozhanNameTv;
    @BindView(R.id.tiaozhan_time_tv)
    TextView tiaozhanTimeTv;
    @BindView(R.id.my_head_imageView)
    ImageView myHeadImageView;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.my_rage_tv)
    TextView myRageTv;
    @BindView(R.id.other_head_imageView)
    ImageView otherHeadImageView;
    @BindView(R.id.other_name_tv)
    TextView otherNameTv;
    @BindView(R.id.other_rate_tv)
    TextView otherRateTv;
    @BindView(R.id.tiaozhan_result_tv)
    TextView tiaozhanResultTv;
    @BindView(R.id.tiaozhan_result_imageView)
    ImageView tiaozhanResultImageView;
    @BindView(R.id.avd_imageView)
    ImageView avdImageView;
    @BindView(R.id.fail_succeed_imageView)
    ImageView failSucceedImageView;

    /**
     * Opponent's challenge record from the Intent; its rate decides win or loss, and its id is
     * added to the submitted detail.
     */
    private ActivityBean.DataBean tiaozhanBean;
    /**
     * Challenge start in milliseconds, derived from the record's seconds value, for example 90
     * becomes 90000.
     */
    private long startTime;
    private long endTime;
    /**
     * User's percentage return for this challenge; it is 0 when the Intent has no "resultRate"
     * extra.
     */
    private double resultRate;
    private Map<String, Object> mapInfo;//提交服务器的详情
    // 防止重复提交
    private boolean flag = false;

    /**
     * Starts the screen from the current top activity, so callers need no Context. infoJson must
     * parse as a JSON object, because onCreate parses it into a map and requestSubmitData writes
     * into that map.
     */
    public static void startMyActivity(ActivityBean.DataBean bean, String infoJson, double resultRate) {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, ChallengeResultActivity.class);
        intent.putExtra("tiaozhanBean", bean);
        intent.putExtra("resultRate", resultRate);
        intent.putExtra("info", infoJson);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_result);
        ButterKnife.bind(this);
        // The extras are read before any view is filled, because every later step in onCreate
        // depends on tiaozhanBean or mapInfo.
        tiaozhanBean = (ActivityBean.DataBean) getIntent().getSerializableExtra("tiaozhanBean");
        String infoJson = getIntent().getStringExtra("info");
        // fastjson's JSONObject implements Map, so the parsed detail can be stored in mapInfo and
        // modified in place before it is sent.
        mapInfo = JSON.parseObject(infoJson);
        //初始化挑战对象信息
        otherNameTv.setText(tiaozhanBean.getNick_name());
        // Shows the opponent's rate to two decimal places with a percent sign, so 3.5 displays as
        // 3.50%.
        otherRateTv.setText(NumberUtils.format(tiaozhanBean.getRate(), 2) + "%");
        // Only a strictly positive rate gets the up colour. Zero and negative rates both get the
        // loss colour.
        if (tiaozhanBean.getRate() > 0) {
            otherRateTv.setTextColor(getColor(KColorViewUtil.getKUpColor(mContext)));
        } else {
            otherRateTv.setTextColor(getColor(KColorViewUtil.getKLossColor(mContext)));
        }
        ImageLoaderManager.loadCircleImage(mContext, tiaozhanBean.getHead(), otherHeadImageView);
        tiaozhanNameTv.setText(tiaozhanBean.getSymbol());
        // The long literal makes the product a long, turning the record's seconds into
        // milliseconds for TimeUtils.
        startTime = tiaozhanBean.getK_start() * 1000l;
        endTime = tiaozhanBean.getK_end() * 1000l;
        // Start and end are shown to the minute, separated by three spaces.
        tiaozhanTimeTv.setText(TimeUtils.millis2String(startTime, "yyyy/MM/dd HH:mm") + "   " + TimeUtils.millis2String(endTime, "yyyy/MM/dd HH:mm"));
        resultRate = getIntent().getDoubleExtra("resultRate", 0);
        //初始化我的信息
        myNameTv.setText(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
        myRageTv.setText(NumberUtils.format(resultRate, 2) + "%");
        if (resultRate > 0) {
            myRageTv.setTextColor(getColor(KColorViewUtil.getKUpColor(mContext)));
        } else {
            myRageTv.setTextColor(getColor(KColorViewUtil.getKLossColor(mContext)));
        }
        AllAvdBean allAvdBean = BexApplication.allAvdBean;
        // The user wins only with a strictly higher rate. A tie, such as 5.0 against 5.0, takes
        // the failure branch.
        if (resultRate > tiaozhanBean.getRate()) {
            tiaozhanResultImageView.setBackgroundResource(R.mipmap.tiaozhan_sucessus);
            tiaozhanResultTv.setTextColor(getColor(R.color.color_ECBE5F));
            tiaozhanResultTv.setText(getString(R.string.tiaozhanSucceed));
            failSucceedImageView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.tiao_sucessus));
            // The poster and its click-through link both come from the application-wide ad bean,
            // read again when the image is clicked.
            ImageLoaderManager.loadImage(mContext, allAvdBean.getAvdTiaozhanSucceed().getPoster(), avdImageView);
            avdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startWebActivity(allAvdBean.getAvdTiaozhanSucceed().getLink());
                }
            });
        } else {
            tiaozhanResultImageView.setBackgroundResource(R.mipmap.user_rain_bg);
            tiaozhanResultTv.setTextColor(getColor(R.color.black));
            tiaozhanResultTv.setText(getString(R.string.tiaozhanfaild));
            failSucceedImageView.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.tiao_failure));
            ImageLoaderManager.loadImage(mContext, allAvdBean.getAvdTiaozhanFail().getPoster(), avdImageView);
            avdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startWebActivity(allAvdBean.getAvdTiaozhanFail().getLink());
                }
            });
        }
        ImageLoaderManager.loadCircleImage(mContext, LoginNewHelper.getInstance().getUserLoginInfo().getHead(), myHeadImageView);
        // Submission runs once the screen is populated, so the progress dialog appears over the
        // rendered result.
        requestSubmitData();
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.goto_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back, the title back button and the home button all just finish this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The flag is not reset in either callback, so after the first call later calls return at
     * once, whether that submission succeeded or failed.
     */
    public void requestSubmitData() {
        if (flag) {
            return;
        }
        flag = true;
        showDialog();
        // Writes the challenge id into the detail map, replacing any "id" key that came from the
        // JSON.
        mapInfo.put("id", tiaozhanBean.getId());
        String infoStr = JSONObject.toJSONString(mapInfo);
        byte[] bytes = infoStr.getBytes();
        // Base64.DEFAULT inserts a line break every 76 output characters, so the
        // server has to accept wrapped text. getBytes uses the platform default charset, which is
        // UTF-8 on Android.
        String infoString = Base64.encodeToString(bytes, Base64.DEFAULT);
        Map<String, Object> map = new HashMap<>();
        // The server receives one form field, "data", holding the encoded detail.
        map.put("data", infoString);
        OkHttpRequest.requestPost("https://www.quotes-service.example/api/v1/trade/saveHistory", map, new HttpResultListener() {
            @Override
            public void onSuccess(String msg) {
                // Success broadcasts the user's rate with event code 302, then closes the dialog.
                // Failure closes the dialog and shows the error text instead.
                AppEvenBus.getInstance().sendDataEventBus(302, resultRate);
                cancelDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                cancelDialog();
                ToastUtils.showShort(errMsg);
            }
        });
    }

}
