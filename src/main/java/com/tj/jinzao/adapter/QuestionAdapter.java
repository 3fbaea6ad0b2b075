/*
 * Shows a list of question categories through the shared Base_Adapter, storing each row's holder
 * in the view tag so recycled views skip the lookups. Tapping a row's top area opens
 * QuestionActivity with the item's id. Only the last row also shows a bottom section, whose phone
 * entry calls a fixed number once the call permission is found to be granted.
 */
package com.tj.jinzao.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.QuestionActivity;
import com.tj.jinzao.model.QuestionModelBean;
import com.tj.jinzao.utils.ToastUtils;

import java.util.List;

public class QuestionAdapter extends Base_Adapter {

    public QuestionAdapter(Context context, List list,
                           boolean isList) {
        super(context, list, isList);
    }

    class ViewHolder {
        TextView title;
        RelativeLayout top, kf_phone;
        LinearLayout bottom;
        View view_line;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        // A new view gets its holder stored as the tag, and a recycled view hands it back, so
        // findView runs only once per view.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_question, null);
            holder.bottom = findView(view, R.id.bottom);
            holder.view_line = findView(view, R.id.view_line);
            holder.top = findView(view, R.id.top);
            holder.title = findView(view, R.id.title);
            holder.kf_phone = findView(view, R.id.kf_phone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final QuestionModelBean questionModelBean = (QuestionModelBean) getItem(position);
        // Only the final row shows the bottom section; with 5 items, only position 4 shows it.
        // Every other row hides it again because views are recycled.
        if (position == list.size() - 1) {
            holder.bottom.setVisibility(View.VISIBLE);
        } else {
            holder.bottom.setVisibility(View.GONE);
        }

        if (questionModelBean != null) {
            holder.title.setText(questionModelBean.getName());
            // The listener captures this bind's bean, so the next bind of a recycled view replaces
            // it with the new item.
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id", questionModelBean.getId());
                    intent.setClass(context, QuestionActivity.class);
                    context.startActivity(intent);
                }
            });

            holder.kf_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = "400000000";
                    // Without CALL_PHONE granted, the user only gets a toast asking to enable it
                    // and no call starts. The permission is not requested here.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showToast(context,"请开启电话权限");
                        return;
                    }
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why the permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
}
