/*
 * Feeds a RecyclerView with menu cells. onCreateViewHolder inflates item_user_type and caches its
 * icon and title views in a ViewHolder. onBindViewHolder fills them from the entry at the position
 * and attaches a click listener. A tap hands the entry's title and data to the CallBackClick given
 * at construction. The list is kept by reference, so changes made to it elsewhere appear only
 * after the adapter is notified.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.bean.UserInfoType;

import java.util.List;

/**
 * The Me-tab menu grid: one cell (icon and title) per menu entry. A tap reports the entry's title
 * and data to CallBackClick.
 */
public class UserTypeAdapter extends RecyclerView.Adapter<UserTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<UserInfoType.MenuListBean> mList;
    /**
     * Receives every cell tap; the adapter keeps the same callback for its whole life.
     */
    private CallBackClick callBack;

    public UserTypeAdapter(Context mContext, List<UserInfoType.MenuListBean> mList, CallBackClick callBack) {
        this.mContext = mContext;
        this.mList = mList;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the cell the parent's layout params without attaching
        // it, since RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the anonymous listener can capture it. Each bind replaces the listener,
        // so a recycled cell reports its current entry, not the one it first showed.
        final UserInfoType.MenuListBean bean = mList.get(position);
        holder.sdvIcon.setImageURI(bean.getUrl());
        holder.tvName.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.itemClick(bean.getTitle(), bean.getData());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the two views once per inflated cell, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            sdvIcon = itemView.findViewById(R.id.sdvTypeIcon);
            tvName = itemView.findViewById(R.id.tvTypeName);
        }
    }

    /**
     * Implemented by the screen that owns the grid; name receives the entry's title and kay its
     * data value.
     */
    public interface CallBackClick {
        void itemClick(String name, String kay);
    }
}
