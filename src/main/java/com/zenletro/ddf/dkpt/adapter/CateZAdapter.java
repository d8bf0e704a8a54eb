/*
 * Shows one page of a menu list in a grid or list view. The constructor keeps only the items of
 * page `page`, where each page holds `pageSize` items. getView fills a recycled row with each
 * item's image, title and a background that depends on the item's own select flag. Row clicks go
 * to the ItemClickListener with the item and its position inside the page. The adapter only stores
 * the currSelectBean value through its accessors; getView and the click path go by each item's
 * select flag instead.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.bean.HomeTypeInfo;
import com.zenletro.ddf.dkpt.utils.Logger;

import java.util.List;

public class CateZAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeTypeInfo.MenuListBean> mList;
    int mPage;
    private ItemClickListener itemClickListener;

    private HomeTypeInfo.MenuListBean currSelectBean;

    public HomeTypeInfo.MenuListBean getCurrSelectBean() {
        return currSelectBean;
    }

    public void setCurrSelectBean(HomeTypeInfo.MenuListBean currSelectBean) {
        this.currSelectBean = currSelectBean;
    }

    public CateZAdapter(Context mContext, List<HomeTypeInfo.MenuListBean> mList, int page, int pageSize, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        // For page 2 with pageSize 8, start is 16 and end is 24; with 20 items end is clamped to
        // 20, so this page holds 4 items.
        int start = page * pageSize;
        int end = start + pageSize;
        if (end >= mList.size()) {
            end = mList.size();
        }
        // subList is a view of the caller's list. A start past the list size throws
        // IndexOutOfBoundsException, and structural changes to the backing list later make this
        // view fail.
        this.mList = mList.subList(start, end);
        this.mPage = page;
        this.itemClickListener = itemClickListener;
        this.currSelectBean = currSelectBean;
        Logger.e("gggggggg", "pageSize==" + pageSize);
        Logger.e("gggggggg", "page==" + page);
    }

    @Override
    public int getCount() {
        // The count covers only this page's slice, not the full list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped here because DataSetObservable rejects null with an
        // IllegalArgumentException.
        if (null != observer) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are inflated only when there is no recycled view, and the holder is cached in the
        // tag so findViewById runs once per row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_img, null);
            viewHolder.ivPic = convertView.findViewById(R.id.icon);
            viewHolder.tvCateName = convertView.findViewById(R.id.tvName);
            viewHolder.rlayout = convertView.findViewById(R.id.rlayout);
            viewHolder.llAll = convertView.findViewById(R.id.llAll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HomeTypeInfo.MenuListBean cate = mList.get(position);
        AdapterUtil.setImg(viewHolder.ivPic, cate.getUrl());
        viewHolder.tvCateName.setText(cate.getTitle());
        // Both branches set a background because a recycled row still carries the previous item's
        // background.
        if (cate.getSelect()) {

            viewHolder.rlayout.setBackgroundResource(R.mipmap.bg_shop_spot_on);
        } else {

            viewHolder.rlayout.setBackgroundResource(R.mipmap.bg_shop_spot_off);
        }
        // The listener is replaced on every bind so a recycled row reports its current item. The
        // position is relative to this page, so add page * pageSize to index the full list.
        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItme(cate, position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row does not look them up again.
     */
    class ViewHolder {
        SimpleDraweeView ivPic;
        TextView tvCateName;
        RelativeLayout rlayout;
        LinearLayout llAll;
    }

    /**
     * Receives the clicked item and its position within the current page.
     */
    public interface ItemClickListener {
        void onItme(HomeTypeInfo.MenuListBean cate, int position);
    }
}
