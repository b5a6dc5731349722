/*
 * Shows one ranking in a list that loads page by page, with pull-to-refresh and load-more, from a
 * POST to the ranking endpoint. onCreateView reads formType from the arguments, asks for the first
 * page and sets up the adapter. requestData sends the shared page counter, adds each page's rows
 * to listData and moves page forward until it reaches the reported total. The latest parsed
 * response stays in resultBeans so the host can read it through getResultBeans.
 */
package com.fennevex.trading.king.activity.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.bean.EarningsBean;
import com.fennevex.trading.king.fragment.BaseFragment;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through one ranking list selected by formType. Each response with data is passed to the
 * listener set through setOnLoadFinishListener.
 */
public class EarningsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private QuickAdapter quickAdapter;
    private List<EarningsBean.DataBean> listData = null;
    /**
     * The 1-based page to request next. Refresh sets it back to 1, and it moves forward only after
     * a page with data that is not the last.
     */
    private int page = 1;
    /**
     * Read from the "text" argument. A value of 1 sends type 1, and any other value sends type 2.
     */
    private int formType = 1;
    /**
     * The latest response that parsed to a non-empty object, even one whose data list is empty;
     * null until the first such response.
     */
    private EarningsBean resultBeans;
    public static EarningsFragment  newInstance(int formType) {
        EarningsFragment fragment = new EarningsFragment();
        Bundle args = new Bundle();
        // Stored under "text", which onCreateView reads back with 1 as the default.
        args.putInt("text", formType);
         fragment.setArguments(args);
        return fragment;
     }
    public EarningsFragment() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_learn_history, container, false);
        ButterKnife.bind(this, mView);
        // The arguments must have been set, as newInstance does. If "text" is missing, formType
        // falls back to 1.
        formType =  this.getArguments().getInt( "text", 1) ;
        // listData must exist before requestData, because a successful response adds to it.
        listData = new ArrayList<>();

        // page is still 1 here, so this first request shows the progress dialog.
        requestData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        quickAdapter = new QuickAdapter();
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts paging again from page 1 and turns load-more back on after an earlier
                // last page turned it off. Because page is 1, the success handler clears the old
                // rows before adding the new ones.
                page = 1;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page the previous success already moved forward, so there is no
                // increment here.
                requestData();
            }
        });
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public EarningsBean getResultBeans(){
        return resultBeans;

    }
    public void requestData() {
        // Only the first page shows the blocking dialog; later pages use the load-more footer.
        if (page == 1) {
            showDialog();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (formType == 1) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }

        String url = "https://trading.example/api/v1/trade/ranking";
        OkHttpRequest.requestPost(url, params, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                cancelDialog();
                resultBeans = FastJsonTools.getPerson(result, EarningsBean.class);
                if (ObjectUtils.isNotEmpty(resultBeans)) {
                    if (ObjectUtils.isNotEmpty(resultBeans.getData())) {
                        // myListener is used without a null check, so setOnLoadFinishListener must
                        // be called before the first response arrives.
                        myListener.loadFinish(resultBeans);
                        // On page 1 the old rows are dropped, so a refresh replaces the list
                        // instead of adding to it.
                        if (page == 1) {
                            listData.clear();
                            quickAdapter.notifyDataSetChanged();
                        }
                        listData.addAll(resultBeans.getData());
                        quickAdapter.setNewData(listData);
                        quickAdapter.notifyDataSetChanged();
                        // getTotal is compared as a page count. With total 3, after page 2 loads
                        // page becomes 3; after page 3 loads, 3 >= 3 ends paging and returns
                        // before the finish calls below.
                        if (page >= resultBeans.getTotal()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            page++;
                        }
                    }
                }
                // Also reached when the response or its data is empty. In that case page stays the
                // same and the refresh and load-more indicators just stop.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFailure(String error) {
                cancelDialog();
                // page is left as it was, so the next load-more asks for the same page again, and
                // finishLoadMore(false) marks that load as failed.
                ToastUtils.showShort(error);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called before the list is updated with the new rows.
     */
    EarningsFragment.LoadFinishListener myListener;

    /**
     * Builds one ranking row for each DataBean: a rank badge, the nick name, the formatted rate
     * and a round avatar.
     */
    private class QuickAdapter extends BaseQuickAdapter<EarningsBean.DataBean,BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_top_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, EarningsBean.DataBean item) {
            // The layout position is the row's index in the list, so the rank shown is position +
            // 1. Rows 0 to 2 get medal images and no text, and row 3 shows "4".
            int position = helper.getLayoutPosition();
            TextView topIcon = helper.getView(R.id.top_icon);
            // Cleared first because rows are recycled, and a reused row from rank 4 or lower would
            // otherwise keep its number over a medal.
            topIcon.setText("");
            if (position == 0) {
                 topIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.top1_icon));

            }else if(position == 1){
                topIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.top2_icon));
            }else if(position == 2){
                topIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.top3_icon));
            }else{
                topIcon.setText(position + 1 +"");
                // The background is cleared so a recycled medal row drops its image.
                topIcon.setBackground(null);
            }
            TextView topNameTv =helper.getView(R.id.top_name_tv);
            topNameTv.setText(item.getNick_name());
            TextView topPercentTv =helper.getView(R.id.top_percent_tv);
            // formType 1 shows the rate passed through AppDataUtils.getMoney with the moneyW
            // suffix; other types show the raw rate with a "%" suffix. Both use two decimals.
            if (formType == 1)
                topPercentTv.setText(NumberUtils.format(AppDataUtils.getMoney(item.getRate()), 2) + getString(R.string.moneyW));
            else
                topPercentTv.setText( NumberUtils.format( item.getRate(), 2) + "%");

             // The color follows the sign of the raw rate: the up color for positive, black for
             // zero and the loss color for negative.
             if(item.getRate() > 0){
                topPercentTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            }else if(item.getRate() == 0){
                topPercentTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }else{
                topPercentTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            }
            ImageView topUserImage = helper.getView(R.id.top_user_image);
            String userImage =  item.getHead();
            ImageLoaderManager.loadCircleImage(mContext, userImage, topUserImage);

        }
    }


    /**
     * Keeps one listener only; a later call replaces the earlier one.
     */
    public void setOnLoadFinishListener(EarningsFragment.LoadFinishListener listener) {
        this.myListener = listener;
    }

    /**
     * Passes the whole parsed response, so the host can read the user's own entry from getSelf.
     */
    public interface LoadFinishListener {
        void loadFinish(EarningsBean res);
    }

}
