/*
 * Builds a shareable card for one product and sends it, with the other chosen product images,
 * through WXShare. initData inflates a detached share_view card and sets up the banner list.
 * getNet then asks for the product by the id from the intent, and httpResponse passes a successful
 * answer to setViewData. setViewData fills the card with a QR code of the short URL, the name and
 * the prices, and marks every banner selected; tapping a banner toggles it in selList. A share
 * button loads the selected images, renders the card with the first one, saves all bitmaps as PNG
 * files and passes their URIs on, and onResume later deletes those files or media entries.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;
import com.zenletro.ddf.dkpt.dialog.LoadDialog;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.Logger;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.zenletro.ddf.dkpt.utils.WXShare;
import com.zenletro.ddf.dkpt.zxing.encode.EncodingHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;

public class ShareSelectActivity extends BaseActivity implements HttpRxListener{


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.llPYQ)
    LinearLayout llPYQ;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    private BaseQuickAdapter<GoodDesInfo.DataBean.BannersBean, BaseViewHolder> adapter;
    private LoadDialog dialog;
    /**
     * Read from the "good_id" intent extra in initView and sent as goods_id by getNet.
     */
    private String goods_id = "";
    /**
     * Product text shown in tvDes, copied by tvCopy and passed as text to shareImagesH; it is the
     * desc when that is non-empty, else the content field.
     */
    private String content = "";
    /**
     * Product name as shown on the card, possibly with one inserted line break.
     */
    String start = "";
    private List<GoodDesInfo.DataBean.BannersBean> listData = new ArrayList<>();
    /**
     * Image URLs of the selected banners in the order they were selected; goShares draws the first
     * into the card and loads the rest separately.
     */
    List<String> selList = new ArrayList<>();
    /**
     * URIs of the files saved for the latest share; replaced at each goShares, filled by createImg
     * and emptied of their files by onResume.
     */
    ArrayList<Uri> shareList = new ArrayList<>();
    /**
     * Bitmaps waiting to be written by createImg: the rendered card plus each other loaded image.
     */
    List<ViewBit> bitList = new ArrayList<>();
    /**
     * File names written by getImageUri3, relative to the external storage root.
     */
    private List<String> pathList=new ArrayList<>();
    private File mFile;
    /**
     * Measured height and width of the last view rendered by loadBitmapFromView.
     */
    private int mH;
    private int mW;
    @Override
    public void initView() {
        setContentView(R.layout.activity_share_select);
        goods_id = this.getIntent().getStringExtra("good_id");
    }

    @Override
    public void initData() {
        tvTitle.setText("分享");
        // The card is inflated with no parent, so it is never on screen; loadBitmapFromView
        // measures and lays it out by hand before drawing it.
        viewFrist = View.inflate(this, R.layout.share_view, null);
        fristSelect = (LinearLayout) findView(R.id.llSelect, viewFrist);
        fristImager = (ImageView) findView(R.id.ivPic, viewFrist);
        fristName = (TextView) findView(R.id.tvName, viewFrist);
        fristPrice1 = (TextView) findView(R.id.tvPrice1, viewFrist);
        fristPrice2 = (TextView) findView(R.id.tvPrice2, viewFrist);
        fristQuan = (TextView) findView(R.id.tvQuan, viewFrist);
        fristQRCode = (ImageView) findView(R.id.ivQRCode, viewFrist);
        // initRecy must run before getNet, because setViewData fills the adapter it creates.
        initRecy();
        dialog = new LoadDialog(ShareSelectActivity.this);
        getNet();
    }

    private void getNet() {
        showLoading();
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("goods_id", goods_id);
        hashMap.put("appid", "YOUR_WECHAT_APP_ID");
        Observable<GoodDesInfo> infoObservable = RtRxOkHttp.getApiService()
                .getGoodsDesNet(hashMap);
        // Sort tag 1 routes the answer to case 1 of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(this, infoObservable, this, 1);
    }

    @Override
    public void addActivity() {

    }




    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // The loading dialog is closed whether the request succeeded or not; a failure or a
        // non-zero code leaves the screen unfilled.
        dismissLoading();
        if (!isSuccess) {
            return;
        }
        switch (sort) {
            case 1:
                GoodDesInfo goodsInfo = (GoodDesInfo) info;
                if (goodsInfo.getCode() == 0) {
                    setViewData(goodsInfo.getData());
                }
                break;
        }

    }

    private View viewFrist;
    private LinearLayout fristSelect;
    private ImageView fristImager;
    private ImageView fristQRCode;
    private TextView fristName;
    private TextView fristPrice1;
    private TextView fristPrice2;
    private TextView fristQuan;

    private void setViewData(GoodDesInfo.DataBean info) {
        // See create2Code for the QR size and for the null it gives on failure.
        Bitmap twoC = create2Code(info.getShort_url(), context);
        fristQRCode.setImageBitmap(twoC);
        if (TextUtils.isEmpty(info.getDesc())) {
            content = info.getContent();
        } else {
            content = info.getDesc();
        }
        tvDes.setText(content);
        // Ten leading spaces indent the name, and a line longer than 33 characters is split after
        // character 33. A 30-character name gives 40 characters: the 10 spaces and the first 23
        // characters, a newline, then the last 7.
        String leng = "          " + info.getGoods_name();
        if (leng.length() > 33) {
            start = leng.substring(0, 33) + "\n";
            start = start + leng.substring(33, leng.length());
        } else {
            start = leng;
        }
        fristName.setText(start);
        fristPrice1.setText("¥" + info.getMin_group_price());
        fristPrice2.setText("¥" + info.getQuanhoujia());//券后价
        fristQuan.setText(info.getCoupon_discount() + "");
        // Every banner starts selected, so selList holds all image URLs in banner order until the
        // user taps one.
        for (GoodDesInfo.DataBean.BannersBean s : info.getBanners()) {
            s.setSel(true);
            listData.add(s);
            selList.add(s.getImg());
            initPic(s.getImg());
        }
        adapter.setNewData(listData);
    }

    private void initPic(String img) {
        Picasso.with(ShareSelectActivity.this).load(img).into(new Target() {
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

    private void initRecy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyc.setLayoutManager(layoutManager);
        // Each row shows the banner image and a selected or unselected mark taken from the item's
        // sel flag, which the click handler keeps in step with selList.
        adapter = new BaseQuickAdapter<GoodDesInfo.DataBean.BannersBean, BaseViewHolder>(R.layout.item_sahare_img) {
            @Override
            protected void convert(BaseViewHolder helper, GoodDesInfo.DataBean.BannersBean item, int position) {
                AdapterUtil.setImg((SimpleDraweeView) helper.getView(R.id.img), item.getImg());
                ImageView sel = helper.getView(R.id.sel);
                if (item.isSel()) {
                    sel.setImageResource(R.mipmap.choosed_like_icon);
                } else {
                    sel.setImageResource(R.mipmap.proxy_tag_de);
                }
                helper.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting removes the first equal URL from selList, and reselecting
                        // appends it at the end, which can change the card image. With A, B and C
                        // selected, deselecting and reselecting A leaves B, C, A, so B fills the
                        // card.
                        if (item.isSel()) {
                            selList.remove(item.getImg());
                            item.setSel(false);
                            sel.setImageResource(R.mipmap.proxy_tag_de);
                        } else {
                            selList.add(item.getImg());
                            item.setSel(true);
                            sel.setImageResource(R.mipmap.choosed_like_icon);

                            Picasso.with(ShareSelectActivity.this).load(item.getImg()).into(
                                    new Target() {


                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    }
                            );
                        }
                        // tvNum is set only here, so it keeps its layout text until the first tap.
                        tvNum.setText("已选" + selList.size() + "张");
                    }
                });
            }
        };
        recyc.setAdapter(adapter);


    }

    boolean isScc = false;
    boolean isClike = false;

    /**
     * llWX copies the tvDes text to the clipboard and shares with mOption 1. llPYQ shares with
     * mOption 0 and leaves the clipboard alone. tvCopy only copies content.
     */
    @OnClick({R.id.ivBack, R.id.llWX, R.id.tvCopy,R.id.llPYQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llWX:
                mOption=1;
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(StringUtils.getText(tvDes));
                goShares();
                break;
            case R.id.llPYQ:
                mOption=0;
                goShares();
                break;
            case R.id.tvCopy:
                StringUtils.setCopy(content, this);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (shareList != null) {

                for (int i = 0; i < shareList.size(); i++) {
                    // API 24 and below share file URIs, which the resolver cannot delete.
                    if ("file".equals(shareList.get(i).getScheme())) {
                        StringUtils.delete(shareList.get(i).getPath());
                    } else {
                        // API 25 and up hold the MediaStore content URIs from getImageUri3, which
                        // are removed through the resolver.
                        getContentResolver().delete(shareList.get(i), null, null);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Set by the button that started the share; createImg calls shareImagesH with content for 0
     * and shareImages for 1.
     */
    private int mOption;
    /** Counts the current share's image loads down; createImg waits for all of them. */
    private CountDownLatch loads;
    private List<Target> targets = new ArrayList<>();
    private void goShares() {
        // A fresh list, so only the files saved in this share are sent.
        shareList = new ArrayList<>();
        if (selList.size() == 0) {
            toastMsg("您还未选择商品");
            return;
        }
        // The first image goes to mTarget, which draws it into the card. Every other image is
        // added to bitList as loaded, in arrival order. createImg runs once every load has
        // answered, and the targets are kept in targets because Picasso holds them only weakly.
        loads = new CountDownLatch(selList.size());
        targets.clear();
        Picasso.with(ShareSelectActivity.this).load(selList.get(0)).into(mTarget);
        for (int i = 1; i < selList.size(); i++) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    bitList.add(new ViewBit(""+System.currentTimeMillis(),bitmap));
                    loads.countDown();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loads.countDown();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            targets.add(target);
            Picasso.with(ShareSelectActivity.this).load(selList.get(i)).into(target);
        }
        // The listener is set before show, so the waiting thread starts only once the dialog is
        // up. The thread blocks on the latch off the UI thread and then hands createImg to the UI
        // thread; an interrupt ends it without calling createImg.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loads.await();
                        } catch (InterruptedException e) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                createImg();
                            }
                        });

                    }
                }).start();
            }
        });
        dialog.show();
    }

    /**
     * Writes every collected bitmap to a file off the UI thread, then empties bitList so the next
     * share starts from nothing. An image that could not be saved is left out; with none saved,
     * nothing is shared and the user is told.
     */
    void createImg() {
        Logger.e("vvvvvvv", "dddddd  bitList.size()===== " + bitList.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bitList.size(); i++) {
                    Uri uri = getImageUri3(bitList.get(i));
                    if (uri != null) {
                        shareList.add(uri);
                    }
                }
                dialog.dismiss();
                bitList.clear();
                if (shareList.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toastMsg("图片保存失败");
                        }
                    });
                    return;
                }
                // shareList keeps bitList's order, which is the order the images arrived, so the
                // card need not come first.
                switch (mOption){
                    case 0:
                        WXShare.shareImagesH(ShareSelectActivity.this,content, shareList);
                        break;
                    case 1:
                        WXShare.shareImages(ShareSelectActivity.this, shareList);
                        break;

                }

            }
        }).start();
    }

    private void setDel(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String s : pathList){
                    StringUtils.delete(s);
                }
            }
        }).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Held in a field, so it stays strongly referenced while Picasso loads. On success it puts the
     * first image into the card and renders the card into bitList under the name sahre, and only
     * then counts down, so the card bitmap is in bitList before createImg can run.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            isScc = true;
            fristImager.setImageBitmap(bitmap);
            viewSaveToImage3("sahre", fristSelect);
            loads.countDown();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            loads.countDown();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * QR code side in dp; create2Code overwrites it with the px value.
     */
    int width = 180;
    /**
     * A bitmap with the name used in its saved file name: sahre for the card, a millisecond
     * timestamp string for each other image.
     */
    class ViewBit{
        String name;
        Bitmap bitmap;

        public ViewBit(String name, Bitmap bitmap) {
            this.name = name;
            this.bitmap = bitmap;
        }
    }
    /**
     * Saves the bitmap as millis + name + ".png" in the external storage root and records the name
     * in pathList. A failure is logged and gives null.
     */
    public  Uri getImageUri3(ViewBit viewBit) {
        Logger.e("vvvvvvv", " viewSaveToImage3 " + viewBit.name);
        boolean saved = false;
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                //检查SD卡是否存在
                throw new Exception("创建文件失败!");
            }
            File sdRoot = Environment.getExternalStorageDirectory();
            // The name follows the current millis, so the card is saved as millis followed by
            // "sahre.png".
            String path=System.currentTimeMillis()+viewBit.name+".png";
            mFile = new File(sdRoot, path);
            pathList.add(path);
            //---保存图片
            FileOutputStream fos = new FileOutputStream(mFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            viewBit.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!saved) {
            return null;
        }
        Uri mUri;
        // Above API 24 the file is registered in MediaStore by its path and the content URI is
        // returned, which is null if the insert fails; older versions return a file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFile.getPath());
            mUri = ShareSelectActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            Logger.e("dddcccc", "getImageUri3 uri ==" + mUri);
        }else {
            mUri = Uri.fromFile(mFile);
        }
        return mUri;
    }
    /**
     * Renders the view and appends the bitmap to bitList under the given name. It measures and
     * lays out the view, so it is called from mTarget's Picasso callback, which runs on the main
     * thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void viewSaveToImage3(String name, View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap cachebmp = loadBitmapFromView(view);
        view.destroyDrawingCache();
        bitList.add(new ViewBit(name,cachebmp));
    }

    /**
     * Measures with UNSPECIFIED specs so the detached card takes its natural size, lays it out at
     * that size and draws it over white into an ARGB_8888 bitmap. A zero measured width or height
     * makes createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
        mH = v.getMeasuredHeight();
        mW = v.getMeasuredWidth();

        Bitmap bmp = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, mW, mH);
        v.draw(c);

        return bmp;
    }

    /**
     * Converts width from dp to px and encodes key at that size with EncodingHandler. Any
     * exception is logged and null is returned, so fristQRCode is left with no image.
     */
    private Bitmap create2Code(String key, Context context) {
        Bitmap bitmap = null;
        Logger.d("ffff", "dddd key==" + key);
        try {
            width = StringUtils.dip2px(width, context);
            bitmap = EncodingHandler.create2Code(key, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }
}
