/*
 * Hosts the learning history screen, with two tabs for training history and challenge history.
 * Each tab is backed by its own fragment in a ViewPager linked to a sliding tab strip, and a label
 * shows today's date.
 */
package com.fennevex.trading.king.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.adapter.TimeTitleFrPagerAdapter;
import com.fennevex.trading.king.bean.TimeTitleBean;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LearnHistoryActivity extends BaseActivity {
    @BindView(R.id.market_viewPager)
    ViewPager marketViewPager;
    @BindView(R.id.up_time_tv)
    TextView upTimeTv;
    @BindView(R.id.market_tools_tabs)
    PagerSlidingTabStrip marketToolsTabs;

    protected List<TimeTitleBean> kTitles;


    /**
     * Starts this screen from whichever activity is on top, so callers need no Context of their
     * own.
     */
    public static void startMyActivity() {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, LearnHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_history);
        ButterKnife.bind(this);
        titleName(R.string.mineHistory);
        kTitles = new ArrayList<>();
        // Titles and fragments are built in matching order: training first, challenge second.
        ArrayList<String> tools_name = new ArrayList<>();
        tools_name.add(getString(R.string.train_history));
        tools_name.add(getString(R.string.challenge_history));
        ArrayList<Fragment> chartsFragmentList = new ArrayList<>();
        chartsFragmentList.add(TrainFragment.newInstance());
        chartsFragmentList.add(ChallengeFragment.newInstance());

        // Every title gets the same "1m" and 1 values; only the text differs.
        for (String str : tools_name) {
            kTitles.add(new TimeTitleBean(str, "1m", 1));
        }

        TimeTitleFrPagerAdapter marketTitleFrPagerAdapter = new TimeTitleFrPagerAdapter(getSupportFragmentManager(), kTitles, chartsFragmentList);
        marketViewPager.setAdapter(marketTitleFrPagerAdapter);
        // The tabs are linked only after the pager has its adapter.
        marketToolsTabs.setViewPager(marketViewPager);
        // The date is set once at creation in yyyy/MM/dd form and is not updated while the screen
        // stays open.
        upTimeTv.setText(TimeUtils.millis2String(System.currentTimeMillis(),"yyyy/MM/dd"));
        downAvd();
    }
}
