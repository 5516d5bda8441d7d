/*
 * Routes every image load through GlideUtil, choosing the Fragment or Activity overload to match
 * the caller; nothing is loaded here. The avatar methods add AVATAR_PLACEHOLDER as both drawable
 * arguments, and the round avatar methods also pass true as a final argument.
 */
package com.evberen.wallet.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.glide.GlideUtil;

/**
 * 图片加载入口（Glide 3），按 Fragment 或 Activity 绑定生命周期，具体加载交给 GlideUtil。
 * Avater 系列用头像占位图，Round 系列显示为圆形。
 */
public class GlideManage {

    /** 头像的占位图和失败图 */
    private static final int AVATAR_PLACEHOLDER = R.drawable.ic_laucher;

    public static void displayImage(Fragment fragment, String url, ImageView imageView) {
        GlideUtil.displayImage(fragment, url, imageView);
    }

    public static void displayImage(Activity activity, String url, ImageView imageView) {
        GlideUtil.displayImage(activity, url, imageView);
    }

    /**
     * AVATAR_PLACEHOLDER fills both the placeholder and the failure slot named in the field's
     * comment, so one drawable shows while loading and on failure.
     */
    public static void displayAvater(Fragment fragment, String url, ImageView imageView) {
        GlideUtil.displayImage(fragment, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER);
    }

    public static void displayAvater(Activity activity, String url, ImageView imageView) {
        GlideUtil.displayImage(activity, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER);
    }

    /**
     * Unlike the avatar variants, no drawables are passed here, so whatever GlideUtil uses by
     * default applies.
     */
    public static void displayImageWithRound(Fragment fragment, String url, ImageView imageView) {
        GlideUtil.displayImageWithRound(fragment, url, imageView);
    }

    public static void displayImageWithRound(Activity activity, String url, ImageView imageView) {
        GlideUtil.displayImageWithRound(activity, url, imageView);
    }

    /**
     * The trailing true is interpreted by GlideUtil; the round non-avatar variants leave it out.
     */
    public static void displayAvaterWithRound(Fragment fragment, String url, ImageView imageView) {
        GlideUtil.displayImageWithRound(fragment, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER, true);
    }

    public static void displayAvaterWithRound(Activity activity, String url, ImageView imageView) {
        GlideUtil.displayImageWithRound(activity, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER, true);
    }

    /**
     * 以 Gif 方式请求的圆形头像：GlideUtil 按位图加载并裁成圆形
     */
    public static void displayAvaterWithRoundAsGif(Fragment fragment, String url, ImageView imageView) {
        // Takes the same arguments as displayAvaterWithRound but goes to GlideUtil's gif method.
        GlideUtil.displayImageWithRoundAsGif(fragment, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER, true);
    }

    public static void displayAvaterWithRoundAsGif(Activity activity, String url, ImageView imageView) {
        GlideUtil.displayImageWithRoundAsGif(activity, url, imageView, AVATAR_PLACEHOLDER, AVATAR_PLACEHOLDER, true);
    }
}
