/*
 * Receives results of WeChat SDK login, share and payment requests. Each new or relaunched
 * instance hands its intent to WeChatManage and passes itself as the event handler. onResp maps
 * the SDK error code and request type to a toast or log line, notifies the static listener of
 * success or failure, and closes the activity. The listener is process-wide state set through
 * setWeChatResultListener and shared by every instance of this class.
 */
package com.evberen.wallet.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evberen.wallet.base.activity.BaseActivity;
import com.evberen.wallet.utils.WeChatManage;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler
{

    /**
     * This field is static, so it outlives any one activity; until it is set it stays null, and
     * results then only produce toasts.
     */
    private static WeChatManage.WeChatResultListener mWeChatResultListener;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WeChatManage.getInstance(this).handleIntent(getIntent(), this);
        // The activity finishes as soon as the intent is handed off, so it shows no screen of its
        // own.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The new intent is stored first so getIntent passes the relaunch intent rather than the
        // one from creation.
        setIntent(intent);
        WeChatManage.getInstance(this).handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq)
    {

    }


    @Override
    public void onResp(BaseResp baseResp)
    {
        // errCode picks the branch, then getType picks the message for login, share or payment;
        // any other type shows no toast.
        switch (baseResp.errCode)
        {

            case BaseResp.ErrCode.ERR_OK:


                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                {
                    Logger.d("授权成功");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                {
                    Logger.d("onResp: 分享成功");
                    showToast("分享成功");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                {
                    showToast("支付成功");
                }

                if (mWeChatResultListener != null)
                {
                    mWeChatResultListener.onSuccess(baseResp);
                }
                break;
            // ERR_COMM, ERR_AUTH_DENIED, ERR_SENT_FAILED, ERR_UNSUPPORT and any unlisted code all
            // fall through to the failure handling in default.
            case BaseResp.ErrCode.ERR_COMM:

            case BaseResp.ErrCode.ERR_AUTH_DENIED:

            case BaseResp.ErrCode.ERR_SENT_FAILED:

            case BaseResp.ErrCode.ERR_UNSUPPORT:

            default:

                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                {
                    showToast("登录失败");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                {
                    showToast("分享失败");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                {
                    showToast("支付失败");
                }
                if (mWeChatResultListener != null)
                {
                    mWeChatResultListener.onFailure(baseResp);
                }
                break;

            // A cancel is matched here directly even though it is written after default; it shows
            // a toast but notifies no listener.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                {
                    showToast("取消登录");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                {
                    showToast("取消分享");
                }
                else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
                {
                    showToast("取消支付");
                }
                break;
        }
        // This is reached after every branch, so each response closes the activity.
        finish();
    }


    /**
     * The new listener replaces any earlier one for all instances; passing null stops the
     * callbacks.
     */
    public static void setWeChatResultListener(WeChatManage.WeChatResultListener weChatResultListener)
    {
        mWeChatResultListener = weChatResultListener;
    }


}
