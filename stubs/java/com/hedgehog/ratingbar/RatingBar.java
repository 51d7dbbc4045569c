// Stand-in for the RatingBar library (com.hedgehog.ratingbar): a row of stars; tapping star i rates i + 1.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {
    private static final int STAR_ON = 0xFFFFA000;
    private static final int STAR_OFF = 0xFFCCCCCC;

    private boolean mClickable = true;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setStarCount(5);
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setStarCount(int starCount) {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            final int index = i;
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(24);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(index + 1);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(star);
        }
        setStar(Math.min(rating, starCount));
    }

    private void setStar(float starCount) {
        rating = starCount;
        // Stars are text glyphs in two fixed colours, not the library's star images, and any
        // fraction lights a whole star: a rating of 2.5 colours three stars, with no half star.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starCount ? STAR_ON : STAR_OFF);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
