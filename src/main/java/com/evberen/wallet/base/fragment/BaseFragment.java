/*
 * Abstract base for the app's support-library fragments. onCreateView inflates the subclass's
 * layout, caches the activity, the application context and this fragment, creates the progress HUD
 * and binds ButterKnife views; onDestroyView clears those references, unbinds the views and
 * unregisters EventBus. Between those lifecycle points it offers HUD and toast helpers, emoji and
 * length input filters, RxPermissions requests grouped by a numeric type, and navigation helpers
 * that pass one extra keyed by the target class's simple name. getInt, getString and getLong read
 * that same key using this fragment's own simple name, so a fragment built by newInstance with a
 * flag reads it back without naming the key. initRxPermission must run before requestPermission,
 * and initEventBus is left for subclasses to call.
 */
package com.evberen.wallet.base.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evberen.wallet.R;
import com.evberen.wallet.base.api.IFrame;
import com.evberen.wallet.base.api.IPermission;
import com.evberen.wallet.base.api.IRoute3;
import com.evberen.wallet.dialog.PermissionDialog;
import com.evberen.wallet.utils.QMUtil;
import com.evberen.wallet.utils.ToastUtil;
import com.evberen.wallet.widget.edittext.EmojiInputFilter;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseFragment extends Fragment implements IRoute3, IFrame, IPermission {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the activity, context and self
     * references can only be used while the view exists.
     */
    protected Activity mActivity = null;
    protected Context mContext = null;
    protected View mView;
    protected Fragment mFragment = null;
    /**
     * Created in initDialog for each new view; every show and dismiss helper dereferences it, so
     * none of them may be called before onCreateView.
     */
    private SVProgressHUD mSVProgressHUD;
    protected Unbinder unbinder;
    protected RxPermissions mRxPermissions = null;
    protected PermissionDialog mPermissionDialog = null;

    /**
     * 绑定布局文件
     */
    protected abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutResourceId(), container, false);
        mActivity = getActivity();
        // The application context, not the activity, is what toasts and the emoji input filters
        // receive.
        mContext = getActivity().getApplicationContext();
        mFragment = this;
        // The HUD is built from mActivity, so it must be created after mActivity is assigned
        // above.
        initDialog();
        //init ButterKnife
        initButterKnife();
        return mView;
    }

    @Override
    public void initButterKnife() {
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mView);
    }

    private void initDialog() {
        mSVProgressHUD = new SVProgressHUD(mActivity);
    }

    public void showProgress() {
        // A HUD already on screen is dismissed first so the new status replaces it; each show
        // helper below repeats this step.
        if (mSVProgressHUD.isShowing()) {
            dissmissProgressDialog();
        }
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
    }


    public void showProgressWithStatus(String message) {
        // TextUtils.isEmpty is true for null as well as "", so both fall back to the default
        // loading text of showProgress.
        if (TextUtils.isEmpty(message)) {
            showProgress();
        } else {
            if (mSVProgressHUD.isShowing()) {
                dissmissProgressDialog();
            }
            mSVProgressHUD.showWithStatus(message);
        }
    }


    /**
     * 显示会话信息
     */
    public void showInfoWitnStatus(String message) {
        if (mSVProgressHUD.isShowing()) {
            dissmissProgressDialog();
        }
        mSVProgressHUD.showInfoWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.None);
    }


    public void showProgressSuccess(String message) {
        if (mSVProgressHUD.isShowing()) {
            dissmissProgressDialog();
        }
        mSVProgressHUD.showSuccessWithStatus(message);
    }


    public void showProgressError(String message) {
        if (mSVProgressHUD.isShowing()) {
            dissmissProgressDialog();
        }
        mSVProgressHUD.showErrorWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
    }

    /**
     * Does nothing when the HUD is not showing, so callers may dismiss without checking first.
     */
    public void dissmissProgressDialog() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(mContext, message);
    }

    /**
     * Delegates to QMUtil.isEmpty; requestPermission uses it to tell which permission group the
     * chosen type filled in.
     */
    public boolean checkObject(Object object) {
        return QMUtil.isEmpty(object);
    }

    @Override
    public void initEventBus() {
        // Not called anywhere in this class; a subclass that wants events calls it, and
        // onDestroyView unregisters only if registration happened.
        EventBus.getDefault().register(this);
    }

    /**
     * Edittext  设置表情输入限制
     */
    @Override
    public void setEmojiInputFilter(EditText... editTexts) {
        // setFilters replaces any filters already on each field, leaving only the emoji filter.
        for (EditText editText : editTexts) {
            editText.setFilters(new InputFilter[]{new EmojiInputFilter(mContext)});
        }
    }

    /**
     * 设置EditText表情输入+长度
     *
     * @param maxLength maxLength
     */
    @Override
    public void setEmojiInputFilter(int[] maxLength, EditText... editTexts) {
        // The arrays pair by index: maxLength {6, 20} with two fields limits the first to 6 and
        // the second to 20 characters; a count mismatch throws before any field is changed.
        if (maxLength.length != editTexts.length) {
            throw new IllegalArgumentException("The number of EditText length arrays that need to be set is inconsistent");
        }
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setFilters(new InputFilter[]{new EmojiInputFilter(mContext), new InputFilter.LengthFilter(maxLength[i])});
        }
    }


    /**
     * 初始化6.0权限请求
     */
    @Override
    public void initRxPermission() {
        // Needs mActivity, so it can only run after onCreateView has set it.
        mRxPermissions = new RxPermissions(mActivity);
    }

    /**
     * 请求权限
     */
    @Override
    public void requestPermission(final int type, final Action1<Permission> callback) {
        // Without initRxPermission nothing is requested and the callback is never invoked.
        if (mRxPermissions == null) return;
        final String cameraPermission = Manifest.permission.CAMERA;
        final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final String phonePermission = Manifest.permission.CALL_PHONE;
        final String readPhonePermission = Manifest.permission.READ_PHONE_STATE;
        final String locationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
        final String finePermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // single permission (camera or storage), requested one by one
        String[] singlePermissions = null;
        String[] phonePermissions = null;
        String[] locationPermissions = null;
        String[] cameraStoragePermissions = null;

        String[] allPermissions = null;
        String permissionName = "";
        // type picks one group: 1 camera, 2 storage, 3 call plus phone state, 4 coarse plus fine
        // location, 5 camera plus storage, 7 all six; any other value leaves every array null.
        switch (type) {
            case 7:
                // Type 7 needs no display name because its branch below never shows the permission
                // dialog.
                permissionName = "";
                allPermissions = new String[]{
                        cameraPermission, storagePermission, phonePermission,
                        readPhonePermission, locationPermission, finePermission
                };
                break;
            case 1:
                permissionName = getResources().getString(R.string.permission_camera);
                singlePermissions = new String[]{cameraPermission};
                break;
            case 2:
                permissionName = getResources().getString(R.string.permission_storage);
                singlePermissions = new String[]{storagePermission};
                break;
            case 3:
                permissionName = getResources().getString(R.string.permission_phone);
                phonePermissions = new String[]{phonePermission, readPhonePermission};
                break;
            case 4:
                permissionName = getResources().getString(R.string.permission_location);
                locationPermissions = new String[]{locationPermission, finePermission};
                break;
            case 5:
                permissionName = getResources().getString(R.string.permission_camera_storage);
                cameraStoragePermissions = new String[]{cameraPermission, storagePermission};
                break;
        }
        // Copied into a final local so the anonymous callbacks below can read it.
        final String finalPermissionName = permissionName;
        if (!checkObject(singlePermissions) && checkObject(locationPermissions) && !checkObject(permissionName)) {
            // requestEach emits one Permission per name, so this callback receives the real
            // Permission object for the single requested name.
            mRxPermissions.requestEach(singlePermissions).subscribe(new Action1<Permission>() {
                @Override
                public void call(Permission permission) {
                    if (permission.granted) {
                        if (callback != null) callback.call(permission);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        onPermissionOrLocationServiceFailed();
                    } else {
                        // Denied with no rationale to show, as after "don't ask again": the
                        // failure hook runs and the dialog naming the permission is shown.
                        onPermissionOrLocationServiceFailed();
                        showPermissionDialog(finalPermissionName);
                    }
                }
            });
        }
        if (!checkObject(phonePermissions) && !checkObject(permissionName)) {
            // all() folds the per-permission results into one Boolean that is true only if every
            // permission was granted, so the subscriber runs once per request.
            mRxPermissions.requestEach(phonePermissions).all(new Func1<Permission, Boolean>() {
                @Override
                public Boolean call(Permission permission) {
                    // The dialog call sits inside the predicate and can fire for each permanently
                    // denied permission, but showPermissionDialog creates a dialog only while
                    // mPermissionDialog is null.
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale)
                        showPermissionDialog(finalPermissionName);
                    return permission.granted;
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasPermission) {
                    if (hasPermission) {
                        // The callback gets a Permission with an empty name and granted true, not
                        // the individual results.
                        if (callback != null) callback.call(new Permission("", true));
                    } else {
                        onPermissionOrLocationServiceFailed();
                    }
                }
            });
        }

        if (!checkObject(locationPermissions) && !checkObject(permissionName)) {
            mRxPermissions.requestEach(locationPermissions).all(new Func1<Permission, Boolean>() {
                @Override
                public Boolean call(Permission permission) {
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale)
                        showPermissionDialog(finalPermissionName);
                    return permission.granted;
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasPermission) {
                    if (hasPermission) {
                        // After both location permissions are granted, checkLocationService
                        // decides whether to proceed; its default returns true, so only an
                        // override can reach the else branch.
                        if (checkLocationService()) {
                            if (callback != null) callback.call(new Permission("", true));
                        } else {
                            // With the default isShowLocationServiceDialog of true the failure
                            // hook is skipped; only a false return reports failure here.
                            if (!isShowLocationServiceDialog()) {
                                onPermissionOrLocationServiceFailed();
                            }
                        }
                    } else {
                        onPermissionOrLocationServiceFailed();
                    }
                }
            });
        }
        if (!checkObject(cameraStoragePermissions) && !checkObject(permissionName)) {
            mRxPermissions.requestEach(cameraStoragePermissions).all(new Func1<Permission, Boolean>() {
                @Override
                public Boolean call(Permission permission) {
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale)
                        showPermissionDialog(finalPermissionName);
                    return permission.granted;
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasPermission) {
                    if (hasPermission) {
                        if (callback != null) callback.call(new Permission("", true));
                    } else {
                        onPermissionOrLocationServiceFailed();
                    }
                }
            });
        }
        // This branch never shows the dialog or calls the failure hook; the callback, if set, gets
        // granted true only when all six were granted, and false otherwise.
        if (!checkObject(allPermissions)) {
            mRxPermissions.requestEach(allPermissions).all(new Func1<Permission, Boolean>() {
                @Override
                public Boolean call(Permission permission) {
                    return permission.granted;
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean hasPermission) {
                    if (hasPermission) {
                        if (callback != null) callback.call(new Permission("", true));
                    } else {
                        if (callback != null) callback.call(new Permission("", false));
                    }
                }
            });
        }
    }

    /**
     * Empty hook run on denial or a failed location-service check; subclasses override it to
     * react.
     */
    @Override
    public void onPermissionOrLocationServiceFailed() {

    }

    /**
     * 是否开启定位服务校验
     */
    @Override
    public boolean checkLocationService() {
        // Default true means location requests go straight to the callback once permission is
        // granted.
        return true;
    }

    /**
     * 是否开启定位服务Dialog显示
     */
    @Override
    public boolean isShowLocationServiceDialog() {
        return true;
    }


    /**
     * 显示权限申请dialog
     */
    @Override
    public void showPermissionDialog(String permissionName) {
        // Once mPermissionDialog is assigned, later calls do nothing, whatever name they pass, so
        // a fragment creates at most one permission dialog; exceptions from creating or showing it
        // are printed and ignored.
        try {
            if (mPermissionDialog == null) {
                mPermissionDialog = PermissionDialog.newInstance(PermissionDialog.class, permissionName);
                mPermissionDialog.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求定位权限
     */
    @Override
    public void requestLocationPermission() {

    }

    /**
     * 启动地址信息
     */
    @Override
    public void startLocation() {

    }

    @Override
    public void setStatusBar() {

    }

    @Override
    public String getClassName() {
        // This simple name is the argument key read by getInt, getString and getLong, matching the
        // key newInstance writes for the same class.
        return this.getClass().getSimpleName();
    }

    /**
     * 实例化 Fragment
     */
    public static <T extends Fragment> T newInstance(@NonNull Class<T> clazz) {
        // clazz.newInstance needs an accessible no-argument constructor; if it fails the trace is
        // printed and null is returned.
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }


    public static <T extends Fragment> T newInstance(@NonNull Class<T> clazz, @NonNull int flag) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The flag is stored under the class's simple name: for a class named Detail, flag 3 is
        // stored as Detail=3, which that fragment's getInt returns.
        Bundle args = new Bundle();
        args.putInt(clazz.getSimpleName(), flag);
        // Null is returned before setArguments when reflection failed, even though the Bundle was
        // already built.
        if (fragment == null) return null;
        fragment.setArguments(args);
        return fragment;
    }


    public static <T extends Fragment> T newInstance(@NonNull Class<T> clazz, @NonNull long flag) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putLong(clazz.getSimpleName(), flag);
        if (fragment == null) return null;
        fragment.setArguments(args);
        return fragment;
    }


    public static <T extends Fragment> T newInstance(@NonNull Class<T> clazz, @NonNull String tag) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putString(clazz.getSimpleName(), tag);
        if (fragment == null) return null;
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The bundle is passed through unchanged, so getBundle returns it, while getInt and the others
     * only read a key named after the class.
     */
    public static <T extends Fragment> T newInstance(@NonNull Class<T> clazz, @NonNull Bundle bundle) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment == null) return null;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openActivity(@NonNull Class<?> clazz) {
        // Started through the activity, so any result goes to the activity; only the requestCode
        // overload starts from the fragment.
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
    }


    @Override
    public void openActivity(@NonNull Class<?> clazz, @NonNull int flag) {
        Intent intent = new Intent(mActivity, clazz);
        // Here the int is used as Intent flags, replacing any already set, not as an extra like
        // the long and String overloads.
        intent.setFlags(flag);
        mActivity.startActivity(intent);
    }


    @Override
    public void openActivity(@NonNull Class<?> clazz, @NonNull long flag) {
        Intent intent = new Intent(mActivity, clazz);
        // The extra key is the target activity's simple name, so the started activity can read it
        // by its own class name.
        intent.putExtra(clazz.getSimpleName(), flag);
        mActivity.startActivity(intent);
    }


    @Override
    public void openActivity(@NonNull Class<?> clazz, @NonNull String tag) {
        Intent intent = new Intent(mActivity, clazz);
        intent.putExtra(clazz.getSimpleName(), tag);
        mActivity.startActivity(intent);
    }


    /**
     * @param clazz  activity
     * @param bundle bundle  */
    @Override
    public void openActivity(@NonNull Class<?> clazz, @NonNull Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }


    @Override
    public void openActivity(@NonNull Class<?> clazz, @NonNull String flag, @Nullable Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        // The String extra goes in before the bundle's extras, so a bundle key equal to the class
        // name overwrites it.
        intent.putExtra(clazz.getSimpleName(), flag);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void openTargetActivity(@Nullable Bundle bundle, @NonNull String className) {
        Intent intent = null;
        try {
            // The class is resolved by its fully qualified name at run time; an unknown name
            // prints the trace and leaves intent null, and nothing is started.
            intent = new Intent(mActivity, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent == null) return;
        if (bundle != null) intent.putExtras(bundle);
        // Uses the fragment's own startActivity, unlike the openActivity overloads that go through
        // mActivity.
        startActivity(intent);

    }

    @Override
    public void openActivity(@NonNull Class<?> clazz, @Nullable Bundle bundle, @NonNull int requestCode) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment so the result returns to this fragment's three-argument
        // onActivityResult below.
        startActivityForResult(intent, requestCode);
    }


    /**
     * Empty hook that receives only RESULT_OK results, forwarded by the three-argument override.
     */
    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {

    }


    @Override
    public int getInt() {
        // Requires arguments such as those the newInstance overloads set; with none, getArguments
        // returns null.
        return getArguments().getInt(getClassName());
    }

    @Override
    public String getString() {
        return getArguments().getString(getClassName());
    }

    @Override
    public long getLong() {
        return getArguments().getLong(getClassName());
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded; canceled and custom result codes stop here, so subclasses
        // overriding the two-argument form never see them.
        if (resultCode == Activity.RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity, context and self references are dropped with the view, even though the
        // fragment object itself may be kept.
        if (mActivity != null) {
            mActivity = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mFragment != null) {
            mFragment = null;
        }
        if (unbinder != null) {
            // Releases the views bound in initButterKnife.
            unbinder.unbind();
        }
        // The isRegistered check limits unregistering to fragments that initEventBus or a subclass
        // actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
