/*
 * Hosts a single IncomeFragment in the flAll container under a back button, and registers itself
 * with MyApp when addActivity is called.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.fragment.IncomeFragment;

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.flAll)
    FrameLayout flAll;

    @Override
    public void initView() {
        setContentView(R.layout.activity_income);
    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // A new fragment is built on every call, but it is only committed when flAll is empty;
        // otherwise it is dropped unused.
        IncomeFragment incomeFragment = new IncomeFragment();
        // A recreated activity finds the restored IncomeFragment in flAll and adds no second one.
        if (fragmentManager.findFragmentById(R.id.flAll) == null) {
            beginTransaction.add(R.id.flAll, incomeFragment);
            beginTransaction.commit();
        }
    }

    @Override
    public void addActivity() {
        // Puts this activity in MyApp's activity list, which GoodDesActivity, KeFuActivity and
        // MainActivity leave out because their addActivity bodies are empty.
        MyApp.getInstance().addActivity(this);
    }


    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
