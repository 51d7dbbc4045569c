// Stand-in for the GlideImageView library (com.sunfusheng.glideimageview): its screen-size helper.
package com.sunfusheng.glideimageview.util;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
