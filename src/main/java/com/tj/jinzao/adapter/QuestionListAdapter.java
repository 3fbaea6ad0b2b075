/*
 * Lists second-level question entries through the shared Base_Adapter, keeping each row's holder
 * in the view tag. Each row shows the entry's secondDir as its title. Tapping it opens
 * QuestionDetailActivity with the entry's id.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.QuestionDetailActivity;
import com.tj.jinzao.model.QuestionModelBean;

import java.util.List;

public class QuestionListAdapter extends Base_Adapter {

    public QuestionListAdapter(Context context, List list,
                           boolean isList) {
        super(context, list, isList);
    }

    class ViewHolder {
        TextView title;
        RelativeLayout top;
        View view_line;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        // Views are inflated and looked up only when none is offered for reuse. Later binds take
        // the holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_question_base, null);
            holder.view_line = findView(view, R.id.view_line);
            holder.top = findView(view, R.id.top);
            holder.title = findView(view, R.id.title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final QuestionModelBean questionModelBean = (QuestionModelBean) getItem(position);

        // A null item skips binding, leaving the row's previous title and listener in place.
        if (questionModelBean != null) {
            holder.title.setText(questionModelBean.getSecondDir());
            // The bean is captured per bind, so a reused view always opens the entry it last
            // showed.
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id", questionModelBean.getId());
                    intent.setClass(context, QuestionDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
}
