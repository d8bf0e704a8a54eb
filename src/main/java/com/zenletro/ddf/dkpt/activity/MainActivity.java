/*
 * Main screen with four tabs in a RadioGroup, each backed by a fragment in flAll that is created
 * on first selection and then hidden or shown. selectPage updates the tab icons and colours and
 * switches fragments, and onCheckedChanged maps each button to its index. A broadcast receiver for
 * "com.zenletro.ddf.dkpt.income" can switch to the income or team tab by checking its button,
 * which goes through the same onCheckedChanged path. Startup also records the screen size in MyApp
 * and requests storage permission.
 */
package com.zenletro.ddf.dkpt.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.fragment.HomeNewFragment;
import com.zenletro.ddf.dkpt.fragment.MeFragment;
import com.zenletro.ddf.dkpt.fragment.SuperSearchFragment;
import com.zenletro.ddf.dkpt.fragment.ZaroFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.flAll)
    FrameLayout flAll;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btnHome)
    RadioButton btnHome;
    @BindView(R.id.btnIncome)
    RadioButton btnIncome;
    @BindView(R.id.btnTeam)
    RadioButton btnTeam;
    @BindView(R.id.btnMe)
    RadioButton btnMe;
    /**
     * Each fragment stays null until its tab is first selected, and after that it is kept and only
     * hidden or shown.
     */
    private HomeNewFragment homeFragment;
    private SuperSearchFragment incomeFragment;
    private MeFragment meFragment;
    private ZaroFragment teamFragment;
    private IntentFilter intentFilter;
    private IncomeReceiver incomeReceiver;
    // 获取不同状态下的图标
    private  int[] unselectedIconIds = {
            R.mipmap.icon_noselect0, R.mipmap.icon_noselect1, R.mipmap.icon_noselect2,
            R.mipmap.icon_noselect3,};
    /**
     * Both icon arrays are indexed by tab position, which must match the child order in
     * radioGroup, so selectPage needs exactly four children or it indexes past these arrays.
     */
    private  int[] selectedIconIds = {
            R.mipmap.icon_select0, R.mipmap.icon_select1, R.mipmap.icon_select2,
            R.mipmap.icon_select3,};
    /**
     * Holds the index of the tab last passed to selectedFragment.
     */
    private  int option = 0;
    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
        WindowManager wm = this.getWindowManager();
        // These values are display pixel sizes stored in static fields of MyApp.
        MyApp.width = wm.getDefaultDisplay().getWidth();
        MyApp.height = wm.getDefaultDisplay().getHeight();
        radioGroup.setOnCheckedChangeListener(this);
        // The first tab is shown directly, because the listener set just above does not fire for a
        // RadioGroup state set in the layout.
        selectPage(0);
        initReceiver();
        setPermission();
    }
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Returns true only when every listed permission is granted. At the first missing one, it
     * requests the whole array with request code 321, shows a hint and returns false.
     */
    private boolean setPermission() {
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            int permissionResult = ContextCompat.checkSelfPermission(MyApp.getInstance(), PERMISSIONS_STORAGE[i]);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) { // 只要有一个权限没有被授予, 则直接返回 false
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,321);
                toastMsg(radioGroup,"请手动开启访问权限");
                return false;
            }
        }
        return true;
    }

    /**
     * Registered here and unregistered in onDestroy, so the receiver lives exactly as long as this
     * activity.
     */
    private void initReceiver() {
        incomeReceiver = new IncomeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenletro.ddf.dkpt.income");
        registerReceiver(incomeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(incomeReceiver);
    }

    @Override
    public void addActivity() {

    }


    // 实现对每一个RadioButton的状态设置
    public void selectPage(int currentIndex) {
        // Each pass resets child i to the unselected look and then reapplies the selected look to
        // currentIndex, so only currentIndex ends up highlighted. With currentIndex 1, pass 1
        // resets tab 1 and immediately restores it.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            Drawable drawable;
            // 修改默认状态的图标
            drawable = this.getResources().getDrawable(unselectedIconIds[i]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setCompoundDrawables(null, drawable, null, null);
            radioButton.setTextColor(this.getResources().getColor(
                    R.color.font_title_button));
            // Runs once per child; after the first call the fragment exists, so later calls only
            // hide all and show it again.
            selectedFragment(currentIndex);
            // 修改选中状态的图标
            drawable = this.getResources().getDrawable(
                    selectedIconIds[currentIndex]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            radioButton = (RadioButton) radioGroup.getChildAt(currentIndex);
            radioButton.setCompoundDrawables(null, drawable, null, null);
            radioButton.setTextColor(this.getResources().getColor(
                    R.color.font_select));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.btnHome:
                selectPage(0);
                break;
            case R.id.btnIncome:
                selectPage(1);
                break;
            case R.id.btnTeam:
                selectPage(2);
                break;
            case R.id.btnMe:
                selectPage(3);
                break;
        }
    }

    /**
     * Hides every fragment already created, so the one shown afterwards by selectedFragment is the
     * only visible one.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (incomeFragment != null) {
            transaction.hide(incomeFragment);
        }
        if (teamFragment != null) {
            transaction.hide(teamFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * Adds the fragment for index to flAll on first use and shows the existing one otherwise.
     * Fragments are never removed, so each tab keeps its state while hidden, and an index outside
     * 0–3 just hides everything.
     */
    public void selectedFragment(int index) {
        option = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeNewFragment();
                    transaction.add(R.id.flAll, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (incomeFragment == null) {
                    incomeFragment = new SuperSearchFragment();
                    transaction.add(R.id.flAll, incomeFragment);
                } else {
                    transaction.show(incomeFragment);
                }
                break;
            case 2:
                if (teamFragment == null) {
                    teamFragment = new ZaroFragment();
                    transaction.add(R.id.flAll, teamFragment);
                } else {
                    transaction.show(teamFragment);
                }
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.flAll, meFragment);
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Tag "1" checks the income button and "2" the team button, but only while isStateEnable() is
     * true; any other tag is ignored.
     */
    class IncomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            if (isStateEnable()) {
                if ("1".equals(tag)) {
                    btnIncome.setChecked(true);
                } else if ("2".equals(tag)) {
                    btnTeam.setChecked(true);
                }
            }
        }
    }
}
