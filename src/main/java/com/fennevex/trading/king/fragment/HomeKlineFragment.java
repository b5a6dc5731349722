/*
 * Inflates a layout once, keeps it in mContentView, and returns that same view on later
 * onCreateView calls. After the view exists, it runs initItemTab and registers with the event bus
 * through the base class. Its main-thread handler takes messages carrying a String payload.
 */
package com.fennevex.trading.king.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennevex.trading.king.R;
import com.fennevex.trading.king.utils.evenbus.EventBusKeyDefine;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeKlineFragment extends BaseFragment {
    View mContentView;
    private String showAsset;

    public HomeKlineFragment() {
    }

    public static HomeKlineFragment newInstance() {
        HomeKlineFragment fragment = new HomeKlineFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registration follows initItemTab, so events reach this fragment only once its view has
        // been created.
        super.onViewCreated(view, savedInstanceState);
        initItemTab();
        registorEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps the first inflated view, so recreating the fragment's view hands
        // back the same instance instead of inflating again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_mine_new, container, false);
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initItemTab() {
        Map<String, Object> map = new HashMap<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 消息回调
     *
     * @param msgData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKeyDefine.EventBusMsgData<String> msgData) {
        switch (msgData.getType()) {
            case 200:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
