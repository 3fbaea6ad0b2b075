/*
 * Shows one rounded user avatar per row for MessageBean items, reusing rows through a holder
 * stored as the view's tag and loading images with Glide.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.model.MessageBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class HeadUserAdapter extends Base_Adapter {

    public HeadUserAdapter(Context context, List<?> list, boolean isList) {
        super(context, list, isList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_head_user, null);
            viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item from getItem is cast to MessageBean, so the list given to the constructor must
        // hold that type or this cast fails.
        MessageBean data = (MessageBean) getItem(position);
        if (data != null) {
            // A null or empty avatar path falls back to the bundled default head image; any other
            // value is appended to the fixed file-host prefix. When data is null nothing is
            // loaded, and a reused row keeps the picture it showed before.
            if (data.getUser().getAvatar() != null && !data.getUser().getAvatar().equals("")) {
                Glide.with(context).load("https://oss.media.example/files/" + data.getUser().getAvatar()).into(viewHolder.avatar);
            } else {
                Glide.with(context).load(R.mipmap.default_head_women).into(viewHolder.avatar);
            }
        }

        return convertView;
    }

    class ViewHolder {
        RoundedImageView avatar;
    }

}
