/*
 * Hosts the app's four-tab bottom menu and swaps one fragment per tab inside base_mainContent.
 * init reads the stored user type and picks the icon and label arrays. initTabLayout builds the
 * tabs from those arrays, and changeFragment creates each fragment on first use, then hides and
 * shows fragments in a single transaction. The userType field is shared state: init, onTabSelected
 * and changeFragment all branch on it, and a USER_TYPE_CHANGED event rebuilds the whole menu. The
 * activity also starts MqttService once permission is granted, asks the server for the latest
 * version and starts a download when that version is newer, and exits only on two back presses
 * within two seconds.
 */
package com.evberen.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseActivity;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.dialog.GotoActiveDialog;
import com.evberen.wallet.dialog.ShowUpdateDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.service.MqttService;
import com.evberen.wallet.service.UpdateService;
import com.evberen.wallet.ui.fragment.IncomeFragment;
import com.evberen.wallet.ui.fragment.InviteFragment;
import com.evberen.wallet.ui.fragment.MineFragment;
import com.evberen.wallet.ui.fragment.SettingFragment;
import com.evberen.wallet.ui.fragment.UpdateFragment;
import com.evberen.wallet.utils.AppUtils;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Bottom-tab host; tab 2 shows UpdateFragment or IncomeFragment depending on userType.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, RequestCallBack {

    @BindView(R.id.main_tabLayout)
    TabLayout mTabLayout;
    //退出时间
    private long exitTime = 0;

    //底部菜单图片和文字
    private int[] imgSelectedResource = null;
    /**
     * Index i of each of these arrays is the look of tab position i; init replaces all three, and
     * the tab callbacks read them by position.
     */
    private int[] imgUnSelectedResource = null;
    private String[] strResource = null;

    /**
     * Each fragment is created on the first visit to its tab and then kept, so switching tabs
     * hides and shows it rather than recreating it.
     */
    private MineFragment mineFragment = null;
    private InviteFragment inviteFragment = null;
    private UpdateFragment updateFragment = null;
    private IncomeFragment incomeFragment = null;
    private SettingFragment aboutFragment = null;

    /**
     * Stored user type: 0, 1 and 2 get the personal menu with UpdateFragment on tab 2, and any
     * other value gets the merchant menu with IncomeFragment; 0 also limits which tabs can be
     * opened.
     */
    private int userType = 0;


    private int statusEnable;
    private float preSlideOffset;
    private GotoActiveDialog gotoActiveDialog = null;
    private String merchant_id_personal;
    private String merchant_id_industrial;
    /**
     * Set only when startMQTT builds it; onDestroy uses it to stop the same service.
     */
    private Intent serviceIntent = null;
    //版本更新
    private ShowUpdateDialog showUpdateDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_main_layout);
        // Views must be bound before init and initTabLayout touch mTabLayout, and init must run
        // before initTabLayout because it fills the icon and label arrays the tabs are built from.
        initButterKnife();
        initRxPermission();
        initEventBus();
        setStatusBar();
        init();
        initTabLayout();
        getPermission();
        getUpdateVersion();
    }

    private void getPermission() {
        // MqttService is started only from a callback whose permission is granted; a denied result
        // starts nothing.
        requestPermission(3, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    startMQTT();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVersion(BaseEB baseEB) {
        // Receives every BaseEB on the main thread; only the two download statuses produce a
        // toast, and other statuses are ignored here.
        if (baseEB.getStatus() == BaseEB.DOWNLOAD_FAILED) {
            showToast("下载失败");
        } else if (baseEB.getStatus() == BaseEB.DOWNLOAD_DONE) {
            showToast("下载成功");
        }
    }

    private void getUpdateVersion() {
        // The result arrives in onResponse or onFail, since this activity is the RequestCallBack.
        NetRequest.getVersion(MainActivity.this);
    }


    private void startMQTT() {
        try {
            // Both merchant ids come from the stored user info and are passed to the service as
            // extras; any exception here is only printed and the activity carries on.
            merchant_id_personal = SPManage.getInstance(mContext).getUserInfo().getMerchant_id_personal();
            merchant_id_industrial = SPManage.getInstance(mContext).getUserInfo().getMerchant_id_industrial();
            serviceIntent = new Intent(this, MqttService.class);
            serviceIntent.putExtra("merchant_id_personal", merchant_id_personal);
            serviceIntent.putExtra("merchant_id_industrial", merchant_id_industrial);
            startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB baseEB) {
        // Shares BaseEB events with updateVersion; only USER_TYPE_CHANGED rebuilds the tab bar. It
        // removes the tabs, re-reads userType and the arrays through init (which also shows
        // MineFragment), re-adds the tabs, then selects tab 0 so the selection matches the
        // fragment shown.
        if (baseEB.getStatus() == BaseEB.USER_TYPE_CHANGED) {
            mTabLayout.removeAllTabs();
            init();
            initTabLayout();
            mTabLayout.getTabAt(0).select();
        }
    }


    /**
     * 加载数据
     */
    private void init() {
        userType = SPManage.getInstance(mContext).getUserInfo().getUserType();
        // changeFragment tests the same three values for tab 2, so the icon and the fragment there
        // stay in step. Example: userType 3 gives icon_income_* and bottom_menu2, and tab 2 opens
        // IncomeFragment.
        if (userType == 1 || userType == 2 || userType == 0) {
            //未认证和认证和个人
            imgSelectedResource = new int[]{R.drawable.ic_mine_selected, R.drawable.ic_invite_selected, R.drawable.ic_update_selected, R.drawable.ic_about_selected};
            imgUnSelectedResource = new int[]{R.drawable.ic_mine_unselected, R.drawable.ic_invite_unselected, R.drawable.ic_update_unselected, R.drawable.ic_about_unselected};
            strResource = getResources().getStringArray(R.array.bottom_menu1);
        } else {
            //商户
            imgSelectedResource = new int[]{R.drawable.ic_mine_selected, R.drawable.ic_invite_selected, R.drawable.icon_income_selected, R.drawable.ic_about_selected};
            imgUnSelectedResource = new int[]{R.drawable.ic_mine_unselected, R.drawable.ic_invite_unselected, R.drawable.icon_income_unselected, R.drawable.ic_about_unselected};
            strResource = getResources().getStringArray(R.array.bottom_menu2);
        }
        // Shows MineFragment straight away, matching tab 0 being drawn as selected in
        // initTabLayout.
        setDefaultFragment();
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        //设置底部导航菜单
        for (int i = 0; i < imgSelectedResource.length; i++) {
            // strResource must have at least as many entries as the icon arrays, or the label
            // lookup throws ArrayIndexOutOfBoundsException.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainmenu, null, false);
            ImageView imageView = view.findViewById(R.id.iv_menu);
            TextView textView = view.findViewById(R.id.tv_menu);
            if (i == 0) {
                imageView.setImageResource(imgSelectedResource[i]);
                textView.setSelected(true);
            } else {
                imageView.setImageResource(imgUnSelectedResource[i]);
            }
            textView.setText(strResource[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
        }
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * 选择tab标签的时候
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ImageView imageView = tabView.findViewById(R.id.iv_menu);
        TextView textView = tabView.findViewById(R.id.tv_menu);
        // For userType 0, tabs 0 and 3 switch fragments without updating the icon, text or status
        // bar. Tabs 1 and 2 show GotoActiveDialog instead, which is created once and reused, and
        // the fragment on screen stays as it was.
        if (userType == 0) {
            //未认证
            if (tab.getPosition() == 3 || tab.getPosition() == 0) {
                changeFragment(tab.getPosition());
            } else {
                if (gotoActiveDialog == null) {
                    gotoActiveDialog = GotoActiveDialog.newInstance(GotoActiveDialog.class, (Bundle) null);
                }
                gotoActiveDialog.show(getSupportFragmentManager(), "");
            }
        } else {
            // Other users get the selected icon and text, the matching fragment, and the status
            // bar style for that position.
            imageView.setImageResource(imgSelectedResource[tab.getPosition()]);
            textView.setSelected(true);
            changeFragment(tab.getPosition());
            setStatusBar(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ImageView imageView = tabView.findViewById(R.id.iv_menu);
        TextView textView = tabView.findViewById(R.id.tv_menu);
        // Restores the unselected look by position; onTabSelected sets the selected look on the
        // new tab, except for userType 0.
        imageView.setImageResource(imgUnSelectedResource[tab.getPosition()]);
        textView.setSelected(false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setStatusBar(int pos) {
        if (pos == 0) {
            // Tab 0 hides the fake status bar view; every other tab reapplies the colored bar
            // through setStatusBar().
            StatusBarUtils.hideFakeStatusBarView(mActivity);
        } else {
            setStatusBar();
        }
    }
    /**
     * 设置状态栏
     */
    @Override
    public void setStatusBar() {
        // A non-zero result from the one-argument StatusBarLightMode is passed back into the
        // two-argument overload before coloring; both branches then set colorPrimary with 0 as the
        // last argument.
        if (StatusBarUtils.StatusBarLightMode(mActivity) != 0) {
            StatusBarUtils.StatusBarLightMode(mActivity, StatusBarUtils.StatusBarLightMode(mActivity));
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary), 0);
        } else {
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary), 0);
        }
    }

    /**
     * 设置默认选中fragment
     */
    private void setDefaultFragment() {
        changeFragment(0);
    }

    /**
     * 选择fragment
     */
    private void changeFragment(int pos) {
        // One transaction adds a fragment on its first use, hides every existing fragment and
        // shows the target, then commits. A position outside 0 to 3 commits an empty transaction
        // and leaves the current fragment shown.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (pos) {
            case 0:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance(MineFragment.class);
                    fragmentTransaction.add(R.id.base_mainContent, mineFragment);
                }
                hideAllFragment(fragmentTransaction);
                fragmentTransaction.show(mineFragment);
                break;
            case 1:
                if (inviteFragment == null) {
                    inviteFragment = InviteFragment.newInstance(InviteFragment.class);
                    fragmentTransaction.add(R.id.base_mainContent, inviteFragment);
                }
                hideAllFragment(fragmentTransaction);
                fragmentTransaction.show(inviteFragment);

                break;
            case 2:
                // Branches on the current userType, so after a user-type change tab 2 can show the
                // other fragment while the old one stays added; hideAllFragment hides both.
                if (userType == 1 || userType == 2 || userType == 0) {
                    //个人版本
                    if (updateFragment == null) {
                        updateFragment = UpdateFragment.newInstance(UpdateFragment.class);
                        fragmentTransaction.add(R.id.base_mainContent, updateFragment);
                    }
                    hideAllFragment(fragmentTransaction);
                    fragmentTransaction.show(updateFragment);
                } else {
                    //商户版本
                    if (incomeFragment == null) {
                        incomeFragment = IncomeFragment.newInstance(IncomeFragment.class);
                        fragmentTransaction.add(R.id.base_mainContent, incomeFragment);
                    }
                    hideAllFragment(fragmentTransaction);
                    fragmentTransaction.show(incomeFragment);
                }
                break;
            case 3:
                if (aboutFragment == null) {
                    aboutFragment = SettingFragment.newInstance(SettingFragment.class);
                    fragmentTransaction.add(R.id.base_mainContent, aboutFragment);
                }
                hideAllFragment(fragmentTransaction);
                fragmentTransaction.show(aboutFragment);
                break;
        }
        // commitAllowingStateLoss does not throw when the commit happens after the activity's
        // state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Each fragment is null until its tab is first visited, so only fragments already created
        // are hidden.
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (inviteFragment != null) {
            transaction.hide(inviteFragment);
        }
        if (updateFragment != null) {
            transaction.hide(updateFragment);
        }
        if (incomeFragment != null) {
            transaction.hide(incomeFragment);
        }
        if (aboutFragment != null) {
            transaction.hide(aboutFragment);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void finishSelf() {
        finish();
    }

    /**
     * 点击两次退出
     */
    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always passes this check. Example: a press on
        // tab 0 at t=10000 shows the toast and records 10000; a press at 11500 (1500 ms later)
        // calls super.onBackPressed and exit(), while one at 12500 (2500 ms later) shows the toast
        // again. On any other tab a slow press only returns to tab 0 and does not record the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            //判断是不是首页 不是返回首页
            if (mTabLayout.getSelectedTabPosition() == 0) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                //记录按下后退键的时间
                exitTime = System.currentTimeMillis();
            } else {
                mTabLayout.getTabAt(0).select();
            }
        } else {
            //销毁activity
            super.onBackPressed();
            exit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceIntent is set only once startMQTT runs, so if permission was never granted
        // nothing is stopped.
        if (serviceIntent != null) {
            //停止服务
            Logger.d("stopService");
            stopService(serviceIntent);
        }
    }

    @Override
    public void onResponse(String response, String TAG) {
        // Expects a body with a response object holding return_code and, on success, a data object
        // with version_code and download_address; TAG is not checked because getVersion is the
        // only request made here.
        JSONObject jsonObject = JSON.parseObject(response);
        JSONObject msg = jsonObject.getJSONObject("response");
        String return_code = msg.getString("return_code");
        if("success".equals(return_code)){
            JSONObject data = msg.getJSONObject("data");
            // Starts a download only when the server version is higher. Example: version_code "12"
            // against installed 11 shows the dialog and starts UpdateService with
            // download_address, while "11" does nothing.
            if(BaseUtil.str2Int(data.getString("version_code"))>AppUtils.getVersionCode(mContext)){
                if(showUpdateDialog==null){
                    showUpdateDialog= ShowUpdateDialog.newInstance(ShowUpdateDialog.class,"");
                }
                // The dialog button only dismisses the dialog; the download is started right after
                // showing it, without waiting for the user.
                showUpdateDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUpdateDialog.dismiss();
                    }
                });

                Intent updateService = new Intent(mContext, UpdateService.class);
                updateService.putExtra("url",data.getString("download_address"));
                mActivity.startService(updateService);
            }
        }else{
            // Any non-success return_code is shown to the user as the toast text.
            showToast(return_code);
        }

    }

    @Override
    public void onFail(String TAG) {
        // A failed version request is only logged; it is not retried and nothing is shown to the
        // user.
        Logger.d("异常");
    }
}
