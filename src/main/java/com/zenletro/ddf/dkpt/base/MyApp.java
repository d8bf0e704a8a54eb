package com.zenletro.ddf.dkpt.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenletro.ddf.dkpt.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It keeps the app context, the screen size (set by MainActivity) and the list of
 * open screens, and stores the logged-in user's fields.
 */
public class MyApp extends Application {
    public static Context context;
    public static int width;
    public static int height;
    private static MyApp instance;
    private List<Activity> activityList = new ArrayList<>();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Fresco must be ready before any layout with a SimpleDraweeView is inflated.
        Fresco.initialize(this);
    }

    /*记录打开的Activity*/
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /*关闭所有记录的Activity*/
    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /*保存用户信息*/
    public static void saveUserInfo(String uid, String mcode, String role, String sub_node) {
        SPUtils.putString(context, "uid", uid);
        SPUtils.putString(context, "mcode", mcode);
        SPUtils.putString(context, "role", role);
        SPUtils.putString(context, "sub_node", sub_node);
    }
}
