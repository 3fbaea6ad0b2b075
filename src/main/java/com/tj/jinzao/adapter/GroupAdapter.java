/*
 * Fills rows of a list-backed adapter with one rounded avatar each, reusing inflated rows through
 * a holder stored as the view's tag. Each entry except the one at the last index of list is
 * treated as a file name appended to a fixed host prefix, and that last row shows a fixed drawable
 * instead.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.List;

public class GroupAdapter extends Base_Adapter {

    public GroupAdapter(Context context, List<?> list, boolean isList) {
        super(context, list, isList);
    }

    public View getView(int position, View convertView,ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A new row is inflated and its holder attached as the tag only when no recycled view is
        // offered; otherwise the stored holder is read back, so findView runs once per row view.
        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group,null);
            viewHolder.avatar = (RoundedImageView) findView(convertView, R.id.avatar);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        // the last item is the "add friend" entry
        if (position == list.size() - 1) {
            Log.w("数据华东","666");

            viewHolder.avatar.setImageResource(R.drawable.add_friend);
        } else {
            Log.w("数据华东","8888");
            displayImage("https://oss.media.example/files/"+list.get(position), viewHolder.avatar);

        }
        return convertView;
    }
    class ViewHolder{
        RoundedImageView avatar;
    }
}
