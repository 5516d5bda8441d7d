/*
 * Shows a full-width drop-down list of strings from the Code_Num array and reports which row was
 * picked. The constructor inflates the popup and fills NumberAdapter once, giving each entry its
 * array index as id; setData can hand more rows to the adapter later. The popup registers itself
 * as the adapter's click listener and forwards each click to the listener stored by the last
 * showAsDropDown call, so showAsDropDown must come before any item click.
 */
package com.evberen.wallet.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.NumberBean;

import java.util.List;

public class SpinnerPopupWindow implements BaseRvAdapter.onItemClickListener<NumberBean> {
    private Activity                    mActivity        = null;
    private Context                     mContext         = null;
    private View                              mView           = null;
    private PopupWindow                       mPopupWindow    = null;
    private RecyclerView                      mRecyclerView   = null;
    private NumberAdapter                     mAdapter        = null;
    private onItemClickListener<NumberBean>   mOnItemClickListener = null;


    public SpinnerPopupWindow(Activity activity) {
        this.mActivity             =   activity;
        // The application context is used for inflation and the layout manager, while the adapter
        // gets the activity itself.
        this.mContext           =   activity.getApplicationContext();
        initView();
    }

    public void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the popup's size comes from the PopupWindow constructor:
        // full width, content height.
        mView = layoutInflater.inflate(R.layout.popupwindow_spinner, null, false);
        mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lets the popup receive touch events that fall outside its window.
        mPopupWindow.setOutsideTouchable(true);
        mRecyclerView = mView.findViewById(R.id.spinner_rv);
        mAdapter = new NumberAdapter(mActivity);
        String[] numlist = mContext.getResources().getStringArray(R.array.Code_Num);
        for (int i = 0; i < numlist.length; i++) {
            NumberBean numberBean = new NumberBean();
            // Ids are the array indexes as strings, "0", "1" and so on, in array order.
            numberBean.setId(""+i);
            numberBean.setNum(numlist[i]);
            mAdapter.add(numberBean);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }


    public void setData(List<NumberBean> data){
        // Does nothing if the adapter is absent; otherwise it passes the list to addAll and forces
        // a full refresh.
        if(mAdapter!=null){
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void showAsDropDown(View view, onItemClickListener listener){
        mPopupWindow.showAsDropDown(view);
        // The listener is stored after the popup appears, and each call replaces the previous one.
        mOnItemClickListener =  listener;
    }


    public void dismiss(){
        mPopupWindow.dismiss();
    }


    @Override
    public void onItemCLick(BaseRvViewHolder holder, int position, NumberBean numberBean) {
        // There is no null check: a click before showAsDropDown has stored a listener, or after a
        // null one was passed, throws NullPointerException.
        mOnItemClickListener.onItemClick(holder,position,numberBean);
    }


    /**
     * Callback for a chosen row, giving the holder, the adapter position and the NumberBean.
     */
    public interface onItemClickListener<T>{
        public void onItemClick(BaseRvViewHolder holder, int position, T item);
    }


    class NumberAdapter extends BaseRvAdapter<NumberBean> {
        public NumberAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected void onBindViewHolder(BaseRvViewHolder holder, int position, NumberBean item) {

            // Logs the found TextView on every bind, then shows the bean's number string.
            TextView textView = holder.getView(R.id.sp_num);
            Logger.d("----------->"+textView);
            textView.setText(item.getNum());
        }

        @Override
        protected int getLayoutResourceId() {
            return R.layout.spinner_text;
        }
    }
}
