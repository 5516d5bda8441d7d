/*
 * Common base for the app's activities, supplying routing, intent extras, progress HUDs, keyboard
 * hiding, emoji input filters and runtime permission requests. Each instance registers itself with
 * the shared ActivityManager in onCreate and unregisters in onDestroy, where it also releases the
 * ButterKnife binding, the EventBus registration and the HUDs. Subclasses opt into pieces by
 * calling initButterKnife, initEventBus or initRxPermission; requestPermission does nothing until
 * initRxPermission has created mRxPermissions. Screens pass data through extras keyed by the
 * target class's simple name, which getString and getLong read back using the receiving class's
 * own simple name.
 */
package com.evberen.wallet.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evberen.wallet.R;
import com.evberen.wallet.app.ActivityManager;
import com.evberen.wallet.base.api.IFrame;
import com.evberen.wallet.base.api.IPermission;
import com.evberen.wallet.base.api.IRoute3;
import com.evberen.wallet.base.api.IView;
import com.evberen.wallet.dialog.PermissionDialog;
import com.evberen.wallet.utils.QMUtil;
import com.evberen.wallet.utils.StatusBarUtils;
import com.evberen.wallet.utils.ToastUtil;
import com.evberen.wallet.utils.WeChatManage;
import com.evberen.wallet.widget.edittext.EmojiInputFilter;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @desc Activity基类
 */

public class BaseActivity extends AppCompatActivity implements IRoute3, IFrame, IPermission, IView {

