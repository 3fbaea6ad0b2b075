/*
 * Renders one row per MessageBean in a user popup list, showing avatar, nickname and a
 * connection-status label taken from the message's user. Rows are reused through a holder kept in
 * the view tag, and items come from Base_Adapter's getItem.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.model.MessageBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class UserInfoAdapter extends Base_Adapter {

    public UserInfoAdapter(Context context, List l, boolean b) {
        super(context, l, b);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.show_pop_user, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            // The view with id nickName is stored in the holder's name field, and binding below
            // writes to that field.
            holder.name = (TextView) convertView.findViewById(R.id.nickName);
            holder.check = (TextView) convertView.findViewById(R.id.check);
            holder.content_lay = (LinearLayout) convertView.findViewById(R.id
                    .content_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, so the cast requires every item to be a MessageBean. A null item
        // skips all the binding below.
        MessageBean list = (MessageBean) getItem(position);

        if (list != null) {
            // A null or empty avatar path loads a bundled default image instead. Either way Glide
            // replaces whatever picture a recycled row held.
            if (list.getUser().getAvatar() != null && !list.getUser().getAvatar().equals("")) {
                Glide.with(context).load("https://oss.sample.example/media/" + list.getUser().getAvatar()).into(holder.avatar);
            } else {
                Glide.with(context).load(R.mipmap.default_head_women).into(holder.avatar);
            }

            if (list.getUser().getNickName() != null) {
                holder.name.setText(list.getUser().getNickName());
            } else {
                // The name is set to an empty string rather than left alone, because the row may
                // be recycled from another user.
                holder.name.setText("");
            }

            // isConnect chooses between the connected and not-connected labels.
            if (list.getUser().isConnect()) {
                holder.check.setText("已连接");
            } else {
                holder.check.setText("未连接");
            }
        }
        return convertView;
    }

    class ViewHolder {
        RoundedImageView avatar;
        TextView nickName, check, name;
        LinearLayout content_lay;
    }
}
