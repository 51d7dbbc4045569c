// Stand-in for the BottomBarLayout library (com.chaychan.library): a bottom tab bar of BottomBarItem children,
// kept in step with a ViewPager.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            final BottomBarItem item = (BottomBarItem) child;
            item.setStatus(getItems().indexOf(item) == currentItem);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getItems().indexOf(item);
                    if (position == currentItem) {
                        // a re-tap of the current tab is reported too, with previous == current
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(item, currentItem, currentItem);
                        }
                    } else {
                        setCurrentItem(position);
                    }
                }
            });
        }
    }

    private List<BottomBarItem> getItems() {
        List<BottomBarItem> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                items.add((BottomBarItem) getChildAt(i));
            }
        }
        return items;
    }

    /** Tab taps turn the pager's page, and page changes select the tab. */
    public void setViewPager(ViewPager viewPager) {
        // This stub does not compare the number of BottomBarItem children with the pager adapter's
        // page count. The library throws IllegalArgumentException when they differ.
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int currentItem) {
        if (viewPager != null && viewPager.getCurrentItem() != currentItem) {
            viewPager.setCurrentItem(currentItem, false);
        } else {
            select(currentItem);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void select(int position) {
        List<BottomBarItem> items = getItems();
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == position);
        }
        if (previous != position && onItemSelectedListener != null && position < items.size()) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
