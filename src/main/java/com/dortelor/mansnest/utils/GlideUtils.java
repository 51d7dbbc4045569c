/*
 * Loads URLs into ImageViews with Glide, either unchanged or cropped to a circle by
 * CircleTransform. CircleTransform centre-crops the bitmap to a square and paints it through a
 * shader as a circle.
 */
package com.dortelor.mansnest.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image loading through Glide. A null or empty URL leaves the view cleared.
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(iv);
    }

    /** Loads the image cropped to a circle (avatars). */
    public static void loadRound(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(iv);
    }

    static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 200x100 bitmap gives size 100, x 50 and y 0, which takes the middle
            // square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap of that size when Glide has one, otherwise allocates a new
            // one. The output is always size by size, whatever outWidth and outHeight are.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // With the radius at half the side, the circle touches all four edges of the square;
            // anti-aliasing smooths its rim.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must stay the same for the same output
            // and differ from every other transformation.
            return "GlideUtils.CircleTransform";
        }
    }
}
