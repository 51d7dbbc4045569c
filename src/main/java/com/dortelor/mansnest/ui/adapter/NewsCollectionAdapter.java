/*
 * Shows collected news items in a RecyclerView, each row with title, source, short time and first
 * image, plus a check mark that appears only when the mode is not MODE_CHECK. The list is either
 * set or extended through notifyAdapter, or created empty by getData. Both paths share the one
 * mNewsList reference that onBindViewHolder reads. setEditMode switches the check-mark state and
 * redraws every row, and each item's isSelect flag picks the checked or unchecked icon.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectionAdapter extends RecyclerView.Adapter<NewsCollectionAdapter.ViewHolder> {
    /**
     * Starts at MODE_CHECK (0), which hides the check box; any other value makes it visible.
     */
    int mEditMode = MODE_CHECK;

    private Context context;


    private static final int MODE_CHECK = 0;

    private List<NewsContentBean> mNewsList;

    private int secret = 0;
    private String title = "";


    public NewsCollectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * 数据集合add(true)操作or=(false)操作成功之后调用
     *
     * @param newsList
     * @param isAdd
     */
    public void notifyAdapter(List<NewsContentBean> newsList, boolean isAdd) {
        // Replacing keeps the caller's list object itself, so later changes to that list show here
        // after a notify; appending requires mNewsList to be set already, either by an earlier
        // replace or by getData.
        if (!isAdd) {
            mNewsList = newsList;
        } else {
            mNewsList.addAll(newsList);
        }
        notifyDataSetChanged();
    }

    public List<NewsContentBean> getData() {
        // Creating the list on first request lets callers add to it directly, and getItemCount
        // then reports its size instead of 0.
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }
        return mNewsList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给ViewHolder设置布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_collection_news, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getAdapterPosition is used instead of the position argument, so the item is read from
        // the holder's current place in the adapter.
        NewsContentBean news = mNewsList.get(holder.getAdapterPosition());
        holder.mTvTitle.setText(news.getTitle());
        holder.mTvSource.setText(news.getSource());
        holder.tv_time.setText(DateUtils.getShortTime(news.getTime()));


        //编辑状态的时候，显示check_box
        if (mEditMode == MODE_CHECK) {
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (news.isSelect()) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }
        }
        // Each item needs at least one entry in getLimg, since only the first image is loaded into
        // iv_img.
        GlideUtils.load(context, news.getLimg().get(0), holder.iv_img);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView mTvTitle;

        @Bind(R.id.tv_author)
        TextView mTvSource;

        @Bind(R.id.tv_comment_num)
        TextView tv_comment_num;

        @Bind(R.id.tv_time)
        TextView tv_time;


        @Bind(R.id.check_box)
        ImageView mCheckBox;

        @Bind(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above from the inflated item_pic_collection_news row, which must
            // contain all six ids.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 条目点击的回调接口。
     */
    public interface OnItemClickListener {
        //该方法是接着回调实现点击响应。
        void onItemClickListener(int position, List<NewsContentBean> newsList);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }


    /**
     * Every row is redrawn because check-box visibility depends on the mode for all items at once.
     */
    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }


}
