/*
 * Binds reply rows in the same way as the comment list: nickname, round avatar, reply count with
 * "条回复", like count, content and a short time string. The like counter is red with the red icon
 * when isclick is 1, and gray with the plain icon otherwise. The counter is registered as a child
 * click for the host to handle. Unlike the comment list, the binding has no exception handling. A
 * failure such as a non-numeric comcreatetime propagates out of convert, and the avatar is
 * requested before the text fields are set.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.TimeUtils;
import com.dortelor.mansnest.utils.UIUtils;

import java.util.List;

public class CommentResponseAdapter extends BaseQuickAdapter<CommentResponse.ContentBean, BaseViewHolder> {

    private Context mContext;
    public CommentResponseAdapter(Context context,@LayoutRes int layoutResId,@Nullable List<CommentResponse.ContentBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentResponse.ContentBean contentBean) {
      {
          helper.setText(R.id.tv_comment_name, contentBean.nickname);
          // Only the value 1 counts as liked. Every other value, including 0, gets the gray style.
          if(contentBean.isclick==1){
              helper.setTextColor(R.id.tv_comment_like_count, UIUtils.getColor(R.color.red));
              Drawable like=  UIUtils.getResource().getDrawable(R.mipmap.comment_like_red);
              // The bounds must be set before setCompoundDrawables, which uses them to size the
              // icon. With empty bounds the icon would not show.
              like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
              ( (TextView)helper.getView(R.id.tv_comment_like_count)).setCompoundDrawables(like,null,null,null);
          }else {
              helper.setTextColor(R.id.tv_comment_like_count, UIUtils.getColor(R.color.color_cacaca));
              Drawable like=  UIUtils.getResource().getDrawable(R.mipmap.comment_like_icon);
              like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
              ( (TextView)helper.getView(R.id.tv_comment_like_count)).setCompoundDrawables(like,null,null,null);
          }
          GlideUtils.loadRound(mContext,contentBean.head_pic, (ImageView)helper.getView(R.id.iv_comment_avatar));
          // The reply count is concatenated directly, so 3 becomes "3条回复". The creation time is
          // read as seconds and multiplied by 1000 to get milliseconds.
          helper.setText(R.id.tv_comment_response, contentBean.comnum+"条回复").setText(R.id.tv_comment_like_count, ""+contentBean.comclick).setText(R.id.tv_comment_content, contentBean.comcontent).
                  setText(R.id.tv_comment_time, TimeUtils.getShortTimeByLong(Long.valueOf(contentBean.comcreatetime)*1000));

          // Taps on the like count are reported as child clicks with this row's position, and the
          // host decides how to update the like state.
          helper.addOnClickListener(R.id.tv_comment_like_count);
      }

    }
}
