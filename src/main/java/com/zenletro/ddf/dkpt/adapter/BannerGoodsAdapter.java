/*
 * Builds and fills one banner page for the goods detail carousel: createView makes a full-size,
 * centre-cropped SimpleDraweeView and keeps it in sdvPic, and UpdateUI later loads the entry's img
 * into that same view. UpdateUI therefore relies on createView having run first on the same
 * instance.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;

/**
 * Goods detail banner page holder: each page shows one banner image (img).
 */
public class BannerGoodsAdapter implements Holder<GoodDesInfo.DataBean.BannersBean> {
    /**
     * Set by createView and read by UpdateUI, so one holder instance owns exactly one page view.
     */
    private SimpleDraweeView sdvPic;

    @Override
    public View createView(Context context) {
        sdvPic = new SimpleDraweeView(context);
        sdvPic.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Centre crop fills the whole page and trims the image's overflow rather than leaving
        // empty bands.
        sdvPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return sdvPic;
    }

    @Override
    public void UpdateUI(Context context, int position, GoodDesInfo.DataBean.BannersBean data) {
        if (data != null) {
            // A null entry is skipped, so the view keeps whatever image it showed before.
            sdvPic.setImageURI(data.getImg());
        }
    }
}
