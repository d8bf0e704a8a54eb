/*
 * Shows the registration layout and registers itself with MyApp's activity list; taps on the name
 * and register views are caught, but both click cases have empty bodies.
 */
package com.zenletro.ddf.dkpt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.MyApp;

public class RegActivity extends BaseActivity {
    @BindView(R.id.tvReg)
    TextView tvReg;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reg);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addActivity() {
        // Adds this screen to the app-wide list that MyApp holds.
        MyApp.getInstance().addActivity(this);
    }


    @OnClick({R.id.tvName, R.id.tvReg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvName:
                break;
            case R.id.tvReg:
                break;
        }
    }
}
