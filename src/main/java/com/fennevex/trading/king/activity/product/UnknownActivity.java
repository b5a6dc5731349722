/*
 * Shows the activity_unknown layout with no further setup, and startMyActivity opens it.
 */
package com.fennevex.trading.king.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;

public class UnknownActivity extends BaseActivity {
   /**
    * Starts from the activity currently on top of the stack, so the caller does not pass a
    * context.
    */
   public static void startMyActivity() {
        Context mContext = ActivityUtils.getTopActivity();
        Intent intent = new Intent(mContext, UnknownActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unknown);

    }
}
