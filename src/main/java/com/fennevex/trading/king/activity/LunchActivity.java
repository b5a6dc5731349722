package com.fennevex.trading.king.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.utils.DataReportUtils;

public class LunchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SPUtils.getInstance().getBoolean("AndroidFirstOpen")){
            DataReportUtils.getInstance().report("AndroidFirstOpen");
            SPUtils.getInstance().put("AndroidFirstOpen", true);
        }
        setContentView(R.layout.activity_lunch);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                MainActivity.startMyActivity();

            finish();
            }
        },2000);
    }
}
