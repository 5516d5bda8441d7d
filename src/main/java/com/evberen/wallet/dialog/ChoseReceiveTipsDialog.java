/*
 * Bottom sheet for choosing how incoming payments are announced, voice or push, shown as two
 * radio-style rows. Tapping a row swaps the selected and unselected drawables on the two
 * indicators and records that row in mChosen. Confirm dismisses and passes the recorded row to the
 * callback given to the three-argument show. initView sets mChosen to the voice row, so confirming
 * without a tap reports voice.
 */
package com.evberen.wallet.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 选择收款提示方式
 */
public class ChoseReceiveTipsDialog extends BaseDialog {

    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.iv_select_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_select_push)
    ImageView ivPush;
    private View.OnClickListener mOnClickListener = null;
    /**
     * The last chosen row, either llVoice or llPush; the callback reads its id to learn the
     * choice.
     */
    private View mChosen;


    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//控制对话框显示的位置
        // Full screen width at the bottom edge, with height wrapping the rows.
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popupwindow_chose_receive_tips;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Voice is the default choice until a row is tapped.
        mChosen = llVoice;
    }

    public void show(FragmentManager manager, String tag, View.OnClickListener click) {
        // Stored before super.show. Null is allowed and makes confirm only close the dialog.
        this.mOnClickListener = click;
        super.show(manager, tag);
    }

    @OnClick({R.id.ll_voice, R.id.ll_push, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_voice://声音
                // Both indicators are set on every row tap, so exactly one shows as selected after
                // any tap.
                ivVoice.setBackgroundResource(R.drawable.radio_selected);
                ivPush.setBackgroundResource(R.drawable.radio_unselected);
                mChosen = view;
                break;
            case R.id.ll_push://推送
                ivPush.setBackgroundResource(R.drawable.radio_selected);
                ivVoice.setBackgroundResource(R.drawable.radio_unselected);
                mChosen = view;
                break;
            //确定
            case R.id.tv_sure:
                // Hands on the chosen row (ll_voice or ll_push).
                dismiss();
                // The callback gets the row view, not tv_sure, so callers compare its id with
                // ll_voice and ll_push.
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(mChosen);
                }
                break;
        }
    }


}
