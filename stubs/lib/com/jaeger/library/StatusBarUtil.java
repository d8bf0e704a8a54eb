// Stand-in for the StatusBarUtil library (com.jaeger.library.StatusBarUtil), which no registry here
// serves. Written from the app's caller: only the member the app uses.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /**
     * Lets the activity's content draw under the status bar (for a fragment whose top image
     * should reach the top edge) and tints the bar black with statusBarAlpha (0 = fully
     * transparent, 255 = opaque). needOffsetView, if given, is moved down by the status bar's
     * height so it is not covered.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, statusBarAlpha)), 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
