/*
 * Base for DialogFragments built from a layout. newInstance creates the subclass by reflection and
 * stores its arguments. onCreateView inflates the layout, binds ButterKnife, then runs initView
 * and initData. onStart applies window settings once the dialog window exists. The binding is
 * released in onDestroyView, so bound views are usable only between those two calls.
 */
package com.evberen.wallet.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evberen.wallet.utils.QMUtil;

/**
 * @desc Dialog基类
 * Instances are kept by their hosts and shown again after dismiss(); each show builds the view
 * and its ButterKnife binding afresh.
 */
public abstract class BaseDialog extends DialogFragment {

    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;

    /**
     * 创建 Dialog，字符串以类名为 key 保存
     */
    public static <T extends BaseDialog> T newInstance(@NonNull Class<T> cls, String data) {
        T dialog = create(cls);
        Bundle args = new Bundle();
        args.putString(cls.getSimpleName(), data);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 创建 Dialog，bundle（可为 null）作为参数
     */
    public static <T extends BaseDialog> T newInstance(@NonNull Class<T> cls, @Nullable Bundle bundle) {
        T dialog = create(cls);
        dialog.setArguments(bundle);
        return dialog;
    }

    private static <T extends BaseDialog> T create(Class<T> cls) {
        try {
            // Needs a public no-argument constructor. Any failure, such as an abstract class or a
            // private constructor, is rethrown as an unchecked RuntimeException wrapping the
            // cause.
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract int getLayoutResourceId();

    /**
     * 进出动画 style，0 为无
     */
    protected abstract int getAnimationStyle();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both are set on attach, so subclasses can use them before their view is created.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is removed here because window features must be requested before the
            // dialog's content is set, and that happens after onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // Binding happens before initView, so the injected fields are ready inside it.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings wait for onStart because the dialog's window is available only then; a
        // fragment shown without a dialog skips them.
        if (getDialog() != null && getDialog().getWindow() != null) {
            setWindowProperty();
        }
    }

    /**
     * 设置窗口属性；子类调用 super 后修改 getDialog().getWindow()
     */
    protected void setWindowProperty() {
        if (getAnimationStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimationStyle());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second call harmless and keep a stale binding from
        // being unbound twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 以类名为 key 的字符串参数；没有参数时返回 null
     */
    public String getString() {
        Bundle args = getArguments();
        // Reads the key written by newInstance(cls, String). A Bundle given to the other factory
        // yields null unless it uses the same key.
        return args == null ? null : args.getString(getClass().getSimpleName());
    }

    public Bundle getBundle() {
        return getArguments();
    }

    public boolean checkObject(Object object) {
        return QMUtil.isEmpty(object);
    }
}
