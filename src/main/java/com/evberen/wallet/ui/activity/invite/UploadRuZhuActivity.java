package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.dialog.ShowPicExampleDialog;
import com.evberen.wallet.interfaces.UploadPicCallBack;
import com.evberen.wallet.oss.OssService;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.FileUtils;
import com.evberen.wallet.utils.ImageUtil;
import com.evberen.wallet.utils.IntentUtils;
import com.evberen.wallet.utils.UriUtils;
import com.evberen.wallet.utils.dialog.DialogUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Screen for picking one photo, uploading it and returning its URL to the caller under the "url"
 * extra. Submit stays disabled until an upload succeeds.
 */
public class UploadRuZhuActivity extends BaseTbActivity implements UploadPicCallBack {
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.iv_photo_bg)
    ImageView ivPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Starts empty. Only onUploadSuccess sets it, and a failed upload leaves the previous URL in
     * place.
     */
    private String imgUrl = "";
    private ShowPicExampleDialog showPicExampleDialog = null;
    /**
     * Fixed path for this screen, so each camera shot overwrites the last one at the same
     * location.
     */
    private final String cameraImgPath = ImageUtil.getImageCachPath("ruzhu");
    private OssService ossService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeView();
        handleClick();
        initRxPermission();
        ossService = new OssService(getApplicationContext());
    }

    private void handleClick() {
        // throttleFirst drops taps within 500 ms of the first, so a double tap opens one dialog,
        // not two.
        RxView.clicks(tvExample).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Created once and reused. "ruzhu" selects which example the dialog shows.
                if (showPicExampleDialog == null) {
                    showPicExampleDialog = ShowPicExampleDialog.newInstance(ShowPicExampleDialog.class, "ruzhu");
                }
                showPicExampleDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicExampleDialog.dismiss();
                    }
                });
            }
        });
        RxView.clicks(ivPhoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showUpLoadImageDialog();
            }
        });
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Submit can only fire once an upload has succeeded, because the button starts
                // disabled.
                Intent intent=new Intent();
                intent.putExtra("url",imgUrl);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void showUpLoadImageDialog() {
        DialogUtils.showImageDialog(mActivity, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the camera and 1 is the album. Request codes 1 and 2 must match
                // the cases in onActivityResult.
                if (position == 0) {
                    requestPermission(1, new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                IntentUtils.openCamera(mActivity, cameraImgPath, 1);
                            }
                        }
                    });
                } else if (position == 1) {
                    requestPermission(2, new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                IntentUtils.openAlbum(mActivity, 2);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        // Case 1 reads the file at cameraImgPath rather than the returned Intent, because the
        // camera writes there.
        switch (requestCode) {
            case 1:
                // The random signature defeats Glide's cache. The path never changes, so without
                // it a retake would show the old picture.
                Glide.with(this).load("file://" + cameraImgPath).signature(new StringSignature(UUID.randomUUID().toString())).into(ivPhoto);
                showProgressWithStatus("正在上传");
                ossService.asyncPutImage(mActivity, FileUtils.setPicName(), cameraImgPath, this);
                break;
            case 2:
                // With no Intent data, nothing is shown or uploaded and no progress dialog opens.
                if (data != null) {
                    String path = UriUtils.getPathFromUri(mContext, data.getData());
                    Glide.with(this).load("file://" + path).signature(new StringSignature(UUID.randomUUID().toString())).into(ivPhoto);
                    showProgressWithStatus("正在上传");
                    ossService.asyncPutImage(mActivity, FileUtils.setPicName(), path, this);
                }
                break;
        }
    }


    @Override
    public void onUploadSuccess(String url) {
        // Both upload callbacks dismiss the progress dialog opened in onActivityResult.
        dissmissProgressDialog();
        showToast("上传成功");
        imgUrl = url;
        changeSubmitColor();
    }


    @Override
    public void onUploadFail(String error) {
        dissmissProgressDialog();
        showToast("上传失败");
    }


    private void initeView() {
        setTitleName("上传平台展示页");
        tvSubmit.setEnabled(false);
    }
    /**
     * Enables Submit and uses the active colours only when imgUrl is non-null and non-empty.
     * Otherwise it restores the disabled look.
     */
    private void changeSubmitColor() {
        if (!BaseUtil.isNullorEmpty(imgUrl)) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_upload_ruzhu;
    }
}
