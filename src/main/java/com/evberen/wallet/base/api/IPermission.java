package com.evberen.wallet.base.api;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Location permission and location service hooks. onPermissionOrLocationServiceFailed is the
 * single callback for a failure of either.
 */
public interface IPermission {

    /**
     * check location service status and next
     */
    boolean checkLocationService();

    /**
     * 是否显示开启 Location service dialog
     */
    boolean isShowLocationServiceDialog();

    /**
     * 显示提示用户开启权限
     */
    void showPermissionDialog(String permission);

    /**
     * 请求定位，开启定位
     */
    void startLocation();

    /**
     * 初始化RxPermissions
     */
    void initRxPermission();

    /**
     * 请求权限
     */
    void requestPermission(int type, Action1<Permission> call);

    /**
     * 请求定位权限
     */
    void requestLocationPermission();

    /**
     * 请求定位权限或定位Service失败
     */
    void onPermissionOrLocationServiceFailed();
}
