/*
 * Banner page holder that shows a single image URL string in a Fresco SimpleDraweeView. createView
 * inflates the layout, sets the image height from DensityUtils and caches the root and image
 * views. UpdateUI then parses the string into a Uri and hands it to the view. The context given to
 * the constructor is stored, but createView uses the context passed to it.
 */
package com.dortelor.mansnest.ui.Holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.DensityUtils;

public class NetworkImageHolderView implements Holder<String> {
    private View rootview;
    private SimpleDraweeView imageView;
    private Context context;

    public NetworkImageHolderView(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        //调用系统服务得到一个填充器
        LayoutInflater from = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //通过填充器填充广告条目布局
        rootview = from.inflate(R.layout.goods_item_head_img, null);
        //查找布局中的ImageView
        imageView = (SimpleDraweeView) rootview.findViewById(R.id.sdv_item_head_img);
        // The cast assumes the image's parent in goods_item_head_img is a LinearLayout; any other
        // parent type makes this throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // Only the height is replaced, so the width set in the layout stays. Each page therefore
        // gets a banner height computed from the screen.
        layoutParams.height = DensityUtils.getBannerHightByWidthGoods(context);

        imageView.setLayoutParams(layoutParams);
        //返回该填充的广告条目布局
        return rootview;
    }
    /**
     * 函数功能描述：设置控件数据
     */
    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageURI(Uri.parse(data));
    }
}
