package com.evberen.wallet.ui.activity.mine.withdraw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

/**
 * Binds WithdrawMainActivity's fields to the views in source and wires up the amount keypad. The
 * view fields above keep each clicked view so that unbind can detach its listener.
 */
public class WithdrawMainActivity_ViewBinding<T extends WithdrawMainActivity>
        extends BaseTbActivity_ViewBinding<T> {
    private View view2131296396;
    private View view2131296458;
    private View view2131296459;
    private View view2131296460;
    private View view2131296461;
    private View view2131296462;
    private View view2131296463;
    private View view2131296464;
    private View view2131296465;
    private View view2131296466;
    private View view2131296457;
    private View view2131296468;
    private View view2131296467;

    @UiThread
    public WithdrawMainActivity_ViewBinding(final T target,View source){
        super(target,source);
        target.rlCard =Utils.findRequiredViewAsType(source,R.id.rl_card,"field 'rlCard'",RelativeLayout.class);
        target.rlChoseType = Utils.findRequiredViewAsType(source, R.id.rl_chose_type, "field 'rlChoseType'", RelativeLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.tvCanWd = Utils.findRequiredViewAsType(source, R.id.tv_canwd, "field 'tvCanWd'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.tvAmountError = Utils.findRequiredViewAsType(source, R.id.tv_amount_error, "field 'tvAmountError'", TextView.class);
        target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // The gray layout and all twelve keypad keys share onClickTitle, so that method must tell
        // them apart by the id of the view it receives.
        View view;
        view = Utils.findRequiredView(source, R.id.gray_layout, "method 'onClickTitle'");
        view2131296396 = view;
        // The listener is debounced, so a tap that arrives while an earlier click is still being
        // handled is ignored and very quick key presses can be lost.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_1, "method 'onClickTitle'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_2, "method 'onClickTitle'");
        view2131296459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_3, "method 'onClickTitle'");
        view2131296460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_4, "method 'onClickTitle'");
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_5, "method 'onClickTitle'");
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_6, "method 'onClickTitle'");
        view2131296463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_7, "method 'onClickTitle'");
        view2131296464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_8, "method 'onClickTitle'");
        view2131296465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_9, "method 'onClickTitle'");
        view2131296466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        // keyboard_0 is bound after keyboard_9. Each key gets its own listener, so the order of
        // binding has no effect on which key is reported.
        view = Utils.findRequiredView(source, R.id.keyboard_0, "method 'onClickTitle'");
        view2131296457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        // The point and delete keys go through the same handler as the digits.
        view = Utils.findRequiredView(source, R.id.keyboard_point, "method 'onClickTitle'");
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_delect, "method 'onClickTitle'");
        view2131296467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so these fields can be cleared
        // whatever the base class does with this.target.
        WithdrawMainActivity target = (WithdrawMainActivity) this.target;
        super.unbind();

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.rlCard = null;
        target.rlChoseType = null;
        target.view = null;
        target.tvHistory = null;
        target.tvAgree = null;
        target.etAmount = null;
        target.tvCanWd = null;
        target.tvCard = null;
        target.tvAmountError = null;
        target.btnWithdraw = null;
        target.ivDelete = null;
        target.tvType = null;
        target.llAgree = null;
        target.ivAgree = null;
        target.tvNum = null;

        // Each stored view loses its listener, because that listener holds the target and would
        // otherwise keep the activity reachable from the view.
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296464.setOnClickListener(null);
        view2131296464 = null;
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
        view2131296467.setOnClickListener(null);
        view2131296467 = null;
    }
}
