/*
 * Replays historic candles for one symbol as a trading exercise. requestData fetches 220 bars,
 * shows the first 101 and holds the rest in historyList. Each next-day click moves one bar over,
 * recalculates indicators, updates the signed position haveValue and adds the day's percent result
 * to allShouyiPer. The buy and sell buttons record a deal through requestBuyData and then fire
 * that click, so each trade is settled against the next bar. typeState, btnState, typeBuyOrSell
 * and the button label texts carry position state between clicks. requestSubmitData closes any
 * open position, opens a result screen with the getInfo summary and finishes, and it runs only
 * once.
 */
package com.fennevex.trading.king.activity.kchart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.kchart.utils.DataHelper1;
import com.fennevex.trading.king.activity.kchart.utils.KChartAdapter;
import com.fennevex.trading.king.activity.kchart.utils.KLineEntity;
import com.fennevex.trading.king.activity.kchart.utils.SignalParamValues;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.bean.ActivityBean;
import com.fennevex.trading.king.bean.CalendarItem;
import com.fennevex.trading.king.bean.FilterSection;
import com.fennevex.trading.king.bean.GoodsBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.AppViewUtils;
import com.fennevex.trading.king.utils.DataServer;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.fennevex.trading.king.utils.KColorViewUtil;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.NumberUtils;
import com.flyco.roundview.RoundTextView;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives load-more callbacks from the chart through KChartRefreshListener, and onLoadMoreBegin
 * refetches the whole window rather than appending to it. The bound view fields below stay null
 * until ButterKnife.bind runs in onCreate.
 */
public class KChartActivity extends BaseActivity implements KChartView.KChartRefreshListener {

    @BindView(R.id.kchart_view)
    KChartView mKChartView;

    @BindView(R.id.px_open_tv)
    TextView pxOpenTv;//开盘价格
    @BindView(R.id.px_max_tv)
    TextView pxMaxTv;//最高
    @BindView(R.id.px_low_tv)
    TextView pxLowTv;//最低
    @BindView(R.id.px_close_tv)
    TextView pxCloseTv;//收盘
    @BindView(R.id.px_now_tv)
    TextView pxNowTv;//现价
    @BindView(R.id.px_now_image)
    ImageView pxNowImage;//现价图标，涨跌图标

    @BindView(R.id.money_asset_tv)
    TextView moneyAssetTv;//资产
    @BindView(R.id.money_have_tv)
    TextView moneyHaveTv;//持仓
    @BindView(R.id.money_need_tv)
    TextView moneyNeedTv;//投入保证金
    @BindView(R.id.money_kekai_tv)
    TextView moneyKekaiTv;//当前可开手数

    /**
     * These are the six lot choices of group_hand. The checked id is passed with a lot total to
     * AppDataUtils.groupCheck to fill the lot fields. money3 is checked after the first load, and
     * money6 is checked before the automatic close in requestSubmitData.
     */
    @BindView(R.id.money1_radio)
    RadioButton money1Radio;
    @BindView(R.id.money2_radio)
    RadioButton money2Radio;
    @BindView(R.id.money3_radio)
    RadioButton money3Radio;
    @BindView(R.id.money4_radio)
    RadioButton money4Radio;
    @BindView(R.id.money5_radio)
    RadioButton money5Radio;
    @BindView(R.id.money6_radio)
    RadioButton money6Radio;

    /**
     * The trade handlers switch its text between the buy and ping strings. Next-day validation
     * reads it to decide whether the typed buy lots are checked against kekaiAsset or against
     * haveValue.
     */
    @BindView(R.id.input_buy_tv)
    TextView inputBuyTv;
    @BindView(R.id.input_buy_edt)
    EditText inputBuyEdt;
    /**
     * Works like the buy label for the sell side, switching between the shell and ping strings.
     */
    @BindView(R.id.input_shell_tv)
    TextView inputShellTv;
    @BindView(R.id.input_shell_edt)
    EditText inputShellEdt;
    /**
     * When its text equals the closePosition string a short is open, so a click closes it instead
     * of opening a long. requestSubmitData reads the same text to choose the automatic close.
     */
    @BindView(R.id.symbol_buy_tv)
    RoundTextView symbolBuyTv;
    @BindView(R.id.symbol_sell_tv)
    RoundTextView symbolSellTv;
    @BindView(R.id.auto_tv)
    TextView autoTv;
    @BindView(R.id.auto_imageView)
    ImageView autoImageView;
    @BindView(R.id.nex_day_btn)
    RoundTextView nexDayBtn;

