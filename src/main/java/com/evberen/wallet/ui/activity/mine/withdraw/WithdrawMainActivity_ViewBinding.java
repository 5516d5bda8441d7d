/*
 * Wires the withdraw screen's layout to its activity with ButterKnife helpers. The constructor
 * looks up each required view under source, stores fifteen of them directly in the activity's
 * fields, and attaches click listeners to thirteen more. Those thirteen are the gray layout and an
 * on-screen keypad of ten digits, a point and a delete key, and all of them forward to the single
 * target.onClickTitle, which must tell them apart by the clicked view. unbind reverses both steps
 * and depends on the constructor having run and on not having been called before.
 */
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
 * T is bounded by WithdrawMainActivity so the constructor can assign that activity's
 * package-visible fields and call its onClickTitle.
 */
public class WithdrawMainActivity_ViewBinding<T extends WithdrawMainActivity>
        extends BaseTbActivity_ViewBinding<T> {
    /**
     * Each listener-bearing view is kept here only so unbind can detach its listener; the activity
     * gets no field for these.
     */
    private View grayLayoutView;
    private View keyboard1View;
    private View keyboard2View;
    private View keyboard3View;
    private View keyboard4View;
    private View keyboard5View;
    private View keyboard6View;
    private View keyboard7View;
    private View keyboard8View;
    private View keyboard9View;
    private View keyboard0View;
    private View keyboardPointView;
    private View keyboardDeleteView;

    /**
     * Must run on the main thread after the layout is inflated into source. Any id missing from
     * the layout makes the lookup throw with the field or method name from its description string,
     * so a broken layout fails here rather than later with a null field.
     */
    @UiThread
    public WithdrawMainActivity_ViewBinding(final T target,View source){
        super(target,source);
        // findRequiredViewAsType also casts the found view, so an element of another class fails
        // with a message naming rlCard instead of a bare ClassCastException later.
        target.rlCard =Utils.findRequiredViewAsType(source,R.id.rl_card,"field 'rlCard'",RelativeLayout.class);
        target.rlChoseType = Utils.findRequiredViewAsType(source, R.id.rl_chose_type, "field 'rlChoseType'", RelativeLayout.class);
        // Only presence is checked here and there is no cast, so any kind of View satisfies this
        // field.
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
        // One local is reused for every lookup; the matching field copy is what survives for
        // unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.gray_layout, "method 'onClickTitle'");
        grayLayoutView = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a runnable it posts to the main thread has run, so a fast double tap reaches
        // onClickTitle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        // The digit keys repeat the same pattern; clickedView is the key itself, so onClickTitle
        // reads its id to know which key was pressed.
        view = Utils.findRequiredView(source, R.id.keyboard_1, "method 'onClickTitle'");
        keyboard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_2, "method 'onClickTitle'");
        keyboard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_3, "method 'onClickTitle'");
        keyboard3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_4, "method 'onClickTitle'");
        keyboard4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_5, "method 'onClickTitle'");
        keyboard5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_6, "method 'onClickTitle'");
        keyboard6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_7, "method 'onClickTitle'");
        keyboard7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_8, "method 'onClickTitle'");
        keyboard8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_9, "method 'onClickTitle'");
        keyboard9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_0, "method 'onClickTitle'");
        keyboard0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        // The point key is routed exactly like the digits, through the same handler.
        view = Utils.findRequiredView(source, R.id.keyboard_point, "method 'onClickTitle'");
        keyboardPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
        // The layout id is keyboard_delect, and the lookup must use that exact id or it throws.
        view = Utils.findRequiredView(source, R.id.keyboard_delect, "method 'onClickTitle'");
        keyboardDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
    }

    /**
     * target is copied into a local before super.unbind(), so the clearing below does not depend
     * on what the base class does with its own reference.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        // Nulling the fields stops the activity from holding views after unbinding; activity code
        // that runs later and touches them sees null.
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

        // Listeners are detached before the references are dropped because each anonymous listener
        // holds target. Since these views are nulled as they are cleared, a second unbind call
        // would fail here.
        grayLayoutView.setOnClickListener(null);
        grayLayoutView = null;
        keyboard1View.setOnClickListener(null);
        keyboard1View = null;
        keyboard2View.setOnClickListener(null);
        keyboard2View = null;
        keyboard3View.setOnClickListener(null);
        keyboard3View = null;
        keyboard4View.setOnClickListener(null);
        keyboard4View = null;
        keyboard5View.setOnClickListener(null);
        keyboard5View = null;
        keyboard6View.setOnClickListener(null);
        keyboard6View = null;
        keyboard7View.setOnClickListener(null);
        keyboard7View = null;
        keyboard8View.setOnClickListener(null);
        keyboard8View = null;
        keyboard9View.setOnClickListener(null);
        keyboard9View = null;
        keyboard0View.setOnClickListener(null);
        keyboard0View = null;
        keyboardPointView.setOnClickListener(null);
        keyboardPointView = null;
        keyboardDeleteView.setOnClickListener(null);
        keyboardDeleteView = null;
    }
}
