/*
 * Shows a three-page swipeable introduction with a row of dot indicators, then sends the user on
 * to the login screen. onCreate sets the layout and binds the views, then initDatas builds one dot
 * per image, builds one full-page ImageView per drawable, and attaches the pager adapter and click
 * listeners. Each page change goes through onPageSelected into setImageBackground, which repaints
 * the dots and shows the start button only on the last page. The skip text and the start image
 * both clear the first-guide flag in SPManage, open LoginActivity and finish this activity.
 */
package com.evberen.wallet.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseActivity;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.skip)
    TextView skip;


    /**
     * Drawable ids of the guide pages; its length sets both the page count and the dot count.
     */
    private int[] imgIdArray;
    /**
     * mImageViews holds one reusable page view per image and tips holds one dot per page, both
     * index-aligned with imgIdArray.
     */
    private ImageView[] mImageViews, tips;


    /**
     * Zero-based index of the page that reveals the start button; with three images it is the last
     * page, and it would no longer match the last page if the image count changed.
     */
    private static final int START_TRY_PAGE_ITEM = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initDatas uses the @BindView fields, so binding has to happen before it runs.
        initButterKnife();
        initDatas();
    }

    private void initDatas() {
        imgIdArray = new int[]{R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};
        tips = new ImageView[imgIdArray.length];
        // Each dot is followed by an empty TextView 25 pixels wide that acts as a gap, so
        // viewGroup gets six children for three images.
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            tips[i] = imageView;
            // The first dot starts selected to match the pager's initial page 0.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.dot_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.dot_unselect);
            }
            TextView textView = new TextView(mActivity);
            textView.setWidth(25);
            viewGroup.addView(imageView);
            viewGroup.addView(textView);
        }
        mImageViews = new ImageView[imgIdArray.length];
        // Page views are created once here and reused by the adapter rather than being built on
        // each instantiateItem call.
        for (int j = 0; j < mImageViews.length; j++) {
            ImageView imageView = new ImageView(mActivity);
            mImageViews[j] = imageView;
            imageView.setBackgroundResource(imgIdArray[j]);
        }
        viewPager.setAdapter(new MyAdapter());
        // Registering this activity routes page selection to onPageSelected; the other two
        // callbacks are empty.
        viewPager.setOnPageChangeListener(this);//注册监听
        ivStart.setOnClickListener(this);
        skip.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With getCount equal to the array length, position is already in range 0..2, so the
        // modulo leaves it unchanged; for example, position 2 gives 2 and reveals the start
        // button.
        setImageBackground(position % mImageViews.length);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the image count, so paging stops at the last image instead of
            // wrapping around.
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }

        /**
         * Adds the cached view for this position to the pager and returns that same view as the
         * key; destroyItem removes the same cached view.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            return mImageViews[position % mImageViews.length];
        }
    }

    @Override
    public void onClick(View v) {
        // setFirstGuide(false) records the guide as seen in SPManage before LoginActivity opens,
        // and finish removes the guide from the back stack.
        switch (v.getId()) {
            case R.id.skip://跳过
                SPManage.getInstance(mContext).setFirstGuide(false);
                openActivity(LoginActivity.class);
                finish();
                break;
            case R.id.iv_start://登录
                SPManage.getInstance(mContext).setFirstGuide(false);
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Repaints every dot so that only the one at selectItem shows as selected, and toggles the
     * start button for the last page.
     */
    private void setImageBackground(int selectItem) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItem) {
                tips[i].setBackgroundResource(R.drawable.dot_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.dot_unselect);
            }
        }
        //只在最后一页显示开始按钮
        ivStart.setVisibility(selectItem == START_TRY_PAGE_ITEM ? View.VISIBLE : View.INVISIBLE);
    }

}
