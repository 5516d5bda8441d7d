/*
 * A LinearLayout that stacks a header indicator, a subclass-supplied scrolling view and a footer
 * indicator, and turns vertical drags at the child's edges into indicator height.
 * onInterceptTouchEvent watches drags headed for the child and claims the gesture once it passes
 * the touch slop in an enabled direction while the child sits at that edge. onTouchEvent then
 * sizes the matching indicator from the finger travel and, on release, either pins it at the
 * threshold and calls the listener or collapses it. mState is shared by both handlers and the two
 * completion methods; while it is not STATE_NONE, no new pull can begin.
 */
package com.evberen.wallet.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载容器：竖直排列 header、可刷新的 view、footer。
 * A pull past the threshold, once released, calls the listener (only when that direction is
 * enabled); the indicator stays until the matching ...RefreshComplete() call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Called once per release past the threshold while pulling down; the header stays pinned
         * at threshold height with its spinner until onPullDownRefreshComplete().
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Called once per release past the threshold while pulling up; the footer stays pinned
         * until onPullUpRefreshComplete().
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides finger travel into indicator height: a 240 px drag past the pull start gives a 120
     * px indicator.
     */
    private static final float FRICTION = 2.0f;
    /**
     * PULL_DOWN and PULL_UP last while the finger drags; REFRESHING and LOADING last from a
     * triggering release until the matching completion call.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private T mRefreshableView;
    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private LinearLayout mFooterView;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private OnRefreshListener<T> mRefreshListener;
    private int mViewId;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;

    private int mState = STATE_NONE;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels, e.g. 180 px at density 3. It is both the release height that triggers the
     * listener and the height the indicator is pinned at while working, so the drag needs 360 px
     * there.
     */
    private final int mThreshold;
    /**
     * Y of the last ACTION_DOWN; the slop test measures from it.
     */
    private float mDownY;
    /**
     * Y where the pull state was entered; indicator height is measured from here, so the slop
     * distance does not count toward it.
     */
    private float mLastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = dp(60);

        // createIndicator() puts the progress bar at index 0 and the text at index 1, and these
        // casts depend on that order.
        mHeaderView = createIndicator(context);
        mHeaderProgress = (ProgressBar) mHeaderView.getChildAt(0);
        mHeaderText = (TextView) mHeaderView.getChildAt(1);
        mFooterView = createIndicator(context);
        mFooterProgress = (ProgressBar) mFooterView.getChildAt(0);
        mFooterText = (TextView) mFooterView.getChildAt(1);

        // Runs inside this constructor, so a subclass's own field initializers and constructor
        // body have not run yet when it is called.
        mRefreshableView = createRefreshableView(context, attrs);
        // Both indicators start at height 0, hidden; the middle view has height 0 with weight 1,
        // so it takes all remaining space.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 创建可刷新的 view
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的 view 是否已在顶部
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新的 view 是否已到底部
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /**
     * @param viewId kept only
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener, int viewId) {
        mRefreshListener = listener;
        mViewId = viewId;
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        // PULL_DOWN is accepted because a release short of the threshold also ends here; a LOADING
        // state from a pull-up is left alone, though the header is hidden regardless.
        if (mState == STATE_REFRESHING || mState == STATE_PULL_DOWN) {
            mState = STATE_NONE;
        }
        setIndicatorHeight(mHeaderView, 0);
        mHeaderProgress.setVisibility(GONE);
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        // Mirrors onPullDownRefreshComplete(): also ends a pull-up released short of the
        // threshold, and leaves a REFRESHING state untouched.
        if (mState == STATE_LOADING || mState == STATE_PULL_UP) {
            mState = STATE_NONE;
        }
        setIndicatorHeight(mFooterView, 0);
        mFooterProgress.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both anchors reset on every new touch.
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While a pull, refresh or load is active, drags stay with the child, so the list
                // can still scroll but no second pull begins.
                if (mState != STATE_NONE) {
                    break;
                }
                // Positive dy means the finger moved down.
                float dy = ev.getY() - mDownY;
                // Returning true takes the rest of the gesture from the child; later events go to
                // onTouchEvent.
                if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
                    mLastY = ev.getY();
                    mState = STATE_PULL_DOWN;
                    return true;
                }
                // The upward case needs dy below minus the slop, pull-up enabled and the child at
                // its bottom.
                if (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp()) {
                    mLastY = ev.getY();
                    mState = STATE_PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list).
                mDownY = mLastY = ev.getY();
                // Returning true keeps this gesture's later events coming here; with both
                // directions disabled, the touch is left to the parent.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                // Reached when the gesture was never intercepted, e.g. no child took the touch, so
                // the same direction tests are repeated here.
                if (mState == STATE_NONE) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
                        mState = STATE_PULL_DOWN;
                    } else if (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp()) {
                        mState = STATE_PULL_UP;
                    } else {
                        // Still within the slop or not allowed: consume the move and keep waiting.
                        return true;
                    }
                    mLastY = ev.getY();
                }
                if (mState == STATE_PULL_DOWN) {
                    // Example: mLastY 100, finger at 300 gives 100 px. The clamp at 0 hides the
                    // header when the finger goes back above the pull start.
                    int height = (int) Math.max(0, (ev.getY() - mLastY) / FRICTION);
                    setIndicatorHeight(mHeaderView, height);
                    // The text tells whether letting go now will trigger a refresh.
                    mHeaderText.setText(height >= mThreshold ? "释放刷新" : "下拉刷新");
                } else if (mState == STATE_PULL_UP) {
                    // Measures upward travel instead, so the footer grows as the finger rises.
                    int height = (int) Math.max(0, (mLastY - ev.getY()) / FRICTION);
                    setIndicatorHeight(mFooterView, height);
                    mFooterText.setText(height >= mThreshold ? "释放加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The decision uses the height set by the last move, not where the finger was
                // released.
                if (mState == STATE_PULL_DOWN) {
                    if (mHeaderView.getLayoutParams().height >= mThreshold) {
                        // REFRESHING blocks new pulls until onPullDownRefreshComplete() runs.
                        mState = STATE_REFRESHING;
                        setIndicatorHeight(mHeaderView, mThreshold);
                        mHeaderText.setText("正在刷新");
                        mHeaderProgress.setVisibility(VISIBLE);
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        // Too short: collapse the header and return to STATE_NONE.
                        onPullDownRefreshComplete();
                    }
                } else if (mState == STATE_PULL_UP) {
                    if (mFooterView.getLayoutParams().height >= mThreshold) {
                        mState = STATE_LOADING;
                        setIndicatorHeight(mFooterView, mThreshold);
                        mFooterText.setText("正在加载");
                        mFooterProgress.setVisibility(VISIBLE);
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onPullUpRefreshComplete();
                    }
                }
                // ACTION_CANCEL is handled like a release, so a cancelled pull past the threshold
                // still triggers the listener.
                return true;
        }
        // Actions other than down, move, up and cancel fall through to LinearLayout.
        return super.onTouchEvent(ev);
    }

    /**
     * Builds a centred row with a hidden small progress bar at index 0 and a grey 14 sp text at
     * index 1; the text stays empty until the first drag sets it.
     */
    private LinearLayout createIndicator(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(8);
        layout.addView(progressBar, lp);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        layout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void setIndicatorHeight(View indicator, int height) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Skips setLayoutParams, which requests a new layout, when a move leaves the height
        // unchanged.
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }

    private int dp(float value) {
        // Rounds dp to pixels: 60 dp at density 1.5 is 90 + 0.5 = 90.5, truncated to 90.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
