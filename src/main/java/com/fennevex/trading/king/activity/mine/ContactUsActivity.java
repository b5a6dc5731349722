/*
 * Shows a list of contact entries, each with a name, a value, an icon and, for "wechat" or
 * "twitter" types, an underlined learn link. The list is drawn at once from JSON cached in
 * SharedPreferences under "usInfo", then requestData fetches fresh JSON, caches it and redraws. A
 * tap on a wechat or twitter entry opens its URL in WebViewActivity when
 * FinalValueUtils.CURRENTTYPE equals APPTYPEHAIWAI, and otherwise opens a popup from showWindow. A
 * long press on any other entry copies its value to the clipboard. The click handlers read
 * listData, which is always reassigned together with the adapter's data.
 */
package com.fennevex.trading.king.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.bean.UsInfoBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUsActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by each parse; the click handlers index into it by adapter
     * position.
     */
    private List<UsInfoBean> listData = new ArrayList<>();

    public static void startMyActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, ContactUsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Built in onCreate but attached to the RecyclerView only once cached or fetched data exists.
     */
    private QuickAdapter quickAdapter;

    private class QuickAdapter extends BaseQuickAdapter<UsInfoBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_contact_us_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UsInfoBean item) {

            TextView userName = holder.getView(R.id.user_name_tv);
            userName.setText(item.getName());


            TextView message = holder.getView(R.id.user_value_tv);
            message.setText(item.getNum());

            TextView learnTv = holder.getView(R.id.learn_tv);


            // Only these two types get the visible underlined link; the same type test picks the
            // tap and long-press behaviour below.
            if ("wechat".equals(item.getType()) || "twitter".equals(item.getType())) {
                learnTv.setVisibility(View.VISIBLE);
                learnTv.setText(getString(R.string.freeLearn));

                learnTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                learnTv.getPaint().setAntiAlias(true);//抗锯齿
            } else {
                // INVISIBLE, not GONE, keeps the row's layout the same whether or not the link
                // shows.
                learnTv.setVisibility(View.INVISIBLE);
            }


            ImageView loadImage = holder.getView(R.id.mine_imageView);

            ImageLoaderManager.loadImage(mContext,item.getIcon(),loadImage);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);


        titleName(getString(R.string.mineUs));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.color.white));
        recyclerView.addItemDecoration(dividerItemDecoration);

        quickAdapter = new QuickAdapter();



        quickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                UsInfoBean usInfoBean=listData.get(position);
                // Copying applies only to types other than wechat and twitter. For those types,
                // the value text is what goes to the clipboard.
                if (!("wechat".equals(usInfoBean.getType()) || "twitter".equals(usInfoBean.getType()))){
                    AppDataUtils.copyTextToClipboard(listData.get(position).getNum(),ContactUsActivity.this);
                    ToastUtils.showShort(getString(R.string.copySucceed));
                    // Returning false leaves the long press unconsumed, so a click may follow on
                    // release; the click handler ignores these types, so nothing more happens.
                    return false;
                }
                // Returning true consumes the long press on wechat or twitter entries, so no tap
                // action follows it.
                return true;
            }
        });

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UsInfoBean usInfoBean=listData.get(position);
                if ("wechat".equals(usInfoBean.getType()) || "twitter".equals(usInfoBean.getType())  ) {
                    // Picks between the two tap actions by comparing two constants, so the choice
                    // is fixed per build rather than per entry.
                    if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)){
                        WebViewActivity.startMyActivity(usInfoBean.getUrl());
                    }else {
                        showWindow();
                    }

                }
            }
        });



        // An empty or absent cache skips the early draw; the list then stays blank until
        // requestData succeeds.
        String usInfo=SPUtils.getInstance().getString("usInfo");
        if (!TextUtils.isEmpty(usInfo)) {
            listData = FastJsonTools.getPersons(usInfo, UsInfoBean.class);
            recyclerView.setAdapter(quickAdapter);
            quickAdapter.setNewData(listData);
        }

        // The request runs even when the cache was shown, so cached entries are replaced by the
        // server's list on success.
        requestData();
        downAvd();
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        OkHttpRequest.requestPost("https://www.app-host.example/api/v1/user/getCompanyInfo", map, new HttpResultListener() {

            @Override
            public void onSuccess(String result) {
                // The raw JSON is cached before parsing, so the next launch can draw this same
                // list before its own request returns.
                SPUtils.getInstance().put("usInfo", result);
                listData = FastJsonTools.getPersons(result, UsInfoBean.class);
                // Setting the adapter here covers a first launch with no cache, when onCreate
                // never attached it.
                recyclerView.setAdapter(quickAdapter);
                quickAdapter.setNewData(listData);
                quickAdapter.notifyDataSetChanged();
                cancelDialog();
            }

            @Override
            public void onFailure(String result) {
                // On failure the cached list, if any, stays on screen.
                cancelDialog();
                ToastUtils.showShort(result);
            }
        });
    }

    /**
     * Builds a full-screen popup with a 0.5 dimmed background, shown as a drop-down from
     * window_show_view at offset 0,0. It fills in the title text, then copies the text returned by
     * AppDataUtils.requestUsData to the clipboard when that call succeeds.
     */
    private void showWindow() {
        @SuppressLint("InflateParams") View popView = LayoutInflater.from(mContext).inflate(R.layout.window_contact_layout, null);
        final CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext).enableBackgroundDark(true).setBgDarkAlpha(0.5f).setView(popView).size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).create().showAsDropDown(window_show_view, 0, 0);
        TextView title_tv = popView.findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.addWxkefu));
        TextView title_child_tv = popView.findViewById(R.id.title_child_tv);
        title_child_tv.setText(getString(R.string.freeActivity));
        // The copy happens in the background when the request succeeds, independently of whether
        // the popup is still open; failure is ignored.
        AppDataUtils.requestUsData(new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                AppDataUtils.copyTextToClipboard(result, mContext);
            }

            @Override
            public void onFailure(String result) {

            }
        });

        // Any touch on the popup's root layout dismisses it.
        popView.findViewById(R.id.window_layout).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                moreWindow.dissmiss();
                // Returning false lets the touch still reach child views such as the confirm
                // button.
                return false;
            }
        });
        popView.findViewById(R.id.window_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calls AppDataUtils.startWxApp and then closes the popup.
                AppDataUtils.startWxApp(mContext);

                moreWindow.dissmiss();
            }
        });
    }
}
