/*
 * Collects one photo from the camera or the album, uploads it with OssService, and hands the
 * resulting URL back to the caller under "url". Click streams set up in onCreate open either an
 * example dialog or the camera/album chooser. A granted permission opens the picker, and its
 * result re-enters through onActivityResult, which previews the image and starts the asynchronous
 * upload. The upload callbacks close the progress dialog and, on success, record imgUrl and unlock
 * the submit button. Submit returns imgUrl with RESULT_OK and finishes.
 */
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
 * Uploads the cashier photo and returns its URL under "url".
 */
public class UploadShouYinTaiActivity extends BaseTbActivity implements UploadPicCallBack {
    @BindView(R.id.tv_example1)
    TextView tvExample1;
    @BindView(R.id.iv_photo_bg1)
    ImageView ivPhoto1;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * The URL from the most recent successful upload, or empty before any upload has succeeded. A
     * failed upload does not clear it.
     */
    private String imgUrl = "";
    /**
     * Built lazily on the first tap of tvExample1 with the key "shouyintai1", then kept and
     * reused.
     */
    private ShowPicExampleDialog showPicExampleDialog1 = null;
    /**
     * The camera always saves to this one path, so each new shot lands where the last one was.
     */
    private final String cameraImgPath = ImageUtil.getImageCachPath("shouyintai");
    private OssService ossService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views must exist before initeView touches tvSubmit, so the superclass setup
        // comes first.
        super.onCreate(savedInstanceState);
        initeView();
        handleClick();
        initRxPermission();
        // ossService is used only after a picker returns, so initializing it at the end of
        // onCreate is early enough.
        ossService = new OssService(getApplicationContext());
    }

    private void handleClick() {
        // Each click stream keeps the first click and drops repeats for 500 ms, which stops a
        // quick double tap from showing the dialog or finishing twice.
        RxView.clicks(tvExample1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (showPicExampleDialog1 == null) {
                    showPicExampleDialog1 = ShowPicExampleDialog.newInstance(ShowPicExampleDialog.class, "shouyintai1");
                }
                showPicExampleDialog1.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicExampleDialog1.dismiss();
                    }
                });
            }
        });
        RxView.clicks(ivPhoto1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showUpLoadImageDialog();
            }
        });
        RxView.clicks(tvSubmit).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Returns whatever imgUrl holds at the time of the click. The button is enabled
                // only after changeSubmitColor has seen a non-empty URL.
                Intent intent=new Intent();
                intent.putExtra("url",imgUrl);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Chooser item 0 leads to the camera and item 1 to the album. In both cases the picker opens
     * only if the permission request comes back granted.
     */
    private void showUpLoadImageDialog() {
        DialogUtils.showImageDialog(mActivity, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    requestPermission(1, new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                // Uses request code 1 so that onActivityResult can read the shot
                                // back from cameraImgPath.
                                IntentUtils.openCamera(mActivity, cameraImgPath, 1);
                            }
                        }
                    });
                } else if (position == 1) {
                    requestPermission(2, new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                // Uses request code 2, which onActivityResult handles by reading
                                // the image Uri from the returned Intent.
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
        // Any request code other than 1 or 2 is ignored.
        switch (requestCode) {
            case 1:
                // A new random signature on each load stops Glide from serving a cached image for
                // the unchanged cameraImgPath, so a retake is actually displayed.
                Glide.with(this).load("file://" + cameraImgPath).signature(new StringSignature(UUID.randomUUID().toString())).into(ivPhoto1);
                showProgressWithStatus("正在上传");
                // The Intent is not consulted here, since the camera wrote to cameraImgPath. The
                // result comes back through onUploadSuccess or onUploadFail.
                ossService.asyncPutImage(mActivity, FileUtils.setPicName(), cameraImgPath, this);
                break;
            case 2:
                // A missing Intent skips the album case entirely, so no progress dialog is left
                // open.
                if (data != null) {
                    // Converts the Uri into a filesystem path, which the preview load and
                    // asyncPutImage both need.
                    String path = UriUtils.getPathFromUri(mContext, data.getData());
                    Glide.with(this).load("file://" + path).signature(new StringSignature(UUID.randomUUID().toString())).into(ivPhoto1);
                    showProgressWithStatus("正在上传");
                    ossService.asyncPutImage(mActivity, FileUtils.setPicName(), path, this);
                }

                break;
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        dissmissProgressDialog();
        showToast("上传成功");
        imgUrl = url;
        // Now that imgUrl is set, this switches submit to its enabled look.
        changeSubmitColor();
    }

    @Override
    public void onUploadFail(String error) {
        dissmissProgressDialog();
        // Leaves imgUrl and the submit state as they were, so the user can retry or submit an
        // earlier upload.
        showToast("上传失败");
    }


    private void initeView() {
        setTitleName("拍摄收银台照");
        tvSubmit.setEnabled(false);
    }
    /**
     * Enables submit with the active colors when imgUrl is non-empty. A null or empty URL disables
     * it and applies the faded colors.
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
        // The layout must provide tv_example1, iv_photo_bg1 and tv_submit, because the view
        // binding requires all three.
        return R.layout.activity_upload_shouyintai;
    }
}
