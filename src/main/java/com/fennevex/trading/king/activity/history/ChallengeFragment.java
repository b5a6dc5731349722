/*
 * Shows the challenge history as a paged, pull-to-refresh list in which each row compares two
 * rates and states the outcome. onCreateView builds a vertical RecyclerView with the inner adapter
 * and requests the first page. The refresh listener resets page to 1, and the load-more listener
 * requests the current page. requestData posts type 2 with page; its callback replaces listData on
 * page 1 or appends to it otherwise, then advances page or marks the end of the data. The
 * listeners and the callback share page and listData.
 */
package com.fennevex.trading.king.activity.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.bean.HistoryBean;
import com.fennevex.trading.king.fragment.BaseFragment;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QuickAdapter quickAdapter;
    /**
     * Every row loaded so far across pages; it is emptied only when a page-1 reply carries data.
     */
    private List<HistoryBean.DataBean> listData = null;
    /**
     * Next page to request, starting at 1: raised after each successful page that is not the last,
     * and reset to 1 by pull-to-refresh.
     */
    private int page = 1;

    public static ChallengeFragment newInstance() {
        return new ChallengeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_history, container, false);
        ButterKnife.bind(this, view);
        // Created before requestData runs, like quickAdapter below, because the request callback
        // clears and appends to this list.
        listData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        quickAdapter = new QuickAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.notifyDataSetChanged();
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        requestData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the next reply replace the old rows. The refresh indicator closes
                // at once while the page-1 dialog covers the reload, and the end flag set by a
                // final page is cleared so load-more works again.
                page = 1;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page already advanced by the last success, e.g. page 2 after page 1
                // of 3 has loaded.
                requestData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Rows are recycled, so each branch sets both text and color to overwrite what an earlier item
     * left in the row.
     */
    private class QuickAdapter extends BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_challenge_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBean.DataBean item) {
            int layoutPosition = helper.getLayoutPosition();
            TextView result_tv = helper.getView(R.id.cha_result_tv);
            TextView che1_tv = helper.getView(R.id.cha_che1_tv);
            TextView che2_tv = helper.getView(R.id.cha_che2_tv);
            TextView name1_tv = helper.getView(R.id.cha_name1_tv);
            TextView name2_tv = helper.getView(R.id.cha_name2_tv);

            name1_tv.setText(item.getNick_name());
            name2_tv.setText(item.getChallenged_name());
            // Rates above 0 take the up color; 0 and negative rates take the loss color.
            che1_tv.setText(item.getNew_rate() + "%");
            che2_tv.setText(item.getRate() + "%");
            if (item.getNew_rate() > 0) {
                che1_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            }else{
                che1_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            }
            if (item.getRate() > 0) {
                che2_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            }else{
                che2_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            }
            // Rate 8 against new_rate 5 shows fail in the loss color, 5 against 8 shows succeed in
            // the up color, and equal rates show resultPing in grey.
            if (item.getRate() > item.getNew_rate()) {
                result_tv.setText(getString(R.string.fail));
                result_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));

            } else if (item.getRate() == item.getNew_rate()) {
                result_tv.setText(getString(R.string.resultPing));
                result_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorCCCCCC));
            } else {
                result_tv.setText(getString(R.string.succeed));
                result_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            }

            // Rows alternate shades: positions 0, 2, 4 get colorF0F2FD and positions 1, 3, 5 get
            // colorF7F8FE.
            if (layoutPosition % 2 == 1) {
                //对单数项的操作
                helper.getView(R.id.challenge_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF7F8FE));
            } else {
                helper.getView(R.id.challenge_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF0F2FD));
            }
        }
    }


    /**
     * The modal dialog is shown only for page 1; later pages use the load-more footer instead.
     */
    public void requestData() {
        if (page == 1) {
            showDialog();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", page);
        OkHttpRequest.requestPost("https://www.tradeapp.example/api/v1/trade/myHistory", map, new HttpResultListener() {
            @Override
            public void onSuccess(String data) {
                cancelDialog();
                HistoryBean history = FastJsonTools.getPerson(data, HistoryBean.class);
                // A null parse result or empty data leaves listData and page unchanged and falls
                // through to close both indicators, so a refresh that returns nothing keeps the
                // old rows.
                if (ObjectUtils.isNotEmpty(history)) {
                    if (ObjectUtils.isNotEmpty(history.getData())) {
                        if (page == 1) {
                            listData.clear();
                            quickAdapter.notifyDataSetChanged();
                        }
                        listData.addAll(history.getData());
                        quickAdapter.setNewData(listData);
                        quickAdapter.notifyDataSetChanged();
                        // With total 3, pages 1 and 2 advance page to 2 and 3, and page 3 ends
                        // loading with no more data. The early return skips finishRefresh because
                        // the refresh listener closes that indicator before any request.
                        if (page >= history.getTotal()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            page++;
                        }
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String data) {
                // A failure closes the dialog, shows the message and marks load-more as failed.
                // page is unchanged, so the next load-more retries the same page.
                cancelDialog();
                ToastUtils.showShort(data);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

}
