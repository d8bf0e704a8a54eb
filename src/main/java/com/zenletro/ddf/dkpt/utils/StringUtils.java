/*
 * Static helpers for view text, pixel conversion, the clipboard, the version name, view snapshots
 * and file removal; none of them keeps any state.
 */
package com.zenletro.ddf.dkpt.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * Small helpers: text of a view, dp to px, clipboard, app version, view snapshot and file delete.
 */
public class StringUtils {

    /*取TextView/EditText的文字，去掉首尾空格*/
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 is 27.5 and
        // becomes 28 px.
        return (int) (dp * density + 0.5f);
    }

    /*同dp2px，参数顺序相反*/
    public static int dip2px(int dp, Context context) {
        return dp2px(context, dp);
    }

    /*复制到剪贴板*/
    public static void setCopy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /*版本名*/
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package is not found, so callers never get null
            // from this path.
            return "";
        }
    }

    /*把View画成Bitmap；还没布局过的View先按内容大小测量布局*/
    public static Bitmap viewSaveToImage(View view) {
        // A view that has not been laid out is measured with no size limits, so it takes its
        // content size; a view that already has a size keeps it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, so a view whose content measures as zero
        // throws here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /*删除文件*/
    public static void delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is ignored: a missing file is simply skipped, and a non-empty
            // directory is not removed.
            file.delete();
        }
    }
}
