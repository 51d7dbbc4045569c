/*
 * Shows a RecyclerView of photo URLs, one ImageView per item, and forwards taps and long presses
 * on an item to a single listener as the tapped view.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.GlideUtils;

import java.util.List;

/**
 * 模特照片墙：点击回调传出条目的 itemView，调用方用 getChildAdapterPosition 取位置
 */
public class ModelPullAdapter extends RecyclerView.Adapter<ModelPullAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> urls;
    /**
     * May stay null, and clicks are then ignored; it can be swapped at any time because the view
     * listeners read this field when they fire.
     */
    private OnRecyclerViewClickListener listener;

    public ModelPullAdapter(Context context, List<String> urls) {
        mContext = context;
        this.urls = urls;
    }

    public void setItemClickListener(OnRecyclerViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_pic, parent, false);
        // Listeners are set once per created holder, not per bind, and pass the view itself, so a
        // rebound view still reports its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClickListener(v);
                }
                // Returning true consumes the long press, so no ordinary click follows it, even
                // with no listener set.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The root of item_model_pic must itself be an ImageView for this cast.
        GlideUtils.load(mContext, urls.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewClickListener {
        void onItemClickListener(View view);

        void onItemLongClickListener(View view);
    }
}
