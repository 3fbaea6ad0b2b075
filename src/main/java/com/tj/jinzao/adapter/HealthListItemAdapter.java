/*
 * Binds Health records from a shared CopyOnWriteArrayList into RecyclerView rows showing score,
 * status text and report time. Long presses on a row's content frame are reported to an optional
 * listener by record id. The ChartQView passed in at construction has its setInvidata called on
 * every bind, so that chart is touched once for each row shown.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Health;
import com.tj.jinzao.widgets.ChartQView;

import java.util.concurrent.CopyOnWriteArrayList;

public class HealthListItemAdapter extends BaseListAdapter<Health, HealthListItemAdapter.ViewHolder>{

    /**
     * Callback for long presses, set directly or through setOnLongCickLinstener; while it is null,
     * presses are ignored.
     */
    public OnLongCickLinstener onLongCickLinstener;
    private ChartQView chartView;
    public HealthListItemAdapter(Context context, CopyOnWriteArrayList<Health> list,ChartQView chartView) {
        super(context, list);
        this.chartView=chartView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Health health = mData.get(position);


        chartView.setInvidata();


        holder.score.setText(String.valueOf(health.getScores()));
        holder.health_status.setText(health.getScoreText());
        holder.date.setText(health.getReportTime());

        holder.lay_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongCickLinstener!=null){
                    // The id goes through its string form to a Long, e.g. 42 becomes "42" and then
                    // 42L.
                    onLongCickLinstener.onLongClick(Long.parseLong(String.valueOf(health.getId())));
                }
                // Returning false leaves the long press unconsumed, so the framework may still run
                // its default long-click handling.
                return false;
            }
        });
    }

    public void setOnLongCickLinstener(OnLongCickLinstener onLongCickLinstener) {
        this.onLongCickLinstener = onLongCickLinstener;
    }

    public class ViewHolder extends
            RecyclerView.ViewHolder {


        TextView score,date,health_status;
        FrameLayout lay_content;
        public ViewHolder(View itemView) {
            super(itemView);
            score=itemView.findViewById(R.id.tv_score);
            date=itemView.findViewById(R.id.tv_date);
            health_status=itemView.findViewById(R.id.tv_status);
        lay_content=itemView.findViewById(R.id.lay_content);
        }

    }
    public interface OnLongCickLinstener {
        void onLongClick(Long id);
    }
}
