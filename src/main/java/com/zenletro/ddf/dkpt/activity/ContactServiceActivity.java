/*
 * Shows the contact service layout; it loads no data and, with addActivity empty, is not
 * registered with MyApp.
 */
package com.zenletro.ddf.dkpt.activity;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;

public class ContactServiceActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_contact_service);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addActivity() {

    }
}
