/*
 * Lists friends by nickname and avatar, and behaves according to a mode fixed at construction. In
 * modes other than 2 and 3, tapping a row opens a one-to-one ChatActivity for the friend's Yunxin
 * account. In mode 2, each row shows a checkbox. Checking or unchecking it adds or removes the
 * friend's id and image path in two parallel lists, which callers read through getList and
 * getListPhoto. Items come from BaseListAdapter's mData by position.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.ChatActivity;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchfriendAdapter extends BaseListAdapter<FriendBean, SearchfriendAdapter.ViewHolder> {

    /**
     * Mode 2 selects friends, mode 3 gives neither a tap action nor a checkbox, and any other
     * value opens a chat on tap.
     */
    private int type;
    /**
     * Ids of the checked friends, in the order they were checked. The getter returns this live
     * list, so callers see later changes.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Image paths of the checked friends, added and removed together with the ids. Removal drops
     * the first equal path.
     */
    private ArrayList<String> listPhoto = new ArrayList<>();

    public SearchfriendAdapter(Context context, CopyOnWriteArrayList<FriendBean> lists, int type) {
        super(context, lists);
        this.type = type;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public ArrayList<String> getListPhoto() {
        return listPhoto;
    }

    @Override
    public SearchfriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchfriendAdapter.ViewHolder holder, final int position)
    {
        FriendBean friendBean = mData.get(position);
        if (friendBean != null){
            if (friendBean.getNickname() != null){
                holder.name.setText(friendBean.getNickname());
            }else {
                holder.name.setText("");
            }

            if (type != 2 && type != 3){

                holder.content_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("account", mData.get(position).getYunxinAccount());
                        // The chat is opened with the kit's common one-to-one session
                        // customization.
                        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
                        intent.setClass(mContext, ChatActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, an existing chat screen on top is reused
                        // and handed the new intent instead of a second one being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
            }
            // The image path is appended to the media base as it is. The bundled default avatar is
            // used only when the item itself is null.
            Glide.with(mContext)
                    .load("https://oss.assets-host.example/media/"+friendBean.getImgurl())
                    .into(holder.avatar);
        }else {
            holder.name.setText("");
            Glide.with(mContext).load(R.mipmap.default_head_man).into(holder.avatar);
        }
        if (type == 2){
            holder.check.setVisibility(View.VISIBLE);
            // A reused row shows its own tick; its old listener goes first, so setting the tick adds nothing.
            holder.check.setOnCheckedChangeListener(null);
            // The tick is restored from membership in list, so a reused row shows checked only
            // when this friend's id was selected.
            holder.check.setChecked(friendBean != null && list.contains(friendBean.getId()));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This fires only on user toggles, because the listener was detached while the
                    // tick was restored.
                    if (isChecked){
                        list.add(mData.get(position).getId());
                        listPhoto.add(mData.get(position).getImgurl());
                    }else {
                        list.remove(mData.get(position).getId());
                        listPhoto.remove(mData.get(position).getImgurl());
                    }

                }
            });
        }else {
            // Other modes keep the checkbox hidden.
            holder.check.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name, content, date, follow, vip;
        RoundedImageView avatar;
        LinearLayout content_lay;
        CheckBox check;

        public ViewHolder(View view)
        {
            super(view);
            name = (TextView) view.findViewById(R.id.nickName);
            avatar = (RoundedImageView) view.findViewById(R.id.avatar);
            content_lay = (LinearLayout) view.findViewById(R.id.content_lay);
            check = (CheckBox) view.findViewById(R.id.check);


        }
    }

}
