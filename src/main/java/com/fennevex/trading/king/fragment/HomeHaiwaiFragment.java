/*
 * Shows a home screen with a banner carousel, an announcement line, a login prompt and an article
 * list fetched by POST. onCreateView starts the request first, then fills the views from
 * SharedPreferences caches, so content shows before the response comes back. When the response
 * arrives it replaces the list and is cached again. Banners come from the app-wide advert holder,
 * read at creation or on EventBus type 600, or else from their cached JSON. Events 200, 202 and
 * 203 recheck login to show or hide the prompt, and pull-to-refresh reruns the same request.
 */
package com.fennevex.trading.king.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.bean.AvdBean;
import com.fennevex.trading.king.bean.HaiwaiBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.evenbus.EventBusKeyDefine;
import com.fennevex.trading.king.view.ImageNetAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHaiwaiFragment extends BaseFragment {

    private NestedScrollView scroll_layout;
    private Banner banner;
    private TextView sys_broadcast_tv;
    private TextView home_login_tv;
    private QuickAdapter quickAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts empty; each parsed response (the cached one, then the fresh one) replaces it.
     */
    private List<HaiwaiBean> listData = new ArrayList<>();

    /**
     * Taken from announcementInfo.url of each parsed list response and passed unchanged to
     * WebViewActivity when the announcement is tapped; it stays null until a response has parsed.
     */
    private String broadcastUrl;
    private int page = 1;
    /**
     * Backs both the banner adapter and its click handler, so both must come from the same list;
     * showBannerData or the cache replaces it as a whole.
     */
    private List<AvdBean> bannerList;

    public HomeHaiwaiFragment() {
    }

    public static HomeHaiwaiFragment newInstance() {
        HomeHaiwaiFragment fragment = new HomeHaiwaiFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registorEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_haiwai, container, false);
        // Must run before recyclerView or refreshLayout is used below, because it fills those two
        // @BindView fields.
        ButterKnife.bind(this, view);

        // The request only starts here; its callbacks later call loadListView and close the
        // refresh layout's indicators.
        requestHistoryData();

        LinearLayoutManager managerV = new LinearLayoutManager(ActivityUtils.getTopActivity());
        managerV.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(managerV);
        // The adapter is not attached yet; loadListView attaches it each time a response parses.
        quickAdapter = new QuickAdapter();

        scroll_layout = view.findViewById(R.id.scroll_layout);
        /*海外*/
        banner = view.findViewById(R.id.banner);
        sys_broadcast_tv = view.findViewById(R.id.sys_broadcast_tv);
        sys_broadcast_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startMyActivity(broadcastUrl);
            }
        });
        home_login_tv = view.findViewById(R.id.home_login_tv);
        home_login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startMyActivity();
            }
        });

        // Banner list cached as JSON when a type 600 event arrives, so banners show at once on the
        // next start. Adverts that came before this view existed (event 600 already sent) go first.
        String bannerData = SPUtils.getInstance().getString("haiwaiHomeBanner");
        if (BexApplication.allAvdBean.getHaiwaiBannerList() != null) {
            showBannerData();
        } else if (!TextUtils.isEmpty(bannerData)) {
            // Parses the cached JSON array back into AvdBean objects, the same shape that
            // showBannerData stored.
            bannerList = FastJsonTools.getPersons(bannerData, AvdBean.class);
            loadBannerView();
        }

        // A cached article response goes through loadListView, the same path a fresh one takes, so
        // the list and announcement show at once.
        String loginLearnData = SPUtils.getInstance().getString("haiwaiLearnData");
        if (!TextUtils.isEmpty(loginLearnData)) {
            loadListView(loginLearnData);
        }

        // Sets the login prompt from the current login state, because no login event may arrive
        // while this view exists.
        refreshLoginView();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_cccccc));
        recyclerView.addItemDecoration(dividerItemDecoration);
        quickAdapter.notifyDataSetChanged();

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listData, which loadListView keeps in step with the adapter's
                // data by passing the same list to setNewData.
                WebViewActivity.startMyActivity(listData.get(position).getUrl());
            }
        });

        /*下拉及上拉加载*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayoutResh) {
                // The spinner closes at once rather than after the response; setNoMoreData(false)
                // re-arms load-more, and the request's callbacks then mark it as having no more
                // data again.
                page = 1;
                refreshLayoutResh.finishRefresh();
                refreshLayoutResh.setNoMoreData(false);
                requestHistoryData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        scroll_layout.smoothScrollTo(0, 0);
        scroll_layout.setNestedScrollingEnabled(false);
        return view;
    }

    /**
     * The prompt is hidden while logged in and visible otherwise.
     */
    private void refreshLoginView() {
        if (LoginNewHelper.getInstance().isLogin()) {
            home_login_tv.setVisibility(View.GONE);
        } else {
            home_login_tv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 消息回调
     *
     * @param msgData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKeyDefine.EventBusMsgData<Object> msgData) {
        int type = msgData.getType();
        // Types 200, 202 and 203 all recheck login; 600 re-reads the banners from
        // BexApplication.allAvdBean; any other type is ignored.
        if (type == 200 || type == 202) {
            refreshLoginView();
        } else if (type == 203) {
            refreshLoginView();
        } else if (type == 600) {
            showBannerData();
        }
    }

    /**
     * Shows the banner list of BexApplication.allAvdBean and caches it as JSON for the next start.
     */
    private void showBannerData() {
        bannerList = BexApplication.allAvdBean.getHaiwaiBannerList();
        loadBannerView();
        SPUtils.getInstance().put("haiwaiHomeBanner", JSONObject.toJSONString(bannerList));
    }

    /**
     * Each call sets a new adapter, indicator and click listener, so showing a new bannerList
     * replaces the whole carousel setup.
     */
    private void loadBannerView() {
        //-----------------轮播图----------------------
        //--指示器，注意导包是com.youth.banner.indicator
        banner.setAdapter(new ImageNetAdapter(bannerList));
        // Circle indicator, centred under the banner.
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes the shown list, which may be the cached one.
                WebViewActivity.startMyActivity(bannerList.get(position).getLink());
            }
        });
    }

    private void loadListView(String data) {
        // Expects an object with a "lists" array and an "announcementInfo" object. A parse error
        // or a missing key throws out of this method; in the network callback that becomes a
        // data-error toast and the response is not cached.
        JSONObject jsonObject = JSONObject.parseObject(data);
        String listJson = jsonObject.getJSONArray("lists").toJSONString();
        // An empty array still serializes to "[]", which is not empty, so it replaces the list
        // with an empty one rather than returning here.
        if (TextUtils.isEmpty(listJson)) {
            return;
        }
        // Each response replaces the list, so a fresh one takes the place of the cached one, and
        // a recreated view gets the adapter again.
        this.listData = FastJsonTools.getPersons(listJson, HaiwaiBean.class);
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setNewData(this.listData);
        // Turns off the adapter's empty view, so an empty list shows no rows and no placeholder.
        quickAdapter.isUseEmpty(false);
        if (quickAdapter != null)
            quickAdapter.notifyDataSetChanged();

        // The announcement title fills the broadcast line, and its url is kept for the click
        // handler.
        JSONObject noticeModel = jsonObject.getJSONObject("announcementInfo");
        String noticeTitle = noticeModel.getString("title");
        broadcastUrl = noticeModel.getString("url");
        sys_broadcast_tv.setText(noticeTitle);


    }

    private void requestHistoryData() {
        Map<String, Object> mapData = new HashMap<>();
        // Every request sends type 1 and page 1.
        mapData.put("type", 1);
        mapData.put("page", 1);
        OkHttpRequest.requestPost("https://www.service-host.example/api/v1/user/article", mapData, new HttpResultListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The indicators are closed before parsing, so they stop even when
                    // loadListView throws.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    // The raw response is cached once it has parsed; onCreateView replays it on the
                    // next start.
                    loadListView(data);
                    SPUtils.getInstance().put("haiwaiLearnData", data);

                } catch (Exception e) {
                    // Any exception from parsing, including one from a missing JSON key, lands
                    // here.
                    ToastUtils.showShort(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the cached or earlier list stays on screen; only the indicators close
                // and the message is shown.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Row adapter for the article list.
     */
    private class QuickAdapter extends BaseQuickAdapter<HaiwaiBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_haiwai_dt_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, HaiwaiBean item) {
            TextView home_title_tv = helper.getView(R.id.home_title_tv);
            TextView author_tv = helper.getView(R.id.author_tv);
            // Each row shows only the item's title.
            home_title_tv.setText(item.getTitle());
        }
    }

}
