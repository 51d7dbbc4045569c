/*
 * Lets the user edit channels in two four-column grids, one for chosen channels and one for the
 * rest. newInstance copies both lists into the dialog's own lists, which the two adapters show, so
 * every change edits those lists and then refreshes the adapters. Each move, by click or drag, is
 * reported to OnChannelListener with its source and target positions, letting the host apply the
 * same change to its own lists. The close button dismisses, and onDismiss forwards to an optional
 * host listener.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.listener.OnChannelListener;
import com.dortelor.mansnest.model.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑：点我的频道移到推荐，点推荐频道加到我的频道末尾，拖动我的频道调整顺序。
 * 对话框只改自己的副本，每次改动都通过 OnChannelListener 告诉宿主
 */
public class ChannelDialogFragment extends DialogFragment {
    /**
     * Backs the my-channel grid; final and edited in place, with the adapters told after each
     * change.
     */
    private final List<Channel> mSelected = new ArrayList<>();
    private final List<Channel> mUnSelected = new ArrayList<>();
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Copies the caller's lists, so edits here leave them untouched; the host learns of changes
     * only through the listener.
     */
    public static ChannelDialogFragment newInstance(List<Channel> selected, List<Channel> unSelected) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.mSelected.addAll(selected);
        fragment.mUnSelected.addAll(unSelected);
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mOnChannelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the layout carries its own close button.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        RecyclerView rvMy = (RecyclerView) view.findViewById(R.id.rv_my_channel);
        RecyclerView rvOther = (RecyclerView) view.findViewById(R.id.rv_other_channel);
        final ChannelAdapter myAdapter = new ChannelAdapter(mSelected);
        final ChannelAdapter otherAdapter = new ChannelAdapter(mUnSelected);
        rvMy.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvOther.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMy.setAdapter(myAdapter);
        rvOther.setAdapter(otherAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // With one chosen channel left the click does nothing, so the last channel can't
                // be removed.
                if (mSelected.size() > 1) { // 至少保留一个频道
                    // Worked: with mSelected [A,B,C] and mUnSelected [D], clicking B at 1 gives
                    // [A,C] and [D,B], reported as onMoveToOtherChannel(1, 1).
                    mUnSelected.add(mSelected.remove(position));
                    myAdapter.notifyDataSetChanged();
                    otherAdapter.notifyDataSetChanged();
                    mOnChannelListener.onMoveToOtherChannel(position, mUnSelected.size() - 1);
                }
            }
        });
        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Appends to the end of my channels; clicking position 0 with three channels
                // chosen reports onMoveToMyChannel(0, 3).
                mSelected.add(mUnSelected.remove(position));
                myAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                mOnChannelListener.onMoveToMyChannel(position, mSelected.size() - 1);
            }
        });
        // Dragging in any of four directions reorders my channels; the swipe flags are 0, so
        // swiping is off and onSwiped stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int start = from.getAdapterPosition();
                int end = to.getAdapterPosition();
                // Remove then insert moves one item: [A,B,C] dragged from 0 to 2 becomes [B,C,A],
                // matching notifyItemMoved(0, 2).
                mSelected.add(end, mSelected.remove(start));
                myAdapter.notifyItemMoved(start, end);
                mOnChannelListener.onItemMove(start, end);
                // Returning true tells ItemTouchHelper the move has been applied.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rvMy);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The optional host listener runs after the dialog's own dismiss handling.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Shows each channel's title in item_channel; one class serves both grids.
     */
    private static class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {
        ChannelAdapter(List<Channel> data) {
            super(R.layout.item_channel, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Channel item) {
            helper.setText(R.id.tv_channel, item.title);
        }
    }
}
