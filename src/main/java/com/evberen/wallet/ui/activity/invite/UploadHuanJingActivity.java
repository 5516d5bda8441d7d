/*
 * Lets the user take or pick a photo of the shop environment, previews it, uploads it through
 * OssService and returns the resulting URL to the caller. onCreate binds the click handlers, sets
 * up permissions and creates the upload service. Tapping the photo opens a camera/album chooser,
 * and its result comes back in onActivityResult with request code 1 or 2. That method previews the
 * image with Glide and starts an asynchronous upload with this activity as the callback.
 * onUploadSuccess stores the URL and enables submit, which returns imgUrl under the "url" extra
 * with RESULT_OK.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.net.Uri;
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
 * Uploads the shop environment photo and returns its URL under "url".
 */
public class UploadHuanJingActivity extends BaseTbActivity implements UploadPicCallBack {
    /**
     * The bound views are package-private, not private, so the generated binding class in the same
     * package can assign them.
     */
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.iv_photo_bg)
    ImageView ivPhoto;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created once in onCreate from the application context and used for every upload started in
     * onActivityResult.
     */
    private OssService ossService;
    /**
     * Holds the URL of the last successful upload. It stays empty until onUploadSuccess, and the
     * submit button stays disabled while it is empty.
     */
    private String imgUrl = "";
    /**
     * Created lazily on the first tap on the example text and reused for later taps.
     */
    private ShowPicExampleDialog showPicExampleDialog = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_upload_huanjing;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initeView disables submit before the click handlers are attached, so the button cannot
        // fire while no URL exists.
        initeView();
        handleClick();
        initRxPermission();
        ossService = new OssService(getApplicationContext());
    }

    private void handleClick() {
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // shows one dialog or finishes the screen once.
        RxView.clicks(tvExample).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (showPicExampleDialog == null) {
                    showPicExampleDialog = ShowPicExampleDialog.newInstance(ShowPicExampleDialog.class, "huanjing");
                }
                showPicExampleDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        // The button is enabled only while imgUrl is non-empty (see changeSubmitColor), so the
        // caller receives the uploaded URL.
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("url", imgUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Chooser item 0 calls requestPermission with code 1 and, if granted, opens the camera writing
     * to cameraImgPath with request code 1. Item 1 calls it with code 2 and opens the album with
     * request code 2. A denied permission does nothing.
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

    /**
     * For request code 1 the photo is read from the fixed cameraImgPath. For code 2 the album URI
     * is turned into a file path, and a null data intent skips both preview and upload. Each
     * upload gets a new object name from FileUtils.setPicName().
     */
    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        String filePath = "";
        switch (requestCode) {
            case 1:
                //相机
                Glide.with(this).load("file://" + cameraImgPath).signature(new StringSignature(UUID.randomUUID()
                        .toString())).into
                        (ivPhoto);
                // The progress dialog stays up until onUploadSuccess or onUploadFail dismisses it.
                showProgressWithStatus("正在上传");
                ossService.asyncPutImage(mActivity, FileUtils.setPicName(), cameraImgPath, this);
                break;
            case 2:
                if (data != null) {
                    //相册
                    Uri uri = data.getData();
                    filePath = UriUtils.getPathFromUri(mContext, uri);
                    // A random signature gives each load a new Glide cache key, so a file
                    // rewritten at the same path shows the new image instead of the cached one.
                    Glide.with(this).load("file://" + filePath).signature(new StringSignature(UUID.randomUUID()
                            .toString())).into
                            (ivPhoto);
                    showProgressWithStatus("正在上传");
                    ossService.asyncPutImage(mActivity, FileUtils.setPicName(), filePath, this);
                }

                break;
        }

    }

    /**
     * The upload callback dismisses the progress dialog, keeps the URL for the submit result and
     * recomputes the button state.
     */
    @Override
    public void onUploadSuccess(String imgUrl) {
        dissmissProgressDialog();
        showToast("上传成功");
        this.imgUrl = imgUrl;
        changeSubmitColor();
    }

    /**
     * On failure imgUrl keeps its previous value, so an earlier successful upload can still be
     * submitted.
     */
    @Override
    public void onUploadFail(String msg) {
        dissmissProgressDialog();
        showToast("上传失败");
    }

    private void initeView() {
        setTitleName("拍摄店内环境照");
        tvSubmit.setEnabled(false);
    }

    /**
     * Uses the solid blue, enabled style when imgUrl is non-empty; otherwise the button is
     * disabled with the pale style.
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


    /**
     * Fixed cache path for camera output, set once when the activity is constructed. Every capture
     * on this screen reuses it, which is why the preview load adds a random signature.
     */
    private final String cameraImgPath = ImageUtil.getImageCachPath("huanjing");

}
