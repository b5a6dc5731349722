/*
 * Main screen: it builds a tab bar and a pager whose set of pages depends on
 * FinalValueUtils.CURRENTTYPE, starts the banner, goods and US data requests, and checks the
 * server's app status. When the server's Android version name differs from the installed one, a
 * full-screen popup shows the release notes. Confirming asks for storage permissions, downloads
 * the APK into the external downloads folder with progress shown in the popup, then checks install
 * permission and hands the file to the system installer, falling back to the browser if that
 * fails. updateBean, apkUrl, updateWindow and update_context_tv are shared by these steps, so
 * showWindow must run before downloadApk.
 */
package com.fennevex.trading.king.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.bean.TabEntity;
import com.fennevex.trading.king.bean.UpdateBean;
import com.fennevex.trading.king.fragment.HomeFragment;
import com.fennevex.trading.king.fragment.HomeHaiwaiFragment;
import com.fennevex.trading.king.fragment.MineNewFragment;
import com.fennevex.trading.king.fragment.WebViewFragment;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;
import com.fennevex.trading.king.view.NoSlideViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.maning.updatelibrary.InstallUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {


    private CommonTabLayout mTabLayout_2;

    /**
     * Icon arrays run parallel to mTitles and to the fragments list. The three-entry defaults are
     * replaced in onCreate by four-entry arrays for APPTYPEHAIWAI, so every array must keep the
     * same length as the fragments added.
     */
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_sel, R.mipmap.tab_fenxi_sel,  R.mipmap.tab_mine_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home, R.mipmap.tab_fenxi,  R.mipmap.tab_mine};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Stays null until onCreate picks the three- or four-title set.
     */
    private String[] mTitles = null;

    private NoSlideViewPager vp;

    /**
     * Starts from ActivityUtils' top activity rather than a caller-supplied context, so some
     * activity must be in front; LunchActivity calls this from its delayed runnable.
     */
    public static void startMyActivity() {
        Context activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        vp = findViewById(R.id.vp);

        // When the app language's country is CN, WEB1 and WEB3 are overwritten before any fragment
        // is created, so the learning WebViewFragment below receives the replaced WEB1.
        if(LanguageUtils.getAppContextLanguage().getCountry().equalsIgnoreCase("CN")){
            FinalValueUtils.WEB1 = "https://www.fin-portal.example/en-us/education?hide=1";
            FinalValueUtils.WEB3 = "https://www.fin-portal.example/en-us/about/privacy_police";
        }

        window_show_view = findViewById(R.id.window_show_view);

        ArrayList<Fragment> fragments = new ArrayList<>();

        // APPTYPEHAIWAI gives four pages in this order: HomeHaiwaiFragment titled home,
        // HomeFragment titled HomeCandleTra, the WEB1 page and MineNewFragment. Any other type
        // gives three pages, with HomeFragment under the home title.
        if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
            mIconSelectIds = new int[]{
                    R.mipmap.tab_home_sel, R.mipmap.tab_analyisis_sel, R.mipmap.tab_fenxi_sel,  R.mipmap.tab_mine_sel};
            mIconUnselectIds = new int[]{
                    R.mipmap.tab_home, R.mipmap.tab_analyisis,R.mipmap.tab_fenxi,  R.mipmap.tab_mine};
            mTitles = new String[]{getResources().getString(R.string.home), getResources().getString(R.string.HomeCandleTra),getResources().getString(R.string.HomeLearn), getResources().getString(R.string.HomeMine)};
            fragments.add(HomeHaiwaiFragment.newInstance());
            fragments.add(HomeFragment.newInstance());
            fragments.add(WebViewFragment.newInstance(FinalValueUtils.WEB1,""));
            fragments.add(MineNewFragment.newInstance());
        } else {
            mTitles = new String[]{getResources().getString(R.string.home), getResources().getString(R.string.HomeLearn),getResources().getString(R.string.HomeMine)};
            fragments.add(HomeFragment.newInstance());
            fragments.add(WebViewFragment.newInstance(FinalValueUtils.WEB1,""));
            fragments.add(MineNewFragment.newInstance());
        }
        mTabLayout_2 = findViewById(R.id.homeTbaLayout);
        // Only the APPTYPEHAIWAI type changes the selected tab text colour; the other type keeps
        // the layout's colour.
        if(FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)){
            mTabLayout_2.setTextSelectColor(getColor(R.color.color269AD7));
        }
        VpAdapter adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        //viewpager加载adapter
        vp.setAdapter(adapter);
        //tab_main_view 加载
        for (int i = 0; i < mTitles.length; i++) {
            // Indexed by mTitles.length, so the icon arrays must be at least that long or this
            // throws.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout_2.setTabData(mTabEntities);
        // A limit of 5 is above the largest page count of four, so every page stays loaded once
        // created.
        vp.setOffscreenPageLimit(5);
        // Tab clicks drive the pager directly; reselecting the current tab does nothing.
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // These loads run alongside the update check below; the US data callbacks ignore both
        // outcomes.
        loadBannerData();
        AppDataUtils.requestGoodsData();
        AppDataUtils.requestUsData(new HttpResultListener() {
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onSuccess(String result) {

            }

        });
        apkUpdate();
    }

    /**
     * Posts an empty parameter map, reads the response's "android" object into updateBean and
     * opens the popup when its version string differs from the installed version name in any way.
     * For example, installed 1.2.1 against server 1.2.0 still shows it. Parse errors and network
     * failures are swallowed, so no popup appears.
     */
    private void apkUpdate(){
        HashMap<String, String> parmer = new HashMap<>();
        String url = "https://www.fin-portal.example/api/v1/user/getAppStatus";
        OkHttpRequest.requestPost(url, parmer, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    updateBean = FastJsonTools.getPerson(jsonObject.getString("android"),UpdateBean.class);
                    String versionName = AppUtils.getAppVersionName();
                    if(!versionName.equals(updateBean.getAndroid_vension())){
                        showWindow();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Filled by apkUpdate and read later by showWindow.
     */
    private UpdateBean updateBean;
    CustomPopWindow updateWindow;
    /**
     * Empty until showWindow copies the download address; window_sure_btn refuses to start while
     * it is empty.
     */
    private String apkUrl = "";

    /**
     * 下载App
     */
    private void downloadApk() {

        // Zero fraction digits turn the progress percentage into a whole number, e.g. 33.3 becomes
        // "33".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);

        String apkName = "/trading-app.apk";

        // The file always lands at the same path in the external downloads folder.
        String downloadDir = PathUtils.getExternalDownloadsPath();

        String apkPath = downloadDir + apkName;

        InstallUtils.with(getApplicationContext())
                //必须-下载地址
                .setApkUrl(apkUrl)
                //非必须-下载回调
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        LogUtils.e("onStart");
                    }

                    @Override
                    public void onComplete(final String filePath) {
                        // Closes the popup before install starts; update_context_tv, which
                        // onLoading writes to, belongs to that popup.
                        updateWindow.dissmiss();
                        LogUtils.e("下载完成");
                        // If install permission is already granted the APK installs at once.
                        // Otherwise a dialog offers the settings page, and installation proceeds
                        // only if permission is granted there; cancelling leaves the downloaded
                        // file unused.
                        InstallUtils.checkInstallPermission(MainActivity.this, new InstallUtils.InstallPermissionCallBack() {
                            @Override
                            public void onGranted() {
                                installApk(filePath);
                            }

                            @Override
                            public void onDenied() {
                                new AlertDialog.Builder(mContext)
                                        .setTitle(getString(R.string.sysHind))
                                        .setMessage(getString(R.string.installApk))
                                        .setNegativeButton(getString(R.string.cancel), null)
                                        .setPositiveButton(getString(R.string.vip_sure), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                InstallUtils.openInstallPermissionSetting(MainActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                                    @Override
                                                    public void onGranted() {
                                                        installApk(filePath);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                    }
                                                });
                                            }
                                        }).create().show();

                            }
                        });


                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // Percentage from bytes, e.g. 1,500,000 of 3,000,000 gives 50.0, shown as
                        // "50".
                        String s = numberFormat.format((float) current / (float) total * 100);
                        update_context_tv.setText("下载进度 "+s + "%");
                    }

                    @Override
                    public void onFail(Exception e) {
                        LogUtils.e("onFail==");
                    }

                    @Override
                    public void cancle() {
                        LogUtils.e("cancle==");
                    }
                })
                .setApkPath(apkPath)
                .startDownload();
    }




    private View window_show_view;

    /**
     * Inflates the update layout into a full-screen popup with a dimmed background, anchored to
     * window_show_view. It needs a non-null updateBean, which apkUpdate sets before calling it.
     */
    private void showWindow() {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_update_layout, null);
        updateWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) //设置宽高，铺满屏幕
                .create()
                .showAsDropDown(window_show_view,0,0);
        update_context_tv = inflate.findViewById(R.id.update_context_tv);
        update_context_tv.setText(updateBean.getAndroid_version_content());
        update_context_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView window_sure_btn = inflate.findViewById(R.id.window_sure_btn);
        TextView window_close_btn = inflate.findViewById(R.id.window_close_btn);
        TextView service_download_btn = inflate.findViewById(R.id.service_download_btn);
        apkUrl = updateBean.getAndroid_download_url();
        // An update flag of 1 removes the close button, leaving only the confirm button.
        if (updateBean.getAndroid_update() == 1){
            window_close_btn.setVisibility(View.GONE);
        }
        window_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWindow.dissmiss();
            }
        });
        // Only dismisses the popup; this listener makes no call that stops the download started by
        // downloadApk.
        service_download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateWindow.dissmiss();
            }
        });
        window_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address shows a short toast and stops before any permission request.
                if (TextUtils.isEmpty(apkUrl)){
                    ToastUtils.showShort("下载路径错误");
                    return;
                }
                // RxPermissions reports true only when both permissions are granted. Then the
                // buttons are swapped so only service_download_btn remains, and the download
                // starts; a denial leaves the popup unchanged.
                rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(
                        granted -> {
                            if (granted) {
                                service_download_btn.setVisibility(View.VISIBLE);
                                window_sure_btn.setVisibility(View.GONE);
                                window_close_btn.setVisibility(View.GONE);
                                downloadApk();
                            }

                        }

                );

            }
        });

    }
    TextView update_context_tv;

    /**
     * Opens the system installer for the downloaded file; if that fails, apkUrl is handed to the
     * browser instead.
     */
    private void installApk(String filePath) {
        InstallUtils.installAPK(this, filePath, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                //onSuccess：表示系统的安装界面被打开
                Toast.makeText(mContext,"正在安装程序",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                InstallUtils.installAPKWithBrower(mContext,apkUrl);
            }
        });
    }



    /**
     * Created at field initialisation with this activity, before onCreate; requests are made only
     * after a button click.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Stores the parsed banners in the static BexApplication.allAvdBean so other screens can read
     * them, then posts the event, calls cancelDialog and downAvd. A failure shows the result text
     * as a toast.
     */
    private void loadBannerData() {
        HashMap<String, String> parmer = new HashMap<String, String>();
        String url = "https://www.fin-portal.example/api/v1/user/banner";
        OkHttpRequest.requestPost(url, parmer, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                AllAvdBean allAvdBean = AppDataUtils.getAllAvdBean(result);

                BexApplication.allAvdBean = allAvdBean;

                // Posted only after the static field is set, so receivers read the new banners.
                AppEvenBus.getInstance().sendDataEventBus(600);
                cancelDialog();

                downAvd();

            }

            @Override
            public void onFailure(String result) {
                ToastUtils.showShort(result);
            }
        });
    }

    /**
     * Serves the prebuilt fragment list by position, so getCount and getItem always match the tabs
     * created in onCreate.
     */
    private class VpAdapter extends FragmentPagerAdapter {
        private List<Fragment> data;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        public VpAdapter(FragmentManager fm, List<Fragment> data) {

            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Fragment getItem(int position) {

            return data.get(position);
        }

        /**
         * Empty, so the superclass never detaches a page; fragments created in onCreate stay
         * attached for the activity's lifetime.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
