/*
 * Customer-support page that shows a support account name and a picture, copies the name on tap,
 * and saves a snapshot of the whole rlAll layout as a PNG. The save flow runs loadBitmapFromView,
 * then createWatermarkBitmap, then writes the file to the external storage root and asks the media
 * scanner to index it. mFile and filePath keep the most recently written file, and mW and mH keep
 * the size of the last captured view.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.utils.Logger;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.zenletro.ddf.dkpt.zxing.encode.EncodingHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class KeFuActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.QRCode)
    ImageView QRCode;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    private String tempUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.xunmeng.pinduoduo";
    /**
     * Shown after the label in tvCopy and placed on the clipboard when llCopy is tapped.
     */
    private String copy = "support_account";
    private File mFile;
    private String filePath;
    private boolean isSavePic = true;
    private int mW;
    private int mH;
    @BindView(R.id.sdvPic)
    SimpleDraweeView sdvPic;
    @Override
    public void initView() {
        setContentView(R.layout.activity_ke_fu);
    }

    @Override
    public void initData() {
        tvCopy.setText("专属客服微信:"+copy);
        // The same address is also loaded through Picasso below, and its callbacks are empty.
        setImg(sdvPic,"https://cdn.example/imgs/gzh.jpg");
        Picasso.with(context)
                .load("https://cdn.example/imgs/gzh.jpg")
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    @Override
    public void addActivity() {

    }

    @OnClick({R.id.ivBack, R.id.llCopy, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llCopy:
                StringUtils.setCopy(copy, this);
                break;
            case R.id.tvSave:
                if (isSavePic) {
                    isSavePic = false;
                }
                // The snapshot covers rlAll as it is currently drawn, including the copy text and
                // the picture.
                viewSaveToImage(rlAll);
                break;
        }
    }

    /**
     * Writes the bitmap as a PNG named with the current millisecond time, such as
     * "1700000000000多客联盟客服.png", in the external storage root. The recycle after the try/catch
     * runs on both success and failure, so callers must not draw the bitmap afterwards. PNG is
     * lossless, so the 90 quality value has no effect.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                isSavePic = true;
                throw new Exception("创建文件失败!");
            }
            File sdRoot = Environment.getExternalStorageDirectory();
            // The success toast shows this name without the ".png" extension.
            String path = System.currentTimeMillis() + "多客联盟客服";
            mFile = new File(sdRoot, path + ".png");
            filePath = mFile.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            toastMsg("保存成功,路径:" + path);
            isSavePic = true;
        } catch (Exception e) {
            isSavePic = true;
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    /**
     * The value starts in dp and is replaced by its pixel size in create2Code.
     */
    int width = 300;

    /**
     * Encodes key into a square QR bitmap, shows it in QRCode and returns it. It returns null if
     * encoding throws.
     */
    private Bitmap create2Code(String key) {
        Bitmap bitmap = null;
        Logger.d("ffff", "dddd key==" + key);
        try {
            width = StringUtils.dip2px(width, this);
            bitmap = EncodingHandler.create2Code(key, width);
            QRCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Captures the view, saves it as a timestamped PNG, then frees the drawing cache and the
     * bitmap whether or not the write succeeded.
     */
    public void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // White is used as the background behind the cached drawing, so transparent areas don't
        // save as black or clear.
        view.setDrawingCacheBackgroundColor(Color.WHITE);
// 获得缓存图片
        Bitmap cachebmp = loadBitmapFromView(view);

//给生成的背景图片添加水印
        Bitmap bitmap = Bitmap.createBitmap(createWatermarkBitmap(cachebmp, ""));
        // An empty watermark string is passed, so bitmap is a copy of the snapshot with no visible
        // text added.
        FileOutputStream fos;
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                throw new Exception("创建文件失败!");
            }
            File sdRoot = Environment.getExternalStorageDirectory();
            mFile = new File(sdRoot, System.currentTimeMillis() + "多客联盟.png");
            filePath = mFile.getAbsolutePath();
            fos = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(mFile);
            intent.setData(uri);
            context.sendBroadcast(intent);//通知图库更新，以便在相册中找到保存的图片
            toastMsg("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            toastMsg("保存失败");
        }

// 销毁缓存信息
        view.destroyDrawingCache();
        // The saved copy is recycled, but cachebmp and the intermediate watermark bitmap are left
        // for garbage collection.
        bitmap.recycle();
    }

    //获取待保存的图片
    private Bitmap loadBitmapFromView(View v) {
        // Bitmap.createBitmap throws IllegalArgumentException if the view has zero width or
        // height, for example before it has been laid out.
        mW = v.getWidth();
        mH = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);

        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, mW, mH);
        // Drawing onto a canvas already filled white keeps the saved image opaque.
        v.draw(c);
        return bmp;
    }

    /**
     * Copies target into a new ARGB_8888 bitmap of the same size and draws str in red at 16 px.
     * The x value is the left edge of the text and the y value is its baseline, so a 600×800
     * source puts the text starting at (300, 400) rather than centred.
     */
    private Bitmap createWatermarkBitmap(Bitmap target, String str) {
        int width;
        int hight;
        width = target.getWidth();
        hight = target.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paintText = new Paint();// 设置画笔
        paintText.setColor(Color.RED);// 颜色
        paintText.setTextSize(16);// 字体大小
        paintText.setAntiAlias(true);// 去除锯齿
        canvas.drawBitmap(target, 0, 0, paintText);// 在 0，0坐标开始画入原图片
        canvas.drawText(str, width / 2, hight / 2, paintText);
        canvas.save(Canvas.ALL_SAVE_FLAG);//// 保存
        canvas.restore();// 存储
        return bmp;
    }
}
