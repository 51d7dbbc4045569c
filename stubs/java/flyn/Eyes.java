// Stand-in for the Eyes library (flyn): colours the status bar.
package flyn;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class Eyes {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
