/*
 * Splash screen that reports a first-open event once, guarded by a stored flag so later launches
 * skip it, then opens the main screen after two seconds and finishes.
 */
package com.fennevex.trading.king.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.utils.DataReportUtils;
import com.fennevex.trading.king.utils.FinalValueUtils;

public class LunchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SPUtils.getInstance().getBoolean(FinalValueUtils.AndroidFirstOpen)){
            DataReportUtils.getInstance().report(FinalValueUtils.AndroidFirstOpen);
            SPUtils.getInstance().put(FinalValueUtils.AndroidFirstOpen, true);
        }
        setContentView(R.layout.activity_lunch);
        // 2000 ms delay; finish() after starting MainActivity keeps this splash out of the back
        // stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                MainActivity.startMyActivity();

            finish();
            }
        },2000);
    }
}
