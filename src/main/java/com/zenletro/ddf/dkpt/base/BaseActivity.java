/*
 * Base activity that fixes the startup order for subclasses. onCreate makes the status bar
 * translucent and calls initView, which must set the content view. It then binds ButterKnife
 * views, builds the loading dialog, and only then calls initData and addActivity. Subclasses also
 * get helpers for the loading dialog, toasts and snackbars, starting activities and Fresco image
 * loading. mStateEnable is true from onStart or onResume until onSaveInstanceState or onStop, and
 * isStateEnable reports it.
 */
package com.zenletro.ddf.dkpt.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jaeger.library.StatusBarUtil;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.dialog.CustomDialog;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Each activity builds its own dialog in onCreate, and showLoading and dismissLoading act on
     * that one, so it never outlives its activity.
     */
    private CustomDialog customdialog;
    /**
     * Points at the indicator inside the loading dialog's layout; it is null until initDialog
     * runs.
     */
    public AVLoadingIndicatorView loadingView;
    public Context context;

    public abstract void initView();

    public abstract void initData();

    public abstract void addActivity();

    /**
     * Lifecycle flag; see onStart, onResume, onSaveInstanceState and onStop for where it changes.
     */
    public boolean mStateEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 gives a fully transparent status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        context = this;
        // initView must set the content view before ButterKnife.bind, because binding looks views
        // up in it.
        initView();
        ButterKnife.bind(this);  //绑定ButterKnife
        // The dialog is built before initData so that initData can call showLoading.
        initDialog();
        initData();
        addActivity();
    }

    public void initDialog() {
        // The dialog wraps the inflated loading layout, and loadingView is taken from that same
        // layout.
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_custom_loading, null);
        customdialog = dialogBuilder.setView(inflate)
                .create()
                .clickDisappear(false);
        loadingView = inflate.findViewById(R.id.av_loading);
    }

    public void showLoading() {
        // This does nothing before initDialog has run, and it never shows the dialog twice.
        if (customdialog != null && !customdialog.isShowing()) {
            customdialog.showView();
        }
    }

    public void dismissLoading() {
        if (customdialog != null) {
            customdialog.dismissView();
        }
    }

    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException where the result is
     * assigned.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T findView(int id, View header) {
        return (T) header.findViewById(id);
    }

    /*显示Snackbar*/
    public void toastMsg(View parent, String content) {
        // Unlike the text-only overload, this one does no empty check before showing.
        Snackbar.make(parent, content, Snackbar.LENGTH_SHORT).show();
    }

    /*显示toast*/
    public void toastMsg(String text) {

        // The three checks reduce to non-null and non-empty; null or empty text shows nothing.
        if (text != null && !"".equals(text) && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void setImg(SimpleDraweeView mImg, String url) {
        // Uri.parse throws NullPointerException on a null url.
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(MyApp.width - 200, (int) ((MyApp.width - 200) * 0.4)))
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(mImg.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .setImageRequest(request).build();
        mImg.setController(controller);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    protected void onResume() {
        // The flag is set again on resume because onSaveInstanceState may have cleared it without
        // the activity stopping.
        mStateEnable = true;
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before state is saved, since work after this point would not be kept in the
        // saved state.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    public boolean isStateEnable() {
        return mStateEnable;
    }
}
