/*
 * Shows a settings list with one row, the size of Glide's cache directory tree. Tapping the row
 * asks for confirmation, deletes that tree on a background thread and resets the row to "0M" after
 * a second. The exit button logs out and closes the screen and is hidden when no user is logged
 * in. The two static helpers turn a directory into a byte count and a byte count into a readable
 * string.
 */
package com.fennevex.trading.king.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.flyco.roundview.RoundTextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    /**
     * Binary units: KB is 1024 bytes, MB is 1,048,576 and GB is 1,073,741,824.
     */
    private static final double KB = 1024D;
    private static final double MB = KB * KB;
    private static final double GB = MB * KB;

    @BindView(R.id.setting_back_btn)
    ImageView settingBackBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.set_exit_btn)
    RoundTextView setExitBtn;


    public static void startMyActivity() {
        Context activity = ActivityUtils.getTopActivity();
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    private QuickAdapter quickAdapter = new QuickAdapter();
    /**
     * Stays null until initItemTab fills it, so that call must come before setNewData.
     */
    private List<Map<String, Object>> mapList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initItemTab();
        LinearLayoutManager manager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        quickAdapter.setNewData(mapList);
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.notifyDataSetChanged();
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Any row opens the confirm dialog, since the list holds only the cache row.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.sysHind)).setMessage(getString(R.string.sureClear)).setPositiveButton(getString(R.string.vip_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs on a new thread because it is disk I/O and Glide's
                        // clearDiskCache must not run on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Deletes everything under the parent of Glide's photo cache
                                // directory, the same tree whose size initItemTab measured.
                                FileUtils.deleteAllInDir(Glide.getPhotoCacheDir(SettingActivity.this.mContext).getParentFile());
                                Glide.get(SettingActivity.this.mContext).clearDiskCache();
                            }
                        }).start();
                        // This delay is not tied to the deleting thread; after 1000 ms the clicked
                        // row simply shows "0M" and the list redraws.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mapList.get(position).put("value","0M");
                                quickAdapter.notifyDataSetChanged();

                            }
                        },1000);

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only writes a log line and leaves the cache alone.
                        Log.i("alertdialog", " 请保存数据！");

                    }
                }).show();

            }
        });
        if (!LoginNewHelper.getInstance().isLogin()) {
            setExitBtn.setVisibility(View.GONE);
        }
        settingBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    /**
     * Builds the single row with keys "name" and "value". The size is measured at once on the
     * calling thread, so 3,145,728 bytes shows as "3.00MB".
     */
    public void initItemTab() {
        mapList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        map.put("name", getString(R.string.clear_cache));
        String size = byteConversionGBMBKB(getDirSize(Glide.getPhotoCacheDir(this).getParentFile()));
        Log.e("glide_size", size);
        map.put("value", size);
        mapList.add(map);
    }

    @OnClick(R.id.set_exit_btn)
    public void onViewClicked() {
        // Logs out before closing; the button is only visible when a user was logged in at
        // onCreate.
        LoginNewHelper.getInstance().logout();
        finish();
    }


    private class QuickAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_setting_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            // Each row map must hold both "name" and "value", since toString is called on each.
            helper.setText(R.id.setting_name_tv, item.get("name").toString());
            helper.setText(R.id.setting_value_tv, item.get("value").toString());
        }
    }



    /**
     * Returns 0 for null or a non-directory. Otherwise it sums file lengths and recurses into
     * subdirectories, also adding each subdirectory entry's own File.length().
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }
    /**
     * Tries the largest unit first and returns on the first quotient of at least 1, formatted with
     * two decimals: 1536 gives 1536/1024 = 1.5, so "1.50KB". Below 1 KB the raw double is
     * concatenated, so 500 gives "500.0B" and 0 gives "0.0B".
     */
    public static String byteConversionGBMBKB(double size) {
        DecimalFormat dF = new DecimalFormat("#.00");
        String strSize;
        double tmpSize = 0.0d;

        tmpSize = size / GB;
        if (tmpSize >= 1.0d) {
            strSize = dF.format(tmpSize) + "GB";
            return strSize;
        }
        tmpSize = size / MB;
        if (tmpSize >= 1.0d) {
            strSize = dF.format(tmpSize) + "MB";
            return strSize;
        }
        tmpSize = size / KB;
        if (tmpSize >= 1.0d) {
            strSize = dF.format(tmpSize) + "KB";
            return strSize;
        }
        strSize = size + "B";
        return strSize;
    }

}
