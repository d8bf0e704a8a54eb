/*
 * Screen with a back button that hosts TeamFragment in flAll. initView sets the layout, initData
 * adds the fragment only when flAll holds none, addActivity registers the screen with MyApp, and
 * the back button finishes it.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.fragment.TeamFragment;

public class TeamActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.flAll)
    FrameLayout flAll;


    @Override
    public void initView() {
        setContentView(R.layout.activity_team);

    }

    @Override
    public void initData() {

        // A recreated activity finds the restored TeamFragment in flAll and adds no second one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is built each time but is committed only when flAll is empty.
        TeamFragment fragment=new TeamFragment();
        if (getSupportFragmentManager().findFragmentById(R.id.flAll) == null) {
            transaction.add(R.id.flAll,fragment);
            transaction.commit();
        }
    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
