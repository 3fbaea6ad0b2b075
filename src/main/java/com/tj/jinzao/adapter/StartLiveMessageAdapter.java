/*
 * Renders a live-stream message list on top of Base_Adapter, reusing inflated rows through a
 * holder kept in each row's tag. What a row shows depends only on whether its position is even or
 * odd, not on the list given to the constructor.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;

import java.util.List;

public class StartLiveMessageAdapter extends Base_Adapter {

    public StartLiveMessageAdapter(Context context, List l, boolean b) {
        super(context, l, b);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row has its three views looked up once, and the holder is stored as the tag so
        // later reuse of that row skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_live, null);
            holder.content = (TextView) convertView.findViewById(R.id
                    .content);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.content_lay = (LinearLayout) convertView.findViewById(R.id
                    .content_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Even rows show a system notice, odd rows a user message
        if (position % 2 == 0) {
            holder.content.setText("星辰张老师驾到");
            // Both branches set visibility, colour and background every time because a recycled
            // row may last have been drawn by the other branch; for example, row 3 reusing row 0's
            // view must make nickName visible again.
            holder.nickName.setVisibility(View.GONE);
            holder.content.setTextColor(context.getResources().getColor(R.color.white));
            holder.content_lay.setBackgroundResource(R.drawable.live_message_blue);
        } else {
            holder.nickName.setText("张老师：");
            holder.nickName.setVisibility(View.VISIBLE);
            holder.content.setText("你们好厉害啊");
            holder.content.setTextColor(context.getResources().getColor(R.color.global_bg));
            holder.content_lay.setBackgroundResource(R.drawable.live_message_white);
        }

        return convertView;
    }

    class ViewHolder {
        TextView content, nickName;
        LinearLayout content_lay;
    }
}
