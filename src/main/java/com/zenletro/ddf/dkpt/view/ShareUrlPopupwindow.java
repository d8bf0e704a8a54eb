/*
 * Shows a full-width popup, inflated from a layout with three tappable items, and routes taps to
 * an OnShareClickListener. The same instance handles clicks for all three items and maps the view
 * id to weixin or pengyou. The popup closes after every tap, including the cancel item, which
 * calls no listener method.
 */
package com.zenletro.ddf.dkpt.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenletro.ddf.dkpt.R;

/**
 * Bottom share sheet: 微信好友, 朋友圈 or 取消. A choice is reported to the listener and the popup
 * closes.
 */
public class ShareUrlPopupwindow extends PopupWindow implements View.OnClickListener {
    private OnShareClickListener listener;

    public ShareUrlPopupwindow(Activity context, OnShareClickListener listener) {
        super(context);
        this.listener = listener;
        // Inflated with no parent, so the root's layout_* attributes are not applied; the width
        // and height set below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share_url, null);
        view.findViewById(R.id.tvShareWeixin).setOnClickListener(this);
        view.findViewById(R.id.tvSharePengyou).setOnClickListener(this);
        view.findViewById(R.id.tvShareCancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set because older PopupWindow versions only honour
        // outside-touch and back-key dismissal when one is present.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvShareWeixin) {
            listener.weixin();
        } else if (id == R.id.tvSharePengyou) {
            listener.pengyou();
        }
        // Runs for every tap, so the popup always closes after the listener returns.
        dismiss();
    }

    public interface OnShareClickListener {
        void weixin();

        void pengyou();
    }
}