    protected KProgressHUD mHUD = null;
    protected KProgressHUD mHUDStyle = null;
    protected Unbinder unbinder;
    public Context mContext = null;
    protected Activity mActivity = null;
    /**
     * Initialized during construction, so if this is the first activity ever built, the manager's
     * stored context is this activity.
     */
    protected ActivityManager activityManager = ActivityManager.getActivityManager(this);
    protected RxPermissions mRxPermissions = null;
    protected PermissionDialog mPermissionDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Toasts, colors and emoji filters use this application context rather than the activity.
        mContext = getApplicationContext();
        // Paired with removeActivity in onDestroy; exit() and the manager's finish helpers only
        // reach activities registered here.
        activityManager.putActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before mContext is cleared below, because mContext is passed here.
        WeChatManage.getInstance(mContext).onDestroy();
        activityManager.removeActivity(this);
        if (mActivity != null) {
            mActivity = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Only activities that called initEventBus are registered, so the check covers those that
        // did not.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHUD != null) {
            mHUD.dismiss();
        }
        if (mHUDStyle != null) {
            mHUDStyle.dismiss();
        }
    }

    protected void updateViewState(int state){

    }

    /**
     * 加载框
     */
    public void showProgressWithStatus(String strMsg) {
        try {
            // Created lazily on first use and reused afterwards; a dim amount of 0.5 darkens the
            // background halfway.
            if (mHUDStyle == null) {
                mHUDStyle = KProgressHUD.create(mActivity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDimAmount(0.5F);
            }
            // The label is replaced only when checkObject reports the message non-empty, so an
            // empty message keeps the previous label.
            if (!checkObject(strMsg)) {
                mHUDStyle.setLabel(strMsg);
            }
            // Skipping show() when the HUD is already visible lets repeated calls just update the
            // label.
            if (mHUDStyle != null && !mHUDStyle.isShowing()) {
                mHUDStyle.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载框
     */
    public void dissmissProgressDialog() {
        // Dismisses whichever HUD is visible; any exception is logged instead of propagating to
        // the caller.
        try {
            if (mHUD != null && mHUD.isShowing()) {
                mHUD.dismiss();
            }
            if (mHUDStyle != null && mHUDStyle.isShowing()) {
                mHUDStyle.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * 初始化ToolBar
     */
    public void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * 验证参数是否为空
     */
    public boolean checkObject(Object object) {
        // Delegates to QMUtil.isEmpty; requestPermission relies on it for both the permission
        // arrays and the label strings.
        return QMUtil.isEmpty(object);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initButterKnife() {
        // ButterKnife resolves bindings from the content view, so this must follow setContentView;
        // the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setStatusBar() {
        // StatusBarLightMode(mActivity) is evaluated up to twice; a nonzero result is fed back
        // into the two-argument overload before coloring, and both branches apply colorPrimary
        // with a last argument of 0.
        if (StatusBarUtils.StatusBarLightMode(mActivity) != 0) {
            StatusBarUtils.StatusBarLightMode(mActivity, StatusBarUtils.StatusBarLightMode(mActivity));
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary), 0);
        } else {
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is still passed to super so the touched
        // view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 禁止edittext获取焦点时弹出软键盘
     */
    public void disableShowSoftInput(EditText editText) {
        // Up to API 10 the input type becomes TYPE_NULL; newer versions call
        // setShowSoftInputOnFocus(false) through reflection, and any failure is silently ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // Returns true only for a focused EditText touched outside its bounds. Example: an
            // EditText at (40, 200) sized 300x60 spans x 40 to 340 and y 200 to 260; a touch at
            // (100, 230) returns false and one at (100, 300) returns true. Strict comparisons make
            // a tap exactly on an edge count as outside.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    // 隐藏键盘
    private void hideSoftInput(IBinder token) {
        // A null window token skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void openActivity(@NonNull Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @NonNull int flags) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(flags);
        startActivity(intent);
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @NonNull long id) {
        Intent intent = new Intent(this, cls);
        // The extra is keyed by the target's simple name so the target can read it back with
        // getLong; the String overloads use the same key for getString.
        intent.putExtra(cls.getSimpleName(), id);
        startActivity(intent);
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @NonNull String data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(cls.getSimpleName(), data);
        startActivity(intent);
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @NonNull Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Null is checked despite the annotation; the bundle's entries are merged into the
        // intent's extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @Nullable Bundle bundle, @NonNull int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        // The result comes back through onActivityResult, where only RESULT_OK reaches the
        // two-argument hook.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openActivity(@NonNull Class<?> cls, @NonNull String data, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The String extra and the bundle share one extras map, so a bundle key equal to the
        // class's simple name overwrites data.
        intent.putExtra(cls.getSimpleName(), data);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openTargetActivity(@Nullable Bundle bundle, @NonNull String className) {
        Intent intent = null;
        try {
            // className must be fully qualified for Class.forName; if the lookup fails, intent
            // stays null and nothing is started.
            intent = new Intent(this, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent == null) return;
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int getInt() {
        // Returns the launching intent's flags, not an extra.
        return getIntent().getFlags();
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled and any other result codes are dropped, so the two-argument hook only sees
        // successful results.
        if (resultCode == RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    @Override
    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getString() {
        // Reads the extra written by openActivity(cls, String) when cls was this exact class;
        // returns null if it is absent.
        return getIntent().getStringExtra(getClassName());
    }

    @Override
    public long getLong() {
        // Returns 0 when no long extra was sent under this class's name.
        return getIntent().getLongExtra(getClassName(), 0L);
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void initEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setEmojiInputFilter(EditText... editTexts) {
        for (EditText et : editTexts) {
            // setFilters replaces every filter already on the field, including a maxLength set in
            // XML.
            et.setFilters(new InputFilter[]{new EmojiInputFilter(mContext)});
        }
    }

    @Override
    public void setEmojiInputFilter(int[] size, EditText... editTexts) {
        // size[i] becomes the maximum length of editTexts[i]; for example, size {11, 6} limits the
        // first field to 11 characters and the second to 6.
        if (size.length != editTexts.length) {
            throw new IllegalArgumentException("The number of EditText length arrays that need to be set is inconsistent");
        }
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setFilters(new InputFilter[]{new EmojiInputFilter(mContext), new InputFilter.LengthFilter(size[i])});
        }
    }

    @Override
    public void initRxPermission() {
        // Must run before requestPermission, which returns at once while this field is null.
        mRxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void requestPermission(int type, final Action1<Permission> action1) {
        if (mRxPermissions == null) return;
        String[] request = null;
        String[] requestPhone = null;
        String strPermission = null;
        String[] requestLocation = null;
        String[] requestCameraAndStorage = null;
        String[] requestAll = null;
        // The type selects the group: 1 camera, 2 write storage, 3 phone, 4 location, 5 camera
        // with write storage, 6 camera with read storage, 7 camera, write storage, phone and
        // location together. Any other type leaves every array null, so nothing is requested.
        switch (type) {
            case 1:
                request = new String[]{Manifest.permission.CAMERA};
                strPermission = getResources().getString(R.string.permission_camera);
                break;
            case 2:
                request = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                strPermission = getResources().getString(R.string.permission_storage);
                break;
            case 3:
                requestPhone = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
                strPermission = getResources().getString(R.string.permission_phone);
                break;
            case 4:
                requestLocation = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                strPermission = getResources().getString(R.string.permission_location);
                break;
            case 5:
                requestCameraAndStorage = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                strPermission = getResources().getString(R.string.permission_camera_storage);
                break;
            case 6:
                requestCameraAndStorage = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                strPermission = getResources().getString(R.string.permission_camera_storage);
                break;
            case 7:
                requestAll = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
                strPermission = "";
                break;
        }
        final String permissionName = strPermission;
        // Types 1 and 2 handle each Permission result on its own: granted goes to action1, a
        // denial with rationale only runs the failure hook, and a permanent denial also shows the
        // permission dialog.
        if (!checkObject(request) && !checkObject(strPermission)) {
            mRxPermissions.requestEach(request)
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                if (action1 != null) {
                                    action1.call(permission);
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                onPermissionOrLocationServiceFailed();
                            } else {
                                onPermissionOrLocationServiceFailed();
                                showPermissionDialog(permissionName);
                            }
                        }
                    });
        }
        // all() folds the group's results into one Boolean that is true only when every permission
        // is granted; permanently denied ones show the dialog as they are checked.
        if (!checkObject(requestPhone) && !checkObject(strPermission)) {
            mRxPermissions.requestEach(requestPhone)
                    .all(new Func1<Permission, Boolean>() {
                        @Override
                        public Boolean call(Permission permission) {
                            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                showPermissionDialog(permissionName);
                            }
                            return permission.granted;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                if (action1 != null) {
                                    // The caller gets a synthetic Permission carrying only the
                                    // granted flag instead of the individual results.
                                    action1.call(new Permission("", true));
                                }
                            } else {
                                onPermissionOrLocationServiceFailed();
                            }
                        }
                    });
        }
        if (!checkObject(requestLocation) && !checkObject(strPermission)) {
            mRxPermissions.requestEach(requestLocation)
                    .all(new Func1<Permission, Boolean>() {
                        @Override
                        public Boolean call(Permission permission) {
                            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                showPermissionDialog(permissionName);
                            }
                            return permission.granted;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // Type 4 also requires checkLocationService(); if that fails and
                                // isShowLocationServiceDialog() returns false, the failure hook
                                // runs, otherwise nothing further happens here.
                                if (checkLocationService()) {
                                    if (action1 != null) {
                                        action1.call(new Permission("", true));
                                    }
                                } else if (!isShowLocationServiceDialog()) {
                                    onPermissionOrLocationServiceFailed();
                                }
                            } else {
                                onPermissionOrLocationServiceFailed();
                            }
                        }
                    });
        }
        // Shared by types 5 and 6, which differ only in the storage permission requested.
        if (!checkObject(requestCameraAndStorage) && !checkObject(strPermission)) {
            mRxPermissions.requestEach(requestCameraAndStorage)
                    .all(new Func1<Permission, Boolean>() {
                        @Override
                        public Boolean call(Permission permission) {
                            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                showPermissionDialog(permissionName);
                            }
                            return permission.granted;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                if (action1 != null) {
                                    action1.call(new Permission("", true));
                                }
                            } else {
                                onPermissionOrLocationServiceFailed();
                            }
                        }
                    });
        }
        // Type 7 is the only branch that does not check the label; it never shows the dialog or
        // runs the failure hook, and action1 always gets granted true or false.
        if (!checkObject(requestAll)) {
            mRxPermissions.requestEach(requestAll)
                    .all(new Func1<Permission, Boolean>() {
                        @Override
                        public Boolean call(Permission permission) {
                            if (!permission.granted) {
                                if (!permission.shouldShowRequestPermissionRationale) {

                                }
                            }
                            return permission.granted;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                if (action1 != null) {
                                    action1.call(new Permission("", true));
                                }
                            } else {
                                if (action1 != null) {
                                    action1.call(new Permission("", false));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void showPermissionDialog(String text) {
        try {
            // Created and shown at most once per activity; the field is never reset here, so later
            // calls do nothing even after the dialog is dismissed.
            if (mPermissionDialog == null) {
                mPermissionDialog = PermissionDialog.newInstance(PermissionDialog.class, text);
                mPermissionDialog.show(getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionOrLocationServiceFailed() {

    }

    @Override
    public void startLocation() {

    }

    @Override
    public boolean checkLocationService() {
        // The base returns true, so type 4 goes straight to action1 unless a subclass checks the
        // service.
        return true;
    }

    @Override
    public void requestLocationPermission() {

    }

    @Override
    public boolean isShowLocationServiceDialog() {
        // The base returns true, so a failed location check in type 4 does not reach the failure
        // hook unless overridden.
        return true;
    }

    /**
     * 退出程序
     */
    public void exit(){
        // Every tracked activity is finished first, then System.exit(0) ends the process.
        activityManager.exit();
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Failures from the flag check or the service call are logged rather than thrown.
        try {
            // required to handle FLAG_ACTIVITY_REORDER_TO_FRONT
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot()) {
                // Runs only from API 19 and only when this activity is not the task root; it then
                // brings this activity's task forward without counting as a user action.
                android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.moveTaskToFront(getTaskId(), android.app.ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
