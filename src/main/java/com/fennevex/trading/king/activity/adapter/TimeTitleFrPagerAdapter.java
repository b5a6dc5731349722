/*
 * A FragmentPagerAdapter over two parallel lists, one of fragments and one of tab titles, where
 * the fragment list alone decides how many pages there are.
 */
package com.fennevex.trading.king.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennevex.trading.king.bean.TimeTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the given fragments; each page's title is the TimeTitleBean at the same index. The
 * page count is the fragment count, so titles beyond the last fragment are not shown.
 */
public class TimeTitleFrPagerAdapter extends FragmentPagerAdapter {

    private final List<TimeTitleBean> titles;
    private final List<Fragment> fragments;

    public TimeTitleFrPagerAdapter(FragmentManager fm, List<TimeTitleBean> titles, ArrayList<Fragment> fragments) {
        super(fm);
        // Null lists become empty ones, so getCount returns 0 and getPageTitle returns null
        // instead of throwing. The given lists are kept by reference, so later changes to them
        // need notifyDataSetChanged.
        this.titles = titles == null ? new ArrayList<TimeTitleBean>() : titles;
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null. For example, with 3 fragments and 2 titles, page 2 has no
        // title.
        return position < titles.size() ? titles.get(position).getTimeTitle() : null;
    }
}
