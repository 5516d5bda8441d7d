/*
 * Binds each annotated widget field of an IncomeFragment to its view in the given source layout,
 * and sets the fields back to null on unbind.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evberen.wallet.R;

public class IncomeFragment_ViewBinding<T extends IncomeFragment> implements Unbinder {
    /**
     * The fragment being bound; it is kept so unbind can clear its fields, and it becomes null
     * once unbind has run.
     */
    protected T target;

    @UiThread
    public IncomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if an id is missing or the view
        // has another type, so every widget listed here must exist in the layout.
        target.title = Utils.findRequiredViewAsType(source, R.id.midTitle, "field 'title'", TextView.class);
        target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.ivMonth = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'ivMonth'", ImageView.class);
        target.ivTotal = Utils.findRequiredViewAsType(source, R.id.iv_total, "field 'ivTotal'", ImageView.class);
        target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'btnDetails'", Button.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
        target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null at the
        // end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the fragment's references to the views, so any code that uses
        // them after unbind sees null.
        target.title = null;
        target.llMonth = null;
        target.llTotal = null;
        target.tvMonth = null;
        target.tvTotal = null;
        target.ivMonth = null;
        target.ivTotal = null;
        target.btnDetails = null;
        target.tvPay = null;
        target.tvMarket = null;
        target.tvAd = null;
        target.mChart = null;
        target.tvAmount = null;
        target.tvDetails = null;
        target.tvTips = null;

        this.target = null;
    }
}
