/*
 * Shows the user's "mine" page with three parts: a header, a fixed four-entry menu and an advert
 * image. The header shows nickname, avatar and balance when logged in, or login and register
 * buttons otherwise. loginSate picks the header and, when logged in, fetches the balance by POST;
 * it runs on creation, when the page becomes visible, and on EventBus types 200, 202 and 203. Type
 * 600 reloads the advert poster. Menu taps are routed by matching a row's name against the same
 * string resources used to build the menu.
 */
package com.fennevex.trading.king.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.history.LearnHistoryActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.activity.login.RegisterActivity;
import com.fennevex.trading.king.activity.mine.AvdActivity;
import com.fennevex.trading.king.activity.mine.ContactUsActivity;
import com.fennevex.trading.king.activity.mine.FeedbackActivity;
import com.fennevex.trading.king.activity.mine.SettingActivity;
import com.fennevex.trading.king.activity.mine.UpUserInfoActivity;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.AppViewUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.evenbus.EventBusKeyDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineNewFragment extends BaseFragment {

    /**
     * Null until initItemTab builds it in onCreateView; the adapter and the item click handler
     * both index this list.
     */
    private List<Map<String, Object>> mapList = null;
    @BindView(R.id.mine_un_login_layout)
    LinearLayout mineUnLoginLayout;
    @BindView(R.id.mine_login_layout)
    LinearLayout mineLoginLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_asset_tv)
    EditText userAssetTv;
    @BindView(R.id.user_show_psd_tv)
    ImageView userShowPsdTv;
    @BindView(R.id.user_head_imageView)
    ImageView userHeadImageView;
    @BindView(R.id.avd_imageView)
    ImageView avdImageView;

    /**
     * True at start. It is passed to AppViewUtils.onCheckedChanged before being flipped, then it
     * picks the eye icon.
     */
    private boolean flagPsdShow = true;


    public MineNewFragment() {
    }

    public static MineNewFragment newInstance() {
        MineNewFragment fragment = new MineNewFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //显示状态
            loginSate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        ButterKnife.bind(this, view);
        // Must run before setNewData below reads mapList; it calls getString, so the fragment has
        // to be attached.
        initItemTab();
        registorEventBus();
        LinearLayoutManager manager = new LinearLayoutManager(ActivityUtils.getTopActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Runs after ButterKnife.bind, because it writes to the bound header views.
        loginSate();

        QuickAdapter quickAdapter = new QuickAdapter();
        quickAdapter.setNewData(mapList);
        recyclerView.setAdapter(quickAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_cccccc));
        recyclerView.addItemDecoration(dividerItemDecoration);

        quickAdapter.notifyDataSetChanged();

        /**广告页*/
        avdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvdActivity.startMyActivity();
            }
        });
        // Shows the poster if the adverts have already loaded; otherwise event 600 calls this
        // again later.
        loadAvdImage();

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are matched by their displayed name, so reordering initItemTab keeps clicks
                // working, but a new entry needs its own branch here.
                String itemName = mapList.get(position).get("name").toString();
                if (itemName.equals(getString(R.string.mineHistory))) {
                    if (LoginNewHelper.getInstance().isLogin()) {
                        LearnHistoryActivity.startMyActivity();
                    } else {
                        LoginActivity.startMyActivity();
                    }
                } else if (itemName.equals(getString(R.string.mineUs))) {
                    ContactUsActivity.startMyActivity();
                } else if (itemName.equals(getString(R.string.mineFeedback))) {
                    FeedbackActivity.startMyActivity();
                } else if (itemName.equals(getString(R.string.mineSetting))) {
                    SettingActivity.startMyActivity();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initItemTab() {
        // A new list is built on each call: four entries, each holding a "name" string and an
        // "image" drawable id.
        mapList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", getString(R.string.mineHistory));
        // The id is boxed as an Integer; convert turns it back with toString and parseInt.
        map.put("image", R.mipmap.mine_histroy_icon);
        mapList.add(map);

        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", getString(R.string.mineUs));
        map1.put("image", R.mipmap.mine_us);
        mapList.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("name", getString(R.string.mineFeedback));
        map2.put("image", R.mipmap.mine_feedback_icon);
        mapList.add(map2);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("name", getString(R.string.mineSetting));
        map3.put("image", R.mipmap.mine_setting);
        mapList.add(map3);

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
        // Types 200, 202 and 203 all rerun loginSate; 600 reloads the poster; other types are
        // ignored.
        switch (msgData.getType()) {
            case 200:
                loginSate();
                break;
            case 202:
                loginSate();
                break;
            case 203:
                loginSate();
                break;
            case 600:
                loadAvdImage();
                break;
        }

    }

    /**
     * Shows the mine advert's poster (user/banner key "20") once the adverts have loaded.
     */
    private void loadAvdImage() {
        String poster = BexApplication.allAvdBean.getAvdMine().getPoster();
        // An empty or null poster leaves whatever image avdImageView already has.
        if (!TextUtils.isEmpty(poster)) {
            ImageLoaderManager.loadImage(mContext, poster, avdImageView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 菜单
     */
    private class QuickAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_mine);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            helper.setText(R.id.mine_name_tv, item.get("name").toString());
            ImageView imageView = helper.getView(R.id.mine_imageView);
            // The icon is set as the view's background, not its image source.
            imageView.setBackgroundResource(Integer.parseInt(item.get("image").toString()));
        }
    }


    @OnClick({R.id.mine_login_btn, R.id.mine_register_btn, R.id.user_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_login_btn:
                LoginActivity.startMyActivity();
                break;
            case R.id.mine_register_btn:
                RegisterActivity.startMyActivity(0);
                break;
            case R.id.user_name_tv:
                UpUserInfoActivity.startMyActivity();
                break;
        }
    }

    private void loginSate() {
        if (LoginNewHelper.getInstance().isLogin()) {
            mineLoginLayout.setVisibility(View.VISIBLE);
            mineUnLoginLayout.setVisibility(View.GONE);

            // Name and avatar come from the locally stored login info, so they show without
            // waiting for the network.
            userNameTv.setText(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
            ImageLoaderManager.loadCircleImage(mContext, LoginNewHelper.getInstance().getUserLoginInfo().getHead(), userHeadImageView);

            // Posts with no parameters; the response body is expected to be just the balance as a
            // number.
            OkHttpRequest.requestPost("https://www.service-host.example/api/v1/user/balance", new HashMap<String, Object>(), new HttpResultListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        double money = Double.parseDouble(data);
                        // The raw value is stored on the login info before AppDataUtils.getMoney
                        // converts it for display, which uses "$", two decimals and the moneyW
                        // suffix.
                        LoginNewHelper.getInstance().getUserLoginInfo().setAsset(money);
                        money = AppDataUtils.getMoney(money);
                        userAssetTv.setText("$" + NumberUtils.format(money, 2) + getString(R.string.moneyW));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.showShort(msg);
                }
            });

        } else {
            // Logged out: only the login and register layout is visible.
            mineLoginLayout.setVisibility(View.GONE);
            mineUnLoginLayout.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.user_show_psd_tv)
    public void onViewClicked() {
        // The flag passed here is the state before the toggle; once flipped, true shows the
        // show_password icon and false shows hide_password.
        AppViewUtils.onCheckedChanged(userAssetTv, flagPsdShow);
        flagPsdShow = !flagPsdShow;
        if (flagPsdShow) {
            userShowPsdTv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.show_password));
        } else {
            userShowPsdTv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.hide_password));
        }
    }
}
