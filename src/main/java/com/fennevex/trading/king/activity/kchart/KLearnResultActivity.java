/*
 * Shows the outcome of a K-line practice round. The product name, signed percentage rate and a
 * JSON description of the round arrive as intent extras from startMyActivity, and onCreate
 * displays them next to an ad banner. When the entry type is the challenge type, the round is
 * posted to the server and the returned rank is shown. The returned id is kept in shareId, which
 * shareData sends when the share button is pressed. A rate below -100 opens a contact popup one
 * second after creation.
 */
package com.fennevex.trading.king.activity.kchart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.product.SelectProductActivity;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.AppViewUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;
import com.flyco.roundview.RoundTextView;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class KLearnResultActivity extends BaseActivity {

    @BindView(R.id.avd_imageView)
    ImageView avdImageView;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.home_btn)
    RoundTextView homeBtn;
    @BindView(R.id.rate_tv)
    TextView rateTv;
    @BindView(R.id.jibai_tv)
    TextView jibaiTv;
    @BindView(R.id.share_tiaozhan)
    RoundTextView shareTiaozhan;


    /**
     * Parsed from the shuangInfo extra in onCreate, then re-serialized as-is by
     * requestNetSubmitData, so its keys reach the server unchanged.
     */
    private Map<String,Object> mapInfo;
    /**
     * Zero until a saveHistory response supplies an id; shareData sends whatever value it holds.
     */
    private long shareId = 0;

    /**
     * Builds the intent from the current top activity rather than a passed context; shuangInfo
     * must be JSON object text with k_start and k_end keys, which onCreate reads.
     */
    public static void startMyActivity(String formType,String shuangInfo,String sysName,double rate) {
        Context activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity,KLearnResultActivity.class);
        intent.putExtra("formType",formType);
        intent.putExtra("shuangInfo",shuangInfo);
        intent.putExtra("sysName",sysName);
        intent.putExtra("rate",rate);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k_learn_result);
        ButterKnife.bind(this);
        titleName(getString(R.string.kLinResult));

        //广告
        ImageLoaderManager.loadImage(mContext, BexApplication.allAvdBean.getAvdLearn().getPoster(),avdImageView);
        // The click reads the link from the same ad bean whose poster was loaded above, so the
        // image and its target stay paired.
        avdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebActivity(BexApplication.allAvdBean.getAvdLearn().getLink());
            }
        });

        String sysName = getIntent().getStringExtra("sysName");
        String formType = getIntent().getStringExtra("formType");
        double rate = getIntent().getDoubleExtra("rate",0);
        goodsNameTv.setText(sysName);
        // Only strictly positive rates get a plus sign and the up color; zero goes to the loss
        // branch. For example 3.5 shows "+3.50%" and -12 shows "-12.00%".
        if(rate > 0){
            rateTv.setText("+"+ NumberUtils.format(rate,2)+"%");
            rateTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
        }else {
            rateTv.setText(NumberUtils.format(rate,2)+"%");
            rateTv.setTextColor(ContextCompat.getColor(mContext,KColorViewUtil.getKLossColor(mContext)));
        }

        AppViewUtils.setCustomFont(mContext,rateTv);
