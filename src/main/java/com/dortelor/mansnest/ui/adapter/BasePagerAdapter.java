/*
 * Pages one fragment per channel, titled by channel name; fragments and channels must be parallel
 * lists of equal length and order.
 */
package com.dortelor.mansnest.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortelor.mansnest.model.entity.Channel;

import java.util.List;

/**
 * 频道页适配器：每个频道一个 Fragment，标题为频道名；频道增删移动后按频道重新定位
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<Channel> mChannels;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm);
        mFragments = fragments;
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id keys the fragment kept by FragmentPagerAdapter, so deriving it from the channel
        // code lets a channel keep its fragment after it moves.
        return mChannels.get(position).channelCode.hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        // A fragment no longer in the list is reported as POSITION_NONE, so the pager drops it on
        // notifyDataSetChanged; the others are placed at their new index.
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).title;
    }
}
