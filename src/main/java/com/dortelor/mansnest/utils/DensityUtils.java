package com.dortelor.mansnest.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** @return the screen width divided by the width/height ratio */
    public static int getBannerHightByWidth(Context context, float ratio) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels / ratio);
    }

    /** Goods banners are square: as high as the screen is wide. */
    public static int getBannerHightByWidthGoods(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** @return the height for a width given in dp at the width/height ratio */
    public static int getBannerHight(Context context, int widthDp, float ratio) {
        return (int) (dp2px(context, widthDp) / ratio);
    }
}
