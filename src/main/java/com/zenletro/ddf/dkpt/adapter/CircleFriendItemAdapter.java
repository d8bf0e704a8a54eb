package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Image grid of a recommended goods post (its banner URLs): one square image per URL.
 */
public class CircleFriendItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public CircleFriendItemAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView sdvPic;
        if (convertView == null) {
            sdvPic = new SimpleDraweeView(mContext);
            // Column width with a height taken from the 1:1 aspect ratio gives a square cell.
            sdvPic.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            sdvPic.setAspectRatio(1.0f);
        } else {
            sdvPic = (SimpleDraweeView) convertView;
        }
        sdvPic.setImageURI(mList.get(position));
        return sdvPic;
    }
}
