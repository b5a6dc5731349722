/*
 * Shows the training history as a paged, pull-to-refresh list in which each row gives a symbol,
 * its rate, a time span and a start date. onCreateView builds a vertical RecyclerView with the
 * inner adapter and requests page 1. The refresh listener resets page to 1, and load-more requests
 * the current page. requestData posts type 1 with page; its callback replaces listData on page 1
 * or appends to it otherwise, then advances page or marks the end of the data. The listeners and
 * the callback share page and listData.
 */
package com.fennevex.trading.king.activity.history;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.bean.HistoryFuP;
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

public class TrainFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QuickAdapter quickAdapter;
    /**
     * Every row loaded across pages; it is emptied only when a page-1 reply carries data.
     */
    private List<HistoryFuP.DataBean> listData = null;
    /**
     * Next page to request, starting at 1; raised after each successful page that is not the last,
     * and reset by pull-to-refresh.
     */
    private int page = 1;

    public static TrainFragment newInstance() {
        return new TrainFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_history, container, false);
        ButterKnife.bind(this, view);
        // Must exist before requestData runs, because its callback clears and appends to this
        // list; the same holds for quickAdapter.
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
                // Page 1 makes the next reply replace the old rows. The indicator closes at once
                // while the page-1 dialog covers the reload, and clearing the end flag lets
                // load-more run again.
                page = 1;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses page as the last success left it, e.g. 3 after pages 1 and 2 have loaded.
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
     * Rows are recycled, so each value and color is set on every bind, including the blank text
     * for a missing time.
     */
    private class QuickAdapter extends BaseQuickAdapter<HistoryFuP.DataBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_train_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryFuP.DataBean item) {
            int layoutPosition = helper.getLayoutPosition();
            TextView symbol_che_tv = helper.getView(R.id.symbol_che_tv);
            TextView symbol_time_tv = helper.getView(R.id.symbol_time_tv);
            TextView symbol_tv = helper.getView(R.id.symbol_tv);
            TextView start_time_tv = helper.getView(R.id.start_time_tv);

            symbol_tv.setText(item.getSymbol());
            // A rate of 0 or below takes the loss color; only positive rates take the up color.
            if (item.getRate() > 0) {
                symbol_che_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            }else{
                symbol_che_tv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            }
            symbol_che_tv.setText(item.getRate() + "%");
            // k_start and k_end are multiplied by 1000L, which treats them as seconds. The long
            // literal keeps the product from overflowing int: any value above about 2,147,483
            // seconds already exceeds Integer.MAX_VALUE once turned into milliseconds.
            symbol_time_tv.setText(TimeUtils.millis2String(item.getK_start()*1000L, "yyyy-MM-dd HH:mm") + " - " + TimeUtils.millis2String(item.getK_end()*1000L, "yyyy-MM-dd HH:mm"));

            String time = item.getTime();
            // TextUtils.isEmpty is true for both null and "", and either gives a blank label.
            if (!TextUtils.isEmpty(time)) {
                // Show only the date part; a value without a space is shown whole
                int spaceIndex = time.indexOf(" ");
                String substring = spaceIndex >= 0 ? time.substring(0, spaceIndex) : time;
                start_time_tv.setText(substring);
            } else {
                start_time_tv.setText("");
            }
            // Even positions get colorF0F2FD and odd ones get colorF7F8FE.
            if (layoutPosition % 2 == 1) {
                //对单数项的操作
                helper.getView(R.id.train_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF7F8FE));
            } else {
                helper.getView(R.id.train_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF0F2FD));
            }
        }
    }

    /**
     * The modal dialog is shown only for page 1; later pages show the load-more footer instead.
     */
    public void requestData() {
        if (page == 1) {
            showDialog();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", page);
        OkHttpRequest.requestPost("https://www.tradeapp.example/api/v1/trade/myHistory", map, new HttpResultListener() {
            @Override
            public void onSuccess(String data) {
                cancelDialog();
                HistoryFuP history = FastJsonTools.getPerson(data, HistoryFuP.class);
                // A null parse result or empty data leaves listData and page as they were and
                // falls through to close both indicators, so an empty refresh keeps the old rows.
                if (ObjectUtils.isNotEmpty(history)) {
                    if (ObjectUtils.isNotEmpty(history.getData())) {
                        if (page == 1) {
                            listData.clear();
                            quickAdapter.notifyDataSetChanged();
                        }
                        listData.addAll(history.getData());
                        quickAdapter.setNewData(listData);
                        quickAdapter.notifyDataSetChanged();
                        // With total 2, page 1 advances page to 2, and page 2 ends loading with no
                        // more data. The early return skips finishRefresh, which the refresh
                        // listener has already called.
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
                // page stays the same, so the next load-more asks for the same page.
                cancelDialog();
                ToastUtils.showShort(data);
                refreshLayout.finishLoadMore(false);
            }
        });

    }
}
