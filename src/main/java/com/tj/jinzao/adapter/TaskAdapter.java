/*
 * Fills a ListView with tasks: getConvertView inflates item_task for each new row and stores its
 * three text views in a ViewHolder tag, and bindViewData reads that tag back to show the task's
 * name, reward and done state.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseCommonAdapter;
import com.tj.jinzao.model.Mission;

import java.util.List;

/**
 * ListView adapter for the sign-in screen's tasks: task name, reward and whether it is done.
 */
public class TaskAdapter extends BaseCommonAdapter<Mission> {

    public TaskAdapter(Context context, List<Mission> list) {
        super(context, list, R.layout.item_task);
    }

    @Override
    protected View getConvertView(int position) {
        View view = mInflater.inflate(mItemLayoutId, null);
        ViewHolder holder = new ViewHolder();
        holder.name = view.findViewById(R.id.tv_name);
        holder.score = view.findViewById(R.id.tv_score);
        holder.status = view.findViewById(R.id.tv_status);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindViewData(View convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A null item returns early and leaves the row's views as they were.
        Mission mission = (Mission) getItem(position);
        if (mission == null) {
            return;
        }
        holder.name.setText(mission.getName());
        holder.score.setText("+" + mission.getScore() + "早币");
        holder.status.setText(mission.isFinish() ? "已完成" : "未完成");
        // The selected state follows isFinish, so a state-list color or drawable on the status
        // view can style done and open tasks differently.
        holder.status.setSelected(mission.isFinish());
    }

    static class ViewHolder {
        TextView name, score, status;
    }
}
