/*
 * A screen that only shows the forget-password layout, launched by startMyActivity from whichever
 * activity is on top.
 */
package com.fennevex.trading.king.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    public static void startMyActivity() {
        // Starting from the current top activity keeps the new screen in that activity's task, and
        // no extras are passed.
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }
}
