/*
 * Passes the title array to MyFragmentPagerAdapter as a list; titles needs at least as many
 * entries as there are fragments.
 */
package com.dortelor.mansnest.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/**
 * 商品详情的页签：每页一个 Fragment，标题取自 titles
 */
public class GoodsDetailTitleAdapter extends MyFragmentPagerAdapter {
    public GoodsDetailTitleAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
