/*
 * Builds a dialog around a view supplied by the caller. DialogBuilder creates a CustomDialog,
 * setView stores the content view, and create calls build, which makes a separate inner Dialog
 * styled CommonDialog and holds the view. showView, dismissView and clickDisappear all act on that
 * inner dialog, never on the CustomDialog window itself. create must therefore run before
 * clickDisappear, which uses the inner dialog without a null check, while showView and dismissView
 * do nothing before then.
 */
package com.zenletro.ddf.dkpt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenletro.ddf.dkpt.R;

public class CustomDialog extends Dialog {
    private Context mContext;
    private View mContentView;
    private Dialog mCustomDialog;

    public static class DialogBuilder {
        /**
         * Public, so a caller can reach the dialog before create, but mCustomDialog stays null
         * until create runs build.
         */
        public CustomDialog mDialog;

        public DialogBuilder(Context context) {
            this.mDialog = new CustomDialog(context);
        }

        public CustomDialog.DialogBuilder setView(View view) {
            this.mDialog.mContentView = view;
            return this;
        }

        public CustomDialog create() {
            this.mDialog.build();
            return this.mDialog;
        }
    }

    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private Dialog build() {
        // This inner Dialog is the one that appears on screen; the outer CustomDialog is only a
        // holder for it.
        this.mCustomDialog = new Dialog(this.mContext, R.style.CommonDialog);
        // Outside taps close the dialog by default until clickDisappear(false) turns that off.
        this.mCustomDialog.setCanceledOnTouchOutside(true);
        this.mCustomDialog.addContentView(this.mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mCustomDialog.setContentView(this.mContentView);
        return this.mCustomDialog;
    }

    public CustomDialog clickDisappear(boolean cancelable) {
        this.mCustomDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomDialog showView() {
        try {
            // The isShowing check makes repeated calls harmless. Any exception from show is
            // swallowed, so the caller gets this object back and nothing appears.
            if (this.mCustomDialog != null && !this.mCustomDialog.isShowing()) {
                this.mCustomDialog.show();
            }
        } catch (Exception e) {
            ;
        }

        return this;
    }

    public void dismissView() {
        try {
            // Dismisses only a dialog that exists and is showing; errors are printed instead of
            // being thrown to the caller.
            if (this.mCustomDialog != null && this.mCustomDialog.isShowing()) {

                this.mCustomDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
