/*
 * Wraps one RecyclerView item view and caches its child views by id, so the same id is searched
 * with findViewById at most once per holder after the view is first found. The text and image
 * setters all fetch their target through getView and cast it to TextView or ImageView. The display
 * methods pass the view, the URL and a page to GlideManage.
 */
package com.evberen.wallet.base.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.wallet.utils.GlideManage;

/**
 * RecyclerView的item ViewHolder
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    /* 这是通过activity 调用的 Adapter 或 fragment 调用的 Adapter */
    protected Activity mActivity = null;
    /**
     * When set, this is passed to GlideManage ahead of mActivity in every display method.
     */
    protected Fragment mFragment = null;
    protected View mItemView = null;

    /* 根据Item的id 保存 item里的子 view */
    protected SparseArray<View> mViews = null;

    /**
     * Every other constructor chains here, so the view cache exists whichever constructor or
     * factory is used.
     */
    public BaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    public BaseRvViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        this(itemView);
        mActivity = activity;
    }

    /**
     * The only way to set mFragment, which switches image loading from the activity to the
     * fragment.
     */
    public BaseRvViewHolder(@NonNull Activity activity, @NonNull Fragment fragment, @NonNull View itemView) {
        this(itemView);
        mActivity = activity;
        mFragment = fragment;
    }

    /**
     * Static factories that match the three constructors one to one.
     */
    public static BaseRvViewHolder create(@NonNull View itemView) {
        return new BaseRvViewHolder(itemView);
    }

    public static BaseRvViewHolder create(@NonNull Activity activity, @NonNull View itemView) {
        return new BaseRvViewHolder(activity, itemView);
    }

    public static BaseRvViewHolder create(@NonNull Activity activity, @NonNull Fragment fragment, @NonNull View itemView) {
        return new BaseRvViewHolder(activity, fragment, itemView);
    }

    /**
     * 获得 Item View
     */
    public View getItemView()
    {
        return mItemView;
    }

    /**
     * 根据id获取子View，并缓存
     */
    public <T extends View> T getView(@IdRes int id)
    {
        // A miss returns null and falls through to the lookup; an id not in the layout stores
        // null, so it is searched again on the next call.
        View view = mViews.get(id);
        if (view == null)
        {
            view = mItemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the type comes from the caller's assignment, so a wrong type throws
        // ClassCastException where the result is used, not here.
        return (T) view;
    }

    public void setVisibity(@IdRes int id, int visibity) {
        // Takes the View.VISIBLE, INVISIBLE or GONE constants of the Android view API.
        getView(id).setVisibility(visibity);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView; the ImageView
     * setters below behave the same way.
     */
    public void setText(@IdRes int id, @NonNull String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setText(@IdRes int id, @NonNull Spannable text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setImageResource(@IdRes int id, @DrawableRes int rid) {
        ((ImageView) getView(id)).setImageResource(rid);
    }

    public void setImageDrawable(@IdRes int id, @NonNull Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
    }

    /**
     * 加载图片
     */
    public void displayImage(@IdRes int id, @Nullable String url) {
        ImageView imageView = getView(id);
        // The fragment is checked first, and mActivity is used only when no fragment was given;
        // the four display methods below choose in the same way.
        if (mFragment != null) {
            GlideManage.displayImage(mFragment, url, imageView);
        } else {
            GlideManage.displayImage(mActivity, url, imageView);
        }
    }

    /**
     * 加载头像图片
     */
    public void displayAvater(@IdRes int id, @Nullable String url) {
        ImageView imageView = getView(id);
        if (mFragment != null) {
            GlideManage.displayAvater(mFragment, url, imageView);
        } else {
            GlideManage.displayAvater(mActivity, url, imageView);
        }
    }

    /**
     * 加载图片，并设置圆角
     */
    public void displayImageWithRound(@IdRes int id, @Nullable String url) {
        ImageView imageView = getView(id);
        if (mFragment != null) {
            GlideManage.displayImageWithRound(mFragment, url, imageView);
        } else {
            GlideManage.displayImageWithRound(mActivity, url, imageView);
        }
    }

    /**
     * 加载头像图片，并设置圆角
     */
    public void displayAvaterWithRound(@IdRes int id, @Nullable String url) {
        ImageView imageView = getView(id);
        if (mFragment != null) {
            GlideManage.displayAvaterWithRound(mFragment, url, imageView);
        } else {
            GlideManage.displayAvaterWithRound(mActivity, url, imageView);
        }
    }

    /**
     * 以Gif方式加载头像图片，并设置圆角
     */
    public void displayAvaterWithRoundAsGif(@IdRes int id, @Nullable String url) {
        ImageView imageView = getView(id);
        if (mFragment != null) {
            GlideManage.displayAvaterWithRoundAsGif(mFragment, url, imageView);
        } else {
            GlideManage.displayAvaterWithRoundAsGif(mActivity, url, imageView);
        }
    }

}
