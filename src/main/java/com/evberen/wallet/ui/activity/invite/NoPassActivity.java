/*
 * Shows why an application was rejected, one row per rejected document, and saves each document
 * again as it is re-uploaded. The application is a JinjianBean read from the bundle key "bean",
 * and it is kept in jinjianBean for every later step. Each DhBean whose isValue is true becomes a
 * NopassBean row. onActivityResult writes the returned url into the matching field and saves it
 * with a tag; on success onResponse clears that DhBean's flag and resetData rebuilds the rows.
 * When no rows are left, the audit type becomes "待审核" and is saved with the "changestatus" tag,
 * and success on that save posts BaseEB.REUPLOADED and closes the screen.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.base.activity.BaseTbRvActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.DhBean;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.bean.NopassBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.invite.adapter.NoPassAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***************************
 * 不通过原因
 ***************************/
public class NoPassActivity extends BaseTbRvActivity<NopassBean> implements RequestCallBack {
    private JinjianBean jinjianBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAdapter comes from getAdapter, and sendRequest fills it immediately.
        initView();
        sendRequest();
    }

    @Override
    public void sendRequest() {
        List<NopassBean> list = new ArrayList<>();
        Bundle bundle = getBundle();
        // When checkObject(bundle) is true, no rows are added and jinjianBean stays null.
        if (!checkObject(bundle)) {
            jinjianBean = bundle.getParcelable("bean");
            // The sub-merchant type is set once here, so every later save of jinjianBean carries
            // "3".
            jinjianBean.setSubMerTypeVaule("3");
            DhBean dh_card = jinjianBean.getDh_card();
            // Rows are added in a fixed order: card, legal_z, legal_f, hyg, bus, mt, env, device,
            // show; resetData uses the same order.
            String cardReason = dh_card.getDesc();
            if (dh_card.isValue()) {
                list.add(new NopassBean("dh_card", cardReason));
            }
            DhBean dh_legal_zheng = jinjianBean.getDh_legal_z();
            String zhengReason = dh_legal_zheng.getDesc();
            if (dh_legal_zheng.isValue()) {
                list.add(new NopassBean("dh_legal_z", zhengReason));
            }
            DhBean dh_legal_fan = jinjianBean.getDh_legal_f();
            String fanReason = dh_legal_fan.getDesc();
            if (dh_legal_fan.isValue()) {
                list.add(new NopassBean("dh_legal_f", fanReason));
            }
            DhBean dh_hyg = jinjianBean.getDh_hyg();
            String hygReason = dh_hyg.getDesc();
            if (dh_hyg.isValue()) {
                list.add(new NopassBean("dh_hyg", hygReason));
            }
            DhBean dh_bus = jinjianBean.getDh_bus();
            String busReason = dh_bus.getDesc();
            if (dh_bus.isValue()) {
                list.add(new NopassBean("dh_bus", busReason));
            }
            DhBean dh_mt = jinjianBean.getDh_mt();
            String mtReason = dh_mt.getDesc();
            if (dh_mt.isValue()) {
                list.add(new NopassBean("dh_mt", mtReason));
            }
            DhBean dh_env = jinjianBean.getDh_env();
            String envReason = dh_env.getDesc();
            if (dh_env.isValue()) {
                list.add(new NopassBean("dh_env", envReason));
            }
            DhBean dh_device = jinjianBean.getDh_device();
            String deviceReason = dh_device.getDesc();
            if (dh_device.isValue()) {
                list.add(new NopassBean("dh_device", deviceReason));
            }
            DhBean dh_show = jinjianBean.getDh_show();
            String showReason = dh_show.getDesc();
            if (dh_show.isValue()) {
                list.add(new NopassBean("dh_show", showReason));
            }
        }
        // addAll does not clear first, which works because the adapter is empty when the screen is
        // created.
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setTitleName("未通过");

    }


    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Request codes map to a field, a save tag and the flag cleared on success: 1
        // bankcard/dh_card, 2 idcardZ/dh_legal_z, 3 idcardF/dh_legal_f, 4 ws/dh_hyg, 5
        // business/dh_bus, 6 mt/dh_mt, 7 hj/dh_env, 8 syt/dh_device, 9 rz/dh_show.
        if (requestCode == 1) {
            jinjianBean.setLegalBankCardurl(data.getStringExtra("url"));
            doSaveCDB("bankcard", jinjianBean, "update");
        } else if (requestCode == 2) {
            jinjianBean.setLegalIdCard_z(data.getStringExtra("url"));
            doSaveCDB("idcardZ", jinjianBean, "update");
        } else if (requestCode == 3) {
            jinjianBean.setLegalIdCard_f(data.getStringExtra("url"));
            doSaveCDB("idcardF", jinjianBean, "update");
        } else if (requestCode == 4) {
            jinjianBean.setHygienic(data.getStringExtra("url"));
            doSaveCDB("ws", jinjianBean, "update");
        } else if (requestCode == 5) {
            jinjianBean.setBusiness(data.getStringExtra("url"));
            doSaveCDB("business", jinjianBean, "update");
        } else if (requestCode == 6) {
            jinjianBean.setMentou(data.getStringExtra("url"));
            doSaveCDB("mt", jinjianBean, "update");
        } else if (requestCode == 7) {
            jinjianBean.setEnvUrl(data.getStringExtra("url"));
            doSaveCDB("hj", jinjianBean, "update");
        } else if (requestCode == 8) {
            jinjianBean.setAlpayUrl(data.getStringExtra("url"));
            doSaveCDB("syt", jinjianBean, "update");
        } else if (requestCode == 9) {
            jinjianBean.setShowUrl(data.getStringExtra("url"));

            doSaveCDB("rz", jinjianBean, "update");
        }
    }

    /**
     * 将数据存到数据库
     */
    private void doSaveCDB(String tag, JinjianBean bean, String option) {
        // The dialog opened here is closed in onResponse or onFail.
        showProgressWithStatus("");
        // onResponse branches on these same tag strings, so the tag decides which flag is cleared
        // once the save succeeds.
        NetRequest.saveJinjianToCDB(tag, bean, option, this);
    }

    @Override
    protected RequestType getRequestType() {
        return null;
    }

    @Override
    protected BaseRvAdapter<NopassBean> getAdapter() {
        return new NoPassAdapter(mActivity);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * 请求结果回掉
     */
    @Override
    public void onResponse(String response, String mCallTag) {
        dissmissProgressDialog();
        JSONObject json = JSON.parseObject(response);
        String msg = json.getString("return_code");
        if ("success".equals(msg)) {
            // A flag is cleared only after the server reports success, so a failed save leaves its
            // row in place for another try.
            if (mCallTag.equals("idcardZ")) {
                jinjianBean.getDh_legal_z().setValue(false);
                resetData();
            } else if (mCallTag.equals("idcardF")) {
                jinjianBean.getDh_legal_f().setValue(false);
                resetData();
            } else if (mCallTag.equals("bankcard")) {
                jinjianBean.getDh_card().setValue(false);
                resetData();
            } else if (mCallTag.equals("business")) {
                jinjianBean.getDh_bus().setValue(false);
                resetData();
            } else if (mCallTag.equals("ws")) {
                jinjianBean.getDh_hyg().setValue(false);
                resetData();
            } else if (mCallTag.equals("mt")) {
                jinjianBean.getDh_mt().setValue(false);
                resetData();
            } else if (mCallTag.equals("syt")) {
                jinjianBean.getDh_device().setValue(false);
                resetData();
            } else if (mCallTag.equals("hj")) {
                jinjianBean.getDh_env().setValue(false);
                resetData();
            } else if (mCallTag.equals("rz")) {
                jinjianBean.getDh_show().setValue(false);
                resetData();
            } else if (mCallTag.equals("changestatus")) {
                // The event is posted before finish so that MyApplyActivity reloads its list while
                // this screen closes.
                EventBus.getDefault().post(new BaseEB(BaseEB.REUPLOADED));
                finish();
            }
            // This toast follows every successful save, including the final "changestatus" save.
            showToast("保存成功");

        } else {
            showToast(msg);
        }
    }

    /**
     * 提示项重置数据
     */
    private void resetData() {

        // Rows are rebuilt from the current flags, not removed one by one, so the list always
        // matches jinjianBean.
        List<NopassBean> list = new ArrayList<>();
        DhBean dh_card = jinjianBean.getDh_card();
        String cardReason = dh_card.getDesc();
        if (dh_card.isValue()) {
            list.add(new NopassBean("dh_card", cardReason));
        }
        DhBean dh_legal_z = jinjianBean.getDh_legal_z();
        String zhengReason = dh_legal_z.getDesc();
        if (dh_legal_z.isValue()) {
            list.add(new NopassBean("dh_legal_z", zhengReason));
        }
        DhBean dh_legal_f = jinjianBean.getDh_legal_f();
        String fanReason = dh_legal_f.getDesc();
        if (dh_legal_f.isValue()) {
            list.add(new NopassBean("dh_legal_f", fanReason));
        }
        DhBean dh_hyg = jinjianBean.getDh_hyg();
        String hygReason = dh_hyg.getDesc();
        if (dh_hyg.isValue()) {
            list.add(new NopassBean("dh_hyg", hygReason));
        }
        DhBean dh_bus = jinjianBean.getDh_bus();
        String busReason = dh_bus.getDesc();
        if (dh_bus.isValue()) {
            list.add(new NopassBean("dh_bus", busReason));
        }
        DhBean dh_mt = jinjianBean.getDh_mt();
        String mtReason = dh_mt.getDesc();
        if (dh_mt.isValue()) {
            list.add(new NopassBean("dh_mt", mtReason));
        }
        DhBean dh_env = jinjianBean.getDh_env();
        String envReason = dh_env.getDesc();
        if (dh_env.isValue()) {
            list.add(new NopassBean("dh_env", envReason));
        }
        DhBean dh_device = jinjianBean.getDh_device();
        String deviceReason = dh_device.getDesc();
        if (dh_device.isValue()) {
            list.add(new NopassBean("dh_device", deviceReason));
        }
        DhBean dh_show = jinjianBean.getDh_show();
        String showReason = dh_show.getDesc();
        if (dh_show.isValue()) {
            list.add(new NopassBean("dh_show", showReason));
        }
        // Clearing before addAll replaces the old rows with the rebuilt ones.
        mAdapter.clear();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();


        // An empty adapter means every flag is now false. For example, if card and hyg were
        // rejected, the bankcard save leaves one row, and the ws save leaves none, which starts
        // the "changestatus" save.
        if (mAdapter.isEmpty()) {
            jinjianBean.setAuditType("待审核");
            doSaveCDB("changestatus", jinjianBean, "update");
        }
    }

    @Override
    public void onFail(String error) {
        // jinjianBean keeps the url set in onActivityResult, but its flag stays set, so the row
        // stays visible.
        dissmissProgressDialog();
        showToast("发送请求失败，请重试");
    }
}
