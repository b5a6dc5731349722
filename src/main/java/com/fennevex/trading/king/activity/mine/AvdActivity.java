/*
 * Shows a vertical list of ad posters taken from the app-wide BexApplication.allAvdBean, each row
 * loading its poster image and opening its link in WebViewActivity when tapped. The list is first
 * filled from the shared bean in onCreate, and pulling to refresh posts to the banner endpoint. On
 * success, the parsed bean's ad list goes to both activityAdList and the adapter. The shared bean
 * is then replaced and event 600 is sent. activityAdList and the adapter's data are always
 * replaced together, so a tapped position indexes the same list that is on screen.
 */
package com.fennevex.trading.king.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.bean.MineAvdBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvdActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Backing list for the adapter and the item-click handler; it is reassigned, not mutated, on
     * each successful refresh.
     */
    private List<MineAvdBean> activityAdList;

    /**
     * Uses whatever activity is on top as the launching context, so it needs a started activity to
     * exist when called.
     */
    public static void startMyActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, AvdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Binds one MineAvdBean per row of item_imageview_layout, showing only its poster image.
     */
    private class QuickAdapter extends BaseQuickAdapter<MineAvdBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_imageview_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MineAvdBean item) {
            ImageView loadImage = holder.getView(R.id.load_imageView);
            // Image loading goes through ImageLoaderManager with the poster URL; the row has no
            // text.
            ImageLoaderManager.loadImage(mContext, item.getPoster(), loadImage);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        ButterKnife.bind(this);

        titleName(getString(R.string.myavd));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Requires BexApplication.allAvdBean to be set before this screen opens; the first list
        // shown is whatever the shared bean already holds.
        activityAdList = BexApplication.allAvdBean.getAvdMinActivity();

        QuickAdapter quickAdapter = new QuickAdapter();
        quickAdapter.setNewData(activityAdList);
        recyclerView.setAdapter(quickAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_cccccc));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Marks the whole list as given at once: there is no paging, so load-more is closed
        // immediately and the refresh listener closes it again.
        quickAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMoreWithNoMoreData();
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes activityAdList, which matches the adapter because onSuccess
                // swaps both to the same list.
                MineAvdBean avdBean=activityAdList.get(position);
                WebViewActivity.startMyActivity(avdBean.getLink());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadBannerData replaces BexApplication.allAvdBean and shows its new list here.
                loadBannerData();
                // Runs right after the request is queued, not after it returns, so it doesn't wait
                // for the new data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });


    }


    /**
     * Posts an empty parameter map. On success AppDataUtils.getAllAvdBean builds a fresh
     * AllAvdBean, as on the main screen, and this screen shows its ad list and swaps it in.
     */
    private void loadBannerData() {

        // The request carries no parameters; the empty map is still needed because requestPost
        // takes one.
        Map<String, String> map = new HashMap<>();
        OkHttpRequest.requestPost("https://www.app-host.example/api/v1/user/banner", map, new HttpResultListener() {

            @Override
            public void onSuccess(String result) {


                AllAvdBean allAvdBean = AppDataUtils.getAllAvdBean(result);
                // The "ad" array becomes the list that this screen shows and its item clicks read.
                activityAdList = allAvdBean.getAvdMinActivity();
                ((QuickAdapter) recyclerView.getAdapter()).setNewData(activityAdList);


                // The shared bean is swapped only after this screen has its new list, so the
                // app-wide copy and this screen stay in step.
                BexApplication.allAvdBean=allAvdBean;


                // Event code 600 goes out only after the shared bean is replaced, so any
                // subscriber that reads BexApplication.allAvdBean sees the new data.
                AppEvenBus.getInstance().sendDataEventBus(600);
                cancelDialog();

            }

            @Override
            public void onFailure(String result) {
                // On failure only a toast appears; the old list and the old shared bean stay in
                // place.
                ToastUtils.showShort(result);
            }
        });

    }


}
