// Stand-in for the StateView library (com.github.nukc.stateview): a layer over content showing loading, empty or retry.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StateView extends FrameLayout {
    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(0xFFFFFFFF);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Lays the view over the parent's content: added to a FrameLayout or RelativeLayout, otherwise
     * the parent is wrapped in a new FrameLayout holding both.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup grand = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        if (parent instanceof FrameLayout || parent instanceof RelativeLayout || grand == null) {
            parent.addView(stateView, match);
        } else {
            int index = grand.indexOfChild(parent);
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            grand.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.setId(View.generateViewId());
            wrapper.addView(parent, match);
            wrapper.addView(stateView, match);
            grand.addView(wrapper, index, params);
        }
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void showEmpty() {
        show(emptyResource, "暂无数据");
    }

    public void showRetry() {
        View view = show(retryResource, "加载失败，点击重试");
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            }
        });
    }

    public void showLoading() {
        show(loadingResource, "加载中…");
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    private View show(int layoutResource, String defaultText) {
        removeAllViews();
        View view;
        // In this stub, a layout id of 0 gives a centred TextView with the default text. The
        // library instead falls back to its own bundled layouts.
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        } else {
            TextView text = new TextView(getContext());
            text.setText(defaultText);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
