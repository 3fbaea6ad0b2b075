/*
 * Displays friends in a RecyclerView, with a checkbox on each row reflecting that FriendBean's
 * select flag. Rows read their data from mData in BaseListAdapter, and holders look up their views
 * by id. Nickname and avatar come from the bean, with Glide loading the avatar from a fixed media
 * base plus the bean's image path.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ZXSBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZXSAdapter extends BaseListAdapter<FriendBean, ZXSAdapter.ViewHolder> {
    private int type;
    private int pos;
    private ArrayList<ZXSBean> list = new ArrayList<>();

    /**
     * Returns the adapter's own list instance rather than a copy, so callers that change it change
     * the adapter's state.
     */
    public ArrayList<ZXSBean> getList() {
        return list;
    }

    public ZXSAdapter(Context context, CopyOnWriteArrayList<FriendBean> data, int type) {
        super(context, data);
        this.type = type;
    }

    @Override
    public ZXSAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_zxs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendBean bean = mData.get(position);
        // A null item still gets an empty name and the default avatar, so a recycled holder shows
        // nothing left over from its previous row.
        if (bean != null) {
            if (bean.getNickname() != null) {
                holder.name.setText(bean.getNickname());
            } else {
                holder.name.setText("");
            }
            Glide.with(mContext).load("https://oss.sample.example/media/" + bean.getImgurl()).into(holder.avatar);
        } else {
            holder.name.setText("");
            Glide.with(mContext).load(R.mipmap.default_head_man).into(holder.avatar);
        }
        // The checked state is written both ways on every bind because holders are recycled. For
        // example, a holder last used for a selected friend must be unchecked when bound to an
        // unselected one, and a null bean counts as unselected.
        if (bean != null && bean.isSelect()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // Visibility is set on each bind so the checkbox always shows, whatever state the reused
        // holder was in.
        holder.check.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, vip, follow, content, date;
        RoundedImageView avatar;
        LinearLayout content_lay;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name field is bound to the layout's nickName id.
            name = (TextView) itemView.findViewById(R.id.nickName);
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
            content_lay = (LinearLayout) itemView.findViewById(R.id.content_lay);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }
    }
}
