/*
 * Shows the user's payment QR code, loaded from a URL held in the stored user info. Users of type
 * 2 or 4 can switch between the personal and merchant code, and the image can be saved to storage
 * once a permission is granted. onCreate calls initRxPermission, then initView, which picks the
 * starting code by user type, then handleClick, which wires the save, apply and two tab views. The
 * type and codeUrl fields are shared state: tab taps change them through changeType, saving reads
 * codeUrl, and the apply button forwards type along with applyCodeUrl to ApplyHistoryActivity.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.utils.GlideManage;
import com.evberen.wallet.utils.ImageUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 描述：收款码
 */
public class ReceiveActivity extends BaseTbActivity {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_apply)
    Button btnApply;

    @BindView(R.id.iv_qrcode)
    ImageView qrCode;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.ll_merchant)
    LinearLayout llMerchant;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.iv_select_personal)
    ImageView ivPersonal;
    @BindView(R.id.iv_select_merchant)
    ImageView ivMerchant;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Filled on the download thread and read by the save step posted back to the UI thread.
     */
    private Bitmap code;
    /**
     * URL of the code shown now. initView and changeType set it, and the save button downloads
     * from it.
     */
    private String codeUrl = ""; // 收款码link

    /**
     * Fixed in initView to the first code's URL and not changed by tab switches.
     * ApplyHistoryActivity filters its records by whether this is empty.
     */
    private String applyCodeUrl = ""; // 收款码链接

    /**
     * These values are sent as the "type" extra to ApplyHistoryActivity.
     */
    private static final int TYPE_PERSONAL = 1;
    private static final int TYPE_MERCHANT = 2;
    /**
     * Starts as personal; initView changes it to merchant for user types 2 and 4.
     */
    private int type = TYPE_PERSONAL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before handleClick, whose save handler calls requestPermission.
        initRxPermission();
        initView();
        handleClick();
    }

    private void handleClick(){
        RxView.clicks(btnSave).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only a granted permission leads to the download and save; a denial does nothing.
                requestPermission(2, new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // The fetch runs on a new thread. Saving, which reads tvName, is
                            // posted back to the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    code = ImageUtil.getBitmapFromUrl(codeUrl);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The file is named after the label, either "个人收款码" or
                                            // "商家收款码", depending on which code is selected.
                                            String fileName = tvName.getText().toString().trim();
                                            if (ivMerchant.getVisibility() == View.VISIBLE) {
                                                ImageUtil.saveBitmap(mContext, code, fileName);
                                            } else {
                                                ImageUtil.saveBitmap(mContext, code, fileName);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        });

        RxView.clicks(btnApply).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                // In ApplyHistoryActivity this title becomes the apply button text and is passed
                // on to ApplyCodeActivity.
                bundle.putString("title", "申请定制收款码");
                bundle.putInt("type", type);
                bundle.putString("applyCodeUrl",applyCodeUrl);
                openActivity(ApplyHistoryActivity.class, bundle);
            }
        });

        // Tab taps are throttled to one every 500 ms.
        RxView.clicks(llMerchant).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sets the field first; changeType's parameter shadows the field, so the field has
                // to be assigned here.
                type = TYPE_MERCHANT;
                changeType(TYPE_MERCHANT);
            }
        });

        RxView.clicks(llPersonal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                type = TYPE_PERSONAL;
                changeType(TYPE_PERSONAL);
            }
        });
    }

    /**
     * Updates the tab selection, indicator icons, label and codeUrl, then reloads the image. Any
     * value other than the two constants leaves everything unchanged.
     */
    private void changeType(int type) {
        switch (type) {
            case TYPE_PERSONAL:
                tvPersonal.setSelected(true);
                tvMerchant.setSelected(false);

                ivPersonal.setVisibility(View.VISIBLE);
                ivMerchant.setVisibility(View.INVISIBLE);

                tvName.setText("个人收款码");
                
                // Reads the URL from the stored user info on each switch, not from a cached copy.
                codeUrl = SPManage.getInstance(mContext).getUserInfo().getCode_url_personal();
                GlideManage.displayImage(mActivity, codeUrl, qrCode);
                break;
            case TYPE_MERCHANT:
                tvPersonal.setSelected(false);
                tvMerchant.setSelected(true);

                ivPersonal.setVisibility(View.INVISIBLE);
                ivMerchant.setVisibility(View.VISIBLE);
                
                tvName.setText("商家收款码");

                codeUrl = SPManage.getInstance(mContext).getUserInfo().getCode_url_industrial();
                GlideManage.displayImage(mActivity, codeUrl, qrCode);
                break;
        }
    }

    @Override
    public void initView() {
        setTitleName("收款");

        UserInfo userInfo = SPManage.getInstance(mContext).getUserInfo();
        // Types 2 and 4 get the merchant code and a visible tab bar. Other users get the personal
        // code, and the tabs are hidden, so they cannot switch.
        if (userInfo.getUserType() == 2 || userInfo.getUserType() == 4) { // 商家收款码
            codeUrl = SPManage.getInstance(mContext).getUserInfo().getCode_url_industrial();
            type = TYPE_MERCHANT;
            llTitle.setVisibility(View.VISIBLE);
            tvName.setText("商家收款码");
        } else { // 个人收款码
            codeUrl = SPManage.getInstance(mContext).getUserInfo().getCode_url_personal();
            llTitle.setVisibility(View.GONE);
            tvName.setText("个人收款码");
        }
        GlideManage.displayImage(mActivity, codeUrl, qrCode);

        // Copies the first code's URL, so an empty stored URL makes ApplyHistoryActivity keep
        // records with empty_code "1".
        applyCodeUrl = codeUrl;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_receive;
    }
}
