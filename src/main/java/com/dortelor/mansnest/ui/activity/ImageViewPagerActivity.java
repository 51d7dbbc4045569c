/*
 * Shows a swipeable gallery of the image URLs passed in the intent, starting at the requested
 * index. Each page is a plain ImageView created when the pager asks for it, filled through
 * GlideUtils, and removed from the container when the pager discards it.
 */
package com.dortelor.mansnest.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：extras mImageUrls (图片地址) 与 position (从第几张开始)，左右滑动切换
 */
public class ImageViewPagerActivity extends BaseActivity {
    private ViewPager mVpImage;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mVpImage = (ViewPager) findViewById(R.id.vp_image);
    }

    @Override
    public void initData() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra("mImageUrls");
        // A missing extra becomes an empty list, giving a pager with zero pages instead of a null
        // dereference.
        final List<String> imageUrls = urls != null ? urls : new ArrayList<String>();
        mVpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideUtils.load(container.getContext(), imageUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not recycled; a page swiped back into range gets a new ImageView and a
                // new load.
                container.removeView((View) object);
            }
        });
        // Defaults to the first image when no position extra was sent.
        mVpImage.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