    /**
     * Made visible only for a challenge, and kPxLayout is hidden at the same time.
     */
    @BindView(R.id.tiaozhan_layout)
    LinearLayout tiaozhanLayout;
    @BindView(R.id.user_imageView)
    ImageView userImageView;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_shouyi_tv)
    TextView userShouyiTv;
    @BindView(R.id.shouyi_tv)
    TextView shouyiTv;
    @BindView(R.id.my_head_image)
    ImageView myHeadImage;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.my_all_shouyi_tv)
    TextView myAllShouyiTv;
    @BindView(R.id.k_px_layout)
    LinearLayout kPxLayout;


    /**
     * Start of the fetched window. It is sent as the from parameter and reported as k_start; for a
     * challenge it comes from the challenge's k_start.
     */
    private String time;
    /**
     * When it equals the homeOrienteering string, requestBuyData records no deals.
     */
    private String titleName;
    /**
     * Parsed from the touRuMoney extra. It is the base for every percent result and asset figure.
     */
    private double touRuMoney;//入场保证金，投入金额
    private String symbolName;
    /**
     * Percent return, summed day by day. Exactly 0 makes requestSubmitData finish without a result
     * screen, and a value below -100 ends the session.
     */
    private double allShouyiPer;//收益率

    /**
     * kDate of the last fetched bar; getInfo divides it by 1000 for k_end.
     */
    private long endTime;//练习结束时间
    /**
     * Decimal places used when formatting prices, taken from the symbol's digits.
     */
    private int dian;//保留小数

    /**
     * Bars on screen: the first 101 of the response, growing by one per day step. Indicators are
     * recalculated over the whole list each time.
     */
    protected List<KLineEntity> chartList = new ArrayList<>();//分时图

    private KChartAdapter mAdapter;

    /**
     * Comes from the symbolBean extra, or for a challenge from the first goods entry with a
     * matching symbol. It is replaced by an empty bean when still null, so its symbol and digits
     * may then be unset.
     */
    private GoodsBean.LevelSymbolBean.CFDBean symbolBean;//交易的货币

    /**
     * Non-null only in challenge mode, which sends the summary to ChallengeResultActivity instead
     * of KLearnResultActivity.
     */
    private ActivityBean.DataBean tiaozhanBean;//挑战活动对象

    /**
     * Bars not yet shown. The day step removes the head of this list. Once it is empty, the next
     * step, trade click or auto tick ends the session.
     */
    protected List<KLineEntity> historyList = new ArrayList<>();//历史数据
    /**
     * touRuMoney grown by allShouyiPer percent. It stays 0 until the first day step.
     */
    private double allMyAsset;//我的资产

    /**
     * Only used to show the starting amount in initData.
     */
    private double asset = 0;//玩家初始金额

    /**
     * True while auto mode is off; the runnable stops itself when it sees true.
     */
    private boolean flagNext = true;//下一天


    /**
     * Close of the newest bar, set by addNewLastData. It is used for prices, lot capacity and the
     * day's result.
     */
    private double pxToday;//今天价格
    /**
     * Close of the bar before the newest, also set by addNewLastData.
     */
    private double pxYesterday;//昨天价格

    /**
     * Lots still available: setKeKaiView of the current asset minus the absolute position, floored
     * at 0.
     */
    private double kekaiAsset = 0;//可开手数

    /**
     * One auto-mode step: it clicks next-day, reposts itself after 3000 ms, and submits once
     * historyList is empty. The click itself also submits on an empty list; the flagClick guard
     * turns the second call into an early return, and the final removeCallbacks cancels the repost
     * made just before.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flagNext) {
                mHandler.removeCallbacks(runnable);
            } else {
                nexDayBtn.callOnClick();
                mHandler.postDelayed(runnable, 3000);
                LogUtils.e("剩余" + "==" + historyList.size() + "==" + allShouyiPer);
                if (historyList.size() <= 0) {
                    requestSubmitData();
                    mHandler.removeCallbacks(runnable);
                }
            }
        }
    };

    /**
     * Lot counts for the buy and sell fields, kept to two decimals. The day step reads them to
     * change haveValue.
     */
    private double buyHand, sellHand;//看涨手数，看跌手数
    /**
     * Signed position in lots. A long open adds buyHand, a short open subtracts sellHand, and a
     * close moves it toward zero.
     */
    private double haveValue;//当前持仓

    /**
     * 0 is flat, 1 long, 2 short. The open handlers set it and the day step resets it to 0 once
     * the position is closed. It chooses which total fills each lot field.
     */
    private int typeState = 0;//状态
    /**
     * Pending action: 1 long open, 2 short open, 3 close. It is stamped on the current last bar at
     * the next day step and then reset to 0.
     */
    private int btnState = 0;//操作

    /**
     * 主图指标
     */
    private int mainIndex = DataHelper1.MAIN_BOLL;

    /**
     * 副图指标
     */
    private int childIndex = DataHelper1.CHILD_RSI;//副主图
    /**
     * 0 for opens, since it is reset on each trade click. It is 1 when a short is closed with the
     * buy button and 2 when a long is closed with the sell button. The day step uses it to decide
     * when typeState returns to 0.
     */
    private int typeBuyOrSell = 0;//判断是买入平仓还是买出平仓
    /**
     * Set by the first requestSubmitData call, so the submit path runs only once.
     */
    private boolean flagClick = false;

    /**
     * Deal maps appended by requestBuyData, sent as deal_list by getInfo.
     */
    private List<Map<String, Object>> listBuyOrSellList = new ArrayList<>();

    /**
     * allMyAsset at the previous close. Each close reports profit against it, or against
     * touRuMoney while it is still 0.
     */
    private double topProfit = 0;


    /**
     * Practice entry point, using the top activity from ActivityUtils as context. touRuMoney must
     * be a numeric string, since onCreate parses it with Double.parseDouble.
     */
    public static void startMyActivity(GoodsBean.LevelSymbolBean.CFDBean symbolBean, String title, String time, String touRuMoney) {
        Context activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, KChartActivity.class);
        intent.putExtra("type", title);
        intent.putExtra("time", time);
        intent.putExtra("touRuMoney", touRuMoney);
        intent.putExtra("symbolBean", symbolBean);
        activity.startActivity(intent);
    }

    /**
     * Challenge entry point, where tiaozhan is JSON for ActivityBean.DataBean. No symbol, time or
     * type extras are passed, because onCreate derives the symbol, time and title from the
     * challenge.
     */
    public static void startMyActivity(String tiaozhan, String asset, String touRuMoney) {
        Context activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, KChartActivity.class);
        intent.putExtra("touRuMoney", touRuMoney);
        intent.putExtra("asset", asset);
        intent.putExtra("tiaozhan", tiaozhan);
        activity.startActivity(intent);
    }

    /**
     * Runs in this order: bind views, read extras, let a challenge override title, time and
     * symbol, parse the margin, and fall back to an empty symbol bean. initView must run before
     * initData, because the first response callback uses the adapter and group_hand.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k_chart_learn);
        ButterKnife.bind(this);

        AppViewUtils.setCustomFont(mContext, pxCloseTv);
        AppViewUtils.setCustomFont(mContext, pxLowTv);
        AppViewUtils.setCustomFont(mContext, pxOpenTv);
        AppViewUtils.setCustomFont(mContext, pxMaxTv);
        AppViewUtils.setCustomFont(mContext, pxNowTv);

        titleName = getIntent().getStringExtra("type");
        time = getIntent().getStringExtra("time");
        symbolBean = (GoodsBean.LevelSymbolBean.CFDBean) getIntent().getSerializableExtra("symbolBean");
        String tiaozhan = getIntent().getStringExtra("tiaozhan");//挑战信息
        titleName(titleName);

        if (!TextUtils.isEmpty(tiaozhan)) {
            titleName = getString(R.string.challenge);
            titleName(titleName);
            tiaozhanBean = FastJsonTools.getPerson(tiaozhan, ActivityBean.DataBean.class);
            // The challenge start value, turned into a string, becomes the from parameter of the
            // fetch.
            time = tiaozhanBean.getK_start() + "";
            tiaozhanLayout.setVisibility(View.VISIBLE);
            kPxLayout.setVisibility(View.GONE);
            List<GoodsBean.LevelSymbolBean.CFDBean> goodsBeans = BexApplication.goodsList;
            // Picks the first goods entry with the challenge's symbol. With no match, symbolBean
            // keeps whatever the extras gave it.
            for (GoodsBean.LevelSymbolBean.CFDBean bean : goodsBeans) {
                if (bean.getSymbol().equals(tiaozhanBean.getSymbol())) {
                    symbolBean = bean;
                    break;
                }
            }
            // An empty goods list only starts a goods fetch here; the screen carries on with the
            // current symbolBean.
            if (ObjectUtils.isEmpty(goodsBeans)) {
                AppDataUtils.requestGoodsData();
            }
            userNameTv.setText(tiaozhanBean.getNick_name());
            userShouyiTv.setText(tiaozhanBean.getRate() + "%");
            // A rate of exactly 0 takes the loss color.
            if (tiaozhanBean.getRate() > 0) {
                userShouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            } else {
                userShouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            }
            ImageLoaderManager.loadCircleImage(mContext, tiaozhanBean.getHead(), userImageView);

            myNameTv.setText(LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
            ImageLoaderManager.loadCircleImage(mContext, LoginNewHelper.getInstance().getUserLoginInfo().getHead(), myHeadImage);
        }
        // The title back button goes through requestSubmitData, so an open position is closed and
        // results are shown.
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSubmitData();
            }
        });

        // Parsed after the challenge branch, because both entry points pass this extra.
        touRuMoney = Double.parseDouble(getIntent().getStringExtra("touRuMoney"));

        // Keeps symbol, digits and lot math from reading a null bean; the empty bean's values are
        // then used as they are.
        if (symbolBean == null) {
            symbolBean = new GoodsBean.LevelSymbolBean.CFDBean();
        }
        symbolName = symbolBean.getSymbol();
        dian = symbolBean.getDigits();//保留小数
        initView();
        initData();
    }

    /**
     * Found by id rather than bound. requestData and requestSubmitData check a choice on it from
     * code.
     */
    private RadioGroup group_hand;

    //初始化
    private void initView() {

        //显示重要标题
        mKChartView.setLanguage(getString(R.string.k24H), getString(R.string.k24HL), getString(R.string.kOpen), getString(R.string.kCLose), getString(R.string.Chg) + "%", getString(R.string.Chg));

        //设置适配器
        mAdapter = new KChartAdapter();
        // initView only configures the chart, its listeners and the lot group; the data arrives
        // later through requestData.
        mKChartView.setAdapter(mAdapter);

        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);

        //设置指标默认参数
        SignalParamValues signalParamValues = BexApplication.getSignalParamValues();
        // Indicator periods come from app-wide settings and are keyed by the names that
        // setIndexParams reads.
        Map<String, int[]> indexParams = new HashMap<>();
        indexParams.put("ARBR", new int[]{signalParamValues.arbr.value1});
        indexParams.put("ATR", new int[]{signalParamValues.atr.value1});
        indexParams.put("BBI", new int[]{signalParamValues.bbi.value1, signalParamValues.bbi.value2, signalParamValues.bbi.value3, signalParamValues.bbi.value4});
        indexParams.put("BIAS", new int[]{signalParamValues.bias.value1, signalParamValues.bias.value2, signalParamValues.bias.value3});
        indexParams.put("KD", new int[]{signalParamValues.kd.value1, signalParamValues.kd.value2, signalParamValues.kd.value3});
        indexParams.put("KDJ", new int[]{signalParamValues.kdj.value1, signalParamValues.kdj.value2, signalParamValues.kdj.value3});
        indexParams.put("LWR", new int[]{signalParamValues.lwr.value1, signalParamValues.lwr.value2, signalParamValues.lwr.value3});
        indexParams.put("MACD", new int[]{signalParamValues.macd.value1, signalParamValues.macd.value2, signalParamValues.macd.value3});
        indexParams.put("MA", new int[]{signalParamValues.ma.value1, signalParamValues.ma.value2, signalParamValues.ma.value3, signalParamValues.ma.value4});
        indexParams.put("MIKE", new int[]{signalParamValues.mike.value1});
        indexParams.put("RSI", new int[]{signalParamValues.rsi.value1, signalParamValues.rsi.value2, signalParamValues.rsi.value3});
        indexParams.put("WR", new int[]{signalParamValues.wr.value1});
        indexParams.put("BOLL", new int[]{signalParamValues.boll.value1, signalParamValues.boll.value2});
        indexParams.put("CCI", new int[]{signalParamValues.cci.value1});
        mKChartView.setIndexParams(indexParams);
        mKChartView.setMinuteKChart(false);

        // Only logs the selected bar's close.
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });

        mKChartView.setOnSelectedIndicatorsListener(new BaseKChartView.OnSelectedIndicatorsListener() {
            @Override
            public void onSelectedChanged(View.OnClickListener listener, int flag) {
            }
        });

        // On a child indicator change, it recalculates with -1 in the main slot. It updates
        // childIndex and the drawing 100 ms later, after the button text is already set.
        mKChartView.setUpIndicatorsNameListener(new BaseKChartView.OnUpInDicatorsNameListener() {
            @Override
            public void OnUpInDicatorsNameListener(String s, int index) {
                String childName = DataServer.getIndicatorsName(index);
                mKChartView.kIndicatorsChildBtn.setText(childName);

                DataHelper1.calculateIndicator(chartList, -1, index);
                mKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childIndex = index;
                        mKChartView.upChildIndicatorDraw(index);
                        mKChartView.invalidate();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }

            // On a main indicator change, it looks at the list entry one past index and ignores
            // headers. It then unchecks every item of the same type and checks the chosen one.
            @Override
            public void OnMainUpInDicatorsNameListener(String s, int index) {

                List<FilterSection> indexList = DataServer.getIndicatorsData();
                if (index > (indexList.size() - 1)) index = indexList.size();
                FilterSection section = indexList.get(index + 1);
                if (section.isHeader) {
                    return;
                }

                CalendarItem calendarItem = section.t;
                for (FilterSection section1 : indexList) {
                    if (section1.isHeader) {
                        continue;
                    }
                    CalendarItem calendarItem1 = section1.t;

                    if (calendarItem1.getType() == calendarItem.getType()) {
                        calendarItem1.setUserCheck(false);
                    }
                }
                calendarItem.setUserCheck(true);
                // The parsed type id picks the indicator. Ids of 5 or more switch the chart to
                // minute mode and return without recalculating or changing mainIndex. For example,
                // id 2 leaves minute mode, sets mainIndex to 2 and recalculates with (2, -1).
                final int typeIndex = Integer.parseInt(calendarItem.getTypeId());
                mKChartView.kIndicatorsMainBtn.setText(calendarItem.getName());

                mKChartView.upMainIndicatorDraw(typeIndex);
                if (typeIndex >= 5) {
                    mKChartView.setMinuteKChart(true);
                    mAdapter.notifyDataSetChanged();
                    mKChartView.notifyChanged();
                    return;
                }

                mKChartView.setMinuteKChart(false);
                mainIndex = typeIndex;
                DataHelper1.calculateIndicator(chartList, typeIndex, -1);
                mKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKChartView.upMainIndicatorDraw(typeIndex);
                        mKChartView.invalidate();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        });

        // Default lot choice until the user picks another; the day step reuses it to refill the
        // fields.
        groupCheckId = R.id.money3_radio;
        group_hand = findViewById(R.id.group_hand);
        // Refills both lot fields when the choice changes, including when check is called from
        // code. When flat, both come from kekaiAsset. When long, buy comes from kekaiAsset and
        // sell from haveValue, unless haveValue <= 0. When short, buy comes from haveValue, and
        // sell comes from kekaiAsset when haveValue <= 0 or copies buyHand otherwise.
        group_hand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                groupCheckId = checkedId;
                if (typeState == 0) {//未开仓
                    buyHand = AppDataUtils.groupCheck(kekaiAsset, checkedId);
                    inputBuyEdt.setText("" + buyHand);
                    sellHand = buyHand;
                    inputShellEdt.setText("" + sellHand);
                } else if (typeState == 1) {//看涨
                    buyHand = AppDataUtils.groupCheck(kekaiAsset, checkedId);
                    inputBuyEdt.setText("" + buyHand);

                    if (haveValue <= 0) {
                        sellHand = buyHand;
                        inputShellEdt.setText("" + sellHand);
                    } else {
                        sellHand = AppDataUtils.groupCheck(haveValue, checkedId);
                        inputShellEdt.setText("" + sellHand);
                    }
                } else if (typeState == 2) {//看跌
                    buyHand = AppDataUtils.groupCheck(haveValue, checkedId);
                    inputBuyEdt.setText("" + buyHand);
                    if (haveValue <= 0) {
                        sellHand = AppDataUtils.groupCheck(kekaiAsset, checkedId);
                        inputShellEdt.setText("" + sellHand);
                    } else {
                        sellHand = buyHand;
                        inputShellEdt.setText("" + sellHand);
                    }
                }
                edtSelect();
            }
        });
    }

    /**
     * Last id checked in group_hand.
     */
    private int groupCheckId;

    /**
     * Rewrites each lot field as the absolute value of its number and moves the cursor to the end,
     * sell first, then buy. For example, "-0.5" becomes "0.5" and "1.00" becomes "1.0" through
     * Double.toString. A field that fails to parse stops the rest, and the error is only logged.
     */
    private void edtSelect() {
        try {
            String textSell = inputShellEdt.getText().toString();
            inputShellEdt.setText("" + Math.abs(Double.parseDouble(textSell)));
            inputShellEdt.setSelection(inputShellEdt.getText().toString().length());

            String textBuy = inputBuyEdt.getText().toString();
            inputBuyEdt.setText("" + Math.abs(Double.parseDouble(textBuy)));
            inputBuyEdt.setSelection(inputBuyEdt.getText().toString().length());
        } catch (Exception e) {
            LogUtils.e("异常==" + e.getMessage());
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //初始化资产
        asset = touRuMoney;
        // initData shows the margin as the starting asset, starts the countdown at 120, shows
        // loading and starts the first fetch through onLoadMoreBegin.
        moneyAssetTv.setText(AppDataUtils.getMoney(asset + ""));

        //投入保证金
        moneyNeedTv.setText(AppDataUtils.getMoney(touRuMoney + ""));

        autoTv.setText(String.format(getString(R.string.auto120), 120));
        //请求数据
        mKChartView.showLoading();

        //设置加载监听
        mKChartView.setRefreshListener(this);

        onLoadMoreBegin(mKChartView);
    }

    /**
     * Each call refetches from the same start and replaces both lists.
     */
    @Override
    public void onLoadMoreBegin(KChartView chart) {
        requestData();
    }

    /**
     * 请求数据
     */
    public void requestData() {
        // The uppercase %S conversions upper-case symbolName and time, and count asks for 220
        // bars.
        String url = String.format("https://kline.example/index.php?symbol=%S&from=%S&count=%d", symbolName, time, 220);
        OkHttpRequest.requestGet(url, new HttpResultListener() {
            @Override
            public void onSuccess(String jsonObject) {
                //解析数据
                chartList.clear();
                // Both lists are cleared before parsing. An empty response therefore leaves them
                // empty, and the next step submits at once.
                historyList.clear();
                List<KLineEntity> dataList = AppDataUtils.getKNewData(jsonObject);

                if (ObjectUtils.isEmpty(dataList)) {
                    ToastUtils.showShort(R.string.dataError);
                    mKChartView.refreshEnd();
                    return;
                }

                // index counts from 1, so bars 1 to 101 go to the chart and the rest go to
                // history; a full 220-bar reply gives 101 and 119.
                int index = 0;
                for (KLineEntity dd : dataList) {
                    index++;
                    if (index <= 101) {
                        chartList.add(dd);
                    } else {
                        historyList.add(dd);
                    }
                }

                // Taken from the full response, so it marks the end of the replay rather than of
                // the visible chart.
                endTime = dataList.get(dataList.size() - 1).kDate;

                //计算指标相关数据
                DataHelper1.calculateIndicator(chartList, mainIndex, childIndex);
                //更新k线图数据
                mKChartView.upShowTypeView(0);
                mKChartView.upChildIndicatorDraw(childIndex);
                mKChartView.setValueFormatter(new ValueFormatter());
                mKChartView.setNowDigits(dian);
                mKChartView.setTextWidthPx(NumberUtils.format(chartList.get(0).getOpenPrice(), dian));
                mAdapter.setNewData(chartList);
                mKChartView.refreshEnd();

                // Runs 100 ms after the adapter gets the data and needs at least two bars in
                // chartList.
                mKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KLineEntity dd = chartList.get(chartList.size() - 1);
                        KLineEntity dd2 = chartList.get(chartList.size() - 2);
                        // kekaiAsset is set to the margin before addNewLastData and recomputed by
                        // setKeKaiView after it, because setKeKaiView reads the pxToday that
                        // addNewLastData sets.
                        kekaiAsset = touRuMoney;
                        addNewLastData(dd, dd2.Close);//第二次刷新数据界面
                        kekaiAsset = setKeKaiView(touRuMoney);
                        moneyKekaiTv.setText(NumberUtils.format(kekaiAsset, 2) + getString(R.string.hand));

                        buyHand = kekaiAsset;
                        sellHand = kekaiAsset;

                        mKChartView.upChildIndicatorDraw(childIndex);
                        moneyHaveTv.setText("0" + getString(R.string.hand));

                        inputBuyEdt.setText(NumberUtils.format(kekaiAsset, 2));
                        inputShellEdt.setText(NumberUtils.format(kekaiAsset, 2));
                        mKChartView.setMaxValue();
                        mAdapter.notifyDataSetChanged();
                        mKChartView.notifyChanged();
                        edtSelect();
                        // If money3 was not already checked, checking it makes the group listener
                        // refill the lot fields from kekaiAsset.
                        group_hand.check(R.id.money3_radio);
                        KeyboardUtils.hideSoftInput(KChartActivity.this);
                    }
                }, 100);
            }

            @Override
            public void onFailure(String error) {
                mKChartView.refreshEnd();
                ToastUtils.showShort(error);
            }
        });
    }


    /**
     * Lots the given asset can open at a factor of 20, by whType: 0 divides by huilv, 1 multiplies
     * by huilv and divides by pxToday, and 2 divides by both. Any other type gives 0. Example:
     * whType 0, asset 10000, huilv 1 and contract size 100000 give 10000 × 20 / 1 / 100000 = 2
     * lots. The math is floating point, so a zero contract size or price gives Infinity or NaN
     * rather than an exception.
     */
    private double setKeKaiView(double asset) {
        double huilv = AppDataUtils.getHuiLvKekai(symbolBean, pxToday);
        if (symbolBean.whType == 0) {
            return asset * 20 / huilv / symbolBean.getContract_size();
        } else if (symbolBean.whType == 1) {
            return (asset * 20 * huilv / (pxToday) / symbolBean.getContract_size());
        } else if (symbolBean.whType == 2) {
            return asset * 20 / huilv / (pxToday) / symbolBean.getContract_size();
        }
        return 0;
    }

    /**
     * Shows the previous close in the close field and the new bar's open, high and low, then sets
     * pxToday and pxYesterday. A close above the previous one gets the up color and arrow; an
     * equal or lower close gets the loss ones. For example, 1.105 after 1.100 is shown as up.
     */
    private void addNewLastData(KLineEntity dd, float closePrice) {
        pxCloseTv.setText("" + closePrice);
        pxLowTv.setText("" + dd.Low);
        pxOpenTv.setText("" + dd.Open);
        pxMaxTv.setText("" + dd.High);

        pxToday = dd.Close;
        pxYesterday = closePrice;

        if (pxToday > pxYesterday) {
            pxNowTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
            pxNowImage.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.arrow_green_up));
        } else {
            pxNowTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
            pxNowImage.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.arrow_red_down));
        }
        pxNowTv.setText(NumberUtils.format(pxToday, dian));
    }

    //点击事件
    @OnClick({R.id.auto_layout, R.id.nex_day_btn})
    public void onViewClicked(View view) {
        // Handles the auto toggle and the one-day step. Both end with edtSelect unless the step
        // returns early.
        switch (view.getId()) {
            case R.id.auto_layout://自动
                // flagNext true means paused, so this branch starts the runnable at once; the flag
                // is flipped after the icon change.
                if (flagNext) {
                    autoImageView.setBackgroundResource(R.mipmap.auto_pause_icon);
                    mHandler.post(runnable);
                } else {
                    autoImageView.setBackgroundResource(R.mipmap.auto_stop_icon);
                    mHandler.removeCallbacks(runnable);
                }
                flagNext = !flagNext;
                break;
            case R.id.nex_day_btn://次日
                // With no bars left, the session ends instead of stepping.
                if (historyList.size() <= 0) {
                    requestSubmitData();
                    return;
                }
                if (!handsTyped()) {
                    return;
                }
                double sellNum = Double.parseDouble(inputShellEdt.getText().toString());
                double buyNum = Double.parseDouble(inputBuyEdt.getText().toString());

                // Formatting and then parsing rounds the stored values to two decimals before the
                // checks.
                buyHand = Double.parseDouble(NumberUtils.format(buyHand, 2));
                sellHand = Double.parseDouble(NumberUtils.format(sellHand, 2));

                kekaiAsset = Double.parseDouble(NumberUtils.format(kekaiAsset, 2));
                haveValue = Double.parseDouble(NumberUtils.format(haveValue, 2));
                // Under the buy label, the typed lots may exceed kekaiAsset by up to 0.1; under
                // the ping label, the limit is haveValue. For example, with kekaiAsset 2.00, 2.05
                // passes and 2.2 is refused.
                if (inputBuyTv.getText().toString().equals(getString(R.string.buy))) {
                    if (buyNum > Math.abs(kekaiAsset) + 0.1) {
                        ToastUtils.showShort("输入数据不对");
                        return;
                    }
                } else if (inputBuyTv.getText().toString().equals(getString(R.string.ping))) {
                    if (buyNum > Math.abs(haveValue) + 0.1) {
                        ToastUtils.showShort("输入数据不对");
                        return;
                    }
                }
                buyHand = buyNum;
                // Applies the same kind of limit to the sell field, against kekaiAsset or
                // haveValue by its label.
                if (inputShellTv.getText().toString().equals(getString(R.string.shell))) {
                    if (sellNum > Math.abs(kekaiAsset + 0.1)) {
                        ToastUtils.showShort("输入数据不对");
                        return;
                    }
                } else if (inputShellTv.getText().toString().equals(getString(R.string.ping))) {
                    if (sellNum > Math.abs(haveValue + 0.1)) {
                        ToastUtils.showShort("输入数据不对");
                        return;
                    }
                }
                sellHand = sellNum;

                // Moves the next bar from history to the chart. dd2 is the bar that was current
                // when the user acted, and it receives the pending btnState before that is
                // cleared.
                KLineEntity dd = historyList.get(0);
                KLineEntity dd2 = chartList.get(chartList.size() - 1);
                historyList.remove(dd);

                dd2.setOperationType(btnState);
                btnState = 0;
                chartList.add(dd);
                // Indicators are recalculated over the full list on every step.
                DataHelper1.calculateIndicator(chartList, mainIndex, childIndex);

                mAdapter.addHeaderData(dd);
                addNewLastData(dd, dd2.Close);
                // Countdown of remaining steps; with 118 bars left it shows 119.
                autoTv.setText(String.format(getString(R.string.auto120), historyList.size() + 1));

                // The action stamped on dd2 drives the position change. For example, a long of 0.5
                // on a position of 1.0 gives 1.5.
                if (dd2.getOperationType() == 1) {//看涨
                    haveValue = AppDataUtils.add(buyHand, haveValue);
                } else if (dd2.getOperationType() == 2) {//看跌
                    haveValue = AppDataUtils.add(haveValue, -sellHand);
                } else if (dd2.getOperationType() == 3) {//平仓
                    // For a close, the lots come from whichever field is labelled ping, and the
                    // position moves toward zero by that amount. For example, closing 2 on -2
                    // gives 0.
                    if (inputBuyTv.getText().toString().equals(getString(R.string.ping))) {
                        sellHand = Double.parseDouble(inputBuyEdt.getText().toString());
                    } else if (inputShellTv.getText().equals(getString(R.string.ping))) {
                        sellHand = Double.parseDouble(inputShellEdt.getText().toString());
                    }
                    if (haveValue > 0) {
                        haveValue = AppDataUtils.sub(haveValue, Math.abs(sellHand));
                    } else {
                        haveValue = AppDataUtils.add(haveValue, Math.abs(sellHand));
                    }
                }
                // Rounds the position to two decimals.
                haveValue = Float.parseFloat(NumberUtils.format(haveValue, 2));
                // After a buy close the position is flat once it is no longer negative; after a
                // sell close, once it is no longer positive. Any close that leaves at most 0.01
                // lots snaps the position to 0.
                if (typeBuyOrSell == 1)   //买入时候
                {
                    if (haveValue >= 0) {
                        typeState = 0;
                    }
                } else if (typeBuyOrSell == 2) //卖出时候
                {
                    if (haveValue <= 0) {
                        typeState = 0;
                    }
                }
                if (typeBuyOrSell == 1 || typeBuyOrSell == 2) {
                    if (Math.abs(haveValue) <= 0.01) {
                        haveValue = 0;
                        typeState = 0;
                    }
                }

                moneyHaveTv.setText(NumberUtils.format(haveValue, 2) + getString(R.string.hand));
                //益率计算公式
                double result = touRuMoney == 0 ? 0 : haveValue * (pxToday - pxYesterday) / touRuMoney * symbolBean.getContract_size() * 100;
                double chengben = AppDataUtils.getHuiLvPx(symbolBean, pxToday);
                if (symbolBean.whType == 2) {//为2时汇率相乘，否则汇率相除
                    result = (result * chengben);
                } else {
                    result = result / chengben;
                }

                // Day results are added, not compounded.
                allShouyiPer = AppDataUtils.add(allShouyiPer, result);

                String allShouyi = NumberUtils.format(allShouyiPer, 2) + "%";
                shouyiTv.setText(allShouyi);
                myAllShouyiTv.setText(allShouyi);
                if (allShouyiPer > 0) {
                    shouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
                    myAllShouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKUpColor(mContext)));
                } else {
                    shouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
                    myAllShouyiTv.setTextColor(ContextCompat.getColor(mContext, KColorViewUtil.getKLossColor(mContext)));
                }

                // Asset is touRuMoney × (1 + allShouyiPer / 100); for example, 10000 at 1% is
                // 10100.
                allMyAsset = AppDataUtils.add(touRuMoney, (allShouyiPer * touRuMoney / 100));
                String myAsset = NumberUtils.format(AppDataUtils.getMoney(allMyAsset), 2);
                moneyAssetTv.setText(myAsset + getString(R.string.moneyW));

                // Capacity on the new asset minus the lots already held, floored at 0. For
                // example, 2.02 with a position of -1 leaves 1.02.
                kekaiAsset = setKeKaiView(allMyAsset);
                kekaiAsset = Math.abs(kekaiAsset) - Math.abs(haveValue);
                if (kekaiAsset < 0) {
                    kekaiAsset = 0;
                }
                moneyKekaiTv.setText(NumberUtils.format(kekaiAsset, 2) + getString(R.string.hand));
                // Refills the lot fields with the last lot choice from the same sources as the
                // group listener, but without its haveValue <= 0 fallbacks.
                if (typeState == 0)//没开仓
                {
                    buyHand = AppDataUtils.groupCheck(kekaiAsset, groupCheckId);
                    inputBuyEdt.setText(NumberUtils.format(buyHand, 2));
                    sellHand = buyHand;
                    inputShellEdt.setText(NumberUtils.format(sellHand, 2));
                } else if (typeState == 1)//看涨
                {
                    buyHand = AppDataUtils.groupCheck(kekaiAsset, groupCheckId);
                    inputBuyEdt.setText(NumberUtils.format(buyHand, 2));

                    sellHand = AppDataUtils.groupCheck(haveValue, groupCheckId);
                    inputShellEdt.setText(NumberUtils.format(sellHand, 2));
                } else if (typeState == 2)//看跌
                {
                    buyHand = AppDataUtils.groupCheck(haveValue, groupCheckId);
                    inputBuyEdt.setText(NumberUtils.format(buyHand, 2));

                    sellHand = AppDataUtils.groupCheck(kekaiAsset, groupCheckId);
                    inputShellEdt.setText(NumberUtils.format(sellHand, 2));
                }
                // A loss beyond the whole margin ends the session, and the return skips edtSelect.
                if (allShouyiPer < -100) {
                    requestSubmitData();
                    return;
                }
                break;
        }
        // Normalizes the lot fields after either branch.
        edtSelect();
    }


    /**
     * False, after the bad-size toast, when a lot field holds no number (for example it was
     * cleared); the click handlers that parse the fields return then.
     */
    private boolean handsTyped() {
        try {
            Double.parseDouble(inputBuyEdt.getText().toString());
            Double.parseDouble(inputShellEdt.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.showShort("输入数据不对");
            return false;
        }
    }

    //↕点击事件
    @OnClick({R.id.buy_minus_btn, R.id.buy_plus_btn, R.id.sell_minus_btn, R.id.sell_plus_btn})
    public void onViewClicked12(View view) {
        // Checks that both fields parse, then steps one lot field by 0.1. A negative result is
        // shown as its magnitude by edtSelect.
        if (!handsTyped()) {
            return;
        }
        switch (view.getId()) {
            case R.id.buy_minus_btn:
                buyHand = Double.parseDouble(inputBuyEdt.getText().toString());
                buyHand = AppDataUtils.sub(buyHand, 0.1);
                inputBuyEdt.setText(NumberUtils.format(buyHand, 2));
                break;
            case R.id.buy_plus_btn:
                buyHand = Double.parseDouble(inputBuyEdt.getText().toString());
                buyHand = AppDataUtils.add(buyHand, 0.1);
                inputBuyEdt.setText(NumberUtils.format(buyHand, 2));
                break;
            case R.id.sell_minus_btn:
                sellHand = Double.parseDouble(inputShellEdt.getText().toString());
                sellHand = AppDataUtils.sub(sellHand, 0.1);
                inputShellEdt.setText(NumberUtils.format(sellHand, 2));
                break;
            case R.id.sell_plus_btn:
                sellHand = Double.parseDouble(inputShellEdt.getText().toString());
                sellHand = AppDataUtils.add(sellHand, 0.1);
                inputShellEdt.setText(NumberUtils.format(sellHand, 2));
                break;
        }
        edtSelect();
    }

    //点击事件
    @OnClick({R.id.symbol_buy_tv, R.id.symbol_sell_tv})
    public void onViewClickeBuy(View view) {
        // Guards run in order: no bars left submits, no login opens the login screen, and
        // unparsable lots stop the click. Each action is posted to the handler, records its deal
        // at the current price, then clicks next-day, so btnState is stamped on the bar the deal
        // was made on.
        if (historyList.size() <= 0) {
            requestSubmitData();
            return;
        }

        if (!LoginNewHelper.getInstance().isLogin()) {
            LoginActivity.startMyActivity1();
            return;
        }
        if (!handsTyped()) {
            return;
        }

        // Opens keep 0 here; only the close runnables set 1 or 2.
        typeBuyOrSell = 0;
        switch (view.getId()) {
            case R.id.symbol_buy_tv://买入
                // The closePosition label means a short is open, so this button closes it. A
                // non-negative position is refused.
                if (symbolBuyTv.getText().toString().equals(getString(R.string.closePosition))//平仓
                ) {//点击的时候状态一定是平空仓
                    if (haveValue >= 0) {
                        ToastUtils.showShort(getString(R.string.hind_hand));
                        return;
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //点击的时候状态一定是平空仓
                            btnState = 3;//操作
                            typeBuyOrSell = 1;//买入平仓
                            requestBuyData(2, "OUT");
                            nexDayBtn.callOnClick();
                            // The labels return to the open texts only when the close left no
                            // short.
                            if (haveValue >= 0) {
                                moneyHaveTv.setText("0" + getString(R.string.hand));
                                inputBuyTv.setText(getString(R.string.buy));
                                inputShellTv.setText(getString(R.string.shell));
                                symbolBuyTv.setText(getString(R.string.buyPosition));
                                symbolSellTv.setText(getString(R.string.shellPosition));
                            }
                            edtSelect();
                        }
                    }, 0);
                    return;
                } else {
                    // Opening a long needs free capacity.
                    if (kekaiAsset <= 0) {
                        ToastUtils.showShort(getString(R.string.hind_hand));
                        return;
                    }
                }
                //买入
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Opening a long sets state 1 and records deal type 1 IN from the buy
                        // field. After one step, the sell side is relabelled for closing.
                        btnState = 1;
                        typeState = 1;
                        requestBuyData(1, "IN");
                        nexDayBtn.callOnClick();
                        symbolBuyTv.setText(getString(R.string.buyPosition));
                        symbolSellTv.setText(getString(R.string.closePosition));

                        inputBuyTv.setText(getString(R.string.buy));
                        inputShellTv.setText(getString(R.string.ping));
                        edtSelect();
                    }
                });
                break;
            case R.id.symbol_sell_tv://卖出
                // The closePosition label here means a long is open, so this button closes it with
                // deal type 1 OUT.
                if (symbolSellTv.getText().toString().equals(getString(R.string.closePosition)))//平仓
                {//点击的时候状态一定是平多仓
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //平仓
                            btnState = 3;
                            typeBuyOrSell = 2;//卖出平仓
                            requestBuyData(1, "OUT");

                            nexDayBtn.callOnClick();
                            // The labels return to the open texts only when the close left no
                            // long.
                            if (haveValue <= 0) {
                                moneyHaveTv.setText("0" + getString(R.string.hand));
                                inputBuyTv.setText(getString(R.string.buy));
                                inputShellTv.setText(getString(R.string.shell));

                                symbolBuyTv.setText(getString(R.string.buyPosition));
                                symbolSellTv.setText(getString(R.string.shellPosition));
                            }
                            edtSelect();
                        }
                    }, 0);
                    return;
                } else {
                    // Capacity is tested after rounding through NumberUtils.format to two
                    // decimals.
                    if (Float.parseFloat(NumberUtils.format(kekaiAsset, 2)) <= 0) {
                        ToastUtils.showShort(getString(R.string.hind_hand));
                        return;
                    }
                }
                // Opening a short sets state 2 and records deal type 2 IN from the sell field.
                // After one step, the buy side is relabelled for closing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        typeState = 2;
                        btnState = 2;

                        requestBuyData(2, "IN");
                        nexDayBtn.callOnClick();
                        symbolBuyTv.setText(getString(R.string.closePosition));
                        symbolSellTv.setText(getString(R.string.shellPosition));

                        inputBuyTv.setText(getString(R.string.ping));
                        inputShellTv.setText(getString(R.string.shell));
                        edtSelect();
                    }
                }, 0);
                break;
        }
    }

    /**
     * Back goes through requestSubmitData, which finishes the screen once results are launched, or
     * at once when the return is 0.
     */
    @Override
    public void onBackPressed() {
        requestSubmitData();
    }

    /**
     * Ends the session once: it stops auto mode and finishes directly when the return is exactly
     * 0. Otherwise it closes an open position, launches the result screen and finishes 500 ms
     * later.
     */
    public void requestSubmitData() {
        if (flagClick) {
            ToastUtils.showShort("");
            return;
        }
        flagClick = true;

        flagNext = true;
        mHandler.removeCallbacks(runnable);

        // A zero return gets neither an automatic close nor a result screen.
        if (allShouyiPer == 0) {
            finish();
            return;
        }
        //自动平仓
        String buyPosition = symbolBuyTv.getText().toString();
        String shellPosition = symbolSellTv.getText().toString();
        if (getString(R.string.closePosition).equals(buyPosition)) {//优先平仓
            btnState = 3;
            typeBuyOrSell = 1;//买入平仓
            // Checking money6 first lets the group listener refill the fields that requestBuyData
            // reads for the close volume, and the step then settles the close. With no bars left,
            // that step calls back here and returns early.
            group_hand.check(R.id.money6_radio);
            requestBuyData(2, "OUT");
            nexDayBtn.callOnClick();
        } else if (getString(R.string.closePosition).equals(shellPosition)) {
            btnState = 3;
            typeBuyOrSell = 2;//卖出平仓
            group_hand.check(R.id.money6_radio);

            requestBuyData(1, "OUT");
            nexDayBtn.callOnClick();
        }

        // The summary is built after the closing step, so it includes that day's result.
        if (tiaozhanBean != null) {
            String stringInfo = JSONObject.toJSONString(getInfo());
            ChallengeResultActivity.startMyActivity(tiaozhanBean, stringInfo, allShouyiPer);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }

        String stringInfo = JSONObject.toJSONString(getInfo());
        KLearnResultActivity.startMyActivity(titleName, stringInfo, symbolName, allShouyiPer);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Records one deal map, with type 1 for long or 2 for short and direction IN or OUT. Opens
     * take volume from their own side's field and closes from the opposite field: type 1 OUT reads
     * the sell field, type 2 OUT the buy field. The time is the device clock, not the bar date.
     */
    public void requestBuyData(int type, String direction) {//type 1 看涨 2看跌
        if (titleName.equals(getString(R.string.homeOrienteering))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("symbol", symbolName);//合约名字，如 BTCUSDT
        map.put("direction", direction);
        map.put("type", type);
        float volume = 0;
        if (type == 1)//看涨
        {
            if ("OUT".equals(direction)) {//平仓
                volume = Float.parseFloat(inputShellEdt.getText().toString());
            } else {//开仓
                volume = Float.parseFloat(inputBuyEdt.getText().toString());
            }
        } else if (type == 2) {//看跌
            if ("OUT".equals(direction)) {//平仓
                volume = Float.parseFloat(inputBuyEdt.getText().toString());
            } else {//开仓
                volume = Float.parseFloat(inputShellEdt.getText().toString());
            }
        }
        map.put("volume", volume);
        map.put("price", NumberUtils.format(pxToday, dian));

        map.put("profit", 0);
        map.put("time", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // Close profit is the asset change since the last close, or since the start for the first
        // close. For example, with a margin of 10000, a first close at 10300 gives 300, and a
        // later close at 10100 gives -200; both pass through getMoneyW.
        if ("OUT".equals(direction))//平仓
        {
            double proFitMyAsset;
            if (topProfit == 0) {
                proFitMyAsset = allMyAsset - touRuMoney;
            } else {
                proFitMyAsset = allMyAsset - topProfit;
            }
            map.put("profit", NumberUtils.format(AppDataUtils.getMoneyW(proFitMyAsset), 4));//盈利
            this.topProfit = allMyAsset;
            LogUtils.e("本次盈利==" + NumberUtils.format(AppDataUtils.getMoney(proFitMyAsset), 4));
        }
        listBuyOrSellList.add(map);
    }

    /**
     * Builds the summary for the result screen: symbol, start and end, margin, profit and balance
     * through getMoneyW, return, last price and the deal list, with k_type fixed at 2 and id at 0.
     * allMyAsset is set by now, because requestSubmitData only gets here with a nonzero return,
     * which needs at least one day step.
     */
    private Map<String, Object> getInfo() {
        Map<String, Object> resultInfo = new HashMap<>();
        resultInfo.put("symbol", symbolName);//合约名字，如 BTCUSDT
        resultInfo.put("k_start", time);//是	开始时间
        resultInfo.put("k_end", endTime / 1000);//是	结束时间， unix时间戳（秒）
        resultInfo.put("k_type", 2);//是	天数, 2
        resultInfo.put("total", NumberUtils.format(AppDataUtils.getMoneyW(touRuMoney), 4));//是	入场保证金
        resultInfo.put("profit", NumberUtils.format(AppDataUtils.getMoneyW(allMyAsset - touRuMoney), 4));//是	盈利
        resultInfo.put("balance", NumberUtils.format(AppDataUtils.getMoneyW(allMyAsset), 4));//是	总资产
        resultInfo.put("rate", NumberUtils.format(allShouyiPer, 2) + "%");//	收益率
        resultInfo.put("id", 0);//	活动ID
        resultInfo.put("price", NumberUtils.format(pxToday, dian));//是	最新价格
        resultInfo.put("deal_list", listBuyOrSellList);//是	交易明细
        LogUtils.e(JSONObject.toJSONString(resultInfo));
        return resultInfo;
    }

}
