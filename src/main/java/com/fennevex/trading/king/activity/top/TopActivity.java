/*
 * Shows two rankings in tabs, each backed by an EarningsFragment, above a header with the
 * signed-in user's avatar, name, rank and rate. onCreate creates both fragments and sets their
 * load listeners before giving them to the pager. The header is filled in two ways: by the first
 * fragment's load callback while tab 0 is showing, and by onPageSelected from the last response
 * the selected fragment kept. showSelfRank then sets the rank and picks the rate color.
 */
package com.fennevex.trading.king.activity.top;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.adapter.TimeTitleFrPagerAdapter;
import com.fennevex.trading.king.bean.EarningsBean;
import com.fennevex.trading.king.bean.TimeTitleBean;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TopActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tools_tabs)
    PagerSlidingTabStrip toolsTabs;
    @BindView(R.id.top_shouyi2_tv)
    TextView topShouyi2Tv;
    @BindView(R.id.myTopInfoLayout)
    LinearLayout myTopInfoLayout;
    @BindView(R.id.my_top_tv)
    TextView myTopTv;
    @BindView(R.id.my_rage_tv)
    TextView myRageTv;
    @BindView(R.id.my_head_imageView)
    ImageView myHeadImageView;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.top_type_name_tv)
    TextView topTypeNameTv;
    /**
     * Kept as fields so onPageSelected can read each tab's last response.
     */
    private EarningsFragment topFragment1;
    private EarningsFragment topFragment2;
    protected List<TimeTitleBean> kTitles;
    public static void startMyActivity() {
        Context mContext = ActivityUtils.getTopActivity();
        Intent intent = new Intent(mContext, TopActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        ButterKnife.bind(this);
        titleName(getString(R.string.homeTop));
        kTitles = new ArrayList<>();

        // Tab titles in pager order; index 0 must line up with topFragment1 and index 1 with
        // topFragment2.
        ArrayList<String> titleArr = new ArrayList<>();
        titleArr.add(getString(R.string.top_earnings));
        titleArr.add(getString(R.string.top_fight));
        downAvd();
        ImageLoaderManager.loadCircleImage(mContext, LoginNewHelper.getInstance().getUserLoginInfo().getHead(), myHeadImageView); //加载图片
        myNameTv.setText(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Type 1 rates are shown as money and type 2 rates as a percent, both in the list rows and
        // in the header.
        topFragment1 =   EarningsFragment.newInstance(1);
        topFragment1.setOnLoadFinishListener(new EarningsFragment.LoadFinishListener() {
           @Override
            public void loadFinish(EarningsBean res) {
               // Formats the user's rate as money with the moneyW suffix, the same way the
               // formType 1 rows are shown. The header belongs to the fight tab while it is shown.
               if (viewPager.getCurrentItem() != 0) {
                   return;
               }
               if (res.getSelf() != null ){
                   myTopInfoLayout.setVisibility(View.VISIBLE);
                   myRageTv.setText(NumberUtils.format(AppDataUtils.getMoney(res.getSelf().getRate()), 2)+ getString(R.string.moneyW));
               }else{
                   myTopInfoLayout.setVisibility(View.GONE);
               }
               showSelfRank(res);
           }
       });
        topFragment2 = EarningsFragment.newInstance(2);
        // The fight tab's listener does nothing, so its header is filled only when that tab is
        // selected.
        topFragment2.setOnLoadFinishListener(new EarningsFragment.LoadFinishListener() {
            @Override
            public void loadFinish(EarningsBean res) {
            }

        });
        fragments.add(topFragment1);
        fragments.add(topFragment2);

        for (String name : titleArr) {
            // Every title gets the same "1m" and 1; only the name differs between tabs.
            TimeTitleBean titleBean = new TimeTitleBean(name, "1m", 1);
            kTitles.add(titleBean);
        }
        TimeTitleFrPagerAdapter fragmentAdapter = new TimeTitleFrPagerAdapter(getSupportFragmentManager(), kTitles, fragments);
        viewPager.setAdapter(fragmentAdapter);
        toolsTabs.setViewPager(viewPager);
        // Page changes are heard through the tab strip, which was given the pager just above.
        toolsTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EarningsBean resultBeans ;
                // Each branch changes the header labels and shows the selected tab's saved
                // response. Before that tab's first successful load, resultBeans is null and the
                // header is hidden.
                if (position == 0){
                    resultBeans = topFragment1.getResultBeans();
                    topTypeNameTv.setText(R.string.topEarnings);
                    topShouyi2Tv.setText(R.string.earnings);
                    if (resultBeans != null && resultBeans.getSelf() != null ){
                        myTopInfoLayout.setVisibility(View.VISIBLE);
                        myRageTv.setText(NumberUtils.format(AppDataUtils.getMoney(resultBeans.getSelf().getRate()), 2)+ getString(R.string.moneyW));
                    }else{
                        myTopInfoLayout.setVisibility(View.GONE);
                    }
                }else{
                    resultBeans = topFragment2.getResultBeans();
                    topTypeNameTv.setText(R.string.topDuizhan);
                    topShouyi2Tv.setText(R.string.topSucceedRage);
                    if (resultBeans != null && resultBeans.getSelf() != null ){
                        myTopInfoLayout.setVisibility(View.VISIBLE);
                        // Fight rates are shown as a plain percent, not in the money format of tab
                        // 0.
                        myRageTv.setText(NumberUtils.format(resultBeans.getSelf().getRate(), 2)+ "%");
                    }else{
                        myTopInfoLayout.setVisibility(View.GONE);
                        myTopTv.setText("");
                        myRageTv.setText("");
                    }

                }
                // Called even when resultBeans is null, and then it leaves the rank and rate color
                // as they were.
                showSelfRank(resultBeans);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
  /**
   * Writes the user's rank index and colors the rate text by the rate's sign. It does nothing when
   * res or its self entry is null, and the callers set the rate text itself.
   */
  private void showSelfRank(EarningsBean res){

        if (res != null && res.getSelf() != null  ) {
                // Joining with an empty string turns the index into text, so index 7 shows "7".
                myTopTv.setText("" + res.getSelf().getIndex());
                 if(res.getSelf().getRate() > 0){
                    myRageTv.setTextColor(getColor(KColorViewUtil.getKUpColor(mContext)));
                }else if(res.getSelf().getRate() == 0){
                    myRageTv.setTextColor(getColor(R.color.black));
                }else{
                    myRageTv.setTextColor(getColor(KColorViewUtil.getKLossColor(mContext)));
                }
        }
    }

}
