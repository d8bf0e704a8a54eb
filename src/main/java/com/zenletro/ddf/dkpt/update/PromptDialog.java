/*
 * Centered dialog that shows a message with a submit button and a cancel button, and calls
 * PromptClickSureListener.onSure when submit is pressed. Both buttons close the dialog. When no
 * listener is given, the dialog works as a plain notice with the cancel button hidden.
 */
package com.zenletro.ddf.dkpt.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.R;

/**
 * 提示信息弹出框
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    private String mPromptInfo;
    private TextView mInfo;
    private Button mSureBtn;
    private PromptClickSureListener mListener;
    private Button mCloseBtn;
    private boolean isOnlyInfo;
    private TextView tvTitle;
    /**
     * A null listener sets isOnlyInfo, so the submit button then only dismisses. Calling
     * setOnlyInfo after this still takes effect, but only if it happens before the dialog is first
     * shown, because onCreate reads the flag once.
     */
    public PromptDialog(Context context, String promptInfo, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        mPromptInfo = promptInfo;
        mListener = listener;
        if (mListener == null) {
            setOnlyInfo(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        getWindow().setGravity(Gravity.CENTER);
        mInfo = (TextView) findViewById(R.id.tv_dialog_content);
        mInfo.setText(mPromptInfo);
        mSureBtn = (Button) findViewById(R.id.btn_dialog_submit);
        mCloseBtn = (Button) findViewById(R.id.btn_dialog_cancel);
        mSureBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);

        // The cancel button is made visible or gone each time onCreate runs, so isOnlyInfo has to
        // be final by then.
        if (isOnlyInfo) {
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_submit) {
            if (mListener != null) {
                mListener.onSure();
            }
            // The listener runs before dismiss, so onSure executes while the dialog is still
            // showing.
            dismiss();
        }
        if (v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public interface PromptClickSureListener {
        void onSure();
    }

    public boolean isOnlyInfo() {
        return isOnlyInfo;
    }

    public void setOnlyInfo(boolean onlyInfo) {
        isOnlyInfo = onlyInfo;
    }

    /**
     * mSureBtn stays null until onCreate runs. Called before the dialog is first shown, this does
     * nothing and the layout's default text stays. setClean works the same way.
     */
    public void setSubmit(String s) {
        if (mSureBtn != null) {
            mSureBtn.setText(s);
        }
    }

    public void setClean(String s) {
        if (mCloseBtn != null) {
            mCloseBtn.setText(s);
        }
    }
}
