/*
 * Base for screens with a shared title bar. onCreate sets a common frame layout, inflates the
 * subclass page into its content area and looks up the title-bar views. Titles are filled through
 * setTitle or setTitleName. The onClick hooks are empty defaults that a subclass overrides, except
 * onClickLeftImg, which closes the screen. Every lookup runs before initButterKnife() and
 * setStatusBar(), so the fields are set when those run.
 */
package com.evberen.wallet.base.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.wallet.R;

/**
 * @desc 带标题栏的Activity基类
 * The title views are clicked through BaseTbActivity_ViewBinding (or a subclass binding), which
 * initButterKnife() runs. Subclasses call initView/initData/initEventBus themselves.
 */
public abstract class BaseTbActivity extends BaseActivity {

    /**
     * This and the other view fields are assigned in onCreate, so they are null until
     * super.onCreate has returned.
     */
    protected Toolbar mToolbar;
    /* tv_title_right */
    protected TextView mToolTvRight;
    /* 弹框定位用的分割线 */
    protected View divider;
    protected View divider1;
    /* gray_layout 阴影层 */
    protected View viewbg;

    private TextView mMidTitle;
    private TextView mTvLeft;
    private ImageView mLeftIv;
    private ImageView mRightIv;

    /**
     * 页面内容布局，填入标题栏下方
     */
    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_toolbar_layout);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        // The page is inflated with the container as parent but not attached, so its root gets
        // layout params from the FrameLayout; it is then added by hand at a chosen index.
        View page = LayoutInflater.from(this).inflate(getLayoutResourceId(), content, false);
        // Index 0 keeps gray_layout above the page.
        content.addView(page, 0);

        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mToolTvRight = (TextView) findViewById(R.id.tv_title_right);
        divider = findViewById(R.id.divider);
        divider1 = findViewById(R.id.divider1);
        viewbg = findViewById(R.id.gray_layout);
        mMidTitle = (TextView) findViewById(R.id.midTitle);
        mTvLeft = (TextView) findViewById(R.id.tv_title_left);
        mLeftIv = (ImageView) findViewById(R.id.left_iv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);

        // Installing the toolbar as the action bar makes it show its own title; the next lines
        // turn that off so the centred midTitle is the only title text.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Runs after setContentView and every view lookup, so the binding works against views that
        // are already in place.
        initButterKnife();
        setStatusBar();
    }

    /**
     * 设置中间标题
     */
    public void setTitleName(String title) {
        mMidTitle.setText(title);
    }

    /**
     * 设置标题栏：文字为空时隐藏；左图标 0 保留返回箭头，右图标 0 隐藏
     */
    public void setTitle(String mid, String left, String right, int leftIconRes, int rightIconRes) {
        // Example: setTitle("Bills", null, "Filter", 0, 0) shows the middle and right texts, hides
        // the left text and the right icon, and leaves the left icon as it was.
        mMidTitle.setText(mid);
        setText(mTvLeft, left);
        setText(mToolTvRight, right);
        if (leftIconRes != 0) {
            mLeftIv.setImageResource(leftIconRes);
            mLeftIv.setVisibility(View.VISIBLE);
        }
        if (rightIconRes != 0) {
            mRightIv.setImageResource(rightIconRes);
            mRightIv.setVisibility(View.VISIBLE);
        } else {
            mRightIv.setVisibility(View.GONE);
        }
    }

    private void setText(TextView textView, String text) {
        if (text == null || text.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示/隐藏左侧返回图标
     */
    public void setLeftIconVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE. setTitle only ever makes the left icon visible,
        // so this is the only way here to hide it.
        mLeftIv.setVisibility(visibility);
    }

    public void onClickMidTitle() {

    }

    public void onClickLeftTitle() {

    }

    public void onClickLeftImg() {
        // The only hook with default behaviour: tapping the left image closes the screen unless a
        // subclass overrides it.
        finish();
    }

    public void onClickRightTitle() {

    }

    public void onClickRightImg() {

    }

    public void onClickSearch() {

    }
}
