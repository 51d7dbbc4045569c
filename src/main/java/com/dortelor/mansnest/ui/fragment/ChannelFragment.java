/*
 * Hosts a scrollable tab strip above a ViewPager of news pages, one page per selected channel, and
 * lets the user edit the channels in a dialog. initTabs restores the selected and unselected
 * channel lists from stored JSON, or builds the selected list from string resources. It then
 * builds the fragment list in the same order and gives both lists to the pager adapter. The
 * OnChannelListener callbacks from the dialog change mSelectedChannels and fragmentList together,
 * and closing the dialog saves both channel lists back as JSON.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.listener.OnChannelListener;
import com.dortelor.mansnest.model.entity.Channel;
import com.dortelor.mansnest.ui.adapter.BasePagerAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.PreUtils;
import com.dortelor.mansnest.utils.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelFragment extends BaseFragment implements OnChannelListener {

    @Bind(R.id.tab_layout_home)
    TabLayout tab_layout;
    @Bind(R.id.add_channel_iv)
    ImageView add_channel_iv;
    @Bind(R.id.vp_content)
    ViewPager viewPager;
    @Bind(R.id.header_layout)
    LinearLayout headerLayout;

    /**
     * Caches a news fragment per channel code, so a code seen again reuses its fragment; only
     * initTabs reads and fills it.
     */
    private Map<String,Fragment> map = new HashMap<>();
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    private Gson mGson = new Gson();
    private List<Fragment> fragmentList;
    private BasePagerAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initData() {
        tab_layout.setupWithViewPager(viewPager);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initTabs();
        headerLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    private void initTabs() {
        // The stored lists are used only when both JSON strings are non-empty. The fallback branch
        // saves only the selected list, so the unselected key stays empty until the dialog is
        // first dismissed, and every start takes the fallback until then.
        String selectedChannelJson = PreUtils.getString("selectedChannelJson","");
        String unselectedChannelJson = PreUtils.getString("unselectChannelJson","");
        if (!TextUtils.isEmpty(selectedChannelJson) && !TextUtils.isEmpty(unselectedChannelJson)){
            List<Channel> selectedChannel = mGson.fromJson(selectedChannelJson, new TypeToken<List<Channel>>(){}.getType());
            List<Channel> unselectedChannel = mGson.fromJson(unselectedChannelJson, new TypeToken<List<Channel>>(){}.getType());
            mSelectedChannels.addAll(selectedChannel);
            mUnSelectedChannels.addAll(unselectedChannel);
        }else {
            String[] channels = getResources().getStringArray(R.array.mobile_news_name);
            String[] channelCodes = getResources().getStringArray(R.array.mobile_news_id);
            // The loop runs over the code array and reads the name array with the same index, so
            // both resource arrays must have the same order, and the name array must be at least
            // as long.
            for (int i = 0; i <channelCodes.length ; i++) {
               String title = channels[i];
               String code = channelCodes[i];
                mSelectedChannels.add(new Channel(title, code));
            }
            selectedChannelJson = mGson.toJson(mSelectedChannels);
            KLog.i("selectedChannelJson:" + selectedChannelJson);
            PreUtils.putString("selectedChannelJson", selectedChannelJson);
        }
        fragmentList = new ArrayList<>();
        for(Channel bean : mSelectedChannels){
            Fragment fragment = null;
            // The switch has only a default case, so every channel gets a NewsFragment, taken from
            // the cache when its code is already there.
            switch (bean.channelCode){
                default:
                    if (map.containsKey(bean.channelCode)){
                        fragmentList.add(map.get(bean.channelCode));
                    }else {
                        fragment = NewsFragment.newInstance(bean.channelCode);
                        fragmentList.add(fragment);
                    }
                    break;

            }
            if (fragment != null) {
                map.put(bean.channelCode, fragment);
            }

        }
        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, mSelectedChannels);
        viewPager.setAdapter(adapter);
        // Pages within 15 of the current one stay alive instead of being destroyed when swiped
        // away.
        viewPager.setOffscreenPageLimit(15);
    }

    @OnClick(R.id.add_channel_iv)
    void toAddChannel(){
        // The dialog gets the live channel lists; its callbacks below change them in place.
        ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);
        dialogFragment.setOnChannelListener(this);
        dialogFragment.show(getChildFragmentManager(), "CHANNEL");
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, the offscreen limit becomes the selected count so every page is
                // kept. The pager then moves to the tab strip's selected position, and that tab is
                // selected again.
                viewPager.setOffscreenPageLimit(mSelectedChannels.size());
                viewPager.setCurrentItem(tab_layout.getSelectedTabPosition());
                tab_layout.getTabAt(tab_layout.getSelectedTabPosition()).select();
                //重新适配Title宽度
                ViewGroup slidingTabStrip = (ViewGroup) tab_layout.getChildAt(0);
                slidingTabStrip.setMinimumWidth(0);
                // measure(0,0) measures with no size limit, so getMeasuredWidth gives the strip's
                // natural width; the add-button's measured width is added on top as the minimum.
                slidingTabStrip.measure(0,0);
                slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth()+add_channel_iv.getMeasuredWidth());
                //保存状态
                PreUtils.putString("selectedChannelJson", mGson.toJson(mSelectedChannels));
                PreUtils.putString("unselectChannelJson", mGson.toJson(mUnSelectedChannels));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 获取当前选中的栏目ID
     */
    public String getCurrentChannelCode() {
        // The pager index is used as an index into mSelectedChannels. With no channels, get(0)
        // throws.
        int currentItem = viewPager.getCurrentItem();
        return mSelectedChannels.get(currentItem).channelCode;
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Both lists move with the same indices so that channel i still matches page i.
        listMove(mSelectedChannels, starPos, endPos);
        listMove(fragmentList, starPos, endPos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        Channel channel = mUnSelectedChannels.remove(starPos);
        mSelectedChannels.add(endPos,channel);
        NewsFragment newsFragment = NewsFragment.newInstance(channel.channelCode);
        fragmentList.add(newsFragment);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // The same starPos is removed from the selected list and the fragment list, which keeps
        // them aligned; the channel goes into the unselected list at endPos.
        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
        fragmentList.remove(starPos);
        adapter.notifyDataSetChanged();
    }

    // 集合移动
    private void listMove(List datas, int starPos, int endPos)
    {
        // endPos indexes the list after the removal. For [A,B,C,D] with a move from 1 to 3,
        // removing B gives [A,C,D], and the insert gives [A,C,D,B].
        Object o = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, o);
    }

}
