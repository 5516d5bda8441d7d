/*
 * Runs the withdrawal screen: each resume fetches the withdrawable balance with its fee and the
 * user's bank cards through NetRequest, and both replies come back to onResponse told apart by
 * request name. The on-screen keypad builds the amount in onClickTitle, which refuses a third
 * decimal and any amount above the fixed cap or the fetched balance, then re-formats the field.
 * The withdraw button checks amount, card, agreement flag and fee before a confirm dialog sends
 * the request. A success reply opens the details screen with request code 2, whose return closes
 * this screen; the card chooser returns with code 1.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.CardBean;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.bean.WithDrawHistoryBean;
import com.evberen.wallet.dialog.ChoseWithdrawTypePopupWindow;
import com.evberen.wallet.dialog.MyDialog;
import com.evberen.wallet.dialog.ServiceAgreementDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WithdrawMainActivity extends BaseTbActivity implements PopupWindow.OnDismissListener, RequestCallBack {

    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_amount_error)
    TextView tvAmountError;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_chose_type)
    RelativeLayout rlChoseType;
    @BindView(R.id.tv_canwd)
    TextView tvCanWd;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.ll_agree)
    LinearLayout llAgree;

    @BindView(R.id.rl_card)
    RelativeLayout rlCard;

    @BindView(R.id.et_amount)
    EditText etAmount;

    /**
     * Created in initView; the type-selector click and the gray_layout keypad case both call it,
     * so initView must have run first.
     */
    private ChoseWithdrawTypePopupWindow choseWithdrawTypePopupWindow = null;

    private ServiceAgreementDialog serviceAgreementDialog = null;

    private MyDialog myDialog;

    /**
     * Rebuilt from each card-list reply; only used to pick a default or single card.
     */
    private List<CardBean> cardBeans = new ArrayList<>();

    /**
     * Mirrors the agreement flag stored in the saved user info; withdrawal is refused while it is
     * false.
     */
    private boolean hasRead = false;

    //金额
    private String wdAmount;

    //到账金额
    private String arrivedAmount;

    //手续费
    private String fee;

    //可提现额度
    private String canWdAmount;

    /**
     * Set by the default card, by the only card, or by the chooser result; while empty the
     * withdraw button refuses to proceed.
     */
    private String wdCardNum;

    private String wdCardName;

    private String merchantNo;

    private String phone;

    /**
     * Loaded in initView and written back to storage each time the agreement row is toggled.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_withdraw_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView loads userInfo and the popup that the click handlers registered next will use.
        initView();
        handlerClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes balance, fee and cards after returning from the
        // chooser or history screens.
        getData();
    }

    private void getData() {
        // The personal merchant number keys the balance request and later the withdraw request;
        // the phone keys the card list.
        merchantNo = SPManage.getInstance(mContext).getUserInfo().getMerNo_hc_personal();
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        NetRequest.getCanWdAmount(merchantNo, WithdrawMainActivity.this);
        NetRequest.getCardList(phone, WithdrawMainActivity.this);
    }

    /**
     * Only the label changes: 0 gives the personal-account text, any other value the
     * merchant-account text.
     */
    public void selectType(int type) {
        if (type == 0) {
            tvType.setText("从个人账户提现");
        } else {
            tvType.setText("从商家账户提现");
        }
    }

    private void handlerClick() {

        // Each handler takes only the first click in a 500 ms window, so a quick double tap cannot
        // open two screens or send two requests.
        RxView.clicks(rlChoseType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The dim background shown here is hidden again by onDismiss when the popup
                // closes.
                choseWithdrawTypePopupWindow.showAtLocation(divider1);
                viewbg.setVisibility(View.VISIBLE);
            }
        });

        RxView.clicks(rlCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Request code 1 marks the card chooser; its chosen card is read in
                // onActivityResult.
                openActivity(ChoseCardActivity.class, null, 1);
            }
        });
        RxView.clicks(ivDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                etAmount.setText("");
            }
        });
        RxView.clicks(tvHistory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                openActivity(WithdrawHistoryActivity.class);
            }
        });

        RxView.clicks(tvAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The agreement dialog is built once on first tap and reused afterwards.
                if (serviceAgreementDialog == null) {
                    serviceAgreementDialog = ServiceAgreementDialog.newInstance(ServiceAgreementDialog.class, "withdraw");
                }
                serviceAgreementDialog.show(getSupportFragmentManager(), "");
            }
        });

        RxView.clicks(llAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Flipping the flag also saves it in the stored user info, so initView restores
                // the same choice on the next visit.
                if (hasRead) {
                    hasRead = false;
                    userInfo.setHasReadAgree(false);
                    SPManage.getInstance(mContext).setUserInfo(userInfo);
                    ivAgree.setBackgroundResource(R.drawable.radio_unselected);
                } else {
                    hasRead = true;
                    userInfo.setHasReadAgree(true);
                    SPManage.getInstance(mContext).setUserInfo(userInfo);
                    ivAgree.setBackgroundResource(R.drawable.radio_selected);
                }
            }
        });

        RxView.clicks(btnWithdraw).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Commas are stripped because formatAmount puts grouping separators into the
                // field, e.g. "1,234.5" becomes "1234.5".
                final String amount = etAmount.getText().toString().replaceAll(",", "");
                if (BaseUtil.isNullorEmpty(amount)) {
                    showToast("请输入提现金额");
                } else {
                    // Checks run in order: empty, under one fen, no card, agreement not accepted,
                    // fee not covered; the first failing one shows its toast and stops.
                    if (Integer.valueOf(BaseUtil.getYuanToFen(amount)) < 1) {
                        showToast("提现金额不能为0");
                    } else {
                        if (BaseUtil.isNullorEmpty(wdCardNum)) {
                            showToast("请选择银行卡");
                        } else {
                            if (!hasRead) {
                                showToast("请先阅读并同意服务协议");
                            } else {

                                int amountFen = Integer.valueOf(BaseUtil.getYuanToFen(etAmount.getText().toString().replaceAll(",", "")));
                                // fee comes from the balance reply; both values are compared in
                                // fen.
                                int feeFen = Integer.valueOf(BaseUtil.getYuanToFen(fee));
                                // Worked case: amount "100" is 10000 fen, fee "2" is 200 fen, so
                                // the arrived amount is built from 9800 fen; an amount equal to or
                                // below the fee is refused.
                                if (amountFen > feeFen) {
                                    arrivedAmount = BaseUtil.getFenToYuan(amountFen - feeFen);
                                    // wdAmount and arrivedAmount are kept so the success reply can
                                    // fill the details record.
                                    wdAmount = etAmount.getText().toString().replaceAll(",", "");
                                    String mes = "本次提现将收取手续费<font color='#3e95fd'>" + fee + "</font>元,实际到账<font color='#3e95fd'>" + arrivedAmount + "</font>元";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "确认提现？");
                                    bundle.putString("message", mes);
                                    myDialog = MyDialog.newInstance(MyDialog.class, bundle);
                                    myDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only the confirm button sends the request; other
                                            // dialog buttons do nothing here.
                                            switch (v.getId()) {
                                                case R.id.tv_sure:
                                                    // The comma-stripped yuan string captured at click
                                                    // time is sent, not the fen value.
                                                    doWidthdraw(amount);
                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    showToast("可提余额不足以支付手续费（" + fee + "元），无法提现");
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    private void doWidthdraw(String amount) {
        // The reply arrives in onResponse under the name "withdraw".
        NetRequest.doWithdraw(amount, merchantNo, wdCardNum, WithdrawMainActivity.this);
    }

    @OnClick({R.id.keyboard_0,
            R.id.keyboard_1, R.id.keyboard_2,
            R.id.keyboard_3, R.id.keyboard_4,
            R.id.keyboard_5, R.id.keyboard_6,
            R.id.keyboard_7, R.id.keyboard_8,
            R.id.keyboard_9, R.id.keyboard_delect,
            R.id.keyboard_point, R.id.gray_layout})
    public void onClickTitle(View v) {
        // Edits go to a copy of the text; any later check that returns early leaves the field
        // untouched.
        String num = etAmount.getText().toString().replaceAll(",", "");
        switch (v.getId()) {
            case R.id.keyboard_delect://删除
                // Deleting on an empty field leaves it empty.
                if (!BaseUtil.isNullorEmpty(num)) {
                    //截取字符串
                    num = num.substring(0, num.length() - 1);
                }
                break;
            case R.id.keyboard_0://0
                // A 0 on an empty field becomes "0." so the amount never starts with a bare
                // leading zero.
                if (BaseUtil.isNullorEmpty(num)) {
                    num = "0" + ".";
                } else {
                    num += "0";
                }
                break;
            case R.id.keyboard_1://1
                num += "1";
                break;
            case R.id.keyboard_2://2
                num += "2";
                break;
            case R.id.keyboard_3://3
                num += "3";
                break;
            case R.id.keyboard_4://4
                num += "4";
                break;
            case R.id.keyboard_5://5
                num += "5";
                break;
            case R.id.keyboard_6://6
                num += "6";
                break;
            case R.id.keyboard_7://7
                num += "7";
                break;
            case R.id.keyboard_8://8
                num += "8";
                break;
            case R.id.keyboard_9://9
                num += "9";
                break;
            case R.id.keyboard_point://点
                // A point is added only when none exists yet; on an empty field it yields "0.".
                if (BaseUtil.isNullorEmpty(num)) {
                    num = "0" + ".";
                } else {
                    if (num.indexOf(".") == -1) {
                        num = num + ".";
                    }
                }
                break;
            // Tapping the gray area closes the type popup; the amount is then re-checked and
            // re-formatted unchanged.
            case R.id.gray_layout:
                if (choseWithdrawTypePopupWindow.isShowing()) {
                    choseWithdrawTypePopupWindow.dismiss();
                }
                break;
        }
        // Four characters from the point on means a third decimal, which is refused.
        if (num.indexOf(".") != -1) {
            // For "12.345" the point sits at index 2 in a length-6 string, giving 4, so the
            // keystroke is dropped.
            int charsFromPoint = num.length() - num.indexOf(".");
            if (charsFromPoint == 4) {
                return;
            }
        }

        // The cap is 1000000000 fen; the balance limit comes from canWdAmount, so it needs the
        // balance reply first. With balance "50" (5000 fen), typing "60" gives 6000 fen and shows
        // the error instead.
        if (Integer.valueOf(BaseUtil.getYuanToFen(num)) > 1000000000
                || Integer.valueOf(BaseUtil.getYuanToFen(num)) > Integer.valueOf(BaseUtil.getYuanToFen(canWdAmount))) {
            tvAmountError.setVisibility(View.VISIBLE);
            return;
        } else {
            tvAmountError.setVisibility(View.GONE);
        }
        String result = "";
        // An empty string skips formatting and clears the field.
        if (num.length() > 0) {
            result = BaseUtil.formatAmount(num, etAmount);
        } else {
            result = "";
        }
        etAmount.setText(result);
        // The cursor is moved to the end so the next keypad press reads as appending.
        etAmount.setSelection(result.length());
    }

    @Override
    public void initView() {
        setTitleName("提现");
        userInfo = SPManage.getInstance(mContext).getUserInfo();
        // Only user types 2 and 4 get the account-type selector.
        if (userInfo.getUserType() == 2 || userInfo.getUserType() == 4) {
            rlChoseType.setVisibility(View.VISIBLE);
        } else {
            rlChoseType.setVisibility(View.GONE);
        }
        choseWithdrawTypePopupWindow = new ChoseWithdrawTypePopupWindow(mActivity);
        choseWithdrawTypePopupWindow.setOnDismissListener(this);
        // The system keyboard is suppressed because the custom keypad feeds this field; focus
        // keeps the cursor visible.
        disableShowSoftInput(etAmount);
        etAmount.requestFocus();
        // The saved flag sets the radio icon to match the stored agreement choice.
        hasRead = SPManage.getInstance(mContext).getUserInfo().isHasReadAgree();
        if (!hasRead) {
            ivAgree.setBackgroundResource(R.drawable.radio_unselected);
        } else {
            ivAgree.setBackgroundResource(R.drawable.radio_selected);
        }
    }

    @Override
    public void onDismiss() {
        viewbg.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String data, String requestName) {
        dissmissProgressDialog();
        // Every reply is expected to wrap its payload in "response" with a "return_code"; any code
        // other than "success" is shown raw as a toast.
        JSONObject jObject = JSON.parseObject(data).getJSONObject("response");
        String resultCode = jObject.getString("return_code");
        if ("success".equals(resultCode)) {
            if ("getwdamount".equals(requestName)) {
                JSONObject resultObj = jObject.getJSONObject("data");
                try {
                    // canWdAmount limits keypad input and fee is checked at withdraw time.
                    canWdAmount = resultObj.getString("depositable_amount");
                    fee = resultObj.getString("userFee");
                    tvCanWd.setText("可提现金额" + canWdAmount + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("getcardlist".equals(requestName)) {
                JSONArray array = jObject.getJSONArray("data");
                // the card list is reloaded on every resume
                cardBeans.clear();
                try {

                    for (int i = 0; i < array.size(); i++) {

                        CardBean bean = new CardBean();
                        bean.setDefault(array.getJSONObject(i).getBoolean("use_default"));
                        bean.setName(array.getJSONObject(i).getString("deposit_bank"));
                        bean.setNum(array.getJSONObject(i).getString("card_num"));

                        cardBeans.add(bean);

                        // If several cards are flagged default, the last one processed wins; the
                        // tail digits show only for numbers longer than 5 characters.
                        if (bean.isDefault()) {
                            wdCardNum = bean.getNum();
                            wdCardName = bean.getName();
                            tvCard.setText(bean.getName());
                            if (bean.getNum().length() > 5) {
                                tvNum.setText("尾号（" + bean.getNum().substring(bean.getNum().length() - 4, bean.getNum().length()) + "）");
                            }
                        }
                    }
                    // A lone card is selected even when it is not flagged default, and its label
                    // then also carries its last four digits.
                    if (cardBeans.size() == 1) {
                        wdCardNum = cardBeans.get(0).getNum();
                        wdCardName = cardBeans.get(0).getName();
                        tvCard.setText(cardBeans.get(0).getName() + "尾号（" + cardBeans.get(0).getNum().substring(cardBeans.get(0).getNum().length() - 4, cardBeans.get(0).getNum().length()) + "）");
                        if (cardBeans.get(0).getNum().length() > 5) {
                            tvNum.setText("尾号（" + cardBeans.get(0).getNum().substring(cardBeans.get(0).getNum().length() - 4, cardBeans.get(0).getNum().length()) + "）");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("withdraw".equals(requestName)) {

                // The details record combines values kept at confirm time with the server's
                // "now_time".
                JSONObject resultObj = jObject.getJSONObject("data");

                WithDrawHistoryBean bean = new WithDrawHistoryBean();
                bean.setArrived_amount(arrivedAmount);
                bean.setCharge(fee);
                bean.setWd_amount(wdAmount);
                bean.setTime(resultObj.getString("now_time"));
                bean.setName(wdCardName);
                bean.setNum(wdCardNum);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", bean);
                // Clearing the field means a later return here does not start with the old amount.
                etAmount.setText("");
                // Request code 2 makes onActivityResult close this screen when the details screen
                // returns.
                openActivity(WithdrawDetailsActivity.class, bundle, 2);

            }
        } else {
            showToast(resultCode);
        }
    }

    @Override
    public void onFail(String data) {
        // Any transport failure ends the progress dialog and shows one generic retry toast.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, data);
        // Code 1 takes the chosen card and labels it with its last four digits; code 2 finishes
        // this screen.
        if (requestCode == 1) {
            CardBean bean = data.getParcelableExtra(CardBean.class.getSimpleName());
            String cardNum = bean.getNum();
            wdCardNum = cardNum;
            wdCardName = bean.getName();
            tvCard.setText(bean.getName() + "（" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "）");
        } else if (requestCode == 2) {
            finish();
        }
    }
}
