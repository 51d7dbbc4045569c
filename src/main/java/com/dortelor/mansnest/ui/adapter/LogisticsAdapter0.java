/*
 * Draws a shipping-track timeline from a KuaiDiBean, one row per entry in bean.data showing its
 * context text and ftime. Row 0 is highlighted with a 20 dp red dot, red text and a connecting
 * line anchored below the dot. Every other row gets a 10 dp gray dot, gray text and a line centred
 * through the row. Layout params are rebuilt on each bind, so a recycled row never keeps the other
 * branch's settings.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.KuaiDiBean;
import com.dortelor.mansnest.utils.DensityUtils;

public class LogisticsAdapter0 extends RecyclerView.Adapter<LogisticsAdapter0.LogisticsAdapterHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private KuaiDiBean bean;

    public LogisticsAdapter0(Context context, KuaiDiBean bean) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.bean = bean;
    }

    @Override
    public int getItemCount() {
        // bean and bean.data must be non-null; the count follows the list given at construction.
        return bean.data.size();
    }

    @Override
    public LogisticsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsAdapterHolder(mLayoutInflater.inflate(R.layout.logistics_recycle_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(LogisticsAdapterHolder holder, int position) {
        // Any exception while binding is printed and the row is left partly filled rather than
        // crashing the list.
        try {
            holder.tv_status.setText(bean.data.get(position).context);
            holder.tv_time.setText(bean.data.get(position).ftime);
            // Each branch sets the dot image, dot size, both text colours and the line params, so
            // a row recycled from the other branch is fully reset.
            if (position == 0) {
                holder.iv_status.setImageResource(R.drawable.logistics_shape_circle_red);
                // The highlighted dot is 20 dp square, twice the 10 dp dot used on the other rows,
                // and is centred in its parent.
                RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                        20F), DensityUtils.dp2px(context, 20F));
                pointParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_status.setLayoutParams(pointParams);
                // Colours are set on every bind because a recycled TextView keeps the last colour
                // it was given.
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_d43d3d));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_d43d3d));
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                        1F), RelativeLayout.LayoutParams.MATCH_PARENT);
                // Only in the first row is the line anchored below the dot, so it runs from the
                // dot down and not above it.
                lineParams.addRule(RelativeLayout.BELOW, R.id.iv_status);
                lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_line.setLayoutParams(lineParams);

            } else {
                holder.iv_status.setImageResource(R.drawable.shape_circle_logistics_gray);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                        10F), DensityUtils.dp2px(context, 10F));
                // to position at center
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                holder.iv_status.setLayoutParams(lp);
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_515051));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_515051));
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,
                        1F), RelativeLayout.LayoutParams.MATCH_PARENT);
                // Without a BELOW rule the line fills the whole row height and passes through the
                // dot.
                lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_line.setLayoutParams(lineParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Static holder that finds the line, dot and two text views by id once.
     */
    public static class LogisticsAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_status;
        TextView tv_status, tv_time;
        ImageView iv_line;

        LogisticsAdapterHolder(View view) {
            super(view);
            iv_line = (ImageView) view.findViewById(R.id.iv_line);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
