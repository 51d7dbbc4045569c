/*
 * Comment header widget that inflates its own layout into itself on construction and binds its six
 * child views. Callers then fill in the avatar, name, like count, text, time and reply count with
 * one setDetail call. The one- and two-argument constructors chain to the three-argument one, so
 * inflation and binding run once whichever constructor is used.
 */
package com.dortelor.mansnest.ui.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.TimeUtils;

/**
 * CommentHeaderView，评论的头部View：头像、用户名、点赞数、评论内容和时间
 */

public class CommentHeaderView extends FrameLayout {

    @Bind(R.id.iv_comment_avatar)
    ImageView iv_comment_avatar;
    @Bind(R.id.tv_comment_name)
    TextView tv_comment_name;
    @Bind(R.id.tv_comment_list_click_count)
    TextView tv_comment_list_click_count;
    @Bind(R.id.tv_comment_content)
    TextView tv_comment_content;
    @Bind(R.id.tv_comment_time)
    TextView tv_comment_time;
    @Bind(R.id.tv_comment_response)
    TextView tv_comment_response;
    private static final String NICK = "demo_nick";
    private Context mContext;

    public CommentHeaderView(Context context) {
        this(context, null);
    }

    public CommentHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {

        // Inflated with this view as root, so the layout's views become children of this
        // FrameLayout and can be bound against it.
        inflate(getContext(), R.layout.comment_header_view, this);
        ButterKnife.bind(this, this);
    }
    public void setDetail(String userName, String headerPic, String comClick,
                          String comContent, String comTime, String comResponse){
        //头像、用户名、点赞、评论内容、时间
        GlideUtils.loadRound(mContext, headerPic, iv_comment_avatar);
        tv_comment_name.setText(userName);
        tv_comment_list_click_count.setText(comClick);
        tv_comment_content.setText(comContent);
        // comTime is read as seconds since the epoch and scaled to milliseconds, e.g. "1500000000"
        // becomes 1500000000000; a non-numeric string throws NumberFormatException.
        tv_comment_time.setText(TimeUtils.getShortTimeByLong(Long.parseLong(comTime) * 1000));
        // The reply count is shown as given, followed by the 条回复 suffix.
        tv_comment_response.setText(comResponse + "条回复");
    }


}
