/*
 * Shows picked media in a grid, with an extra add cell at the end while fewer than selectMax items
 * are present. getItemCount adds one slot after the list when it is below the limit, and
 * getItemViewType marks the slot at index list.size() as the add cell. Add and delete taps both go
 * to the onAddPicClickListener with a type code and the adapter position, so the caller changes
 * the list and refreshes the grid. An optional OnItemClickListener receives taps on whole cells.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; TYPE_PICTURE marks a cell that shows a picked item.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * setList replaces this with the caller's own list, so changes the caller makes to it show
     * here after a notify.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default limit of 3; once the list holds this many items the add cell is no longer counted.
     */
    private int selectMax = 3;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the given list itself without notifying; passing null makes getItemCount throw on the
     * next layout.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 3, two items give 3 cells (two pictures plus the add cell), and three
        // items give 3 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gv, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is checked only when a holder is created, so setOnItemClickListener must be
        // called before the grid first lays out; holders created earlier get no click handler.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // later inserts and removals.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });

        }
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // Only the slot right after the last item matches; when the list is full getItemCount
        // stops before that index, so no add cell appears.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //未达到上限时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.add);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 asks the caller to add media.
                    mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition());
                }
            });
            // INVISIBLE hides the delete area on the add cell but keeps its space in the layout.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 asks the caller to remove the item at the holder's current position.
                    mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                }
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // Uses the compressed file when one exists, otherwise the original path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            // Only mimeType 1 loads an image into the cell; 2 only logs the duration, and any
            // other value loads nothing.
            switch (mimeType) {
                case 1:

                    if (media.isCompressed()) {
                        Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "k");
                        Log.i("原图地址::", media.getPath());
                        Log.i("压缩地址::", media.getCompressPath());
                    }
                    path = "file://" + path;
                    GlideUtils.load(viewHolder.itemView.getContext(), path, viewHolder.mImg);
                    break;
                case 2:
                    Log.i("时长:", media.getDuration() + "");
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called; it is read only in onCreateViewHolder.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Finds the image view and the delete area by id once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_del;
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);//0.添加 1.删除
    }
}
