/*
 * Shows an earnings screen with a header amount that switches between a month figure and a total
 * figure, three category tabs, and a line chart of the selected category's daily income. Throttled
 * clicks go to changeType for the header tabs or to selectType for the category tabs, and
 * selectType both stores a category code and requests that category's chart data. Each time the
 * fragment becomes visible, sendRequest fetches the chart series and the header totals again. Both
 * network replies reach onResponse, which tells them apart by tag: one rebuilds the chart through
 * setChartData, the other stores the two amounts and updates the header. The visibility of ivTotal
 * is the only record of which header tab is active, and both the details button and onResponse
 * read it.
 */
package com.evberen.wallet.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.income.MonthBanlanceListActivity;
import com.evberen.wallet.ui.activity.income.TotalIncomeDetailsActivity;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;
import com.evberen.wallet.widget.mchar.DayAxisValueFormatter;
import com.evberen.wallet.utils.QMUtil;
import com.evberen.wallet.widget.mchar.MyMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 收益界面
 */

public class IncomeFragment extends BaseFragment implements OnChartValueSelectedListener, RequestCallBack {
    @BindView(R.id.midTitle)
    TextView title;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.iv_total)
    ImageView ivTotal;
    @BindView(R.id.btn_details)
    Button btnDetails;

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Local switch keys for changeType (month, total) and selectType (pay, market, ad); these are
     * separate from the status numbers sent to the server and from the codes in selectType.
     */
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_TOTAL = 2;
    private static final int TYPE_PAY = 3;
    private static final int TYPE_MARKET = 4;
    private static final int TYPE_AD = 5;
    /**
     * Both are read from SPManage in initView; token goes to the chart request and phone to the
     * totals request, so both must be set before sendRequest runs.
     */
    private String token;
    private String phone;
    /**
     * Raw strings from the totals reply, kept so changeType can show the matching amount again
     * without a new request; they are null until the first reply arrives.
     */
    private String month_amount;
    private String total_amount;
    /**
     * Category code handed to RebateListActivity by the details link: "2" pay, "4" market, "3" ad.
     * It starts at the pay code to match the pay tab that initView selects.
     */
    private String selectType = "2";
    /**
     * Buffers reused for every chart reply: cleared and refilled together, with each entry's x
     * equal to its index in xVals, so a point and its day label share one index.
     */
    private ArrayList<Entry> yVals = new ArrayList<>();
    private List<String> xVals = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // handleClick and initView both use the bound widgets, so they run only after the base
        // class has produced mView.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume unless the fragment is hidden; a hidden fragment refreshes
        // later through onHiddenChanged instead.
        if (!isHidden()) sendRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that was hidden does not call onResume, so this is what refreshes the
        // data on each reveal.
        if (!hidden) sendRequest();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_income;
    }

    private void handleClick() {
        // Each click stream lets through only the first click in any 500 ms window, so a quick
        // double tap sends one request or opens one screen.
        RxView.clicks(llMonth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                changeType(TYPE_MONTH);
            }
        });
        RxView.clicks(llTotal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                changeType(TYPE_TOTAL);
            }
        });
        RxView.clicks(tvPay).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The code is stored before selectType runs, so the details link and later
                // refreshes in sendRequest use the category just chosen.
                selectType = "2";
                selectType(TYPE_PAY);
            }
        });
        RxView.clicks(tvMarket).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectType = "4";
                selectType(TYPE_MARKET);
            }
        });
        RxView.clicks(tvAd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                selectType = "3";
                selectType(TYPE_AD);
            }
        });
        RxView.clicks(btnDetails).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // ivTotal is visible only while the total tab is active, so this opens the total
                // details screen; otherwise it opens the month list.
                if (ivTotal.getVisibility() == View.VISIBLE) {
                    openActivity(TotalIncomeDetailsActivity.class);
                } else {
                    openActivity(MonthBanlanceListActivity.class);
                }
            }
        });
        RxView.clicks(tvDetails).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Passes the current category code, so the list matches the tab selected below the
                // chart.
                openActivity(RebateListActivity.class, selectType);
            }
        });

    }

    /**
     * Marks exactly one category tab as selected, sets the chart caption and requests that
     * category's series with its server status. Any other id changes nothing and sends no request.
     */
    private void selectType(int type) {
        switch (type) {
            case TYPE_PAY:
                tvPay.setSelected(true);
                tvMarket.setSelected(false);
                tvAd.setSelected(false);
                tvTips.setText("近一周支付返佣图表");
                getincome(1);
                break;
            case TYPE_MARKET:
                tvPay.setSelected(false);
                tvMarket.setSelected(true);
                tvAd.setSelected(false);
                tvTips.setText("近一周营销返佣图表");
                getincome(3);
                break;
            case TYPE_AD:
                tvPay.setSelected(false);
                tvMarket.setSelected(false);
                tvAd.setSelected(true);
                tvTips.setText("近一周广告返佣图表");
                getincome(2);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the header between the month and total amounts. The image visibility set here is
     * the state that btnDetails and onResponse read later; checkStr is applied to the stored
     * string before it is shown.
     */
    private void changeType(int type) {
        switch (type) {
            case TYPE_MONTH:
                tvMonth.setSelected(true);
                tvTotal.setSelected(false);
                ivMonth.setVisibility(View.VISIBLE);
                ivTotal.setVisibility(View.INVISIBLE);
                tvAmount.setText("¥" + QMUtil.checkStr(month_amount));
                break;
            case TYPE_TOTAL:
                tvMonth.setSelected(false);
                tvTotal.setSelected(true);
                ivMonth.setVisibility(View.INVISIBLE);
                ivTotal.setVisibility(View.VISIBLE);
                tvAmount.setText("¥" + QMUtil.checkStr(total_amount));
                break;
            default:
                break;
        }
    }

    /**
     * Called on every resume or reveal and sends two requests; onResponse handles each tag on its
     * own, so neither reply depends on the other.
     */
    private void sendRequest() {
        // Fetches the series of the selected category tab: pay 1, market 3, ad 2.
        getincome("4".equals(selectType) ? 3 : "3".equals(selectType) ? 2 : 1);
        gettotalfinance();
    }

    /**
     * 获取页头总余额
     */
    private void gettotalfinance() {
        // The totals request is keyed by phone, while the chart request uses token.
        NetRequest.getTotalFinance(phone, this);
    }

    /**
     * 获取图表
     */
    private void getincome(int status) {
        // The reply is handled in the getincome branch of onResponse, which replaces the whole
        // chart series.
        NetRequest.getIncomeData(token, status, this);
    }

    /**
     * Builds a single filled line data set from values and replaces whatever the chart showed. The
     * x labels come from xvals through DayAxisValueFormatter, which is given the same list whose
     * indices are used as entry x values.
     */
    private void setChartData(ArrayList<Entry> values, List<String> xvals) {
        LineDataSet set1 = new LineDataSet(values, "单位（元）");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.c_3e95fd));
        set1.setCircleColor(getResources().getColor(R.color.c_3e95fd));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawFilled(true);
        set1.setFillColor(ColorTemplate.colorWithAlpha(getResources().getColor(R.color.c_3e95fd), 200));
        set1.setHighLightColor(Color.rgb(0, 255, 255));
        set1.setDrawCircleHole(false);
        LineData data = new LineData(set1);
        // Value labels are switched off just below, so this text size and the text color only take
        // effect if drawValues is turned on.
        data.setValueTextSize(1f);
        data.setDrawValues(false);//是否显示数字
        data.setValueTextColor(getResources().getColor(R.color.c_999999));
        mChart.setData(data);
        mChart.animateX(1500);
        DayAxisValueFormatter formatter = new DayAxisValueFormatter(xvals);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(getResources().getColor(R.color.c_999999));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(formatter);

        YAxis axisLeft = mChart.getAxisLeft();
        // Pins the left axis at zero so small incomes are drawn from a zero baseline rather than
        // an offset one.
        axisLeft.setAxisMinimum(0f);//设置最小刻度为0
        axisLeft.setTextColor(getResources().getColor(R.color.c_999999));
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGranularityEnabled(false);//设置刻度是否均等
        // The formatter and axes are changed after setData, so both the data and the chart are
        // told to recompute before the next draw.
        mChart.getData().notifyDataChanged();
        mChart.notifyDataSetChanged();
    }

    /**
     * Order matters: the credentials are read before selectType sends the first chart request, and
     * the month header and pay tab are selected before any data arrives.
     */
    public void initView() {
        title.setText("收益");
        token = SPManage.getInstance(mContext).getUserInfo().getToken();
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        changeType(TYPE_MONTH);
        selectType(TYPE_PAY);
        initChart();
    }

    /**
     * One-time chart setup: touch stays on so points can be tapped for the marker, but dragging
     * and scaling are off, so the chart stays a fixed view. The legend is configured and then
     * disabled.
     */
    private void initChart() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);//设置是否显示右下角描述
        mChart.setTouchEnabled(true);//设置是否可以触摸（缩放，拖拽等等）
        mChart.setDragDecelerationFrictionCoef(0.9f);//设置拖拽的摩擦系数
        mChart.setDragEnabled(false);//设置是否可以通过拖拽来移动图表
        mChart.setScaleEnabled(false);//设置缩放
        mChart.setDrawGridBackground(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.c_f2f5f8));
        mChart.setHighlightPerDragEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setNoDataText("暂无数据");
        // The marker shows the tapped value; setChartView lets it keep itself inside the chart's
        // bounds.
        MyMarkerView mv = new MyMarkerView(mActivity, R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(getResources().getColor(R.color.c_999999));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);//不显示图例
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Centers the view on the tapped point over 500 ms, using the axis of the data set the
        // highlight belongs to; the one data set built in setChartData uses the left axis.
        mChart.centerViewToAnimated(e.getX(), e.getY(), mChart.getData().getDataSetByIndex(h.getDataSetIndex())
                .getAxisDependency(), 500);
    }

    /**
     * Nothing happens when a selection is cleared; the listener interface requires the method.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onResponse(String result, String tag) {
        // The dialog is dismissed before parsing, whichever reply this is.
        dissmissProgressDialog();
        // Every reply is expected to wrap its payload in a "response" object holding
        // "return_code"; any code other than "success" is shown as-is in a toast.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("getincome".equals(tag)) {
                JSONArray array = jsonObject.getJSONArray("data");
                // Both lists are cleared together so that points and labels stay index-aligned.
                xVals.clear();
                yVals.clear();
                for (int i = 0; i < array.size(); i++) {
                    // Rounding example: income "12.345" parses to a float, String.valueOf gives
                    // "12.345" for the BigDecimal, and half-up rounding to two places yields
                    // 12.35, plotted at x = i.
                    float income = Float.parseFloat(array.getJSONObject(i).getString("income"));
                    BigDecimal decimal = new BigDecimal(String.valueOf(income));
                    float rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    yVals.add(new Entry(i, rounded));
                    xVals.add(array.getJSONObject(i).getString("day"));
                }
                setChartData(yVals, xVals);
            } else if ("totalfinance".equals(tag)) {
                JSONObject data = jsonObject.getJSONObject("data");
                // The month value comes from "total_amount" and the total from "total_asset".
                // After each refresh the header shows the value of the selected tab.
                month_amount = data.getString("total_amount");
                total_amount = data.getString("total_asset");
                tvAmount.setText("¥" + (ivTotal.getVisibility() == View.VISIBLE ? total_amount : month_amount));
            }
        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String strMsg) {
        // A failure of either request, chart or totals, ends with the same toast.
        dissmissProgressDialog();
        showToast("获取数据异常");
    }
}
