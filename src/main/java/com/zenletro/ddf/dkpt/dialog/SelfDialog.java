/*
 * Shows a styled modal dialog whose title and message are staged through setTitle and setContent2
 * and then written to the views by initData. onCreate inflates the layout and looks up the views.
 * In the one-button mode it hides the title, the cancel button and the divider. It then applies
 * the staged text and wires both buttons. Text set after the dialog is shown appears only once
 * initData is called again. Calling initData before onCreate writes to views that are still null.
 */
package com.zenletro.ddf.dkpt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.R;

/**
 * Confirm dialog (title, content, 取消 and 确定) or, with type "1", an info dialog (content and
 * one 确定 button that closes it). Title and content are applied in onCreate and again by
 * initData when the dialog is reused.
 */
public class SelfDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv;
    private View line;
    private String titleStr;
    private String messageStr;
    /**
     * Mode flag: only the exact string "1" selects the one-button mode, and null or any other
     * value gives the two-button dialog.
     */
    private String type;

    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public SelfDialog(Context context, String type) {
        super(context, R.style.MyDialog);
        this.type = type;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self);
        // Only outside touches are blocked here; the back key still cancels, because that is
        // governed by the separate cancelable setting.
        setCanceledOnTouchOutside(false);
        yes = (Button) findViewById(R.id.btnSelfYes);
        no = (Button) findViewById(R.id.btnSelfNo);
        titleTv = (TextView) findViewById(R.id.tvSelfTitle);
        messageTv = (TextView) findViewById(R.id.tvSelfMessage);
        line = findViewById(R.id.vSelfLine);
        if ("1".equals(type)) {
            titleTv.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Must come after the findViewById calls, since initData writes to those views.
        initData();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In one-button mode the yes button only closes the dialog and never calls the yes
                // listener, even if one is set.
                if ("1".equals(type)) {
                    dismiss();
                } else if (yesOnclickListener != null) {
                    // With no listener set, a tap does nothing and the dialog stays open; in
                    // two-button mode the listener itself has to dismiss it.
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the cancel button: without a listener the tap is ignored and the
                // dialog stays open.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Puts the current title and content on the views. Only valid once the dialog has been shown.
     */
    public void initData() {
        // A null title leaves the layout's own text, while the message is always written and
        // hidden when null or empty.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        messageTv.setText(messageStr);
        messageTv.setVisibility(TextUtils.isEmpty(messageStr) ? View.GONE : View.VISIBLE);
    }

    /**
     * This overload only stores the text and does not call Dialog.setTitle, so it shows only after
     * initData runs.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setContent2(String message) {
        messageStr = message;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
