/*
 * Full-screen download screen that fetches the file at the "url" extra into the "path" directory
 * and shows progress as a bar and a percentage. onCreate runs initView, which binds the views and
 * reads the intent extras with defaults, and then setOthers, which fills the labels and starts
 * updateApp. updateApp asks for write-storage permission first, and onRequestPermissionsResult
 * calls it again once permission is granted. On success the activity sets result code 1002, opens
 * the file with the package installer when "type" is "apk", and finishes. Failure or denial shows
 * a toast and finishes.
 */
package com.zenletro.ddf.dkpt.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class VersionUpdateActivity extends BaseActivity {
    private String url;
    private String msg;
    private TextView tvMsg;
    private TextView tvPercent;
    private CustomProgressBar customProgressBar;
    /**
     * Passed to setResult after a successful download, so a caller using startActivityForResult
     * receives 1002 in onActivityResult.
     */
    private static final int RESULT_SCHOOL = 1002;

    String path=null;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setOthers();
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_download_progress);
        customProgressBar = (CustomProgressBar) findView(R.id.jindu);
        tvPercent = (TextView) findView(R.id.baifenbi);
        tvMsg = (TextView) findView(R.id.tv_msg);
        url = getIntent().getStringExtra("url");
        msg = getIntent().getStringExtra("msg");
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        // The fallback directory is built from the package name, for example
        // "/com.example.app/download/" for a package named com.example.app.
        if (TextUtils.isEmpty(path)) {
            path = "/" + getPackageName() + "/download/";
        }
        if (TextUtils.isEmpty(msg)){
            msg = "正在下载中，请稍后";
        }
        if (TextUtils.isEmpty(url)){
            toastMsg("文件下载地址不可为空");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void addActivity() {

    }

    public void setOthers() {
        tvPercent.setText("0%");
        tvMsg.setText(msg);
        updateApp();
    }
    private void updateApp() {
        int storagePermission = ContextCompat.checkSelfPermission(this,
                PERMISSIONS_STORAGE[0]);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // The request code 321 must match the case in onRequestPermissionsResult; that handler
            // calls updateApp again, and the permission check then passes.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 321);
        } else {
            try {
                // The "-1" tag is echoed back to each callback as the tag argument; the callbacks
                // here ignore it. The path argument of onDownloadSuccess shadows the field and
                // holds the path of the downloaded file.
                DownloadUtil.get().download(url, path, "-1", new DownloadUtil.OnDownloadListener() {
                    /**
                     * 下载成功
                     */
                    @Override
                    public void onDownloadSuccess(String tag, String path) {
                        setResult(RESULT_SCHOOL);
                        Log.e("jrq", "下载成功");
                        // Only a download tagged "apk" is passed to the installer; any other type
                        // just finishes with the result set.
                        if("apk".equals(type)){
                            openFile(VersionUpdateActivity.this ,  new File(path));
                        }
                        finish();

                    }

                    @Override
                    public void onDownloading(String tag, int progress) {
                        // Progress arrives as a whole percentage and the bar takes a fraction, so
                        // 45 becomes 0.45 on the bar and "45%" in the label.
                        customProgressBar.setPercent(progress / 100.0);
                        tvPercent.setText(progress + "%");
                    }

                    @Override
                    public void onDownloadFailed(String tag) {
                        toastMsg("文件下载失败");
                        finish();

                    }

                });
            } catch (IOException e) {
                e.printStackTrace();
                toastMsg("文件下载失败");
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing here stops the transfer when the screen closes, whether it finished, failed or
        // the user left.
        DownloadUtil.get().pause();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and only index 0 is read in updateApp.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 321:
                // An empty grantResults array, which Android returns when the request is
                // interrupted, counts as a denial and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateApp();
                } else {
                    toastMsg("请手动开启访问权限");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public static void openFile(Context context, File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 从Android 7.0开始，通过FileProvider创建content:// Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkURI = FileProvider.getUriForFile(context,
                    "com.zenletro.ddf.dkpt.fileprovider", file);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 确认有可以处理该Intent的应用
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }
    }
}
