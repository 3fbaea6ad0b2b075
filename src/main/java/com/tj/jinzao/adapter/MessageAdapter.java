/*
 * Binds a list of live-room messages to a RecyclerView, where each row has a nickname line and a
 * content bubble. Each MessageBean carries a JSON string, which setupView parses with fastjson
 * into a MessageLiveComment. The parsed type field picks one of three stylings. If anything thrown
 * while parsing or styling reaches the catch block, the row shows the raw string instead. A single
 * optional listener, set through setOnItemClickLinstener, is fired by a tap on any bubble.
 */
package com.tj.jinzao.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tj.jinzao.R;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.MessageBean;
import com.tj.jinzao.model.MessageLiveComment;
import com.tj.jinzao.utils.ToastUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and setupView read it directly, so the caller
     * edits this list and then notifies the adapter.
     */
    private List<MessageBean> messageBeanList;
    private Context context;
    /**
     * Public and may be null; while it is null, taps on a bubble do nothing.
     */
    public OnItemClickLinstener onItemClickLinstener;

    protected final LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageBean> data) {
        // The cast means the constructor accepts only an Activity; any other Context throws
        // ClassCastException here.
        this.inflater = ((Activity)context).getLayoutInflater();
        this.context = context;
        messageBeanList = data;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout's own params are applied.
        View view = inflater.inflate(R.layout.item_message_live, parent, false);
        MyViewHolder messageHolder = new MyViewHolder(view);
        return messageHolder;
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MyViewHolder holder, int position) {
        setupView(holder,position);
    }



    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }


    /**
     * Each branch sets nickname visibility, content colour and bubble background, because holders
     * are recycled and would otherwise keep the previous row's look. Type "2" shows the nickname
     * in blue on a white bubble, type "3" hides the nickname and uses white text on a blue bubble,
     * and any other type uses the white bubble with a blue nickname only for the viewer.
     */
    private void setupView(MyViewHolder viewHolder, int position) {
        MessageBean message = messageBeanList.get(position);
        try {
            // A malformed string makes parseObject throw; a null type or user id throws from
            // equals. Both land in the catch block below.
            MessageLiveComment messageLiveComment = JSON.parseObject(message.getMessage(), MessageLiveComment.class);
            viewHolder.content.setText(messageLiveComment.getContent());
            if (messageLiveComment.getType().equals("2")){
                viewHolder.nickName.setVisibility(View.VISIBLE);
                viewHolder.nickName.setTextColor(context.getResources().getColor(R.color.live_blue));
                // The user id is compared as text, so the signed-in id is turned into a String
                // first; a match shows the fixed self label instead of the sender's nickname.
                if (messageLiveComment.getUserId().equals(String.valueOf(UserManager.getInstance().getUser().getId()))){
                    viewHolder.nickName.setText("我：");
                }else {
                    viewHolder.nickName.setText(messageLiveComment.getNickName() + "：");
                }
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.global_bg));
                viewHolder.content_lay.setBackgroundResource(R.drawable.live_message_white);

            }else if (messageLiveComment.getType().equals("3")){
                viewHolder.nickName.setVisibility(View.GONE);
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.content_lay.setBackgroundResource(R.drawable.live_message_blue);
            }else {
                viewHolder.nickName.setVisibility(View.VISIBLE);
                // Unlike type "2", the nickname colour here depends on the sender: blue for the
                // viewer, the default text colour for everyone else.
                if (messageLiveComment.getUserId().equals(String.valueOf(UserManager.getInstance().getUser().getId()))){
                    viewHolder.nickName.setText("我：");
                    viewHolder.nickName.setTextColor(context.getResources().getColor(R.color.live_blue));
                }else {
                    viewHolder.nickName.setText(messageLiveComment.getNickName() + "：");
                    viewHolder.nickName.setTextColor(context.getResources().getColor(R.color.global_bg));
                }
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.global_bg));
                viewHolder.content_lay.setBackgroundResource(R.drawable.live_message_white);

            }
        }catch (Exception e){
            e.printStackTrace();
            // Fallback row: the raw message string becomes the content under a fixed placeholder
            // nickname, in the default white-bubble styling.
            viewHolder.nickName.setVisibility(View.VISIBLE);
            viewHolder.content.setText(message.getMessage());
            viewHolder.nickName.setText("xx：");
            viewHolder.nickName.setTextColor(context.getResources().getColor(R.color.global_bg));
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.global_bg));
            viewHolder.content_lay.setBackgroundResource(R.drawable.live_message_white);
        }

        // A fresh listener is set on every bind so a recycled bubble never keeps an old one; the
        // field is read at tap time, so a listener set after binding still works.
        viewHolder.content_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLinstener != null){
                    // Shows a fixed toast and then calls the listener; both happen only while a
                    // listener is set.
                    ToastUtils.showToast(context, "666");
                    onItemClickLinstener.onItemClick();
                }
            }
        });
    }


    /**
     * viewHolder循环利用者内部类
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView nickName;
        TextView content;
        LinearLayout content_lay;

        public MyViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.nickName);
            content = (TextView) itemView.findViewById(R.id.content);
            content_lay = (LinearLayout) itemView.findViewById(R.id.content_lay);

        }
    }


    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        this.onItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener{
        void onItemClick();
    }
}
