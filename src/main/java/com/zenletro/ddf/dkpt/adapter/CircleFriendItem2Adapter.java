package com.zenletro.ddf.dkpt.adapter;

import android.content.Context;

import java.util.List;

/**
 * Image grid of a circle post (its description's custom image URLs): one square image per URL,
 * drawn as CircleFriendItemAdapter draws a goods post's banners.
 */
public class CircleFriendItem2Adapter extends CircleFriendItemAdapter {

    public CircleFriendItem2Adapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }
}
