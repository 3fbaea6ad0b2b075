/*
 * Binds friends to rows showing the nickname and avatar, with behaviour chosen by type. For types
 * other than 2 and 3 a row tap opens a one-to-one chat with the friend's account. With type 2 each
 * row gets a checkbox. Checking it adds the friend's id and avatar path to list and listPhoto, and
 * unchecking removes them. Callers read the two lists back through getList and getListPhoto.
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
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 朋友adapter
 */

public class FriendAdapter extends BaseListAdapter<FriendBean, FriendAdapter.ViewHolder> {
    /**
     * Ids of the checked friends in type 2, in the order they were checked.
     */
    private ArrayList<String> list;
    /**
     * Avatar paths added alongside list; remove takes out the first equal path, so two friends
     * with the same path share entries.
     */
    private ArrayList<String> listPhoto;
    /**
     * Mode flag from the constructor: 2 shows checkboxes, 2 and 3 skip the chat tap handler, and
     * any other value opens chat on tap.
     */
    private int type;

    public FriendAdapter(Context context, CopyOnWriteArrayList<FriendBean> data, int type) {
        super(context, data);
        list = new ArrayList<>();
        listPhoto = new ArrayList<>();
        this.type = type;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public ArrayList<String> getListPhoto() {
        return listPhoto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendBean friendBean = mData.get(position);
        // A missing bean or nested friend gets an empty name and the default men's avatar.
        if (friendBean != null && friendBean.getFriend() != null) {

            if (friendBean.getFriend().getNickname() != null) {
                holder.name.setText(friendBean.getFriend().getNickname());
            } else {
                holder.name.setText("");
            }
            if (type != 2 && type != 3) {
                holder.content_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A friend without an id shows a "data format error" toast instead of
                        // opening chat.
                        if (friendBean.getFriend().getId()==null){
                            ToastUtils.showToast(mContext,"数据格式错误");
                            return;
                        }
                        Intent intent = new Intent();
                        // The chat screen is opened by the friend's yunxinAccount together with
                        // the UI kit's standard one-to-one session customization.
                        intent.putExtra("account", friendBean.getFriend().getYunxinAccount());
                        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
                        intent.setClass(mContext, ChatActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a ChatActivity already on the stack and
                        // removes the screens above it, instead of stacking a second chat.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
            }
            // A null avatar path falls back to the default men's head; otherwise the path is
            // loaded from the media host.
            if (friendBean.getFriend()==null||friendBean.getFriend().getImgurl() == null) {
                Glide.with(mContext).load(R.mipmap.default_head_man).into(holder.avatar);
            } else {
                Glide.with(mContext).load("https://oss.media-store.example/files/" + friendBean.getFriend().getImgurl()).into(holder.avatar);
            }
        } else {
            holder.name.setText("");
            Glide.with(mContext).load(R.mipmap.default_head_man).into(holder.avatar);
        }

        if (type == 2) {
            holder.check.setVisibility(View.VISIBLE);
            // Detaches the old listener before setting the checked state; otherwise a reused row
            // would fire the previous friend's listener and add or remove the wrong id.
            holder.check.setOnCheckedChangeListener(null);
            // The box is checked only when this friend's id is already in list, so the selection
            // survives scrolling and reuse.
            holder.check.setChecked(friendBean != null && friendBean.getFriend() != null
                    && list.contains(friendBean.getFriend().getId()));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The listener is attached after the state is restored, so it runs only for
                    // user changes, not for this bind.
                    if (b) {
                        list.add(friendBean.getFriend().getId());
                        listPhoto.add(friendBean.getFriend().getImgurl());
                    } else {
                        list.remove(friendBean.getFriend().getId());
                        listPhoto.remove(friendBean.getFriend().getImgurl());
                    }
                }
            });
        } else {
            holder.check.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RoundedImageView avatar;
        TextView content;
        TextView date;
        TextView follow;
        LinearLayout content_lay;
        CheckBox check;
        TextView vip;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.nickName);
            avatar = (RoundedImageView) view.findViewById(R.id.avatar);
            content_lay = (LinearLayout) view.findViewById(R.id.content_lay);
            check = (CheckBox) view.findViewById(R.id.check);

        }
    }
}
