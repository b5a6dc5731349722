/*
 * Shows a home screen with a header of shortcut buttons and a paged, pull-to-refresh list of
 * trade-history rows, where each row can be liked or challenged. requestHistoryData fetches one
 * page at a time into listData, which backs QuickAdapter; the page counter advances only after a
 * successful page and goes back to 1 on refresh. Tapping a row's challenge button records the row
 * and its adapter position, then opens a stake-entry popup that starts the chart screen. When the
 * challenge finishes, the result comes back as an event, is appended to that row's challengers,
 * and updates a persistent play counter that can trigger a success popup. Bus events also keep
 * myUserId, the login header and the advert row in step with the app state.
 */
package com.fennevex.trading.king.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.analyze.TradeAnalyzeActivity;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.activity.product.SelectProductActivity;
import com.fennevex.trading.king.activity.top.TopActivity;
import com.fennevex.trading.king.bean.ActivityBean;
import com.fennevex.trading.king.bean.AvdBean;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.bean.MySpannableString;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;
import com.fennevex.trading.king.utils.evenbus.EventBusKeyDefine;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Views bound by ButterKnife in onCreateView; they are null until that bind runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private QuickAdapter quickAdapter;
    /**
     * Next page to request, starting at 1; the history callback increments it and refresh or event
     * 306 resets it.
     */
    private int page = 1;
    /**
     * Adapter layout position of the row whose challenge or like button was tapped last, header
     * included; later notifyItemChanged calls redraw this row.
     */
    private int position;

    /**
     * Row chosen for the current challenge, set by the challenge button; event 302 appends the
     * result to its child list.
     */
    private ActivityBean.DataBean tiaozhanBean;
    /**
     * Home advert drawn into the first list row; it stays null until an advert with a poster is
     * known.
     */
    private AvdBean avdBean = null;
    /**
     * Backing list handed to the adapter through setNewData; each clear or add on it is followed
     * by a notify call.
     */
    private List<ActivityBean.DataBean> listData = new ArrayList<>();
    private LinearLayout home_user_info_layout;
    private TextView home_user_name_tv;
    private ImageView home_user_name_imageView;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Id of the logged-in user, or 0 when logged out; convert compares each row's userid with it
     * to hide the challenge button on the user's own rows and to detect earlier participation.
     */
    private long myUserId = 0;
    /**
     * Registers this fragment on the event bus once the view exists, so onEventMainThread starts
     * receiving login, challenge and advert events.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registorEventBus();
    }

    /**
     * Builds the list and its header, then wires the refresh and load-more gestures to
     * requestHistoryData with the shared page counter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, inflate);
        initTitle(inflate,getString(R.string.homepgxl));
        goneBackView();
        // Starts loading page 1 while the list is still being set up; the response is applied
        // later through the callback.
        requestHistoryData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        //设置通祖类型为线
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        quickAdapter = new QuickAdapter();
        recyclerView.setAdapter(quickAdapter);

        // The adapter is given listData itself, so later changes to listData reach the list once a
        // notify call follows them.
        quickAdapter.setNewData(listData);
        // Turns off the adapter's empty view, so the header stays visible even when no history has
        // loaded.
        quickAdapter.isUseEmpty(false);
        // Adverts loaded (event 600) before this view existed are shown too.
        if (!TextUtils.isEmpty(BexApplication.allAvdBean.getAvdHome().getPoster())) {
            avdBean = BexApplication.allAvdBean.getAvdHome();
        }
        //头部内容
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_top_home_layout, null, false);
        // The header occupies adapter position 0, which moves every history row down by one
        // position.
        quickAdapter.addHeaderView(headerView);

        home_user_info_layout = headerView.findViewById(R.id.home_user_info_layout);
        home_user_name_tv = headerView.findViewById(R.id.home_user_name_tv);
        home_user_name_imageView = headerView.findViewById(R.id.home_user_name_imageView);

        // Regional build switch: the overseas build shows the two haiwai titles, and any other
        // value of CURRENTTYPE shows the china title.
        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)){
            headerView.findViewById(R.id.haiwai_title_tv).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.haiwai_title2_tv).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.china_title_tv).setVisibility(View.GONE);
        }else {
            headerView.findViewById(R.id.haiwai_title_tv).setVisibility(View.GONE);
            headerView.findViewById(R.id.haiwai_title2_tv).setVisibility(View.GONE);
            headerView.findViewById(R.id.china_title_tv).setVisibility(View.VISIBLE);
        }

        // Must run after the three header views above are looked up, because it writes into them.
        refreshLoginView();

        headerView.findViewById(R.id.home_learn1_btn).setOnClickListener(HomeFragment.this);
        headerView.findViewById(R.id.home_learn2_btn).setOnClickListener(HomeFragment.this);
        headerView.findViewById(R.id.home_learn3_btn).setOnClickListener(HomeFragment.this);
        headerView.findViewById(R.id.home_learn4_btn).setOnClickListener(HomeFragment.this);
        headerView.findViewById(R.id.home_method_btn).setOnClickListener(HomeFragment.this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_cccccc));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Redraws after the header and divider are added to the list.
        quickAdapter.notifyDataSetChanged();
        //列表点击事件
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // A pull-down closes the refresh animation straight away and clears the no-more-data flag,
        // so paging can continue past an earlier last page. Page 1 then replaces the list when its
        // response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // 刷新列表
                page = 1;
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
                requestHistoryData();
            }
        });
        // Load-more asks for the page stored in page, which the last successful response already
        // advanced.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestHistoryData();
            }
        });

        return inflate;
    }

    //刷新登录状态
    private void refreshLoginView(){
        // Fills the header's name and avatar when a user is logged in; the info layout is set to
        // GONE in both branches.
        LoginUser user = LoginNewHelper.getInstance().getUserLoginInfo();
        if (LoginNewHelper.getInstance().isLogin()){
            // 获取用户信息
            home_user_name_tv.setText(user.getNick_name());
            String head = user.getHead();
            ImageLoaderManager.loadCircleImage(mContext,head,home_user_name_imageView);
            // 隐藏登录按钮
            home_user_info_layout.setVisibility(View.GONE);
        }else {
            home_user_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles bus events by their integer type. 200 and 202 reload the user, 203 clears them, 306
     * reloads history, 302 applies a challenge result and 600 refreshes the advert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKeyDefine.EventBusMsgData<Object> eventBusMsgData) {
        int key = eventBusMsgData.getType();
        // Rebinding every row makes convert compare each row with the new myUserId again, which
        // redraws the challenge buttons.
        if (key == 200 || key == 202) {
            myUserId = LoginNewHelper.getInstance().getUserLoginInfo().getId();
            if (quickAdapter != null) {
                quickAdapter.notifyDataSetChanged();
            }
            refreshLoginView();
        } else if (key == 203){
            // With myUserId at 0, the rebind shows the challenge button on every row, since the
            // own-row check no longer matches.
            myUserId = 0;
            home_user_info_layout.setVisibility(View.GONE);
            if (quickAdapter != null){
                quickAdapter.notifyDataSetChanged();
            }
        }else if (key == 306){
            // Restarts paging at page 1, so the reload replaces the list instead of appending to
            // it.
            page = 1;
            AppEvenBus.getInstance().sendDataEventBus(200);
            requestHistoryData();
        }else if (key == 302){
            //请求数据
            AppEvenBus.getInstance().sendDataEventBus(200);
            // The event data must be a boxed Double holding the rate the user reached; another
            // type fails at this cast.
            double rate = (double) eventBusMsgData.getData();

            // Depends on tiaozhanBean and position, which were set when the challenge button was
            // tapped. A row with no challengers yet gets a new list.
            List<ActivityBean.DataBean.ChildBean> child = tiaozhanBean.getChild();
            if (ObjectUtils.isEmpty(child)){
                child = new ArrayList<>();
            }
            ActivityBean.DataBean.ChildBean bean = new ActivityBean.DataBean.ChildBean();
            bean.setUserid(myUserId);
            bean.setRate(rate);
            bean.setNick_name(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
            // The new child carries the current user's id, so convert marks the row as already
            // challenged when it redraws.
            child.add(bean);
            tiaozhanBean.setChild(child);
            // Redraws only the challenged row, using the position stored by the challenge button.
            quickAdapter.notifyItemChanged(position);

            //当玩过一定数量的游戏时，突然显示挑战成正功界面
            int tiaoCount = SPUtils.getInstance().getInt(FinalValueUtils.TIAOZHANCOUNT, 0);
            // Counts completed challenges in shared preferences, so the count survives restarts.
            // Example: a stored 9 becomes 10 and triggers the popup.
            int finalTiaoCount = tiaoCount + 1;
            SPUtils.getInstance().put(FinalValueUtils.TIAOZHANCOUNT,    finalTiaoCount);

            // The success popup appears only when the new count is exactly 10, 30 or 50, and it is
            // shown after a one-second delay on mHandler.
            if (finalTiaoCount == 10 || finalTiaoCount == 30 || finalTiaoCount == 50){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tiaozanSucced(finalTiaoCount);
                    }
                },1000);
            }
        }
        //广告数据
        if (key == 600){
            // Kept as a separate if rather than an else branch. It rebinds adapter position 1, the
            // first history row, which is the only row that draws the advert.
            avdBean = BexApplication.allAvdBean.getAvdHome();
            quickAdapter.notifyItemChanged(1);
        }
    }


    /**
     * Header shortcut buttons. learn1 opens product selection without a login check; the other
     * three shortcuts send logged-out users to the login screen. The method button opens the WEB1
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_learn1_btn:
                // Passes the button's own label text on to product selection.
                SelectProductActivity.startMyActivity(((TextView) v).getText().toString());
                break;
            case R.id.home_learn2_btn:
                if (LoginNewHelper.getInstance().isLogin()){
                    SelectProductActivity.startMyActivity(((TextView) v).getText().toString());
                }else {
                    LoginActivity.startMyActivity();
                }
                break;
            case R.id.home_learn3_btn:
                if (LoginNewHelper.getInstance().isLogin()){
                    TopActivity.startMyActivity();
                }else {
                    LoginActivity.startMyActivity();
                }
                break;
            case R.id.home_learn4_btn:
                if (LoginNewHelper.getInstance().isLogin()){
                    TradeAnalyzeActivity.startMyActivity();
                }else {
                    LoginActivity.startMyActivity();
                }

                break;
            case R.id.home_method_btn:
                WebViewActivity.startMyActivity(FinalValueUtils.WEB1);
                break;
        }
    }

    /**
     * 请求历史数据
     */
    private void requestHistoryData(){
        // Requests one page of history and turns each rate into a colored, formatted span before
        // adding the row to listData.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        OkHttpRequest.requestPost("https://api.example/api/v1/trade/history", map, new HttpResultListener() {
            @Override
            public void onSuccess(String response) {
                // Reads the user id again on every response, so rows bind against the current
                // login.
                myUserId = LoginNewHelper.getInstance().getUserLoginInfo().getId();
                ActivityBean myActivityList = FastJsonTools.getPerson(response, ActivityBean.class);
                if (ObjectUtils.isNotEmpty(myActivityList)) {
                    if (ObjectUtils.isNotEmpty(myActivityList.getData())) {
                        // Page 1 clears listData before the new rows are added, so a refresh
                        // replaces the list rather than duplicating it.
                        if (page == 1) {
                            listData.clear();
                            quickAdapter.notifyDataSetChanged();
                        }
                        for (ActivityBean.DataBean historyBean : myActivityList.getData()) {
                            // The rate is formatted to two decimals and placed into the homeItemK
                            // template with a percent sign. Example: 5.5 becomes "5.50%".
                            String rate = NumberUtils.format(historyBean.getRate(), 2);
                            String format = String.format(getString(R.string.homeItemK), rate + "%");
                            MySpannableString spannableString = new MySpannableString(format);
                            if (historyBean.getRate() > 0){
                                // Colors from the first occurrence of the rate text through the
                                // first '%' in the string. Positive rates get the up color and
                                // negative ones the loss color, while a zero rate stays uncolored.
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext))), format.indexOf(rate), format.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            else if (historyBean.getRate() < 0){
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext))), format.indexOf(rate), format.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // Stores the styled text on the bean, where convert shows it.
                            historyBean.setResultRate(spannableString);
                            listData.add(historyBean);
                        }
                        quickAdapter.notifyDataSetChanged();
                        // Total is compared with the page number, so it is treated as a page
                        // count. Example: with total 3, page 3 ends paging and page 2 moves on to
                        // 3. The early return skips the finishRefresh and finishLoadMore calls
                        // below.
                        if (page >= myActivityList.getTotal()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            page++;
                        }
                    }
                }
                // Also reached when the response or its data is empty; in that case page stays the
                // same, so the next load-more asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String error) {
                // Failure shows the error message and marks the load-more as failed; page is
                // unchanged.
                ToastUtils.showShort(error);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    // 点赞
    private void likeRequest(ActivityBean.DataBean historyData){
        // Likes need a login; logged-out users go to the login screen and no request is sent.
        if (!LoginNewHelper.getInstance().isLogin()){
            LoginActivity.startMyActivity();
            return;
        }
        // The dialog is closed on both the success and the failure path.
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id",historyData.getId());
        OkHttpRequest.requestPost("https://api.example/api/v1/trade/saveHits", map, new HttpResultListener() {
            @Override
            public void onSuccess(String response) {
                // Flips the local like flag instead of reading it back from the server. A value of
                // 1 becomes 0, and any other value becomes 1.
                if (historyData.getIs_hits() == 1){
                    historyData.setIs_hits(0);
                }else {
                    historyData.setIs_hits(1);
                }
                // The new like count comes from the response's "hits" field.
                int hits = JSONObject.parseObject(response).getInteger("hits");
                historyData.setHits(hits);
                // Redraws the row stored in position, which the like click sets just before this
                // call.
                quickAdapter.notifyItemChanged(position);
                cancelDialog();
            }

            @Override
            public void onFailure(String error) {
                cancelDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Binds one history row: name, styled rate, avatar, time, like state, the challengers block,
     * the challenge button and, in the first row only, the advert. Every view whose visibility
     * changes is set in both branches, so recycled rows do not keep the previous row's state.
     */
    private class QuickAdapter extends BaseQuickAdapter<ActivityBean.DataBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_home_dt_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull ActivityBean.DataBean item) {
            holder.setText(R.id.home_name_tv,item.getNick_name());
            holder.setText(R.id.home_shouyi_tv,item.getResultRate());
            RoundTextView homeTiaozhanBtn = holder.getView(R.id.home_challenge_btn);

            // The challenge button appears only on other users' rows. Its label, color and
            // listener are reset here because a recycled view may still show the challenged state.
            if (item.getUserid() != myUserId){
                homeTiaozhanBtn.setVisibility(View.VISIBLE);
                homeTiaozhanBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginNewHelper.getInstance().isLogin()){
                            // Records the tapped row for the result handler (event 302);
                            // getLayoutPosition counts the header, so it matches the adapter
                            // position used by notifyItemChanged.
                            position = holder.getLayoutPosition();
                            tiaozhanBean = item;
                            tiaozanInputWindow();
                        }else {
                            LoginActivity.startMyActivity();
                        }
                    }
                });
                homeTiaozhanBtn.setText(getText(R.string.challenge));
                homeTiaozhanBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color388CF6));
            }else {
                homeTiaozhanBtn.setVisibility(View.GONE);
            }

            // Hidden first, so rows without challengers do not show a recycled child block.
            holder.getView(R.id.child_layout).setVisibility(View.GONE);

            ImageView home_user_image = holder.getView(R.id.home_user_image);
            String head = item.getHead();
            ImageLoaderManager.loadCircleImage(mContext,head,home_user_image);

            // A non-null child list means the row has been challenged. removeAllViews clears child
            // rows left from an earlier bind before they are added again.
            if (item.getChild() != null){
                //说明有被挑战
                RoundLinearLayout child_layout = holder.getView(R.id.child_layout);
                child_layout.setVisibility(View.VISIBLE);

                child_layout.removeAllViews();

                //判断自己是否参与
                boolean isJoin = false;
                for (ActivityBean.DataBean.ChildBean child : item.getChild()) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_child, null, false);
                    child_layout.addView(view);

                    ((TextView)view.findViewById(R.id.tiaozan_name_tv)).setText(child.getNick_name()+"：");
                    TextView tiaozan_result_tv = view.findViewById(R.id.tiaozan_result_tv);

                    String rate = NumberUtils.format(child.getRate(), 2);
                    String rateStr = rate+"%";
                    // A challenger fails only when the row's own rate is strictly higher, so equal
                    // rates count as a win. Example: row 5.00 against challenger 5.00 shows
                    // resultSucceed.
                    if (item.getRate() > child.getRate()){
                        //失败
                        tiaozan_result_tv.setText(String.format(getString(R.string.resultFail),rateStr));
                    }else {
                        //成功
                        tiaozan_result_tv.setText(String.format(getString(R.string.resultSucceed),rateStr));
                    }
                    // If the current user is one of the challengers, the button below switches to
                    // a grey challenged state with no click action.
                    if (child.getUserid() == myUserId){
                        isJoin = true;
                    }
                }

                if (isJoin){
                    //更改挑战按钮
                    homeTiaozhanBtn.setText(getText(R.string.challenged));
                    homeTiaozhanBtn.setOnClickListener(null);
                    homeTiaozhanBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color999999));
                }
            }
            holder.setText(R.id.home_time_tv,item.getTime());

            ImageView likeImageView = holder.getView(R.id.home_like_image);
            TextView likeTV = holder.getView(R.id.like_tv);
            likeTV.setText(item.getHits()+"");
            // A hit flag of 1 shows the blue like icon and color; any other value shows the
            // unliked state.
            if (item.getIs_hits() == 1){
                likeTV.setTextColor(ContextCompat.getColor(mContext,R.color.color388CF6));
                likeImageView.setBackgroundResource(R.mipmap.likeblue);
            }else {
                likeTV.setTextColor(ContextCompat.getColor(mContext,R.color.color9a9a9a));
                likeImageView.setBackgroundResource(R.mipmap.un_like);
            }

            // The advert click reads avdBean when it is tapped, so an advert that changes later
            // opens its newest link.
            LinearLayout avd_layout = holder.getView(R.id.avd_layout);
            // Adapter position 0 is the header view, so position 1 is the first history row. The
            // ad is drawn only into that row, and only once the adverts have set avdBean.
            if (holder.getLayoutPosition() == 1 && avdBean != null){
                avd_layout.setVisibility(View.VISIBLE);
                ImageView avd_imageView = holder.getView(R.id.avd_imageView);
                ImageLoaderManager.loadImage(mContext,avdBean.getPoster(),avd_imageView);
                avd_imageView.setVisibility(View.VISIBLE);
                avd_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startWebActivity(avdBean.getLink());
                    }
                });
            }else {
                avd_layout.setVisibility(View.GONE);
            }

            holder.getView(R.id.like_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row's position before the request, so the success callback can
                    // redraw this row.
                    position = holder.getLayoutPosition();
                    likeRequest(item);
                }
            });
        }
    }

    /**
     * 挑战成功  flag 已挑战次数
     */
    private void tiaozanSucced(int flag){
        // Shows a full-screen, dimmed popup anchored to the title view, reporting the number of
        // challenges played, with buttons to close it or open the portal page.
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_challenge_succed, null);
        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7F) // 控制亮度
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
                .create()
                .showAsDropDown(titleNameTv, 0, 0);
        // Finds the first occurrence of the count's digits in the formatted text and enlarges and
        // colors that range. Example: flag 30 styles the two characters of "30".
        String end = String.format(getString(R.string.finishLearn),flag);
        SpannableStringBuilder style = new SpannableStringBuilder(end);
        int index = end.indexOf(""+flag);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorF5BC41)),index,index+(String.valueOf(flag).length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(1.2f), index, index+(String.valueOf(flag).length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ((TextView)view.findViewById(R.id.tiaozhan_end_tv)).setText(style);
        // Both buttons dismiss the popup, and the second one then opens the portal page.
        view.findViewById(R.id.window_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreWindow.dissmiss();
            }
        });
        view.findViewById(R.id.goto_gw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreWindow.dissmiss();
                WebViewActivity.startWebActivity("https://www.portal.example/");
            }
        });
    }

    //开始挑战
    public double inputAsset;
    /**
     * Opens the stake popup for tiaozhanBean. The public field inputAsset holds the amount shown
     * in the edit box: it starts at the user's balance, and the minus and plus buttons change it
     * by 0.1. The start button reads the edit text instead and checks it against that balance.
     */
    private void tiaozanInputWindow(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_challenge_info, null);
        // Outside touches do not dismiss this popup; dismissal is handled by the touch listener on
        // window_layout below.
        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7F) // 控制亮度
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOutsideTouchable(false)
                .create()
                .showAsDropDown(titleNameTv, 0, 0);;

        // The balance goes through getMoney and is then rounded to two decimals through a float
        // parse, so tiny float errors can remain in the value.
        inputAsset = AppDataUtils.getMoney(LoginNewHelper.getInstance().getUserLoginInfo().getAsset());
        inputAsset = Float.parseFloat(NumberUtils.format(inputAsset,2));
        // Holds the balance at the moment the popup opened, which later caps the stake even after
        // inputAsset changes.
        double myShowYu = inputAsset;

        EditText input_asset_edt = view.findViewById(R.id.input_asset_edt);
        input_asset_edt.setText(NumberUtils.format(inputAsset,2));
        // Moves the cursor to the end of the prefilled amount.
        input_asset_edt.setSelection(input_asset_edt.getText().toString().length());


        TextView my_asset_tv = view.findViewById(R.id.my_asset_tv);
        my_asset_tv.setText(NumberUtils.format(inputAsset,2)+getString(R.string.moneyW));
        // Steps use AppDataUtils.sub and add with 0.1, then show the result with two decimals.
        // Example: 10.00 minus one step shows 9.90. A negative value is caught only when the start
        // button is pressed.
        view.findViewById(R.id.buy_minus_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAsset = AppDataUtils.sub(inputAsset, 0.1);

                String format = NumberUtils.format(inputAsset, 2);
                input_asset_edt.setText(format);
                input_asset_edt.setSelection(format.length());
            }
        });

        view.findViewById(R.id.buy_plus_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAsset = AppDataUtils.add(inputAsset, 0.1);
                String format = NumberUtils.format(inputAsset, 2);
                input_asset_edt.setText(format);
                input_asset_edt.setSelection(format.length());
            }
        });

        view.findViewById(R.id.start_tiaozhan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded goods list, the tap only starts loading the goods and returns;
                // the user has to tap again once they arrive.
                if (ObjectUtils.isEmpty(BexApplication.goodsList)){
                    AppDataUtils.requestGoodsData();
                    return;
                }
                // Text that fails to parse counts as 0 and is then rejected by the check below.
                float inPut;
                try {
                    inPut = Float.parseFloat(input_asset_edt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    inPut = 0;
                }
                float myAsset = Float.parseFloat(NumberUtils.format(myShowYu, 2));

                // The checks run in this order: no balance, then a stake above the balance, then a
                // stake that is not positive. Example: a balance of 100 with 150 entered shows
                // hind_dayu.
                if (myAsset <= 0){
                    ToastUtils.showShort(R.string.assetNo);
                    return;
                }
                if (inPut > myAsset){
                    ToastUtils.showShort(getString(R.string.hind_dayu));
                    return;
                }
                // An empty or unreadable amount counts as 0; the stake must be above 0.
                if (inPut <= 0){
                    ToastUtils.showShort(getString(R.string.inputAmount));
                    return;
                }


                // The popup closes only after every check has passed.
                moreWindow.dissmiss();
                // Copies the challenged row through JSON and removes the resultRate field, which
                // holds the display text built for this list, before the row is passed to the
                // chart screen.
                JSONObject tiaozhanJSON = JSONObject.parseObject(JSONObject.toJSON(tiaozhanBean).toString());
                tiaozhanJSON.remove("resultRate");

                double asset = LoginNewHelper.getInstance().getUserLoginInfo().getAsset();
                // The stake multiplier is 1000 in the overseas build and 10000 otherwise. Example:
                // a stake of 2.5 becomes 2500.00 or 25000.00.
                String k_type = FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)?"1000":"10000";
                double adjust = inPut * Double.valueOf(k_type);

                // The chart screen gets the row JSON, the current balance after getMoney with two
                // decimals, and the scaled stake.
                KChartActivity.startMyActivity(tiaozhanJSON.toJSONString(), NumberUtils.format(AppDataUtils.getMoney(asset), 2),NumberUtils.format(adjust, 2));
            }
        });
        // The empty click listener makes the inner panel take taps, so they do not reach the outer
        // layout's dismiss handler.
        view.findViewById(R.id.window_view_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击区域
            }
        });
        // Any touch on the outer layout outside the panel closes the popup and is consumed.
        view.findViewById(R.id.window_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moreWindow.dissmiss();
                return true;
            }
        });
    }
}
