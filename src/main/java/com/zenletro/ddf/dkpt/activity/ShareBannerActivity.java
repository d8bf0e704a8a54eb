/*
 * Builds a shareable poster from a server-supplied template image and the user's personal QR code.
 * initData encodes a link carrying the stored mcode as a QR bitmap and requests the template list,
 * which setBanner shows as banner pages. A share tap takes the banner's current page and loads
 * that template's image with Picasso into mTarget; onBitmapLoaded places the image and the QR code
 * into an off-screen view inflated in initView. viewSaveToImage3 then renders that view to a
 * bitmap and passes it with mOption to the share helper, so the QR bitmap and the off-screen views
 * must exist before any share.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.BannerShareQRCodeAdapter;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.ShareBannerInfo;
import com.zenletro.ddf.dkpt.dialog.LoadDialog;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.zenletro.ddf.dkpt.utils.WXShare;
import com.zenletro.ddf.dkpt.zxing.encode.EncodingHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ShareBannerActivity extends BaseActivity implements HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvWX)
    TextView tvWX;
    @BindView(R.id.tvircle)
    TextView tvircle;
    private LoadDialog dialog;
    /**
     * 用于截图二维码
     */
    private View tempShareView;
    /**
     * Both images sit inside tempShareView, which is never attached to the window; onBitmapLoaded
     * fills them just before rendering.
     */
    private ImageView ivQRCode;
    private ImageView sdvPic;
    private File mFile;
    /**
     * Made once in initData and used both for the banner pages and for the poster; it is null when
     * encoding fails.
     */
    private Bitmap code;
    /**
     * Set by loadBitmapFromView to the off-screen view's measured size.
     */
    private int mH, mW;
    private int mOption;//0:朋友圈，1：朋友
    private String mcode = "";

    /**
     * Kept in a field so the target stays strongly reachable while Picasso loads, since Picasso
     * holds targets only weakly. On success it fills the poster and shares it; a failed load
     * shares nothing and shows nothing.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            sdvPic.setImageBitmap(bitmap);
            ivQRCode.setImageBitmap(code);
            //生成图片
            viewSaveToImage3(tempShareView);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    /**
     * QR side length in dp; create2Code overwrites it with the pixel value.
     */
    int width = 100;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * Banner page index taken at the last tap.
     */
    private int selectNum = 0;

    /**
     * Filled from the same list handed to the banner, so a banner page index is also an index into
     * this list.
     */
    private List<ShareBannerInfo.TemplateListBean> templateLists = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_share_banner);
        tempShareView = View.inflate(context, R.layout.temp_share, null);
        ivQRCode = (ImageView) tempShareView.findViewById(R.id.ivQRCode);
        sdvPic = (ImageView) tempShareView.findViewById(R.id.sdvPic);
        dialog = new LoadDialog(this);
        setViewSize(ivQRCode);
    }

    /**
     * 设置二维码位置
     */
    private void setViewSize(ImageView iv) {
        // Sets new layout params with wrap-content size and a 60dp bottom margin, replacing
        // whatever params the QR view had.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ps.setMargins(0, 0, 0, StringUtils.dp2px(this, 60));
        iv.setLayoutParams(ps);
    }

    @Override
    public void initData() {
        tvTitle.setText("专属分享");
        mcode = SPUtils.getString(this, "mcode", "");
        String url = "https://share.example/pdd/user/appshare?mcode=" + mcode;
        // Encoded before the template request so it is ready when the banner holders are created.
        code = create2Code(url, context);
        getBannerNet();
    }


    /**
     * 获取banner图
     */
    private void getBannerNet() {
        // httpResponse closes this dialog whether the request succeeds or fails.
        showLoading();
        BaseParameter map = BaseParameter.getHashMap();
        Observable<ShareBannerInfo> observable = RtRxOkHttp.getApiService().getShareListNet(map);
        RtRxOkHttp.getInstance().createRtRx(this, observable, this, 1);
    }


    @Override
    public void addActivity() {

    }


    @OnClick({R.id.ivBack, R.id.tvWX, R.id.tvircle})
    public void onViewClicked(View view) {
        // The template shared is the one of the banner page shown.
        selectNum = banner.getCurrentItem();
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvWX:
                // Before the templates arrive the list is empty, so index 0 is not below size 0
                // and the tap does nothing.
                if (selectNum >= templateLists.size()) {
                    break;
                }
                // Read later in viewSaveToImage3, once the image load started below has finished.
                mOption = 1;
                ShareBannerInfo.TemplateListBean mtb = templateLists.get(selectNum);
                // Loads asynchronously; the share happens in mTarget.onBitmapLoaded, not here.
                Picasso.with(this).load(mtb.getImgUrl()).into(mTarget);
                break;
            case R.id.tvircle:
                if (selectNum >= templateLists.size()) {
                    break;
                }
                mOption = 0;
                ShareBannerInfo.TemplateListBean mtb1 = templateLists.get(selectNum);
                Picasso.with(this).load(mtb1.getImgUrl()).into(mTarget);

                break;
        }
    }

    /**
     * 把View生成图片并分享到微信
     */
    public void viewSaveToImage3(View view) {
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            // 把一个View转换成Bitmap
            Bitmap cachebmp = loadBitmapFromView(view);
            // loadBitmapFromView either returns a bitmap or throws, e.g. on a zero-size view,
            // which lands in the catch below and shares nothing.
            if (null != cachebmp) {
                view.destroyDrawingCache();
                // Only 0 and 1 share, each passing mOption through unchanged; any other value does
                // nothing.
                switch (mOption) {
                    case 0:
                        //分享到朋友圈
                        WXShare.getInstance(this).shareWX(mOption, cachebmp);
                        break;
                    case 1:
                        WXShare.getInstance(this).shareWX(mOption, cachebmp);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpResponse(Object data, boolean isSuc, int requestCode) {
        dismissLoading();
        if (isSuc) {
            switch (requestCode) {
                case 1:
                    ShareBannerInfo info = (ShareBannerInfo) data;
                    // A non-zero code leaves the banner empty, and share taps then do nothing.
                    if (info.getCode() == 0) {
                        setBanner(info.getTemplateList());
                    }
                    break;
            }
        }
    }

    /**
     * 设置广告轮播
     */
    private void setBanner(List<ShareBannerInfo.TemplateListBean> templates) {
        // Kept in step with the banner's pages for onViewClicked.
        templateLists.clear();
        templateLists.addAll(templates);
        //设置指示器的位置，小圆点
        banner.setPageIndicator(new int[]{R.drawable.dot_noselect, R.drawable.dot_select});
        //设置指示器位置（左、中、右）
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator<BannerShareQRCodeAdapter>() {
            @Override
            public BannerShareQRCodeAdapter createHolder() {
                // Every page holder gets the same QR bitmap.
                return new BannerShareQRCodeAdapter(code);
            }
        }, templates);
    }


    private Bitmap loadBitmapFromView(View v) {
        // UNSPECIFIED lets the detached view report its natural size, and the layout call below is
        // needed before draw because a view that was never attached has no position or size of its
        // own.
        int sw = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int sh = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(sw, sh);
        mH = v.getMeasuredHeight();
        mW = v.getMeasuredWidth();
        Bitmap bmp = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, mW, mH);
        v.draw(c);
        return bmp;
    }


    /**
     * 生成二维码
     */
    private Bitmap create2Code(String url, Context context) {
        Bitmap bitmap = null;
        try {
            // Converts the dp side to pixels; the converted value stays in width.
            width = StringUtils.dip2px(width, context);
            // Any encoding failure is caught below and the method returns null.
            bitmap = EncodingHandler.create2Code(url, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
