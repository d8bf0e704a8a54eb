/*
 * Base fragment. onCreate builds the loading dialog. onCreateView then stores the activity as
 * context, takes the root view from the subclass's initView, binds ButterKnife to it and calls
 * initData. onDestroyView releases that binding. Toast, snackbar, loading-dialog and
 * activity-launch helpers act on the host activity.
 */
package com.zenletro.ddf.dkpt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.dialog.CustomDialog;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView, so it is null before the view is created.
     */
    public Context context;
    private View view;
    Unbinder unbinder;

    public abstract View initView();

    public abstract void initData();

    private CustomDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built in onCreate, which runs before onCreateView, so showLoding called
        // from initData shows it.
        try {
            // If building fails, the exception is printed and dialog stays null, so showLoding and
            // dismissLoading then do nothing.
            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(getActivity());
            dialog = dialogBuilder.setView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_loading, null))
                    .create()
                    .clickDisappear(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        view = initView();
        // The unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        // initData runs after binding, so bound view fields are already set.
        initData();
        return view;
    }

    public <T extends View> T findView(int id, View header) {
        return (T) header.findViewById(id);
    }

    /*显示toast*/
    public void toastMsg(String text) {
        if (text != null && !"".equals(text) && text.length() > 0) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /*显示Snackbar*/
    public void toastMsg(View view, String text) {
        // The Snackbar needs a view inside a laid-out hierarchy; null or empty text shows nothing.
        if (text != null && !"".equals(text) && text.length() > 0) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showLoding() {
        if (dialog != null && dialog.isShowing() == false) {
            dialog.showView();
        }
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }


    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismissView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so the fragment does not hold views after its view is
        // destroyed.
        unbinder.unbind();
    }
}