//        亏损超过100%时，延迟弹出联系窗口
        if(rate < -100){
            // Posting through the base class handler defers the popup by 1000 ms, after the layout
            // has had a chance to appear.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSysHindWindow();
                }
            },1000);

        }
        String mapJson =  getIntent().getStringExtra("shuangInfo");
        mapInfo = JSON.parseObject(mapJson);
        // The stored values may be numbers or numeric strings, since toString is parsed either
        // way; a missing key makes get return null and toString throw.
        long k_start = Long.parseLong(mapInfo.get("k_start").toString());
        long k_end = Long.parseLong(mapInfo.get("k_end").toString());
        // The round's times are in seconds, and millis2String expects milliseconds, e.g.
        // 1600000000 becomes 1600000000000.
        k_start *= 1000;
        k_end *= 1000;
        timeTv.setText(getString(R.string.inTime)+TimeUtils.millis2String(k_start)+" - "+TimeUtils.millis2String(k_end));

        //如果来自挑战赛，开启分享到社区
        if(!TextUtils.isEmpty(formType) && formType.equals(getString(R.string.homeBothway2))){
            ActivityUtils.finishActivity(SelectProductActivity.class);
            requestNetSubmitData();
            shareTiaozhan.setVisibility(View.VISIBLE);
        }
    }

    public void  requestNetSubmitData(){
        showDialog();
        String jsonStr = JSONObject.toJSONString(mapInfo);
        // Encodes the JSON text as Base64 in the platform default charset and sends it as the
        // single "data" field.
        String encodedData = Base64.getEncoder().encodeToString(jsonStr.getBytes());
        Map<String,Object> pMap = new HashMap<>();
        pMap.put("data",encodedData);
        OkHttpRequest.requestPost("https://www.quotes-service.example/api/v1/trade/saveHistory", pMap, new HttpResultListener() {
            @Override
            public void onSuccess(String response) {
                try{
                    // A response without a usable "rank" or "id" lands in the empty catch, leaving
                    // the rank text and shareId unchanged; the dialog is still closed below.
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // For example a rank of 85 becomes "85%", which is inserted into the jibaiFail
                    // format string.
                    String jibaiStr = jsonObject.getString("rank")+"%";
                    jibaiTv.setText(String.format(getString(R.string.jibaiFail),jibaiStr));
                    shareId = jsonObject.getLongValue("id");
                }catch (Exception e){

                }
                cancelDialog();
            }

            @Override
            public void onFailure(String message) {
                cancelDialog();
                ToastUtils.showShort(message);
            }
        });
    }

//    分享到社区
    public void shareData(){
        // Marks the saved round as visible by sending shareId with is_show 1. On success it sends
        // event code 306 on the app event bus and closes this screen; on failure the screen stays
        // open and a toast shows the message.
        showDialog();
        Map<String,Object> pMap = new HashMap<>();
        pMap.put("id",shareId);
        pMap.put("is_show",1);
        OkHttpRequest.requestPost("https://www.quotes-service.example/api/v1/trade/setHistoryIsShow", pMap, new HttpResultListener() {
            @Override
            public void onSuccess(String response) {
                AppEvenBus.getInstance().sendDataEventBus(306);
                cancelDialog();
                finish();
            }

            @Override
            public void onFailure(String message) {
                cancelDialog();
                ToastUtils.showShort(message);
            }
        });
    }


    private void initSysHindWindow() {
        // Inflated without a parent, because CustomPopWindow supplies the container and sizes it
        // to fill the screen below window_show_view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_contact_layout,null);
        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(window_show_view, 0, 0);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.kuifu));
        TextView childTv = view.findViewById(R.id.title_child_tv);
        childTv.setText(getString(R.string.freewx));

        // The response text is copied to the clipboard as soon as it arrives, whether or not the
        // user presses the confirm button.
        AppDataUtils.requestUsData(new HttpResultListener() {
            @Override
            public void onSuccess(String response) {
                AppDataUtils.copyTextToClipboard(response,mContext);
            }

            @Override
            public void onFailure(String message) {

            }
        });

        view.findViewById(R.id.window_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataUtils.startWxApp(mContext);
                moreWindow.dissmiss();
            }
        });

        // Any touch on the outer layout dismisses the window; returning false leaves the event
        // unconsumed.
        view.findViewById(R.id.window_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moreWindow.dissmiss();
                return false;
            }
        });
    }

    @OnClick(R.id.home_btn)
    public void onViewClicked() {
        MainActivity.startMyActivity();
    }

    /**
     * The share button is visible only in challenge mode, after requestNetSubmitData has been
     * started.
     */
    @OnClick(R.id.share_tiaozhan)
    public void onViewClicked2() {
        shareData();
    }

}
