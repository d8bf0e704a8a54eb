/*
 * Shows a loading dialog in the MyDialog style. On first creation it loads the dialog_load layout,
 * lets an outside tap cancel it, and starts the loading animation on the img view. A listener set
 * through setLintener is called from onStart whenever the dialog starts.
 */
package com.zenletro.ddf.dkpt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenletro.ddf.dkpt.R;

public class LoadDialog extends Dialog {
    public LoadDialog.onStartLintener lintener;
    private final Context context;

    public LoadDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Dialog calls onStart each time the dialog starts showing, so the listener can fire more than
     * once per instance; with no listener set, nothing extra happens.
     */
    protected void onStart() {
        super.onStart();
        if (this.lintener != null) {
            this.lintener.onStart();
        }

    }

    public void setLintener(onStartLintener lintener) {
        this.lintener = lintener;
    }

    /**
     * onCreate runs once per instance, on the first show, so the layout is set and the animation
     * started only one time.
     */
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_load);
        this.setCanceledOnTouchOutside(true);
        this.initView();
        this.initData();
    }

    private void initData() {
    }

    private void initView() {
        // img must exist in dialog_load, or startAnimation on the next lines fails.
        ImageView img = (ImageView) this.findViewById(R.id.img);
        Animation anime = AnimationUtils.loadAnimation(this.context, R.anim.loading);
        img.startAnimation(anime);
    }

    public interface onStartLintener {
        void onStart();
    }
}
