package com.evberen.wallet.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseActivity;

import java.io.File;

/**
 * 拍照
 * Shows a framing placeholder; the capture button has the system camera write a JPEG under the
 * app's files (through the FileProvider). The photo goes back to the caller with RESULT_OK, its
 * absolute path under "result" and the type it was opened with under "type".
 */
public class CameraActivity extends BaseActivity {

    /** Request code the callers check in onActivityResult. */
    public static final int REQUEST_CAMERA = 19;
    private static final int REQUEST_CAPTURE = 1;
    private static final String AUTHORITY = "com.evberen.wallet.fileprovider";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PATH = "path";

    private int type;
    /** Where the system camera writes the current photo; kept across a recreation. */
    private String outputPath;

    /**
     * 打开相机
     *
     * @param type 1 正面/银行卡，2 反面
     */
    public static void navToCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString(KEY_PATH);
        }
        TextView hint = (TextView) findViewById(R.id.camera_hint);
        hint.setText(type == 2 ? "请将证件反面置于框内拍摄" : "请将证件正面置于框内拍摄");
        findViewById(R.id.camera_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capture();
            }
        });
        findViewById(R.id.camera_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, outputPath);
    }

    private void capture() {
        File dir = new File(getFilesDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        outputPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Below API 21 the grant flags reach EXTRA_OUTPUT only through the clip data.
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            showToast("未找到相机应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || outputPath == null) {
            return;
        }
        File file = new File(outputPath);
        // Cancelled or nothing written: stay here so the user can try again or leave.
        if (resultCode != RESULT_OK || file.length() == 0) {
            file.delete();
            return;
        }
        Intent result = new Intent();
        result.putExtra("result", file.getAbsolutePath());
        result.putExtra(KEY_TYPE, type);
        setResult(RESULT_OK, result);
        finish();
    }
}
