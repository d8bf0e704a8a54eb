/*
 * Supplies pages for a ConvenientBanner, each showing a share template picture together with a QR
 * code bitmap. createView inflates the page layout and keeps its views in fields. UpdateUI, which
 * must run after it, fills those views for one template bean. The one bitmap given to the
 * constructor goes on every page. The template picture loads into the drawee through a resized
 * Fresco request, and the same URL is also requested through Picasso.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.ShareBannerInfo;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BannerShareQRCodeAdapter implements Holder<ShareBannerInfo.TemplateListBean> {
    /**
     * Set once by the constructor and shown unchanged on every page this holder fills.
     */
    private Bitmap QRCodeBitmap=null;
    private ImageView ivQRCode;
    private SimpleDraweeView sdvPic;
    private RelativeLayout rlAll;
    private View view;

    public BannerShareQRCodeAdapter(Bitmap QRCodeBitmap) {
       this.QRCodeBitmap=QRCodeBitmap;
    }

    @Override
    public View createView(Context context) {
        // The views are kept in fields, so each holder object serves one inflated page at a time.
        view = View.inflate(context, R.layout.item_share_qrcode, null);
        ivQRCode= (ImageView) view.findViewById(R.id.ivQRCode);
        rlAll= (RelativeLayout) view.findViewById(R.id.rlAll);
        sdvPic= (SimpleDraweeView) view.findViewById(R.id.sdvPic);
        sdvPic.setAdjustViewBounds(true);
        ivQRCode.setAdjustViewBounds(true);
        setViewSize(context,ivQRCode);
        return view;
    }

    /**
     * Replaces the QR view's layout params with wrap-content plus a 25dp bottom margin. New params
     * carry no RelativeLayout rules, so any placement rules from the XML are dropped.
     */
    private void setViewSize(Context context, ImageView iv) {
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0,0,0,StringUtils.dp2px(context,25));
        iv.setLayoutParams(linearParams);
    }

    @Override
    public void UpdateUI(final Context context, int position, ShareBannerInfo.TemplateListBean data) {
      // A null bean leaves the page as it was, with no bitmap or picture set.
      if (data!=null){
          ivQRCode.setImageBitmap(QRCodeBitmap);
          setImg(sdvPic,data.getImgUrl());
          //加载模板图片
          Picasso.with(context).load(data.getImgUrl()).into(new Target() {
              @Override public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                  //背景图片加载完成！
              }
              @Override public void onBitmapFailed(Drawable errorDrawable) {}
              @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
          });
      }
    }

    /**
     * Unlike AdapterUtil.setImg, there is no empty check, so url goes to Uri.parse as given.
     * Decoding is bounded to MyApp.width-200 by 0.4 of that. For example, a width of 1080 gives
     * 880 by 352.
     */
    private void setImg(SimpleDraweeView mImg, String url){
        Uri uri=Uri.parse(url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(MyApp.width-200,(int)((MyApp.width-200)*0.4)))//调整大小，减少内存和io流的消耗
                .build();
        DraweeController controller=Fresco.newDraweeControllerBuilder()
                .setOldController(mImg.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .setImageRequest(request).build();
        mImg.setController(controller);
    }
}
